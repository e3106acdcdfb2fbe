/*
 * Builds the shadow tree for a filter editor window, all inside one constructor. A frame holds a
 * single-column grid panel. From top to bottom that grid holds a filter-type chooser, a label bar,
 * a card panel with an "Event" card and a "Message" card, a second label bar, and a row of
 * buttons. Each shadow is created, named, attached to its parent, and then configured through
 * string-keyed set calls. Grid position comes from GBConstraints, not from the order of the add
 * calls. No event handling is set up here; the public fields let other code reach each control
 * after construction.
 */
package belvolio.jws.visual.designer.edit;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.rt.awt.GBConstraints;
import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.shadow.CardPanelShadow;
import belvolio.jws.visual.rt.shadow.GBPanelShadow;
import belvolio.jws.visual.rt.shadow.GenericComponentShadow;
import belvolio.jws.visual.rt.shadow.LabelBarShadow;
import belvolio.jws.visual.rt.shadow.java.awt.ButtonShadow;
import belvolio.jws.visual.rt.shadow.java.awt.CheckboxShadow;
import belvolio.jws.visual.rt.shadow.java.awt.ChoiceShadow;
import belvolio.jws.visual.rt.shadow.java.awt.FrameShadow;
import belvolio.jws.visual.rt.shadow.java.awt.LabelShadow;
import belvolio.jws.visual.rt.shadow.java.awt.ListShadow;
import belvolio.jws.visual.rt.shadow.java.awt.TextFieldShadow;
import belvolio.jws.visual.rt.type.AnchorEnum;
import belvolio.jws.visual.rt.type.Converter;

/**
 * Root whose public fields are filled by the constructor, so they hold null until it has run.
 */
public class OpFilterEditorRoot extends Root {

    public ButtonShadow apply;

    public GBPanelShadow buttonPanel;

    public ButtonShadow cancel;

    /**
     * Holds the eventPanel and messagePanel cards, which are named through their "layoutName"
     * values "Event" and "Message".
     */
    public CardPanelShadow cardPanel;

    public ChoiceShadow clickCount;

    public CheckboxShadow clickCountBox;

    public GBPanelShadow eventPanel;

    public FrameShadow filterFrame;

    public GBPanelShadow filterPanel;

    /**
     * Offers "Event" and "Message", the same strings used as the card layoutName values.
     */
    public ChoiceShadow filterType;

    public LabelShadow filterTypeLabel;

    /**
     * Outer single-column grid inside filterFrame; every other panel and both label bars hang off
     * it.
     */
    public GBPanelShadow gbpanel5;

    public ButtonShadow help;

    public ChoiceShadow id;

    public LabelShadow idLabel;

    /**
     * Generic shadow whose concrete component class is chosen by the "class" property set in the
     * constructor.
     */
    public GenericComponentShadow key;

    public CheckboxShadow keyBox;

    public LabelBarShadow labelbar1;

    public LabelBarShadow labelbar3;

    public GBPanelShadow messagePanel;

    public ListShadow modifiers;

    public CheckboxShadow modifiersBox;

    public TextFieldShadow name;

    public LabelShadow nameLabel;

    public ButtonShadow ok;

    public ButtonShadow reset;

    public Root root1;

    public TextFieldShadow targetName;

    public LabelShadow targetNameLabel;

    public TextFieldShadow type;

    public LabelShadow typeLabel;

    /**
     * Looks up the converter registered for the type name and parses value with it.
     * "[Ljava.lang.String;" is the JVM binary name of String[], so every caller below turns
     * comma-separated text into whatever that converter yields for a String array.
     */
    private Object convert(String type, String value) {
	return Converter.getConverter(type).convertFromString(value);
    }

