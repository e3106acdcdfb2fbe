/*
 * Edits the attributes and PARAM children of an HTML APPLET tag through one dialog that is built
 * once and reused. instantiateAPEditor creates the single instance and its three flip cards, and
 * stores every widget in static fields. showAPEditor then clears all fields, copies the old tag's
 * attributes and PARAM name=value pairs into them, and shows the dialog. Pressing OK runs
 * applyChanges, which builds a fresh APPLET tag from the fields and the parameter list and swaps
 * it for the old tag through a page command. OK and Cancel both only hide the dialog, so the next
 * edit reuses the same widgets.
 */
package sun.jws.html;

import com.sun.jpro.kfc.beans.flipcard.FlipCard;

import java.awt.Button;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.io.File;
import java.net.URL;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ErrorDialog;
import sun.jws.awt.UserDialog;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserList;
import sun.jws.awt.UserTextButton;
import sun.jws.awt.UserURLDialog;
import sun.jws.awt.UserURLDialogCallback;
import sun.jws.base.Session;
import sun.jws.util.TagProperties;

import belvolio.jws.visual.designer.awt.DropDownComboBox;

/**
 * This class implements dialog box for changing the properties that
 * are associated with an APPLET tag.
 *
 */
class AppletPropertiesEditor extends UserDialog implements UserURLDialogCallback {

    // Persistant values for this document
    private static Frame parentFrame;
    /**
     * Resource key handed to the UserDialog constructor for this dialog.
     */
    private static String APEName = "htmleditor.ape.apename";
    /**
     * The one shared instance, created by instantiateAPEditor or showAPEditor and kept after
     * hiding so its static widgets are reused on every later edit.
     */
    private static AppletPropertiesEditor APEditor = null;
    /**
     * Picks the mode passed to the superclass (1 when true, 0 when false). When false,
     * userURLDialogDismissed also brings the dialog back to the front.
     */
    private static boolean APEmodal = true;

    /**
     * The tag being edited; applyChanges hands it to the replace command as the tag to swap out.
     */
    private Tag    oldAppletTag;
    /**
     * Created empty in showAPEditor and filled only in applyChanges, so closing with Cancel leaves
     * the document unchanged.
     */
    private Tag    newAppletTag;
    private Selection selection;
    /**
     * Static so the static card builders and each showAPEditor call share the page, which is
     * refreshed from StyleTracker on every show.
     */
    private static Page      page; // of current doc
    private static TagProperties appletAttributes,
        paramAttributes;


    // The components that make up the dialog
    private static UserTextButton okButton,
    cancelButton,
    helpButton,
    browseButton;

    /**
     * The widgets are static because initCards and its helpers are static and run once; each show
     * clears them with the update*Strings methods rather than rebuilding them.
     */
    private static Label appletFileLabel;
    private static TextField appletFileText;
    private static UserTextButton appBrowseButton;
    private static Label altTextLabel;
    private static TextField altTextText;
    private static Label alignLabel;
    private static DropDownComboBox alignDdcBox;
    private static Label heightLabel;
    private static TextField heightText;
    private static Label widthLabel;
    private static TextField widthText;
    private static Label locationLabel;
    private static TextField locationText;
    private static UserTextButton locationBrowseButton;
    private static Label vertSpaceLabel;
    private static TextField vertSpaceText;
    private static Label horizSpaceLabel;
    private static TextField horizSpaceText;
    private static Label nameLabel;
    private static TextField nameText;
    private static Label paramNameLabel;
    private static TextField paramNameText;
    private static Label paramValueLabel;
    private static TextField paramValueText;

    private static Panel   paramButtonPanel;
    private static UserTextButton addParamButton;
    private static UserTextButton deleteParamButton;
    private static UserTextButton changeParamButton;
    /**
     * Holds one "name=value" string per PARAM, a format that handleEvent and applyChanges both
     * parse back by splitting at the first '='.
     */
    private static UserList paramList;
    /**
     * Kept between browses so showChooser can be given the chooser it returned last time.
     */
    private UserURLDialog userURLDialog; // Used for chooser

    /**
     * parentFrame is assigned inside the super call because the frame is needed before the
     * superclass is built; page is then taken from StyleTracker rather than from the argument.
     */
    public AppletPropertiesEditor(Page p) {
        super(parentFrame = p.getFrame(), APEName, APEmodal ? 1 : 0);
        page = StyleTracker.getPage();
    }

