package sun.jws.vj.main;

import sun.jws.env.VJLaunch;
import sun.jws.env.VJListener;
import sun.jws.env.VJListenerEvent;

/**
 * VJ launcher class. This class implement the method 
 * {@link sun.jws.env.VJListener#VJLaunch(sun.jws.env.VJListenerEvent)},
 * which is called when a VJ file is opened.
 * It starts an instance of VJ and opens the design file.
 */
public class VJLauncher implements VJListener{
    
    /**
     * public constructor adds the launcher to the VJListener chain
     */
    public VJLauncher() {
	// Registering happens in the constructor, so creating a launcher is enough to receive launch
	// events.
	VJLaunch.addVJListener(this);
    }
    
    /**
     * Starts up an instance of VJ and opens the requested design file.
     *
     * @param e the event containing the name of the file.
     */
    public void VJLaunch(VJListenerEvent e) {
	// Each launch builds a new Main, which redoes the global setup and creates its own controller.
	Main main = new Main();
	main.init(e.getFileName());
    }
}
