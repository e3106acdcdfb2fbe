/*
 * Edits the document-level properties of an HTML page in a two-card dialog. One card holds the
 * BODY colours and background image; the other holds the title, the META author and description,
 * and the BASE href and target. getTags walks the page's tag tree up to BODY and keeps what it
 * finds in static fields, which getBodyAttribs and getGeneralAttribs turn into strings, colours
 * and default flags that seed the widgets. Colour widget changes flow back into those fields
 * through getCOBValues. On OK or Apply, the marshal methods rebuild attribute sets, and
 * applyChanges passes them, the tags and the title to a CmdPageSetDocProperties command. The
 * update methods touch widgets that exist only after initCards, which showDPEditor runs on its
 * first call.
 */
package sun.jws.html;

import com.sun.jpro.kfc.beans.flipcard.FlipCard;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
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
import sun.jws.awt.ColorPicker;
import sun.jws.awt.UserCheckbox;
import sun.jws.awt.UserDialog;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextButton;
import sun.jws.awt.UserURLDialog;
import sun.jws.awt.UserURLDialogCallback;
import sun.jws.base.Session;
import sun.jws.util.TagProperties;

/**
 * Single shared dialog: nearly all state is static, so one instance serves every page;
 * showDPEditor creates it once and later calls re-read the tags of the current page and seed the
 * colour widgets from them.
 */
class DocumentPropertiesEditor extends UserDialog implements UserURLDialogCallback {

	/**
	 * Set as a side effect of the superclass constructor call, then used as the owner of the
	 * colour picker and widgets and as the source of font metrics for label padding.
	 */
	private static Frame parentFrame;
	private static String DPEName = "htmleditor.dpe.dpename";
	/**
	 * Null until the first showDPEditor call; a non-null value is how showDPEditor knows the cards
	 * already exist.
	 */
	private static DocumentPropertiesEditor DPEditor = null;
	/**
	 * Passed to UserDialog as 1 when true and 0 otherwise; when false, the dialog also pulls
	 * itself to the front after the URL chooser closes.
	 */
	private static boolean DPEmodal = true;
	/**
	 * Static, though the constructor assigns it through this; getTags overwrites it with
	 * StyleTracker's current page on every show, and applyChanges and the browse buttons use it.
	 */
	private static Page page;

	private static final int SWATCHWIDTH = 35;
	private static final int SWATCHHEIGHT = 20;
	


	// Buttons
	private static UserTextButton okUTButton;
	private static UserTextButton applyUTButton;
	private static UserTextButton resetUTButton;
	private static UserTextButton cancelUTButton;
	private static UserTextButton helpUTButton;
	private static UserTextButton imageBrowseUTButton;

	private static String untitledTitle = I18N.getMessage("htmleditor.dpe.untitled.text");

	// Tags 
	private static Tag docTag;
	/**
	 * Filled by getTags only from nodes before BODY; any of these stays null when the page lacks
	 * that tag, and each reader of their attributes tests for null first.
	 */
	private static Tag htmlTag;
	private static Tag headTag;
	private static Tag titleTag;
	/**
	 * The node directly after TITLE in tree order, kept only when its name is "text".
	 */
	private static Tag titleTextTag;	
	private static Tag baseTag;
	/**
	 * META tags are matched by an exact, case-sensitive NAME of "author" or "description"; when
	 * several match, the last one before BODY wins.
	 */
	private static Tag metaAuthorTag;
	private static Tag metaDescriptionTag;
	
	// Strings (General card)
	private static TextField titleTF;
	/**
	 * Each string below is null when its tag or attribute is absent; updateGeneralStrings copies
	 * them into the matching fields.
	 */
	private static String titleString;

	private static TextField authorTF;
	private static String authorString;

	private static TextField descriptionTF;
	private static String descriptString;

	private static TextField targetWindowTF;
	private static String targetWindowString;

	private static TextField baseHrefTF;
	private static String baseHrefString;

	private static UserTextButton baseBrowseUTButton;

	/**
	 * Shows the document URL; it is empty text when the document has no URL.
	 */
	private static Label docLocation;
	private static String docLocationString;

	/**
	 * Handed to page.showChooser and replaced by its result, so the chooser returned by one browse
	 * is passed back in on the next.
	 */
	private UserURLDialog userURLDialog;
	private boolean imageBrowseUTButtonPressed;	// false==>BaseHref... true==>background image...

	// Strings (Body tag attributes)																	// 'background' image
	private static Tag bodyTag;
	/**
	 * Checked means BODY carries its own background image; its state is kept as the negation of
	 * backgroundDefault.
	 */
	private static UserCheckbox backgroundCBox;
	private static TextField backgroundTF;
	/**
	 * The BACKGROUND attribute's URL, or the placeholder set in getBodyAttribs while
	 * backgroundDefault is true.
	 */
	private static String backgroundImageURLString;
	private static boolean backgroundDefault;
	// colors																							
	private static ColorOverrideWidget bgColorOverWidget;
	private static Color bgColor;
	private static Color customBgColor;
	private static Color defaultBgColor;
	private static boolean bgcolorDefault;
	
	private static ColorOverrideWidget textColorOverWidget;
	private static Color textColor;
	private static Color customTextColor;
	private static Color defaultTextColor;
	private static boolean textDefault;

	private static ColorOverrideWidget linkColorOverWidget;
	private static Color linkColor;
	private static Color customLinkColor;
	private static Color defaultLinkColor;
	private static boolean linkDefault;
	