    /**
       called to get the Applet Properties Editor - its state is undefined until you have called
       the show method
     */
    static AppletPropertiesEditor instantiateAPEditor(Page page) {
        // Marks the document window busy; showAPEditor clears this just before showing the dialog,
        // so a call here is expected to be followed by a show.
        page.getDocumentWindow().setBusy();
        // The dialog is created only once - this must be done prior
        // to the show call to set it up
        if (APEditor == null) {
            // APEditor must be assigned before initCards runs, because initCards lays out its
            // cards directly on APEditor.
            APEditor = new AppletPropertiesEditor(page);
            initCards();
        }
        return APEditor;
    }

    /**
       This method shows itself, filled in with the properties
       of the given APPLET tag and its PARAM children.
     */
    public void showAPEditor(Tag tag) {
        // First ask the document for the information
        page     = StyleTracker.getPage();
        // Refreshing parentFrame here keeps error dialogs from showFailValidateDialog attached to
        // the current page's frame.
        parentFrame = page.getFrame();
        selection  = StyleTracker.getSelection();

        if (APEditor == null) {
            APEditor = new AppletPropertiesEditor(page);
            initCards();
        }

        // Clearing first keeps values from the previous edit out of fields that the new tag does
        // not set.
        updateCommonStrings();
        updateAdditionalStrings();
        updateParameterStrings();

        // Both tag fields are set on this object, while pack and show below act on APEditor, the
        // shared instance.
        this.oldAppletTag = tag;
        this.newAppletTag = Tag.createTag("APPLET");

        if (this.newAppletTag.attributes != null)
        {
            // Attributes are looked up by their upper-case keys, and a field is filled only when
            // its key is present; absent attributes keep the blank set by the update methods.
            if (this.oldAppletTag.attributes.containsKey("CODE"))
            {
                appletFileText.setText(this.oldAppletTag.attributes.get("CODE").toString());
            }


            if (this.oldAppletTag.attributes.containsKey("WIDTH"))
            {
                widthText.setText(this.oldAppletTag.attributes.get("WIDTH").toString());
            }

            if (this.oldAppletTag.attributes.containsKey("HEIGHT"))
            {
                heightText.setText(this.oldAppletTag.attributes.get("HEIGHT").toString());
            }

            if (this.oldAppletTag.attributes.containsKey("ALIGN"))
            {
                String val = this.oldAppletTag.attributes.get("ALIGN").toString();
                // The stored value is shown as the box's label text rather than chosen from its
                // item list.
                alignDdcBox.setLabelText(val);
            }

            if (this.oldAppletTag.attributes.containsKey("CODEBASE"))
            {
                locationText.setText(this.oldAppletTag.attributes.get("CODEBASE").toString());
            }

            if (this.oldAppletTag.attributes.containsKey("ALT"))
            {
                altTextText.setText(this.oldAppletTag.attributes.get("ALT").toString());
            }

            if (this.oldAppletTag.attributes.containsKey("HSPACE"))
            {
                horizSpaceText.setText(this.oldAppletTag.attributes.get("HSPACE").toString());
            }

            if (this.oldAppletTag.attributes.containsKey("VSPACE"))
            {
                vertSpaceText.setText(this.oldAppletTag.attributes.get("VSPACE").toString());
            }

            if (this.oldAppletTag.attributes.containsKey("NAME"))
            {
                nameText.setText(this.oldAppletTag.attributes.get("NAME").toString());
            }
        }

        // PARAM attributes may be written in lower or upper case

        String name = null;
        String value = null;


        // Walks the direct children through the sibling chain, checking lower-case keys before
        // upper-case ones. A child with name="bg" and value="white" adds the entry "bg=white".
        for (Tag child = (Tag)this.oldAppletTag.child;
                child != null;
                child = (Tag)child.sibling)
        {
            if (child.attributes.containsKey("name"))
            {
                name = child.attributes.get("name").toString();
            }
            else if (child.attributes.containsKey("NAME"))
            {
                name = child.attributes.get("NAME").toString();
            }

            if (child.attributes.containsKey("value"))
            {
                value = child.attributes.get("value").toString();
            }
            else if (child.attributes.containsKey("VALUE"))
            {
                value = child.attributes.get("VALUE").toString();
            }

            paramList.add(name + "=" + value);
        }

        // Packing after the fields are filled sizes the dialog to the new text; setNotBusy ends
        // the busy state set in instantiateAPEditor.
        APEditor.pack();
        page.getDocumentWindow().setNotBusy();
        APEditor.show();
    }

