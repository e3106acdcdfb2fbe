/*
 * Wraps an AWT button so that a press, a new label, a reshape, an enable change or a show change
 * each fire a BeanButtonEvent to the registered BeanButtonListeners. Each override lets the
 * superclass act first and then notifies. A press is the exception: listeners hear it before
 * normal action processing. Listeners live in a transient vector that is created on the first add
 * and guarded by the button's lock.
 */
package com.sun.jpro.vj.components.button;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.event.ActionEvent;
import java.util.Vector;

import sunw.io.Serializable;

/**
 * Button that reports its presses, and changes of shape, enable state and visibility, to
 * BeanButtonListeners.
 */
public class BeanButton extends Button implements Serializable {

    static final long serialVersionUID = 2660423981563264113L;
    /**
     * Transient, so a deserialized button starts with no listeners until one is added again.
     */
    private transient Vector listeners;

    public BeanButton(String label) {
	super(label);
	// Enabling action events makes AWT route presses to processActionEvent even when no
	// ActionListener is registered.
	enableEvents(AWTEvent.ACTION_EVENT_MASK);
    }

    public synchronized void addBeanButtonListener(BeanButtonListener l) {
	if (listeners == null) listeners = new Vector();
	// Adding the same listener twice keeps one entry, so it is notified once per event.
	if (!listeners.contains(l)) listeners.addElement(l);
    }

    public synchronized void removeBeanButtonListener(BeanButtonListener l) {
	if (listeners != null) listeners.removeElement(l);
    }

    protected void processActionEvent(ActionEvent e) {
	propagateComponentEvent(BeanButtonEvent.PUSH_EVENT);
	super.processActionEvent(e);
    }

    public void setLabel(String label) {
	super.setLabel(label);
	propagateComponentEvent(BeanButtonEvent.LABEL_EVENT);
    }

    public synchronized void reshape(int x, int y, int width, int height) {
	super.reshape(x, y, width, height);
	propagateComponentEvent(BeanButtonEvent.RESHAPE_EVENT);
    }

    public void enable(boolean b) {
	super.enable(b);
	propagateComponentEvent(BeanButtonEvent.ENABLE_EVENT);
    }

    public void show(boolean b) {
	super.show(b);
	propagateComponentEvent(BeanButtonEvent.VISIBLE_EVENT);
    }

    private void propagateComponentEvent(int eventID) {
	Vector targets;
	synchronized (this) {
	    if (listeners == null || listeners.size() == 0) return;
	    // The list is cloned under the lock and the listeners are called outside it. A listener
	    // can therefore add or remove listeners without changing the current round.
	    targets = (Vector) listeners.clone();
	}
	BeanButtonEvent event = new BeanButtonEvent(this, eventID);
	for (int i = 0; i < targets.size(); i++) {
	    BeanButtonListener l = (BeanButtonListener) targets.elementAt(i);
	    // PUSH_EVENT goes to push; every other id goes to componentChanged.
	    if (eventID == BeanButtonEvent.PUSH_EVENT)
		l.push(event);
	    else
		l.componentChanged(event);
	}
    }
}
