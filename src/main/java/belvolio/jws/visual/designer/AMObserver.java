package belvolio.jws.visual.designer;

import belvolio.jws.visual.rt.base.AttributeManager;

/**
 * The set of methods that Observers of the AMTracker must implement.
 * This allows every object that edits a selected AttributeManager to react 
 * to selection changes.
 * @see AMTracker
 */
public interface AMObserver {

    /**
     * Called by the AMTracker to get permission to open a new editor window.
     * If the observer returns False, the currently edited AttributeManager is
     * not released and a new one does not become selected. 
     * @param newSelected The new AttributeManager
     */
    public boolean AMConfirm(AttributeManager newSelected);

    /**
     * Called by the AMTracker when the selected AttributeManager has changed.
     * @param newSelected The new slected AttributeManager
     * @see AMTracker
     */
    public void AMUpdate(AttributeManager newSelected);
    
    /**
     * Called by the AMTracker when the selected object has gone away.
     */
    public void AMCancel();
}
