/*
 * Builds the shadow component tree for a window-type dialog and a separate warning dialog, all in
 * the constructor, which is the only entry point. The main dialog holds one grid-bag panel with
 * four rows: a frame list, a pair of Frame/Panel checkboxes, a label bar and a row of five
 * buttons. Each shadow is created, named, attached to its parent, and then configured through
 * string-keyed set calls. Cell positions come from the x/y values in GBConstraints strings, not
 * from the order of add calls. The owning group reaches each shadow afterwards through the public
 * fields.
 */
package belvolio.jws.visual.designer.dialog;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.designer.shadow.FrameListShadow;
import belvolio.jws.visual.rt.awt.GBConstraints;
import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.shadow.CheckboxPanelShadow;
import belvolio.jws.visual.rt.shadow.GBPanelShadow;
import belvolio.jws.visual.rt.shadow.LabelBarShadow;
import belvolio.jws.visual.rt.shadow.java.awt.ButtonShadow;
import belvolio.jws.visual.rt.shadow.java.awt.CheckboxShadow;
import belvolio.jws.visual.rt.shadow.java.awt.DialogShadow;
import belvolio.jws.visual.rt.type.AnchorEnum;
import belvolio.jws.visual.rt.type.Converter;

/**
 * Root class for root1
 */
public class ContainerDialogRoot extends Root {
  /**
   * Type information for instance variable labelbar1
   */
  public LabelBarShadow labelbar1;
  /**
   * Type information for instance variable ok
   */
  public ButtonShadow ok;
  /**
   * Type information for instance variable panelBox
   */
  public CheckboxShadow panelBox;
  /**
   * Type information for instance variable help
   */
  public ButtonShadow help;
  /**
   * Type information for instance variable apply
   */
  public ButtonShadow apply;
  /**
   * Type information for instance variable cancel
   */
  public ButtonShadow cancel;
  /**
   * Type information for instance variable reset
   */
  public ButtonShadow reset;
  /**
   * Type information for instance variable frameBox
   */
  public CheckboxShadow frameBox;
  /**
   * Type information for instance variable root1
   */
  public Root root1;
  /**
   * Type information for instance variable dialog
   */
  public DialogShadow dialog;
  /**
   * Type information for instance variable gbpanel4
   */
  public GBPanelShadow gbpanel4;
  /**
   * Type information for instance variable gbpanel5
   */
  public GBPanelShadow gbpanel5;
  /**
   * Type information for instance variable checkboxpanel1
   */
  public CheckboxPanelShadow checkboxpanel1;
  /**
   * Type information for instance variable containerList
   */
  public FrameListShadow containerList;
  /**
   * Type information for instance variable warningDialog
   */
  public ChoiceDialog warningDialog;

