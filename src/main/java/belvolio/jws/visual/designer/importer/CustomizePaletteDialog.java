/*
 * Builds a dialog for editing one palette entry picked in an outliner: either a folder's label, or
 * a component's tooltip and description plus, for class components, its icon file. The constructor
 * picks the mode from the node type, so exactly one of paletteFolder and paletteComp is non-null,
 * and CustomizePaletteDialogAux builds only the fields that mode needs. On OK, Cancel or Enter in
 * the folder field, the dialog hides itself and calls the matching listener method with a commit
 * flag and the current field texts. Closing the window only hides it and tells the listener
 * nothing. setListener must be called before the buttons are used.
 */
package belvolio.jws.visual.designer.importer;

import com.sun.jpro.kfc.beans.layouts.ButtonLayout;
import com.sun.jpro.kfc.beans.layouts.FieldLayout;
import com.sun.jpro.kfc.beans.outliner.OutlinerFolder;
import com.sun.jpro.kfc.beans.outliner.OutlinerItem;
import com.sun.jpro.kfc.beans.outliner.OutlinerNode;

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

import belvolio.jws.visual.designer.palette.ClassComponent;
import belvolio.jws.visual.designer.palette.PaletteComponent;
import belvolio.jws.visual.designer.palette.PaletteComponentNode;
import belvolio.jws.visual.designer.palette.PaletteFolder;
import belvolio.jws.visual.designer.palette.PaletteFolderNode;

class CustomizePaletteDialog extends Dialog implements Serializable, WindowListener,
                                                       ActionListener {
    private Button OKButton, cancelButton;
    /**
     * Only the fields for the current mode are created and the rest stay null; a null
     * shadowIconText marks a component that is not a ClassComponent.
     */
    private TextField shadowIconText, toolTipText, footerText, folderText;
    private PaletteFolder paletteFolder;
    private PaletteComponent paletteComp;
    private OutlinerNode outlinerNode;
    private CustomizePaletteDialogListener listener;

    void setListener(CustomizePaletteDialogListener listener) {
        this.listener = listener;
    }

    CustomizePaletteDialog(Frame frame, boolean modal, OutlinerNode node) {
        super(frame, modal);

        // Any node that is not an OutlinerFolder is cast to OutlinerItem. The node must therefore
        // be one of these two types, wrapping a PaletteFolderNode or a PaletteComponentNode
        // respectively, or the casts throw ClassCastException.
        if (node instanceof OutlinerFolder) {
            paletteComp = null;

            OutlinerFolder folderNode = (OutlinerFolder)node;

            PaletteFolderNode folderPaletteNode =
                (PaletteFolderNode)folderNode.getObject();

            paletteFolder = folderPaletteNode.getFolder();

            this.setTitle(I18N.fmtMsg(
             "belvolio.jws.visual.designer.importer.ImportBeans.CustomizeFolder", paletteFolder.getLabel())); // NOI18N
        } else {
            paletteFolder = null;

            OutlinerItem itemNode = (OutlinerItem)node;

            PaletteComponentNode compPaletteNode =
                (PaletteComponentNode)itemNode.getObject();

            paletteComp = compPaletteNode.getComponent();

            this.setTitle(I18N.fmtMsg(
             "belvolio.jws.visual.designer.importer.ImportBeans.CustomizeComponent", paletteComp.getTooltip())); // NOI18N
        }

        // Kept so the listener gets back the same node, cast to the type that matches the mode.
        outlinerNode = node;

        // Must run after paletteComp or paletteFolder is set, because the fields it builds depend
        // on which one is non-null.
        CustomizePaletteDialogAux();
    }

    private void CustomizePaletteDialogAux() {
        addWindowListener(this);

        Panel p = new Panel();
        p.setLayout(new BorderLayout());
        add(p);

        Panel p2 = new Panel();
        p2.setLayout(new FieldLayout());
        p.add("North", p2);

        // The icon row is added only for a ClassComponent, so for other components the icon value
        // later sent to the listener is null.
        if (paletteComp != null) {
            if (paletteComp instanceof ClassComponent) {
                p2.add("Label", new Label(I18N.getMsg(
                    "belvolio.jws.visual.designer.importer.ImportBeans.Icon")));// NOI18N
                p2.add("FieldExtend", shadowIconText = new TextField(20));
            }

            p2.add("Label", new Label(I18N.getMsg(
                "belvolio.jws.visual.designer.importer.ImportBeans.ToolTipLabel"))); // NOI18N
            p2.add("FieldExtend", toolTipText = new TextField(20));
            p2.add("Label", new Label(I18N.getMsg(
                "belvolio.jws.visual.designer.importer.ImportBeans.FooterLabel"))); // NOI18N
            p2.add("FieldExtend", footerText = new TextField(20));

            toolTipText.setText(paletteComp.getTooltip());
            footerText.setText(paletteComp.getDescription());

            if (paletteComp instanceof ClassComponent) {
                ClassComponent classComp = (ClassComponent)paletteComp;
                shadowIconText.setText(classComp.getIconFile());
            }
        } else {
            p2.add("Label", new Label(I18N.getMsg(
                "belvolio.jws.visual.designer.importer.ImportBeans.FolderName"))); // NOI18N
            p2.add("FieldExtend", folderText = new TextField(20));
            folderText.setText(paletteFolder.getLabel());
            // Only the folder field listens for Enter, which actionPerformed treats like OK; the
            // component text fields have no such listener.
            folderText.addActionListener(this);
        }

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
        // Sizes the dialog from the fields and buttons added above, so it must come after them.
        pack();
    }

    public void windowOpened(WindowEvent evt) {}
    public void windowActivated(WindowEvent evt) {}
    public void windowDeactivated(WindowEvent evt) {}
    public void windowDeiconified(WindowEvent evt) {}
    public void windowIconified(WindowEvent evt) {}
    public void windowClosed(WindowEvent evt) {}

    /**
     * Unlike Cancel, closing the window hides the dialog without calling the listener.
     */
    public void windowClosing(WindowEvent evt) {
        setVisible(false);
    }

    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource() == cancelButton) {
            setVisible(false);

            if (paletteComp != null) {
                String shadowIconTextValue = null;

                if (shadowIconText != null) {
                    shadowIconTextValue = shadowIconText.getText();
                }

                // Cancel still passes the current field texts, but with commitValues false.
                listener.customizePaletteComponent(false,
                    (OutlinerItem)outlinerNode, paletteComp, toolTipText.getText(),
                    footerText.getText(), shadowIconTextValue);
            } else if (paletteFolder != null) {
                // For a folder, Cancel sends null instead of the folder field's text.
                listener.customizePaletteFolder(false,
                    (OutlinerFolder)outlinerNode, paletteFolder, null);
            }
        } else if (ae.getSource() == OKButton || ae.getSource() == folderText) {
            // OK and Enter in the folder field share this path and commit the current values.
            setVisible(false);

            if (paletteComp != null) {
                String shadowIconTextValue = null;

                if (shadowIconText != null) {
                    shadowIconTextValue = shadowIconText.getText();
                }

                listener.customizePaletteComponent(true,
                    (OutlinerItem)outlinerNode, paletteComp, toolTipText.getText(),
                    footerText.getText(), shadowIconTextValue);
            } else if (paletteFolder != null) {
                listener.customizePaletteFolder(true,
                    (OutlinerFolder)outlinerNode, paletteFolder,
                    folderText.getText());
            }
        }
    }
}
