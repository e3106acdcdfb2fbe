/*
 * Builds the widget tree for an editor window that edits one action. The window is a frame holding
 * a one-column grid of five rows: an action-type chooser, a separator bar, a card panel with one
 * card per kind of input, a second bar, and a row of buttons. The constructor creates each widget,
 * gives it a name equal to its field name, adds it to its parent and then sets its grid
 * constraints, insets and text. Caption text comes from I18N.getMsgNullCheck lookups. Choice item
 * lists are turned from comma-separated strings into arrays by the private convert helper.
 */
package belvolio.jws.visual.designer.edit;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.shadow.java.awt.ButtonShadow;
import belvolio.jws.visual.rt.shadow.java.awt.ChoiceShadow;
import belvolio.jws.visual.rt.shadow.java.awt.FrameShadow;
import belvolio.jws.visual.rt.shadow.java.awt.TextAreaShadow;
import belvolio.jws.visual.rt.type.Converter;

/**
 * A Root whose widgets are kept in public fields, so other code can read and change them after the
 * constructor has built the tree.
 */
public class OpActionEditorRoot extends belvolio.jws.visual.rt.base.Root {

// Begin model specific information.
    public FrameShadow actionFrame;
    /**
     * Outer grid of the frame; its five rows hold, from top to bottom, actionTypePanel, labelbar1,
     * cardPanel, labelbar2 and gbpanel1.
     */
    public belvolio.jws.visual.rt.shadow.GBPanelShadow gbpanel2;
    public belvolio.jws.visual.rt.shadow.GBPanelShadow actionTypePanel;
    public belvolio.jws.visual.rt.shadow.java.awt.LabelShadow actionTypeLabel;
    public ChoiceShadow actionType;
    public belvolio.jws.visual.rt.shadow.LabelBarShadow labelbar1;
    /**
     * Holds five cards (targetCard, emptyCard, attributeCard, messageCard, codeCard), each given a
     * layoutName equal to its field name.
     */
    public belvolio.jws.visual.rt.shadow.CardPanelShadow cardPanel;
    public belvolio.jws.visual.rt.shadow.GBPanelShadow targetCard;
    public belvolio.jws.visual.rt.shadow.java.awt.LabelShadow targetLabel;
    public belvolio.jws.visual.rt.shadow.TextListShadow target;
    public belvolio.jws.visual.rt.shadow.GBPanelShadow emptyCard;
    public belvolio.jws.visual.rt.shadow.GBPanelShadow attributeCard;
    public belvolio.jws.visual.rt.shadow.java.awt.LabelShadow attrValueLabel;
    public belvolio.jws.visual.rt.shadow.java.awt.LabelShadow attrNameLabel;
    public belvolio.jws.visual.rt.shadow.java.awt.LabelShadow attrValueSourceLabel;
    public ChoiceShadow attrValueSource;
    public belvolio.jws.visual.rt.shadow.java.awt.LabelShadow attrTargetLabel;
    public belvolio.jws.visual.rt.shadow.TextListShadow attrTarget;
    public belvolio.jws.visual.rt.shadow.TextListShadow attrName;
    /**
     * A Slot rather than a plain text field; its own label is switched off in the constructor, so
     * attrValueLabel supplies the caption.
     */
    public Slot attrValue;
    public belvolio.jws.visual.rt.shadow.GBPanelShadow messageCard;
    public belvolio.jws.visual.rt.shadow.java.awt.LabelShadow msgNameLabel;
    public belvolio.jws.visual.rt.shadow.java.awt.LabelShadow msgArgSourceLabel;
    public belvolio.jws.visual.rt.shadow.java.awt.LabelShadow msgArgLabel;
    public belvolio.jws.visual.rt.shadow.java.awt.LabelShadow msgTypeLabel;
    public belvolio.jws.visual.rt.shadow.java.awt.LabelShadow msgTargetNameLabel;
    public belvolio.jws.visual.rt.shadow.java.awt.TextFieldShadow msgName;
    public belvolio.jws.visual.rt.shadow.java.awt.TextFieldShadow msgType;
    public belvolio.jws.visual.rt.shadow.java.awt.TextFieldShadow msgTargetName;
    public ChoiceShadow msgArgSource;
    public belvolio.jws.visual.rt.shadow.java.awt.TextFieldShadow msgArg;
    public belvolio.jws.visual.rt.shadow.java.awt.LabelShadow msgTargetSourceLabel;
    public belvolio.jws.visual.rt.shadow.java.awt.LabelShadow msgTargetLabel;
    public ChoiceShadow msgTargetSource;
    public belvolio.jws.visual.rt.shadow.java.awt.LabelShadow msgArgTypeLabel;
    public belvolio.jws.visual.rt.shadow.TextListShadow msgTarget;
    public belvolio.jws.visual.rt.shadow.TextListShadow msgArgType;
    public belvolio.jws.visual.rt.shadow.GBPanelShadow codeCard;
    public TextAreaShadow code;
    public belvolio.jws.visual.rt.shadow.GBPanelShadow gbpanel1;
    public ButtonShadow ok;
    public ButtonShadow apply;
    public ButtonShadow reset;
    public ButtonShadow cancel;
    public ButtonShadow help;
    public belvolio.jws.visual.rt.shadow.LabelBarShadow labelbar2;


