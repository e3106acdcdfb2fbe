/*
 * Builds the merge dialog's fixed component tree out of shadow objects. Each one is created,
 * named, added to its parent container, placed with a GBConstraints string and given its text
 * through I18N keys. The outer grid stacks the intro labels, the clash count, separators, the
 * per-entry editor, the button row and a status bar. MergeDialog reads the public fields to fill
 * in the labels, read the checkbox and field state, and tell which widget sent a message.
 */
package belvolio.jws.visual.designer.dialog;

import java.awt.Dimension;
import java.awt.Point;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.rt.awt.GBConstraints;
import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.shadow.CheckboxPanelShadow;
import belvolio.jws.visual.rt.shadow.GBPanelShadow;
import belvolio.jws.visual.rt.shadow.GenericComponentShadow;
import belvolio.jws.visual.rt.shadow.LabelBarShadow;
import belvolio.jws.visual.rt.shadow.java.awt.ButtonShadow;
import belvolio.jws.visual.rt.shadow.java.awt.CheckboxShadow;
import belvolio.jws.visual.rt.shadow.java.awt.DialogShadow;
import belvolio.jws.visual.rt.shadow.java.awt.LabelShadow;
import belvolio.jws.visual.rt.shadow.java.awt.TextFieldShadow;
import belvolio.jws.visual.rt.type.AlignmentEnum;
import belvolio.jws.visual.rt.type.AnchorEnum;
import belvolio.jws.visual.rt.type.Converter;

public class MergeDialogRoot extends Root {

    /**
     * Public so the owning group can reach each widget directly; every widget built here gets a
     * "name" attribute equal to its field name.
     */
    public DialogShadow mergeDialog;
    public GBPanelShadow gbpanel2;
    public GenericComponentShadow statusBar;
    public GBPanelShadow gbpanel3;
    public ButtonShadow proceedButton;
    public ButtonShadow cancelButton;
    public ButtonShadow backButton;
    public ButtonShadow nextButton;
    public ButtonShadow help;
    public LabelShadow label1;
    public LabelShadow label2;
    public LabelShadow label3;
    public LabelShadow label4;
    public LabelBarShadow labelbar1;
    public LabelBarShadow labelbar2;
    public LabelBarShadow labelbar3;
    public GBPanelShadow gbpanel5;
    public CheckboxPanelShadow checkboxpanel1;
    public CheckboxShadow autoCheck;
    public CheckboxShadow renameCheck;
    public GBPanelShadow gbpanel4;
    public Root root1;
    public TextFieldShadow renameField;
    public LabelShadow nameLabel;
    public LabelShadow numberLabel;
    public LabelShadow conflictLabel;

