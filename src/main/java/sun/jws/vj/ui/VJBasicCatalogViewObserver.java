package sun.jws.vj.ui;

import com.sun.jpro.kfc.beans.imagebutton.TooltipInterface;

/**
 * The observer of any view of the VJ catalog. It has support for tooltips,
 * and is notified of selection and component status changes in a view.
 *
 * @see VJBasicCatalogView
 */
public interface VJBasicCatalogViewObserver extends TooltipInterface {

    /**
     * Selection states reported through notifySelection.
     */
    public static final int SELECTION_NONE    = 0;
    public static final int SELECTION_ALL     = 1;
    public static final int SELECTION_PARTIAL = 2;

    void notifySelection(VJBasicCatalogView view, int selectionState);

    /**
     * Component status codes reported through notifyComponentStatus; they share numeric values
     * with the selection states.
     */
    public static final int COMPONENT_ADDED   = 0;
    public static final int COMPONENT_REMOVED = 1;
    void notifyComponentStatus(VJBasicCatalogView view, int status);    
}
