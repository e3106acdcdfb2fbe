/*
 * Holds exit handlers in registration order; ExitThread calls them last-first and exits only when
 * every handler agrees.
 */
package sun.jws.base;

import java.util.Vector;

public class ExitRegistry
{
	Vector exitRegistry;
	
	ExitRegistry()
	{
		this.exitRegistry = new Vector(10);
	}

	public void addExitHandler( ExitHandler eh )
	{
		this.exitRegistry.addElement(eh);
	}

	/**
	 * Matches by identity, then removes the first equal element.
	 */
	public void removeExitHandler( ExitHandler eh )
	{
		for (int i = 0; i < this.exitRegistry.size(); i++) {
			ExitHandler h = (ExitHandler)this.exitRegistry.elementAt(i);
			if (h == eh) {
				this.exitRegistry.removeElement(eh);
			}
		}
	}

	public Vector getRegistered()
	{
		return this.exitRegistry;
	}


}