    public belvolio.jws.visual.rt.base.Root root1;

    /**
     * The group is attached before any widget is created; every later widget is added to its
     * container first and configured afterwards.
     */
    public OpActionEditorRoot(Group group) {
        this.setGroup(group);

	actionFrame = new FrameShadow();
	actionFrame.set("name", "actionFrame");
	this.add(actionFrame);
	// The frame's location and layoutLocation are both (306, 35), and its layoutSize is 764 by
	// 977.
	actionFrame.set("location", new Point(306, 35));
	actionFrame.set("title", I18N.getMsgNullCheck("Operations-co-__Action"));
	actionFrame.set("layoutSize", new Dimension(764, 977));
	actionFrame.set("layoutLocation", new Point(306, 35));

	gbpanel2 = new belvolio.jws.visual.rt.shadow.GBPanelShadow();
	gbpanel2.set("name", "gbpanel2");
	actionFrame.add(gbpanel2);
	// Five rows and one column, each with a 14-pixel base size, matching the five children placed
	// at y=0 to y=4.
	int[] gbpanel2RowHeights = { 14, 14, 14, 14, 14, };
	gbpanel2.set("rowHeights", gbpanel2RowHeights);
	gbpanel2.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=0;y=0;fill=both"));
	int[] gbpanel2ColumnWidths = { 14, };
	gbpanel2.set("columnWidths", gbpanel2ColumnWidths);
	// Only row 2, the card panel, has weight 1, so it alone takes any extra height when the frame
	// is resized; the other rows keep their base height.
	double[] gbpanel2RowWeights = { 0.000000, 0.000000, 1.000000, 0.000000, 0.000000, };
	gbpanel2.set("rowWeights", gbpanel2RowWeights);
	// The single column has weight 1, so every row child may use the full frame width.
	double[] gbpanel2ColumnWeights = { 1.000000, };
	gbpanel2.set("columnWeights", gbpanel2ColumnWeights);

	actionTypePanel = new belvolio.jws.visual.rt.shadow.GBPanelShadow();
	actionTypePanel.set("name", "actionTypePanel");
	gbpanel2.add(actionTypePanel);
	// One row with two columns, label at x=0 and choice at x=1; both column weights are 0, so
	// neither column takes spare width.
	int[] actionTypePanelRowHeights = { 14, };
	actionTypePanel.set("rowHeights", actionTypePanelRowHeights);
	actionTypePanel.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=0;y=0;fill=both"));
	int[] actionTypePanelColumnWidths = { 14, 14, };
	actionTypePanel.set("columnWidths", actionTypePanelColumnWidths);
	double[] actionTypePanelRowWeights = { 0.000000, };
	actionTypePanel.set("rowWeights", actionTypePanelRowWeights);
	double[] actionTypePanelColumnWeights = { 0.000000, 0.000000, };
	actionTypePanel.set("columnWeights", actionTypePanelColumnWeights);

	actionTypeLabel = new belvolio.jws.visual.rt.shadow.java.awt.LabelShadow();
	actionTypeLabel.set("name", "actionTypeLabel");
	actionTypePanel.add(actionTypeLabel);
	actionTypeLabel.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=0;y=0"));
	actionTypeLabel.set("text", I18N.getMsgNullCheck("Action__Type"));

	actionType = new ChoiceShadow();
	actionType.set("name", "actionType");
	actionTypePanel.add(actionType);
	// The five items are passed as one comma-separated string and turned into a String[] by
	// convert; the selectedItem set below must match one of these entries exactly.
	actionType.set("items", convert("[Ljava.lang.String;", "Show,Hide,Exit,Set Attribute,Execute Code"));
	actionType.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=1;y=0;fill=horizontal"));
	// Insets are top 0, left 0, bottom 2, right 4, leaving a small gap below and to the right of
	// the choice.
	actionType.set("insets", new Insets(0, 0, 2, 4));
	actionType.set("selectedItem", "Show");

	labelbar1 = new belvolio.jws.visual.rt.shadow.LabelBarShadow();
	labelbar1.set("name", "labelbar1");
	gbpanel2.add(labelbar1);
	// The bar sits in row 1 and stretches across the width of the grid.
	labelbar1.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=0;y=1;fill=horizontal"));

	cardPanel = new belvolio.jws.visual.rt.shadow.CardPanelShadow();
	cardPanel.set("name", "cardPanel");
	gbpanel2.add(cardPanel);
	// Row 2 with fill=both, so the card panel fills the one grid row that grows vertically.
	cardPanel.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=0;y=2;fill=both"));

	targetCard = new belvolio.jws.visual.rt.shadow.GBPanelShadow();
	targetCard.set("name", "targetCard");
	cardPanel.add(targetCard);
	// One row and two columns: column 0 (weight 0) holds the label and column 1 (weight 1) holds
	// the list, so the list takes all spare width and, with row weight 1, all spare height.
	int[] targetCardRowHeights = { 14, };
	targetCard.set("rowHeights", targetCardRowHeights);
	int[] targetCardColumnWidths = { 14, 14, };
	targetCard.set("columnWidths", targetCardColumnWidths);
	// layoutName gives this card its name inside cardPanel, here the same as the widget name.
	targetCard.set("layoutName", "targetCard");
	// Set invisible here; attributeCard is the only one of the five cards with no visible=false
	// setting.
	targetCard.set("visible", Boolean.FALSE);
	double[] targetCardRowWeights = { 1.000000, };
	targetCard.set("rowWeights", targetCardRowWeights);
	double[] targetCardColumnWeights = { 0.000000, 1.000000, };
	targetCard.set("columnWeights", targetCardColumnWeights);

	targetLabel = new belvolio.jws.visual.rt.shadow.java.awt.LabelShadow();
	targetLabel.set("name", "targetLabel");
	targetCard.add(targetLabel);
	// ipadx=20 adds internal horizontal padding to the label, widening its cell in column 0.
	targetLabel.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=0;y=0;ipadx=20"));
	targetLabel.set("text", I18N.getMsgNullCheck("Target"));

	target = new belvolio.jws.visual.rt.shadow.TextListShadow();
	target.set("name", "target");
	targetCard.add(target);
	target.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=1;y=0;fill=both"));
	target.set("insets", new Insets(2, 0, 2, 0));
	// The list shows four rows at a time.
	target.set("visibleRows", new Integer(4));

	// A single 14-pixel cell with zero weights and no children added in this constructor.
	emptyCard = new belvolio.jws.visual.rt.shadow.GBPanelShadow();
	emptyCard.set("name", "emptyCard");
	cardPanel.add(emptyCard);
	int[] emptyCardRowHeights = { 14, };
	emptyCard.set("rowHeights", emptyCardRowHeights);
	int[] emptyCardColumnWidths = { 14, };
	emptyCard.set("columnWidths", emptyCardColumnWidths);
	emptyCard.set("layoutName", "emptyCard");
	emptyCard.set("visible", Boolean.FALSE);
	double[] emptyCardRowWeights = { 0.000000, };
	emptyCard.set("rowWeights", emptyCardRowWeights);
	double[] emptyCardColumnWeights = { 0.000000, };
	emptyCard.set("columnWeights", emptyCardColumnWeights);

	attributeCard = new belvolio.jws.visual.rt.shadow.GBPanelShadow();
	attributeCard.set("name", "attributeCard");
	cardPanel.add(attributeCard);
	// Four rows: 0 target list, 1 attribute name list, 2 value source choice, 3 value slot. Rows 0
	// and 1 both have weight 1, so the two lists split spare height between them while rows 2 and
	// 3 keep their base height.
	int[] attributeCardRowHeights = { 14, 14, 14, 14, };
	attributeCard.set("rowHeights", attributeCardRowHeights);
	int[] attributeCardColumnWidths = { 14, 14, };
	attributeCard.set("columnWidths", attributeCardColumnWidths);
	attributeCard.set("layoutName", "attributeCard");
	double[] attributeCardRowWeights = { 1.000000, 1.000000, 0.000000, 0.000000, };
	attributeCard.set("rowWeights", attributeCardRowWeights);
	double[] attributeCardColumnWeights = { 0.000000, 1.000000, };
	attributeCard.set("columnWeights", attributeCardColumnWeights);

	// Labels are added in the order value, name, source, target, but their placement comes from
	// the y in each constraint, not from the order of adds.
	attrValueLabel = new belvolio.jws.visual.rt.shadow.java.awt.LabelShadow();
	attrValueLabel.set("name", "attrValueLabel");
	attributeCard.add(attrValueLabel);
	attrValueLabel.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=0;y=3"));
	attrValueLabel.set("text", I18N.getMsgNullCheck("Value"));

	attrNameLabel = new belvolio.jws.visual.rt.shadow.java.awt.LabelShadow();
	attrNameLabel.set("name", "attrNameLabel");
	attributeCard.add(attrNameLabel);
	attrNameLabel.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=0;y=1"));
	attrNameLabel.set("text", I18N.getMsgNullCheck("Name"));

	attrValueSourceLabel = new belvolio.jws.visual.rt.shadow.java.awt.LabelShadow();
	attrValueSourceLabel.set("name", "attrValueSourceLabel");
	attributeCard.add(attrValueSourceLabel);
	attrValueSourceLabel.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=0;y=2"));
	attrValueSourceLabel.set("text", I18N.getMsgNullCheck("Value__Source"));

	attrValueSource = new ChoiceShadow();
	attrValueSource.set("name", "attrValueSource");
	attributeCard.add(attrValueSource);
	// Two items; "Constant" is selected at start.
	attrValueSource.set("items", convert("[Ljava.lang.String;", "Constant,Event Arg"));
	attrValueSource.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=1;y=2;fill=horizontal"));
	attrValueSource.set("insets", new Insets(0, 0, 2, 4));
	attrValueSource.set("selectedItem", "Constant");

	attrTargetLabel = new belvolio.jws.visual.rt.shadow.java.awt.LabelShadow();
	attrTargetLabel.set("name", "attrTargetLabel");
	attributeCard.add(attrTargetLabel);
	attrTargetLabel.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=0;y=0"));
	attrTargetLabel.set("text", I18N.getMsgNullCheck("Target"));

	attrTarget = new belvolio.jws.visual.rt.shadow.TextListShadow();
	attrTarget.set("name", "attrTarget");
	attributeCard.add(attrTarget);
	attrTarget.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=1;y=0;fill=both"));
	attrTarget.set("insets", new Insets(2, 0, 2, 0));
	attrTarget.set("visibleRows", new Integer(4));

	attrName = new belvolio.jws.visual.rt.shadow.TextListShadow();
	attrName.set("name", "attrName");
	attributeCard.add(attrName);
	// Same insets and four visible rows as attrTarget directly above it in column 1.
	attrName.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=1;y=1;fill=both"));
	attrName.set("insets", new Insets(2, 0, 2, 0));
	attrName.set("visibleRows", new Integer(4));

	attrValue = new Slot();
	attrValue.set("name", "attrValue");
	attributeCard.add(attrValue);
	// Turns off the Slot's own label, since attrValueLabel in column 0 already captions this row.
	attrValue.set("showLabel", Boolean.FALSE);
	attrValue.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=1;y=3;fill=both"));

	messageCard = new belvolio.jws.visual.rt.shadow.GBPanelShadow();
	messageCard.set("name", "messageCard");
	cardPanel.add(messageCard);
	// Eight rows: 0 target source, 1 target list, 2 name, 3 arg source, 4 arg type list, 5 arg, 6
	// type, 7 target name. Only row 1 has weight 1, so msgTarget grows while the msgArgType list
	// in row 4 stays at its base height.
	int[] messageCardRowHeights = { 14, 14, 14, 14, 14, 14, 14, 14, };
	messageCard.set("rowHeights", messageCardRowHeights);
	int[] messageCardColumnWidths = { 14, 14, };
	messageCard.set("columnWidths", messageCardColumnWidths);
	messageCard.set("layoutName", "messageCard");
	messageCard.set("visible", Boolean.FALSE);
	double[] messageCardRowWeights = { 0.000000, 1.000000, 0.000000, 0.000000, 0.000000, 0.000000, 0.000000, 0.000000, };
	messageCard.set("rowWeights", messageCardRowWeights);
	// Column 0 holds the labels at weight 0; column 1 holds the inputs at weight 1 and takes all
	// spare width.
	double[] messageCardColumnWeights = { 0.000000, 1.000000, };
	messageCard.set("columnWeights", messageCardColumnWeights);

	msgNameLabel = new belvolio.jws.visual.rt.shadow.java.awt.LabelShadow();
	msgNameLabel.set("name", "msgNameLabel");
	messageCard.add(msgNameLabel);
	msgNameLabel.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=0;y=2"));
	msgNameLabel.set("text", I18N.getMsgNullCheck("Name"));

	msgArgSourceLabel = new belvolio.jws.visual.rt.shadow.java.awt.LabelShadow();
	msgArgSourceLabel.set("name", "msgArgSourceLabel");
	messageCard.add(msgArgSourceLabel);
	msgArgSourceLabel.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=0;y=3"));
	msgArgSourceLabel.set("text", I18N.getMsgNullCheck("Arg__Source"));

	msgArgLabel = new belvolio.jws.visual.rt.shadow.java.awt.LabelShadow();
	msgArgLabel.set("name", "msgArgLabel");
	messageCard.add(msgArgLabel);
	msgArgLabel.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=0;y=5"));
	msgArgLabel.set("text", I18N.getMsgNullCheck("Arg"));

	msgTypeLabel = new belvolio.jws.visual.rt.shadow.java.awt.LabelShadow();
	msgTypeLabel.set("name", "msgTypeLabel");
	messageCard.add(msgTypeLabel);
	msgTypeLabel.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=0;y=6"));
	msgTypeLabel.set("text", I18N.getMsgNullCheck("Type"));

	msgTargetNameLabel = new belvolio.jws.visual.rt.shadow.java.awt.LabelShadow();
	msgTargetNameLabel.set("name", "msgTargetNameLabel");
	messageCard.add(msgTargetNameLabel);
	msgTargetNameLabel.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=0;y=7"));
	msgTargetNameLabel.set("text", I18N.getMsgNullCheck("Target__Name"));

	// The three text fields below fill horizontally in column 1 at rows 2, 6 and 7, next to their
	// labels.
	msgName = new belvolio.jws.visual.rt.shadow.java.awt.TextFieldShadow();
	msgName.set("name", "msgName");
	messageCard.add(msgName);
	msgName.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=1;y=2;fill=horizontal"));

	msgType = new belvolio.jws.visual.rt.shadow.java.awt.TextFieldShadow();
	msgType.set("name", "msgType");
	messageCard.add(msgType);
	msgType.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=1;y=6;fill=horizontal"));

	msgTargetName = new belvolio.jws.visual.rt.shadow.java.awt.TextFieldShadow();
	msgTargetName.set("name", "msgTargetName");
	messageCard.add(msgTargetName);
	msgTargetName.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=1;y=7;fill=horizontal"));

	msgArgSource = new ChoiceShadow();
	msgArgSource.set("name", "msgArgSource");
	messageCard.add(msgArgSource);
	// Three items, the same list given to msgTargetSource; "Constant" is selected at start.
	msgArgSource.set("items", convert("[Ljava.lang.String;", "Constant,Event Target,Event Arg"));
	msgArgSource.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=1;y=3;fill=horizontal"));
	msgArgSource.set("insets", new Insets(0, 0, 2, 4));
	msgArgSource.set("selectedItem", "Constant");

	msgArg = new belvolio.jws.visual.rt.shadow.java.awt.TextFieldShadow();
	msgArg.set("name", "msgArg");
	messageCard.add(msgArg);
	msgArg.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=1;y=5;fill=horizontal"));
	// numColumns 15 sets the field's preferred width in character columns; fill=horizontal can
	// still stretch it wider.
	msgArg.set("numColumns", new Integer(15));

	msgTargetSourceLabel = new belvolio.jws.visual.rt.shadow.java.awt.LabelShadow();
	msgTargetSourceLabel.set("name", "msgTargetSourceLabel");
	messageCard.add(msgTargetSourceLabel);
	msgTargetSourceLabel.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=0;y=0"));
	msgTargetSourceLabel.set("text", I18N.getMsgNullCheck("Target__Source"));

	msgTargetLabel = new belvolio.jws.visual.rt.shadow.java.awt.LabelShadow();
	msgTargetLabel.set("name", "msgTargetLabel");
	messageCard.add(msgTargetLabel);
	msgTargetLabel.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=0;y=1"));
	msgTargetLabel.set("text", I18N.getMsgNullCheck("Target"));

	msgTargetSource = new ChoiceShadow();
	msgTargetSource.set("name", "msgTargetSource");
	messageCard.add(msgTargetSource);
	// Same three items as msgArgSource, with "Constant" selected at start.
	msgTargetSource.set("items", convert("[Ljava.lang.String;", "Constant,Event Target,Event Arg"));
	msgTargetSource.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=1;y=0;fill=horizontal"));
	msgTargetSource.set("insets", new Insets(0, 0, 2, 4));
	msgTargetSource.set("selectedItem", "Constant");

	msgArgTypeLabel = new belvolio.jws.visual.rt.shadow.java.awt.LabelShadow();
	msgArgTypeLabel.set("name", "msgArgTypeLabel");
	messageCard.add(msgArgTypeLabel);
	msgArgTypeLabel.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=0;y=4"));
	msgArgTypeLabel.set("text", I18N.getMsgNullCheck("Arg__Type"));

	msgTarget = new belvolio.jws.visual.rt.shadow.TextListShadow();
	msgTarget.set("name", "msgTarget");
	messageCard.add(msgTarget);
	msgTarget.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=1;y=1;fill=both"));
	msgTarget.set("insets", new Insets(2, 0, 2, 0));
	msgTarget.set("visibleRows", new Integer(4));

	msgArgType = new belvolio.jws.visual.rt.shadow.TextListShadow();
	msgArgType.set("name", "msgArgType");
	messageCard.add(msgArgType);
	// This list fills its cell, but its row has weight 0, so it gets no share of extra height.
	msgArgType.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=1;y=4;fill=both"));
	msgArgType.set("insets", new Insets(2, 0, 2, 0));
	msgArgType.set("visibleRows", new Integer(4));

	codeCard = new belvolio.jws.visual.rt.shadow.GBPanelShadow();
	codeCard.set("name", "codeCard");
	cardPanel.add(codeCard);
	// A single cell with row and column weight 1, so the text area added with fill=both fills the
	// whole card.
	int[] codeCardRowHeights = { 14, };
	codeCard.set("rowHeights", codeCardRowHeights);
	int[] codeCardColumnWidths = { 14, };
	codeCard.set("columnWidths", codeCardColumnWidths);
	codeCard.set("layoutName", "codeCard");
	codeCard.set("visible", Boolean.FALSE);
	double[] codeCardRowWeights = { 1.000000, };
	codeCard.set("rowWeights", codeCardRowWeights);
	double[] codeCardColumnWeights = { 1.000000, };
	codeCard.set("columnWeights", codeCardColumnWeights);

	code = new TextAreaShadow();
	code.set("name", "code");
	codeCard.add(code);
	code.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=0;y=0;fill=both"));

	gbpanel1 = new belvolio.jws.visual.rt.shadow.GBPanelShadow();
	gbpanel1.set("name", "gbpanel1");
	gbpanel2.add(gbpanel1);
	// One row and five columns: ok at x=0, apply at 1, reset at 2, cancel at 3, help at 4. The
	// first four columns have a 14-pixel base width and the last has 0; all column weights are 0.
	int[] gbpanel1RowHeights = { 14, };
	gbpanel1.set("rowHeights", gbpanel1RowHeights);
	// Placed in row 4 of gbpanel2, the bottom row below labelbar2.
	gbpanel1.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=0;y=4;fill=both"));
	int[] gbpanel1ColumnWidths = { 14, 14, 14, 14, 0, };
	gbpanel1.set("columnWidths", gbpanel1ColumnWidths);
	double[] gbpanel1RowWeights = { 0.000000, };
	gbpanel1.set("rowWeights", gbpanel1RowWeights);
	double[] gbpanel1ColumnWeights = { 0.000000, 0.000000, 0.000000, 0.000000, 0.000000, };
	gbpanel1.set("columnWeights", gbpanel1ColumnWeights);

	// Help is created first but sits in column 4, the rightmost button.
	help = new ButtonShadow();
	help.set("name", "help");
	gbpanel1.add(help);
	help.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=4;y=0"));
	help.set("text", I18N.getMsgNullCheck("Help"));

	ok = new ButtonShadow();
	ok.set("name", "ok");
	gbpanel1.add(ok);
	// OK sits in column 0, the leftmost button.
	ok.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=0;y=0"));
	ok.set("text", I18N.getMsgNullCheck("OK"));

	apply = new ButtonShadow();
	apply.set("name", "apply");
	gbpanel1.add(apply);
	apply.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=1;y=0"));
	apply.set("text", I18N.getMsgNullCheck("Apply"));

	reset = new ButtonShadow();
	reset.set("name", "reset");
	gbpanel1.add(reset);
	reset.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=2;y=0"));
	reset.set("text", I18N.getMsgNullCheck("Reset"));

	cancel = new ButtonShadow();
	cancel.set("name", "cancel");
	gbpanel1.add(cancel);
	cancel.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=3;y=0"));
	cancel.set("text", I18N.getMsgNullCheck("Cancel"));

	// Added last, yet placed in row 3 of gbpanel2, between the card panel and the buttons, because
	// the y value sets its place.
	labelbar2 = new belvolio.jws.visual.rt.shadow.LabelBarShadow();
	labelbar2.set("name", "labelbar2");
	gbpanel2.add(labelbar2);
	labelbar2.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=0;y=3;fill=horizontal"));

    }

    /**
     * Looks up a Converter by the type name; "[Ljava.lang.String;" is the JVM name for String[].
     * The whole value string is handed to convertFromString, so breaking it at commas is left to
     * that converter, and its return value is passed straight back to the caller.
     */
    private Object convert(String type, String value) {
        Converter converter = Converter.getConverter(type);
        return converter.convertFromString(value);
    }
}
