/*
 * Builds the shadow tree for the dialog that GBPanelArrayEditor drives: a dialog frame holding one
 * grid panel with six stacked rows. The rows hold the name and label fields, a bar, the
 * insert/delete/move strip, the item list, a second bar and the OK/Apply/Reset/Cancel/Help row.
 * For each widget, the constructor creates the shadow, names it, adds it to its parent, then sets
 * its grid constraints and other attributes. The editor reaches the widgets through the public
 * fields. It reads and writes the two text fields, toggles buttons as the list selection changes,
 * hides the label row for flow containers, and casts the list's body to TextList.
 */
package belvolio.jws.visual.designer.edit;

import java.awt.Dimension;
import java.awt.Point;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.rt.awt.GBConstraints;
import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.shadow.GBPanelShadow;
import belvolio.jws.visual.rt.shadow.GenericComponentShadow;
import belvolio.jws.visual.rt.shadow.ImageButtonShadow;
import belvolio.jws.visual.rt.shadow.LabelBarShadow;
import belvolio.jws.visual.rt.shadow.java.awt.ButtonShadow;
import belvolio.jws.visual.rt.shadow.java.awt.DialogShadow;
import belvolio.jws.visual.rt.shadow.java.awt.LabelShadow;
import belvolio.jws.visual.rt.shadow.java.awt.TextFieldShadow;
import belvolio.jws.visual.rt.type.Converter;
import belvolio.jws.visual.rt.type.ImageRef;

public class GBPanelArrayEditorRoot extends Root {

    public Root root1;
    public LabelBarShadow labelbar2, labelbar1;
    public GBPanelShadow gbpanel2;
    public GBPanelShadow gbpanel3;
    public TextFieldShadow labelField;
    public LabelShadow labelLabel;
    public TextFieldShadow nameField;
    public LabelShadow nameLabel;
    /**
     * A generic shadow whose body class is set by name further down;
     * GBPanelArrayEditor.createGroup casts getBody() to TextList, so that class string and the
     * cast must agree.
     */
    public GenericComponentShadow list;
    public GBPanelShadow gbpanel1;
    public ButtonShadow help;
    public ButtonShadow cancel;
    public ButtonShadow reset;
    public ButtonShadow apply;
    public ButtonShadow ok;
    public GBPanelShadow gbpanel4;
    public ImageButtonShadow uparrow;
    public ImageButtonShadow downarrow;
    public ButtonShadow delete;
    public ButtonShadow insert;
    public DialogShadow frame;

