package sun.jws.vj.ui;

import com.sun.jpro.kfc.beans.separator.HorizontalSeparator;
import com.sun.jpro.vj.kernel.VJIntrospectionException;
import com.sun.jpro.vj.kernel.VJIntrospector;
import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.Warning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJCustomizer;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.net.URL;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.base.Session;
import sun.jws.vj.ui.util.VJButtonDialog;

/**
  * The customizer for a component node.
  *
  */
public class VJComponentCustomizer extends VJButtonDialog implements TextListener {

    /**
     * The customizer being used to configure the current node.
     */
    private VJCustomizer customizer;


    /**
     * The node currently being customized.
     */
    private VJComponent node;


    /**
     * The customizer GUI.
     */
    private Component curComp;

    /**
     * Customizer dialog for one component node, showing either the node's own customizer or a
     * generic property sheet.
     */
    private Component uiComp;

    /**
     * The parent frame.
     */
    private Frame frame;

    /**
     * The name of the component.
     */
    private TextField nameTf;


    /**
     * Label for version.
     */
    private Label versionLabel;


    /**
     * Set if the customizer needs notification when changes are supposed to be
     * committed.
     */
    private boolean commitNotificationNeeded;

    /**
     * Exceptions thrown during the last commit.
     */
    private Exception commitException;

    /**
     * The icon for the current node.
     */
    private VJCustomizerImage nodeIcon;


    protected VJPropertySheet propSheet;

    /**
     * Constructs a VJComponentCustomizer.
     */
    public VJComponentCustomizer(Frame f) {
        super(f, I18N.getMsg("sun.jws.vj.ui.CompCustTitle"), false, true, true, false,
              true);
        frame = f;
        initNamePanel();
    }

    /**
     * Intercepts addNotify so name text field has focus.
     */
    public void addNotify() {
        // The peer must exist before requestFocus can take effect, so the superclass call comes
        // first.
        super.addNotify();
        nameTf.requestFocus();
    }

    /**
     * Creates the panel that has the name panel and the customizer panel.
     */
    private void initNamePanel() {

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();


        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 0;
        gbc.weighty = 1;
        gbc.ipadx = 0;
        gbc.ipady = 0;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = gbc.WEST;
        gbc.fill = gbc.NONE;



        Panel namePanel = new Panel();
        namePanel.setLayout(gbl);

        nodeIcon = new VJCustomizerImage();
        gbl.setConstraints(nodeIcon, gbc);
        namePanel.add(nodeIcon);

        gbc.anchor = gbc.WEST;
        gbc.fill = gbc.NONE;
        gbc.gridx = 1;
        Label nameLabel = new Label(I18N.getMsg("sun.jws.vj.ui.NameC"), Label.LEFT);
        gbl.setConstraints(nameLabel, gbc);
        namePanel.add(nameLabel);

        gbc.fill = gbc.HORIZONTAL;
        gbc.weightx = 1;
        gbc.gridx++;
        nameTf = new TextField();
        nameTf.addTextListener(this);
        gbl.setConstraints(nameTf, gbc);
        namePanel.add(nameTf);

        gbc.anchor = gbc.EAST;
        gbc.gridx++;
        gbc.weightx = 0;
        versionLabel = new Label("");
        gbl.setConstraints(versionLabel, gbc);
        namePanel.add(versionLabel);


        gbc.gridx = 0;
        gbc.gridy = 1;
        // Spans the icon, label, field and version columns so the separator runs under the whole
        // row.
        gbc.gridwidth = 4;

        HorizontalSeparator sep = new HorizontalSeparator();
        gbl.setConstraints(sep, gbc);
        namePanel.add(sep);

        add("North", namePanel);


    }

    /**
     * Close the interface and stops any customization session. Discards any
     * changes.
     */
    private void quit() {
        super.setVisible(false);
        // Clearing the stored failure here lets a later setCurrentNode switch nodes again after
        // the user cancels.
        commitException = null;

    }

    /**
     * Launches the help browser if present and goes to the help page for the
     * component.
     */
    private void launchComponentHelp() {
        String urlStr = null;
        try {
            URL url = VJIntrospector.getHelpURL(node);
            urlStr = url.toExternalForm();
        }
        catch (Exception E) {
            Warning.print(I18N.getMsg("sun.jws.vj.ui.LaunchHelpErr"));
            ConsoleWarning.printStackTrace(E);
        }

        Frame helpFrame = Session.getHelpBrowser();
        // The help request is posted only when a browser exists and the URL lookup produced a
        // non-empty string.
        if (helpFrame != null && urlStr != null && urlStr.length() > 0) {
            helpFrame.postEvent(new Event(helpFrame, Event.ACTION_EVENT,
                                          "help " + urlStr));
        }
    }

