package com.sun.jpro.kfc.beans.imagebutton;

import com.sun.jpro.kfc.beans.shared.MouseController;

import java.awt.Component;
import java.awt.Container;
import java.awt.Event;

/**
 * Makes one ImageButton a radio button: a press puts it down and keeps it
 * there, and raises the other ImageButtons in the same container.
 * The button posts an activated event when chosen; each button raised
 * posts one that is not activated.
 */
public class RadioImageButtonController implements MouseController {

	private ImageButton button;

	public RadioImageButtonController(ImageButton button) {
		this.button = button;
		// The controller registers itself, so creating it is all it takes to make the button a
		// radio button.
		button.setController(this);
	}

	/**
	 * Returns false so that the panel holding the button sees the press too.
	 */
	public boolean mouseDown(Event evt, int x, int y) {
		// A button already down stays down and posts no event.
		if (!button.isRaised()) {
			return false;
		}
		Container parent = button.getParent();
		if (parent != null) {
			Component[] siblings = parent.getComponents();
			for (int i = 0; i < siblings.length; i++) {
				// Only siblings that are down get raised, so each raise posts exactly one
				// non-activated event.
				if (siblings[i] != button && siblings[i] instanceof ImageButton
				    && !((ImageButton)siblings[i]).isRaised()) {
					ImageButton other = (ImageButton)siblings[i];
					other.paintRaised();
					other.fire(false);
				}
			}
		}
		button.paintInset();
		button.fire(true);
		return false;
	}

	public boolean mouseUp(Event evt, int x, int y) {
		return false;
	}

	public boolean mouseDrag(Event evt, int x, int y) {
		return false;
	}
}