    // Here we kind of initalise the dialog and build a flip card.
    // Each of the Cards are user panels
    private static void initCards() {

        // The three cards hold the common attributes, the additional attributes and the parameter
        // editor, each under a localized tab title.
        FlipCard cardPanel = new FlipCard();

        // create Cards
        cardPanel.addCard(createCard1(),
                          I18N.getMessage("htmleditor.ape.card.common.text"));
        cardPanel.addCard(createCard2(),
                          I18N.getMessage("htmleditor.ape.card.additional.text"));
        cardPanel.addCard(createCard3(),
                          I18N.getMessage("htmleditor.ape.card.parameters.text"));

        Panel buttonPanel = createButtonPanel();

        // This prepares the layout of the dialog
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        APEditor.setLayout(gbl);

        // Both rows share these constraints and only gridy changes, so the cards fill row 0 and
        // the button panel row 1, and both stretch with the dialog.
        gbc.insets = new Insets(5,5,5,5);
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbl.setConstraints(cardPanel, gbc);
        APEditor.add(cardPanel);
        gbc.gridy++;
        gbl.setConstraints(buttonPanel, gbc);
        APEditor.add(buttonPanel);
    }

    // Reset the fields of each card to their empty/default values
    private static void updateCommonStrings() {
        // Blanks the first card and resets the align box to its localized default label.
        appletFileText.setText("");
        altTextText.setText("");
        alignDdcBox.setLabelText(I18N.getMessage("htmleditor.ape.align.default.text"));
        heightText.setText("");
        widthText.setText("");
    }

    private static void updateAdditionalStrings() {
        locationText.setText("");
        vertSpaceText.setText("");
        horizSpaceText.setText("");
        nameText.setText("");
    }

    private static void updateParameterStrings() {
        paramNameText.setText("");
        paramValueText.setText("");
        // Emptying the list keeps PARAM entries from the previous tag from being written into the
        // new one.
        paramList.clear();
    }

    // This will setup the first Card
    private static Panel createCard1() {
        // Builds a five-row grid with labels in column 0 and fields in column 1; the applet file
        // row also gets a Browse button in column 2.
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(5,5,5,5);
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        // This WEST anchor is replaced by EAST before the first label and never restored, so every
        // component in this card is anchored EAST.
        gbc.anchor = GridBagConstraints.WEST;

        Panel card1 = new Panel();
        card1.setLayout(gbl);

        gbc.gridy = 0;
        gbc.gridx = 0;
        appletFileLabel = new UserLabel("htmleditor.ape.appletFile");
        gbc.anchor = GridBagConstraints.EAST;
        gbl.setConstraints(appletFileLabel, gbc);
        card1.add(appletFileLabel);

        gbc.gridx++;
        appletFileText = new TextField("", 20);
        gbl.setConstraints(appletFileText, gbc);
        gbc.gridwidth = 1;
        card1.add(appletFileText);

        gbc.gridx++;
        appBrowseButton = new UserTextButton("jws.browse");
        gbl.setConstraints(appBrowseButton, gbc);
        card1.add(appBrowseButton);

        gbc.gridx = 0;
        gbc.gridy++;
        altTextLabel = new UserLabel("htmleditor.ape.alttext");
        gbc.anchor = GridBagConstraints.EAST;
        gbl.setConstraints(altTextLabel, gbc);
        card1.add(altTextLabel);

        gbc.gridx++;
        altTextText = new TextField("", 20);
        gbl.setConstraints(altTextText, gbc);
        gbc.gridwidth = 1;
        card1.add(altTextText);

        gbc.gridx = 0;
        gbc.gridy++;
        alignLabel = new UserLabel("htmleditor.ape.aligntext");
        gbc.anchor = GridBagConstraints.EAST;
        gbl.setConstraints(alignLabel, gbc);
        card1.add(alignLabel);

        gbc.gridx++;
        alignDdcBox = new DropDownComboBox();
        alignDdcBox.resize(40,40);
        // Five localized alignment choices; applyChanges writes whichever string is selected into
        // ALIGN as it stands.
        alignDdcBox.addItem(I18N.getMessage("htmleditor.ape.align.left.text"));
        alignDdcBox.addItem(I18N.getMessage("htmleditor.ape.align.right.text"));
        alignDdcBox.addItem(I18N.getMessage("htmleditor.ape.align.middle.text"));
        alignDdcBox.addItem(I18N.getMessage("htmleditor.ape.align.top.text"));
        alignDdcBox.addItem(I18N.getMessage("htmleditor.ape.align.bottom.text"));
        gbl.setConstraints(alignDdcBox, gbc);
        gbc.gridwidth = 1;
        card1.add(alignDdcBox);

        gbc.gridx = 0;
        gbc.gridy++;
        heightLabel = new UserLabel("htmleditor.ape.height");
        gbc.anchor = GridBagConstraints.EAST;
        gbl.setConstraints(heightLabel, gbc);
        card1.add(heightLabel);

        gbc.gridx++;
        heightText = new TextField("", 20);
        gbl.setConstraints(heightText, gbc);
        gbc.gridwidth = 1;
        card1.add(heightText);

        gbc.gridx = 0;
        gbc.gridy++;
        widthLabel = new UserLabel("htmleditor.ape.width");
        gbc.anchor = GridBagConstraints.EAST;
        gbl.setConstraints(widthLabel, gbc);
        card1.add(widthLabel);

        gbc.gridx++;
        widthText = new TextField("", 20);
        gbl.setConstraints(widthText, gbc);
        gbc.gridwidth = 1;
        card1.add(widthText);

        return card1;
    }

