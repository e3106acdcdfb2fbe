/*
 * Builds the widget tree for ClassUsageReportDialog: a dialog holding a grid panel with two
 * columns and three rows. The report text area spans both columns in row 0, a label bar spans row
 * 1, and Close and Help sit side by side in row 2. The row weights {1,0,0} give all extra height
 * to the report, and the column weights {1,1} split extra width evenly between the two columns.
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

public class ClassUsageReportDialogRoot extends Root {
  public  DialogShadow classUsageReportDialog;
  public  ButtonShadow close;
  public  GBPanelShadow gbpanel2;
  public  ButtonShadow help;
  public  LabelBarShadow labelbar;
  public  TextAreaShadow reportArea;
  public  Root     root1;

  public ClassUsageReportDialogRoot(Group group) {
    setGroup(group);
    classUsageReportDialog = new DialogShadow();
    classUsageReportDialog.set("name", "classUsageReportDialog");
    add(classUsageReportDialog);
    classUsageReportDialog.set("title", I18N.getMsgNullCheck( "Class__Usage__Report"));
    // Design-time size and position of the dialog.
    classUsageReportDialog.set
      ("layoutSize", new Dimension(851, 573));
    classUsageReportDialog.set
      ("layoutLocation", new Point(64, 134));
    gbpanel2 = new GBPanelShadow();
    gbpanel2.set("name", "gbpanel2");
    classUsageReportDialog.add(gbpanel2);
    // initialize some GBPanel layout
    // attributes
    int[] gbpanelRowHeights = {14, 14, 14};
    gbpanel2.set("rowHeights", gbpanelRowHeights);
    gbpanel2.set("GBConstraints", new GBConstraints("x=0;y=0;fill=both"));
    int[] gbpanelColumnWidths = {14, 14};
    gbpanel2.set("columnWidths", gbpanelColumnWidths);
    double[] gbpanelRowWeights = {1, 0, 0};
    gbpanel2.set("rowWeights", gbpanelRowWeights);
    double[] gbpanelColumnWeights = {1, 1};
    gbpanel2.set("columnWeights", gbpanelColumnWeights);
    labelbar = new LabelBarShadow();
    labelbar.set("name", "labelbar");
    gbpanel2.add(labelbar);
    // width=2 makes the separator span both columns.
    labelbar.set("GBConstraints", new GBConstraints("x=0;y=1;width=2;fill=horizontal"));
    close = new ButtonShadow();
    close.set("name", "close");
    gbpanel2.add(close);
    // The buttons have no fill, so each keeps its natural size in its own column.
    close.set("GBConstraints", new GBConstraints("x=0;y=2"));
    close.set("text", I18N.getMsgNullCheck( "Close"));
    help = new ButtonShadow();
    help.set("name", "help");
    gbpanel2.add(help);
    help.set("GBConstraints", new GBConstraints("x=1;y=2"));
    help.set("text", I18N.getMsgNullCheck( "Help"));
    reportArea = new TextAreaShadow();
    reportArea.set("name", "reportArea");
    gbpanel2.add(reportArea);
    // The report area spans both columns and fills in both directions, so it grows with the
    // dialog.
    reportArea.set("GBConstraints", new GBConstraints("x=0;y=0;width=2;fill=both"));
    // 20 rows by 95 columns sets the text area's preferred size in characters.
    reportArea.set("numRows", new Integer(20));
    reportArea.set("numColumns", new Integer(95));
  }
  private Object convert(String type, String value) {
    return Converter.getConverter(type).convertFromString(value);
  }
}
