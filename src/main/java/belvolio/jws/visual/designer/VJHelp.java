package belvolio.jws.visual.designer;

import belvolio.jws.visual.designer.base.Integrator;

/**
 * This is a wrapper class for the Help system to make the Help
 * integration simple. It provides a method for registering the
 * Integrator implementation and a method for showing the help topic.
 *
 * @see  Integrator
 */
public class VJHelp {
    private Integrator integrator = null;
    private boolean integratorDebug;

    public void registerIntegrator(Integrator i) {
	integrator = i;
    }

    public void setIntegratorDebug(boolean b) {
	integratorDebug = b;
    }

    public boolean isAvailable() {
	// Help is available only after an integrator has been registered.
	if (integrator == null)
	    return false;
	return true;
    }

    public void showHelp(String topic) {
	// With no integrator, help requests are silently dropped.
	if (integrator != null) {
	    if (integratorDebug)
		System.out.println("integrator.showHelp(\"" + topic + "\")");
            
	    // The debug flag only adds a trace line; the topic is always passed on.
	    integrator.showHelp(topic);
	}
    }
}
