/*
 * Receives developer commands and forwards each one to a ProfileDisplay, which it creates on the
 * first command and reuses afterwards.
 */
package sun.jws.profile;

import java.awt.Event;

import sun.jws.base.DeveloperDispatch;
import sun.jws.base.DocumentController;
import sun.jws.env.IDEFrame;

public class ProfileDisplayReceiver 
	implements DeveloperDispatch{
    DocumentController dc;
    IDEFrame frame;   

    protected ProfileDisplay profileDisplay = null;

    /**
     * Constructs a new ProfileDisplayReceiver.
     */
    public ProfileDisplayReceiver(DocumentController dc, IDEFrame frame){
        this.dc = dc;
        this.frame = frame;
    }

    /**
     * Passes an action event to the ProfileDisplay.
     */
    public boolean action(String cmd, Event event) {
        // Creation waits for the first command, so no display exists until one arrives.
        if (profileDisplay == null){
            profileDisplay = new ProfileDisplay(dc, frame);
        }
        return profileDisplay.action(cmd, event);
    }
}
