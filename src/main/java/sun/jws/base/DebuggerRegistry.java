/*
 * Holds DebuggerNotice listeners in a Vector in registration order; the constructor is
 * package-private, so only this package creates one.
 */
package sun.jws.base;

import java.util.Vector;

public class DebuggerRegistry
{
	Vector debuggerRegistry;
	
	DebuggerRegistry()
	{
		this.debuggerRegistry = new Vector(4);
	}

	public void register( DebuggerNotice ef )
	{
		this.debuggerRegistry.addElement(ef);
	}

	public void unregister( DebuggerNotice ef )
	{
		this.debuggerRegistry.removeElement(ef);
	}


	/**
	 * Returns the live Vector itself, so caller changes alter the registry.
	 */
	public Vector getRegistered()
	{
		return this.debuggerRegistry;
	}


}
