/*
 * Receiver of action strings; returning true stops EventRegistry from passing the action on.
 */
package sun.jws.base;

import java.awt.Event;

public interface DeveloperDispatch {
    public boolean action(String str, Event e);	
}
