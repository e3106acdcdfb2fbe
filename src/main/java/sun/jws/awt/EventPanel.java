package sun.jws.awt;

import java.awt.Event;
import java.awt.Panel;

import sun.jws.util.DebugImpl;

/**
 * Event Panel is a base class for panels that
 * have one or more of the following:
 * 	Selection Model for the Mouse and Keyboard.
 * 	Focus / KeyModel 
 * This is useful for defining the selection&event 
 * semantics for a Panel.
 *
 */

public class EventPanel extends Panel {

    public int debugID = DebugImpl.getNextID();

    // Used to map key events to keyboard actions.
    protected KeyMap keyMap = new KeyMap();

    /**
     * True if we are selecting with the mouse now.
     */
    boolean selectStarted;

    /**
     * Mouse press state, used to detect drags and multiple clicks.
     */
    int downX, downY;
    long downWhen;
    int clickCount;
    boolean mouseMoved;

    /**
     * Split click into mouseDown and mouseUp.
     * Wait and see whether the mouse moves or
     * not before forwarding to the appropiate
     * routine.
     */

    public boolean mouseDown(Event evt, int x, int y) {
	downX = x;
	downY = y;
	mouseMoved = false;
	// Only plain shift counts here; shift with other modifiers takes the normal path.
	if (evt.modifiers == Event.SHIFT_MASK) {
	    return mouseStartExtendSelect(x, y);
	}
	// A press within 300 ms of the previous press continues a multiple click, and each press
	// restarts the window. A downWhen of 0 means no earlier press.
	if (downWhen != 0 && (evt.when < (downWhen + 300))) {
	    clickCount++;
	    downWhen = evt.when;
	    return mouseClick(evt, x, y, clickCount, 0);
	}
	clickCount = 1;
	downWhen = evt.when;
	return mouseStartSelect(evt, x, y);
    }

    public boolean mouseDrag(Event evt, int x, int y) {
	if (mouseMoved == false) {
	    // Moves under 5 pixels on both axes are ignored until the first larger move. After that,
	    // every drag is forwarded.
	    if ((Math.abs(x - downX) < 5) && (Math.abs(y - downY) < 5)) {
		return false;
	    }
	    mouseMoved = true;
	}
	return mouseExtendSelect(evt, x, y);
    }

    public boolean mouseUp(Event evt, int x, int y) {
	if (evt.modifiers == Event.SHIFT_MASK) return true;
	if (mouseMoved) {
	    return mouseEndSelect(evt, x, y);
	}

	// Multiple clicks were already reported on press.
	if (clickCount > 1) {
	    return false;
	}
	selectStarted = false;
	return mouseClick(evt, x, y, 1, 0);
    }

    public boolean mouseStartExtendSelect(int x, int y) {
	return false;
    }

    public boolean mouseStartSelect(Event evt, int x, int y) {
	return false;
    }

    public boolean mouseEndSelect(Event evt, int x, int y) {
	return false;
    }

    public boolean mouseExtendSelect(Event evt, int x, int y) {
	return false;
    }

    public boolean mouseClick(Event evt, int x, int y, int cCount, int button) {
	return false;
    }

    public boolean keyDown(Event evt, int key) { 
	// First see if the keyModel should handle this event.
	String action = keyMap.action(evt, key);
	if (action != null) {
	    if (keyboardAction(evt, action)) {
		return true;
	    }
	}
	return super.keyDown(evt, key);
    }

    public boolean keyboardAction(Event evt, String action) {
	return false;
    }

    /**
     * Reports whether the key map has an action for the key without running it.
     */
    protected boolean eventWillBeHandled(Event evt) {
	boolean eventHandled = false;
	switch(evt.id) {
	    case Event.KEY_PRESS:
	    case Event.KEY_ACTION: 
		String action = keyMap.action(evt, evt.key);
		if (action != null) {
		    eventHandled = true;
		}
		break;
	}
	return eventHandled;
    }
}
