package com.sun.jpro.kfc.beans.shared;

import java.awt.Event;

/**
 * Interface to handle Mouse & Dragging events
 */

public interface MouseController {

	/**
	 * Each method returns a boolean in the AWT 1.0 Event handler style, where true means the event
	 * was handled.
	 */
	public boolean mouseDown(Event evt, int x, int y);

	public boolean mouseUp(Event evt, int x, int y);

	public boolean mouseDrag(Event evt, int x, int y);
}
