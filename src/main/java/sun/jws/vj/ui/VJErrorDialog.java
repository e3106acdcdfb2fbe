/*
 * Wraps one message dialog, created with the owning frame, and reuses it for error, warning and
 * information messages. Each public call goes through show, which sets the message type and text
 * on that dialog and then shows it. The object listens to the dialog's own actions, so pressing OK
 * hides and disposes it.
 */
package sun.jws.vj.ui;

import com.sun.jpro.vj.util.UIWarning;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import sun.jws.vj.ui.util.VJMessageDialog;

//-------------------------------------------------------------------------
public final class VJErrorDialog implements ActionListener, UIWarning, Serializable {
    //----------------------------------------------------------------------
    private transient VJMessageDialog	dialog;
    
    /**
     * The dialog starts with an empty message and registers this object, so OK clicks reach
     * actionPerformed.
     */
    public VJErrorDialog(Frame parent) {
        dialog = new VJMessageDialog(parent,"");
        dialog.setMessageType(VJMessageDialog.WARNING);
        dialog.addActionListener(this);
    }

    //----------------------------------------------------------------------
    public void showError(String message) {
        show(VJMessageDialog.ERROR, message);
    }

    //----------------------------------------------------------------------
    public void showWarning(String message) {
        show(VJMessageDialog.WARNING, message);
    }

    //----------------------------------------------------------------------
    public void showInfo(String message) {
        show(VJMessageDialog.INFORMATION, message);
    }
    
    //----------------------------------------------------------------------
    private void show(int errType, String message) {
        // Type and text are reset on every call, so the shared dialog always shows the latest
        // request.
        dialog.setMessageType(errType);        
        dialog.setMessage(message);
        dialog.show();
    }
    //----------------------------------------------------------------------
    /**
     * Invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        // Only the OK button closes the dialog; actions from any other source are ignored.
        if (src == dialog.okButton) {
            dialog.hide();
            dialog.dispose();
        }
    }
}
//-------------------------------------------------------------------------
