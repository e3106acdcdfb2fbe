/*
 * Builds, in one constructor, a tree of shadow objects that describes an attribute-editing window:
 * a frame holding a grid panel whose top row is a scroll area, whose middle row is a label bar and
 * whose bottom row is a panel of six buttons. Each shadow is created, named, attached to its
 * parent with add, and then given layout and display values through set calls keyed by
 * property-name strings. The public fields keep references to the shadows after construction. A
 * private helper turns a string into a typed value through the converter looked up for a type
 * name.
 */
package belvolio.jws.visual.designer.edit;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.shadow.GBPanelShadow;
import belvolio.jws.visual.rt.shadow.LabelBarShadow;
import belvolio.jws.visual.rt.shadow.ScrollPanelShadow;
import belvolio.jws.visual.rt.shadow.ScrollableAreaShadow;
import belvolio.jws.visual.rt.shadow.java.awt.ButtonShadow;
import belvolio.jws.visual.rt.shadow.java.awt.FrameShadow;
import belvolio.jws.visual.rt.type.Converter;

/**
 * A Root subclass whose whole shadow tree is built in the constructor, so the fields are filled
 * once the constructor returns.
 */
public
class AttributeEditorRoot extends Root {

    public FrameShadow     frame;
    public GBPanelShadow   topPanel;
    public LabelBarShadow  labelbar;
    public GBPanelShadow   gbpanel2;
    public ButtonShadow    ok;
    public ButtonShadow    apply;
    public ButtonShadow    reset;
    public ButtonShadow    cancel;
    public ButtonShadow    customize;
    public ButtonShadow    help;
    public ScrollPanelShadow     scrollPanel;
    public ScrollableAreaShadow  scrollableArea;
    public GBPanelShadow  scrollAreaPanel;
    public GBPanelShadow  slotPanel;
    public Root root1;

