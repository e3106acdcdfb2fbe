package com.sun.jpro.kfc.beans.imagebutton;

import java.awt.Event;

/**
 * The ACTION_EVENT an ImageButton posts. Its argument is the button's
 * command name. It is activated when the button was pushed or chosen,
 * and not activated when a radio button was raised because another one
 * of its group was chosen.
 */
public class ImageButtonEvent extends Event {

	private boolean activated;

	/**
	 * The arg is the event's argument, which is the command name; it is null for buttons made
	 * without a command.
	 */
	public ImageButtonEvent(ImageButton target, Object arg, boolean activated) {
		super(target, ACTION_EVENT, arg);
		this.activated = activated;
	}

	public boolean isActivated() {
		return activated;
	}
}
