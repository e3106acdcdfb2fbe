/*
 * Builds the shadow tree for the string editor's dialog: a dialog holding a three-row grid-bag
 * panel with a text area, a label bar and a row of five buttons. Each shadow is created, stored in
 * a public field, named, added to its parent and then configured through string-keyed set calls.
 * StringEditor reads and writes the text area's "text", toggles "enabled" on the text area, the
 * label bar and the OK, Apply and Reset buttons, and decides what to do by matching an action's
 * target against the button fields.
 */
package belvolio.jws.visual.designer.edit;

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
 * This guy is a class that stores the default GUI object for the StringEditor class.
 */
public class StringEditorRoot extends Root 
{
    public DialogShadow frame;
    public ButtonShadow apply;
    public ButtonShadow reset;
    public ButtonShadow cancel;
    public ButtonShadow ok;
    /**
     * StringEditor.initRoot sets this button's "visible" to false when designer help is not
     * available, and clicking it shows help for the string editor.
     */
    public ButtonShadow help;
    public GBPanelShadow gbpanel1;
    public LabelBarShadow labelbar;
    public GBPanelShadow gbpanel2;
    public Root root1;
    /**
     * StringEditor.resetFromValue writes the edited string into this field's "text", with null
     * shown as empty, and getApplyValue returns that "text" as the applied value.
     */
    public TextAreaShadow textarea;

