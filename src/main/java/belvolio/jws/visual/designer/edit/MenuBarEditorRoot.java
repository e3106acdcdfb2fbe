/*
 * Builds, entirely in the constructor, the shadow tree for a menu editor window. The tree is a
 * DialogShadow named menuframe that holds nested grid-bag panels of labels, text fields,
 * checkboxes, arrow image buttons, action buttons and a list, plus a separate ChoiceDialog for
 * delete warnings that starts hidden. Each shadow is created, given a "name", added to its parent,
 * then set up through string-keyed set calls. The GBConstraints x/y cells, not the add order,
 * decide where a child sits: gbpanel8 is added before gbpanel7 yet sits at y=1. The public fields
 * let code outside the constructor reach each shadow built here.
 */
package belvolio.jws.visual.designer.edit;

import java.awt.Dimension;
import java.awt.Point;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.designer.dialog.ChoiceDialog;
import belvolio.jws.visual.rt.awt.GBConstraints;
import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.shadow.GBPanelShadow;
import belvolio.jws.visual.rt.shadow.GenericComponentShadow;
import belvolio.jws.visual.rt.shadow.ImageButtonShadow;
import belvolio.jws.visual.rt.shadow.LabelBarShadow;
import belvolio.jws.visual.rt.shadow.java.awt.ButtonShadow;
import belvolio.jws.visual.rt.shadow.java.awt.CheckboxShadow;
import belvolio.jws.visual.rt.shadow.java.awt.DialogShadow;
import belvolio.jws.visual.rt.shadow.java.awt.LabelShadow;
import belvolio.jws.visual.rt.shadow.java.awt.TextFieldShadow;
import belvolio.jws.visual.rt.type.AnchorEnum;
import belvolio.jws.visual.rt.type.Converter;
import belvolio.jws.visual.rt.type.ImageRef;

public class MenuBarEditorRoot extends Root {
    /**
     * The constructor stores each shadow it builds in the field whose name matches that shadow's
     * "name" property, so lookups by name and by field agree.
     */
    public ButtonShadow addhelp;
    public ButtonShadow applybutton;
    public ButtonShadow cancelbutton;
    public ChoiceDialog deleteWarningDialog;
    public ButtonShadow deletebutton;
    public CheckboxShadow enablecheckbox;
    public Slot fontSlot;
    public GBPanelShadow gbpanel1;
    public GBPanelShadow gbpanel2;
    public GBPanelShadow gbpanel3;
    public GBPanelShadow gbpanel4;
    public GBPanelShadow gbpanel5;
    public GBPanelShadow gbpanel6;
    public GBPanelShadow gbpanel7;
    public GBPanelShadow gbpanel8;
    public ButtonShadow help;
    public ButtonShadow insertbutton;
    public LabelBarShadow labelbar1;
    public LabelBarShadow labelbar2;
    public LabelBarShadow labelbar3;
    public LabelBarShadow labelbar5;
    public DialogShadow menuframe;
    public GenericComponentShadow menulist;
    public TextFieldShadow namefield;
    public LabelShadow namelabel;
    public ButtonShadow nextbutton;
    public ButtonShadow okbutton;
    public ButtonShadow resetbutton;
    public Root root1;
    public CheckboxShadow separatorcheckbox;
    public ImageButtonShadow shiftdown;
    public ImageButtonShadow shiftleft;
    public ImageButtonShadow shiftright;
    public ImageButtonShadow shiftup;
    public CheckboxShadow tearoffcheckbox;
    public TextFieldShadow textfield;
    public LabelShadow textlabel;