    /**
     * The group passed in becomes this root's owner; MergeDialog passes itself and compares
     * msg.target against these fields.
     */
    public MergeDialogRoot(Group group) {
        setGroup(group);

        mergeDialog = new DialogShadow();
        mergeDialog.set("name", "mergeDialog");
        add(mergeDialog);
        // Fixed screen position (311, 44) and a layout size of 845 by 500 for the top-level
        // dialog.
        mergeDialog.set("location", new Point(311, 44));
        mergeDialog.set("title", I18N.getMsgNullCheck("Resolve__GUI__Merge__Conflicts"));
        mergeDialog.set("layoutSize", new Dimension(845, 500));

        gbpanel2 = new GBPanelShadow();
        gbpanel2.set("name", "gbpanel2");
        mergeDialog.add(gbpanel2);
        // Eleven rows, y=0 to 10, in one column: labels at 0-1, the clash count at 2, a separator
        // at 3, labels at 4-5, a separator at 6, the per-entry editor at 7, a separator at 8,
        // buttons at 9 and the status bar at 10.
        int[] gbpanel2RowHeights = {14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14};
        gbpanel2.set("rowHeights", gbpanel2RowHeights);
        gbpanel2.set("GBConstraints", new GBConstraints("x=0;y=0;fill=both"));
        int[] gbpanel2ColumnWidths = {14};
        gbpanel2.set("columnWidths", gbpanel2ColumnWidths);
        // Only row 7 has weight 1.0, so extra height goes to the per-entry editor. The single
        // column has weight 1.0, so content stretches with the dialog's width.
        double[] gbpanel2RowWeights = {0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 1.0D, 0.0D, 0.0D, 0.0D};
        gbpanel2.set("rowWeights", gbpanel2RowWeights);
        double[] gbpanel2ColumnWeights = {1.0D};
        gbpanel2.set("columnWeights", gbpanel2ColumnWeights);

        statusBar = new GenericComponentShadow();
        statusBar.set("name", "statusBar");
        gbpanel2.add(statusBar);
        // Bottom row, stretched across the full width.
        statusBar.set("GBConstraints", new GBConstraints("x=0;y=10;fill=horizontal"));
        // The class attribute makes the body a StatusBar. MergeDialog.setStatusBar casts getBody()
        // to that type, so a different class here would fail the cast.
        statusBar.set("class", "belvolio.jws.visual.rt.awt.StatusBar");

        gbpanel3 = new GBPanelShadow();
        gbpanel3.set("name", "gbpanel3");
        gbpanel2.add(gbpanel3);
        int[] gbpanel3RowHeights = {14};
        gbpanel3.set("rowHeights", gbpanel3RowHeights);
        gbpanel3.set("GBConstraints", new GBConstraints("x=0;y=9;fill=both"));
        // Five columns for the buttons: Back at x=0, Next at 1, Proceed at 2, Cancel at 3 and Help
        // at 4. Every column weight is zero, so no column takes the extra width.
        int[] gbpanel3ColumnWidths = {14, 14, 14, 14, 0};
        gbpanel3.set("columnWidths", gbpanel3ColumnWidths);
        double[] gbpanel3RowWeights = {0.0D};
        gbpanel3.set("rowWeights", gbpanel3RowWeights);
        double[] gbpanel3ColumnWeights = {0.0D, 0.0D, 0.0D, 0.0D, 0.0D};
        gbpanel3.set("columnWeights", gbpanel3ColumnWeights);

        proceedButton = new ButtonShadow();
        proceedButton.set("name", "proceedButton");
        gbpanel3.add(proceedButton);
        // Proceed and Help have no fill, while Back, Next and Cancel fill vertically within their
        // cells.
        proceedButton.set("GBConstraints", new GBConstraints("x=2;y=0"));
        proceedButton.set("text", I18N.getMsgNullCheck("Proceed__with__Import"));

        cancelButton = new ButtonShadow();
        cancelButton.set("name", "cancelButton");
        gbpanel3.add(cancelButton);
        cancelButton.set("GBConstraints", new GBConstraints("x=3;y=0;fill=vertical"));
        cancelButton.set("text", I18N.getMsgNullCheck("Cancel"));

        backButton = new ButtonShadow();
        backButton.set("name", "backButton");
        gbpanel3.add(backButton);
        backButton.set("GBConstraints", new GBConstraints("x=0;y=0;fill=vertical"));
        backButton.set("text", I18N.getMsgNullCheck("<__Back"));

        nextButton = new ButtonShadow();
        nextButton.set("name", "nextButton");
        gbpanel3.add(nextButton);
        nextButton.set("GBConstraints", new GBConstraints("x=1;y=0;fill=vertical"));
        nextButton.set("text", I18N.getMsgNullCheck("Next__>"));

        help = new ButtonShadow();
        help.set("name", "help");
        gbpanel3.add(help);
        help.set("GBConstraints", new GBConstraints("x=4;y=0"));
        help.set("text", I18N.getMsgNullCheck("Help"));

        // Labels 1 and 2 form two left-aligned lines of one sentence about the clash, and labels 3
        // and 4 do the same for the note on automatic renaming.
        label1 = new LabelShadow();
        label1.set("name", "label1");
        gbpanel2.add(label1);
        label1.set("GBConstraints", new GBConstraints("x=0;y=0;fill=horizontal"));
        label1.set("text", I18N.getMsgNullCheck("The__imported__interface__contains__components__with"));
        label1.set("alignment", new AlignmentEnum("left"));

        label2 = new LabelShadow();
        label2.set("name", "label2");
        gbpanel2.add(label2);
        label2.set("GBConstraints", new GBConstraints("x=0;y=1;fill=horizontal"));
        label2.set("text", I18N.getMsgNullCheck("names__that__collide__with__those__in__the__current__interface."));
        label2.set("alignment", new AlignmentEnum("left"));

        label3 = new LabelShadow();
        label3.set("name", "label3");
        gbpanel2.add(label3);
        label3.set("GBConstraints", new GBConstraints("x=0;y=4;fill=horizontal"));
        label3.set("text", I18N.getMsgNullCheck("Unique__names__for__the__new__components__will__be"));
        label3.set("alignment", new AlignmentEnum("left"));

        label4 = new LabelShadow();
        label4.set("name", "label4");
        gbpanel2.add(label4);
        label4.set("GBConstraints", new GBConstraints("x=0;y=5;fill=horizontal"));
        label4.set("text", I18N.getMsgNullCheck("automatically__chosen__unless__you__rename__them__below."));
        label4.set("alignment", new AlignmentEnum("left"));

        // Separators at rows 3, 6 and 8 divide the intro text, the per-entry editor and the button
        // row.
        labelbar1 = new LabelBarShadow();
        labelbar1.set("name", "labelbar1");
        gbpanel2.add(labelbar1);
        labelbar1.set("GBConstraints", new GBConstraints("x=0;y=3;fill=horizontal"));

        labelbar2 = new LabelBarShadow();
        labelbar2.set("name", "labelbar2");
        gbpanel2.add(labelbar2);
        labelbar2.set("GBConstraints", new GBConstraints("x=0;y=6;fill=horizontal"));

        labelbar3 = new LabelBarShadow();
        labelbar3.set("name", "labelbar3");
        gbpanel2.add(labelbar3);
        labelbar3.set("GBConstraints", new GBConstraints("x=0;y=8;fill=horizontal"));

        gbpanel5 = new GBPanelShadow();
        gbpanel5.set("name", "gbpanel5");
        gbpanel2.add(gbpanel5);
        // Two rows by two columns: row 0 shows the entry number and the clashing name, and row 1
        // holds the choice panel. Only column 1 has weight 1.0, so the name label takes the spare
        // width.
        int[] gbpanel5RowHeights = {14, 14};
        gbpanel5.set("rowHeights", gbpanel5RowHeights);
        gbpanel5.set("GBConstraints", new GBConstraints("x=0;y=7;fill=both"));
        int[] gbpanel5ColumnWidths = {14, 14};
        gbpanel5.set("columnWidths", gbpanel5ColumnWidths);
        double[] gbpanel5RowWeights = {0.0D, 0.0D};
        gbpanel5.set("rowWeights", gbpanel5RowWeights);
        double[] gbpanel5ColumnWeights = {0.0D, 1.0D};
        gbpanel5.set("columnWeights", gbpanel5ColumnWeights);

        checkboxpanel1 = new CheckboxPanelShadow();
        checkboxpanel1.set("name", "checkboxpanel1");
        gbpanel5.add(checkboxpanel1);
        int[] checkboxpanel1RowHeights = {14, 14};
        checkboxpanel1.set("rowHeights", checkboxpanel1RowHeights);
        // width=2 lets the choice panel span both columns of gbpanel5.
        checkboxpanel1.set("GBConstraints", new GBConstraints("x=0;y=1;width=2;fill=both"));
        // Three columns by two rows: autoCheck spans columns 0-1 of row 0, and row 1 pairs
        // renameCheck with the panel that holds the text field.
        int[] checkboxpanel1ColumnWidths = {14, 14, 14};
        checkboxpanel1.set("columnWidths", checkboxpanel1ColumnWidths);
        checkboxpanel1.set("anchor", new AnchorEnum("east"));
        double[] checkboxpanel1RowWeights = {0.0D, 0.0D};
        checkboxpanel1.set("rowWeights", checkboxpanel1RowWeights);
        double[] checkboxpanel1ColumnWeights = {0.0D, 0.0D, 0.0D};
        checkboxpanel1.set("columnWeights", checkboxpanel1ColumnWeights);

        autoCheck = new CheckboxShadow();
        autoCheck.set("name", "autoCheck");
        // MergeDialog only ever sets state TRUE on one of the two checkboxes, and it reads
        // renameCheck's state to decide whether the typed name is used.
        checkboxpanel1.add(autoCheck);
        autoCheck.set("GBConstraints", new GBConstraints("x=0;y=0;width=2"));
        autoCheck.set("text", I18N.getMsgNullCheck("Automatically__generate__a__new__name__during__the__merge"));
        autoCheck.set("anchor", new AnchorEnum("west"));

        renameCheck = new CheckboxShadow();
        renameCheck.set("name", "renameCheck");
        checkboxpanel1.add(renameCheck);
        renameCheck.set("GBConstraints", new GBConstraints("x=0;y=1"));
        renameCheck.set("text", I18N.getMsgNullCheck("Use__this__name-co-"));
        renameCheck.set("anchor", new AnchorEnum("west"));

        // A one-cell panel whose only column has weight 1.0, so the text field beside renameCheck
        // widens to fill the row.
        gbpanel4 = new GBPanelShadow();
        gbpanel4.set("name", "gbpanel4");
        checkboxpanel1.add(gbpanel4);
        int[] gbpanel4RowHeights = {14};
        gbpanel4.set("rowHeights", gbpanel4RowHeights);
        gbpanel4.set("GBConstraints", new GBConstraints("x=1;y=1;fill=both"));
        int[] gbpanel4ColumnWidths = {14};
        gbpanel4.set("columnWidths", gbpanel4ColumnWidths);
        gbpanel4.set("anchor", new AnchorEnum("west"));
        double[] gbpanel4RowWeights = {0.0D};
        gbpanel4.set("rowWeights", gbpanel4RowWeights);
        double[] gbpanel4ColumnWeights = {1.0D};
        gbpanel4.set("columnWeights", gbpanel4ColumnWeights);

        renameField = new TextFieldShadow();
        renameField.set("name", "renameField");
        gbpanel4.add(renameField);
        renameField.set("GBConstraints", new GBConstraints("x=0;y=0;fill=horizontal"));
        // Preferred width of 25 character columns.
        renameField.set("numColumns", new Integer(25));

        nameLabel = new LabelShadow();
        nameLabel.set("name", "nameLabel");
        gbpanel5.add(nameLabel);
        nameLabel.set("GBConstraints", new GBConstraints("x=1;y=0;fill=horizontal"));
        // Placeholder; setProblemNumber replaces it with the current clash's "name" attribute.
        nameLabel.set("text", I18N.getMsgNullCheck("<name>"));
        nameLabel.set("alignment", new AlignmentEnum("left"));
        nameLabel.set("anchor", new AnchorEnum("west"));

        numberLabel = new LabelShadow();
        numberLabel.set("name", "numberLabel");
        gbpanel5.add(numberLabel);
        numberLabel.set("GBConstraints", new GBConstraints("x=0;y=0"));
        // Placeholder; setProblemNumber replaces it with the 1-based position, so index 0 shows as
        // 1.
        numberLabel.set("text", I18N.getMsgNullCheck("<#>"));
        numberLabel.set("alignment", new AlignmentEnum("left"));

        conflictLabel = new LabelShadow();
        conflictLabel.set("name", "conflictLabel");
        gbpanel2.add(conflictLabel);
        conflictLabel.set("GBConstraints", new GBConstraints("x=0;y=2;fill=horizontal"));
        // Placeholder; reset() replaces it with text built from the number of clashes.
        conflictLabel.set("text", I18N.getMsgNullCheck("There__are__#__names__in__conflict."));
        conflictLabel.set("alignment", new AlignmentEnum("left"));
        conflictLabel.set("anchor", new AnchorEnum("northwest"));
    }

    /**
     * Looks up the Converter registered for the type name and parses the string into a value of
     * that type.
     */
    private Object convert(String type, String value) {
        return Converter.getConverter(type).convertFromString(value);
    }

}
