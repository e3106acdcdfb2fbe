/*
 * Builds the shadow objects that describe a font-selection dialog: a dialog holding an outer grid
 * panel, which stacks a control panel above a button panel. The control panel lays out name, style
 * and size columns, each with a label, a text field and a list, over a "Preview" panel with a
 * sample label and a divider bar. Every shadow is created, named, attached to its parent with add,
 * and then configured through string-keyed set calls. Localized text comes from I18N lookups, and
 * fonts and string arrays come from convert. The public fields keep references to the shadows so
 * code outside the constructor can reach them.
 */
package belvolio.jws.visual.designer.edit;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.rt.awt.GBConstraints;
import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.shadow.GBPanelShadow;
import belvolio.jws.visual.rt.shadow.LabelBarShadow;
import belvolio.jws.visual.rt.shadow.TextListShadow;
import belvolio.jws.visual.rt.shadow.java.awt.ButtonShadow;
import belvolio.jws.visual.rt.shadow.java.awt.DialogShadow;
import belvolio.jws.visual.rt.shadow.java.awt.LabelShadow;
import belvolio.jws.visual.rt.shadow.java.awt.TextFieldShadow;
import belvolio.jws.visual.rt.type.AlignmentEnum;
import belvolio.jws.visual.rt.type.AnchorEnum;
import belvolio.jws.visual.rt.type.Converter;
import belvolio.jws.visual.rt.type.ReliefEnum;

