/*
 * Holds FontChangeNotice listeners in a Vector in registration order; getRegistered hands out that
 * same Vector, so callers can see and change it.
 */
package sun.jws.base;

import java.util.Vector;

public class FontChangeRegistry
{
	Vector fontChangeRegistry;

	FontChangeRegistry()
	{
		this.fontChangeRegistry = new Vector(10);
	}

	public void register( FontChangeNotice fcn )
	{
		this.fontChangeRegistry.addElement(fcn);
	}

	public void unregister( FontChangeNotice fcn )
	{
		this.fontChangeRegistry.removeElement(fcn);
	}

	public Vector getRegistered()
	{
		return this.fontChangeRegistry;
	}
}
