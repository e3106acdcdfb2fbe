/*
 * Builds, in its constructor, the tree of shadow components for the insets editing dialog: a
 * dialog frame holding a grid-bag panel of four labelled text fields, a label bar, and a nested
 * panel with a row of five buttons. Each shadow is created, named, added to its parent and then
 * given its attributes. The fields are public because InsetsEditor works through them directly: it
 * reads and writes the "text" of top, bottom, left and right, matches action targets against the
 * buttons, and enables or disables the labels, fields, ok, apply and reset as one group.
 */
package belvolio.jws.visual.designer.edit;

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

/**
 * This is the root of a vjava InsetsEditorRoot object.
 */
public class InsetsEditorRoot extends  Root {

    /**
     * Access to shadow objects
     */
    public Root root1;
    /**
     * Top-level dialog and sole child of this root; its title comes from a localized message key.
     */
    public DialogShadow frame;
    public GBPanelShadow gbpanel1;
    /**
     * Text fields holding the inset values as decimal strings; InsetsEditor parses them with
     * Integer.parseInt, so non-numeric text makes an apply fail with an ApplyException.
     */
    public  TextFieldShadow  left ;
    public  TextFieldShadow  bottom ;
    public  TextFieldShadow  top ;
    public  LabelShadow leftLabel ;
    public  LabelShadow rightLabel ;
    public  LabelShadow topLabel ;
    public  LabelShadow bottomLabel ;
    public  TextFieldShadow  right ;
    /**
     * Horizontal bar placed between the inset fields and the button row.
     */
    public  LabelBarShadow  labelbar ;
    public GBPanelShadow gbpanel2;
    /**
     * Buttons handled in InsetsEditor.action; cancel and help are left out of its enable group, so
     * they stay usable while the editor is disabled.
     */
    public  ButtonShadow  ok ;
    public  ButtonShadow  apply ;
    public  ButtonShadow  reset ;
    public  ButtonShadow  cancel ;
    public  ButtonShadow  help ;

