/*
 * Maps action-name prefixes to DeveloperDispatch receivers and chains registries: an action not
 * consumed here goes to the parent, which the no-argument constructor takes from
 * Session.getRegistry(). action asks the matching receiver first and falls back to the parent when
 * it returns false or none matches.
 */
package sun.jws.base;

import java.awt.Event;
import java.util.Enumeration;
import java.util.Hashtable;

public class EventRegistry
{
	EventRegistry parent;
	Hashtable registry;

	public EventRegistry()
	{
		this(Session.getRegistry());

	}

	public EventRegistry( EventRegistry parent )
	{
		this.parent   = parent;

		this.registry = new Hashtable();
	}

	/**
	 * A second receiver under the same name replaces the first.
	 */
	public void register( DeveloperDispatch ddis, String name )
	{
		this.registry.put(name, ddis);
	}

	public void unregister( DeveloperDispatch ddis, String name )
	{
		// Removes the entry only while the name is still bound to this receiver.
		if (ddis.equals(this.registry.get(name))) { // just in case.
			this.registry.remove(name);
		}
	}

	public void unregister( DeveloperDispatch ddis )
	{
		Enumeration e = this.registry.keys();

		while (e.hasMoreElements()) {
			String key = (String)e.nextElement();
			if (ddis.equals(this.registry.get(key))) {
				this.registry.remove(key);
			}
		}
	}

	/**
	 * Returns the first key, in hash order, that begins action; with keys "edit" and "edit.copy",
	 * the action "edit.copy" may reach either.
	 */
	public DeveloperDispatch getReceiver( String action )
	{
		Enumeration e = this.registry.keys();

		while (e.hasMoreElements()) {
			String key = (String)e.nextElement();
			if (action.startsWith(key)) {
				return (DeveloperDispatch)this.registry.get(key);
			}
		}
		return null;
	}

	public boolean action( String action, Event event )
	{
		DeveloperDispatch ddis;

		// A receiver that declines does not end the search; the parent still gets the action.
		if ((ddis = getReceiver(action)) != null) {
			if (ddis.action(action, event)) {
				return true;
			}
		}

		if (parent != null) {
			return parent.action(action, event);
		} else {
			return false;
		}
	}
}
