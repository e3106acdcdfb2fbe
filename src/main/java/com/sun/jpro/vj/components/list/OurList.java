/*
 * List with single selection that forwards its item events to ListListeners as select events, and
 * forwards changes of its bounds, enable state and visibility as other events. Each event goes
 * through one dispatcher that picks the listener method by the event id.
 */
package com.sun.jpro.vj.components.list;

import java.awt.AWTEvent;
import java.awt.List;
import java.awt.event.ItemEvent;
import java.util.Vector;

import sunw.io.Serializable;

/**
 * List that reports its selections, and changes of its shape, enable state and visibility, to
 * ListListeners.
 */
public class OurList extends List implements Serializable {

    private transient Vector listeners;

    public OurList(int rows) {
	super(rows, false);
	// Turning on item events makes processItemEvent run even when no ItemListener is registered.
	enableEvents(AWTEvent.ITEM_EVENT_MASK);
    }

    public synchronized void addListListener(ListListener l) {
	if (listeners == null) listeners = new Vector();
	// A listener already present is not added again, so it is called once per event.
	if (!listeners.contains(l)) listeners.addElement(l);
    }

    public synchronized void removeListListener(ListListener l) {
	if (listeners != null) listeners.removeElement(l);
    }

    protected void processItemEvent(ItemEvent e) {
	propagateComponentEvent(ListEvent.SELECT_EVENT);
	// ListListeners are called before the event goes on to the normal ItemListeners.
	super.processItemEvent(e);
    }

    public synchronized void reshape(int x, int y, int width, int height) {
	super.reshape(x, y, width, height);
	propagateComponentEvent(ListEvent.RESHAPE_EVENT);
    }

    public void enable(boolean b) {
	super.enable(b);
	propagateComponentEvent(ListEvent.ENABLE_EVENT);
    }

    public void show(boolean b) {
	super.show(b);
	propagateComponentEvent(ListEvent.VISIBLE_EVENT);
    }

    private void propagateComponentEvent(int eventID) {
	Vector targets;
	synchronized (this) {
	    if (listeners == null || listeners.size() == 0) return;
	    // A copy is iterated outside the lock, so listeners may change the list during the calls.
	    targets = (Vector) listeners.clone();
	}
	ListEvent event = new ListEvent(this, eventID);
	for (int i = 0; i < targets.size(); i++) {
	    ListListener l = (ListListener) targets.elementAt(i);
	    // Only select events go to itemSelected, and every other id goes to componentChanged.
	    if (eventID == ListEvent.SELECT_EVENT)
		l.itemSelected(event);
	    else
		l.componentChanged(event);
	}
    }
}
