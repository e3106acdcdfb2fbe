/*
 * Builds the color editor dialog as a tree of shadow components, each set up by string-keyed set
 * calls and placed in a grid panel by a GBConstraints string giving cell, span and fill. The
 * dialog holds gbpanel1, which stacks controlPanel over buttonPanel. controlPanel puts the RGB
 * scrollbars top left, the numeric fields beside them, the name list with its labels across the
 * middle and the preview across the bottom. ColorEditor, passed in as the group, reaches every
 * widget through the public fields and reads or writes their attributes by name.
 */
package belvolio.jws.visual.designer.edit;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.rt.awt.GBConstraints;
import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.shadow.GBPanelShadow;
import belvolio.jws.visual.rt.shadow.LabelBarShadow;
import belvolio.jws.visual.rt.shadow.TextListShadow;
import belvolio.jws.visual.rt.shadow.VJCanvasShadow;
import belvolio.jws.visual.rt.shadow.java.awt.ButtonShadow;
import belvolio.jws.visual.rt.shadow.java.awt.DialogShadow;
import belvolio.jws.visual.rt.shadow.java.awt.ScrollbarShadow;
import belvolio.jws.visual.rt.shadow.java.awt.TextFieldShadow;
import belvolio.jws.visual.rt.type.AnchorEnum;
import belvolio.jws.visual.rt.type.Converter;
import belvolio.jws.visual.rt.type.OrientationEnum;
import belvolio.jws.visual.rt.type.ReliefEnum;

public class ColorEditorRoot extends Root {

	/**
	 * Top-level dialog; ColorEditor reads its background as the fallback color for a null value.
	 */
	public DialogShadow frame;
	public Root root1;
	public ButtonShadow ok;
	public ButtonShadow apply;
	public ButtonShadow reset;
	public ButtonShadow cancel;
	public ButtonShadow help;
	public GBPanelShadow buttonPanel;
	public GBPanelShadow controlPanel;
	/**
	 * Horizontal bars for the three components; ColorEditor sets their value and copies their
	 * scroll positions into the matching text fields.
	 */
	public ScrollbarShadow redScrollbar;
	public ScrollbarShadow greenScrollbar;
	public ScrollbarShadow blueScrollbar;
	public GBPanelShadow topPanel;
	/**
	 * Read-only field that ColorEditor fills with the converter's string form of the current
	 * color.
	 */
	public TextFieldShadow realColor;
	public LabelBarShadow realLabel;
 	/**
 	 * Its body is the TextList that ColorEditor fills with stored color names and in which it
 	 * selects the closest name.
 	 */
 	public TextListShadow colorList;
	public LabelBarShadow closestLabel;
	public GBPanelShadow centerPanel;
	public LabelBarShadow labelbar1;
	public GBPanelShadow bottomPanel;
	/**
	 * ColorEditor parses this field's text as the red component; greenText and blueText play the
	 * same role for green and blue.
	 */
	public TextFieldShadow redText;
	/**
	 * Preview area whose background ColorEditor sets to the current color.
	 */
	public VJCanvasShadow colorCanvas;
	public GBPanelShadow gbpanel3;
	public TextFieldShadow greenText;
	public TextFieldShadow blueText;
	public GBPanelShadow sidePanel;
	public GBPanelShadow gbpanel1;

