/*
 * Debug helper for this package; field g holds one shared instance built with the no-argument
 * constructor.
 */
package sun.jws.base;

import sun.jws.util.DebugImpl;

class DebugBase extends DebugImpl
{
	public DebugBase()
	{
		super();
	}

	public DebugBase( boolean verbose )
	{
		super( verbose );
	}

	public static DebugImpl g = new DebugBase();
}