    /**
     * The group passed in is the InsetsEditor that creates this root in its initRoot, and it
     * receives the dialog's events.
     */
    public InsetsEditorRoot(Group group) {
        super();

        // The group is attached before any child shadow is built or added.
        setGroup(group);

        //  Create the following for this root
        //     [frame]

        frame = new DialogShadow();
        frame.set("name","frame");
        this.add(frame);
        // getMsgNullCheck looks up the localized text for each key, here the dialog title and
        // below each label and button caption.
        frame.set("title",I18N.getMsgNullCheck("Insets__Editor"));
        frame.set("layoutSize",new Dimension(874,605));
        frame.set("layoutLocation",new Point(315,35));

        //  Create the following for frame
        //     [#0 gbpanel1]

        gbpanel1 = new GBPanelShadow();
        gbpanel1.set("name","gbpanel1");
        frame.add(gbpanel1);
        // Six rows: top, bottom, left and right fields in rows 0 to 3, the label bar in row 4 and
        // the button panel in row 5; the grid cell comes from each child's GBConstraints, not from
        // the order in which it is added.
        int [] newgbpanel1RowHeights = {
            14, 14, 14, 14, 14, 14
        };
        gbpanel1.set("rowHeights",newgbpanel1RowHeights);
        gbpanel1.set("GBConstraints",new GBConstraints("x=0;y=0;fill=both"));
        int [] newgbpanel1ColumnWidths = {
            14, 14
        };
        gbpanel1.set("columnWidths",newgbpanel1ColumnWidths);
        gbpanel1.set("layoutSize",new Dimension(700,500));
        // Only row 4 has a nonzero weight, so when the dialog grows, the extra height goes to the
        // label bar row and the button row stays at the bottom.
        double [] newgbpanel1RowWeights = {
            0.000000, 0.000000, 0.000000, 0.000000, 
            1.000000, 0.000000
        };
        gbpanel1.set("rowWeights",newgbpanel1RowWeights);
        // Column 0 holds the labels with weight 0; column 1 holds the text fields with weight 1,
        // so it takes all extra width.
        double [] newgbpanel1ColumnWeights = {
            0.000000, 1.000000
        };
        gbpanel1.set("columnWeights",newgbpanel1ColumnWeights);
        gbpanel1.set("layoutLocation",new Point(320,61));

        //  Create the following for gbpanel1
        //     [#0 left]

        left = new TextFieldShadow();
        left.set("name","left");
        gbpanel1.add(left);
        // fill=horizontal stretches each text field across the weighted column; the labels in
        // column 0 keep their natural size.
        left.set("GBConstraints",new GBConstraints("x=1;y=2;fill=horizontal"));

        //  Create the following for gbpanel1
        //     [#1 bottom]

        bottom = new TextFieldShadow();
        bottom.set("name","bottom");
        gbpanel1.add(bottom);
        bottom.set("GBConstraints",new GBConstraints("x=1;y=1;fill=horizontal"));

        //  Create the following for gbpanel1
        //     [#2 top]

        top = new TextFieldShadow();
        top.set("name","top");
        gbpanel1.add(top);
        top.set("GBConstraints",new GBConstraints("x=1;y=0;fill=horizontal"));

        //  Create the following for gbpanel1
        //     [#3 leftLabel]

        leftLabel = new LabelShadow();
        leftLabel.set("name","leftLabel");
        gbpanel1.add(leftLabel);
        // Each label sits in column 0 on the same row as its field, for example Left at y=2 beside
        // the left field.
        leftLabel.set("GBConstraints",new GBConstraints("x=0;y=2"));
        leftLabel.set("text",I18N.getMsgNullCheck("Left"));

        //  Create the following for gbpanel1
        //     [#4 rightLabel]

        rightLabel = new LabelShadow();
        rightLabel.set("name","rightLabel");
        gbpanel1.add(rightLabel);
        rightLabel.set("GBConstraints",new GBConstraints("x=0;y=3"));
        rightLabel.set("text",I18N.getMsgNullCheck("Right"));

        //  Create the following for gbpanel1
        //     [#5 topLabel]

        topLabel = new LabelShadow();
        topLabel.set("name","topLabel");
        gbpanel1.add(topLabel);
        topLabel.set("GBConstraints",new GBConstraints("x=0;y=0"));
        topLabel.set("text",I18N.getMsgNullCheck("Top"));

        //  Create the following for gbpanel1
        //     [#6 bottomLabel]

        bottomLabel = new LabelShadow();
        bottomLabel.set("name","bottomLabel");
        gbpanel1.add(bottomLabel);
        bottomLabel.set("GBConstraints",new GBConstraints("x=0;y=1"));
        bottomLabel.set("text",I18N.getMsgNullCheck("Bottom"));

        //  Create the following for gbpanel1
        //     [#7 right]

        right = new TextFieldShadow();
        right.set("name","right");
        gbpanel1.add(right);
        right.set("GBConstraints",new GBConstraints("x=1;y=3;fill=horizontal"));

        //  Create the following for gbpanel1
        //     [#8 labelbar]

        labelbar = new LabelBarShadow();
        labelbar.set("name","labelbar");
        gbpanel1.add(labelbar);
        // width=2 makes the bar span both the label and the field column.
        labelbar.set("GBConstraints",new GBConstraints("x=0;y=4;width=2;fill=horizontal"));
        // The south anchor keeps the bar at the bottom of the tall weighted row 4, next to the
        // buttons.
        labelbar.set("anchor",new AnchorEnum("south"));

        //  Create the following for gbpanel1
        //     [#9 gbpanel2]

        gbpanel2 = new GBPanelShadow();
        gbpanel2.set("name","gbpanel2");
        gbpanel1.add(gbpanel2);
        int [] newgbpanel2RowHeights = {
            14
        };
        gbpanel2.set("rowHeights",newgbpanel2RowHeights);
        // The button panel spans both columns of the row below the label bar.
        gbpanel2.set("GBConstraints",new GBConstraints("x=0;y=5;width=2;fill=both"));
        int [] newgbpanel2ColumnWidths = {
            14, 14, 14, 14, 0
        };
        gbpanel2.set("columnWidths",newgbpanel2ColumnWidths);
        double [] newgbpanel2RowWeights = {
            0.000000
        };
        gbpanel2.set("rowWeights",newgbpanel2RowWeights);
        // All five column weights are zero, so the buttons keep their own widths instead of
        // spreading across the row.
        double [] newgbpanel2ColumnWeights = {
            0.000000, 0.000000, 0.000000, 0.000000, 
            0.000000
        };
        gbpanel2.set("columnWeights",newgbpanel2ColumnWeights);

        //  Create the following for gbpanel2
        //     [#0 ok]

        ok = new ButtonShadow();
        ok.set("name","ok");
        gbpanel2.add(ok);
        ok.set("GBConstraints",new GBConstraints("x=0;y=0"));
        ok.set("text",I18N.getMsgNullCheck("OK"));

        //  Create the following for gbpanel2
        //     [#1 apply]

        apply = new ButtonShadow();
        apply.set("name","apply");
        gbpanel2.add(apply);
        apply.set("GBConstraints",new GBConstraints("x=1;y=0"));
        apply.set("text",I18N.getMsgNullCheck("Apply"));

        //  Create the following for gbpanel2
        //     [#2 reset]

        reset = new ButtonShadow();
        reset.set("name","reset");
        gbpanel2.add(reset);
        reset.set("GBConstraints",new GBConstraints("x=2;y=0"));
        reset.set("text",I18N.getMsgNullCheck("Reset"));

        //  Create the following for gbpanel2
        //     [#3 cancel]

        cancel = new ButtonShadow();
        cancel.set("name","cancel");
        gbpanel2.add(cancel);
        cancel.set("GBConstraints",new GBConstraints("x=3;y=0"));
        cancel.set("text",I18N.getMsgNullCheck("Cancel"));

        //  Create the following for gbpanel2
        //     [#4 help]

        help = new ButtonShadow();
        help.set("name","help");
        gbpanel2.add(help);
        // Help is the last button at x=4; InsetsEditor.initGroup shows it only when the designer's
        // help is available.
        help.set("GBConstraints",new GBConstraints("x=4;y=0"));
        help.set("text",I18N.getMsgNullCheck("Help"));
    }

    private Object convert(String classname, String value) {
        return Converter.getConverter(classname).convertFromString(value);
    }
}