  /**
   * Construct a ContainerDialogRoot of group g
   */
  public ContainerDialogRoot(Group g) {
    // Ties this root to its group g before any child shadow is created or added to it.
    setGroup(g);
    dialog = new DialogShadow();
    dialog.set("name", "dialog");
    add(dialog);
    // "location" and "layoutLocation" are separate attributes, which is why they carry different
    // points.
    dialog.set("location", new Point(308, 38));
      dialog.set("title", I18N.getMsgNullCheck("Set__Window__Type"));
    dialog.set("layoutSize", new Dimension(700, 500));
    dialog.set("layoutLocation", new Point(315, 35));
    gbpanel4 = new GBPanelShadow();
    gbpanel4.set("name", "gbpanel4");
    dialog.add(gbpanel4);
    // Four rows, each at least 14 high. The row weights {1,0,0,0} give all extra height to row 0,
    // the container list, and the single column weight of 1.0 gives it all extra width. Rows 1 to
    // 3 hold the checkboxes, the label bar and the buttons.
    int[] tmp0 = { 14, 14, 14, 14 };
    gbpanel4.set("rowHeights", tmp0);
    gbpanel4.set("GBConstraints", new GBConstraints("x=0;y=0;fill=both"));
    int[] tmp1 = { 14 };
    gbpanel4.set("columnWidths", tmp1);
    double[] tmp2 = { 1.0, 0.0, 0.0, 0.0 };
    gbpanel4.set("rowWeights", tmp2);
    double[] tmp3 = { 1.0 };
    gbpanel4.set("columnWeights", tmp3);
    containerList = new FrameListShadow();
    containerList.set("name", "containerList");
    gbpanel4.add(containerList);
    // The list fills its cell and may shrink on both axes. The 4-pixel insets keep it off the
    // panel edges.
    containerList.set("GBConstraints", new GBConstraints("x=0;y=0;fill=both;shrinkx=true;shrinky=true"));
    containerList.set("insets", new Insets(4, 4, 4, 4));
    // One row and two 14-wide columns with zero weights, so the panel does not take extra space.
    // frameBox sits at x=0 and panelBox at x=1, both anchored west.
    checkboxpanel1 = new CheckboxPanelShadow();
    checkboxpanel1.set("name", "checkboxpanel1");
    gbpanel4.add(checkboxpanel1);
    int[] tmp4 = { 14 };
    checkboxpanel1.set("rowHeights", tmp4);
    checkboxpanel1.set("GBConstraints", new GBConstraints("x=0;y=1;fill=both"));
    int[] tmp5 = { 14, 14 };
    checkboxpanel1.set("columnWidths", tmp5);
    double[] tmp6 = { 0.0 };
    checkboxpanel1.set("rowWeights", tmp6);
    double[] tmp7 = { 0.0, 0.0 };
    checkboxpanel1.set("columnWeights", tmp7);
    frameBox = new CheckboxShadow();
    frameBox.set("name", "frameBox");
    checkboxpanel1.add(frameBox);
    frameBox.set("GBConstraints", new GBConstraints("x=0;y=0"));
      frameBox.set("text", I18N.getMsgNullCheck("Frame"));
    frameBox.set("anchor", new AnchorEnum("west"));
    panelBox = new CheckboxShadow();
    panelBox.set("name", "panelBox");
    checkboxpanel1.add(panelBox);
    panelBox.set("GBConstraints", new GBConstraints("x=1;y=0"));
      panelBox.set("text", I18N.getMsgNullCheck("Panel"));
    panelBox.set("anchor", new AnchorEnum("west"));
    // Button row with five columns. The last column has a minimum width of 0, and all weights are
    // 0, so the buttons keep their natural widths.
    gbpanel5 = new GBPanelShadow();
    gbpanel5.set("name", "gbpanel5");
    gbpanel4.add(gbpanel5);
    int[] tmp8 = { 14 };
    gbpanel5.set("rowHeights", tmp8);
    gbpanel5.set("GBConstraints", new GBConstraints("x=0;y=3;fill=both"));
    int[] tmp9 = { 14, 14, 14, 14, 0 };
    gbpanel5.set("columnWidths", tmp9);
    double[] tmpa = { 0.0 };
    gbpanel5.set("rowWeights", tmpa);
    double[] tmpb = { 0.0, 0.0, 0.0, 0.0, 0.0 };
    gbpanel5.set("columnWeights", tmpb);
    ok = new ButtonShadow();
    ok.set("name", "ok");
    gbpanel5.add(ok);
    // The buttons are added as ok, apply, cancel, reset, help, but their columns are 0, 1, 3, 2,
    // 4. The on-screen order is therefore OK, Apply, Reset, Cancel, Help.
    ok.set("GBConstraints", new GBConstraints("x=0;y=0"));
      ok.set("text", I18N.getMsgNullCheck("OK"));
    apply = new ButtonShadow();
    apply.set("name", "apply");
    gbpanel5.add(apply);
    // fill=vertical lets Apply, Reset and Cancel stretch to the row height, while OK and Help keep
    // their own height.
    apply.set("GBConstraints", new GBConstraints("x=1;y=0;fill=vertical"));
      apply.set("text", I18N.getMsgNullCheck("Apply"));
    cancel = new ButtonShadow();
    cancel.set("name", "cancel");
    gbpanel5.add(cancel);
    cancel.set("GBConstraints", new GBConstraints("x=3;y=0;fill=vertical"));
      cancel.set("text", I18N.getMsgNullCheck("Cancel"));
    reset = new ButtonShadow();
    reset.set("name", "reset");
    gbpanel5.add(reset);
    reset.set("GBConstraints", new GBConstraints("x=2;y=0;fill=vertical"));
      reset.set("text", I18N.getMsgNullCheck("Reset"));
    help = new ButtonShadow();
    help.set("name", "help");
    gbpanel5.add(help);
    help.set("GBConstraints", new GBConstraints("x=4;y=0"));
      help.set("text", I18N.getMsgNullCheck("Help"));
    // The label bar is added last but sits at y=2, between the checkbox row and the button row,
    // and fills the full width.
    labelbar1 = new LabelBarShadow();
    labelbar1.set("name", "labelbar1");
    gbpanel4.add(labelbar1);
    labelbar1.set("GBConstraints", new GBConstraints("x=0;y=2;fill=horizontal"));
    // The warning is added to the root itself rather than to dialog, so it is a separate window.
    // It starts hidden and is modal, so while it is showing it blocks input to its parent.
    warningDialog = new ChoiceDialog();
    warningDialog.set("name", "warningDialog");
    add(warningDialog);
    warningDialog.set("message", "You have selected a frame with a menubar.\nWhen you switch it to a panel the menubar will be lost.\n");
    // Choices are passed as a comma-separated string and converted through the converter
    // registered for the String[] type name, giving two entries.
    warningDialog.set("choices", convert("[Ljava.lang.String;", "Switch To Panel,Cancel"));
      warningDialog.set("title", I18N.getMsgNullCheck("Warning"));
    warningDialog.set("visible", Boolean.FALSE);
    warningDialog.set("modal", Boolean.TRUE);
    warningDialog.set("layoutSize", new Dimension(700, 500));
    warningDialog.set("layoutLocation", new Point(72, 288));

  }

  /**
   * Looks up the converter for type name s and parses arg into that type. An unknown type name
   * fails at getConverter before any parsing.
   */
  private Object convert(String s, String arg) {
    return Converter.getConverter(s).convertFromString(arg);
  }

}
