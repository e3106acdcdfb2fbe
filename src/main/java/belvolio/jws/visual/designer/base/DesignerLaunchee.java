/*
 * Callbacks a launched tool implements: receive the command interface, start, stop, veto quitting.
 */
package belvolio.jws.visual.designer.base;

public interface DesignerLaunchee {
	public void setDesignerCommand(DesignerCommand command);
	public void startLaunchee();
	public void stopLaunchee();
	public boolean confirmDesignerQuit();
}
