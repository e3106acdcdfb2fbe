/*
 * Yes/No/Cancel question dialog that reuses the OK, Apply and Cancel buttons of VJMessageDialog as
 * Yes, No and Cancel. Every constructor chains to the seven-argument one, which labels the
 * buttons, sets a default reply and calls show(). Callers read reply() after construction.
 */
package sun.jws.vj.ui;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import sun.jpro.i18n.I18N;
import sun.jws.vj.ui.util.VJMessageDialog;

// Yes/No/Cancel dialog built on VJMessageDialog.

public final class VJYesNoDialog extends VJMessageDialog
{
    public final static int YES = 0;
    public final static int NO = 1;
    public final static int CANCEL = 2;

    /**
     * The reply starts as CANCEL when a Cancel button is shown and NO otherwise, so closing
     * without a button returns that value.
     */
    private int reply;

    public VJYesNoDialog (
	Frame 		parent, 	
	String 		message,
	String		title)
    {
        // The three-argument form shows Cancel and no "don't show" option.
        this(parent, message, title, true, false);
    }

    public VJYesNoDialog (
	Frame 		parent, 	
	String 		message,
	String		title,
	boolean		showCancel)
    {
        this(parent, message, title,
             I18N.getMsg("sun.jws.vj.ui.Yes"),
             I18N.getMsg("sun.jws.vj.ui.No"),
             (showCancel == true) ? I18N.getMsg("sun.jws.vj.ui.Cancel") : null, 
	     false);
    }

    public VJYesNoDialog (
	Frame 		parent, 	
	String 		message,
	String		title,
	boolean		showCancel,
	boolean		showDontShowMessage)
    {
        this(parent, message, title,
             I18N.getMsg("sun.jws.vj.ui.Yes"),
             I18N.getMsg("sun.jws.vj.ui.No"),
             (showCancel == true) ? I18N.getMsg("sun.jws.vj.ui.Cancel") : null, 
	     showDontShowMessage);
    }

    public VJYesNoDialog (
	Frame parent, 	
	String message,
	String title,
	String yesString,
	String noString,
	String cancelString)
    {
	this(parent, message, title, yesString, noString, cancelString, false);
    }

    public VJYesNoDialog (
	Frame parent, 	
	String message,
	String title,
	String yesString,
	String noString,
	String cancelString,
	boolean showDontShowMessage)
    {
        super(parent, message, title, false, showDontShowMessage);
	// The Yes button is always labelled; No and Cancel are shown only when their labels are
	// non-null.
	okButton.setLabel(yesString); // always available
	if (noString != null)
	{
	    applyButton.setLabel(noString);
	    applyButton.show();
	}
	if (cancelString != null)
	{
	    cancelButton.setLabel(cancelString);
	    cancelButton.show();
	    reply = CANCEL;
	}
	else
	{
	    reply = NO; // default
	}
	setMessageType(WARNING);
        show();
    }

    public int reply()
    {
        return reply;
    }
    
   //**********************************************************************
   // Event handling methods
   //**********************************************************************
    public void actionPerformed(ActionEvent e)
    {
	// Each button sets its reply and disposes the dialog; events from other sources are ignored.
	Object src = e.getSource();
	if (src == okButton)
	{
	    reply = YES;
	    dispose();
	}
	else if (src == applyButton)
	{
	    reply = NO;
	    dispose();
	}
	else if (src == cancelButton)
	{
	    reply = CANCEL;
	    dispose();
	}
    }

}