public
class FontEditorRoot extends Root
{
    /**
     * The group is set before any shadow is created or added, so the root is already tied to its
     * group when its first child, the frame, is attached.
     */
    public FontEditorRoot(Group group)
    {
        setGroup(group);

// FRAME (DialogShadow)

        frame = new DialogShadow();
        frame.set("name", "frame");

        // The frame is the only shadow added to the root itself; every other shadow hangs below it
        // through add calls on its parent panel.
        add(frame);

        frame.set("location", new Point(309, 40));

        frame.set("title", I18N.getMsgNullCheck("Font__Editor"));

        frame.set("layoutSize", new Dimension(743, 726));

        frame.set("layoutLocation", new Point(114, 0));

// GBPANEL1 (GBPanelShadow)

        gbpanel1 = new GBPanelShadow();
        gbpanel1.set("name", "gbpanel1");

        frame.add(gbpanel1);

        // The outer panel is a two-row, one-column grid. Row weights {1, 0} give row 0
        // (controlPanel) all spare vertical space, while row 1 (buttonPanel) keeps its natural
        // height.
        int[] gbpanel1RowHeights = { 14, 14 };

        gbpanel1.set("rowHeights", gbpanel1RowHeights);

        int[] gbpanel1ColumnWidths = { 14 };

        gbpanel1.set("columnWidths", gbpanel1ColumnWidths);

        double[] gbpanel1RowWeights = { 1, 0 };

        gbpanel1.set("rowWeights", gbpanel1RowWeights);

        double[] gbpanel1ColumnWeights = { 1 };

        gbpanel1.set("columnWeights", gbpanel1ColumnWeights);

// CONTROLPANEL (GBPanelShadow)

        controlPanel = new GBPanelShadow();
        controlPanel.set("name", "controlPanel");

        gbpanel1.add(controlPanel);

        // The control panel is six rows by three columns: row 0 holds the labels, row 1 the text
        // fields, row 2 the lists, row 3 the preview and row 5 the divider. No component in this
        // constructor is placed in row 4.
        int[] controlPanelRowHeights = { 14, 14, 14, 14, 14, 14 };

        controlPanel.set("rowHeights", controlPanelRowHeights);

        controlPanel.set("GBConstraints", new GBConstraints("x=0;y=0;fill=both"));

        int[] controlPanelColumnWidths = { 14, 14, 14 };

        controlPanel.set("columnWidths", controlPanelColumnWidths);

        // The top inset of 10 and bottom inset of 0 mirror buttonPanel's insets of 0 top and 10
        // bottom, so the two stacked panels share a single outer margin.
        controlPanel.set("insets", new Insets(10, 10, 0, 10));

        // Only row 3, the preview, has a non-zero weight, so a taller dialog grows the preview and
        // leaves the labels, fields, lists and divider at their natural heights.
        double[] controlPanelRowWeights = { 0, 0, 0, 1, 0, 0 };

        controlPanel.set("rowWeights", controlPanelRowWeights);

        // The equal weights of 1 split extra width evenly among the name, style and size columns.
        double[] controlPanelColumnWeights = { 1, 1, 1 };

        controlPanel.set("columnWeights", controlPanelColumnWeights);

// DIVIDERLABEL (LabelBarShadow)

        dividerLabel = new LabelBarShadow();
        dividerLabel.set("name", "dividerLabel");

        controlPanel.add(dividerLabel);

        // Sits in row 5 and spans all three columns (width=3), drawing a horizontal bar under the
        // preview.
        dividerLabel.set("GBConstraints", new GBConstraints("x=0;y=5;width=3;fill=horizontal"));

// GBPANEL3 (GBPanelShadow)

        gbpanel3 = new GBPanelShadow();
        gbpanel3.set("name", "gbpanel3");

        controlPanel.add(gbpanel3);

        int[] gbpanel3RowHeights = { 14 };

        gbpanel3.set("rowHeights", gbpanel3RowHeights);

        // Spans all three columns in row 3 and fills both ways, so it takes the space that
        // controlPanel's row weight hands to row 3.
        gbpanel3.set("GBConstraints", new GBConstraints("x=0;y=3;width=3;fill=both"));

        int[] gbpanel3ColumnWidths = { 14 };

        gbpanel3.set("columnWidths", gbpanel3ColumnWidths);

        gbpanel3.set("borderRelief", new ReliefEnum("groove"));

        gbpanel3.set("borderLabel", I18N.getMsgNullCheck("Preview"));

        gbpanel3.set("insets", new Insets(4, 5, 4, 5));

        // Dialog, plain, size 14 matches the "14" preselected in sizeList.
        gbpanel3.set("font", convert("java.awt.Font", "name=Dialog;style=plain;size=14"));

        double[] gbpanel3RowWeights = { 1 };

        gbpanel3.set("rowWeights", gbpanel3RowWeights);

        double[] gbpanel3ColumnWeights = { 1 };

        gbpanel3.set("columnWeights", gbpanel3ColumnWeights);

// SAMPLETEXTLABEL (LabelShadow)

        sampleTextLabel = new LabelShadow();
        sampleTextLabel.set("name", "sampleTextLabel");

        gbpanel3.add(sampleTextLabel);

        // ipady=58 adds internal vertical padding, so the sample text keeps a tall area even
        // before the panel is stretched.
        sampleTextLabel.set("GBConstraints", new GBConstraints("x=0;y=0;fill=both;ipady=58"));

        sampleTextLabel.set("text", I18N.getMsgNullCheck("Sample__Text"));

// NAMELABEL (LabelShadow)

        nameLabel = new LabelShadow();
        nameLabel.set("name", "nameLabel");

        controlPanel.add(nameLabel);

        nameLabel.set("GBConstraints", new GBConstraints("x=0;y=0;fill=horizontal"));

        nameLabel.set("text", I18N.getMsgNullCheck("Name-co-"));

        nameLabel.set("alignment", new AlignmentEnum("left"));

        nameLabel.set("anchor", new AnchorEnum("west"));

        nameLabel.set("font", convert("java.awt.Font", "name=Dialog;style=plain;size=14"));

// STYLELABEL (LabelShadow)

        styleLabel = new LabelShadow();
        styleLabel.set("name", "styleLabel");

        controlPanel.add(styleLabel);

        styleLabel.set("GBConstraints", new GBConstraints("x=1;y=0;fill=horizontal"));

        styleLabel.set("text", I18N.getMsgNullCheck("Style-co-"));

        styleLabel.set("alignment", new AlignmentEnum("left"));

        styleLabel.set("anchor", new AnchorEnum("west"));

        styleLabel.set("font", convert("java.awt.Font", "name=Dialog;style=plain;size=14"));

// POINTSIZELABEL (LabelShadow)

        pointsizeLabel = new LabelShadow();
        pointsizeLabel.set("name", "pointsizeLabel");

        controlPanel.add(pointsizeLabel);

        // Unlike the name and style labels, this label has no horizontal fill and relies on its
        // west anchor for placement.
        pointsizeLabel.set("GBConstraints", new GBConstraints("x=2;y=0"));

        pointsizeLabel.set("text", I18N.getMsgNullCheck("Size-co-"));

        pointsizeLabel.set("alignment", new AlignmentEnum("left"));

        pointsizeLabel.set("anchor", new AnchorEnum("west"));

        pointsizeLabel.set("font", convert("java.awt.Font", "name=Dialog;style=plain;size=14"));

// NAMELIST (TextListShadow)

        nameList = new TextListShadow();
        nameList.set("name", "nameList");

        controlPanel.add(nameList);

        // "[Ljava.lang.String;" is the JVM binary name of String[], so convert returns a string
        // array built from this text.
        nameList.set("items", convert("[Ljava.lang.String;", "item1,item2,item3,item4,item5"));

        nameList.set("GBConstraints", new GBConstraints("x=0;y=2;fill=horizontal"));

        nameList.set("insets", new Insets(0, 5, 0, 5));

        nameList.set("anchor", new AnchorEnum("west"));

        nameList.set("visibleRows", new Integer(3));

        // selectedItem and selectedItems are set to the same entry, so the single-selection and
        // multi-selection properties agree on item4.
        nameList.set("selectedItem", "item4");

        nameList.set("selectedItems", convert("[Ljava.lang.String;", "item4"));

// STYLELIST (TextListShadow)

        styleList = new TextListShadow();
        styleList.set("name", "styleList");

        controlPanel.add(styleList);

        styleList.set("items", convert("[Ljava.lang.String;", "Plain,Bold,Italic"));

        styleList.set("GBConstraints", new GBConstraints("x=1;y=2;fill=horizontal"));

        styleList.set("insets", new Insets(0, 5, 0, 5));

        styleList.set("anchor", new AnchorEnum("west"));

        styleList.set("visibleRows", new Integer(3));

        styleList.set("selectedItem", "Bold");

        styleList.set("selectedItems", convert("[Ljava.lang.String;", "Bold"));

// SIZELIST (TextListShadow)

        sizeList = new TextListShadow();
        sizeList.set("name", "sizeList");

        controlPanel.add(sizeList);

        // Point sizes are kept as strings because the list items are a String[]; the preselected
        // "14" must match one of these entries exactly.
        sizeList.set("items", convert("[Ljava.lang.String;", "8,10,12,14,16,18,24,36,48,96,128"));

        sizeList.set("GBConstraints", new GBConstraints("x=2;y=2;fill=horizontal"));

        sizeList.set("insets", new Insets(0, 5, 0, 5));

        sizeList.set("visibleRows", new Integer(3));

        sizeList.set("selectedItem", "14");

        sizeList.set("selectedItems", convert("[Ljava.lang.String;", "14"));

// NAMETEXT (TextFieldShadow)

        nameText = new TextFieldShadow();
        nameText.set("name", "nameText");

        controlPanel.add(nameText);

        // Each text field sits in row 1, directly above its list in row 2, and uses the same
        // 0/5/0/5 insets so their left and right edges line up.
        nameText.set("GBConstraints", new GBConstraints("x=0;y=1;fill=horizontal"));

        nameText.set("insets", new Insets(0, 5, 0, 5));

// STYLETEXT (TextFieldShadow)

        styleText = new TextFieldShadow();
        styleText.set("name", "styleText");

        controlPanel.add(styleText);

        styleText.set("GBConstraints", new GBConstraints("x=1;y=1;fill=horizontal"));

        styleText.set("insets", new Insets(0, 5, 0, 5));

// SIZETEXT (TextFieldShadow)

        sizeText = new TextFieldShadow();
        sizeText.set("name", "sizeText");

        controlPanel.add(sizeText);

        sizeText.set("GBConstraints", new GBConstraints("x=2;y=1;fill=horizontal"));

        sizeText.set("insets", new Insets(0, 5, 0, 5));

// BUTTONPANEL (GBPanelShadow)

        buttonPanel = new GBPanelShadow();
        buttonPanel.set("name", "buttonPanel");

        gbpanel1.add(buttonPanel);

        int[] buttonPanelRowHeights = { 14 };

        buttonPanel.set("rowHeights", buttonPanelRowHeights);

        buttonPanel.set("GBConstraints", new GBConstraints("x=0;y=1;fill=both"));

        // Five columns, one per button. Column 3, where cancel is placed, is given a width of 0
        // instead of 14.
        int[] buttonPanelColumnWidths = { 14, 14, 14, 0, 14 };

        buttonPanel.set("columnWidths", buttonPanelColumnWidths);

        buttonPanel.set("insets", new Insets(0, 10, 10, 10));

        double[] buttonPanelRowWeights = { 0 };

        buttonPanel.set("rowWeights", buttonPanelRowWeights);

        // All column weights are 0, so the buttons keep their preferred widths and extra
        // horizontal space is not given to any button column.
        double[] buttonPanelColumnWeights = { 0, 0, 0, 0, 0 };

        buttonPanel.set("columnWeights", buttonPanelColumnWeights);

// OK (ButtonShadow)

        ok = new ButtonShadow();
        ok.set("name", "ok");

        buttonPanel.add(ok);

        ok.set("GBConstraints", new GBConstraints("x=0;y=0"));

        ok.set("text", I18N.getMsgNullCheck("OK"));

// APPLY (ButtonShadow)

        apply = new ButtonShadow();
        apply.set("name", "apply");

        buttonPanel.add(apply);

        apply.set("GBConstraints", new GBConstraints("x=1;y=0"));

        apply.set("text", I18N.getMsgNullCheck("Apply"));

// RESET (ButtonShadow)

        reset = new ButtonShadow();
        reset.set("name", "reset");

        buttonPanel.add(reset);

        reset.set("GBConstraints", new GBConstraints("x=2;y=0"));

        reset.set("text", I18N.getMsgNullCheck("Reset"));

// CANCEL (ButtonShadow)

        cancel = new ButtonShadow();
        cancel.set("name", "cancel");

        buttonPanel.add(cancel);

        cancel.set("GBConstraints", new GBConstraints("x=3;y=0"));

        cancel.set("text", I18N.getMsgNullCheck("Cancel"));

// HELP (ButtonShadow)

        help = new ButtonShadow();
        help.set("name", "help");

        buttonPanel.add(help);

        help.set("GBConstraints", new GBConstraints("x=4;y=0"));

        help.set("text", I18N.getMsgNullCheck("Help"));

    }