    /**
     * @param group  the <code>belvolio.jws.visual.rt.base.Group</code> that
     *                                the <code>Root</code> is a part of
     */
    public StringEditorRoot( Group group ) {
	setGroup( group );
	// Reused for each button's localized label before it is set as that button's "text".
	Object value;
	{
	    DialogShadow shadow = new DialogShadow();
	    frame = shadow;
	    shadow.set( "name", "frame" );
	    add( shadow );
	    // The dialog title, like every button label below, is a localized message looked up
	    // through I18N.
	    shadow.set( "title", I18N.getMsgNullCheck("String__Editor") );
	    Dimension layoutSize = new Dimension( 730, 695 );
	    shadow.set( "layoutSize", layoutSize );
	    Point layoutLocation = new Point( 315, 35 );
	    shadow.set( "layoutLocation", layoutLocation );
	    {
		GBPanelShadow shadow1 = new GBPanelShadow();
		gbpanel1 = shadow1;
		shadow1.set( "name", "gbpanel1" );
		shadow.add( shadow1 );
		int[] rowHeights = {14, 14, 14};
		shadow1.set( "rowHeights", rowHeights );
		GBConstraints GBConstraints = new GBConstraints( "x=0;y=0;fill=both" );
		shadow1.set( "GBConstraints", GBConstraints );
		int[] columnWidths = {14};
		shadow1.set( "columnWidths", columnWidths );
		Dimension layoutSize1 = new Dimension( 730, 695 );
		shadow1.set( "layoutSize", layoutSize1 );
		// Only row 0, the text area, has a nonzero weight, so with weights {1.0, 0.0, 0.0} all
		// extra height goes to the text area while the label bar and button row keep their
		// preferred heights.
		double[] rowWeights = {1.0, 0.0, 0.0};
		shadow1.set( "rowWeights", rowWeights );
		double[] columnWeights = {1.0};
		shadow1.set( "columnWeights", columnWeights );
		Point layoutLocation1 = new Point( 315, 35 );
		shadow1.set( "layoutLocation", layoutLocation1 );
		{
		    TextAreaShadow shadow2 = new TextAreaShadow();
		    textarea = shadow2;
		    shadow2.set( "name", "textarea" );
		    shadow1.add( shadow2 );
		    GBConstraints GBConstraints1 = new GBConstraints( "x=0;y=0;fill=both" );
		    shadow2.set( "GBConstraints", GBConstraints1 );
		    // Fifteen rows by forty columns sets the text area's preferred size in characters.
		    shadow2.set( "numRows", new Integer( 15 ) );
		    shadow2.set( "numColumns", new Integer( 40 ) );
		}
		{
		    LabelBarShadow shadow2 = new LabelBarShadow();
		    labelbar = shadow2;
		    shadow2.set( "name", "labelbar" );
		    shadow1.add( shadow2 );
		    // The label bar sits in row 1 and stretches only horizontally.
		    GBConstraints GBConstraints1 = new GBConstraints( "x=0;y=1;fill=horizontal" );
		    shadow2.set( "GBConstraints", GBConstraints1 );
		}
		{
		    GBPanelShadow shadow2 = new GBPanelShadow();
		    gbpanel2 = shadow2;
		    shadow2.set( "name", "gbpanel2" );
		    shadow1.add( shadow2 );
		    int[] rowHeights1 = {14};
		    shadow2.set( "rowHeights", rowHeights1 );
		    // The button panel takes row 2, below the label bar.
		    GBConstraints GBConstraints1 = new GBConstraints( "x=0;y=2;fill=both" );
		    shadow2.set( "GBConstraints", GBConstraints1 );
		    int[] columnWidths1 = {14, 14, 14, 14, 14};
		    shadow2.set( "columnWidths", columnWidths1 );
		    double[] rowWeights1 = {0.0};
		    shadow2.set( "rowWeights", rowWeights1 );
		    // Every column weight is 0.0, so no button column receives extra width and each button
		    // keeps its preferred width.
		    double[] columnWeights1 = {0.0, 0.0, 0.0, 0.0, 0.0};
		    shadow2.set( "columnWeights", columnWeights1 );
		    {
			ButtonShadow shadow3 = new ButtonShadow();
			ok = shadow3;
			shadow3.set( "name", "ok" );
			shadow2.add( shadow3 );
			// Grid x values 0 through 4 place the buttons left to right as OK, Apply, Reset,
			// Cancel, Help in one row.
			GBConstraints GBConstraints2 = new GBConstraints( "x=0;y=0" );
			shadow3.set( "GBConstraints", GBConstraints2 );
			value = I18N.getMsgNullCheck("OK");
			shadow3.set( "text", value );
		    }
		    {
			ButtonShadow shadow3 = new ButtonShadow();
			apply = shadow3;
			shadow3.set( "name", "apply" );
			shadow2.add( shadow3 );
			GBConstraints GBConstraints2 = new GBConstraints( "x=1;y=0" );
			shadow3.set( "GBConstraints", GBConstraints2 );
			value = I18N.getMsgNullCheck("Apply");
			shadow3.set( "text", value );
		    }
		    {
			ButtonShadow shadow3 = new ButtonShadow();
			reset = shadow3;
			shadow3.set( "name", "reset" );
			shadow2.add( shadow3 );
			GBConstraints GBConstraints2 = new GBConstraints( "x=2;y=0" );
			shadow3.set( "GBConstraints", GBConstraints2 );
			value = I18N.getMsgNullCheck("Reset");
			shadow3.set( "text", value );
		    }
		    {
			ButtonShadow shadow3 = new ButtonShadow();
			cancel = shadow3;
			shadow3.set( "name", "cancel" );
			shadow2.add( shadow3 );
			GBConstraints GBConstraints2 = new GBConstraints( "x=3;y=0" );
			shadow3.set( "GBConstraints", GBConstraints2 );
			value = I18N.getMsgNullCheck("Cancel");
			shadow3.set( "text", value );
		    }
		    {
			ButtonShadow shadow3 = new ButtonShadow();
			help = shadow3;
			shadow3.set( "name", "help" );
			shadow2.add( shadow3 );
			GBConstraints GBConstraints2 = new GBConstraints( "x=4;y=0" );
			shadow3.set( "GBConstraints", GBConstraints2 );
			value = I18N.getMsgNullCheck("Help");
			shadow3.set( "text", value );
		    }
		}
	    }
	}
    }

    private Object convert(String type, String value)
    {
	return Converter.getConverter(type).convertFromString(value);
    }
}
