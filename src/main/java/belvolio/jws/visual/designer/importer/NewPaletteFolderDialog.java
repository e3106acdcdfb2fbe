/*
 * Builds a dialog that asks for a new palette folder name in a single text field and reports the
 * result to an optional listener. launchDialog shows the dialog, brings it to the front and
 * focuses the field. OK or Enter in the field hides the dialog and reports the text with
 * commitValues true, but only when the text is non-empty. Cancel reports false with a null name,
 * and closing the window only hides the dialog. Each listener call is skipped when no listener has
 * been set.
 */
package belvolio.jws.visual.designer.importer;

import com.sun.jpro.kfc.beans.layouts.ButtonLayout;
import com.sun.jpro.kfc.beans.layouts.FieldLayout;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.Serializable;

import sun.jpro.i18n.I18N;

class NewPaletteFolderDialog extends Dialog implements Serializable, WindowListener,
                                                       ActionListener {
    private Button OKButton, cancelButton;
    /**
     * A single-line TextField; pressing Enter in it acts like OK.
     */
    private TextField textArea;
    private Label label;
    private NewPaletteFolderDialogListener listener;

    void setListener(NewPaletteFolderDialogListener listener) {
        this.listener = listener;
    }

    /**
     * For a modal dialog setVisible blocks until the dialog is hidden, so toFront and the focus
     * request run only after that.
     */
    void launchDialog() {
        this.setVisible(true);
        this.toFront();
        textArea.requestFocus();
    }

    NewPaletteFolderDialog(Frame frame, boolean modal) {
        super(frame, I18N.getMsg(
            "belvolio.jws.visual.designer.importer.ImportBeans.NamePaletteFolder"), modal);
              
        addWindowListener(this);

        Panel p = new Panel();
        p.setLayout(new BorderLayout());

        add(p);

        Panel p2 = new Panel();
        p2.setLayout(new FieldLayout());
        p.add("North", p2);

        label = new Label(I18N.getMsg(
            "belvolio.jws.visual.designer.importer.ImportBeans.Folder") + " "); // NOI18N
        p2.add("Label", label);
        textArea = new TextField("", 20); // NOI18N
        textArea.addActionListener(this);
        p2.add("FieldExtend", textArea);

        Panel bp = new Panel();

        bp.setLayout(new ButtonLayout());
        p.add("South", bp);

        OKButton = new Button(I18N.getMsg(
            "belvolio.jws.visual.designer.importer.ImportBeans.OK")); // NOI18N
        OKButton.addActionListener(this);
        bp.add(OKButton);
        cancelButton = new Button(I18N.getMsg(
            "belvolio.jws.visual.designer.importer.ImportBeans.Cancel")); // NOI18N
        cancelButton.addActionListener(this);
        bp.add(cancelButton);
        pack();
    }

    /**
     * An empty name produces no callback at all, so the listener hears neither a commit nor a
     * cancel when OK or Enter is used with an empty field.
     */
    private void addPaletteNode() {
        String text = textArea.getText();

        if (text != null && !text.equals("")) {
            if (listener != null)
                listener.createNewPaletteFolder(true, text);
        }
    }

    public void windowOpened(WindowEvent evt) {}
    public void windowActivated(WindowEvent evt) {}
    public void windowDeactivated(WindowEvent evt) {}
    public void windowDeiconified(WindowEvent evt) {}
    public void windowIconified(WindowEvent evt) {}
    public void windowClosed(WindowEvent evt) {}

    /**
     * Closing the window hides the dialog without telling the listener, unlike Cancel.
     */
    public void windowClosing(WindowEvent evt) {
        setVisible(false);
    }

    /**
     * Each branch hides the dialog before calling the listener.
     */
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource() == textArea) {
            setVisible(false);
            addPaletteNode();
        } else if (ae.getSource() == cancelButton) {
            setVisible(false);
             if (listener != null)
                listener.createNewPaletteFolder(false, null);
        } else if (ae.getSource() == OKButton) {
            setVisible(false);
            addPaletteNode();
        }
    }
}
