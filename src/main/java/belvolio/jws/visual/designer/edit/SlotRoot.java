/*
 * Builds the shadow tree for a property-sheet slot: one grid-bag panel shadow named "panel", with
 * a single row and column that both take all extra space. The group is attached first, then the
 * panel is created, added and configured through string-keyed set calls.
 */
package belvolio.jws.visual.designer.edit;

import java.awt.Dimension;
import java.awt.Point;

import belvolio.jws.visual.rt.awt.GBConstraints;
import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.shadow.GBPanelShadow;
import belvolio.jws.visual.rt.type.Converter;

/**
 * This guy is a class that defines the GUI object that handles slots in the designer.
 */
public class SlotRoot extends Root 
{
    /**
     * Slot adds its slot panel to this panel's body, validates that body after showing or hiding
     * widgets, and passes it as the component when checking images.
     */
    public GBPanelShadow panel;
    public Root root1;

    /**
     * @param group  the <code>belvolio.jws.visual.rt.base.Group</code> that
     *                                the <code>Root</code> is a part of
     */
    public SlotRoot( Group group ) {
	setGroup( group );
	{
	    GBPanelShadow shadow = new GBPanelShadow();
	    panel = shadow;
	    shadow.set( "name", "panel" );
	    add( shadow );
	    int[] rowHeights = {14};
	    shadow.set( "rowHeights", rowHeights );
	    GBConstraints GBConstraints = new GBConstraints( "x=0;y=0;fill=both" );
	    shadow.set( "GBConstraints", GBConstraints );
	    int[] columnWidths = {14};
	    shadow.set( "columnWidths", columnWidths );
	    Dimension layoutSize = new Dimension( 700, 500 );
	    shadow.set( "layoutSize", layoutSize );
	    // Weights of 1.0 for the only row and column give that one cell all extra space, so the
	    // slot panel grows with the slot.
	    double[] rowWeights = {1.0};
	    shadow.set( "rowWeights", rowWeights );
	    double[] columnWeights = {1.0};
	    shadow.set( "columnWeights", columnWeights );
	    Point layoutLocation = new Point( 320, 61 );
	    shadow.set( "layoutLocation", layoutLocation );
	}
    }

    private Object convert(String type, String value)
    {
	return Converter.getConverter(type).convertFromString(value);
    }
}
