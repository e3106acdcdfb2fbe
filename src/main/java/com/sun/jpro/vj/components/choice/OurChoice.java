/*
 * Wraps an AWT Choice so that selections reach ChoiceListeners as itemSelected, and reshapes,
 * enable changes and show changes reach them as componentChanged. Listeners hear a selection
 * before the superclass processes it; for the other changes the superclass acts first. The
 * listener vector is transient and guarded by the choice's lock.
 */
package com.sun.jpro.vj.components.choice;

import java.awt.AWTEvent;
import java.awt.Choice;
import java.awt.event.ItemEvent;
import java.util.Vector;

import sunw.io.Serializable;

/**
 * Choice that reports its selections, and changes of its shape, enable state and visibility, to
 * ChoiceListeners.
 */
public class OurChoice extends Choice implements Serializable {

    /**
     * Transient, so a deserialized choice has no listeners until they are added again.
     */
    private transient Vector listeners;

    public OurChoice() {
	super();
	// Item events are enabled so that user selections reach processItemEvent with no ItemListener
	// attached.
	enableEvents(AWTEvent.ITEM_EVENT_MASK);
    }

    public synchronized void addChoiceListener(ChoiceListener l) {
	if (listeners == null) listeners = new Vector();
	// A duplicate add is ignored, so no listener is called twice per event.
	if (!listeners.contains(l)) listeners.addElement(l);
    }

    public synchronized void removeChoiceListener(ChoiceListener l) {
	if (listeners != null) listeners.removeElement(l);
    }

    protected void processItemEvent(ItemEvent e) {
	propagateComponentEvent(ChoiceEvent.SELECT_EVENT);
	super.processItemEvent(e);
    }

    public synchronized void reshape(int x, int y, int width, int height) {
	super.reshape(x, y, width, height);
	propagateComponentEvent(ChoiceEvent.RESHAPE_EVENT);
    }

    public void enable(boolean b) {
	super.enable(b);
	propagateComponentEvent(ChoiceEvent.ENABLE_EVENT);
    }

    public void show(boolean b) {
	super.show(b);
	propagateComponentEvent(ChoiceEvent.VISIBLE_EVENT);
    }

    private void propagateComponentEvent(int eventID) {
	Vector targets;
	synchronized (this) {
	    if (listeners == null || listeners.size() == 0) return;
	    // Notification runs over a copy taken under the lock, so listeners can change the list
	    // during a round.
	    targets = (Vector) listeners.clone();
	}
	ChoiceEvent event = new ChoiceEvent(this, eventID);
	for (int i = 0; i < targets.size(); i++) {
	    ChoiceListener l = (ChoiceListener) targets.elementAt(i);
	    // SELECT_EVENT goes to itemSelected; any other id goes to componentChanged.
	    if (eventID == ChoiceEvent.SELECT_EVENT)
		l.itemSelected(event);
	    else
		l.componentChanged(event);
	}
    }
}
