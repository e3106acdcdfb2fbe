/*
 * Dialog that takes an expression from the user and asks the Debugger to evaluate it. evaluate is
 * reached from the Eval button, an AWT action from a text field, or the history field's Enter
 * callback. It records a non-empty expression in the field history and calls evaluateExpression;
 * an empty one brings up an error dialog. The last expression, or one supplied through
 * setEvaluationString, is put back into the field each time show is called.
 */
package sun.jws.Debugger;

import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ErrorDialog;
import sun.jws.awt.HistoryTextField;
import sun.jws.awt.HistoryTextFieldListener;
import sun.jws.awt.UserDialog;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextButton;

public
class EvalDialog extends UserDialog implements HistoryTextFieldListener, WindowListener
{
    private UserLabel label;
    private HistoryTextField	exprTF;

    private UserTextButton	evalBtn;
    private UserTextButton	cancelBtn;

    private Debugger		debugger;

    /**
     * Last evaluated or externally supplied expression; it is null until one is set, and show uses
     * it to prefill the field.
     */
    String		expression = null;

    Frame parentFrame;

    EvalDialog(java.awt.Frame frame, Debugger db)
    {
	super(frame, "jws.debug-eval");

	debugger = db;
	parentFrame = frame;

	GridBagLayout 		gridBag = new GridBagLayout();
 	GridBagConstraints 	constraints = new GridBagConstraints();
	setLayout(gridBag);

	// Create eval expression
 	label = new UserLabel("jws.debug-eval.expr-label");
	exprTF = new HistoryTextField();
	exprTF.addHistoryTextFieldListener(this);

	Panel p = new Panel();
	evalBtn = new UserTextButton("jws.debug-eval.eval");
	cancelBtn = new UserTextButton("jws.cancel");
	p.add(evalBtn);
	p.add(cancelBtn);

	// Lay out the components
	constraints.gridx = 0;
 	// Row 0 holds the label in column 0 and the field in column 1, with a top inset of 10; row 1
 	// holds the button panel spanning both columns, with 20 above and below.
 	constraints.gridy = 0;
 	constraints.insets = new Insets(10, 0, 0, 0);
 	gridBag.setConstraints(add(label), constraints);
 	constraints.gridx = 1;
 	gridBag.setConstraints(add(exprTF), constraints);
	constraints.gridx = 0;
 	constraints.gridy = 1;
 	constraints.gridwidth = 2;
 	constraints.insets = new Insets(20, 0, 20, 0);
 	gridBag.setConstraints(add(p), constraints);

	// pack sizes the dialog from the laid-out components, and resize then applies the preferred
	// size explicitly.
	pack();
	resize(preferredSize());
    }

    /**
     * AWT 1.0 event model: returning true consumes the event, and anything unhandled goes to the
     * superclass.
     */
    public boolean action(Event evt, Object what)
    {
	if (evt.target instanceof UserTextButton) {
	    if (evt.target == evalBtn) {
		evaluate();
		return true;
	    } else if (evt.target == cancelBtn) {
	       	hide();
	       	return true;
	    }
	} else if (evt.target instanceof TextField) {
	    // Any TextField action, which includes the expression field, runs an evaluation.
	    evaluate();
	    return true;
	}
	return super.action(evt, what);
    }

    private void evaluate()
    {
	String expr = exprTF.getText();
	if (expr != null && expr.length() > 0)
	{
	    // The expression is stored and added to the history only when non-empty, so blank input
	    // never enters either.
	    exprTF.add(expression = expr, false);
	    debugger.evaluateExpression(expr);
	}
	else
	{
	    ErrorDialog.show(parentFrame, I18N.getMsg("sun.jws.Debugger.EvalDialog.You__must__enter__an__ex.0"));
	}
    }

    public void setEvaluationString(String string)
    {
	// Null is ignored, so the current expression is kept.
	if (string != null)
	    expression = string;
    }

    public synchronized void show()
    {
	if (expression != null)
	{
	    // The field is filled and the history updated before the dialog becomes visible; focus is
	    // requested only after show, so the field is ready for typing.
	    exprTF.setText(expression);
	    exprTF.add(expression, false);
	}
	super.show();
	exprTF.requestFocus();
    }

    /**
     * The cancel button is left as is, so the dialog can still be dismissed while evaluation is
     * disabled.
     */
    public void enable()
    {
	evalBtn.enable();
	label.enable();
	exprTF.enable();
    }

    public void disable()
    {
	evalBtn.disable();
	label.disable();
	exprTF.disable();
    }

    /**
	Invoked when the user presses the return button in a
	history text field.
    */
    public void textFieldEntered(Object target, String text) {
	evaluate();
    }

    /**
	Invoked when the user presses the cancel button (escape)
	in a history text field.
    */
    public void textFieldCancelled(Object target) {
	// Escape hides the dialog without evaluating.
	hide();
    }

    public void windowOpened(WindowEvent event) {
	exprTF.requestFocus();
    }

    public void windowClosing(WindowEvent event) {
    }

    public void windowClosed(WindowEvent event) {
	// Returns focus to the frame the dialog was created with.
	parentFrame.requestFocus();
    }

    public void windowIconified(WindowEvent event) {
    }

    public void windowDeiconified(WindowEvent event) {
    }

    public void windowActivated(WindowEvent event) {
	exprTF.requestFocus();
    }

    public void windowDeactivated(WindowEvent event) {
    }
}
