/*
 * Builds, entirely in its constructor, the designer's tree of shadow objects: a main panel, the
 * attribute editor, and dialogs for window type, code generation, merging, URL selection,
 * component updates, class usage, about, warnings, palette files and confirmations. Each child is
 * named, added to its parent and then configured through string-keyed set calls, with titles taken
 * from I18N lookups. Most dialogs start hidden and several are modal. The public fields give
 * direct access to each shadow after construction.
 */
package belvolio.jws.visual.designer.base;

import java.awt.Dimension;
import java.awt.Point;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.designer.dialog.ChoiceDialog;
import belvolio.jws.visual.designer.dialog.ClassUsageReportDialog;
import belvolio.jws.visual.designer.dialog.ContainerDialog;
import belvolio.jws.visual.designer.dialog.GenerateConsole;
import belvolio.jws.visual.designer.dialog.GenerateDialog;
import belvolio.jws.visual.designer.dialog.MergeDialog;
import belvolio.jws.visual.designer.dialog.NewWindowDialog;
import belvolio.jws.visual.designer.dialog.URLSelectionDialog;
import belvolio.jws.visual.designer.dialog.UpdateComponentsDialog;
import belvolio.jws.visual.designer.edit.AttributeEditor;
import belvolio.jws.visual.designer.shadow.AboutDialogShadow;
import belvolio.jws.visual.rt.awt.GBConstraints;
import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.shadow.GBPanelShadow;
import belvolio.jws.visual.rt.shadow.LabelBarShadow;
import belvolio.jws.visual.rt.shadow.MultiLineLabelShadow;
import belvolio.jws.visual.rt.shadow.VJPanelShadow;
import belvolio.jws.visual.rt.shadow.java.awt.ButtonShadow;
import belvolio.jws.visual.rt.shadow.java.awt.DialogShadow;
import belvolio.jws.visual.rt.shadow.java.awt.FileDialogShadow;
import belvolio.jws.visual.rt.type.AnchorEnum;
import belvolio.jws.visual.rt.type.Converter;

/**
 * Root class associated with the designer layer.
 */

public class DesignerRoot extends Root {

    /**
     * Each field set in the constructor is assigned once there and is not reassigned within this
     * class.
     */
    public AboutDialogShadow aboutDialog;
    public AttributeEditor attributeEditor;
    public ClassUsageReportDialog classUsageReportDialog;
    public ContainerDialog containerDialog;
    public ChoiceDialog deleteFrameDialog;
    public ChoiceDialog discardPaletteChangesDialog;
    public GBPanelShadow gbpanel1;
    public GenerateConsole generateConsole;
    public GenerateDialog generateDialog;
    public LabelBarShadow labelbar1;
    public VJPanelShadow mainPanel;
    public MergeDialog mergeDialog;
    public NewWindowDialog newWindowDialog;
    public FileDialogShadow paletteFileDialog;
    public Root root1;
    public ChoiceDialog unsavedEditsDialog;
    public UpdateComponentsDialog updateComponentsDialog;
    public URLSelectionDialog urlSelectionDialog;
    public DialogShadow warningDialog;
    public ButtonShadow warningOk;
    public MultiLineLabelShadow warningText;

