/*
 * Builds a dialog with a strip of five buttons (OK, Apply, Reset, Cancel, Help), laid along the
 * bottom under a separator or down the right side, and hides those not asked for. Every button
 * reports to the dialog itself. actionPerformed hands the event to the single registered listener
 * if one is set; otherwise OK and Cancel just hide the dialog. Closing the window becomes a
 * synthetic action from Cancel or, failing that, OK, so a close takes the same path as a click.
 * addNotify sets a minimum button width once fonts can be measured.
 */
package sun.jws.vj.ui.util;

import com.sun.jpro.kfc.beans.separator.HorizontalSeparator;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import sun.jpro.i18n.I18N;

/**
 * VJButtonDialog implements a generic ButtonDialog
 *          Can be subclassed for custom dialogs
 */
public class VJButtonDialog extends Dialog implements ActionListener {
    public Button okButton;
    public Button applyButton;
    public Button resetButton;
    public Button cancelButton;
    public Button helpButton;

    protected Panel buttonPanel;
    protected ActionListener actionListener;


    /**
     * Uses the localized default title and shows only OK and Cancel.
     */
    public VJButtonDialog(Frame f, boolean modal) {
	this(f, I18N.getMsg("sun.jws.vj.ui.util.JavaStudioMessage"), modal,
	     false, true, false, false);
    }

    public VJButtonDialog(Frame f, String title, boolean modal) {
	this(f, title, modal, false, true, false, false);
    }

    public VJButtonDialog(Frame f, String title, boolean modal,
		       boolean showApply, boolean showCancel,
		       boolean showReset, boolean showHelp) {

        this(f, title, modal, showApply, showCancel, showReset, showHelp,
	     false);

    }

    /**
     * Every other constructor chains here. All five buttons are always created and added, so the
     * public fields are never null; the flags only decide which are hidden.
     */
    public VJButtonDialog(Frame f, String title, boolean modal,
		       boolean showApply, boolean showCancel,
		       boolean showReset, boolean showHelp,
		       boolean buttonsOnRight)
    { 
	super(f, title, modal);

        Panel lowerPanel = new Panel();
	lowerPanel.setLayout(new BorderLayout());
	buttonPanel = new Panel();
	if (buttonsOnRight)
	    buttonPanel.setLayout(new VJButtonVerticalLayout());
	else
            buttonPanel.setLayout(new VJButtonLayout());

        okButton = new Button(I18N.getMsg("sun.jws.vj.ui.util.OK"));
        okButton.addActionListener(this);
	applyButton = new Button(I18N.getMsg("sun.jws.vj.ui.util.Apply"));
	applyButton.addActionListener(this);
	resetButton = new Button(I18N.getMsg("sun.jws.vj.ui.util.Reset"));
	resetButton.addActionListener(this);
	cancelButton = new Button(I18N.getMsg("sun.jws.vj.ui.util.Cancel"));
	cancelButton.addActionListener(this);
	helpButton = new Button(I18N.getMsg("sun.jws.vj.ui.util.Help"));
	helpButton.addActionListener(this);
	
        buttonPanel.add(okButton);
	buttonPanel.add(applyButton);
	buttonPanel.add(resetButton);
	buttonPanel.add(cancelButton);
	buttonPanel.add(helpButton);
	// Hiding instead of not adding keeps each button in the panel, so a subclass can show it later
	// and processWindowEvent can test isVisible.
	if (!showApply)
            applyButton.hide();
	
	if (!showCancel)
	    cancelButton.hide();
	
	if (!showReset)
	    resetButton.hide();
	
	if (!showHelp)
	    helpButton.hide();
        
	
        // The separator is only used when the buttons sit along the bottom.
        if (!buttonsOnRight)
	    lowerPanel.add("North", new HorizontalSeparator());
	lowerPanel.add("Center", buttonPanel);
	if (buttonsOnRight)
	    add(lowerPanel, "East");
	else
	    add(lowerPanel, "South");

	// Add an event mask to ensure that we get all window events 
	// on platforms where this is necessary.
	enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    }

    /**
     * We need to override this to insure that the button sizes
     * are fixed.
     */
    public void addNotify() {
        super.addNotify();
	// Font metrics are only reliable after super.addNotify has created the peer. Width is at least
	// eight 'C' widths: with a 7-pixel 'C' and a 30-pixel OK button this gives 56. Only OK is
	// measured, but the size becomes the minimum for every button through the layout.
	FontMetrics fm = okButton.getFontMetrics(okButton.getFont());
	Dimension dim = okButton.getSize();
	int w = Math.max(dim.width, 8 * fm.charWidth('C'));
	dim = new Dimension(w, dim.height);

	LayoutManager layout = buttonPanel.getLayout();
	if (layout instanceof VJButtonLayout)
	    ((VJButtonLayout)layout).setComponentMinimumSize(dim);
	else if (layout instanceof VJButtonVerticalLayout)
	    ((VJButtonVerticalLayout)layout).setComponentMinimumSize(dim);
    }


    /**
     * Only one listener is kept, so a second call replaces the first. Once set, OK and Cancel no
     * longer hide the dialog; the listener must do it.
     */
    public void addActionListener(ActionListener l) {
	actionListener = l;
    }


    public void actionPerformed(ActionEvent e) {
	if (actionListener != null)
	    actionListener.actionPerformed(e);
	else {
	    Object src = e.getSource();
	    // Without a listener, Apply, Reset and Help have no effect.
	    if (src == okButton || src == cancelButton)
		hide();
	}
    }


    /**
     * Overridden so we can make sure to handle window close events
     * properly.
     */
    protected void processWindowEvent(WindowEvent e) {
	if (e.getID() == WindowEvent.WINDOW_CLOSING) {
	    // By default, if they close the window we will treat
	    // this as the equivalent to the cancel button, otherwise
	    // we default to the ok button.
	    Button b = null;
	    // Cancel is preferred over OK. If both are hidden, no action is fired.
	    if (cancelButton.isVisible())
		b = cancelButton;
	    else if (okButton.isVisible())
		b = okButton;

	    if (b != null) {
		ActionEvent ae = new ActionEvent(b, ActionEvent.ACTION_PERFORMED,
						 b.getActionCommand());
		// Routing through actionPerformed means the listener, or the default hide, handles the
		// close.
		actionPerformed(ae);
	    }
	}
	// Still passed up so window listeners get the closing event.
	super.processWindowEvent(e);
    }
}
