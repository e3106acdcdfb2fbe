/*
 * Builds, in one constructor, the shadow tree for a code-generation options dialog and a separate
 * overwrite-confirmation dialog, and attaches both to the Root this class extends. Each shadow is
 * created, given a name string equal to its field name, added to its parent container, and then
 * configured through string-keyed set calls for grid constraints, text, anchor and state. Visible
 * text comes from I18N.getMsgNullCheck lookups with keys rather than from literals. The public
 * fields keep a reference to every shadow built here, so other code can read or change them later.
 * The private convert helper turns a string into a typed value through a Converter chosen by type
 * name.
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
import belvolio.jws.visual.rt.type.Converter;

/**
 * A Root whose direct children are two dialog shadows, generateDialog and overwriteWarning; every
 * other shadow hangs beneath one of them.
 */
public class GenerateDialogRoot extends Root {
        /**
         * Most of these fields are assigned once by the constructor; root1 is declared here but
         * not assigned anywhere in this class.
         */
        public CheckboxPanelShadow checkboxpanel1;
        public ButtonShadow apply;
        public ButtonShadow cancel;
        public ButtonShadow cancelOverwrite;
        public CheckboxShadow groupCheck;
        public TextFieldShadow classField;
        public GenericComponentShadow statusBar;
        public ButtonShadow overwriteGroup;
        public CheckboxShadow guiCheck;
        public TextFieldShadow htmlField;
        public LabelShadow label5;
        public CheckboxShadow sameDirCheck;
        public CheckboxShadow pkgDirCheck;
        /**
         * Second top-level dialog, added to the root rather than nested in generateDialog, so it
         * can be shown on its own.
         */
        public DialogShadow overwriteWarning;
        public CheckboxShadow htmlCheck;
        public LabelBarShadow labelbar1;
        public LabelBarShadow labelbar2;
        public LabelBarShadow labelbar3;
        public TextFieldShadow directoryField;
        public ButtonShadow generate;
        public LabelBarShadow labelbar4;
        public LabelBarShadow labelbar5;
        public CheckboxShadow mainCheck;
        public TextFieldShadow groupField;
        public LabelShadow label1;
        public ButtonShadow ok;
        public LabelShadow overwriteMessage;
        public GBPanelShadow gbpanel5;
        public TextFieldShadow mainField;
        public CheckboxShadow showConsoleCheck;
        public LabelShadow label2;
        public GBPanelShadow gbpanel4;
        public LabelShadow label3;
        public ButtonShadow reset;
        public GBPanelShadow gbpanel2;
        public TextFieldShadow opsField;
        public GBPanelShadow gbpanel3;
        /**
         * Main options dialog; all option controls sit in gbpanel1 inside it.
         */
        public DialogShadow generateDialog;
        public TextFieldShadow rootField;
        public LabelShadow label4;
        public GBPanelShadow gbpanel1;
        public TextFieldShadow packageField;
        public Root root1;

