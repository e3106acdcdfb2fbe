package sun.jws.env;

import java.util.EventListener;

/**
 * An object which wants to know when VisualJava is launched should implement 
 * this interface.
 */
public interface VJListener extends EventListener
{
    public void VJLaunch(VJListenerEvent e);
}
