/*
 * Builds, in its constructor, the shadow tree of the new-window dialog: a dialog holding a grid
 * panel with the list in row 0, a label bar in row 1 and a button panel in row 2. Each shadow is
 * named, added to its parent and then given attributes, including GBConstraints strings that set
 * grid cell and fill. The public fields let NewWindowDialog reach the list and the Create, Cancel
 * and Help buttons.
 */
package belvolio.jws.visual.designer.dialog;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.rt.awt.GBConstraints;
import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.shadow.GBPanelShadow;
import belvolio.jws.visual.rt.shadow.GenericComponentShadow;
import belvolio.jws.visual.rt.shadow.LabelBarShadow;
import belvolio.jws.visual.rt.shadow.java.awt.ButtonShadow;
import belvolio.jws.visual.rt.shadow.java.awt.DialogShadow;
import belvolio.jws.visual.rt.type.Converter;

public class NewWindowDialogRoot extends Root {
    public ButtonShadow cancel;
    public ButtonShadow create;
    public DialogShadow dialog;
    public GBPanelShadow gbpanel1;
    public GBPanelShadow gbpanel2;
    public ButtonShadow help;
    public LabelBarShadow labelbar;
    public GenericComponentShadow list;
    public Root root1;

    /**
     * Links this root to its owning group before any shadow is added.
     */
    public NewWindowDialogRoot(Group group) {
        setGroup(group);

        dialog = new DialogShadow();
        dialog.set("name", "dialog");
        add(dialog);
        dialog.set("location", new Point(309, 52));
        // Titles and button texts come from I18N.getMsgNullCheck with message keys.
        dialog.set("title", I18N.getMsgNullCheck("New__Window"));
        dialog.set("layoutSize", new Dimension(700, 500));

        gbpanel1 = new GBPanelShadow();
        gbpanel1.set("name", "gbpanel1");
        dialog.add(gbpanel1);
        // Three rows hold the list, label bar and buttons; the row weights give all extra height
        // to row 0, so only the list grows when the dialog is resized.
        int[] gbpanel1RowHeights = { 14 , 14 , 14 };
        gbpanel1.set("rowHeights", gbpanel1RowHeights);
        gbpanel1.set("GBConstraints", new GBConstraints(
            "x=0;y=0;fill=both") );
        int[] gbpanel1ColumnWidths = { 14 };
        gbpanel1.set("columnWidths", gbpanel1ColumnWidths);
        double[] gbpanel1RowWeights = { 1.0 , 0.0 , 0.0 };
        gbpanel1.set("rowWeights", gbpanel1RowWeights);
        double[] gbpanel1ColumnWeights = { 1.0 };
        gbpanel1.set("columnWeights", gbpanel1ColumnWeights);

        list = new GenericComponentShadow();
        list.set("name", "list");
        gbpanel1.add(list);
        list.set("GBConstraints", new GBConstraints(
            "x=0;y=0;fill=both") );
        list.set("insets", new Insets(4, 4, 4, 4));
        // The generic shadow is told which class to instantiate, so gui.list.getBody() yields the
        // TextList that NewWindowDialog casts it to.
        list.set("class", "belvolio.jws.visual.rt.awt.TextList");

        gbpanel2 = new GBPanelShadow();
        gbpanel2.set("name", "gbpanel2");
        gbpanel1.add(gbpanel2);
        int[] gbpanel2RowHeights = { 14 };
        gbpanel2.set("rowHeights", gbpanel2RowHeights);
        gbpanel2.set("GBConstraints", new GBConstraints(
            "x=0;y=2;fill=both") );
        // Three columns hold Create, Cancel and Help from left to right; with zero weights none of
        // them stretches.
        int[] gbpanel2ColumnWidths = { 14 , 14 , 0 };
        gbpanel2.set("columnWidths", gbpanel2ColumnWidths);
        double[] gbpanel2RowWeights = { 0.0 };
        gbpanel2.set("rowWeights", gbpanel2RowWeights);
        double[] gbpanel2ColumnWeights = { 0.0 , 0.0 , 0.0 };
        gbpanel2.set("columnWeights", gbpanel2ColumnWeights);

        create = new ButtonShadow();
        create.set("name", "create");
        gbpanel2.add(create);
        create.set("GBConstraints", new GBConstraints(
            "x=0;y=0;fill=both") );
        // Create starts disabled until a list selection enables it.
        create.set("enabled", Boolean.FALSE);
        create.set("text", I18N.getMsgNullCheck("Create"));

        cancel = new ButtonShadow();
        cancel.set("name", "cancel");
        gbpanel2.add(cancel);
        cancel.set("GBConstraints", new GBConstraints(
            "x=1;y=0;fill=both") );
        cancel.set("text", I18N.getMsgNullCheck("Cancel"));

        help = new ButtonShadow();
        help.set("name", "help");
        gbpanel2.add(help);
        // Help gets no fill, unlike the other two buttons.
        help.set("GBConstraints", new GBConstraints(
            "x=2;y=0") );
        help.set("text", I18N.getMsgNullCheck("Help"));

        labelbar = new LabelBarShadow();
        labelbar.set("name", "labelbar");
        gbpanel1.add(labelbar);
        // The label bar separates list and buttons and stretches only horizontally.
        labelbar.set("GBConstraints", new GBConstraints(
            "x=0;y=1;fill=horizontal") );
    }


    private Object convert(String value_type, String value_str) {
        return Converter.getConverter(value_type).convertFromString(value_str);
    }

}