	public ColorEditorRoot(Group group) {
	    // The group is set first; ColorEditor passes itself here.
	    setGroup(group);
	    frame = new DialogShadow();
	    frame.set("name", "frame");
	    add(frame);
	    frame.set("location", new Point(310, 40));
            frame.set("title",I18N.getMsgNullCheck("Color__Editor"));
	    frame.set("layoutSize", new Dimension(950, 978));
	    frame.set("layoutLocation", new Point(232, 40));
	    gbpanel1 = new GBPanelShadow();
	    gbpanel1.set("name", "gbpanel1");
	    frame.add(gbpanel1);
	    // Two rows in one column. The weights give all extra height to row 0, the control area,
	    // and none to row 1, the button bar.
	    int[] gbpanel11_rheight = {14, 14};
	    gbpanel1.set("rowHeights", gbpanel11_rheight);
	    int[] gbpanel11_cwidth = {14};
	    gbpanel1.set("columnWidths", gbpanel11_cwidth);
	    double[] gbpanel11_rwheight = {1.0, 0.0};
	    gbpanel1.set("rowWeights", gbpanel11_rwheight);
	    double[] gbpanel11_cwidth1 = {1.0};
	    gbpanel1.set("columnWeights", gbpanel11_cwidth1);
	    controlPanel = new GBPanelShadow();
	    controlPanel.set("name", "controlPanel");
	    gbpanel1.add(controlPanel);
	    int[] controlPanel_rheight = {14, 14, 14};
	    controlPanel.set("rowHeights", controlPanel_rheight);
	    controlPanel.set("GBConstraints", new GBConstraints("x=0;y=0;fill=both"));
	    int[] controlPanel_cwidth = {14, 14};
	    controlPanel.set("columnWidths", controlPanel_cwidth);
	    // The top row, holding the scrollbars and text fields, keeps its height while the middle
	    // and bottom rows share any extra height.
	    double[] controlPanel_rwheight = {0.0, 1.0, 1.0};
	    controlPanel.set("rowWeights", controlPanel_rwheight);
	    // Column 0 takes all extra width; column 1, holding the text fields, keeps its width.
	    double[] controlPanel_cwidth1 = {1.0, 0.0};
	    controlPanel.set("columnWeights", controlPanel_cwidth1);
	    topPanel = new GBPanelShadow();
	    topPanel.set("name", "topPanel");
	    controlPanel.add(topPanel);
	    int[] topPanel_rheight = {14, 14, 14};
	    topPanel.set("rowHeights", topPanel_rheight);
	    topPanel.set("GBConstraints", new GBConstraints("x=0;y=0;fill=both"));
	    int[] topPanel_cwidth = {14};
	    topPanel.set("columnWidths", topPanel_cwidth);
	    // A right inset of 6 separates the scrollbars from the text fields in the next column.
	    topPanel.set("insets", new Insets(0, 0, 0, 6));
	    double[] topPanel_rwheight = {1.0, 1.0, 1.0};
	    topPanel.set("rowWeights", topPanel_rwheight);
	    double[] topPanel_cwidth1 = {1.0};
	    topPanel.set("columnWeights", topPanel_cwidth1);
	    // The red, green and blue bars sit in rows 0, 1 and 2, matching the rows of redText,
	    // greenText and blueText in sidePanel, so each bar lines up with its field. Arrow steps
	    // move by 1 and page steps by 100.
	    redScrollbar = new ScrollbarShadow();
	    redScrollbar.set("name", "redScrollbar");
	    topPanel.add(redScrollbar);
	    redScrollbar.set("GBConstraints", new GBConstraints("x=0;y=0;fill=horizontal"));
	    redScrollbar.set("lineIncrement", new java.lang.Integer(1));
	    redScrollbar.set("background", convert("java.awt.Color", "red"));
	    redScrollbar.set("pageIncrement", new java.lang.Integer(100));
	    redScrollbar.set("maximum", new java.lang.Integer(305));
	    redScrollbar.set("orientation", new OrientationEnum("horizontal"));
	    greenScrollbar = new ScrollbarShadow();
	    greenScrollbar.set("name", "greenScrollbar");
	    topPanel.add(greenScrollbar);
	    greenScrollbar.set("GBConstraints", new GBConstraints("x=0;y=1;fill=horizontal"));
	    greenScrollbar.set("lineIncrement", new java.lang.Integer(1));
	    greenScrollbar.set("background", convert("java.awt.Color", "green"));
	    greenScrollbar.set("pageIncrement", new java.lang.Integer(100));
	    greenScrollbar.set("maximum", new java.lang.Integer(305));
	    greenScrollbar.set("orientation", new OrientationEnum("horizontal"));
	    blueScrollbar = new ScrollbarShadow();
	    blueScrollbar.set("name", "blueScrollbar");
	    topPanel.add(blueScrollbar);
	    blueScrollbar.set("GBConstraints", new GBConstraints("x=0;y=2;fill=horizontal"));
	    blueScrollbar.set("lineIncrement", new java.lang.Integer(1));
	    blueScrollbar.set("background", convert("java.awt.Color", "blue"));
	    blueScrollbar.set("pageIncrement", new java.lang.Integer(100));
	    blueScrollbar.set("maximum", new java.lang.Integer(305));
	    blueScrollbar.set("orientation", new OrientationEnum("horizontal"));
	    centerPanel = new GBPanelShadow();
	    centerPanel.set("name", "centerPanel");
	    controlPanel.add(centerPanel);
	    int[] centerPanel_rheight = {14, 14, 14, 14};
	    centerPanel.set("rowHeights", centerPanel_rheight);
	    // Spans both columns of row 1, so the list area runs under both the scrollbars and the
	    // text fields.
	    centerPanel.set("GBConstraints", new GBConstraints("x=0;y=1;width=2;fill=both"));
	    int[] centerPanel_cwidth = {14, 14};
	    centerPanel.set("columnWidths", centerPanel_cwidth);
	    // Row 1, the color list, keeps its height while the label rows and the real-color row take
	    // extra height.
	    double[] centerPanel_rwheight = {1.0, 0.0, 1.0, 1.0};
	    centerPanel.set("rowWeights", centerPanel_rwheight);
	    double[] centerPanel_cwidth1 = {1.0, 0.0};
	    centerPanel.set("columnWeights", centerPanel_cwidth1);
	    // Grid position comes from each GBConstraints, not from add order: closestLabel is row 0,
	    // colorList row 1, realLabel row 2 and realColor row 3, although realColor is added before
	    // realLabel.
	    closestLabel = new LabelBarShadow();
	    closestLabel.set("name", "closestLabel");
	    centerPanel.add(closestLabel);
	    closestLabel.set("GBConstraints", new GBConstraints("x=0;y=0;width=2;fill=horizontal"));
            closestLabel.set("text",I18N.getMsgNullCheck("closest__color"));
	    realColor = new TextFieldShadow();
	    realColor.set("name", "realColor");
	    centerPanel.add(realColor);
	    realColor.set("GBConstraints", new GBConstraints("x=0;y=3;width=2;fill=horizontal"));
	    realColor.set("numColumns", new java.lang.Integer(15));
	    // Output only; resetColorDisplay writes into it.
	    realColor.set("editable", Boolean.FALSE);
	    realLabel = new LabelBarShadow();
	    realLabel.set("name", "realLabel");
	    centerPanel.add(realLabel);
	    realLabel.set("GBConstraints", new GBConstraints("x=0;y=2;width=2;fill=horizontal"));
            realLabel.set("text",I18N.getMsgNullCheck("real__color"));
	    colorList = new TextListShadow();
	    colorList.set("name", "colorList");
	    centerPanel.add(colorList);
	    colorList.set("items", convert("[Ljava.lang.String;", ""));
	    colorList.set("GBConstraints", new GBConstraints("x=0;y=1;width=2;fill=horizontal"));
	    colorList.set("anchor", new AnchorEnum("west"));
	    // Five rows show at once; resetColorDisplay calls makeVisible to scroll the selected name
	    // into view.
	    colorList.set("visibleRows", new java.lang.Integer(5));
	    colorList.set("selectedItems", convert("[Ljava.lang.String;", ""));
	    bottomPanel = new GBPanelShadow();
	    bottomPanel.set("name", "bottomPanel");
	    controlPanel.add(bottomPanel);
	    int[] bottomPanel_rheight = {14, 14, 14};
	    bottomPanel.set("rowHeights", bottomPanel_rheight);
	    // Spans both columns of row 2; the row weights give extra height only to its row 0.
	    bottomPanel.set("GBConstraints", new GBConstraints("x=0;y=2;width=2;fill=both"));
	    int[] bottomPanel_cwidth = {14};
	    bottomPanel.set("columnWidths", bottomPanel_cwidth);
	    double[] bottomPanel_rwheight = {1.0, 0.0, 0.0};
	    bottomPanel.set("rowWeights", bottomPanel_rwheight);
	    double[] bottomPanel_cwidth1 = {1.0};
	    bottomPanel.set("columnWeights", bottomPanel_cwidth1);
	    labelbar1 = new LabelBarShadow();
	    labelbar1.set("name", "labelbar1");
	    bottomPanel.add(labelbar1);
	    labelbar1.set("GBConstraints", new GBConstraints("x=0;y=2;fill=horizontal"));
	    gbpanel3 = new GBPanelShadow();
	    gbpanel3.set("name", "gbpanel3");
	    bottomPanel.add(gbpanel3);
	    int[] gbpanel31_rheight = {14};
	    gbpanel3.set("rowHeights", gbpanel31_rheight);
	    int[] gbpanel31_cwidth = {14};
	    gbpanel3.set("columnWidths", gbpanel31_cwidth);
	    // A grooved border labelled Preview, with 6-pixel insets above and below, frames the
	    // canvas.
	    gbpanel3.set("borderRelief", new ReliefEnum("groove"));
            gbpanel3.set("borderLabel",I18N.getMsgNullCheck("Preview"));
	    gbpanel3.set("insets", new Insets(6, 0, 6, 0));
	    double[] gbpanel31_rwheight = {1.0};
	    gbpanel3.set("rowWeights", gbpanel31_rwheight);
	    double[] gbpanel31_cwidth1 = {1.0};
	    gbpanel3.set("columnWeights", gbpanel31_cwidth1);
	    colorCanvas = new VJCanvasShadow();
	    colorCanvas.set("name", "colorCanvas");
	    gbpanel3.add(colorCanvas);
	    // The canvas fills the single cell of gbpanel3 in both directions.
	    colorCanvas.set("GBConstraints", new GBConstraints("x=0;y=0;fill=both"));
	    sidePanel = new GBPanelShadow();
	    sidePanel.set("name", "sidePanel");
	    controlPanel.add(sidePanel);
	    int[] sidePanel_rheight = {14, 14, 14};
	    sidePanel.set("rowHeights", sidePanel_rheight);
	    // Sits in column 1 of row 0, beside topPanel. All its weights are 0, so the three fields
	    // keep their natural size, and a right inset of 10 keeps them off the dialog edge.
	    sidePanel.set("GBConstraints", new GBConstraints("x=1;y=0;fill=vertical"));
	    int[] sidePanel_cwidth = {14};
	    sidePanel.set("columnWidths", sidePanel_cwidth);
	    sidePanel.set("insets", new Insets(0, 0, 0, 10));
	    double[] sidePanel_rwheight = {0.0, 0.0, 0.0};
	    sidePanel.set("rowWeights", sidePanel_rwheight);
	    double[] sidePanel_cwidth1 = {0.0};
	    sidePanel.set("columnWeights", sidePanel_cwidth1);
	    redText = new TextFieldShadow();
	    redText.set("name", "redText");
	    sidePanel.add(redText);
	    redText.set("GBConstraints", new GBConstraints("x=0;y=0;fill=horizontal"));
            // getApplyValue parses this text with Integer.parseInt, so until resetFromValue
            // overwrites it, any non-numeric content makes apply fail with an ApplyException.
            redText.set("text",I18N.getMsgNullCheck("__0________"));
	    redText.set("numColumns", new java.lang.Integer(5));
	    greenText = new TextFieldShadow();
	    greenText.set("name", "greenText");
	    sidePanel.add(greenText);
	    greenText.set("GBConstraints", new GBConstraints("x=0;y=1;fill=horizontal"));
            greenText.set("text",I18N.getMsgNullCheck("__0________"));
	    greenText.set("numColumns", new java.lang.Integer(5));
	    blueText = new TextFieldShadow();
	    blueText.set("name", "blueText");
	    sidePanel.add(blueText);
	    blueText.set("GBConstraints", new GBConstraints("x=0;y=2;fill=horizontal"));
            blueText.set("text",I18N.getMsgNullCheck("__0________"));
	    blueText.set("numColumns", new java.lang.Integer(5));
	    buttonPanel = new GBPanelShadow();
	    buttonPanel.set("name", "buttonPanel");
	    gbpanel1.add(buttonPanel);
	    int[] buttonPanel_rheight = {14};
	    buttonPanel.set("rowHeights", buttonPanel_rheight);
	    buttonPanel.set("GBConstraints", new GBConstraints("x=0;y=1;fill=both"));
	    // Five columns, one per button, with OK, Apply, Reset, Cancel and Help at x=0 to 4. All
	    // weights are 0, so the buttons keep their natural widths.
	    int[] buttonPanel_cwidth = {14, 14, 14, 14, 0};
	    buttonPanel.set("columnWidths", buttonPanel_cwidth);
	    double[] buttonPanel_rwheight = {0.0};
	    buttonPanel.set("rowWeights", buttonPanel_rwheight);
	    double[] buttonPanel_cwidth1 = {0.0, 0.0, 0.0, 0.0, 0.0};
	    buttonPanel.set("columnWeights", buttonPanel_cwidth1);
	    ok = new ButtonShadow();
	    ok.set("name", "ok");
	    buttonPanel.add(ok);
	    ok.set("GBConstraints", new GBConstraints("x=0;y=0"));
            ok.set("text",I18N.getMsgNullCheck("OK"));
	    apply = new ButtonShadow();
	    apply.set("name", "apply");
	    buttonPanel.add(apply);
	    apply.set("GBConstraints", new GBConstraints("x=1;y=0"));
            apply.set("text",I18N.getMsgNullCheck("Apply"));
	    reset = new ButtonShadow();
	    reset.set("name", "reset");
	    buttonPanel.add(reset);
	    reset.set("GBConstraints", new GBConstraints("x=2;y=0"));
            reset.set("text",I18N.getMsgNullCheck("Reset"));
	    cancel = new ButtonShadow();
	    cancel.set("name", "cancel");
	    buttonPanel.add(cancel);
	    cancel.set("GBConstraints", new GBConstraints("x=3;y=0"));
            cancel.set("text",I18N.getMsgNullCheck("Cancel"));
	    // ColorEditor.initRoot later hides this button when no help is available.
	    help = new ButtonShadow();
	    help.set("name", "help");
	    buttonPanel.add(help);
	    help.set("GBConstraints", new GBConstraints("x=4;y=0"));
            help.set("text",I18N.getMsgNullCheck("Help"));
	}
	/**
	 * Looks up the converter registered under the type name and parses str with it; used here for
	 * the scrollbar colors and the list's string-array attributes.
	 */
	private Object convert(String type,String str) {
	    return Converter.getConverter(type).convertFromString(str);
	}
}
