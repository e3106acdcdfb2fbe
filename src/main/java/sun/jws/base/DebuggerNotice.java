/*
 * Callback for debug start and stop, passing START_DEBUG or STOP_DEBUG as which.
 */
package sun.jws.base;

public interface DebuggerNotice
{
	public static final int START_DEBUG = 1;
	public static final int STOP_DEBUG = 2;
	public void debuggerNoticeEvent( int which );
}
