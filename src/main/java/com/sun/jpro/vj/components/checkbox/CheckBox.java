/*
 * Wraps an AWT checkbox so that item changes reach CheckBoxListeners as stateChanged, and
 * reshapes, enable changes and show changes reach them as componentChanged. Listeners hear an item
 * change before the superclass processes it; for the other changes the superclass acts first.
 * Listeners live in a transient vector guarded by the checkbox's lock.
 */
package com.sun.jpro.vj.components.checkbox;

import java.awt.AWTEvent;
import java.awt.Checkbox;
import java.awt.event.ItemEvent;
import java.util.Vector;

import sunw.io.Serializable;

/**
 * Checkbox that reports its selections, and changes of its shape, enable state and visibility, to
 * CheckBoxListeners.
 */
public class CheckBox extends Checkbox implements Serializable {

    /**
     * Transient, so a deserialized checkbox has no listeners until they are added again.
     */
    private transient Vector listeners;

    public CheckBox(String label) {
	super(label);
	// Enabling item events makes AWT call processItemEvent for user toggles even without an
	// ItemListener.
	enableEvents(AWTEvent.ITEM_EVENT_MASK);
    }

    public synchronized void addCheckBoxListener(CheckBoxListener l) {
	if (listeners == null) listeners = new Vector();
	// A duplicate add is ignored, so each listener hears each event once.
	if (!listeners.contains(l)) listeners.addElement(l);
    }

    public synchronized void removeCheckBoxListener(CheckBoxListener l) {
	if (listeners != null) listeners.removeElement(l);
    }

    protected void processItemEvent(ItemEvent e) {
	propagateComponentEvent(CheckBoxEvent.SELECT_EVENT);
	super.processItemEvent(e);
    }

    public synchronized void reshape(int x, int y, int width, int height) {
	super.reshape(x, y, width, height);
	propagateComponentEvent(CheckBoxEvent.RESHAPE_EVENT);
    }

    public void enable(boolean b) {
	super.enable(b);
	propagateComponentEvent(CheckBoxEvent.ENABLE_EVENT);
    }

    public void show(boolean b) {
	super.show(b);
	propagateComponentEvent(CheckBoxEvent.VISIBLE_EVENT);
    }

    private void propagateComponentEvent(int eventID) {
	Vector targets;
	synchronized (this) {
	    if (listeners == null || listeners.size() == 0) return;
	    // Listeners are called on a copy, outside the lock, so they may change the list while
	    // being notified.
	    targets = (Vector) listeners.clone();
	}
	CheckBoxEvent event = new CheckBoxEvent(this, eventID);
	for (int i = 0; i < targets.size(); i++) {
	    CheckBoxListener l = (CheckBoxListener) targets.elementAt(i);
	    // SELECT_EVENT maps to stateChanged; all other ids map to componentChanged.
	    if (eventID == CheckBoxEvent.SELECT_EVENT)
		l.stateChanged(event);
	    else
		l.componentChanged(event);
	}
    }
}
