/*
 * Callback that Launcher.done invokes with exception, return code and termination flag.
 */
package sun.jws.base;

public interface LauncherNotifier {
    void notify(Exception e, int returnCode, boolean normalTermination);
}
