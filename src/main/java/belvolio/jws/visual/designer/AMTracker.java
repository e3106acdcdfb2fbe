/*
 * Tracks the designer's selected AttributeManager and a project clipboard, and keeps six menu
 * items' enable states in step with them. setSelected hands each request to a daemon update
 * thread, which asks every observer for consent and then either commits the selection with
 * AMUpdate to all observers or keeps the old one with AMCancel to all. Menu states are recomputed
 * after a commit or a clipboard change.
 */
package belvolio.jws.visual.designer;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import belvolio.jws.visual.designer.base.Designer;
import belvolio.jws.visual.designer.layout.VJLayout;
import belvolio.jws.visual.rt.awt.RootWindow;
import belvolio.jws.visual.rt.base.AttributeManager;
import belvolio.jws.visual.rt.base.DesignerAccess;
import belvolio.jws.visual.rt.base.Message;
import belvolio.jws.visual.rt.base.Root;

/**
 * Tracks the selected AttributeManager and notifies observers when
 * the selection changes.
 */
public class AMTracker implements Runnable {

    private Designer designer;

    /**
     * 	Add/remove observers.
     */
    private Vector observerList	= new Vector();

    /**
     * State info.
     */
    private AttributeManager selected;
    /**
     * Pending selection handed from syncSetSelected to the update thread; notifying stays true
     * from that hand-off until the thread has processed it.
     */
    private AttributeManager newSelected;
    private Thread updateThread;
    private boolean notifying;

    /**
     * The menu item table
     */
    private Hashtable menuItemTable;

   /**
     * Construct and start daemon thread.
     */
    public AMTracker(Designer designer) {
	this.designer = designer;
	initializeMenuItemTable();
	// Observer callbacks for a selection change run on this thread, not on the caller's.
	updateThread = new Thread(this, "AMTracker-Update");
	updateThread.setDaemon(true);
	updateThread.start();
    }

    /**
     * Update thread delays updates, coalesces multiple update requests.
     */
    public synchronized void run() {
	while (updateThread == Thread.currentThread()) {
	    boolean waiting = true;
	    // wait releases the tracker's lock so syncSetSelected can enter; an interrupt just loops
	    // back to waiting, and the wait is skipped if a request is already pending.
	    while (!notifying && waiting) {
		try {
		    wait();
		    waiting = false;
		} catch (InterruptedException e) {
		    // ignore
		}
	    }
	    Thread.yield();
	    // Runs while holding the lock, so slow observer callbacks hold up syncSetSelected;
	    // clearing notifying afterwards lets setSelected accept requests again.
	    updateSelected(newSelected);
	    notifying = false;
	}
    }

    public void addObserver(AMObserver o) {
	if (!observerList.contains(o))
	    observerList.addElement(o);
    }

    public void removeObserver(AMObserver o) {
	observerList.removeElement(o);
    }

    private boolean confirmObservers(AttributeManager newSelected) {
	for (Enumeration e = observerList.elements();
	     e.hasMoreElements(); ) {
		 AMObserver o = (AMObserver) e.nextElement();
		 // The first refusal ends the poll, so later observers are not asked.
		 if (!o.AMConfirm(newSelected))
		     return false;
	     }
	return true;
    }

    private void notifyObservers(AttributeManager newSelected,
				 boolean ok) {
	for (Enumeration e = observerList.elements();
	     e.hasMoreElements(); ) {
		 AMObserver o = (AMObserver) e.nextElement();
		 if (ok)				
		     o.AMUpdate(newSelected);
		 else
		     o.AMCancel();	    
	     }
    }


    private void initializeMenuItemTable() {
	menuItemTable = new Hashtable();
	menuItemTable.put("cut", Boolean.FALSE);
	menuItemTable.put("copy", Boolean.FALSE);
	menuItemTable.put("paste", Boolean.FALSE);
	menuItemTable.put("delete", Boolean.FALSE);
	menuItemTable.put("nest", Boolean.FALSE);
	menuItemTable.put("beaninfo", Boolean.FALSE);
    }