    /**
     * Builds the tree in one pass, top down. Each block adds its shadow to a parent created by an
     * earlier block, so blocks can be reordered only if every parent block stays ahead of its
     * children.
     */
    public MenuBarEditorRoot(Group group) {

        // The group is attached before any shadow is created or added.
        setGroup(group);

        // Create menuframe.
        this.menuframe = new DialogShadow();
        this.menuframe.set("name", "menuframe");
        // menuframe goes straight onto this root and becomes the top-level container for every
        // panel below.
        this.add(this.menuframe);
        // The frame carries two separate position properties with different points, (305,45) for
        // "location" and (315,35) for "layoutLocation". Changing one leaves the other as it is.
        this.menuframe.set("location", new Point(305, 45));
        // Visible wording comes from a message-key lookup, so changing the displayed title means
        // editing the message resources, not this key.
        this.menuframe.set("title", I18N.getMsgNullCheck("Menu__Editor"));
        this.menuframe.set("layoutSize", new Dimension(700, 786));
        this.menuframe.set("layoutLocation", new Point(315, 35));

        // Create gbpanel1.
        this.gbpanel1 = new GBPanelShadow();
        this.gbpanel1.set("name", "gbpanel1");
        this.menuframe.add(this.gbpanel1);
        // gbpanel1 is a single column of nine rows, y=0..8, each with a minimum height of 14. From
        // the top, the rows hold gbpanel2, labelbar5, gbpanel3, labelbar3, gbpanel4, labelbar1,
        // gbpanel5, labelbar2 and gbpanel6.
        int[] menuframeGbpanel1RowHeights = {14, 14, 14, 14, 14, 14, 14, 14, 14};
        this.gbpanel1.set("rowHeights", menuframeGbpanel1RowHeights);
        // gbpanel1 occupies the only cell of menuframe and fills it in both directions.
        this.gbpanel1.set("GBConstraints", new GBConstraints("x=0;y=0;fill=both"));
        int[] menuframeGbpanel1ColumnWidths = {14};
        this.gbpanel1.set("columnWidths", menuframeGbpanel1ColumnWidths);
        // Index 6 is the only row weighted 1.0. That row holds gbpanel5 with the menu list, so it
        // is the row set up to take extra height while the others keep their minimums.
        double[] menuframeGbpanel1RowWeights = {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0};
        this.gbpanel1.set("rowWeights", menuframeGbpanel1RowWeights);
        double[] menuframeGbpanel1ColumnWeights = {1.0};
        this.gbpanel1.set("columnWeights", menuframeGbpanel1ColumnWeights);

        // Create gbpanel2.
        this.gbpanel2 = new GBPanelShadow();
        this.gbpanel2.set("name", "gbpanel2");
        this.gbpanel1.add(this.gbpanel2);
        // gbpanel2 is a 2x2 grid: labels sit in column 0 and the matching text fields in column 1.
        int[] menuframeGbpanel1Gbpanel2RowHeights = {14, 14};
        this.gbpanel2.set("rowHeights", menuframeGbpanel1Gbpanel2RowHeights);
        this.gbpanel2.set("GBConstraints", new GBConstraints("x=0;y=0;fill=both"));
        int[] menuframeGbpanel1Gbpanel2ColumnWidths = {14, 14};
        this.gbpanel2.set("columnWidths", menuframeGbpanel1Gbpanel2ColumnWidths);
        double[] menuframeGbpanel1Gbpanel2RowWeights = {0.0, 0.0};
        this.gbpanel2.set("rowWeights", menuframeGbpanel1Gbpanel2RowWeights);
        // Column 0 has weight 0.0 and column 1 has weight 1.0. Together with fill=horizontal on
        // the two fields, this lets the fields widen while the labels keep their width.
        double[] menuframeGbpanel1Gbpanel2ColumnWeights = {0.0, 1.0};
        this.gbpanel2.set("columnWeights", menuframeGbpanel1Gbpanel2ColumnWeights);

        // Create namelabel.
        this.namelabel = new LabelShadow();
        this.namelabel.set("name", "namelabel");
        this.gbpanel2.add(this.namelabel);
        // namelabel at (0,0) pairs with namefield at (1,0), and textlabel at (0,1) pairs with
        // textfield at (1,1).
        this.namelabel.set("GBConstraints", new GBConstraints("x=0;y=0"));
        this.namelabel.set("text", I18N.getMsgNullCheck("Name-co-"));

        // Create textlabel.
        this.textlabel = new LabelShadow();
        this.textlabel.set("name", "textlabel");
        this.gbpanel2.add(this.textlabel);
        this.textlabel.set("GBConstraints", new GBConstraints("x=0;y=1"));
        this.textlabel.set("text", I18N.getMsgNullCheck("Text-co-"));

        // Create namefield.
        this.namefield = new TextFieldShadow();
        this.namefield.set("name", "namefield");
        this.gbpanel2.add(this.namefield);
        this.namefield.set("GBConstraints", new GBConstraints("x=1;y=0;fill=horizontal"));

        // Create textfield.
        this.textfield = new TextFieldShadow();
        this.textfield.set("name", "textfield");
        this.gbpanel2.add(this.textfield);
        this.textfield.set("GBConstraints", new GBConstraints("x=1;y=1;fill=horizontal"));

        // Create gbpanel3.
        this.gbpanel3 = new GBPanelShadow();
        this.gbpanel3.set("name", "gbpanel3");
        this.gbpanel1.add(this.gbpanel3);
        int[] menuframeGbpanel1Gbpanel3RowHeights = {14, 14};
        this.gbpanel3.set("rowHeights", menuframeGbpanel1Gbpanel3RowHeights);
        // gbpanel3 takes row y=2 of gbpanel1, below the labelbar5 divider at y=1.
        this.gbpanel3.set("GBConstraints", new GBConstraints("x=0;y=2;fill=both"));
        int[] menuframeGbpanel1Gbpanel3ColumnWidths = {14, 14, 14, 14};
        this.gbpanel3.set("columnWidths", menuframeGbpanel1Gbpanel3ColumnWidths);
        double[] menuframeGbpanel1Gbpanel3RowWeights = {0.0, 0.0};
        this.gbpanel3.set("rowWeights", menuframeGbpanel1Gbpanel3RowWeights);
        // Only column 0 is weighted 1.0, but row 0 leaves column 0 empty because the three
        // checkboxes sit at x=1..3. Extra width therefore lands to the left of the checkboxes.
        // Column 0 is used only by fontSlot, which spans all four columns in row 1.
        double[] menuframeGbpanel1Gbpanel3ColumnWeights = {1.0, 0.0, 0.0, 0.0};
        this.gbpanel3.set("columnWeights", menuframeGbpanel1Gbpanel3ColumnWeights);

        // Create enablecheckbox.
        this.enablecheckbox = new CheckboxShadow();
        this.enablecheckbox.set("name", "enablecheckbox");
        this.gbpanel3.add(this.enablecheckbox);
        this.enablecheckbox.set("GBConstraints", new GBConstraints("x=1;y=0"));
        this.enablecheckbox.set("text", I18N.getMsgNullCheck("Enabled"));
        // enablecheckbox is the only checkbox given a starting state here, and it starts checked.
        // The tearoff and separator checkboxes get no state setting.
        this.enablecheckbox.set("state", Boolean.TRUE);
        // All three checkboxes use anchor west, so each sits at the left of its cell.
        this.enablecheckbox.set("anchor", new AnchorEnum("west"));

        // Create tearoffcheckbox.
        this.tearoffcheckbox = new CheckboxShadow();
        this.tearoffcheckbox.set("name", "tearoffcheckbox");
        this.gbpanel3.add(this.tearoffcheckbox);
        this.tearoffcheckbox.set("GBConstraints", new GBConstraints("x=2;y=0"));
        this.tearoffcheckbox.set("text", I18N.getMsgNullCheck("Tearoff__Menu"));
        this.tearoffcheckbox.set("anchor", new AnchorEnum("west"));

        // Create separatorcheckbox.
        this.separatorcheckbox = new CheckboxShadow();
        this.separatorcheckbox.set("name", "separatorcheckbox");
        this.gbpanel3.add(this.separatorcheckbox);
        this.separatorcheckbox.set("GBConstraints", new GBConstraints("x=3;y=0"));
        this.separatorcheckbox.set("text", I18N.getMsgNullCheck("Separator"));
        this.separatorcheckbox.set("anchor", new AnchorEnum("west"));

        // Create fontSlot.
        this.fontSlot = new Slot();
        this.fontSlot.set("name", "fontSlot");
        this.gbpanel3.add(this.fontSlot);
        // width=4 makes fontSlot span columns 0 through 3 of row 1, under all three checkboxes.
        this.fontSlot.set("GBConstraints", new GBConstraints("x=0;y=1;width=4;fill=horizontal"));

        // Create gbpanel4.
        this.gbpanel4 = new GBPanelShadow();
        this.gbpanel4.set("name", "gbpanel4");
        this.gbpanel1.add(this.gbpanel4);
        int[] menuframeGbpanel1Gbpanel4RowHeights = {14, 14};
        this.gbpanel4.set("rowHeights", menuframeGbpanel1Gbpanel4RowHeights);
        // gbpanel4 sits at y=4 and stacks two button rows: the arrow buttons in gbpanel7 at y=0
        // and the edit buttons in gbpanel8 at y=1.
        this.gbpanel4.set("GBConstraints", new GBConstraints("x=0;y=4;fill=both"));
        int[] menuframeGbpanel1Gbpanel4ColumnWidths = {14};
        this.gbpanel4.set("columnWidths", menuframeGbpanel1Gbpanel4ColumnWidths);
        double[] menuframeGbpanel1Gbpanel4RowWeights = {0.0, 0.0};
        this.gbpanel4.set("rowWeights", menuframeGbpanel1Gbpanel4RowWeights);
        double[] menuframeGbpanel1Gbpanel4ColumnWeights = {1.0};
        this.gbpanel4.set("columnWeights", menuframeGbpanel1Gbpanel4ColumnWeights);

        // Create gbpanel8.
        this.gbpanel8 = new GBPanelShadow();
        this.gbpanel8.set("name", "gbpanel8");
        // Although gbpanel8 is added before gbpanel7, its y=1 constraint places it below the arrow
        // row.
        this.gbpanel4.add(this.gbpanel8);
        int[] menuframeGbpanel1Gbpanel4Gbpanel8RowHeights = {14};
        this.gbpanel8.set("rowHeights", menuframeGbpanel1Gbpanel4Gbpanel8RowHeights);
        this.gbpanel8.set("GBConstraints", new GBConstraints("x=0;y=1;fill=both"));
        int[] menuframeGbpanel1Gbpanel4Gbpanel8ColumnWidths = {14, 14, 14, 14};
        this.gbpanel8.set("columnWidths", menuframeGbpanel1Gbpanel4Gbpanel8ColumnWidths);
        double[] menuframeGbpanel1Gbpanel4Gbpanel8RowWeights = {0.0};
        this.gbpanel8.set("rowWeights", menuframeGbpanel1Gbpanel4Gbpanel8RowWeights);
        // All four column weights are 0.0, so no column in this button row is given extra width by
        // weight.
        double[] menuframeGbpanel1Gbpanel4Gbpanel8ColumnWeights = {0.0, 0.0, 0.0, 0.0};
        this.gbpanel8.set("columnWeights", menuframeGbpanel1Gbpanel4Gbpanel8ColumnWeights);

        // Create nextbutton.
        this.nextbutton = new ButtonShadow();
        this.nextbutton.set("name", "nextbutton");
        this.gbpanel8.add(this.nextbutton);
        this.nextbutton.set("GBConstraints", new GBConstraints("x=0;y=0"));
        this.nextbutton.set("text", I18N.getMsgNullCheck("Next"));

        // Create insertbutton.
        this.insertbutton = new ButtonShadow();
        this.insertbutton.set("name", "insertbutton");
        this.gbpanel8.add(this.insertbutton);
        this.insertbutton.set("GBConstraints", new GBConstraints("x=1;y=0"));
        this.insertbutton.set("text", I18N.getMsgNullCheck("Insert"));

        // Create deletebutton.
        this.deletebutton = new ButtonShadow();
        this.deletebutton.set("name", "deletebutton");
        this.gbpanel8.add(this.deletebutton);
        // deletebutton and addhelp use fill=horizontal, while nextbutton and insertbutton keep
        // their natural width.
        this.deletebutton.set("GBConstraints", new GBConstraints("x=2;y=0;fill=horizontal"));
        this.deletebutton.set("text", I18N.getMsgNullCheck("Delete"));

        // Create addhelp.
        this.addhelp = new ButtonShadow();
        this.addhelp.set("name", "addhelp");
        this.gbpanel8.add(this.addhelp);
        this.addhelp.set("GBConstraints", new GBConstraints("x=3;y=0;fill=horizontal"));
        this.addhelp.set("text", I18N.getMsgNullCheck("Add__Help__Menu"));

        // Create gbpanel7.
        this.gbpanel7 = new GBPanelShadow();
        this.gbpanel7.set("name", "gbpanel7");
        this.gbpanel4.add(this.gbpanel7);
        int[] menuframeGbpanel1Gbpanel4Gbpanel7RowHeights = {14};
        this.gbpanel7.set("rowHeights", menuframeGbpanel1Gbpanel4Gbpanel7RowHeights);
        // gbpanel7 fills horizontally only, while the other sub-panels use fill=both.
        this.gbpanel7.set("GBConstraints", new GBConstraints("x=0;y=0;fill=horizontal"));
        int[] menuframeGbpanel1Gbpanel4Gbpanel7ColumnWidths = {14, 14, 14, 14};
        this.gbpanel7.set("columnWidths", menuframeGbpanel1Gbpanel4Gbpanel7ColumnWidths);
        double[] menuframeGbpanel1Gbpanel4Gbpanel7RowWeights = {0.0};
        this.gbpanel7.set("rowWeights", menuframeGbpanel1Gbpanel4Gbpanel7RowWeights);
        double[] menuframeGbpanel1Gbpanel4Gbpanel7ColumnWeights = {0.0, 0.0, 0.0, 0.0};
        this.gbpanel7.set("columnWeights", menuframeGbpanel1Gbpanel4Gbpanel7ColumnWeights);

        // Create shiftleft.
        this.shiftleft = new ImageButtonShadow();
        this.shiftleft.set("name", "shiftleft");
        this.gbpanel7.add(this.shiftleft);
        // The four arrow buttons share ipadx=2;ipady=6 internal padding and sit in the order left,
        // right, down, up across x=0..3.
        this.shiftleft.set("GBConstraints", new GBConstraints("x=0;y=0;ipadx=2;ipady=6"));
        // All four arrow images point into the same relative images directory, so moving that
        // directory means changing all four strings.
        this.shiftleft.set("image", new ImageRef("../lib/visual/images/designer/leftarrow.gif;16x16"));

        // Create shiftright.
        this.shiftright = new ImageButtonShadow();
        this.shiftright.set("name", "shiftright");
        this.gbpanel7.add(this.shiftright);
        this.shiftright.set("GBConstraints", new GBConstraints("x=1;y=0;ipadx=2;ipady=6"));
        this.shiftright.set("image", new ImageRef("../lib/visual/images/designer/rightarrow.gif;16x16"));

        // Create shiftdown.
        this.shiftdown = new ImageButtonShadow();
        this.shiftdown.set("name", "shiftdown");
        this.gbpanel7.add(this.shiftdown);
        this.shiftdown.set("GBConstraints", new GBConstraints("x=2;y=0;ipadx=2;ipady=6"));
        this.shiftdown.set("image", new ImageRef("../lib/visual/images/designer/downarrow.gif;16x16"));

        // Create shiftup.
        this.shiftup = new ImageButtonShadow();
        this.shiftup.set("name", "shiftup");
        this.gbpanel7.add(this.shiftup);
        this.shiftup.set("GBConstraints", new GBConstraints("x=3;y=0;ipadx=2;ipady=6"));
        this.shiftup.set("image", new ImageRef("../lib/visual/images/designer/uparrow.gif;16x16"));

        // Create gbpanel5.
        this.gbpanel5 = new GBPanelShadow();
        this.gbpanel5.set("name", "gbpanel5");
        this.gbpanel1.add(this.gbpanel5);
        int[] menuframeGbpanel1Gbpanel5RowHeights = {14};
        this.gbpanel5.set("rowHeights", menuframeGbpanel1Gbpanel5RowHeights);
        // gbpanel5 sits in row 6, the weighted row of gbpanel1. Its own single row and column are
        // also weighted 1.0, so the list inside can grow both ways.
        this.gbpanel5.set("GBConstraints", new GBConstraints("x=0;y=6;fill=both"));
        int[] menuframeGbpanel1Gbpanel5ColumnWidths = {14};
        this.gbpanel5.set("columnWidths", menuframeGbpanel1Gbpanel5ColumnWidths);
        double[] menuframeGbpanel1Gbpanel5RowWeights = {1.0};
        this.gbpanel5.set("rowWeights", menuframeGbpanel1Gbpanel5RowWeights);
        double[] menuframeGbpanel1Gbpanel5ColumnWeights = {1.0};
        this.gbpanel5.set("columnWeights", menuframeGbpanel1Gbpanel5ColumnWeights);

        // Create menulist.
        this.menulist = new GenericComponentShadow();
        this.menulist.set("name", "menulist");
        this.gbpanel5.add(this.menulist);
        // fill=both lets the list cover the whole of gbpanel5.
        this.menulist.set("GBConstraints", new GBConstraints("x=0;y=0;fill=both"));
        // The component class is given as a fully qualified name in a string, not a compile-time
        // reference, so the compiler will not catch a rename or move of TextList here.
        this.menulist.set("class", "belvolio.jws.visual.rt.awt.TextList");

        // Create gbpanel6.
        this.gbpanel6 = new GBPanelShadow();
        this.gbpanel6.set("name", "gbpanel6");
        this.gbpanel1.add(this.gbpanel6);
        int[] menuframeGbpanel1Gbpanel6RowHeights = {14};
        this.gbpanel6.set("rowHeights", menuframeGbpanel1Gbpanel6RowHeights);
        // gbpanel6 takes the last row, y=8, under the labelbar2 divider at y=7.
        this.gbpanel6.set("GBConstraints", new GBConstraints("x=0;y=8;fill=both"));
        // There are five columns for OK, Apply, Reset, Cancel and Help at x=0..4. The fifth
        // column's minimum width is 0 where the others use 14, and every column weight is 0.0.
        int[] menuframeGbpanel1Gbpanel6ColumnWidths = {14, 14, 14, 14, 0};
        this.gbpanel6.set("columnWidths", menuframeGbpanel1Gbpanel6ColumnWidths);
        double[] menuframeGbpanel1Gbpanel6RowWeights = {0.0};
        this.gbpanel6.set("rowWeights", menuframeGbpanel1Gbpanel6RowWeights);
        double[] menuframeGbpanel1Gbpanel6ColumnWeights = {0.0, 0.0, 0.0, 0.0, 0.0};
        this.gbpanel6.set("columnWeights", menuframeGbpanel1Gbpanel6ColumnWeights);

        // Create okbutton.
        this.okbutton = new ButtonShadow();
        this.okbutton.set("name", "okbutton");
        this.gbpanel6.add(this.okbutton);
        this.okbutton.set("GBConstraints", new GBConstraints("x=0;y=0"));
        this.okbutton.set("text", I18N.getMsgNullCheck("OK"));

        // Create applybutton.
        this.applybutton = new ButtonShadow();
        this.applybutton.set("name", "applybutton");
        this.gbpanel6.add(this.applybutton);
        this.applybutton.set("GBConstraints", new GBConstraints("x=1;y=0"));
        this.applybutton.set("text", I18N.getMsgNullCheck("Apply"));

        // Create resetbutton.
        this.resetbutton = new ButtonShadow();
        this.resetbutton.set("name", "resetbutton");
        this.gbpanel6.add(this.resetbutton);
        this.resetbutton.set("GBConstraints", new GBConstraints("x=2;y=0"));
        this.resetbutton.set("text", I18N.getMsgNullCheck("Reset"));

        // Create cancelbutton.
        this.cancelbutton = new ButtonShadow();
        this.cancelbutton.set("name", "cancelbutton");
        this.gbpanel6.add(this.cancelbutton);
        this.cancelbutton.set("GBConstraints", new GBConstraints("x=3;y=0"));
        this.cancelbutton.set("text", I18N.getMsgNullCheck("Cancel"));

        // Create help.
        this.help = new ButtonShadow();
        this.help.set("name", "help");
        this.gbpanel6.add(this.help);
        this.help.set("GBConstraints", new GBConstraints("x=4;y=0"));
        this.help.set("text", I18N.getMsgNullCheck("Help"));

        // Create labelbar1.
        this.labelbar1 = new LabelBarShadow();
        this.labelbar1.set("name", "labelbar1");
        // The label bars are added after all the panels but fill the odd rows 1, 3, 5 and 7 of
        // gbpanel1 between the panels, each stretched horizontally. Their field numbers do not
        // follow their rows: labelbar5 is at y=1, and there is no labelbar4.
        this.gbpanel1.add(this.labelbar1);
        this.labelbar1.set("GBConstraints", new GBConstraints("x=0;y=5;fill=horizontal"));

        // Create labelbar2.
        this.labelbar2 = new LabelBarShadow();
        this.labelbar2.set("name", "labelbar2");
        this.gbpanel1.add(this.labelbar2);
        this.labelbar2.set("GBConstraints", new GBConstraints("x=0;y=7;fill=horizontal"));

        // Create labelbar3.
        this.labelbar3 = new LabelBarShadow();
        this.labelbar3.set("name", "labelbar3");
        this.gbpanel1.add(this.labelbar3);
        this.labelbar3.set("GBConstraints", new GBConstraints("x=0;y=3;fill=horizontal"));

        // Create labelbar5.
        this.labelbar5 = new LabelBarShadow();
        this.labelbar5.set("name", "labelbar5");
        this.gbpanel1.add(this.labelbar5);
        this.labelbar5.set("GBConstraints", new GBConstraints("x=0;y=1;fill=horizontal"));

        // Create deleteWarningDialog.
        this.deleteWarningDialog = new ChoiceDialog();
        this.deleteWarningDialog.set("name", "deleteWarningDialog");
        // The warning dialog is added to the root, not to menuframe, so it is a sibling of the
        // editor frame rather than part of its layout.
        this.add(this.deleteWarningDialog);
        this.deleteWarningDialog.set("title", I18N.getMsgNullCheck("Visual__Java-co-__Warning"));
        // The dialog starts hidden and is marked modal.
        this.deleteWarningDialog.set("visible", Boolean.FALSE);
        this.deleteWarningDialog.set("modal", Boolean.TRUE);
        this.deleteWarningDialog.set("layoutSize", new Dimension(700, 500));
        this.deleteWarningDialog.set("layoutLocation", new Point(72, 288));
    }

    /**
     * Looks up a Converter with Converter.getConverter(shortClassName) and returns that
     * converter's parsing of shadowPropertyString.
     */
    private Object convert(String shortClassName, String shadowPropertyString) {
        Converter converter = Converter.getConverter(shortClassName);
        return converter.convertFromString(shadowPropertyString);
    }
}