    public GBPanelArrayEditorRoot(Group group) {
        super();
        // GBPanelArrayEditor.initRoot passes itself as the group, so this root belongs to that
        // editor.
        setGroup(group);
        frame = new DialogShadow();
        frame.set("name", "frame");
        this.add(frame);
        frame.set("location", new Point(313, 82));
        frame.set("title", I18N.getMsgNullCheck("Edit__Cards"));
        frame.set("layoutSize", new Dimension(753, 802));
        gbpanel2 = new GBPanelShadow();
        gbpanel2.set("name", "gbpanel2");
        frame.add(gbpanel2);
        // One row per stacked section: row 0 holds the name/label fields, row 1 the upper bar, row
        // 2 the button strip, row 3 the list, row 4 the lower bar and row 5 the dialog buttons;
        // adding a section needs an entry here and in the row weights.
        int[] gbpanel2RowHeights = new int[] { 14,
                                               14,
                                               14,
                                               14,
                                               14,
                                               14 };
        gbpanel2.set("rowHeights", gbpanel2RowHeights);
        gbpanel2.set("GBConstraints", new GBConstraints("x=0;y=0;fill=both"));
        int[] gbpanel2ColumnWidths = new int[] { 14 };
        gbpanel2.set("columnWidths", gbpanel2ColumnWidths);
        // Only row 3, the list, has a non-zero weight, so extra height from enlarging the dialog
        // goes to the list while the field and button rows keep their height.
        double[] gbpanel2RowWeights = new double[] { 0.0,
                                                     0.0,
                                                     0.0,
                                                     1.0,
                                                     0.0,
                                                     0.0 };
        gbpanel2.set("rowWeights", gbpanel2RowWeights);
        double[] gbpanel2ColumnWeights = new double[] { 1.0 };
        gbpanel2.set("columnWeights", gbpanel2ColumnWeights);
        list = new GenericComponentShadow();
        list.set("name", "list");
        gbpanel2.add(list);
        list.set("GBConstraints", new GBConstraints("x=0;y=3;fill=both"));
        list.set("class", "belvolio.jws.visual.rt.awt.TextList");
        gbpanel4 = new GBPanelShadow();
        gbpanel4.set("name", "gbpanel4");
        gbpanel2.add(gbpanel4);
        int[] gbpanel4RowHeights = new int[] { 14 };
        gbpanel4.set("rowHeights", gbpanel4RowHeights);
        gbpanel4.set("GBConstraints", new GBConstraints("x=0;y=2;fill=both"));
        // Five columns: insert at x=0, delete at x=1, nothing placed at x=2, and the up and down
        // arrows at x=3 and x=4.
        int[] gbpanel4ColumnWidths = new int[] { 14,
                                                 14,
                                                 14,
                                                 14,
                                                 14 };
        gbpanel4.set("columnWidths", gbpanel4ColumnWidths);
        double[] gbpanel4RowWeights = new double[] { 0.0 };
        gbpanel4.set("rowWeights", gbpanel4RowWeights);
        // The empty middle column is the only weighted one, so spare width opens a gap there,
        // keeping insert and delete at the left and the arrows at the right.
        double[] gbpanel4ColumnWeights = new double[] { 0.0,
                                                        0.0,
                                                        1.0,
                                                        0.0,
                                                        0.0 };
        gbpanel4.set("columnWeights", gbpanel4ColumnWeights);
        insert = new ButtonShadow();
        insert.set("name", "insert");
        gbpanel4.add(insert);
        insert.set("GBConstraints", new GBConstraints("x=0;y=0"));
        insert.set("text", I18N.getMsgNullCheck("Insert"));
        delete = new ButtonShadow();
        delete.set("name", "delete");
        gbpanel4.add(delete);
        delete.set("GBConstraints", new GBConstraints("x=1;y=0"));
        // Delete and both arrows start disabled because the list opens with nothing selected; the
        // editor's select() enables or disables them through enableComponents and
        // disableComponents as the selection changes.
        delete.set("enabled", Boolean.FALSE);
        delete.set("text", I18N.getMsgNullCheck("Delete"));
        uparrow = new ImageButtonShadow();
        uparrow.set("name", "uparrow");
        gbpanel4.add(uparrow);
        uparrow.set("GBConstraints", new GBConstraints("x=3;y=0"));
        uparrow.set("enabled", Boolean.FALSE);
        uparrow.set("image", new ImageRef("../lib/visual/images/designer/uparrow.gif;16x16"));
        downarrow = new ImageButtonShadow();
        downarrow.set("name", "downarrow");
        gbpanel4.add(downarrow);
        downarrow.set("GBConstraints", new GBConstraints("x=4;y=0"));
        downarrow.set("enabled", Boolean.FALSE);
        downarrow.set("image", new ImageRef("../lib/visual/images/designer/downarrow.gif;16x16"));
        gbpanel1 = new GBPanelShadow();
        gbpanel1.set("name", "gbpanel1");
        gbpanel2.add(gbpanel1);
        int[] gbpanel1RowHeights = new int[] { 14 };
        gbpanel1.set("rowHeights", gbpanel1RowHeights);
        // Placed in row 5, the last row of gbpanel2, below the lower bar.
        gbpanel1.set("GBConstraints", new GBConstraints("x=0;y=5;fill=both"));
        int[] gbpanel1ColumnWidths = new int[] { 14,
                                                 14,
                                                 14,
                                                 14,
                                                 0 };
        gbpanel1.set("columnWidths", gbpanel1ColumnWidths);
        double[] gbpanel1RowWeights = new double[] { 0.0 };
        gbpanel1.set("rowWeights", gbpanel1RowWeights);
        // Every column weight is zero, so none of the five dialog-button columns is given extra
        // width when the dialog widens.
        double[] gbpanel1ColumnWeights = new double[] { 0.0,
                                                        0.0,
                                                        0.0,
                                                        0.0,
                                                        0.0 };
        gbpanel1.set("columnWeights", gbpanel1ColumnWeights);
        ok = new ButtonShadow();
        ok.set("name", "ok");
        gbpanel1.add(ok);
        ok.set("GBConstraints", new GBConstraints("x=0;y=0"));
        ok.set("text", I18N.getMsgNullCheck("OK"));
        apply = new ButtonShadow();
        apply.set("name", "apply");
        gbpanel1.add(apply);
        apply.set("GBConstraints", new GBConstraints("x=1;y=0"));
        apply.set("text", I18N.getMsgNullCheck("Apply"));
        reset = new ButtonShadow();
        reset.set("name", "reset");
        gbpanel1.add(reset);
        reset.set("GBConstraints", new GBConstraints("x=2;y=0"));
        reset.set("text", I18N.getMsgNullCheck("Reset"));
        cancel = new ButtonShadow();
        cancel.set("name", "cancel");
        gbpanel1.add(cancel);
        cancel.set("GBConstraints", new GBConstraints("x=3;y=0"));
        cancel.set("text", I18N.getMsgNullCheck("Cancel"));
        // GBPanelArrayEditor.initRoot sets this button's visible attribute from whether designer
        // help is available, and its action shows the help topic chosen in initGroup.
        help = new ButtonShadow();
        help.set("name", "help");
        gbpanel1.add(help);
        help.set("GBConstraints", new GBConstraints("x=4;y=0"));
        help.set("text", I18N.getMsgNullCheck("Help"));
        gbpanel3 = new GBPanelShadow();
        gbpanel3.set("name", "gbpanel3");
        gbpanel2.add(gbpanel3);
        // Two rows: the name caption and field on row 0, the label caption and field on row 1;
        // initGroup in the editor hides the row 1 widgets for FlowPanelShadow containers.
        int[] gbpanel3RowHeights = new int[] { 0,
                                               0 };
        gbpanel3.set("rowHeights", gbpanel3RowHeights);
        gbpanel3.set("GBConstraints", new GBConstraints("x=0;y=0;fill=both"));
        int[] gbpanel3ColumnWidths = new int[] { 14,
                                                 14 };
        gbpanel3.set("columnWidths", gbpanel3ColumnWidths);
        double[] gbpanel3RowWeights = new double[] { 0.0,
                                                     0.0 };
        gbpanel3.set("rowWeights", gbpanel3RowWeights);
        // Column 1 is the only weighted column and both text fields fill horizontally, so the
        // fields take all spare width while the captions in column 0 stay narrow.
        double[] gbpanel3ColumnWeights = new double[] { 0.0,
                                                        1.0 };
        gbpanel3.set("columnWeights", gbpanel3ColumnWeights);
        nameLabel = new LabelShadow();
        nameLabel.set("name", "nameLabel");
        gbpanel3.add(nameLabel);
        nameLabel.set("GBConstraints", new GBConstraints("x=0;y=0"));
        nameLabel.set("text", I18N.getMsgNullCheck("Name"));
        labelLabel = new LabelShadow();
        labelLabel.set("name", "labelLabel");
        gbpanel3.add(labelLabel);
        labelLabel.set("GBConstraints", new GBConstraints("x=0;y=1"));
        labelLabel.set("text", I18N.getMsgNullCheck("Label"));
        nameField = new TextFieldShadow();
        nameField.set("name", "nameField");
        gbpanel3.add(nameField);
        nameField.set("GBConstraints", new GBConstraints("x=1;y=0;fill=horizontal"));
        // Both fields start disabled with empty selection; the editor fills them in resetFields,
        // and it reads their text in apply() and keyUp() to record per-shadow entries in its name
        // and label tables.
        nameField.set("enabled", Boolean.FALSE);
        labelField = new TextFieldShadow();
        labelField.set("name", "labelField");
        gbpanel3.add(labelField);
        labelField.set("GBConstraints", new GBConstraints("x=1;y=1;fill=horizontal"));
        labelField.set("enabled", Boolean.FALSE);
        labelbar1 = new LabelBarShadow();
        labelbar1.set("name", "labelbar1");
        gbpanel2.add(labelbar1);
        // The two label bars occupy rows 1 and 4, one between the fields and the button strip, the
        // other between the list and the dialog buttons.
        labelbar1.set("GBConstraints", new GBConstraints("x=0;y=1;fill=horizontal"));
        labelbar2 = new LabelBarShadow();
        labelbar2.set("name", "labelbar2");
        gbpanel2.add(labelbar2);
        labelbar2.set("GBConstraints", new GBConstraints("x=0;y=4;fill=horizontal"));
    }

    private Object convert(String type, String value) {
        return Converter.getConverter(type).convertFromString(value);
    }

}