    /**
     * Indicate that some long running task is going on.
     */
    public void setBusy(boolean busy) {
        if (busy) {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
        else {
            setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * Called when the name Text field is edited.
     */
    public void textValueChanged(TextEvent e) {
        // Typing renames the node live only for customizers without commit notification; otherwise
        // saveChanges applies the name when changes are committed.
        if (node == null || commitNotificationNeeded)
            return;

        saveComponentName();
    }

    /**
     * Called to save the name in the name text field to the component being
     * customized.
     */
    protected void saveComponentName() {
        if (node != null) {
            java.util.Vector compList = new Vector(1);
            compList.addElement(node);
            java.util.Vector nameList = new Vector(1);
            nameList.addElement(nameTf.getText());
            VJController.getGlobalController().container.nameComponents(null,
                compList, nameList);
        }
    }

    /**
     * Sets the current node being customized
     */
    protected void setCurrentNode(VJComponent n) {
        // Selecting the node already shown just raises the window and keeps any edits in progress.
        if (isVisible() && node == n) {
            toFront();
            return;
        }

        // A failed commit blocks switching so the user sees the error instead of losing
        // uncommitted changes silently.
        if (commitNotificationNeeded && commitException != null) {
            Warning.print(I18N.getMsg("sun.jws.vj.ui.DismissCustomizerErr"));
            ConsoleWarning.printStackTrace(commitException);
            return;
        }

        // Turn on hourglass
        VJController controller = VJController.getGlobalController();
        controller.setBusy(true);

        commitException = null;

        if (isVisible() && node != null) {
            // Pending changes for the previous node are committed before the node field is
            // overwritten; a failed commit keeps the current node.
            if (!saveChanges()) {
                Warning.print(I18N.getMsg("sun.jws.vj.ui.DismissCustomizerErr"));
                ConsoleWarning.printStackTrace(commitException);
                controller.setBusy(false);
                return;
            }
            node = null;
        }

        if (curComp != null) {
            // The old customizer panel is removed before the new one is added to "Center", so only
            // one is ever shown.
            remove(curComp);
        }


        node = n;

        VJComponentInfo info;
        try {
            info = VJIntrospector.getVJComponentInfo(n);
            VJComponentDescriptor descriptor = info.getVJComponentDescriptor();
            setTitle(I18N.fmtMsg("sun.jws.vj.ui.CustomizerTitle",
                                    descriptor.getDisplayName()));

            Image image = VJIntrospector.getMediumImage(
                n.getClass());
            String version = info.getVersionID();
            if (version != null) {
                versionLabel.setText(I18N.fmtMsg("sun.jws.vj.ui.VersionTitle",
                    version));
            }
            else {
                versionLabel.setText("");
            }

            nodeIcon.setImage(image);
        }
        catch (Exception e) {
            setTitle(I18N.getMsg("sun.jws.vj.ui.CompCustTitle"));

            versionLabel.setText("");

            nodeIcon.setImage(null);
        }


        nameTf.setText(node.getName());

        try {
            customizer = VJIntrospector.getVJCustomizer(
                node);
        }
        catch (VJIntrospectionException e) {
            customizer = null;
        }

        if (customizer != null && customizer instanceof Component) {
            commitNotificationNeeded = customizer.isCommitNotificatonNeeded();
            curComp = (Component) customizer;
        }
        else {
            // The property sheet applies edits as they happen, so there is nothing to commit and
            // OK/Apply are hidden.
            commitNotificationNeeded = false;

            propSheet = new VJPropertySheet(frame, node);
            // An empty property sheet is replaced by a message label so the center area is never
            // blank.
            if (propSheet.isEmpty()) {
                curComp = new Label(I18N.getMsg("sun.jws.vj.ui.NoCustomizableProps"));
            }
            else {
                curComp = propSheet;
            }
        }

        add("Center", curComp);
        curComp.requestFocus();

        okButton.setVisible(commitNotificationNeeded);
        applyButton.setVisible(commitNotificationNeeded);

        if (commitNotificationNeeded) {
            cancelButton.setLabel(I18N.getMsg("sun.jws.vj.ui.Cancel"));
        }
        else {
            cancelButton.setLabel(I18N.getMsg("sun.jws.vj.ui.Close"));
        }

        applyButton.setVisible(commitNotificationNeeded);

        // pack() runs after the new center component and button states are set so the dialog
        // resizes to fit them.
        pack();
        nameTf.setCaretPosition(0);
        nameTf.selectAll();

        // Turn off hourglass
        controller.setBusy(false);
    }

    /**
     * Return the current node.
     */
    protected VJComponent getCurrentNode() {
        return node;
    }

    /**
     * Sets the component attributes for the node in the customizer. It assumes
     * that if it was a simple property sheet then the properties have already
     * been set. If a customizer is present then the commitChanges() method is
     * called.
     */
    protected boolean saveChanges() {
        commitException = null;

        if (customizer != null && commitNotificationNeeded) {
            try {

                // The node is marked modified before committing, so a commit that throws part-way
                // still leaves the project flagged as changed.
                VJController.getGlobalController().setModified(true);

                saveComponentName();
                customizer.commitChanges();

                VJController controller = VJController.getGlobalController();
                controller.setModified(true);

                if (node.getUIComponent() != null) {
                    controller.getPhysicalView().refreshBorder(node);
                }

            }
            catch (Exception e) {
                commitException = e;
                // On failure the exception is kept for setCurrentNode and OK leaves the dialog
                // open.
                return false;
            }
        }
        return true;
    }

    /**
     * Show or hide the customizer.
     */
    public void setVisible(boolean show) {

        // Hiding commits the current node first; quit() bypasses this by calling the superclass
        // directly, so Cancel discards changes.
        if (!show && node != null) {
            saveChanges();
            node = null;
        }

        super.setVisible(show);

        if (show) {
            nameTf.requestFocus();

            // Property-sheet edits are applied immediately, so opening such a sheet flags the
            // project as modified.
            if (!commitNotificationNeeded) {
                VJController.getGlobalController().setModified(true);
            }
        }
    }

    /**
     * Handles button actions.
     */
    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        if (src == okButton) {
            if (saveChanges())
                quit();
        }
        else if (src == applyButton) {
            saveChanges();
        }
        else if (src == cancelButton) {
            quit();
        }
        else if (src == helpButton) {
            launchComponentHelp();
        }
    }
}
