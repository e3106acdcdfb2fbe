package belvolio.jws.visual.designer.layout;

import java.awt.Component;
import java.awt.Event;

import belvolio.jws.visual.rt.awt.GBConstraints;
import belvolio.jws.visual.rt.base.AttributeManager;

/**
 * The LayoutPanel interface defines the methods
 * required for the various layout panels that
 * allow laying out of widgets, such as GBScrollPanel.
 */
public interface LayoutPanel {

    /**
     * Selects the layout panel graphically.
     */
    public void select();

    /**
     * Unselects the layout panel graphically.
     */
    public void unselect();

    /**
     * Paints the layout panel.
     */
    public void repaint();
 
    /**
     * Cuts the current selection.
     */
    public void cut();

    /**
     * Copies the current selection.
     */
    public void copy();

    /**
     * Pastes into the current selection.
     */
    public void paste();

    /**
     * Deletes the current selection.
     */
    public void delete();
    
    /**
     * Adds a row or a column.
     */
    public void addRowOrColumn(int selectedEdge);

    /**
     * Returns whether an empty cell is currently selected
     * in the layout object.
     */
    public boolean isEmptyCellSelected();

    /**
     * Returns whether a warning should be displayed to the
     * user before deleting.
     */
    public boolean needDeleteWarning();

    /**
     * Sets the constraints for the specified component.
     *
     * @param comp  the component for which constraints are set
     * @param c     the constraints to be set
     */
    public void setShadowConstraints(Component comp, GBConstraints c);

    /**
     * Adds a shadow object to the layout.
     */
    public void addShadow(AttributeManager mgr);

    /**
     * Removes a shadow object from the layout.
     */
    public void removeShadow(AttributeManager mgr);

    /**
     * Handles an event.
     */
    public boolean handleEvent(Event e);
}
