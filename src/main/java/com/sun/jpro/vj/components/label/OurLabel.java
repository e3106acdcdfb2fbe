/*
 * Label whose text, bounds, enable and visibility setters notify LabelListeners after the
 * superclass has applied the change. Each notification carries one id from LabelEvent.
 */
package com.sun.jpro.vj.components.label;

import java.awt.Label;
import java.util.Vector;

import sunw.io.Serializable;

/**
 * Label that reports changes of its text, shape, enable state and visibility to LabelListeners.
 */
public class OurLabel extends Label implements Serializable {

    static final long serialVersionUID = -2904546286413349006L;
    /**
     * Not serialized, so it is null after deserialization until a listener is added again;
     * duplicates are not filtered, and a listener added twice is called twice.
     */
    private transient Vector listeners;

    public OurLabel(String text) {
	super(text);
    }

    public synchronized void addLabelListener(LabelListener l) {
	if (listeners == null) listeners = new Vector();
	listeners.addElement(l);
    }

    public synchronized void removeLabelListener(LabelListener l) {
	if (listeners != null) listeners.removeElement(l);
    }

    public void setText(String text) {
	super.setText(text);
	propagateComponentEvent(LabelEvent.TEXT_EVENT);
    }

    public synchronized void reshape(int x, int y, int width, int height) {
	super.reshape(x, y, width, height);
	propagateComponentEvent(LabelEvent.RESHAPE_EVENT);
    }

    public void enable(boolean b) {
	super.enable(b);
	propagateComponentEvent(LabelEvent.ENABLE_EVENT);
    }

    public void show(boolean b) {
	super.show(b);
	propagateComponentEvent(LabelEvent.VISIBLE_EVENT);
    }

    private void propagateComponentEvent(int eventID) {
	Vector targets;
	synchronized (this) {
	    // With no listeners, no event object is created.
	    if (listeners == null || listeners.size() == 0) return;
	    // A copy is iterated outside the lock, so listeners may add or remove listeners while they
	    // are being called.
	    targets = (Vector) listeners.clone();
	}
	LabelEvent event = new LabelEvent(this, eventID);
	for (int i = 0; i < targets.size(); i++)
	    ((LabelListener) targets.elementAt(i)).componentChanged(event);
    }
}
