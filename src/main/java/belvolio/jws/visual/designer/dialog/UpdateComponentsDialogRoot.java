/*
 * Builds the description tree for a dialog used to pick component classes to update. It does not
 * create any AWT widgets itself; it builds shadow objects configured through string-keyed
 * attributes. A dialog shadow holds one grid-bag panel. That panel holds a label, a multi-select
 * list, a label bar and three buttons in four rows and three columns. Each child is created,
 * named, added to its parent, and only then given its layout constraints and other attributes.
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
import belvolio.jws.visual.rt.shadow.java.awt.ListShadow;
import belvolio.jws.visual.rt.type.Converter;

public class UpdateComponentsDialogRoot extends Root {

    // children
    public DialogShadow updateComponentsDialog;
    /**
     * Grid-bag panel placed at x=0,y=0 with fill=both inside the dialog; every other child is
     * added to it.
     */
    public GBPanelShadow gbpanel2;
    public LabelShadow topLabel;
    public ListShadow componentClassList;
    public LabelBarShadow labelbar;
    public ButtonShadow update;
    public ButtonShadow cancel;
    public ButtonShadow help;
    public Root root1;

    /**
     * Sets the group before building any children, then adds each shadow to its parent before
     * configuring the rest of its attributes.
     */
    public UpdateComponentsDialogRoot(Group group) {
        setGroup(group);
        this.updateComponentsDialog = new DialogShadow();
        this.updateComponentsDialog.set("name", "updateComponentsDialog");
        this.add(updateComponentsDialog);
        this.updateComponentsDialog.set("title", I18N.getMsgNullCheck("Update__Component__Classes__in__Project"));
        this.updateComponentsDialog.set("layoutSize", new Dimension(700, 500));
        this.updateComponentsDialog.set("layoutLocation", new Point(42, 257));
        this.gbpanel2 = new GBPanelShadow();
        this.gbpanel2.set("name", "gbpanel2");
        this.updateComponentsDialog.add(gbpanel2);
        // Four row heights cover rows y=0..3 and three column widths cover columns x=0..2,
        // matching the constraints given to the children below.
        int[] rowHeights = { 14, 14, 14, 14 };
        this.gbpanel2.set("rowHeights", rowHeights);
        this.gbpanel2.set("GBConstraints", new GBConstraints("x=0;y=0;fill=both"));
        int[] columnWidths = { 14, 14, 14 };
        this.gbpanel2.set("columnWidths", columnWidths);
        // All weights are zero, so no row or column is given a share of any extra space.
        double[] rowWeights = { 0.0, 0.0, 0.0, 0.0 };
        this.gbpanel2.set("rowWeights", rowWeights);
        double[] columnWeights = { 0.0, 0.0, 0.0 };
        this.gbpanel2.set("columnWeights", columnWeights);
        this.topLabel = new LabelShadow();
        this.topLabel.set("name", "topLabel");
        this.gbpanel2.add(topLabel);
        // width=3 spans all three button columns, so the label sits above the whole button row.
        this.topLabel.set("GBConstraints", new GBConstraints("x=0;y=0;width=3"));
        this.topLabel.set("text", I18N.getMsgNullCheck("Select__the__component__classes__to__update-co-"));
        this.componentClassList = new ListShadow();
        this.componentClassList.set("name", "componentClassList");
        this.gbpanel2.add(componentClassList);
        // The list's items are produced by the Converter registered for the JVM name of String[].
        this.componentClassList.set("items", convert("[Ljava.lang.String;", ""));
        this.componentClassList.set("GBConstraints", new GBConstraints("x=0;y=1;width=3;fill=both"));
        // Multiple selection lets several classes be chosen at once; visibleRows asks for five
        // rows of list height.
        this.componentClassList.set("allowMultipleSelections", Boolean.TRUE);
        this.componentClassList.set("visibleRows", new Integer(5));
        this.componentClassList.set("selectedItems", convert("[Ljava.lang.String;", ""));
        this.labelbar = new LabelBarShadow();
        this.labelbar.set("name", "labelbar");
        this.gbpanel2.add(labelbar);
        this.labelbar.set("GBConstraints", new GBConstraints("x=0;y=2;width=3;fill=horizontal"));
        this.update = new ButtonShadow();
        this.update.set("name", "update");
        this.gbpanel2.add(update);
        // The three buttons share row 3 in columns 0, 1 and 2.
        this.update.set("GBConstraints", new GBConstraints("x=0;y=3"));
        this.update.set("text", I18N.getMsgNullCheck("Update"));
        this.cancel = new ButtonShadow();
        this.cancel.set("name", "cancel");
        this.gbpanel2.add(cancel);
        this.cancel.set("GBConstraints", new GBConstraints("x=1;y=3"));
        this.cancel.set("text", I18N.getMsgNullCheck("Cancel"));
        this.help = new ButtonShadow();
        this.help.set("name", "help");
        this.gbpanel2.add(help);
        this.help.set("GBConstraints", new GBConstraints("x=2;y=3"));
        this.help.set("text", I18N.getMsgNullCheck("Help"));
    }

    /**
     * Looks up the converter for the given type name and parses the string with it.
     */
    private Object convert(String type, String value) {
        return Converter.getConverter(type).convertFromString(value);
    }
}
