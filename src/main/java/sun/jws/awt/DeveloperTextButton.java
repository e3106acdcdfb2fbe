/*
 * A labelled button carrying a separate developer name.
 */
package sun.jws.awt;

import java.awt.Button;
import java.awt.Component;
import java.awt.Event;

import sun.jws.base.DeveloperName;

public class DeveloperTextButton extends Button implements DeveloperName {
	String name;

	public DeveloperTextButton(String name, String label) {
		this.name = name;
		setLabel(label);
	}

	public String getName() {
		return name;
	}

	public String setDevName(String name) {
		String old = this.name;
		this.name = name;
		return old;
	}

	/**
	 * Action events are reposted to the parent with the name as their argument and reported
	 * handled; all others return false, so they pass on.
	 */
	public boolean handleEvent(Event evt) {

		if (evt.id == Event.ACTION_EVENT) {
			Component p = getParent();
			evt.arg = name;
			p.postEvent(evt);
			return true;
		}

		return false;
	}

}
