/*
 * Builds a dialog that shows a message, an optional read-only text area and up to two buttons,
 * then reports the user's choice to a listener. The two shorter constructors delegate to the full
 * one, and the first of them supplies localized Yes and No labels. A button press or window close
 * calls the listener's confirmDialogClosing with CONFIRMED or CANCELED plus the userData given to
 * setListener, then hides the dialog. setListener must therefore be called before the user can
 * press a button or close the window.
 */
package belvolio.jws.visual.designer.importer;

import com.sun.jpro.kfc.beans.layouts.ButtonLayout;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.Serializable;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.rt.awt.MultiLineLabel;

class ConfirmDialog extends Dialog implements Serializable, WindowListener, ActionListener {
    private Button yesButton = null;
    private Button noButton = null;
    private MultiLineLabel label;
    private TextArea textArea;          // shown below the label when a text message is given
    private ConfirmDialogListener listener;
    /**
     * Passed back unchanged to the listener with each result.
     */
    private Object userData;

    // returned values
    final static int CONFIRMED  = 0;
    /**
     * CANCELED is reported both for the no button and for closing the window.
     */
    final static int CANCELED   = 1;

    void setListener(ConfirmDialogListener listener, Object userData) {
        this.listener = listener;
        this.userData = userData;
    }

    ConfirmDialog(Frame frame, boolean modal, String title, String msg) {
        this (frame, modal, title, msg, null, I18N.getMsg(
            "belvolio.jws.visual.designer.importer.ImportBeans.Yes"), I18N.getMsg(
                "belvolio.jws.visual.designer.importer.ImportBeans.No"));
    }

    ConfirmDialog(Frame frame, boolean modal, String title, String msg, String yesLabel, String noLabel) {
        this (frame, modal, title, msg, null, yesLabel, noLabel);
    }

    /**
     * A null textMsg leaves out the text area, and a null yesLabel or noLabel leaves out that
     * button, so with both labels null the dialog can only be dismissed by closing the window.
     */
    ConfirmDialog(Frame frame, boolean modal, String title, String msg, String textMsg, String yesLabel, String noLabel) {
        super(frame, title, modal);
        Panel blp = new Panel();
        blp.setLayout(new BorderLayout());

        if (textMsg != null)    {
            blp.add("North",  label = new MultiLineLabel(msg));
            blp.add("Center", textArea = new TextArea(textMsg));
            textArea.setEditable(false);
        } else {
            blp.add("North",  label = new MultiLineLabel(msg));
        }
        Panel p = new Panel();      // button row
        p.setLayout(new ButtonLayout());

        if (yesLabel != null) {
            yesButton = new Button(yesLabel);
            yesButton.addActionListener(this);
            p.add(yesButton);
        }

        if (noLabel != null) {
            noButton = new Button(noLabel);
            noButton.addActionListener(this);
            p.add(noButton);
        }

        blp.add("South", p);

        add(blp);
        // pack sizes the dialog from the preferred sizes of the label, text area and buttons, so
        // it must follow every add call.
        pack();
        addWindowListener(this);
    }

    public void windowOpened(WindowEvent evt) {}
    public void windowActivated(WindowEvent evt) {}
    public void windowDeactivated(WindowEvent evt) {}
    public void windowDeiconified(WindowEvent evt) {}
    public void windowIconified(WindowEvent evt) {}
    public void windowClosed(WindowEvent evt) {}

    public void windowClosing(WindowEvent evt) {
        listener.confirmDialogClosing(CANCELED, userData);
        setVisible(false);
    }

    /**
     * Only the yes and no buttons register this listener, so the source is always one of the
     * buttons that was created.
     */
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource() == yesButton) {
            listener.confirmDialogClosing(CONFIRMED, userData);
        }

        else if (ae.getSource() == noButton) {
            listener.confirmDialogClosing(CANCELED, userData);
        }

        // The dialog is hidden only after the listener has returned.
        setVisible(false);
    }

}
