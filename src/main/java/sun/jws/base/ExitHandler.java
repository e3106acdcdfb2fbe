/*
 * Called before exit, in reverse registration order; returning false vetoes the exit.
 */
package sun.jws.base;

public interface ExitHandler
{

	public boolean onExit();
}
