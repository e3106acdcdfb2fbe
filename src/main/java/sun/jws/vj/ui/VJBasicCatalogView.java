package sun.jws.vj.ui;

import java.awt.Panel;
import java.io.Serializable;
import java.util.Vector;

/**
 * This interface specifies the basic interface that a view of a catalog
 * needs. Views are Serializable.
 *
 * @see VJBasicCatalogViewObserver
 */
public interface VJBasicCatalogView extends Serializable {

    /**
     * Get the panel corresponding to this view.
     */
    public Panel getViewPanel();

    /**
     * Return the components that are currently selected.
     */
    public Vector getSelection();

    // Methods for adding and removing the observers.
    /**
     * Add an observer to this view.
     * @param anObserver The observer to add.
     */
    public void addObserver(VJBasicCatalogViewObserver anObserver);

    /**
     * Remove an observer from this view.
     * @param anObserver The observer to remove.
     */
    public void removeObserver(VJBasicCatalogViewObserver anObserver);

    /**
     * Redraw view.
     **/
    public void update();

    /**
     * This method is called to synchronize the view for selecting the
     * components specified.
     * @param comList is a vector of components to select.
     */
    public void componentsSelected(Vector comList, boolean exclusive);

    /**
     * This method is called to synchronize the view for deselecting the
     * components specified.
     * @param comList is a vector of components to deselect.
     */
    public void componentsDeselected(Vector comList, boolean clearAll);

    /**
     * This method is called to add the specified components to the view.
     * @param comList is the list of components to add.
     */
    public void componentsAdded(Vector comList);

    /**
     * This method is called to remove all components specified from the view.
     * @param comList is the list of components to remove.
     */
    public void componentsRemoved(Vector comList);

    /**
     * This method is called when the visible state of components changes.
     * @param comList is the list of components whose visibility changed.
     */
    public void visibilityChanged(Vector comList);
}
