/*
 * Runs a dialog for creating or editing an HTML IMG tag in the page editor. A constructed instance
 * stores itself and its AWT widgets in static fields. Callers then use showIADforCreate, which
 * remembers a cursor position and resets the fields, or showIADforEdit, which loads the attributes
 * of the one selected IMG tag. On OK or Enter, applyProperties turns the fields into a
 * TagProperties set. That set goes either to an insert-image command at the remembered cursor or
 * to a set-attributes command on the edited tag, chosen by editMode. The constructor marks the
 * document window busy, and showing the dialog or an error message clears that.
 */
package sun.jws.html;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.net.URL;

import sun.jpro.i18n.I18N;
import sun.jws.awt.BorderedPanel;
import sun.jws.awt.IntegerField;
import sun.jws.awt.MessageDialog;
import sun.jws.awt.UserDialog;
import sun.jws.awt.UserTextButton;
import sun.jws.awt.UserURLDialog;
import sun.jws.awt.UserURLDialogCallback;
import sun.jws.base.Session;
import sun.jws.util.TagProperties;

class ImageAttributeDialog extends UserDialog implements
    UserURLDialogCallback {
    /**
     * Each row pairs the label shown in the alignment Choice with the lowercase value written to
     * the ALIGN attribute; row 0 is the fallback in both directions of the mapping.
     */
    static private final String[][] alignNames = {
	{"Top", "top"},
	{"Middle", "middle"},
	{"Bottom", "bottom"},
	{"Left", "left"},
	{"Right", "right"},
    };

    // IAD globals
    static private Frame parentFrame;

    /**
     * Passed to the UserDialog constructor as the dialog's name key; unlike errTitle it is not run
     * through I18N here.
     */
    static private String IADName = "htmleditor.imgdlg.iadname";
    static private String errTitle = I18N.getMessage("htmleditor.imgdlg.err.title");
    /**
     * Turned into the 1/0 mode argument of the constructor; when false, userURLDialogDismissed
     * also raises and refocuses the dialog after the file chooser closes.
     */
    static private boolean IADmodal = true;
    /**
     * Chooses what OK does: true sends the fields to commitEdit for imgTag, false sends them to
     * commitCreate at cPos.
     */
    private boolean editMode;
    /**
     * Handed unchanged to both page commands built on commit.
     */
    static private boolean atomic = true;

    /**
     * Set by each constructor call, so the static showIAD and the OK paths in action and
     * handleEvent act on the most recently built dialog.
     */
    static private ImageAttributeDialog IAD = null;
    static private BorderedPanel namePanel;
    static private BorderedPanel dimensionPanel;
    static private BorderedPanel layoutPanel;
    static private Panel btnPanel;
    static private TextField imgLocField;
    static private Button browseBtn;
    static private TextField altTextField;
    static private Checkbox imgMapServerCb;
    static private Checkbox imgMapClientCb;
    static private Checkbox imgMapNoneCb;
    static private CheckboxGroup imgMapCbGrp;
    static private IntegerField btSvBox;
    static private IntegerField hsSvBox;
    static private IntegerField vsSvBox;
    static private Choice alignChoice;
    static private IntegerField imgWdSvBox;
    static private IntegerField imgHtSvBox;
    static private Button okBtn;
    static private Button cancelBtn;
    static private Button resetBtn;
    static private Button applyBtn;
    static private Button helpBtn;

    /**
     * Tag being edited, or after a create commit the newly built IMG tag; applyProperties reads
     * its USEMAP value to keep an existing map name.
     */
    private Tag imgTag;
    private CursorPos cPos;
    static private Page page;
    static private int MAX_TF_COLS = 50;

    private UserURLDialog userURLDialog;

    /**
     * Builds every panel at once, so the static widget fields point at this instance's components;
     * the busy state set here is cleared later by showIAD or showFailDialog.
     */
    public ImageAttributeDialog(Page parentPage) {
	super(parentPage.getFrame(),
	    IADName, (IADmodal) ? 1 : 0);
	parentFrame = parentPage.getFrame();
	parentPage.getDocumentWindow().setBusy();
	page = parentPage;
	IAD = this;
        init();
    }

    /**
     * The page argument is not read; the page stored by the constructor is used. A null cursor
     * shows an error and the dialog stays hidden.
     */
    public void showIADforCreate(Page page, CursorPos cursorPos) {
	editMode = false;
	// remember cursor pos
	cPos = cursorPos;
	// check if where the cursor is positioned is a valid pos for an img
	if (cPos == null) {
	    showFailDialog("htmleditor.iad.err.nocpos");
	    return;
	}
	// now actually show iad
	// clear all fields
	clearAllComponents();
	showIAD();
    }

    /**
     * Shows nothing when getImgTag returns null; getImgTag has already shown the matching error
     * message in that case.
     */
    public void showIADforEdit(Page page) {
	editMode = true;
	// see if there is a selected tag and it is an Image
	imgTag = getImgTag();
	if (imgTag != null) {
	    // if a single img tag is selected, show iad with those attr vals
	    updateAllComponents();
	    showIAD();
	}
    }

    /**
     * Walks the whole selection and accepts exactly one IMG tag. With a second IMG it reports a
     * double selection and returns null; found stays true, so the final check does not also report
     * "no selection".
     */
    private Tag getImgTag() {
	Tag tag = null; // return code

	// make sure there is only one tag selected and it is an Image
	Selection selection = page.getSelection();
	if (selection == null || selection.isEmpty()) {
	    showFailDialog("htmleditor.iad.err.nosel");
	    return tag;
	}

	SelectionTraversal selTrav = selection.getTraversalObject();
	selTrav.getFirst();
	boolean found = false;
	while (selTrav.tag != null) {
	    if (selTrav.tag.name.equals("IMG")) {
		if (found) {
		    // found two IMG tags...not good
		    showFailDialog("htmleditor.iad.err.dblsel");
		    tag = null;
		    break;
		}
		// found one
		tag = selTrav.tag;
		found = true;
	    }
	    selTrav.getNext();
	}
	if (tag == null && !found) {
	    showFailDialog("htmleditor.iad.err.nosel");
	    return tag;
	}
	return tag;
    }

    /**
     * Needs the constructor to have run, since IAD and page are the static references it sets;
     * pack sizes the dialog before it is shown.
     */
    static private ImageAttributeDialog showIAD() {
	IAD.pack();
	page.getDocumentWindow().setNotBusy();
	IAD.show();
	return IAD;
    }

    /**
     * Looks up the message under the key plus ".text", so callers pass only the base key.
     */
    private void showFailDialog(String msg) {
	String txt = I18N.getMessage(msg + ".text");
	new MessageDialog(
	    parentFrame,
	    errTitle,
	    txt,
	    1);
	page.getDocumentWindow().setNotBusy();
    }


    private void init() {
	createNamePanel();
	createLayoutPanel();
	createDimensionPanel();
	createButtonPanel();
	layoutPanels();
    }

    /**
     * Lays out a grid: location label, field and Browse button on row 0, and the alternate-text
     * label and field on row 1. The image-map checkboxes are created and grouped but not added to
     * this panel.
     */
    private void createNamePanel() {
	Label locLabel = new Label("Location:");
	Label altTextLabel = new Label("Alternate Text:");
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();

	imgLocField	= new TextField(33);
	browseBtn	= new Button("Browse...");
	altTextField	= new TextField(MAX_TF_COLS);
	imgMapCbGrp	= new CheckboxGroup();
	imgMapServerCb	= new Checkbox("Server Side", imgMapCbGrp, false); 
	imgMapClientCb	= new Checkbox("Client Side", imgMapCbGrp, false); 
	imgMapNoneCb	= new Checkbox("None", imgMapCbGrp, true); 

	namePanel	= new BorderedPanel(
	    "Image",
	    30,
	    TagView.colorFromStr(I18N.getMessage("html.default.textcolor")),
	    1);
	namePanel.setLayout(gridbag);
	c.insets = new Insets(10,10,10,10);

	// Row 1
	c.gridx = 0;
	c.gridy = 0;
	c.anchor = GridBagConstraints.WEST;
	c.fill = GridBagConstraints.NONE;
	gridbag.setConstraints(locLabel, c);
	namePanel.add(locLabel);

	c.gridx = 1;
	c.gridy = 0;
	c.anchor = GridBagConstraints.WEST;
	c.fill = GridBagConstraints.HORIZONTAL;
	gridbag.setConstraints(imgLocField, c);
	namePanel.add(imgLocField);

	c.gridx = 2;
	c.gridy = 0;
	c.anchor = GridBagConstraints.EAST;
	c.fill = GridBagConstraints.NONE;
	gridbag.setConstraints(browseBtn, c);
	namePanel.add(browseBtn);

	// Row 2
	c.gridx = 0;
	c.gridy = 1;
	c.anchor = GridBagConstraints.WEST;
	c.fill = GridBagConstraints.NONE;
	gridbag.setConstraints(altTextLabel, c);
	namePanel.add(altTextLabel);

	c.gridx = 1;
	c.gridy = 1;
	c.anchor = GridBagConstraints.WEST;
	c.fill = GridBagConstraints.HORIZONTAL;
	// REMAINDER lets the alternate-text field run to the end of row 1, under both the location
	// field and the Browse button.
	c.gridwidth = c.REMAINDER;
	gridbag.setConstraints(altTextField, c);
	namePanel.add(altTextField);
    }

    /**
     * The border-thickness label and btSvBox are created here but only alignment and the two
     * spacing rows are added to the panel.
     */
    private void createLayoutPanel() {
	Label alignLabel = new Label("Alignment:", Label.LEFT);
	Label borderLabel = new Label("Border Thickness (pixels):",
	    Label.LEFT);
	Label hsLabel = new Label(
	    "Horizontal Spacing (pixels):",
	    Label.LEFT);
	Label vsLabel = new Label("Vertical Spacing (pixels):", Label.LEFT);
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();

	btSvBox		= new IntegerField(0, 4, 0, 99, 0);
	hsSvBox		= new IntegerField(0, 4, 0, 99, 0);
	vsSvBox		= new IntegerField(0, 4, 0, 99, 0);
	alignChoice	= new Choice();

	// The Choice holds only the display labels; getAlignStrFromChoice maps the chosen label back
	// to its attribute value.
	for (int i=0; i<alignNames.length; i++) {
	    alignChoice.addItem(alignNames[i][0]);
	}

	layoutPanel	= new BorderedPanel(
	    "Layout",
	    30,
	     TagView.colorFromStr(I18N.getMessage("html.default.textcolor")),
	    1);
	layoutPanel.setLayout(gridbag);
	c.insets = new Insets(10,10,10,10);

	// Row 1
	c.gridx = 0;
	c.gridy = 0;
	c.anchor = GridBagConstraints.WEST;
	c.fill = GridBagConstraints.NONE;
	gridbag.setConstraints(alignLabel, c);
	layoutPanel.add(alignLabel);

	c.gridx = 1;
	c.gridy = 0;
	c.anchor = GridBagConstraints.EAST;
	gridbag.setConstraints(alignChoice, c);
	layoutPanel.add(alignChoice);

	// Row 2
	c.gridx = 0;
	c.gridy = 1;
	c.anchor = GridBagConstraints.WEST;
	gridbag.setConstraints(hsLabel, c);
	layoutPanel.add(hsLabel);

	c.gridx = 1;
	c.gridy = 1;
	c.anchor = GridBagConstraints.EAST;
	gridbag.setConstraints(hsSvBox, c);
	layoutPanel.add(hsSvBox);

	// Row 3
	c.gridx = 0;
	c.gridy = 2;
	c.anchor = GridBagConstraints.WEST;
	gridbag.setConstraints(vsLabel, c);
	layoutPanel.add(vsLabel);

	c.gridx = 1;
	c.gridy = 2;
	c.anchor = GridBagConstraints.EAST;
	gridbag.setConstraints(vsSvBox, c);
	layoutPanel.add(vsSvBox);
    }

    private void createDimensionPanel() {
	Label wdLabel = new Label("Image Width (pixels):", Label.LEFT);
	Label htLabel = new Label("Image Height (pixels):", Label.LEFT);
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();

	imgWdSvBox	= new IntegerField(0, 5, 0, 999, 0);
	imgHtSvBox	= new IntegerField(0, 5, 0, 999, 0);

	dimensionPanel	= new BorderedPanel(
	    "Dimensions",
	    30,
	    TagView.colorFromStr(I18N.getMessage("html.default.textcolor")),
	    1);
	dimensionPanel.setLayout(gridbag);
	c.insets = new Insets(10,10,10,10);

	// Row 1
	c.gridx = 0;
	c.gridy = 0;
	c.anchor = GridBagConstraints.WEST;
	gridbag.setConstraints(wdLabel, c);
	dimensionPanel.add(wdLabel);

	c.gridx = 1;
	c.gridy = 0;
	c.anchor = GridBagConstraints.EAST;
	gridbag.setConstraints(imgWdSvBox, c);
	dimensionPanel.add(imgWdSvBox);

	// Row 2
	c.gridx = 0;
	c.gridy = 1;
	c.anchor = GridBagConstraints.WEST;
	gridbag.setConstraints(htLabel, c);
	dimensionPanel.add(htLabel);

	c.gridx = 1;
	c.gridy = 1;
	c.anchor = GridBagConstraints.EAST;
	gridbag.setConstraints(imgHtSvBox, c);
	dimensionPanel.add(imgHtSvBox);
    }

    /**
     * The single constraints object is reused, so the insets set before the OK button carry over
     * to Cancel and Help, and gridx++ puts each button one column to the right of the one before.
     */
    private void createButtonPanel() {
	btnPanel	= new BorderedPanel("",
	    23,
	    TagView.colorFromStr(I18N.getMessage("html.default.textcolor")));
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();

	btnPanel.setLayout(gridbag);

	// OK button
	c.gridx = 0;
	c.gridy = 0;
	c.insets = new Insets(10,10,10,10);
	okBtn	= new UserTextButton("jws.ok");
	gridbag.setConstraints(okBtn, c);
	btnPanel.add(okBtn);

	// Cancel button
	c.gridx++;
	cancelBtn = new UserTextButton("jws.cancel");
	gridbag.setConstraints(cancelBtn, c);
	btnPanel.add(cancelBtn);

	// help button
	c.gridx++;
	helpBtn = new UserTextButton("jws.help");
	gridbag.setConstraints(helpBtn, c);
	btnPanel.add(helpBtn);
    }

    /**
     * Name panel spans both columns of row 0, layout and dimension panels share row 1, and the
     * button panel spans row 2. Later panels keep the BOTH fill set for the first one.
     */
    private void layoutPanels() {
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();

	setLayout(gridbag);
	c.insets = new Insets(10,10,10,10);

	// image name panel goes at the top
	c.gridx = 0;
	c.gridy = 0;
	c.gridwidth = 2;
	c.fill = GridBagConstraints.BOTH;
	gridbag.setConstraints(namePanel, c);
	add(namePanel);

	// layout panel goes on left of the second row
	c.gridx = 0;
	c.gridy = 1;
	c.gridwidth = 1;
	gridbag.setConstraints(layoutPanel, c);
	add(layoutPanel);

	// dimension panel goes on right of the second row
	c.gridx = 1;
	c.gridy = 1;
	c.gridwidth = 1;
	gridbag.setConstraints(dimensionPanel, c);
	add(dimensionPanel);

	c.gridx = 0;
	c.gridy = 2;
	c.gridwidth = 2;
	c.gridheight = 1;
	c.anchor = GridBagConstraints.CENTER;
	gridbag.setConstraints(btnPanel, c);
	add(btnPanel);
    }

    /**
     * Exact, case-sensitive match on the display label; a null or unknown label gives "top".
     */
    private String getAlignStrFromChoice(String choiceStr) {
	if (choiceStr != null) {
	    for (int i=0; i<alignNames.length; i++) {
		if (choiceStr.equals(alignNames[i][0])) {
		    return alignNames[i][1];
		}
	    }
	}
	return alignNames[0][1];
    }

    /**
     * Case-insensitive, so an ALIGN of "MIDDLE" selects "Middle"; a missing or unknown value
     * selects "Top".
     */
    private String getChoiceStrFromAlign(String alignStr) {
	if (alignStr != null) {
	    for (int i=0; i<alignNames.length; i++) {
		if (alignStr.equalsIgnoreCase(alignNames[i][1])) {
		    return alignNames[i][0];
		}
	    }
	}
	return alignNames[0][0];
    }

    /**
     * Resets the checkboxes, numeric fields and alignment only; the location and alternate-text
     * fields keep whatever text they already hold.
     */
    private void clearAllComponents() {
	imgMapNoneCb.setState(true);
	btSvBox.setValue(0);
	hsSvBox.setValue(0);
	vsSvBox.setValue(0);
	alignChoice.select(0);
	imgWdSvBox.setValue(0);
	imgHtSvBox.setValue(0);
    }

    /**
     * Numeric attributes are parsed as base 10, and a missing or non-numeric value becomes 0. For
     * example WIDTH="120" gives 120, while "50%" throws NumberFormatException and gives 0.
     */
    private void updateAllComponents() {
	clearAllComponents();
	if (imgTag == null) {
	    return;
	}

	String attrStr;
	int size;

	// image loc and alternate text
	attrStr = (String) imgTag.attributes.get("SRC");
	if (attrStr != null) {
	    imgLocField.setText(imageValueToUser(attrStr));
	}
	attrStr = (String) imgTag.attributes.get("ALT");
	if (attrStr != null) {
	    altTextField.setText(attrStr);
	}

	// alignstr
	attrStr = (String) imgTag.attributes.get("ALIGN");
	alignChoice.select(getChoiceStrFromAlign(attrStr));

	// width
	attrStr = (String) imgTag.attributes.get("WIDTH");
	if (attrStr != null) {
	    try {
		size = Integer.parseInt(attrStr, 10);
	    } catch (NumberFormatException e) {
		size = 0;
	    }
	} else {
	    size = 0;
	}
	imgWdSvBox.setValue(size);

	// height
	attrStr = (String) imgTag.attributes.get("HEIGHT");
	if (attrStr != null) {
	    try {
		size = Integer.parseInt(attrStr, 10);
	    } catch (NumberFormatException e) {
		size = 0;
	    }
	} else {
	    size = 0;
	}
	imgHtSvBox.setValue(size);

	// border
	attrStr = (String) imgTag.attributes.get("BORDER");
	if (attrStr != null) {
	    try {
		size = Integer.parseInt(attrStr, 10);
	    } catch (NumberFormatException e) {
		size = 0;
	    }
	} else {
	    size = 0;
	}
	btSvBox.setValue(size);

	// vspace
	attrStr = (String) imgTag.attributes.get("VSPACE");
	if (attrStr != null) {
	    try {
		size = Integer.parseInt(attrStr, 10);
	    } catch (NumberFormatException e) {
		size = 0;
	    }
	} else {
	    size = 0;
	}
	vsSvBox.setValue(size);

	// hspace
	attrStr = (String) imgTag.attributes.get("HSPACE");
	if (attrStr != null) {
	    try {
		size = Integer.parseInt(attrStr, 10);
	    } catch (NumberFormatException e) {
		size = 0;
	    }
	} else {
	    size = 0;
	}
	hsSvBox.setValue(size);

	// imagemap
	imgMapNoneCb.setState(true);
	attrStr = (String) imgTag.attributes.get("ISMAP");
	if (attrStr != null) {
	    imgMapServerCb.setState(true);
	}
	attrStr = (String) imgTag.attributes.get("USEMAP");
	if (attrStr != null) {
	    imgMapClientCb.setState(true);
	}
    }

    /**
     * Returns null, after showing an error, when the location field is empty. Otherwise it builds
     * a new attribute set in which numeric fields that are 0 are left out and ALIGN is always
     * written. For example border 3 and width 0 produce BORDER="3" and no WIDTH entry.
     */
    private TagProperties applyProperties() {
	// clear all old attributes
	TagProperties attr = new TagProperties();

	// image loc is required
	String imgLoc = imgLocField.getText();
	if (imgLoc == null || imgLoc.equals("")) {
	    showFailDialog("htmleditor.iad.err.noimgspecified");
	    return null;
	}

	String str;
	// handle SRC     
	str = imageValueFromUser(imgLoc);
	if (str != null && str.trim().length() > 0) {
	    attr.put("SRC", str);
	}
	// handle ALT    
	str = altTextField.getText();
	if (str != null && str.trim().length() > 0) {
	    attr.put("ALT", str);
	}
	// handle ISMAP and USMAP
	// can be only one or the other or none
	if (!imgMapNoneCb.getState()) {
	    if (imgMapServerCb.getState()) {
		attr.put("ISMAP", "true");
	    } else if (imgMapClientCb.getState()) {
		// USEMAP keeps the map name already on the edited tag; otherwise it is written empty.
		String map = (editMode && imgTag != null) ?
		    (String) imgTag.attributes.get("USEMAP") : null;
		attr.put("USEMAP", (map != null) ? map : "");
	    }
	}
	// handle BORDER
	int size;
	size = btSvBox.getValue();
	if (size > 0) {
	    attr.put("BORDER", String.valueOf(size));
	}

	// handle HSPACE
	size = hsSvBox.getValue();
	if (size > 0) {
	    attr.put("HSPACE", String.valueOf(size));
	}

	// handle VSPACE
	size = vsSvBox.getValue();
	if (size > 0) {
	    attr.put("VSPACE", String.valueOf(size));
	}

	// handle ALIGN     
	String alignStr = getAlignStrFromChoice(alignChoice.getSelectedItem());
	attr.put("ALIGN", alignStr);

	// handle WIDTH
	size = imgWdSvBox.getValue();
	if (size > 0) {
	    attr.put("WIDTH", String.valueOf(size));
	}

	// handle HEIGHT
	size = imgHtSvBox.getValue();
	if (size > 0) {
	    attr.put("HEIGHT", String.valueOf(size));
	}

	return attr;
    }

    /**
     * A new IMG tag is built on each create commit and stored in imgTag, then inserted at the
     * cursor position saved by showIADforCreate.
     */
    private void commitCreate(TagProperties attr) {
	// commit the attrs to a newly created tag
	imgTag = Tag.createTag("IMG");
	imgTag.setAttrs(attr);

	Cmd cmd = new CmdPageInsertImage(page, imgTag, cPos, atomic);
	cmd.doIt();
    }

    private void commitEdit(TagProperties attr) {
	// commit the attrs to the tag selected when the iad was invoked
	Cmd cmd = new CmdPageSetTagAttributes(
	    page,
	    imgTag,
	    attr,
	    atomic);
	cmd.doIt();
    }

    /**
     * A null URL leaves the location field as it was; otherwise the chosen URL is stored after the
     * same path conversion used for SRC.
     */
    public void userURLDialogDismissed(URL url) {
	if (url != null) {
Debug.g.println("setting imgLocField to " + url.toString());
	    imgLocField.setText(imageValueFromUser(url.toString()));
	}
	if (!IADmodal) {
	    toFront();
	    requestFocus();
	}
    }

    /**
     * The Browse button is checked before the generic Button branch. Other buttons are routed by
     * the suffix of the event's argument string, and unmatched events go to UserDialog.
     */
    public boolean action(Event evt, Object obj) {
	if (evt.target == browseBtn) {
	    String filter = I18N.getMsg("jws.ExplorableDialog.filter.image.text");
	    // The returned chooser is kept and passed back on the next click, and this dialog receives
	    // the choice through userURLDialogDismissed.
	    userURLDialog = page.showChooser(userURLDialog, filter, this);
	    return true;
	}

	if (evt.target instanceof Button) {
	    String name=(String)evt.arg;

	    if (name.endsWith("ok")) {
		IAD.okPressed();
		return true;
	    }

	    if (name.endsWith("cancel")) {
		bringdown();
		return true;
	    }

	    if (name.endsWith("help")) {
		return help();
	    }
	}
	return super.action(evt, obj);
    }

    private void bringdown() {
	hide();
    }

    /**
     * When applyProperties rejects the input, the dialog stays open so the user can fill in the
     * location.
     */
    private void okPressed() {
	TagProperties attr = applyProperties();
	if (attr != null) {
	    if (editMode) {
		commitEdit(attr);
	    } else {
		commitCreate(attr);
	    }
	    bringdown();
	}
    }

    protected void cancel() {
	bringdown();
    }

    /**
     * Enter in any component acts as OK. All other events, including other keys, go to the
     * superclass handler.
     */
    public boolean handleEvent(Event evt) {
	if (evt.id == Event.KEY_PRESS) {
	    if (evt.key == '\n') {
		IAD.okPressed();
		return true;
	    } else {
		return super.handleEvent(evt);
	    }
	}
	return super.handleEvent(evt);
    }

    /**
     * Returns false when there is no help browser or no help URL, which action passes back as an
     * unhandled event. Otherwise it posts an ACTION_EVENT whose argument is "help " followed by
     * the URL to the help frame.
     */
    private boolean help() {
	// post message to help browser
	// get iad help url string
	String name = "htmleditor.imagedialog";
        String url = I18N.getNonLocalizedString(name + ".help.url");
        Frame helpFrame = Session.getHelpBrowser();

        if (helpFrame != null && url != null && url.length() > 0) {
            helpFrame.postEvent(new Event(helpFrame, Event.ACTION_EVENT,
             "help " + url));
	    return true;
        }
	return false;
    }

    /**
     * "/tmp/a.gif" becomes "file:/tmp/a.gif", and "c:\img\a.gif" becomes "file:/c:\img\a.gif"
     * because the second character is ':' and the third is a backslash. Anything else, such as an
     * http URL or a relative name, is returned unchanged.
     */
    private String imageValueFromUser(String loc) {
	// see if image loc starts with "/"...*nix filename
	// else if it is of the form c:\, d:\...dos filename
	if (loc.startsWith("/")) {
	    // UNIX hack
	    return "file:" + loc;
	} else if (loc.length() > 2 && loc.charAt(1) == ':' && loc.charAt(2) == '\\') {
	    // DOS hack
	    return "file:/" + loc;
	}
	return loc;
    }

    /**
     * Strips the five-character "file:" prefix and keeps the rest, slash included.
     */
    private String imageValueToUser(String loc) {
	if (loc.startsWith("file:")) {
	    return loc.substring(5);
	}
	return loc;
    }
}
