package com.sun.jpro.vj.components.debug;

import java.awt.Event;
import java.awt.Frame;
import java.awt.TextArea;

/**
 * Top-level window that collects debug text in a read-only text area; closing it hides it so the
 * same frame can be shown again.
 */
class DebugFrame extends Frame {
	static final long serialVersionUID = 874240997450799130L;
	TextArea textArea = new TextArea();
	
	DebugFrame(String header) {
		super(header);
		add("Center", textArea);
		textArea.setEditable(false);	
		resize(350,200);
	}

	void dumpMessage(String text) {
	    textArea.appendText(text + "\n");
	}

	// closing the window only hides it so it can be shown again
	public boolean handleEvent(Event evt) {
	    if (evt.id == Event.WINDOW_DESTROY) {
	        hide();
	    }
	    return super.handleEvent(evt);
	}
}
