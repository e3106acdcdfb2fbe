/*
 * Extends the AWT text area so that reshaping, enabling or showing it sends a TextAreaEvent with
 * the matching id to each registered TextAreaListener. Registration and dispatch share one lazily
 * created list, guarded by the object's lock.
 */
package com.sun.jpro.vj.components.textarea;

import java.awt.TextArea;
import java.util.Vector;

import sunw.io.Serializable;

/**
 * TextArea that reports changes of its shape, enable state and visibility to TextAreaListeners.
 */
public class OurTextArea extends TextArea implements Serializable {

    static final long serialVersionUID = 8232914565417383417L;
    /**
     * Transient, so it is null again after deserialization; each method that uses it checks for
     * null first.
     */
    private transient Vector listeners;

    public OurTextArea(String text) {
	super(text);
    }

    /**
     * Duplicates are not filtered, so a listener added twice is called twice per change.
     */
    public synchronized void addTextAreaListener(TextAreaListener l) {
	if (listeners == null) listeners = new Vector();
	listeners.addElement(l);
    }

    public synchronized void removeTextAreaListener(TextAreaListener l) {
	if (listeners != null) listeners.removeElement(l);
    }

    public synchronized boolean containsTextAreaListener(TextAreaListener l) {
	return listeners != null && listeners.contains(l);
    }

    public synchronized void reshape(int x, int y, int width, int height) {
	super.reshape(x, y, width, height);
	propagateComponentEvent(TextAreaEvent.RESHAPE_EVENT);
    }

    public void enable(boolean b) {
	super.enable(b);
	propagateComponentEvent(TextAreaEvent.ENABLE_EVENT);
    }

    public void show(boolean b) {
	super.show(b);
	propagateComponentEvent(TextAreaEvent.VISIBLE_EVENT);
    }

    /**
     * The list is copied under the lock and the callbacks run outside it, so a listener may add or
     * remove listeners during notification.
     */
    private void propagateComponentEvent(int eventID) {
	Vector targets;
	synchronized (this) {
	    if (listeners == null || listeners.size() == 0) return;
	    targets = (Vector) listeners.clone();
	}
	TextAreaEvent event = new TextAreaEvent(this, eventID);
	for (int i = 0; i < targets.size(); i++)
	    ((TextAreaListener) targets.elementAt(i)).componentChanged(event);
    }
}