	private static ColorOverrideWidget alinkColorOverWidget;
	private static Color alinkColor;
	private static Color customAlinkColor;
	private static Color defaultAlinkColor;
	private static boolean alinkDefault;
	
	private static ColorOverrideWidget vlinkColorOverWidget;
	private static Color vlinkColor;
	private static Color customVlinkColor;
	private static Color defaultVlinkColor;
	private static boolean vlinkDefault;


	/**
	 * One picker, created by the constructor and shared by all five colour widgets.
	 */
	private static ColorPicker colorPicker;
	/**
	 * Preview of the page colours; updateSplashCanvas pushes the five current colours into it.
	 */
	private static SplashCanvas splashCanvas;
	private static final int SPLASHWIDTH = 140;
	private static final int SPLASHHEIGHT = 120;


/**
 * Builds only the dialog shell. parentFrame is assigned inside the super call so it is set before
 * the picker is made, and the page field takes StyleTracker's current page rather than the
 * argument. initCards adds the cards and widgets later.
 */
public DocumentPropertiesEditor(Page page)		// constructor
{
	super(parentFrame = page.getFrame(), DPEName, (DPEmodal == true) ? 1 : 0);
	this.page = StyleTracker.getPage();

	colorPicker = new ColorPicker(parentFrame);
} /* end of DocumentPropertiesEditor ctor */

/**
 * Marks the document window busy, builds or refreshes the dialog, sizes it, clears busy and shows
 * it. On the first call the order is fixed: the default colours must exist before getTags falls
 * back to them, and getTags must fill the strings and colours before initCards builds widgets from
 * them. Later calls reread the tags and push their colours into the existing widgets.
 */
public static void showDPEditor(Page page)
{
    page.getDocumentWindow().setBusy();

	if (DPEditor == null) {
		DPEditor = new DocumentPropertiesEditor(page);
		setDefaultColors();
		getTags();
		initCards();
	} else {
		getTags();
		setCOBValues();			// seed the widgets with this page's colors
	}
	
	updateButtonState();			// de/activate checkboxes and buttons in response to mutually exclusive selection
	updateSplashCanvas();			// update splash canvas for bg and text colors
	updateGeneralStrings();			// fill in the strings and labels in the "General" card

	DPEditor.resize(DPEditor.preferredSize());
	DPEditor.pack();
    	
    	page.getDocumentWindow().setNotBusy();
	DPEditor.show();	
}

/**
 * Each default is looked up by resource key with a fallback colour; the custom colour starts equal
 * to it, so every widget is built with a non-null custom colour even when BODY sets none.
 */
private static void setDefaultColors()
{
	defaultBgColor = I18N.getColor("html.default.background", new Color(13421772)); 	// 204,204,204
	customBgColor = defaultBgColor;

	defaultTextColor = I18N.getColor("html.default.textcolor", new Color(Color.black.getRGB())); 		// 0,0,0
	customTextColor = defaultTextColor;

	defaultLinkColor = I18N.getColor("html.default.linkcolor", Color.blue); 		// 0,0,255
	customLinkColor = defaultLinkColor;

	defaultAlinkColor = I18N.getColor("html.default.linkselectcolor", new Color(Color.red.getRGB())); 	// 255,0,0
	customAlinkColor = defaultAlinkColor;

	defaultVlinkColor = I18N.getColor("html.default.linkvisitedcolor", new Color(0, 0, 0x88)); 		// 0,0,136
	customVlinkColor = defaultVlinkColor;
}

/**
 * Walks the tree in document order from the root until the first BODY node or the end. Every tag
 * field is cleared first, so a tag from a previously shown page cannot survive on a page that
 * lacks it. After the walk, t is either the BODY node or null, and that decides bodyTag.
 */
private static void getTags()
{
	Tag t = null;
	String metaNameStr = null;

	titleTextTag = null;
	titleTag = null;
	bodyTag = null;
	baseTag = null;
	headTag = null;
	htmlTag = null;
	docTag = null;
	
	metaDescriptionTag = null;
	metaAuthorTag = null;

	// Always reads the current page from StyleTracker, ignoring the page given to showDPEditor,
	// and stores it for applyChanges and the browse buttons.
	Page pp = StyleTracker.getPage();
	page = pp;
	
	for (t = pp.getDocument(); ((t != null) && (t.name.equals("BODY") == false)); t = (Tag) t.getNextInTree()) {

		if (t.name.equals("document") == true) {
			docTag = t;
		} else if (t.name.equals("HTML") == true) {
			htmlTag = t;
		} else if (t.name.equals("HEAD") == true) {
			headTag  = t;
		} else if (t.name.equals("BASE") == true) {
			baseTag = t;
		} else if (t.name.equals("TITLE") == true) {		// does TITLE always have associated text?
			titleTag = t;
			// Peek at the next node for the title text, then restore t so the loop steps on from
			// TITLE itself; without the restore, a BODY right after TITLE would be passed over by
			// the loop's step.
			t = (Tag)titleTag.getNextInTree();
			if ((t != null) && (t.name.equals("text") == true))  {
				titleTextTag = t;
			}
			t = titleTag;
		} else if (t.name.equals("META") == true) {

			// A META without attributes or without NAME is ignored.
			if (t.attributes != null) {
				metaNameStr = null;
				if (t.attributes.containsKey("NAME") == true) {
					metaNameStr = t.attributes.getProperty("NAME");
				}
	
				if (metaNameStr != null) {
					if (metaNameStr.equals("author") == true) {
						metaAuthorTag = t;
					} else if (metaNameStr.equals("description") == true) {
						metaDescriptionTag = t;
					}
				}
			}
		}
	}
	
	// bodyTag stays null when no BODY was found; getBodyAttribs still copes.
	if ((t != null) && (t.name.equals("BODY") == true))
		bodyTag = t;
	else
		Debug.g.println("DocProperties.fatal: null BODY tag.");

	getBodyAttribs(bodyTag);			// gets bg image and color values (and default flags)
	getGeneralAttribs();				// gets 'General' card strings
}

/**
 * Resets every General string to null, then copies values from the tags getTags found; each string
 * stays null when its tag or attribute is missing.
 */
private static void getGeneralAttribs ()
{
	descriptString = null;
	authorString = null;
	titleString = null;
	docLocationString = null;
	baseHrefString = null;
	targetWindowString = null;
	
	if (docTag != null) {
		// An empty string rather than null marks a document that exists but has no URL.
		docLocationString = "";
		if (((Document)docTag).thisURL != null)
			docLocationString = ((Document)docTag).thisURL.toString();
	}
	
	if (titleTextTag != null) {
		// The casts to Text here and to Document above rely on getTags having matched these nodes
		// by name.
		titleString = new String(((Text)titleTextTag).contents);
	}
	
	if ((metaAuthorTag != null) && (metaAuthorTag.attributes != null) && (metaAuthorTag.attributes.containsKey("CONTENT") == true)) {
		authorString = new String(metaAuthorTag.attributes.getProperty("CONTENT"));
	}
	
	if ((metaDescriptionTag != null) && (metaDescriptionTag.attributes != null) && (metaDescriptionTag.attributes.containsKey("CONTENT") == true)) {
		descriptString = new String(metaDescriptionTag.attributes.getProperty("CONTENT"));
	}
	
	if ((baseTag != null) && (baseTag.attributes != null)) {
		if (baseTag.attributes.containsKey("TARGET") == true) {
			targetWindowString = new String(baseTag.attributes.getProperty("TARGET"));
		}

		if (baseTag.attributes.containsKey("HREF") == true) {
			baseHrefString = new String(baseTag.attributes.getProperty("HREF"));
		}
	}
}

/**
 * Works on a clone of the BODY attributes, or on an empty set when there is no BODY or it has no
 * attributes, so every lookup below is null-safe. For each colour, an absent attribute means use
 * the default and set the flag. A present one is parsed and stored as both the current and the
 * custom colour. Example: BODY with TEXT but no BGCOLOR gives textDefault false with the parsed
 * colour, and bgcolorDefault true with bgColor equal to defaultBgColor.
 */
private static void getBodyAttribs(Tag bodyTag)									// sets colors and image URL for page, based on attributes of BODY tag
{
	TagProperties props = null;

	if ((bodyTag != null) && (bodyTag.attributes != null)) {
		props = (TagProperties)bodyTag.attributes.clone();
	}
	
	if (props == null) {
		props = new TagProperties();
	}
	
	// Background image (on 'Appearance' card)
	if ((backgroundImageURLString = props.getProperty("BACKGROUND")) == null) {		// use the placeholder URL, and flag it default
		backgroundImageURLString = "file:/";		// placeholder, shown until a URL is specified
		backgroundDefault = true;
	} else {							// use the specified image URL, and flag as not default
		backgroundDefault = false;
		
		if (backgroundTF != null)		// but not first time in...
			backgroundTF.setText(backgroundImageURLString);
	}

	// fill in bg color val
	String bgcolorColorValue;
	if ((bgcolorColorValue = props.getProperty("BGCOLOR")) == null) {	// get default color and set the flag
		bgcolorDefault = true;
		bgColor = defaultBgColor;
	} else {
		bgcolorDefault = false;
		bgColor = customBgColor = TagView.colorFromStr(bgcolorColorValue);
	}
				
	// fill in text color val
	String textColorValue;
	if ((textColorValue = props.getProperty("TEXT")) == null) {		// get default color and set the flag
		textDefault = true;
		textColor = defaultTextColor;
	} else {
		textDefault = false;
		textColor = customTextColor = TagView.colorFromStr(textColorValue);
	}
				
	// fill in link color val
	String linkColorValue;
	if ((linkColorValue = props.getProperty("LINK")) == null) {	// get default color and set the flag
		linkDefault = true;
		linkColor = defaultLinkColor;
	} else {
		linkDefault = false;
		linkColor = customLinkColor = TagView.colorFromStr(linkColorValue);
	}
				
	// fill in alink color val
	String alinkColorValue;
	if ((alinkColorValue = props.getProperty("ALINK")) == null) {	// get default color and set the flag
		alinkDefault = true;
		alinkColor = defaultAlinkColor;
	} else {
		alinkDefault = false;
		alinkColor = customAlinkColor = TagView.colorFromStr(alinkColorValue);
	}
		
	// fill in vlink color val
	String vlinkColorValue;
	if ((vlinkColorValue = props.getProperty("VLINK")) == null) { 	// get default color and set the flag
		vlinkDefault = true;
		vlinkColor = defaultVlinkColor;
	} else {
		vlinkDefault = false;
		vlinkColor = customVlinkColor = TagView.colorFromStr(vlinkColorValue);
	}
}

/**
 * Builds both cards into a FlipCard and stacks it above the button panel in a one-column grid.
 * Both rows carry weighty 1.0, so they share spare height equally. Runs only once, from the first
 * showDPEditor call.
 */
private static void initCards()
{
	FlipCard cardPanel = new FlipCard();
	cardPanel.addCard(createCard1(), I18N.getMessage("htmleditor.dpe.card.appearance.text"));
	cardPanel.addCard(createCard2(), I18N.getMessage("htmleditor.dpe.card.general.text"));
	
	// create layout for Properties dialog
	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();
	DPEditor.setLayout(gbl);

	gbc.insets = new Insets(5, 5, 5, 5);
	gbc.gridwidth = 1;
	gbc.gridheight = 1;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	gbc.fill = GridBagConstraints.BOTH;

	gbc.gridx = 0;
	gbc.gridy = 0;
	gbl.setConstraints(cardPanel, gbc);
	DPEditor.add(cardPanel);
	
	Panel buttonPanel = createButtonPanel();

	// The button row uses the same constraints one grid row down, but without the bottom inset.
	gbc.insets.bottom = 0;
	gbc.gridy++;
	gbl.setConstraints(buttonPanel, gbc);
	DPEditor.add(buttonPanel);
}

/**
 * Needs initCards to have run. userURLDialogDismissed also calls it to show a newly chosen URL,
 * and it rewrites every field, including backgroundTF on the Appearance card, from the static
 * strings.
 */
private static void updateGeneralStrings()
{
	backgroundTF.setText(backgroundImageURLString);
	docLocation.setText(docLocationString);
	titleTF.setText(titleString);
	authorTF.setText(authorString);
	descriptionTF.setText(descriptString);
	targetWindowTF.setText(targetWindowString);
	baseHrefTF.setText(baseHrefString);
}

/**
 * Syncs the checkbox, field and browse button with backgroundDefault after getTags; a default
 * background leaves the field read-only and both the field and the browse button disabled.
 */
private static void updateButtonState()
{
	// activate/deactivate background checkbox and buttons to show mutex
	backgroundCBox.setState(!backgroundDefault);
	backgroundTF.setEditable(!backgroundDefault);
	if (backgroundDefault == true) {
		backgroundTF.disable();
		imageBrowseUTButton.disable();
	} else {
		backgroundTF.enable();
		imageBrowseUTButton.enable();
	}
}

/**
 * Reads the colours back from the widgets first, so the static colour fields and flags match the
 * widgets. action calls this on every colour widget event, which keeps those fields current for
 * marshalBODY.
 */
private static void updateSplashCanvas()
{
	getCOBValues();		// make sure we're updating with the current COB vals
	splashCanvas.updateColors(bgColor, textColor, linkColor, alinkColor, vlinkColor);
	splashCanvas.repaint();
}

/**
 * Overwrites both the colour and its default flag in all five groups with the widgets' state.
 */
private static void getCOBValues()			// gets color values from COBs
{
	bgColor = bgColorOverWidget.getColor();
	bgcolorDefault = bgColorOverWidget.isDefault();

	textColor = textColorOverWidget.getColor();
	textDefault = textColorOverWidget.isDefault();
	
	linkColor = linkColorOverWidget.getColor();
	linkDefault = linkColorOverWidget.isDefault();
	
	alinkColor = alinkColorOverWidget.getColor();
	alinkDefault = alinkColorOverWidget.isDefault();

	vlinkColor = vlinkColorOverWidget.getColor();
	vlinkDefault = vlinkColorOverWidget.isDefault();
}

/**
 * Reverse of getCOBValues: a set default flag resets the widget to its default colour, and
 * otherwise the widget gets the colour read from BODY. Needed on reopen because the widgets were
 * built for an earlier page.
 */
private static void setCOBValues()			// sets COBs from color values
{
	if (bgcolorDefault) bgColorOverWidget.setToDefault(); else bgColorOverWidget.setColor(bgColor);
	if (textDefault) textColorOverWidget.setToDefault(); else textColorOverWidget.setColor(textColor);
	if (linkDefault) linkColorOverWidget.setToDefault(); else linkColorOverWidget.setColor(linkColor);
	if (alinkDefault) alinkColorOverWidget.setToDefault(); else alinkColorOverWidget.setColor(alinkColor);
	if (vlinkDefault) vlinkColorOverWidget.setToDefault(); else vlinkColorOverWidget.setColor(vlinkColor);
}

/**
 * Builds the Appearance card. The first bordered panel holds the background-image row and the
 * background colour widget; the second holds the four text colour widgets beside the preview
 * canvas. Widgets are created from the current default and custom colours, so getTags must have
 * run first.
 */
private static Panel createCard1()
{
	// width of the widest label, so the color override widgets line up
	final String [] label_strings = {
						"htmleditor.dpe.bgcolor",
						"htmleditor.dpe.normaltext",
						"htmleditor.dpe.linktext",
						"htmleditor.dpe.alinktext",
						"htmleditor.dpe.vlinktext"
						};
	final int padToLength = max_string_len(label_strings);
	
	Panel card1 = new Panel();
	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.insets = new Insets(5, 5, 5, 5);
	gbc.gridwidth = 1;
	gbc.gridheight = 1;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	gbc.anchor = GridBagConstraints.WEST;
	
	// background image panel
	Panel panel1 = new BorderedPanel(I18N.getMessage("htmleditor.dpe.bgBoxedTitle.text"), 30, TagView.colorFromStr(I18N.getMessage("html.default.textcolor")), 1);
	panel1.setLayout(gbl);

	gbc.gridy = 0;
	gbc.gridx = 0;

	// select checkbox
	I18N.getMessage("htmleditor.dpe.select.text");
	backgroundCBox = new UserCheckbox("htmleditor.dpe.bgimage");
	gbl.setConstraints(backgroundCBox, gbc);
	panel1.add(backgroundCBox);

	// URL text entry field
	gbc.gridx++;
	gbc.gridwidth = 2;
	
	// Starts with whatever string getTags produced, which may be the placeholder.
	backgroundTF = new TextField(backgroundImageURLString, 20);
	gbl.setConstraints(backgroundTF, gbc);
	// gridwidth 2 applies only while the field's constraints are recorded; it is then reset, and
	// the browse button goes two columns over at gridx 3.
	gbc.gridwidth = 1;	
	panel1.add(backgroundTF);
	
	// browse dialog button
	gbc.gridx += 2;
	imageBrowseUTButton = new UserTextButton("jws.browse");
	gbl.setConstraints(imageBrowseUTButton, gbc); 
	panel1.add(imageBrowseUTButton);
	
	// bgColor color override widget
	gbc.gridx = 0;
	gbc.gridy++;
	bgColorOverWidget = new ColorOverrideWidget(
		parentFrame, defaultBgColor, customBgColor, "htmleditor.dpe.bgcolor",
		padToLength, colorPicker);
	gbl.setConstraints(bgColorOverWidget, gbc);
	panel1.add(bgColorOverWidget);
	
	// text colors panel
	Panel panel2 = new BorderedPanel(I18N.getMessage("htmleditor.dpe.fgBoxedTitle.text"), 30, TagView.colorFromStr(I18N.getMessage("html.default.textcolor")), 1);
	// panel2 gets its own GridBagLayout; gbc keeps the insets and anchor from panel1, and only row
	// and column are reset.
	gbl = new GridBagLayout();
	panel2.setLayout(gbl);
	gbc.gridy = 0;
	gbc.gridx = 0;

	// fgcolor color override widget
	textColorOverWidget = new ColorOverrideWidget(
		parentFrame, defaultTextColor, customTextColor, "htmleditor.dpe.normaltext",
		padToLength, colorPicker);
	gbl.setConstraints(textColorOverWidget, gbc);
	panel2.add(textColorOverWidget);

	gbc.gridx = 0;
	gbc.gridy++;

	// link color override widget
	linkColorOverWidget = new ColorOverrideWidget(
		parentFrame, defaultLinkColor, customLinkColor, "htmleditor.dpe.linktext",
		padToLength, colorPicker);
	gbl.setConstraints(linkColorOverWidget, gbc);
	panel2.add(linkColorOverWidget);


	gbc.gridx++;
	
	gbc.gridx = 0;
	gbc.gridy++;
	
	// alink color override widget
	alinkColorOverWidget = new ColorOverrideWidget(
		parentFrame, defaultAlinkColor, customAlinkColor, "htmleditor.dpe.alinktext",
		padToLength, colorPicker);
	gbl.setConstraints(alinkColorOverWidget, gbc);
	panel2.add(alinkColorOverWidget);	
	
	gbc.gridx = 0;
	gbc.gridy++;
	
	// vlink color override widget
	vlinkColorOverWidget = new ColorOverrideWidget(
		parentFrame, defaultVlinkColor, customVlinkColor, "htmleditor.dpe.vlinktext",
		padToLength, colorPicker);
	gbl.setConstraints(vlinkColorOverWidget, gbc);
	panel2.add(vlinkColorOverWidget);							

	// splash canvas
	splashCanvas = new SplashCanvas(
						bgColor,
						textColor, 
                        I18N.getMessage("htmleditor.dpe.normaltext.sample.text"),
						linkColor,
                        I18N.getMessage("htmleditor.dpe.linktext.sample.text"),
						alinkColor,
                        I18N.getMessage("htmleditor.dpe.alinktext.sample.text"),
						vlinkColor,
                        I18N.getMessage("htmleditor.dpe.vlinktext.sample.text"));
	splashCanvas.resize(SPLASHWIDTH, SPLASHHEIGHT);
	splashCanvas.setBackground(bgColor);
	gbc.gridy = 0;
	// The canvas sits to the right of the widgets, in column 4 of panel2, and spans the four
	// widget rows.
	gbc.gridx = 4;
	gbc.gridwidth = 1;
	gbc.gridheight = 4;
	gbl.setConstraints(splashCanvas, gbc);
	panel2.add(splashCanvas);
	
	// card1 shares panel2's GridBagLayout object; GridBagLayout keeps constraints per component,
	// so the components of the two containers do not clash.
	card1.setLayout(gbl);

	// background image panel
	gbc.insets = new Insets(10, 5, 5, 5);
	gbc.gridwidth = 1;
	gbc.gridheight = 1;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	gbc.fill = GridBagConstraints.BOTH;

	gbc.gridx = 0;
	gbc.gridy = 0;
	gbl.setConstraints(panel1, gbc);
	card1.add(panel1);
	
	// text panel
	gbc.gridy++;
	// A top inset of 0 here plus panel1's bottom inset of 5 leaves a 5-pixel gap between the
	// panels, against 10 pixels above panel1.
	gbc.insets = new Insets(0, 5, 5, 5);
	gbl.setConstraints(panel2, gbc);
	card1.add(panel2);
	
	return card1;
}	// end of card1

/**
 * Builds the General card as a label and field grid: labels right-aligned in column 0, fields
 * left-aligned in column 1, and the base-href browse button in column 2. card2 is then wrapped in
 * baseCard2 with 5-pixel insets, and both panels use the same GridBagLayout object.
 */
private static Panel createCard2()
{
	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();

	gbc.insets = new Insets(0, 0, 0, 0);
	gbc.gridwidth = 1;
	gbc.gridheight = 1;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	gbc.ipadx = 0;
	gbc.ipady = 0;
	gbc.anchor = GridBagConstraints.WEST;

	Panel baseCard2 = new Panel();

	Panel card2 = new Panel();
	card2.setLayout(gbl);

	gbc.gridy = 0;
	
	// URL(location)...
	gbc.gridx = 0;
	UserLabel label = new UserLabel("htmleditor.dpe.URL");
	gbc.anchor = GridBagConstraints.EAST;
	gbl.setConstraints(label, gbc);
	card2.add(label);

	// A plain Label, so the location is shown but not edited, and no marshal method reads it.
	docLocation = new Label();
	gbc.gridx++;
	gbc.anchor = GridBagConstraints.WEST;
	gbl.setConstraints(docLocation, gbc);
	card2.add(docLocation);

	// Title...
	gbc.gridx = 0;
	gbc.gridy++;
	
	label = new UserLabel("htmleditor.dpe.title");
	gbc.anchor = GridBagConstraints.EAST;
	gbl.setConstraints(label, gbc);
	card2.add(label);

	// Every field on this card is 35 columns wide and is filled later by updateGeneralStrings.
	titleTF = new TextField(35);
	gbc.gridx++;
	gbc.anchor = GridBagConstraints.WEST;
	gbl.setConstraints(titleTF, gbc);
	card2.add(titleTF);

	// Author...
	gbc.gridx = 0;
	gbc.gridy++;
	
	label = new UserLabel("htmleditor.dpe.author");
	gbc.anchor = GridBagConstraints.EAST;
	gbl.setConstraints(label, gbc);
	card2.add(label);
	
	authorTF = new TextField(35);
	gbc.gridx++;
	gbc.anchor = GridBagConstraints.WEST;
	gbl.setConstraints(authorTF, gbc);
	card2.add(authorTF);
	
	// Description...
	gbc.gridx = 0;
	gbc.gridy++;
	label = new UserLabel("htmleditor.dpe.description");
	gbc.anchor = GridBagConstraints.EAST;
	gbl.setConstraints(label, gbc);
	card2.add(label);

	descriptionTF = new TextField(35);
	gbc.gridx++;
	gbc.anchor = GridBagConstraints.WEST;
	gbl.setConstraints(descriptionTF, gbc);
	card2.add(descriptionTF);

	// HREF for <BASE>...
	gbc.gridx = 0;
	gbc.gridy++;
	label = new UserLabel("htmleditor.dpe.basehref");
	gbc.anchor = GridBagConstraints.EAST;
	gbl.setConstraints(label, gbc);
	card2.add(label);

	baseHrefTF = new TextField(35);
	gbc.gridx++;
	gbc.anchor = GridBagConstraints.WEST;
	gbl.setConstraints(baseHrefTF, gbc);						// add base href name entry field to card
	card2.add(baseHrefTF);

	// base href browse dialog button
	gbc.gridx++;
	baseBrowseUTButton = new UserTextButton("jws.browse");
	gbc.anchor = GridBagConstraints.WEST;
	gbl.setConstraints(baseBrowseUTButton, gbc);
	card2.add(baseBrowseUTButton);
	
	// target window for base (default target)...
	gbc.gridx = 0;
	gbc.gridy++;
	label = new UserLabel("htmleditor.dpe.targetwin");
	gbc.anchor = GridBagConstraints.EAST;
	gbl.setConstraints(label, gbc);
	card2.add(label);

	targetWindowTF = new TextField(35);
	gbc.gridx++;
	gbc.anchor = GridBagConstraints.WEST;
	gbl.setConstraints(targetWindowTF, gbc);
	card2.add(targetWindowTF);

	baseCard2.setLayout(gbl);
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.fill = GridBagConstraints.BOTH;
	gbc.insets = new Insets(5, 5, 5, 5);
	gbl.setConstraints(card2, gbc);
	baseCard2.add(card2);

	return baseCard2;

}	// end card2

/**
 * Panel's default FlowLayout places the added buttons centred, in the order they are added.
 */
private static Panel createButtonPanel() 
{
	Panel buttonPanel = new Panel();

	okUTButton = new UserTextButton("jws.ok");
	applyUTButton = new UserTextButton("jws.apply");
	resetUTButton = new UserTextButton("jws.reset");
	cancelUTButton = new UserTextButton("jws.cancel");
	helpUTButton = new UserTextButton("jws.help");
	
	buttonPanel.add(okUTButton);
	buttonPanel.add(applyUTButton);
	buttonPanel.add(cancelUTButton);
	buttonPanel.add(helpUTButton);

	return buttonPanel;
}


/**
 * Acts only on the background checkbox; other checkboxes are ignored. The backgroundDefault set
 * here is what marshalBODY reads to remove or set BACKGROUND.
 */
void toggleCheckBox(Object checkbox)
{
	if (checkbox == backgroundCBox) {
		if (backgroundCBox.getState() == false)	{		// toggled down to cleared...
			backgroundDefault = true;
			backgroundTF.setEditable(false);
			backgroundTF.disable();
		} else {
			backgroundDefault = false;					// toggled up to on...
			backgroundTF.enable();
			backgroundTF.setEditable(true);
			imageBrowseUTButton.enable();
		}
	}
}

/**
 * Callback from the URL chooser; a null URL leaves both strings unchanged. The flag set in action
 * picks which string receives the URL.
 */
public void userURLDialogDismissed(URL url)
{
	if (url != null) {
		if (imageBrowseUTButtonPressed == true)				// imageBrowse for background
			backgroundImageURLString = url.toString();
		else												// baseBrowse for base href
			baseHrefString = url.toString();

		updateGeneralStrings();
	}
	
	// Only a modeless dialog needs to bring itself back in front of the closed chooser.
	if (!DPEmodal) {
		toFront();
		requestFocus();
	}
}

/**
 * Dispatches AWT 1.0 action events: a colour widget event refreshes the preview, checkbox events
 * go to toggleCheckBox, and buttons are matched by identity against the static fields. Returning
 * true marks the event handled; false lets it propagate.
 */
public boolean action(Event ev, Object arg)
{
	// color override widget...
	if (arg.equals("color.override.widget")) {
		updateSplashCanvas();
		return true;
	}

	// checkboxes...
	if (ev.target instanceof Checkbox) {
		toggleCheckBox(ev.target);
		return true;
	}
	
	// buttons...
	if (ev.target instanceof Button) {
		String label = (String)arg;
		String newUrlName = null;
		// generic buttons
		if (ev.target == baseBrowseUTButton) {
			// The flag records which field the chosen URL belongs to; userURLDialogDismissed reads
			// it.
			userURLDialog = page.showChooser(userURLDialog, this);
			imageBrowseUTButtonPressed = false;
			return true;
		} else if (ev.target == imageBrowseUTButton) {
			userURLDialog = page.showChooser(userURLDialog, this);
			imageBrowseUTButtonPressed = true;
			return true;
		} else if (ev.target == okUTButton) {
			applyChanges();
			bringdown();
			return true;
		} else if (ev.target == applyUTButton) {
			// Unlike OK, Apply keeps the dialog open.
			applyChanges();
			getTags();		// reload values from parse tree so changes are reflected
			return true;
		} else if (ev.target == resetUTButton) {
			return true;
		} else if (ev.target == cancelUTButton) {
			bringdown();
			return true;
		} else if (ev.target == helpUTButton) {
			return help();
		}
	}
	return false;
}

/**
 * Returns Session.showHelp's result, which becomes action's handled value.
 */
private boolean help()
{
	return Session.showHelp ("htmleditor.docprops.help.url");
}

/**
 * Builds new attribute sets from the widgets and from the tags getTags found, then runs one
 * CmdPageSetDocProperties command with atomic true. Any marshal method may return null when its
 * tag should end up with no attributes, and any tag entry may be null.
 */
private void applyChanges()
{
	Cmd selOp;


	TagProperties metaDescriptionAttribs = null;
	TagProperties metaAuthorAttribs = null;
	TagProperties bodyAttribs = null;
	TagProperties baseAttribs = null;
	
	Document doc;
	// The document is taken from the page, so a page with no BODY tag still has one.
	doc = page.getDocument();
	
	boolean atomic = true;

	bodyAttribs = marshalBODY();
	baseAttribs = marshalBASE();

	metaAuthorAttribs = marshalMETAauthor();

	metaDescriptionAttribs = marshalMETAdescription();

	// A blank title field gives a null title, and the static titleString is overwritten too.
	titleString = getTFValue(titleTF);

	// The arrays carry no keys, so meaning is by position; myTags has eight entries and myAttribs
	// four, in a different order, so any edit must keep them aligned with what the command
	// expects.
	Tag [] myTags = {
		baseTag,
		bodyTag,
		headTag,
		htmlTag,
		metaAuthorTag,
		metaDescriptionTag,
		titleTag,
		titleTextTag,
		};

	TagProperties [] myAttribs = {
		baseAttribs,
		bodyAttribs,
		metaAuthorAttribs,
		metaDescriptionAttribs,
		};
	
	String [] myStrings = {
		titleString,
		};

	selOp = new CmdPageSetDocProperties (page, doc, myTags, myAttribs, myStrings, atomic);

	selOp.doIt();
}

/**
 * Starts from a clone of BASE's attributes so unrelated ones survive, drops HREF and TARGET, then
 * adds each back only when its field is non-blank. Example: a BASE with just HREF and TARGET and
 * both fields cleared gives an empty set, returned as null.
 */
private TagProperties marshalBASE()
{
	TagProperties props = null;
	String TFValue = null;

	if ((baseTag != null) && (baseTag.attributes != null)) {	// start from the existing attributes
		props = (TagProperties)baseTag.attributes.clone();
	} else {
		props = new TagProperties();
	}
	
	if (props.containsKey("HREF") == true) {
		props.remove("HREF");
	}
	if (props.containsKey("TARGET") == true) {
		props.remove("TARGET");
	}

	if ((TFValue = getTFValue(baseHrefTF)) != null) {
		props.put("HREF", TFValue);
	}
	
	if ((TFValue = getTFValue(targetWindowTF)) != null) {
		props.put("TARGET", TFValue);
	}
	
	if (props.isEmpty())
		props = null;
	
	return props;
}

/**
 * NAME and CONTENT are both removed and both put back only when the author field has text, so a
 * cleared field leaves neither; with no other attributes, the result is null.
 */
private TagProperties marshalMETAauthor()
{
	TagProperties props = null;
	String TFValue = null;

	if ((metaAuthorTag != null) && (metaAuthorTag.attributes != null)) {	// start from the existing attributes
		props = (TagProperties)metaAuthorTag.attributes.clone();
	} else {
		props = new TagProperties();
	}
	
	if (props.containsKey("NAME") == true) {
		props.remove("NAME");
	}
	if (props.containsKey("CONTENT") == true) {
		props.remove("CONTENT");
	}

	if ((TFValue = getTFValue(authorTF)) != null) {
		props.put("NAME", "author");
		props.put("CONTENT", TFValue);
	}
	
	if (props.isEmpty())
		props = null;
	
	return props;
}

/**
 * Same steps as marshalMETAauthor, with NAME description and the description field.
 */
private TagProperties marshalMETAdescription()
{
	TagProperties props = null;
	String TFValue = null;

	if ((metaDescriptionTag != null) && (metaDescriptionTag.attributes != null)) {	// start from the existing attributes
		props = (TagProperties)metaDescriptionTag.attributes.clone();
	} else {
		props = new TagProperties();
	}
	
	if (props.containsKey("NAME") == true) {
		props.remove("NAME");
	}
	if (props.containsKey("CONTENT") == true) {
		props.remove("CONTENT");
	}

	if ((TFValue = getTFValue(descriptionTF)) != null) {
		props.put("NAME", "description");
		props.put("CONTENT", TFValue);
	}
	
	if (props.isEmpty())
		props = null;
	
	return props;
}

/**
 * Clones BODY's attributes, then for the image and each colour either removes the attribute when
 * its default flag is set or writes the value. Colours come from the static fields through
 * TagView.colorToStr, as of the last getCOBValues. Example: BODY with only BGCOLOR, now switched
 * to default with every other flag set, gives an empty set and so null.
 */
private TagProperties marshalBODY()
{
	TagProperties props = null;
	String TFValue = null;

	if ((bodyTag != null) && (bodyTag.attributes != null)) {	// start from the existing attributes
		props = (TagProperties)bodyTag.attributes.clone();
	} else {
		props = new TagProperties();
	}
	
	if (backgroundDefault == true) {
		if (props.containsKey("BACKGROUND") == true) {	// clear it			
			props.remove("BACKGROUND");
		}
	} else {
		// With the checkbox on but the field blank, BACKGROUND stays as it was in the clone rather
		// than being removed.
		TFValue = getTFValue(backgroundTF);
		if (TFValue != null) {
			props.put("BACKGROUND", TFValue);
		}
	}
	
	if (bgcolorDefault == true) {
		if (props.containsKey("BGCOLOR") == true) {
			props.remove("BGCOLOR");
		}
	} else {
		props.put("BGCOLOR", TagView.colorToStr(bgColor));
	}

	if (textDefault == true) {
		if (props.containsKey("TEXT") == true) {
			props.remove("TEXT");
		}
	} else {
		props.put("TEXT", TagView.colorToStr(textColor));
	}

	if (linkDefault == true) {
		if (props.containsKey("LINK") == true) {
			props.remove("LINK");
		}
	} else {
		props.put("LINK", TagView.colorToStr(linkColor));
	}

	if (alinkDefault == true) {
		if (props.containsKey("ALINK") == true) {
			props.remove("ALINK");
		}
	} else {
		props.put("ALINK", TagView.colorToStr(alinkColor));
	}

	if (vlinkDefault == true) {
		if (props.containsKey("VLINK") == true) {
			props.remove("VLINK");
		}
	} else {
		props.put("VLINK", TagView.colorToStr(vlinkColor));
	}

	if (props.isEmpty()) {
		props = null;
	}
	
	return props;
}

/**
 * Trims the field text and turns a blank result into null, so callers test only for null. Example:
 * "  Home  " gives "Home", and "   " gives null.
 */
private String getTFValue(TextField tf)
{
	// get 
	String tfValue = tf.getText().trim();
	// scrub
	if (tfValue.length() == 0)
		tfValue = null;
	// return
	return tfValue;
}

/**
 * Same as the Cancel button: hides the dialog without applying anything.
 */
protected void cancel()	// can also call bringdown() directly...
{
	bringdown();
}

/**
 * Hides rather than disposes, so the static DPEditor and its widgets stay alive for the next
 * showDPEditor.
 */
private void bringdown()
{
	hide();
}

/**
 * Appends ".text" to each key before the I18N lookup, so "htmleditor.dpe.bgcolor" is measured as
 * the message for "htmleditor.dpe.bgcolor.text"; the result is 0 for an empty array.
 */
private static int max_string_len(String [] str_array)
{
	// Return the pixel width of the widest label text in the
	// parent frame's current font, for padding purposes.

	int max = 0;

	// AWT's getGraphics returns null for a frame that is not displayable, so this relies on
	// parentFrame being shown when createCard1 runs.
	FontMetrics fm = parentFrame.getGraphics().getFontMetrics();
	
	for (int i = 0; i < str_array.length; i++) {
		max = Math.max(max, fm.stringWidth(I18N.getMessage(
			str_array[i] + ".text")));
	}
	return max;
}

}	// end of DocumentProperties dialog class