    public OpFilterEditorRoot(Group group) {
	// The group is assigned before any shadow is created or added.
	setGroup(group);

	filterFrame = new FrameShadow();
	filterFrame.set("name", "filterFrame");
	// Attaches the frame to this root; it receives both a "location" and a separate
	// "layoutLocation".
	add(filterFrame);
	filterFrame.set("location", new Point(325, 26));
	filterFrame.set("title", I18N.getMsgNullCheck("Operations-co-__Filter"));
	filterFrame.set("layoutSize", new Dimension(713, 886));
	filterFrame.set("layoutLocation", new Point(306, 35));

	gbpanel5 = new GBPanelShadow();
	gbpanel5.set("name", "gbpanel5");
	filterFrame.add(gbpanel5);
	// Five rows of minimum height 14. Only row 2 has weight 1.0, so extra vertical space goes to
	// the card panel there, while the filter row (0), the bars (1, 3) and the buttons (4) keep
	// their preferred height.
	int[] gbpanel5RowHeights = { 14, 14, 14, 14, 14 };
	gbpanel5.set("rowHeights", gbpanel5RowHeights);
	gbpanel5.set("GBConstraints", new GBConstraints("x=0;y=0;fill=both"));
	int[] gbpanel5ColumnWidths = { 14 };
	gbpanel5.set("columnWidths", gbpanel5ColumnWidths);
	double[] gbpanel5RowWeights = { 0.0, 0.0, 1.0, 0.0, 0.0 };
	gbpanel5.set("rowWeights", gbpanel5RowWeights);
	double[] gbpanel5ColumnWeights = { 1.0 };
	gbpanel5.set("columnWeights", gbpanel5ColumnWeights);

	labelbar3 = new LabelBarShadow();
	labelbar3.set("name", "labelbar3");
	gbpanel5.add(labelbar3);
	labelbar3.set("GBConstraints", new GBConstraints("x=0;y=1;fill=horizontal"));

	cardPanel = new CardPanelShadow();
	cardPanel.set("name", "cardPanel");
	gbpanel5.add(cardPanel);
	cardPanel.set("GBConstraints", new GBConstraints("x=0;y=2;fill=both"));

	// Event card. Column weights {0, 1} keep the checkbox and label column narrow and let the
	// controls column take extra width. Row weight 1.0 at row 2 gives spare height to the
	// modifiers list, which fills both ways.
	eventPanel = new GBPanelShadow();
	eventPanel.set("name", "eventPanel");
	cardPanel.add(eventPanel);
	int[] eventPanelRowHeights = { 14, 14, 14, 14 };
	eventPanel.set("rowHeights", eventPanelRowHeights);
	eventPanel.set("GBConstraints", new GBConstraints("x=0;y=0;fill=both"));
	int[] eventPanelColumnWidths = { 14, 14 };
	eventPanel.set("columnWidths", eventPanelColumnWidths);
	eventPanel.set("layoutName", "Event");
	double[] eventPanelRowWeights = { 0.0, 0.0, 1.0, 0.0 };
	eventPanel.set("rowWeights", eventPanelRowWeights);
	double[] eventPanelColumnWeights = { 0.0, 1.0 };
	eventPanel.set("columnWeights", eventPanelColumnWeights);

	idLabel = new LabelShadow();
	idLabel.set("name", "idLabel");
	eventPanel.add(idLabel);
	idLabel.set("GBConstraints", new GBConstraints("x=0;y=0"));
	idLabel.set("text", I18N.getMsgNullCheck("Event__Id"));
	idLabel.set("anchor", new AnchorEnum("west"));

	id = new ChoiceShadow();
	id.set("name", "id");
	eventPanel.add(id);
	// The selectedItem set below must match one of these item strings exactly ("Action Event" is
	// the first).
	id.set("items", convert("[Ljava.lang.String;", "Action Event,Key Press,Key Release,Key Action,Key Action Release,Mouse Down,Mouse Up,Mouse Move,Mouse Enter,Mouse Exit,Mouse Drag,Got Focus,Lost Focus,Window Destroy,Window Expose,Window Iconify,Window Deiconify,Window Moved,Scroll Line Up,Scroll Line Down,Scroll Page Up,Scroll Page Down,Scroll Absolute,List Select,List Deselect,Load File,Save File"));
	id.set("GBConstraints", new GBConstraints("x=1;y=0;fill=horizontal"));
	id.set("insets", new Insets(2, 0, 2, 4));
	id.set("selectedItem", "Action Event");

	keyBox = new CheckboxShadow();
	keyBox.set("name", "keyBox");
	eventPanel.add(keyBox);
	keyBox.set("GBConstraints", new GBConstraints("x=0;y=1"));
	keyBox.set("text", I18N.getMsgNullCheck("Key"));
	keyBox.set("anchor", new AnchorEnum("west"));

	key = new GenericComponentShadow();
	key.set("name", "key");
	eventPanel.add(key);
	key.set("GBConstraints", new GBConstraints("x=1;y=1;fill=horizontal"));
	key.set("insets", new Insets(2, 0, 2, 0));
	// "class" is set after the constraints and insets, as the last property of this shadow.
	key.set("class", "belvolio.jws.visual.rt.awt.KeyField");

	modifiersBox = new CheckboxShadow();
	modifiersBox.set("name", "modifiersBox");
	eventPanel.add(modifiersBox);
	modifiersBox.set("GBConstraints", new GBConstraints("x=0;y=2"));
	modifiersBox.set("text", I18N.getMsgNullCheck("Modifiers"));
	modifiersBox.set("anchor", new AnchorEnum("west"));

	modifiers = new ListShadow();
	modifiers.set("name", "modifiers");
	eventPanel.add(modifiers);
	modifiers.set("items", convert("[Ljava.lang.String;", "Shift,Control,Meta,Alt"));
	modifiers.set("GBConstraints", new GBConstraints("x=1;y=2;fill=both"));
	modifiers.set("insets", new Insets(2, 0, 2, 0));
	// Lets the user pick several modifiers at once, for example Shift and Control together.
	modifiers.set("allowMultipleSelections", Boolean.TRUE);

	clickCountBox = new CheckboxShadow();
	clickCountBox.set("name", "clickCountBox");
	eventPanel.add(clickCountBox);
	clickCountBox.set("GBConstraints", new GBConstraints("x=0;y=3"));
	clickCountBox.set("text", I18N.getMsgNullCheck("Click__Count"));
	clickCountBox.set("anchor", new AnchorEnum("west"));

	clickCount = new ChoiceShadow();
	clickCount.set("name", "clickCount");
	eventPanel.add(clickCount);
	// Items are strings, so the selection below is the string "1", not a number.
	clickCount.set("items", convert("[Ljava.lang.String;", "1,2,3,4,5"));
	clickCount.set("GBConstraints", new GBConstraints("x=1;y=3;fill=horizontal"));
	clickCount.set("insets", new Insets(2, 0, 2, 0));
	clickCount.set("selectedItem", "1");

	// Message card, placed at the same grid cell (0,0) of the card panel as the Event card.
	// Setting "visible" to false leaves the Event card as the one shown. All row weights are zero,
	// so its three rows never stretch.
	messagePanel = new GBPanelShadow();
	messagePanel.set("name", "messagePanel");
	cardPanel.add(messagePanel);
	int[] messagePanelRowHeights = { 14, 14, 14 };
	messagePanel.set("rowHeights", messagePanelRowHeights);
	messagePanel.set("GBConstraints", new GBConstraints("x=0;y=0;fill=both"));
	int[] messagePanelColumnWidths = { 14, 14 };
	messagePanel.set("columnWidths", messagePanelColumnWidths);
	messagePanel.set("layoutName", "Message");
	messagePanel.set("visible", Boolean.FALSE);
	double[] messagePanelRowWeights = { 0.0, 0.0, 0.0 };
	messagePanel.set("rowWeights", messagePanelRowWeights);
	double[] messagePanelColumnWeights = { 0.0, 1.0 };
	messagePanel.set("columnWeights", messagePanelColumnWeights);

	// The three labels fill column 0, rows 0 to 2, before any text field is added. Each text field
	// added later lands beside its label in column 1 of the same row.
	nameLabel = new LabelShadow();
	nameLabel.set("name", "nameLabel");
	messagePanel.add(nameLabel);
	nameLabel.set("GBConstraints", new GBConstraints("x=0;y=0"));
	nameLabel.set("text", I18N.getMsgNullCheck("Name"));

	typeLabel = new LabelShadow();
	typeLabel.set("name", "typeLabel");
	messagePanel.add(typeLabel);
	typeLabel.set("GBConstraints", new GBConstraints("x=0;y=1"));
	typeLabel.set("text", I18N.getMsgNullCheck("Type"));

	targetNameLabel = new LabelShadow();
	targetNameLabel.set("name", "targetNameLabel");
	messagePanel.add(targetNameLabel);
	targetNameLabel.set("GBConstraints", new GBConstraints("x=0;y=2"));
	targetNameLabel.set("text", I18N.getMsgNullCheck("Target__Name"));

	name = new TextFieldShadow();
	name.set("name", "name");
	messagePanel.add(name);
	name.set("GBConstraints", new GBConstraints("x=1;y=0;fill=horizontal"));

	type = new TextFieldShadow();
	type.set("name", "type");
	messagePanel.add(type);
	type.set("GBConstraints", new GBConstraints("x=1;y=1;fill=horizontal"));

	targetName = new TextFieldShadow();
	targetName.set("name", "targetName");
	messagePanel.add(targetName);
	targetName.set("GBConstraints", new GBConstraints("x=1;y=2;fill=horizontal"));

	// Added after the card panel but placed in row 0 of gbpanel5, above it. Both column weights
	// are 0, so the label and the chooser keep their preferred widths.
	filterPanel = new GBPanelShadow();
	filterPanel.set("name", "filterPanel");
	gbpanel5.add(filterPanel);
	int[] filterPanelRowHeights = { 14 };
	filterPanel.set("rowHeights", filterPanelRowHeights);
	filterPanel.set("GBConstraints", new GBConstraints("x=0;y=0;fill=both"));
	int[] filterPanelColumnWidths = { 14, 14 };
	filterPanel.set("columnWidths", filterPanelColumnWidths);
	double[] filterPanelRowWeights = { 0.0 };
	filterPanel.set("rowWeights", filterPanelRowWeights);
	double[] filterPanelColumnWeights = { 0.0, 0.0 };
	filterPanel.set("columnWeights", filterPanelColumnWeights);

	filterTypeLabel = new LabelShadow();
	filterTypeLabel.set("name", "filterTypeLabel");
	filterPanel.add(filterTypeLabel);
	filterTypeLabel.set("GBConstraints", new GBConstraints("x=0;y=0"));
	filterTypeLabel.set("text", I18N.getMsgNullCheck("Filter__Type"));

	filterType = new ChoiceShadow();
	filterType.set("name", "filterType");
	filterPanel.add(filterType);
	filterType.set("items", convert("[Ljava.lang.String;", "Event,Message"));
	// There is no fill, so the chooser stays at its preferred width rather than spanning the row.
	filterType.set("GBConstraints", new GBConstraints("x=1;y=0"));
	filterType.set("selectedItem", "Event");

	buttonPanel = new GBPanelShadow();
	buttonPanel.set("name", "buttonPanel");
	gbpanel5.add(buttonPanel);
	int[] buttonPanelRowHeights = { 14 };
	buttonPanel.set("rowHeights", buttonPanelRowHeights);
	buttonPanel.set("GBConstraints", new GBConstraints("x=0;y=4;fill=both"));
	// Five columns for the five buttons; the last has minimum width 0. With all weights zero, each
	// button keeps its preferred size.
	int[] buttonPanelColumnWidths = { 14, 14, 14, 14, 0 };
	buttonPanel.set("columnWidths", buttonPanelColumnWidths);
	double[] buttonPanelRowWeights = { 0.0 };
	buttonPanel.set("rowWeights", buttonPanelRowWeights);
	double[] buttonPanelColumnWeights = { 0.0, 0.0, 0.0, 0.0, 0.0 };
	buttonPanel.set("columnWeights", buttonPanelColumnWeights);

	help = new ButtonShadow();
	help.set("name", "help");
	buttonPanel.add(help);
	// Added first but placed at column 4, so it appears after OK, Apply, Reset and Cancel in
	// columns 0 to 3.
	help.set("GBConstraints", new GBConstraints("x=4;y=0"));
	help.set("text", I18N.getMsgNullCheck("Help"));

	ok = new ButtonShadow();
	ok.set("name", "ok");
	buttonPanel.add(ok);
	ok.set("GBConstraints", new GBConstraints("x=0;y=0"));
	ok.set("text", I18N.getMsgNullCheck("OK"));

	apply = new ButtonShadow();
	apply.set("name", "apply");
	buttonPanel.add(apply);
	apply.set("GBConstraints", new GBConstraints("x=1;y=0"));
	apply.set("text", I18N.getMsgNullCheck("Apply"));

	reset = new ButtonShadow();
	reset.set("name", "reset");
	buttonPanel.add(reset);
	reset.set("GBConstraints", new GBConstraints("x=2;y=0"));
	reset.set("text", I18N.getMsgNullCheck("Reset"));

	cancel = new ButtonShadow();
	cancel.set("name", "cancel");
	buttonPanel.add(cancel);
	cancel.set("GBConstraints", new GBConstraints("x=3;y=0"));
	cancel.set("text", I18N.getMsgNullCheck("Cancel"));

	labelbar1 = new LabelBarShadow();
	labelbar1.set("name", "labelbar1");
	gbpanel5.add(labelbar1);
	// Added last, yet row 3 puts it between the card panel (row 2) and the button row (row 4).
	labelbar1.set("GBConstraints", new GBConstraints("x=0;y=3;fill=horizontal"));

    }
}
