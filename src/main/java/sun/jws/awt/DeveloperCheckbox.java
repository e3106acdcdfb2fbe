/*
 * A checkbox carrying a separate developer name, which it sends to its parent as the action
 * argument.
 */
package sun.jws.awt;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Event;

import sun.jws.base.DeveloperName;

public class DeveloperCheckbox extends Checkbox implements DeveloperName {
	String name;

	public DeveloperCheckbox(String name, String label,
				 CheckboxGroup cbg, boolean state) {
		super(label, cbg, state);
		// Kept apart from the label, so setDevName can rename the box without changing what the
		// user sees.
		this.name = name;
	}

	public DeveloperCheckbox(String name, String label, boolean state) {
	        this(name, label, null, state);
	}

	public DeveloperCheckbox(String name, String label) {
	        this(name, label, null, false);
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
	 * An action event is reposted to the parent with the name as its argument and reported
	 * handled; every other event returns false.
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