    /**
     * Every block follows the same order: create the shadow, set its name, add it to its parent,
     * then set title, visibility, modality and layout values. The group is set before any child is
     * created.
     */
    public DesignerRoot(Group group) {

        setGroup(group);

        mainPanel = new VJPanelShadow();
        mainPanel.set("name", "mainPanel");
        add(mainPanel);

        attributeEditor = new AttributeEditor();
        attributeEditor.set("name", "attributeEditor");
        add(attributeEditor);
        attributeEditor.set("location", new Point(2000, 25));
        attributeEditor.set("title", I18N.getMsgNullCheck("Edit__Attributes"));
        attributeEditor.set("visible", Boolean.FALSE);
        attributeEditor.set("size", new Dimension(0, 600));

        containerDialog = new ContainerDialog();
        containerDialog.set("name", "containerDialog");
        add(containerDialog);
        containerDialog.set("title", I18N.getMsgNullCheck("Set__Window__Type"));
        containerDialog.set("visible", Boolean.FALSE);

        generateDialog = new GenerateDialog();
        generateDialog.set("name", "generateDialog");
        add(generateDialog);
        generateDialog.set("title", I18N.getMsgNullCheck("Code__Generation__Log"));
        generateDialog.set("visible", Boolean.FALSE);

        newWindowDialog = new NewWindowDialog();
        newWindowDialog.set("name", "newWindowDialog");
        add(newWindowDialog);
        newWindowDialog.set("title", I18N.getMsgNullCheck("New__Window"));
        newWindowDialog.set("visible", Boolean.FALSE);
        // Marked modal, unlike the window-type, generate, merge and URL dialogs above, which leave
        // modality at its default.
        newWindowDialog.set("modal", Boolean.TRUE);

        mergeDialog = new MergeDialog();
        mergeDialog.set("name", "mergeDialog");
        add(mergeDialog);
        mergeDialog.set("title", I18N.getMsgNullCheck("Resolve__GUI__Merge__Conflicts"));
        mergeDialog.set("visible", Boolean.FALSE);

        urlSelectionDialog = new URLSelectionDialog();
        urlSelectionDialog.set("name", "urlSelectionDialog");
        add(urlSelectionDialog);
        urlSelectionDialog.set("title", I18N.getMsgNullCheck("Open__URL"));
        urlSelectionDialog.set("visible", Boolean.FALSE);

        updateComponentsDialog = new UpdateComponentsDialog();
        updateComponentsDialog.set("name", "updateComponentsDialog");
        add(updateComponentsDialog);
        updateComponentsDialog.set("title", I18N.getMsgNullCheck("Update__Component__Classes__in__Design"));
        updateComponentsDialog.set("visible", Boolean.FALSE);
        updateComponentsDialog.set("modal", Boolean.TRUE);

        classUsageReportDialog = new ClassUsageReportDialog();
        classUsageReportDialog.set("name", "classUsageReportDialog");
        add(classUsageReportDialog);
        // No title is set for this dialog, and it is explicitly made non-modal, in contrast to the
        // update dialog just above.
        classUsageReportDialog.set("visible", Boolean.FALSE);
        classUsageReportDialog.set("modal", Boolean.FALSE);

        aboutDialog = new AboutDialogShadow();
        aboutDialog.set("name", "aboutDialog");
        add(aboutDialog);
        aboutDialog.set("title", I18N.getMsgNullCheck("About"));
        aboutDialog.set("visible", Boolean.FALSE);
        aboutDialog.set("layoutSize", new Dimension(300, 164));
        aboutDialog.set("layoutLocation", new Point(0, 22));

        // The warning dialog is the only one whose content is built here: a grid-bag panel holding
        // a message label, a label bar and an OK button.
        warningDialog = new DialogShadow();
        warningDialog.set("name", "warningDialog");
        add(warningDialog);
        warningDialog.set("title", I18N.getMsgNullCheck("Warning"));
        warningDialog.set("visible", Boolean.FALSE);
        warningDialog.set("modal", Boolean.TRUE);
        warningDialog.set("layoutSize", new Dimension(700, 500));
        warningDialog.set("layoutLocation", new Point(347, -17));

        gbpanel1 = new GBPanelShadow();
        gbpanel1.set("name", "gbpanel1");
        // Added to warningDialog rather than to the root, so the panel and its children live
        // inside that dialog.
        warningDialog.add(gbpanel1);
        // Three rows and one column, each sized 14; the children's positions come from their
        // GBConstraints, not from the order they are added in (text at y=0, label bar at y=1, OK
        // at y=2).
        int rowHeights[] = { 14, 14, 14 };
        gbpanel1.set("rowHeights", rowHeights);
        gbpanel1.set("GBConstraints", new GBConstraints("x=0;y=0;fill=both"));
        int columnWidths[] = { 14 };
        gbpanel1.set("columnWidths", columnWidths);
        // With row weights {0.0, 1.0, 0.0} only the middle row, holding the label bar, takes extra
        // height when the dialog grows, while the text and OK rows keep their own height; the
        // single column weight of 1.0 gives all extra width to that one column.
        double rowWeights[] = { 0.0, 1.0, 0.0 };
        gbpanel1.set("rowWeights", rowWeights);
        double columnWeights[] = { 1.0 };
        gbpanel1.set("columnWeights", columnWeights);

        warningText = new MultiLineLabelShadow();
        warningText.set("name", "warningText");
        gbpanel1.add(warningText);
        // fill=horizontal stretches the message across the column width without stretching it
        // vertically.
        warningText.set("GBConstraints", new GBConstraints("x=0;y=0;fill=horizontal"));
        warningText.set("text", I18N.getMsgNullCheck("Warning"));

        warningOk = new ButtonShadow();
        warningOk.set("name", "warningOk");
        gbpanel1.add(warningOk);
        // No fill, so the OK button keeps its own size within its cell.
        warningOk.set("GBConstraints", new GBConstraints("x=0;y=2"));
        warningOk.set("text", I18N.getMsgNullCheck("OK"));

        labelbar1 = new LabelBarShadow();
        labelbar1.set("name", "labelbar1");
        gbpanel1.add(labelbar1);
        labelbar1.set("GBConstraints", new GBConstraints("x=0;y=1;fill=horizontal"));
        // Anchored south, so inside the stretchable middle row it sits at the bottom, just above
        // the OK button.
        labelbar1.set("anchor", new AnchorEnum("south"));

        // Neither visible nor modal is set for the file dialog, so both stay at FileDialogShadow's
        // defaults.
        paletteFileDialog = new FileDialogShadow();
        paletteFileDialog.set("name", "paletteFileDialog");
        add(paletteFileDialog);
        paletteFileDialog.set("title", I18N.getMsgNullCheck("Visual__Java-co-__Palette"));
        paletteFileDialog.set("layoutSize", new Dimension(0, 0));
        paletteFileDialog.set("layoutLocation", new Point(-5, -26));

        generateConsole = new GenerateConsole();
        generateConsole.set("name", "generateConsole");
        add(generateConsole);
        generateConsole.set("title", I18N.getMsgNullCheck("Code__Generation__Console"));
        generateConsole.set("visible", Boolean.FALSE);
        generateConsole.set("layoutSize", new Dimension(700, 500));
        generateConsole.set("layoutLocation", new Point(325, 126));

        deleteFrameDialog = new ChoiceDialog();
        deleteFrameDialog.set("name", "deleteFrameDialog");
        add(deleteFrameDialog);
        // The converter is looked up by the JVM name of String[], so the choices value is a String
        // array built from the text "Delete,Cancel".
        deleteFrameDialog.set("choices", convert("[Ljava.lang.String;", "Delete,Cancel"));
        deleteFrameDialog.set("title", I18N.getMsgNullCheck("Warning-co-__Delete__Window"));
        deleteFrameDialog.set("visible", Boolean.FALSE);
        deleteFrameDialog.set("modal", Boolean.TRUE);
        deleteFrameDialog.set("layoutSize", new Dimension(700, 500));
        deleteFrameDialog.set("layoutLocation", new Point(315, 51));

        unsavedEditsDialog = new ChoiceDialog();
        unsavedEditsDialog.set("name", "unsavedEditsDialog");
        add(unsavedEditsDialog);
        unsavedEditsDialog.set("title", I18N.getMsgNullCheck("Unsaved__GUI__Edits"));
        unsavedEditsDialog.set("visible", Boolean.FALSE);
        unsavedEditsDialog.set("modal", Boolean.TRUE);
        unsavedEditsDialog.set("layoutSize", new Dimension(700, 500));
        unsavedEditsDialog.set("layoutLocation", new Point(300, 349));

        discardPaletteChangesDialog = new ChoiceDialog();
        discardPaletteChangesDialog.set("name", "discardPaletteChangesDialog");
        add(discardPaletteChangesDialog);
        discardPaletteChangesDialog.set("title", I18N.getMsgNullCheck("Visual__Java-co-__Revert__to__Factory__Palette"));
        discardPaletteChangesDialog.set("visible", Boolean.FALSE);
        discardPaletteChangesDialog.set("modal", Boolean.TRUE);

    }

    /**
     * Looks up the converter registered under the type name and parses value with it; within this
     * class it is used only for the delete dialog's choices.
     */
    private Object convert(String type, String value) {
        return Converter.getConverter(type).convertFromString(value);
    }
}
