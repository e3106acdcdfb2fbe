/*
 * Builds the widget tree for a color list editor dialog out of shadow objects, with each setting
 * passed as a named attribute string. The dialog holds one grid-bag panel with three rows: a text
 * list at row 0, a divider label bar at row 1 and a nested button panel at row 2. The button panel
 * lays out OK, Apply, Reset, Cancel and Help left to right in columns 0 to 4. The public fields
 * keep each shadow so that controlling code can reach the widgets after the constructor returns.
 */
package belvolio.jws.visual.designer.edit;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.rt.awt.GBConstraints;
import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.shadow.GBPanelShadow;
import belvolio.jws.visual.rt.shadow.LabelBarShadow;
import belvolio.jws.visual.rt.shadow.TextListShadow;
import belvolio.jws.visual.rt.shadow.java.awt.ButtonShadow;
import belvolio.jws.visual.rt.shadow.java.awt.DialogShadow;
import belvolio.jws.visual.rt.type.Converter;

public
class ColorListEditorRoot extends Root {
    public ButtonShadow apply;
    public ButtonShadow cancel;
    public TextListShadow colorList;
    public LabelBarShadow dividerLabel;
    public DialogShadow frame1;
    public GBPanelShadow gbpanel1;
    public GBPanelShadow gbpanel2;
    public ButtonShadow help;
    public ButtonShadow ok;
    public ButtonShadow reset;
    public Root root1;

    public
    ColorListEditorRoot( Group gr ) {
        // The group is set first, before any shadow is created or added.
        setGroup( gr );

        frame1 = new DialogShadow();
        frame1.set( "name", "frame1" );
        // The dialog is the only shadow added directly to the root, and every other shadow is
        // nested inside it.
        add( frame1 );
        frame1.set( "location", new java.awt.Point( 308, 42 ));
        frame1.set( "title", I18N.getMsgNullCheck( "Color__List__Editor" ));
        frame1.set( "layoutSize", new java.awt.Dimension( 759, 561 ));
        frame1.set( "layoutLocation", new java.awt.Point( 315, 35 ));
        gbpanel1 = new GBPanelShadow();
        gbpanel1.set( "name", "gbpanel1" );
        frame1.add( gbpanel1 );
        // The three row heights match the three rows in use: the list at y=0, the divider at y=1
        // and the buttons at y=2.
        int[] rowh295 = {14,14,14};
        gbpanel1.set( "rowHeights", rowh295 );
        gbpanel1.set( "GBConstraints", new GBConstraints( "x=0;y=0;fill=both" ));
        int[] colw296 = {14};
        gbpanel1.set( "columnWidths", colw296 );
        // Only row 0 has weight 1.0, so all extra height on resize goes to the list, and the
        // divider and button rows keep their natural height.
        double[] rroww297 = {1.0,0.0,0.0};
        gbpanel1.set( "rowWeights", rroww297 );
        // The single column has weight 1.0, so each child can widen with the dialog.
        double[] ccolw298 = {1.0};
        gbpanel1.set( "columnWeights", ccolw298 );
        gbpanel2 = new GBPanelShadow();
        gbpanel2.set( "name", "gbpanel2" );
        gbpanel1.add( gbpanel2 );
        int[] rowh299 = {14};
        gbpanel2.set( "rowHeights", rowh299 );
        gbpanel2.set( "GBConstraints", new GBConstraints( "x=0;y=2;fill=both" ));
        // There is one width per button, for columns x=0 to x=4. Because every column weight is
        // 0.0, the buttons keep their natural widths instead of stretching.
        int[] colw300 = {14,14,14,14,0};
        gbpanel2.set( "columnWidths", colw300 );
        double[] rroww301 = {0.0};
        gbpanel2.set( "rowWeights", rroww301 );
        double[] ccolw302 = {0.0,0.0,0.0,0.0,0.0};
        gbpanel2.set( "columnWeights", ccolw302 );
        ok = new ButtonShadow();
        ok.set( "name", "ok" );
        gbpanel2.add( ok );
        ok.set( "GBConstraints", new GBConstraints( "x=0;y=0" ));
        ok.set( "text", I18N.getMsgNullCheck( "OK" ));
        apply = new ButtonShadow();
        apply.set( "name", "apply" );
        gbpanel2.add( apply );
        apply.set( "GBConstraints", new GBConstraints( "x=1;y=0" ));
        apply.set( "text", I18N.getMsgNullCheck( "Apply" ));
        reset = new ButtonShadow();
        reset.set( "name", "reset" );
        gbpanel2.add( reset );
        reset.set( "GBConstraints", new GBConstraints( "x=2;y=0" ));
        reset.set( "text", I18N.getMsgNullCheck( "Reset" ));
        cancel = new ButtonShadow();
        cancel.set( "name", "cancel" );
        gbpanel2.add( cancel );
        cancel.set( "GBConstraints", new GBConstraints( "x=3;y=0" ));
        cancel.set( "text", I18N.getMsgNullCheck( "Cancel" ));
        help = new ButtonShadow();
        help.set( "name", "help" );
        gbpanel2.add( help );
        help.set( "GBConstraints", new GBConstraints( "x=4;y=0" ));
        help.set( "text", I18N.getMsgNullCheck( "Help" ));
        colorList = new TextListShadow();
        colorList.set( "name", "colorList" );
        gbpanel1.add( colorList );
        // With fill=both in the only weighted row, the list grows both vertically and
        // horizontally.
        colorList.set( "GBConstraints", new GBConstraints( "x=0;y=0;fill=both" ));
        dividerLabel = new LabelBarShadow();
        dividerLabel.set( "name", "dividerLabel" );
        gbpanel1.add( dividerLabel );
        // With fill=horizontal in a zero-weight row, the divider spans the full width but keeps
        // its own height.
        dividerLabel.set( "GBConstraints", new GBConstraints( "x=0;y=1;fill=horizontal" ));
    }

    /**
     * Looks up the Converter registered for the format name and parses val with it, so the type of
     * the result depends on that converter.
     */
    private
    Object convert( String format, String val ) {
        return Converter.getConverter( format ).convertFromString( val );
    }
}