    /**
     * Same label and field pattern as the first card but with zero insets; the location row has
     * its own Browse button, which opens the URL chooser.
     */
    private static Panel createCard2() {
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(0,0,0,0);
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.ipadx = 0;
        gbc.ipady = 0;
        gbc.anchor = GridBagConstraints.WEST;

        Panel card2 = new Panel();
        card2.setLayout(gbl);

        gbc.gridy = 0;
        gbc.gridx = 0;
        locationLabel = new UserLabel("htmleditor.ape.location");
        gbc.anchor = GridBagConstraints.EAST;
        gbl.setConstraints(locationLabel, gbc);
        card2.add(locationLabel);

        gbc.gridx++;
        locationText = new TextField("", 20);
        gbl.setConstraints(locationText, gbc);
        gbc.gridwidth = 1;
        card2.add(locationText);

        gbc.gridx++;
        locationBrowseButton = new UserTextButton("jws.browse");
        gbl.setConstraints(locationBrowseButton, gbc);
        card2.add(locationBrowseButton);

        gbc.gridx = 0;
        gbc.gridy++;
        vertSpaceLabel = new UserLabel("htmleditor.ape.vertspace");
        gbc.anchor = GridBagConstraints.EAST;
        gbl.setConstraints(vertSpaceLabel, gbc);
        card2.add(vertSpaceLabel);

        gbc.gridx++;
        vertSpaceText = new TextField("", 20);
        gbl.setConstraints(vertSpaceText, gbc);
        gbc.gridwidth = 1;
        card2.add(vertSpaceText);

        gbc.gridx = 0;
        gbc.gridy++;
        horizSpaceLabel = new UserLabel("htmleditor.ape.horizspace");
        gbc.anchor = GridBagConstraints.EAST;
        gbl.setConstraints(horizSpaceLabel, gbc);
        card2.add(horizSpaceLabel);

        gbc.gridx++;
        horizSpaceText = new TextField("", 20);
        gbl.setConstraints(horizSpaceText, gbc);
        gbc.gridwidth = 1;
        card2.add(horizSpaceText);

        gbc.gridx = 0;
        gbc.gridy++;
        nameLabel = new UserLabel("htmleditor.ape.nametext");
        gbc.anchor = GridBagConstraints.EAST;
        gbl.setConstraints(nameLabel, gbc);
        card2.add(nameLabel);

        gbc.gridx++;
        nameText = new TextField("", 20);
        gbl.setConstraints(nameText, gbc);
        gbc.gridwidth = 1;
        card2.add(nameText);

        return card2;
    }