    public
    AttributeEditorRoot(Group _group) {
        super();
        // The given group is attached before any shadow is created or added.
        setGroup(_group);
        frame = new FrameShadow();
        frame.set("name", "frame");
        this.add(frame);
        // The title text comes from a message key passed through I18N rather than a literal
        // string, like each button label below.
        frame.set("title", I18N.getMsgNullCheck("Edit__Attributes"));
        // Size and location are given as AWT Dimension and Point values: 860 by 650 at 315,35.
        frame.set("layoutSize", new java.awt.Dimension(860,650));
        frame.set("layoutLocation", new java.awt.Point(315,35));
        topPanel = new GBPanelShadow();
        topPanel.set("name", "topPanel");
        frame.add(topPanel);
        // Three rows: the scroll panel, the label bar and the button panel, placed at y=0, 1 and 2
        // by their constraint strings.
        int[] topPanelRowHeights = new int[3];
        topPanelRowHeights[0]=14;
        topPanelRowHeights[1]=14;
        topPanelRowHeights[2]=14;
        topPanel.set("rowHeights", topPanelRowHeights);
        topPanel.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=0;y=0;fill=both"));
        int[] topPanelColumnWidths = new int[1];
        topPanelColumnWidths[0]=14;
        topPanel.set("columnWidths", topPanelColumnWidths);
        topPanel.set("layoutSize", new java.awt.Dimension(700,500));
        // Only row 0 has weight 1.0, so all extra vertical space goes to the scroll area while the
        // label bar and button rows keep their own height.
        double[] topPanelRowWeights = new double[3];
        topPanelRowWeights[0]=1.0;
        topPanelRowWeights[1]=0.0;
        topPanelRowWeights[2]=0.0;
        topPanel.set("rowWeights", topPanelRowWeights);
        // The single column has weight 1.0, so every child of this panel can widen with the frame.
        double[] topPanelColumnWeights = new double[1];
        topPanelColumnWeights[0]=1.0;
        topPanel.set("columnWeights", topPanelColumnWeights);
        topPanel.set("layoutLocation", new java.awt.Point(320,61));
        labelbar = new LabelBarShadow();
        labelbar.set("name", "labelbar");
        topPanel.add(labelbar);
        // Filling only horizontally keeps the label bar at its own height while it spans the full
        // width.
        labelbar.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=0;y=1;fill=horizontal"));
        gbpanel2 = new GBPanelShadow();
        gbpanel2.set("name", "gbpanel2");
        topPanel.add(gbpanel2);
        int[] gbpanel2RowHeights = new int[1];
        gbpanel2RowHeights[0]=14;
        gbpanel2.set("rowHeights", gbpanel2RowHeights);
        gbpanel2.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=0;y=2;fill=both"));
        // Entry 4 is 0 where the others are 14.
        int[] gbpanel2ColumnWidths = new int[5];
        gbpanel2ColumnWidths[0]=14;
        gbpanel2ColumnWidths[1]=14;
        gbpanel2ColumnWidths[2]=14;
        gbpanel2ColumnWidths[3]=14;
        gbpanel2ColumnWidths[4]=0;
        gbpanel2.set("columnWidths", gbpanel2ColumnWidths);
        double[] gbpanel2RowWeights = new double[1];
        gbpanel2RowWeights[0]=0.0;
        gbpanel2.set("rowWeights", gbpanel2RowWeights);
        // All column weights are 0.0, so no button column takes extra width and the buttons keep
        // their own size.
        double[] gbpanel2ColumnWeights = new double[5];
        gbpanel2ColumnWeights[0]=0.0;
        gbpanel2ColumnWeights[1]=0.0;
        gbpanel2ColumnWeights[2]=0.0;
        gbpanel2ColumnWeights[3]=0.0;
        gbpanel2ColumnWeights[4]=0.0;
        gbpanel2.set("columnWeights", gbpanel2ColumnWeights);
        ok = new ButtonShadow();
        ok.set("name", "ok");
        gbpanel2.add(ok);
        // The constraint strings place the buttons left to right, ok at x=0 through help at x=5,
        // all in row 0.
        ok.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=0;y=0"));
        ok.set("text", I18N.getMsgNullCheck("OK"));
        apply = new ButtonShadow();
        apply.set("name", "apply");
        gbpanel2.add(apply);
        apply.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=1;y=0"));
        apply.set("text", I18N.getMsgNullCheck("Apply"));
        reset = new ButtonShadow();
        reset.set("name", "reset");
        gbpanel2.add(reset);
        reset.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=2;y=0"));
        reset.set("text", I18N.getMsgNullCheck("Reset"));
        cancel = new ButtonShadow();
        cancel.set("name", "cancel");
        gbpanel2.add(cancel);
        cancel.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=3;y=0"));
        cancel.set("text", I18N.getMsgNullCheck("Cancel"));
        customize = new ButtonShadow();
        customize.set("name", "customize");
        gbpanel2.add(customize);
        customize.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=4;y=0"));
        // The customize button starts disabled.
        customize.set("enabled", java.lang.Boolean.FALSE);
        customize.set("text", I18N.getMsgNullCheck("Customizer..."));
        help = new ButtonShadow();
        help.set("name", "help");
        gbpanel2.add(help);
        help.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=5;y=0"));
        help.set("text", I18N.getMsgNullCheck("Help"));
        // Although added after the button panel, the scroll panel lands in the top row because its
        // constraint sets y=0; grid position comes from the constraint, not from add order.
        scrollPanel = new ScrollPanelShadow();
        scrollPanel.set("name", "scrollPanel");
        topPanel.add(scrollPanel);
        scrollPanel.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=0;y=0;fill=both"));
        scrollableArea = new ScrollableAreaShadow();
        scrollableArea.set("name", "scrollableArea");
        scrollPanel.add(scrollableArea);
        // One cell with weight 1.0 in both directions, so it takes up all the space the scrollable
        // area gives it.
        scrollAreaPanel = new GBPanelShadow();
        scrollAreaPanel.set("name", "scrollAreaPanel");
        scrollableArea.add(scrollAreaPanel);
        int[] scrollAreaPanelRowHeights = new int[1];
        scrollAreaPanelRowHeights[0]=14;
        scrollAreaPanel.set("rowHeights", scrollAreaPanelRowHeights);
        int[] scrollAreaPanelColumnWidths = new int[1];
        scrollAreaPanelColumnWidths[0]=14;
        scrollAreaPanel.set("columnWidths", scrollAreaPanelColumnWidths);
        double[] scrollAreaPanelRowWeights = new double[1];
        scrollAreaPanelRowWeights[0]=1.0;
        scrollAreaPanel.set("rowWeights", scrollAreaPanelRowWeights);
        double[] scrollAreaPanelColumnWeights = new double[1];
        scrollAreaPanelColumnWeights[0]=1.0;
        scrollAreaPanel.set("columnWeights", scrollAreaPanelColumnWeights);
        slotPanel = new GBPanelShadow();
        slotPanel.set("name", "slotPanel");
        scrollAreaPanel.add(slotPanel);
        int[] slotPanelRowHeights = new int[1];
        slotPanelRowHeights[0]=14;
        slotPanel.set("rowHeights", slotPanelRowHeights);
        // Fill horizontal lets the slot panel span the scroll area's width while keeping its own
        // height.
        slotPanel.set("GBConstraints", new belvolio.jws.visual.rt.awt.GBConstraints("x=0;y=0;fill=horizontal"));
        int[] slotPanelColumnWidths = new int[1];
        slotPanelColumnWidths[0]=14;
        slotPanel.set("columnWidths", slotPanelColumnWidths);
        // The north anchor is set as a property of the slot panel itself, separate from its
        // GBConstraints.
        slotPanel.set("anchor", new belvolio.jws.visual.rt.type.AnchorEnum("north"));
        double[] slotPanelRowWeights = new double[1];
        slotPanelRowWeights[0]=0.0;
        slotPanel.set("rowWeights", slotPanelRowWeights);
        double[] slotPanelColumnWeights = new double[1];
        slotPanelColumnWeights[0]=1.0;
        slotPanel.set("columnWeights", slotPanelColumnWeights);
    }

    /**
     * Looks up the converter registered under the type name and has it parse the string into an
     * object of that type.
     */
    private Object convert(String type, String value) {
        return Converter.getConverter(type).convertFromString(value);
    }
}
