/*
 * Extends the AWT text field so that Enter calls textEntered, and reshaping, enabling or showing
 * calls componentChanged, on each registered TextfieldListener. All four paths go through one
 * dispatcher that copies the lock-guarded listener list before calling out.
 */
package com.sun.jpro.vj.components.textfield;

import java.awt.AWTEvent;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.util.Vector;

import sunw.io.Serializable;

/**
 * TextField that reports the Enter key, and changes of its shape, enable state and visibility, to
 * TextfieldListeners.
 */
public class OurTextfield extends TextField implements Serializable {

    static final long serialVersionUID = -7183652285474451125L;
    private transient Vector listeners;

    public OurTextfield(String text) {
	super(text);
	// Without this mask, AWT calls processActionEvent only when an ActionListener is registered.
	enableEvents(AWTEvent.ACTION_EVENT_MASK);
    }

    public synchronized void addTextfieldListener(TextfieldListener l) {
	if (listeners == null) listeners = new Vector();
	// A listener already present is not added again, so registering it once more has no effect.
	if (!listeners.contains(l)) listeners.addElement(l);
    }

    public synchronized void removeTextfieldListener(TextfieldListener l) {
	if (listeners != null) listeners.removeElement(l);
    }

    /**
     * Listeners hear Enter before the superclass passes the event on to any ActionListeners.
     */
    protected void processActionEvent(ActionEvent e) {
	propagateComponentEvent(TextfieldEvent.ENTER_EVENT);
	super.processActionEvent(e);
    }

    public synchronized void reshape(int x, int y, int width, int height) {
	super.reshape(x, y, width, height);
	propagateComponentEvent(TextfieldEvent.RESHAPE_EVENT);
    }

    public void enable(boolean b) {
	super.enable(b);
	propagateComponentEvent(TextfieldEvent.ENABLE_EVENT);
    }

    public void show(boolean b) {
	super.show(b);
	propagateComponentEvent(TextfieldEvent.VISIBLE_EVENT);
    }

    private void propagateComponentEvent(int eventID) {
	Vector targets;
	synchronized (this) {
	    if (listeners == null || listeners.size() == 0) return;
	    // Copied so that the callbacks run outside the lock and may change the list while this
	    // loop runs.
	    targets = (Vector) listeners.clone();
	}
	TextfieldEvent event = new TextfieldEvent(this, eventID);
	for (int i = 0; i < targets.size(); i++) {
	    TextfieldListener l = (TextfieldListener) targets.elementAt(i);
	    // ENTER_EVENT goes to textEntered; every other id goes to componentChanged.
	    if (eventID == TextfieldEvent.ENTER_EVENT)
		l.textEntered(event);
	    else
		l.componentChanged(event);
	}
    }
}
