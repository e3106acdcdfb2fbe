/*
 * Builds the widget tree for ChoiceDialog: a dialog holding one grid panel with three rows, the
 * message in row 0, a label bar in row 1 and the choices button panel in row 2. Only row 0 has
 * weight (rowWeights {1,0,0}), so extra height goes to the message area. The choices panel starts
 * with one column and zero weights, and ChoiceDialog adds buttons to it later. The public fields
 * let ChoiceDialog reach message, choices and dialog directly.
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
import belvolio.jws.visual.rt.shadow.MultiLineLabelShadow;
import belvolio.jws.visual.rt.shadow.java.awt.DialogShadow;
import belvolio.jws.visual.rt.type.Converter;

public class ChoiceDialogRoot extends Root {
  public  GBPanelShadow choices;
  public  DialogShadow dialog;
  public  GBPanelShadow gbpanel2;
  public  LabelBarShadow labelbar1;
  public  MultiLineLabelShadow message;
  public  Root     root1;

public ChoiceDialogRoot(Group group) {
  setGroup(group);

  // This creates a shadow which
  // is a dialog.
  //
  dialog = new DialogShadow();
  dialog.set("name", "dialog");
  add(dialog);
  dialog.set("title", I18N.getMsgNullCheck( "Unnamed__Choice__Dialog"));
  // Design-time size and position for the dialog; ChoiceDialog packs it when shown, so it takes
  // its packed size.
  dialog.set("layoutSize", new Dimension(700,500));
  dialog.set("layoutLocation", new Point(315,35));

  // This creates a shadow which
  // is a gbpanel.
  //
  gbpanel2 = new GBPanelShadow();
  gbpanel2.set("name", "gbpanel2");
  dialog.add(gbpanel2);
  // initialize some GBPanel layout
  // attributes
  int[] gbpanelRowHeights = {14,14,14};
  gbpanel2.set("rowHeights", gbpanelRowHeights);
  // The outer panel fills the dialog in both directions from cell (0,0).
  gbpanel2.set("GBConstraints", new GBConstraints("x=0;y=0;fill=both"));
  int[] gbpanelColumnWidths = {14};
  gbpanel2.set("columnWidths", gbpanelColumnWidths);
  // Row 0 takes all extra vertical space, and the single column weight of 1 lets the panel stretch
  // sideways.
  double[] gbpanelRowWeights = {1,0,0};
  gbpanel2.set("rowWeights", gbpanelRowWeights);
  double[] gbpanelColumnWeights = {1};
  gbpanel2.set("columnWeights", gbpanelColumnWeights);

  // This creates a shadow which
  // is a labelbar.
  //
  labelbar1 = new LabelBarShadow();
  labelbar1.set("name", "labelbar1");
  gbpanel2.add(labelbar1);
  // Row 1 is a separator that stretches only horizontally.
  labelbar1.set("GBConstraints", new GBConstraints("x=0;y=1;fill=horizontal"));

  // This creates a shadow which
  // is a gbpanel.
  //
  choices = new GBPanelShadow();
  choices.set("name", "choices");
  gbpanel2.add(choices);
  // initialize some GBPanel layout
  // attributes
  int[] choicesRowHeights = {14};
  choices.set("rowHeights", choicesRowHeights);
  // Row 2 holds the buttons; the panel fills its cell while its own grid keeps zero weights.
  choices.set("GBConstraints", new GBConstraints("x=0;y=2;fill=both"));
  int[] choicesColumnWidths = {14};
  choices.set("columnWidths", choicesColumnWidths);
  double[] choicesRowWeights = {0};
  choices.set("rowWeights", choicesRowWeights);
  double[] choicesColumnWeights = {0};
  choices.set("columnWeights", choicesColumnWeights);

  // This creates a shadow which
  // is a multilinelabel.
  //
  message = new MultiLineLabelShadow();
  message.set("name", "message");
  gbpanel2.add(message);
  // The message has no fill, so it keeps its natural size inside the weighted row 0.
  message.set("GBConstraints", new GBConstraints("x=0;y=0"));

}
private Object convert(String type, String value) {
  return Converter.getConverter(type).convertFromString(value);
}
}