    // This one setups the parameter card
    private static Panel createCard3() {
        // Uses default constraints. Rows 0 and 1 hold the name and value fields, each spanning two
        // columns. The list sits at column 1, row 2, and the button column sits at column 2, row
        // 2.
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        Panel card3 = new Panel();
        card3.setLayout(gbl);

        gbc.gridx = 0;
        gbc.gridy = 0;
        paramNameLabel = new UserLabel("htmleditor.ape.paramname");
        gbl.setConstraints(paramNameLabel, gbc);
        card3.add(paramNameLabel);

        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        paramNameText = new TextField("", 40);
        gbl.setConstraints(paramNameText, gbc);
        card3.add(paramNameText);

        gbc.gridx = 0;
        gbc.gridy = 1;
        // Reset to one column so the value label does not inherit the two-column span of the name
        // field.
        gbc.gridwidth = 1;
        paramValueLabel = new UserLabel("htmleditor.ape.paramvalue");
        gbl.setConstraints(paramValueLabel, gbc);
        card3.add(paramValueLabel);

        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.gridwidth = 2;
        paramValueText = new TextField("", 40);
        gbl.setConstraints(paramValueText, gbc);
        card3.add(paramValueText);

        gbc.gridx = 1;
        gbc.gridy = 2;
        // gridheight 3 is still set when the button panel is added, so the panel spans the same
        // three rows as the list.
        gbc.gridheight = 3;
        gbc.gridwidth = 1;
        paramList = new UserList(10, false);
        gbl.setConstraints(paramList, gbc);
        card3.add(paramList);

        GridBagLayout panelGbl = new GridBagLayout();
        GridBagConstraints panelGbc = new GridBagConstraints();
        paramButtonPanel = new Panel();
        panelGbc.anchor = GridBagConstraints.NORTHWEST;


        panelGbc.gridx = 0;
        panelGbc.gridy = 0;
        addParamButton = new UserTextButton("htmleditor.ape.add");
        panelGbl.setConstraints(addParamButton, panelGbc);
        paramButtonPanel.add(addParamButton);

        panelGbc.gridx = 0;
        panelGbc.gridy = 1;
        deleteParamButton = new UserTextButton("htmleditor.ape.delete");
        panelGbl.setConstraints(deleteParamButton, panelGbc);
        paramButtonPanel.add(deleteParamButton);

        panelGbc.gridx = 0;
        panelGbc.gridy = 2;
        changeParamButton = new UserTextButton("htmleditor.ape.change");
        panelGbl.setConstraints(changeParamButton, panelGbc);
        paramButtonPanel.add(changeParamButton);

        // The layout is installed after the buttons were added; the constraints already registered
        // on panelGbl are kept by that layout and apply once it is set.
        paramButtonPanel.setLayout(panelGbl);
        gbc.gridx = 2;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbl.setConstraints(paramButtonPanel, gbc);
        card3.add(paramButtonPanel);

        return card3;
    }

    // This is the buttons
    private static Panel createButtonPanel() {
        // The Panel's default flow layout places OK, Cancel and Help side by side in that order.
        Panel buttonPanel = new Panel();
        okButton = new UserTextButton("jws.ok");
        cancelButton = new UserTextButton("jws.cancel");
        helpButton = new UserTextButton("jws.help");
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        buttonPanel.add(helpButton);

        return buttonPanel;
    }

    /**
     * Called when the URL chooser closes; the chosen URL is not used here.
     */
    public void userURLDialogDismissed(URL newUrl) {
        if (!APEmodal) {
            // When modeless, bring the dialog back to the front
            // so that we have something to focus.
            toFront();
            requestFocus();
        }
    }

    /**
     * Dispatches button clicks by their target. Each handled button returns true to consume the
     * event, and anything else returns false.
     */
    public boolean action(Event ev, Object arg) {

        if (ev.target instanceof Button) {
            String label = (String) arg;

            // Appends the two fields as one entry: name "speed" and value "5" give "speed=5".
            // Names are not checked for duplicates, so the same name can appear twice and becomes
            // two PARAM tags.
            if (ev.target == addParamButton) {
                if (paramNameText.getText() != null) {
                    String nameval = new String(paramNameText.getText() + "=" + paramValueText.getText());
                    paramList.add(nameval);
                }
                return true;
            }

            // Acts only when an entry is selected, and blanks both fields so they no longer show
            // the removed pair.
            if (ev.target == deleteParamButton) {

                if (paramList.getSelectedIndex() != -1) {
                    paramList.delItem(paramList.getSelectedIndex());
                    paramNameText.setText("");
                    paramValueText.setText("");
                }
                return true;
            }

            // Replaces the selected entry at its index, so the PARAM order written by applyChanges
            // is kept.
            if (ev.target == changeParamButton) {
                int index = paramList.getSelectedIndex();
                if (index != -1) {
                    String nameval = new String(paramNameText.getText() + "=" + paramValueText.getText());
                    paramList.replaceItem(nameval,index);
                }
                return true;
            }


            String newUrlName = null;

            if (ev.target == appBrowseButton) {
                return true;
            }

            if (ev.target == locationBrowseButton) {
                // showChooser returns the chooser to keep for next time; this dialog is passed as
                // the callback that userURLDialogDismissed serves.
                userURLDialog = page.showChooser(userURLDialog, this);
                return true;
            }

            // The changes are applied before the dialog is hidden.
            if (ev.target == okButton) {
                applyChanges();
                bringdown();
                return true;
            }

            if (ev.target == cancelButton) {
                bringdown();
                return true;
            }

            if (ev.target == helpButton) {
                // The result of help decides whether the event counts as handled.
                return help();
            }
        }
        return false;
    }

