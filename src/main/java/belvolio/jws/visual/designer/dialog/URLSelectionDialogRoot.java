/*
 * Builds the shadow tree of a modal URL dialog: a label and text field on row 0, a label bar on
 * row 1 and a row-2 panel with Import and Cancel buttons. URLSelectionDialog reads the field text
 * and tells the buttons apart through the public fields. It also replaces the button text and the
 * title at show time according to merge.
 */
package belvolio.jws.visual.designer.dialog;

import java.awt.Dimension;
import java.awt.Point;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.rt.awt.GBConstraints;
import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.shadow.GBPanelShadow;
import belvolio.jws.visual.rt.shadow.LabelBarShadow;
import belvolio.jws.visual.rt.shadow.java.awt.ButtonShadow;
import belvolio.jws.visual.rt.shadow.java.awt.DialogShadow;
import belvolio.jws.visual.rt.shadow.java.awt.LabelShadow;
import belvolio.jws.visual.rt.shadow.java.awt.TextFieldShadow;
import belvolio.jws.visual.rt.type.AnchorEnum;
import belvolio.jws.visual.rt.type.Converter;

public class URLSelectionDialogRoot extends Root {
    public GBPanelShadow gbpanel2;
    public GBPanelShadow gbpanel3;
    public LabelShadow label1;
    public LabelBarShadow labelbar2;
    public Root root1;
    public ButtonShadow urlSelectionApply;
    public ButtonShadow urlSelectionCancel;
    public DialogShadow urlSelectionDialog;
    public TextFieldShadow urlSelectionText;

    public URLSelectionDialogRoot(Group group) {
        setGroup(group);

        urlSelectionDialog = new DialogShadow();
        urlSelectionDialog.set("name", "urlSelectionDialog");
        add(urlSelectionDialog);
        urlSelectionDialog.set("location", new Point(306, 35));
        urlSelectionDialog.set("title",
            I18N.getMsgNullCheck("Import__URL"));
        // Modal, so the dialog blocks input to other windows while it is open.
        urlSelectionDialog.set("modal", Boolean.TRUE);
        urlSelectionDialog.set("layoutSize", new Dimension(700, 500));

        gbpanel2 = new GBPanelShadow();
        gbpanel2.set("name", "gbpanel2");
        urlSelectionDialog.add(gbpanel2);
        // Only row 1 has weight, so extra height goes to the label bar row, and its south anchor
        // keeps the bar down against the buttons.
        int[] gbpanel2RowHeights = { 14 , 14 , 14 };
        gbpanel2.set("rowHeights", gbpanel2RowHeights);
        gbpanel2.set("GBConstraints", new GBConstraints(
            "x=0;y=0;fill=both") );
        int[] gbpanel2ColumnWidths = { 14 , 14 };
        gbpanel2.set("columnWidths", gbpanel2ColumnWidths);
        double[] gbpanel2RowWeights = { 0.0 , 1.0 , 0.0 };
        gbpanel2.set("rowWeights", gbpanel2RowWeights);
        // Column 1, the text field, takes all extra width; column 0 keeps the label at its natural
        // size.
        double[] gbpanel2ColumnWeights = { 0.0 , 1.0 };
        gbpanel2.set("columnWeights", gbpanel2ColumnWeights);

        urlSelectionText = new TextFieldShadow();
        urlSelectionText.set("name", "urlSelectionText");
        gbpanel2.add(urlSelectionText);
        urlSelectionText.set("GBConstraints", new GBConstraints(
            "x=1;y=0;fill=horizontal") );
        // A numColumns of 30 sets the field's preferred width in characters.
        urlSelectionText.set("numColumns", new Integer(30));

        label1 = new LabelShadow();
        label1.set("name", "label1");
        gbpanel2.add(label1);
        label1.set("GBConstraints", new GBConstraints(
            "x=0;y=0") );
        label1.set("text", I18N.getMsgNullCheck("URL-co-"));

        labelbar2 = new LabelBarShadow();
        labelbar2.set("name", "labelbar2");
        gbpanel2.add(labelbar2);
        // width=2 spans both columns, so the bar runs under both the label and the field.
        labelbar2.set("GBConstraints", new GBConstraints(
            "x=0;y=1;width=2;fill=horizontal") );
        labelbar2.set("anchor", new AnchorEnum("south"));

        gbpanel3 = new GBPanelShadow();
        gbpanel3.set("name", "gbpanel3");
        gbpanel2.add(gbpanel3);
        int[] gbpanel3RowHeights = { 14 };
        gbpanel3.set("rowHeights", gbpanel3RowHeights);
        // The button panel also spans both columns and fills its cell.
        gbpanel3.set("GBConstraints", new GBConstraints(
            "x=0;y=2;width=2;fill=both") );
        int[] gbpanel3ColumnWidths = { 14 , 14 };
        gbpanel3.set("columnWidths", gbpanel3ColumnWidths);
        double[] gbpanel3RowWeights = { 0.0 };
        gbpanel3.set("rowWeights", gbpanel3RowWeights);
        // Both button columns have zero weight, so the buttons keep their preferred size.
        double[] gbpanel3ColumnWeights = { 0.0 , 0.0 };
        gbpanel3.set("columnWeights", gbpanel3ColumnWeights);

        urlSelectionApply = new ButtonShadow();
        urlSelectionApply.set("name", "urlSelectionApply");
        gbpanel3.add(urlSelectionApply);
        urlSelectionApply.set("GBConstraints", new GBConstraints(
            "x=0;y=0") );
        // This Import text is replaced in showGroup according to merge.
        urlSelectionApply.set("text",
            I18N.getMsgNullCheck("Import"));

        urlSelectionCancel = new ButtonShadow();
        urlSelectionCancel.set("name", "urlSelectionCancel");
        gbpanel3.add(urlSelectionCancel);
        urlSelectionCancel.set("GBConstraints", new GBConstraints(
            "x=1;y=0") );
        urlSelectionCancel.set("text", I18N.getMsgNullCheck("Cancel"));
    }


    private Object convert(String value_type, String value_str) {
        return Converter.getConverter(value_type).convertFromString(value_str);
    }

}