    /**
     * item must be one of the six keys from initializeMenuItemTable; the table keeps the last
     * posted state, so a message is posted only when that state changes.
     */
    private void updateOneMenuItem(String item, boolean enable) {
	boolean oldEnableValue =
	    ((Boolean)menuItemTable.get(item)).booleanValue();
	if (oldEnableValue != enable) {
	    Boolean value = new Boolean(enable);
	    menuItemTable.put(item, value);
	    Message msg = new Message(this, 
				      "Designer", 
				      item, 
				      "menuItemEnable", 
				      value);
	    designer.postMessage(msg);
	}
    }


    private void updateAllMenuItems() {
	boolean componentSelected = (selected != null);
	boolean somethingInClipboard = (clipboardValue != null);
	boolean emptyCellSelected = false;
	boolean layoutSelected = false;
	RootWindow win = designer.selectedWindow();
	if (win != null) {
	    if (win instanceof VJLayout) {
		if (!componentSelected) {
		    emptyCellSelected = ((VJLayout)win).isEmptyCellSelected();
		}
		layoutSelected = true;
	    }
	}
	updateOneMenuItem("cut", componentSelected);
	updateOneMenuItem("copy", componentSelected);
	updateOneMenuItem("delete", componentSelected || emptyCellSelected);
	// Paste needs a clipboard value plus either the window-or-NV flag or an empty cell to drop
	// into; a plain component in the clipboard with no empty cell keeps paste disabled.
	updateOneMenuItem("paste", somethingInClipboard && 
			  (clipboardIsWindowOrNV || emptyCellSelected) ? true : false);
	updateOneMenuItem("nest", componentSelected && layoutSelected);
	updateOneMenuItem("beaninfo", componentSelected);
    }

    /**
     * Selected object access methods.
     */
    public AttributeManager getSelected() {
  	return selected;
    }

    public void setSelected(AttributeManager cur) {
	// Requests that arrive while an earlier one is still being processed are dropped, not queued.
	if (!notifying)
	    syncSetSelected(cur);
    }

    public void setSelected(Component comp) {
	if (comp == null) {
	    setSelected((AttributeManager) null);
	    return;
	}
	// comp must have a shadow table entry. When its parent is a Root other than the designer's
	// loaded root and that Root has a group, the group is selected instead of the component.
	AttributeManager mgr = (AttributeManager) 
	    DesignerAccess.getShadowTable().get(comp);
	AttributeManager parent = (AttributeManager) mgr.getParent();
        if (parent instanceof Root) {
        	Root root = (Root) parent;
        	if (root != designer.getLoadedRoot() && root.getGroup() != null)
        		mgr = root.getGroup();        	
        }
	setSelected(mgr);
    }    

    private synchronized void syncSetSelected(AttributeManager mgr) {
	// Clearing an already empty selection bypasses the update thread and observers and only
	// refreshes menu items on the caller's thread.
	if (mgr == null && selected == null) {
	    updateAllMenuItems();
	    return;
	}
	newSelected = mgr;
	notifying = true;
	notify();
    }

    /**
     * Update currently selected object and notify observers.
     */
    private void updateSelected(AttributeManager newSelected) {
	 // On refusal selected keeps its old value, and every observer, even those that consented,
	 // gets AMCancel.
	 if (confirmObservers(newSelected)) {
	     selected = newSelected;
	     notifyObservers(selected, true);
	     updateAllMenuItems();
	 } else {
             notifyObservers(newSelected, false);
	 }	 
    }

    /**
     * Project-wide clipboard values.
     */
    private AttributeManager clipboardValue = null;
    private boolean clipboardIsWindowOrNV;
    
    public void setClipboardValue(AttributeManager v, boolean isWindowOrNV) {
	clipboardValue = v;
	// A null clipboard forces the flag false whatever was passed, so paste stays disabled.
	if (v == null) {
	    clipboardIsWindowOrNV = false;
	} else {
	    clipboardIsWindowOrNV = isWindowOrNV;
	}
	updateAllMenuItems();
    }
    
    public AttributeManager getClipboardValue() {
	return clipboardValue;
    }
    
    public boolean clipboardIsWindowOrNV() {
	return clipboardIsWindowOrNV;
    }
}