    // Asks the help browser to show the help page of this dialog
    private boolean help() {
        // The key becomes "htmleditor.appletprops.help.url", read without localization.
        String name = "htmleditor.appletprops";
        String url = I18N.getNonLocalizedString(name + ".help.url");

        Frame helpFrame = Session.getHelpBrowser();

        // Posts an ACTION_EVENT carrying "help " plus the URL only when a help browser exists and
        // the URL is non-empty; otherwise the event is reported as unhandled.
        if (helpFrame != null && url != null && url.length() > 0) {
            helpFrame.postEvent(new Event(helpFrame, Event.ACTION_EVENT,
                                          new StringBuffer("help ").append(url).toString()));
            return true;
        } else {
            return false;
        }
    }

    // This metod applies the changes. Attributes are set on the newAppletTag
    // and a CmdPageReplaceTag replaces the old one.
    private void applyChanges() {
        TagProperties appletAttributes = new TagProperties();

        // CODE, HEIGHT and WIDTH are always written, even when blank. The other attributes are
        // written only when non-empty, so a blank VSPACE is left out while a blank WIDTH becomes
        // an empty WIDTH.
        appletAttributes.put("CODE", appletFileText.getText());
        int slashIndex = appletFileText.getText().lastIndexOf(File.separator);

        if (slashIndex!=-1) {
            appletFileText.getText().substring(0,slashIndex);
        }

        // Now check the rest of the properties
        String tmpStr = locationText.getText();

        if (tmpStr != null && ! tmpStr.equals("")) {
            appletAttributes.put("CODEBASE", tmpStr);
        }

        appletAttributes.put("HEIGHT", heightText.getText());
        appletAttributes.put("WIDTH", widthText.getText());

        tmpStr = altTextText.getText();

        if (tmpStr != null && ! tmpStr.equals("")) {
            appletAttributes.put("ALT", tmpStr);
        }

        tmpStr = alignDdcBox.getSelectedItem();

        if (tmpStr != null && ! tmpStr.equals("")) {
            appletAttributes.put("ALIGN", tmpStr);
        }

        tmpStr = vertSpaceText.getText();

        if (tmpStr != null && ! tmpStr.equals("")) {
            appletAttributes.put("VSPACE", tmpStr);
        }

        tmpStr = horizSpaceText.getText();

        if (tmpStr != null && ! tmpStr.equals("")) {
            appletAttributes.put("HSPACE", tmpStr);
        }

        tmpStr = nameText.getText();

        if (tmpStr != null && ! tmpStr.equals("")) {
            appletAttributes.put("NAME", tmpStr);
        }

        // The attributes are set first; the PARAM children are appended after them.
        newAppletTag.setAttrs(appletAttributes);

        // Now add all the parameters

        for (int i=0; i<paramList.countItems(); i++)
        {
            // Each entry is split at its first '=', so "msg=a=b" gives name "msg" and value "a=b".
            // Every path that adds or replaces an entry inserts an '=', so the index is found.
            TagProperties appletParameters = new TagProperties();
            int equalIndex = paramList.getItem(i).indexOf('=');

            appletParameters.put("name", paramList.getItem(i).substring(0, equalIndex));
            appletParameters.put("value", paramList.getItem(i).substring(equalIndex+1));

            // Children are appended in list order, and each gets lower-case name and value keys.
            newAppletTag.appendChild(Tag.createTag("PARAM", appletParameters));

        }

        // The new tag is closed before it is handed over, and the command performs the swap of
        // oldAppletTag for newAppletTag when doIt runs.
        newAppletTag.closeTag();

        Cmd selOp = new CmdPageReplaceTag(page, oldAppletTag, newAppletTag, 0f, true);
        selOp.doIt();
    } // End of applyChanges

