/*
 * Customizer card that edits a timer's delay as text. initPage must run first, since it stores the
 * VJTimer that the later checks and commitPage use, and it fills the field from getDelay. Pressing
 * Enter in the field or leaving it asks the timer whether the text is a valid delay, and shows a
 * warning dialog if it is not. commitPage runs the same check and then passes the text to setDelay
 * whether or not the warning appeared.
 */
package com.sun.jpro.vj.components.timer;

import com.sun.jpro.vj.designtime.VJCustomizerPage;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import sun.jws.vj.ui.util.VJMessageDialog;
import sun.jws.vj.ui.util.VJMultiLineLabel;

class VJTimerPage extends VJCustomizerPage implements ActionListener, FocusListener {
    private VJTimer vjTimer;
    private TextField exprText;
    private String errorMsg;

    public VJTimerPage() {
	setInsets(new Insets(10,10, 10, 10));

	GridBagConstraints c = new GridBagConstraints();

	c.gridwidth = GridBagConstraints.REMAINDER;
	c.insets = new Insets(0,0,10,0);

	exprText = new TextField(20);
	exprText.addActionListener(this);
	exprText.addFocusListener(this);

        add(new VJMultiLineLabel(VJTimerDTI18Ned.msg), c);
	add(new Label(VJTimerDTI18Ned.interval, Label.RIGHT));
	c.insets = new Insets(0,0,0,0);
	add(exprText, c);

	errorMsg = VJTimerDTI18Ned.errorMsg;

	c.insets = new Insets(10,0,0,0);
	c.weightx = 1;
	c.anchor = GridBagConstraints.WEST;
    }

    public void initPage(Object obj) {
	vjTimer = (VJTimer) obj;

	String delay = String.valueOf(vjTimer.getDelay());
	exprText.setText(delay);
    }

    public void commitPage() {
         validateExpr();
	vjTimer.setDelay(exprText.getText());
    }

    /**
     * Only a true argument has an effect: it opens a message dialog with the error text, owned by
     * a newly created Frame.
     */
    private void setStatus(boolean warn) {
	if (warn) {
	    Frame frame = new Frame();
	    VJMessageDialog warningDlg = new VJMessageDialog(frame, errorMsg);

	    warningDlg.show();
	}
    }

    private void validateExpr() {
	String expr = exprText.getText();
	// The warning is driven by the timer's own isValidDelay test on the raw field text, so the
	// page applies no rules of its own.
	setStatus(!vjTimer.isValidDelay(expr));
    }

    public void actionPerformed(ActionEvent e) {
	validateExpr();
    }

    public void focusGained(FocusEvent e) {
	// erase the error status
	setStatus(false);
    }

    public void focusLost(FocusEvent e) {
	validateExpr();
    }
}
