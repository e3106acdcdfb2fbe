/*
 * Declares a callback that is told whether something is busy or idle.
 */
package sun.jws.vj.ui;

public interface VJBusyListener {
	abstract public void setBusy(boolean busy);
}