    // Finds the APPLET tag to edit, from the selection or else from the cursor tag
    public Tag getAPPLETTagForEdit(Tag cursorTag) {
        // With no selection, the cursor tag's enclosing APPLET is used. Otherwise the first
        // selected tag's enclosing APPLET must also contain every other selected tag. On any
        // failure an error is shown and null is returned.
        Tag tTag = null;
        Selection sel = StyleTracker.getSelection();

        if (sel == null || sel.isEmpty()==true) {
            tTag = APPLETTagFromTag(cursorTag);
            if (tTag == null) {
                showFailValidateDialog("htmleditor.ae.err.noapplet");
            }
            return tTag;
        }

        SelectionTraversal selTrav = sel.getTraversalObject();
        selTrav.getFirst();

        tTag = APPLETTagFromTag(selTrav.tag);
        if (tTag == null) {
            showFailValidateDialog("htmleditor.ae.err.noapplet");
        } else {
            boolean inAPPLETTag = true;

            // Stops at the first selected tag outside the APPLET or at the end of the traversal.
            while (selTrav.tag != null && inAPPLETTag==true) {
                if (tTag.hasDescendant(selTrav.tag)==false) {
                    inAPPLETTag = false;
                }
                selTrav.getNext();
            }
            if (inAPPLETTag==false) {
                tTag = null;
                showFailValidateDialog("htmleditor.ae.err.noapplet");
            }
        }
        return tTag;
    }

    // Walk up the parents to the enclosing APPLET tag
    private Tag APPLETTagFromTag(Tag t) {
        // The start tag itself is tested first, and the match is the exact, case-sensitive name
        // "APPLET".
        for ( ; t != null; t = (Tag)t.getParent()) {
            if (t.name.equals("APPLET"))
                return t;
        }
        return null;
    }


    // Returns null for an empty TextField
    private String getTFValue(TextField tf) {
        // Trimming makes a field holding only spaces count as empty, which returns null.
        String tfValue = tf.getText().trim();

        if (tfValue.length() == 0)
            tfValue = null;
        return tfValue;
    }

    /**
     * On LIST_SELECT, the selected entry is split at its first '=' into the name and value fields;
     * "speed=5" fills "speed" and "5". Deselecting blanks both fields, and every other event goes
     * to the superclass.
     */
    public boolean handleEvent(Event evt) {
        switch (evt.id) {
        case Event.LIST_SELECT:
            // Must read the item and set the text here

            String selected = paramList.getSelectedItem();
            int equalSign = selected.indexOf('=');

            String nameString = selected.substring(0, equalSign);
            paramNameText.setText(nameString);

            String valueString = selected.substring(equalSign+1);
            paramValueText.setText(valueString);

            return true;
        case Event.LIST_DESELECT:
            paramNameText.setText("");
            paramValueText.setText("");
            return true;
        default:
            return super.handleEvent(evt);
        }
    }

    /**
     * Only hides the dialog, so the instance and its static widgets survive for the next
     * showAPEditor.
     */
    protected void bringdown() {
        // We will keep the instance so that we can show it again. Just hide it..
        hide();
    }

    /**
     * Closing through cancel behaves the same as the Cancel button.
     */
    protected void cancel() {
        bringdown();
    }

    /**
     * Appends ".text" to the key, so "htmleditor.ae.err.noapplet" is shown through
     * "htmleditor.ae.err.noapplet.text" over parentFrame, after logging the key.
     */
    private void showFailValidateDialog(String msg) {
        String txt = I18N.getMessage(msg + ".text");
        Debug.g.println("AE.showFailValidateDialog() msg: " + msg);
        ErrorDialog.show(parentFrame, txt);
        return;
    }

    /**
     * Removes one pair of surrounding double quotes, so "\"x\"" becomes "x"; null and unquoted
     * strings are returned unchanged.
     */
    private String stripQuotes(String str) {
        if (str == null)
            return str;
        int length = str.length();

        if (str.charAt(0) == '"' && str.charAt(length - 1) == '"')
            return str.substring(1, length - 1);
        return str;
    }
}