    /**
     * The group is set before any shadow is created or added, so nothing is attached to this root
     * before its group is known.
     */
    public GenerateDialogRoot(Group group) {
        setGroup(group);
             // The same sequence is used for every shadow that follows: construct, set "name" to
             // the field's own name, add to the parent, then set layout and display properties.
             generateDialog = new DialogShadow();
            generateDialog.set("name", "generateDialog"); 
            add(generateDialog);
                                            // location and layoutLocation are stored as separate
                                            // properties with different points, here (306,41) and
                                            // (320,60), so a change to one does not alter the
                                            // other.
                                            generateDialog.set("location",  new Point(306,41));
                                                        generateDialog .set("title", I18N.getMsgNullCheck("Code__Generation__Options"));
                                                        // layoutSize gives the dialog an 830 by 798 size in
                                                        // the layout.
                                                        generateDialog.set("layoutSize",  new Dimension(830,798));
                                                        generateDialog.set("layoutLocation",  new Point(320,60));
            // gbpanel1 fills the dialog and holds every control of the options form in a 15-row,
            // 2-column grid.
            gbpanel1 = new GBPanelShadow();
            gbpanel1.set("name", "gbpanel1"); 
            generateDialog .add(gbpanel1);
                // rowHeights, rowWeights, columnWidths and columnWeights are indexed by grid
                // position, so adding or removing a row or column means changing all four arrays
                // together; here each array has 15 row entries or 2 column entries.
                gbpanel1 .set("rowHeights", new int[] { 14,14,14,14,14,14,14,14,14,14,14,14,14,14,14});
                
                            gbpanel1.set("GBConstraints", new GBConstraints("x=0;y=0;fill=both"));
                
                gbpanel1 .set("columnWidths", new int[] { 14,14});
                // Only row 12, the labelbar2 row, has weight 1.0, so any extra height goes there;
                // labelbar2 is anchored south, which keeps the button row (13) and status bar (14)
                // against the bottom edge as the dialog grows.
                gbpanel1 .set("rowWeights", new double[] { 0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,1.0,0.0,0.0});
                // Column 1 has weight 1.0 and column 0 has 0.0, so extra width widens the text
                // fields in column 1 while the labels and checkboxes in column 0 keep their
                // natural size.
                gbpanel1 .set("columnWeights", new double[] { 0.0,1.0});
                    label1 = new LabelShadow();
                    label1.set("name", "label1"); 
                    gbpanel1.add(label1);
                                
                            // Placed at row 11, level with checkboxpanel1 in column 1, so this
                            // label heads the destination choices.
                            label1.set("GBConstraints", new GBConstraints("x=0;y=11"));
                
                                    label1 .set("text", I18N.getMsgNullCheck("Destination-co-"));
                                            label1 .set("alignment",  new belvolio.jws.visual.rt.type.AlignmentEnum("left"));
                                            // Anchored northwest rather than west because
                                            // checkboxpanel1 beside it is three rows tall; the
                                            // label stays at the top of that taller cell instead
                                            // of centring vertically.
                                            label1.set("anchor", new belvolio.jws.visual.rt.type.AnchorEnum("northwest"));
                    label2 = new LabelShadow();
                    label2.set("name", "label2"); 
                    gbpanel1.add(label2);
                                
                            label2.set("GBConstraints", new GBConstraints("x=0;y=1"));
                
                                    label2 .set("text", I18N.getMsgNullCheck("Package-co-"));
                                            label2 .set("alignment",  new belvolio.jws.visual.rt.type.AlignmentEnum("left"));
                                            label2.set("anchor", new belvolio.jws.visual.rt.type.AnchorEnum("west"));
                    packageField = new TextFieldShadow();
                    packageField.set("name", "packageField"); 
                    gbpanel1.add(packageField);
                                
                            // Package and class names occupy rows 1 and 2, just below the "Names"
                            // header at row 0.
                            packageField.set("GBConstraints", new GBConstraints("x=1;y=1;fill=horizontal"));
                
                                    // numColumns 30 sets a preferred width; fill=horizontal and
                                    // column 1's weight still let the field stretch beyond it.
                                    packageField .set("numColumns",  new Integer(30));
                    label3 = new LabelShadow();
                    label3.set("name", "label3"); 
                    gbpanel1.add(label3);
                                
                            label3.set("GBConstraints", new GBConstraints("x=0;y=2"));
                
                                    label3 .set("text", I18N.getMsgNullCheck("Class-co-"));
                                            label3 .set("alignment",  new belvolio.jws.visual.rt.type.AlignmentEnum("left"));
                                            label3.set("anchor", new belvolio.jws.visual.rt.type.AnchorEnum("west"));
                    classField = new TextFieldShadow();
                    classField.set("name", "classField"); 
                    gbpanel1.add(classField);
                                
                            classField.set("GBConstraints", new GBConstraints("x=1;y=2;fill=horizontal"));
                
                    guiCheck = new CheckboxShadow();
                    guiCheck.set("name", "guiCheck"); 
                    gbpanel1.add(guiCheck);
                                
                            // The four output checkboxes occupy rows 4 to 7 in column 0, each
                            // paired with a read-only field at the same row in column 1 (gbpanel5
                            // for row 4).
                            guiCheck.set("GBConstraints", new GBConstraints("x=0;y=4"));
                
                                    guiCheck .set("text", I18N.getMsgNullCheck("GUI-co-"));
                                    
                                            guiCheck.set("anchor", new belvolio.jws.visual.rt.type.AnchorEnum("west"));
                    mainCheck = new CheckboxShadow();
                    mainCheck.set("name", "mainCheck"); 
                    gbpanel1.add(mainCheck);
                                
                            mainCheck.set("GBConstraints", new GBConstraints("x=0;y=5"));
                
                                    mainCheck .set("text", I18N.getMsgNullCheck("Main-co-"));
                                    
                                            mainCheck.set("anchor", new belvolio.jws.visual.rt.type.AnchorEnum("west"));
                    groupCheck = new CheckboxShadow();
                    groupCheck.set("name", "groupCheck"); 
                    gbpanel1.add(groupCheck);
                                
                            groupCheck.set("GBConstraints", new GBConstraints("x=0;y=6"));
                
                                    // The key marks the group output as produced once, unlike the
                                    // other outputs listed with it.
                                    groupCheck .set("text", I18N.getMsgNullCheck("Group__(once)-co-"));
                                    
                                            groupCheck.set("anchor", new belvolio.jws.visual.rt.type.AnchorEnum("west"));
                    htmlCheck = new CheckboxShadow();
                    htmlCheck.set("name", "htmlCheck"); 
                    gbpanel1.add(htmlCheck);
                                
                            htmlCheck.set("GBConstraints", new GBConstraints("x=0;y=7"));
                
                                    htmlCheck .set("text", I18N.getMsgNullCheck("HTML-co-"));
                                    
                                            htmlCheck.set("anchor", new belvolio.jws.visual.rt.type.AnchorEnum("west"));
                    mainField = new TextFieldShadow();
                    mainField.set("name", "mainField"); 
                    gbpanel1.add(mainField);
                                
                            // mainField, groupField and htmlField line up with mainCheck,
                            // groupCheck and htmlCheck through matching y values of 5, 6 and 7.
                            mainField.set("GBConstraints", new GBConstraints("x=1;y=5;fill=horizontal"));
                
                                    // editable is FALSE, so the user cannot type here; any text
                                    // shown must be set by code through this field's shadow.
                                    mainField .set("editable",  Boolean.FALSE);
                    groupField = new TextFieldShadow();
                    groupField.set("name", "groupField"); 
                    gbpanel1.add(groupField);
                                
                            groupField.set("GBConstraints", new GBConstraints("x=1;y=6;fill=horizontal"));
                
                                    groupField .set("editable",  Boolean.FALSE);
                    htmlField = new TextFieldShadow();
                    htmlField.set("name", "htmlField"); 
                    gbpanel1.add(htmlField);
                                
                            htmlField.set("GBConstraints", new GBConstraints("x=1;y=7;fill=horizontal"));
                
                                    htmlField .set("editable",  Boolean.FALSE);
                    labelbar2 = new LabelBarShadow();
                    labelbar2.set("name", "labelbar2"); 
                    gbpanel1.add(labelbar2);
                                
                            // width=2 spans both columns so the bar runs the full dialog width;
                            // with no text set it acts as a separator above the buttons.
                            labelbar2.set("GBConstraints", new GBConstraints("x=0;y=12;width=2;fill=horizontal"));
                
                                            labelbar2.set("anchor", new belvolio.jws.visual.rt.type.AnchorEnum("south"));
                    // gbpanel2 is the one-row button strip at row 13, spanning both columns of
                    // gbpanel1.
                    gbpanel2 = new GBPanelShadow();
                    gbpanel2.set("name", "gbpanel2"); 
                    gbpanel1.add(gbpanel2);
                            gbpanel2 .set("rowHeights", new int[] { 14});
                                
                            gbpanel2.set("GBConstraints", new GBConstraints("x=0;y=13;width=2;fill=both"));
                
                            // Five columns, all weight 0.0, so the buttons keep their natural
                            // widths and gain no extra space when the dialog widens.
                            gbpanel2 .set("columnWidths", new int[] { 14,14,14,14,14});
                            gbpanel2 .set("rowWeights", new double[] { 0.0});
                            gbpanel2 .set("columnWeights", new double[] { 0.0,0.0,0.0,0.0,0.0});
                                // The buttons are added in a different order from their columns;
                                // the x values, not the add order, place them left to right as Ok,
                                // Apply, Generate, Reset, Cancel.
                                reset = new ButtonShadow();
                                reset.set("name", "reset"); 
                                gbpanel2.add(reset);
                                            
                                        // fill=vertical is set on Reset and Cancel but not on Ok,
                                        // Apply or Generate, so only those two stretch to the full
                                        // row height.
                                        reset.set("GBConstraints", new GBConstraints("x=3;y=0;fill=vertical"));
                            
                                                    reset .set("text", I18N.getMsgNullCheck("Reset"));
                                cancel = new ButtonShadow();
                                cancel.set("name", "cancel"); 
                                gbpanel2.add(cancel);
                                            
                                        cancel.set("GBConstraints", new GBConstraints("x=4;y=0;fill=vertical"));
                            
                                                    cancel .set("text", I18N.getMsgNullCheck("Cancel"));
                                ok = new ButtonShadow();
                                ok.set("name", "ok"); 
                                gbpanel2.add(ok);
                                            
                                        ok.set("GBConstraints", new GBConstraints("x=0;y=0"));
                            
                                                    ok .set("text", I18N.getMsgNullCheck("Ok"));
                                apply = new ButtonShadow();
                                apply.set("name", "apply"); 
                                gbpanel2.add(apply);
                                            
                                        apply.set("GBConstraints", new GBConstraints("x=1;y=0"));
                            
                                                    apply .set("text", I18N.getMsgNullCheck("Apply"));
                                generate = new ButtonShadow();
                                generate.set("name", "generate"); 
                                gbpanel2.add(generate);
                                            
                                        generate.set("GBConstraints", new GBConstraints("x=2;y=0"));
                            
                                                    generate .set("text", I18N.getMsgNullCheck("Generate"));
                    // Bottom row 14 of gbpanel1, spanning both columns.
                    statusBar = new GenericComponentShadow();
                    statusBar.set("name", "statusBar"); 
                    gbpanel1.add(statusBar);
                                
                            statusBar.set("GBConstraints", new GBConstraints("x=0;y=14;width=2;fill=horizontal"));
                
                                        // A GenericComponentShadow has no fixed component type;
                                        // its "class" property names the component class to use,
                                        // here the StatusBar class from the runtime awt package.
                                        statusBar .set("class", "belvolio.jws.visual.rt.awt.StatusBar");
                    // checkboxpanel1 sits at row 11, column 1, and holds the two destination
                    // choices plus the directory field in its own 3-row, 7-column grid.
                    checkboxpanel1 = new CheckboxPanelShadow();
                    checkboxpanel1.set("name", "checkboxpanel1"); 
                    gbpanel1.add(checkboxpanel1);
                            checkboxpanel1 .set("rowHeights", new int[] { 14,14,14});
                                
                            checkboxpanel1.set("GBConstraints", new GBConstraints("x=1;y=11;fill=both"));
                
                            checkboxpanel1 .set("columnWidths", new int[] { 14,14,14,14,14,14,14});
                            checkboxpanel1 .set("anchor", new belvolio.jws.visual.rt.type.AnchorEnum("west"));
                            checkboxpanel1 .set("rowWeights", new double[] { 0.0,0.0,0.0});
                            // Only the last of the seven columns has weight 1.0; since the
                            // checkboxes and directory field span through column 6, that column
                            // absorbs extra width, which lets directoryField grow.
                            checkboxpanel1 .set("columnWeights", new double[] { 0.0,0.0,0.0,0.0,0.0,0.0,1.0});
                                sameDirCheck = new CheckboxShadow();
                                sameDirCheck.set("name", "sameDirCheck"); 
                                checkboxpanel1.add(sameDirCheck);
                                            
                                        // width=6 spans columns 0 to 5 so the long text is not
                                        // clipped by the 14-pixel column minimums.
                                        sameDirCheck.set("GBConstraints", new GBConstraints("x=0;y=0;width=6"));
                            
                                                    sameDirCheck .set("text", I18N.getMsgNullCheck("same__directory__as__description__file"));
                                                
                                                            // state TRUE makes "same directory as description
                                                            // file" the initial choice when the dialog first
                                                            // appears.
                                                            sameDirCheck .set("state",  Boolean.TRUE);
                                
                                sameDirCheck.set("anchor", new belvolio.jws.visual.rt.type.AnchorEnum("west"));
                                pkgDirCheck = new CheckboxShadow();
                                pkgDirCheck.set("name", "pkgDirCheck"); 
                                checkboxpanel1.add(pkgDirCheck);
                                            
                                        pkgDirCheck.set("GBConstraints", new GBConstraints("x=0;y=1;width=6"));
                            
                                                    pkgDirCheck .set("text", I18N.getMsgNullCheck("package-specific,__from__the__following__directory-co-"));
                                directoryField = new TextFieldShadow();
                                directoryField.set("name", "directoryField"); 
                                checkboxpanel1.add(directoryField);
                                            
                                        // Starting at x=1 indents the directory field one column
                                        // to the right of the checkboxes, under the
                                        // package-specific option it belongs to; width=6 carries
                                        // it through the weighted column 6.
                                        directoryField.set("GBConstraints", new GBConstraints("x=1;y=2;width=6;fill=horizontal"));
                                    labelbar3 = new LabelBarShadow();
                                    labelbar3.set("name", "labelbar3"); 
                                    gbpanel1.add(labelbar3);
                                                
                                            // ipady=12 adds internal vertical padding, so the
                                            // section headers at rows 0, 3 and 8 are taller than
                                            // ordinary rows; labelbar1 and labelbar2 have no ipady
                                            // and stay thin.
                                            labelbar3.set("GBConstraints", new GBConstraints("x=0;y=3;width=2;fill=horizontal;ipady=12"));
                                
                                                        labelbar3 .set("text", I18N.getMsgNullCheck("Output__Files"));
                                    labelbar4 = new LabelBarShadow();
                                    labelbar4.set("name", "labelbar4"); 
                                    gbpanel1.add(labelbar4);
                                
                            // Row 0 is the top of gbpanel1 even though this header is created
                            // after most of the rows below it; grid position decides placement.
                            labelbar4.set("GBConstraints", new GBConstraints("x=0;y=0;width=2;fill=horizontal;ipady=12"));
                
                                        labelbar4.set("text", I18N.getMsgNullCheck("Names"));
                                        labelbar5 = new LabelBarShadow();
                                        labelbar5.set("name", "labelbar5"); 
                                        gbpanel1.add(labelbar5);
                                
                            labelbar5.set("GBConstraints", new GBConstraints("x=0;y=8;width=2;fill=horizontal;ipady=12"));
                
                                        labelbar5 .set("text", I18N.getMsgNullCheck("Output__Options"));
                            // gbpanel5 occupies the GUI row (y=4) of column 1 and splits it into
                            // two equal halves for rootField and opsField.
                            gbpanel5 = new GBPanelShadow();
                            gbpanel5.set("name", "gbpanel5"); 
                            gbpanel1.add(gbpanel5);
                            gbpanel5 .set("rowHeights", new int[] { 14});
                                
                            gbpanel5.set("GBConstraints", new GBConstraints("x=1;y=4;fill=both"));
                
                            gbpanel5 .set("columnWidths", new int[] { 14,14});
                            gbpanel5 .set("rowWeights", new double[] { 0.0});
                            // Equal weights of 1.0 on both columns share extra width evenly, so
                            // the two read-only fields stay the same width as the dialog resizes.
                            gbpanel5 .set("columnWeights", new double[] { 1.0,1.0});
                        rootField = new TextFieldShadow();
                        rootField.set("name", "rootField"); 
                        gbpanel5.add(rootField);
                                    
                                rootField.set("GBConstraints", new GBConstraints("x=0;y=0;fill=horizontal"));
                    
                                            // rootField and opsField are both read-only, like the
                                            // other derived-name fields in column 1.
                                            rootField .set("editable",  Boolean.FALSE);
                        opsField = new TextFieldShadow();
                        opsField.set("name", "opsField"); 
                        gbpanel5.add(opsField);
                                    
                                opsField.set("GBConstraints", new GBConstraints("x=1;y=0;fill=horizontal"));
                    
                                            opsField .set("editable",  Boolean.FALSE);
                            label4 = new LabelShadow();
                            label4.set("name", "label4"); 
                            gbpanel1.add(label4);
                                
                            label4.set("GBConstraints", new GBConstraints("x=0;y=9"));
                
                                    // The console row at y=9 pairs this label with
                                    // showConsoleCheck in column 1.
                                    label4 .set("text", I18N.getMsgNullCheck("Console-co-"));
                                            label4 .set("alignment",  new belvolio.jws.visual.rt.type.AlignmentEnum("left"));
                                            label4.set("anchor", new belvolio.jws.visual.rt.type.AnchorEnum("west"));
                            showConsoleCheck = new CheckboxShadow();
                            showConsoleCheck.set("name", "showConsoleCheck"); 
                            gbpanel1.add(showConsoleCheck);
                                
                            showConsoleCheck.set("GBConstraints", new GBConstraints("x=1;y=9"));
                
                                    showConsoleCheck .set("text", I18N.getMsgNullCheck("show__console__automatically__during__code__generation"));
                                
                                            // state TRUE means the console option starts checked.
                                            showConsoleCheck .set("state",  Boolean.TRUE);
                                    
                                            showConsoleCheck.set("anchor", new belvolio.jws.visual.rt.type.AnchorEnum("west"));
        
            // The warning dialog is built in the same constructor but stays separate from
            // generateDialog in the tree.
            overwriteWarning = new DialogShadow();
            overwriteWarning.set("name", "overwriteWarning"); 
            add(overwriteWarning);
                                overwriteWarning .set("title", I18N.getMsgNullCheck("Overwrite__Warning"));
                                            // visible FALSE keeps the warning hidden when the root
                                            // is first shown; code must make it visible by setting
                                            // this property.
                                            overwriteWarning .set("visible",  Boolean.FALSE);
                                overwriteWarning.set("layoutSize",  new Dimension(700,500));
                                overwriteWarning.set("layoutLocation",  new Point(315,35));
                // gbpanel3 stacks the warning in four rows: message (0), question (1), separator
                // labelbar1 (2) and the button strip gbpanel4 (3).
                gbpanel3 = new GBPanelShadow();
                gbpanel3.set("name", "gbpanel3"); 
                overwriteWarning.add(gbpanel3);
                gbpanel3 .set("rowHeights", new int[] { 14,14,14,14});
                
                            gbpanel3.set("GBConstraints", new GBConstraints("x=0;y=0;fill=both"));
                
                gbpanel3 .set("columnWidths", new int[] { 14});
                // All four row weights are 0.0, so no row takes up extra height when the warning
                // dialog is larger than its contents.
                gbpanel3 .set("rowWeights", new double[] { 0.0,0.0,0.0,0.0});
                gbpanel3 .set("columnWeights", new double[] { 0.0});
                    overwriteMessage = new LabelShadow();
                    overwriteMessage.set("name", "overwriteMessage"); 
                    gbpanel3.add(overwriteMessage);
                                
                            overwriteMessage.set("GBConstraints", new GBConstraints("x=0;y=0;fill=horizontal"));
                
                                    // The key names a placeholder for the group file name; the
                                    // label's text can be replaced through the overwriteMessage
                                    // field.
                                    overwriteMessage .set("text", I18N.getMsgNullCheck("<name__of__group__file>"));
                    label5 = new LabelShadow();
                    label5.set("name", "label5"); 
                    gbpanel3.add(label5);
                                
                            label5.set("GBConstraints", new GBConstraints("x=0;y=1;fill=horizontal"));
                
                                    label5 .set("text", I18N.getMsgNullCheck("Do__you__wish__to__overwite__the__existing__group__file?"));
                    // gbpanel4 is a one-row, two-column strip with Overwrite at x=0 and Cancel at
                    // x=1.
                    gbpanel4 = new GBPanelShadow();
                    gbpanel4.set("name", "gbpanel4"); 
                    gbpanel3.add(gbpanel4);
                            gbpanel4 .set("rowHeights", new int[] { 14});
                                
                            gbpanel4.set("GBConstraints", new GBConstraints("x=0;y=3;fill=both"));
                
                            gbpanel4 .set("columnWidths", new int[] { 14,14});
                            gbpanel4 .set("rowWeights", new double[] { 0.0});
                            gbpanel4 .set("columnWeights", new double[] { 0.0,0.0});
                        overwriteGroup = new ButtonShadow();
                        overwriteGroup.set("name", "overwriteGroup"); 
                        gbpanel4.add(overwriteGroup);
                                    
                                overwriteGroup.set("GBConstraints", new GBConstraints("x=0;y=0"));
                    
                                            overwriteGroup .set("text", I18N.getMsgNullCheck("Overwrite__Group__File"));
                        cancelOverwrite = new ButtonShadow();
                        cancelOverwrite.set("name", "cancelOverwrite"); 
                        gbpanel4.add(cancelOverwrite);
                                    
                                // As with the main Cancel button, fill=vertical makes this button
                                // fill the full row height while its neighbour keeps its natural
                                // height.
                                cancelOverwrite.set("GBConstraints", new GBConstraints("x=1;y=0;fill=vertical"));
                    
                                            cancelOverwrite .set("text", I18N.getMsgNullCheck("Cancel"));
                                    // labelbar1 is added last but sits at row 2, between the
                                    // question and the buttons, because of its y value; it has no
                                    // text and acts as a divider.
                                    labelbar1 = new LabelBarShadow();
                                    labelbar1.set("name", "labelbar1"); 
                                    gbpanel3.add(labelbar1);
                                                
                                            labelbar1.set("GBConstraints", new GBConstraints("x=0;y=2;fill=horizontal"));
                                            }
                    
                    /**
                     * Looks up the Converter registered for the type name, then parses value with
                     * it; the result's runtime type depends on that converter, and any lookup or
                     * parse failure comes from Converter and its convertFromString.
                     */
                    private Object convert(String type, String value) {
        return Converter.getConverter(type).convertFromString(value);
    }
}