    /**
     * Looks up the Converter registered for the type name and parses the text into a value of that
     * type. The result is returned as Object so it can be passed straight to set.
     */
    private Object convert(String type, String value)
    {
        return Converter.getConverter(type).convertFromString(value);
    }

    /**
     * The outer two-row panel that is the dialog's only direct child.
     */
    public GBPanelShadow gbpanel1;
    /**
     * The grid holding the label, field and list columns, the preview and the divider.
     */
    public GBPanelShadow controlPanel;
    public LabelBarShadow dividerLabel;
    public GBPanelShadow gbpanel3;
    public LabelShadow sampleTextLabel;
    public LabelShadow nameLabel;
    public LabelShadow styleLabel;
    public LabelShadow pointsizeLabel;
    /**
     * The lists start with their items and selection already set in the constructor.
     */
    public TextListShadow nameList;
    public TextListShadow styleList;
    public TextListShadow sizeList;
    /**
     * The text fields get only layout settings here and start with no text set.
     */
    public TextFieldShadow nameText;
    public TextFieldShadow styleText;
    public TextFieldShadow sizeText;
    /**
     * The row of five buttons below the control panel.
     */
    public GBPanelShadow buttonPanel;
    public ButtonShadow ok;
    public ButtonShadow apply;
    public ButtonShadow reset;
    public ButtonShadow cancel;
    public ButtonShadow help;
    public Root root1;
    /**
     * The top-level dialog. It is assigned in the constructor before any other shadow, and every
     * other field's shadow sits below it.
     */
    public DialogShadow frame;
}
