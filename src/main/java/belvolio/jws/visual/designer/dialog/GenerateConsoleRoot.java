/*
 * Builds the shadow tree for the code-generation console window in its constructor. A grid-bag
 * panel stacks a text area, a label bar and a row of four buttons. GenerateConsole keeps this root
 * in its gui field. Its action method matches message targets against consoleClose, consoleClear,
 * consoleOptions and consoleGenerate. Its appendLine method casts consoleText's body to a TextArea
 * and appends to it, so consoleText must stay a TextAreaShadow.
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
import belvolio.jws.visual.rt.shadow.java.awt.TextAreaShadow;
import belvolio.jws.visual.rt.type.Converter;

/**
 * Root class for root1
 */
public class GenerateConsoleRoot extends Root {
  /**
   * Type information for instance variable consoleText
   */
  public TextAreaShadow consoleText;
  /**
   * Type information for instance variable consoleGenerate
   */
  public ButtonShadow consoleGenerate;
  /**
   * Type information for instance variable consoleClose
   */
  public ButtonShadow consoleClose;
  /**
   * Type information for instance variable generateConsole
   */
  public DialogShadow generateConsole;
  /**
   * Type information for instance variable consoleClear
   */
  public ButtonShadow consoleClear;
  /**
   * Type information for instance variable consoleOptions
   */
  public ButtonShadow consoleOptions;
  /**
   * Type information for instance variable gbpanel7
   */
  public GBPanelShadow gbpanel7;
  /**
   * Type information for instance variable labelbar6
   */
  public LabelBarShadow labelbar6;
  /**
   * Type information for instance variable root1
   */
  public Root root1;
  /**
   * Type information for instance variable gbpanel6
   */
  public GBPanelShadow gbpanel6;
  /**
   * Construct a GenerateConsoleRoot of group g
   */
  public GenerateConsoleRoot(Group g) {
    // Binds the root to its group before the dialog and its children are attached.
    setGroup(g);
    generateConsole = new DialogShadow();
    generateConsole.set("name", "generateConsole");
    add(generateConsole);
      generateConsole.set("title", I18N.getMsgNullCheck("Code__Generation__Console"));
    generateConsole.set("layoutSize", new Dimension(700, 500));
    generateConsole.set("layoutLocation", new Point(325, 126));
    gbpanel6 = new GBPanelShadow();
    gbpanel6.set("name", "gbpanel6");
    generateConsole.add(gbpanel6);
    // Three rows of minimum height 14. Weight 1.0 on row 0 only, so the text area takes all extra
    // height when the dialog grows. The single column weight gives it the width too.
    int[] tmp0 = { 14, 14, 14 };
    gbpanel6.set("rowHeights", tmp0);
    gbpanel6.set("GBConstraints", new GBConstraints("x=0;y=0;fill=both"));
    int[] tmp1 = { 14 };
    gbpanel6.set("columnWidths", tmp1);
    double[] tmp2 = { 1.0, 0.0, 0.0 };
    gbpanel6.set("rowWeights", tmp2);
    double[] tmp3 = { 1.0 };
    gbpanel6.set("columnWeights", tmp3);
    consoleText = new TextAreaShadow();
    consoleText.set("name", "consoleText");
    gbpanel6.add(consoleText);
    consoleText.set("GBConstraints", new GBConstraints("x=0;y=0;fill=both"));
    // 8 rows by 70 columns sets the text area's starting size in characters. fill=both then lets
    // it grow with the dialog.
    consoleText.set("numRows", new Integer(8));
    consoleText.set("numColumns", new Integer(70));
    labelbar6 = new LabelBarShadow();
    labelbar6.set("name", "labelbar6");
    gbpanel6.add(labelbar6);
    // The label bar spans the width between the text area and the buttons.
    labelbar6.set("GBConstraints", new GBConstraints("x=0;y=1;fill=horizontal"));
    gbpanel7 = new GBPanelShadow();
    gbpanel7.set("name", "gbpanel7");
    gbpanel6.add(gbpanel7);
    int[] tmp4 = { 14 };
    gbpanel7.set("rowHeights", tmp4);
    gbpanel7.set("GBConstraints", new GBConstraints("x=0;y=2;fill=both"));
    // Four 14-wide button columns with zero weights, so the buttons keep their natural widths.
    int[] tmp5 = { 14, 14, 14, 14 };
    gbpanel7.set("columnWidths", tmp5);
    double[] tmp6 = { 0.0 };
    gbpanel7.set("rowWeights", tmp6);
    double[] tmp7 = { 0.0, 0.0, 0.0, 0.0 };
    gbpanel7.set("columnWeights", tmp7);
    consoleClose = new ButtonShadow();
    consoleClose.set("name", "consoleClose");
    gbpanel7.add(consoleClose);
    // Added order differs from column order. The on-screen order is Generate (x=0), Options...
    // (x=1), Clear (x=2), Close (x=3).
    consoleClose.set("GBConstraints", new GBConstraints("x=3;y=0"));
      consoleClose.set("text", I18N.getMsgNullCheck("Close"));
    consoleGenerate = new ButtonShadow();
    consoleGenerate.set("name", "consoleGenerate");
    gbpanel7.add(consoleGenerate);
    consoleGenerate.set("GBConstraints", new GBConstraints("x=0;y=0"));
      consoleGenerate.set("text", I18N.getMsgNullCheck("Generate"));
    consoleOptions = new ButtonShadow();
    consoleOptions.set("name", "consoleOptions");
    gbpanel7.add(consoleOptions);
    consoleOptions.set("GBConstraints", new GBConstraints("x=1;y=0"));
      consoleOptions.set("text", I18N.getMsgNullCheck("Options...")
);
    consoleClear = new ButtonShadow();
    consoleClear.set("name", "consoleClear");
    gbpanel7.add(consoleClear);
    consoleClear.set("GBConstraints", new GBConstraints("x=2;y=0"));
      consoleClear.set("text", I18N.getMsgNullCheck("Clear"));
  }
  /**
   * Fetches the converter registered under type name s and parses arg with it.
   */
  private Object convert(String s, String arg) {
    return Converter.getConverter(s).convertFromString(arg);
  }
}
