package sun.jws.env;

import java.util.Vector;

public class VJLaunch {
 

/** Adds a Listener for VisualJava Launch Events.
@param vjl the VJListener to add as a listener.
*/
public synchronized static void addVJListener(VJListener vjl)
    {listeners.addElement(vjl);}
/** Removes a Listener for VisualJava Launch Events.
@param vjl the VJListener to remove as a listener.
*/ 
public synchronized static void removeVJListener(VJListener vjl)
    {listeners.removeElement(vjl);}
/** Sends a VisualJava File Loaded Event.
@param filename The name of the file that was loaded.
*/
protected static void notifyVJLaunchVJListener(String filename)
{
    VJListenerEvent e = new VJListenerEvent(filename); 
    Vector l;
    // The copy is taken under the vector's own lock and then used, so listeners may add or remove
    // themselves during dispatch; a listener removed during the loop is still called this time.
    synchronized(listeners) {
        l = (Vector) listeners.clone();
    }
        for(int i = 0; i < l.size(); i++) 
            ((VJListener) l.elementAt(i)).VJLaunch(e);
}
private static Vector listeners = new Vector();
/** Notifies the listeners that VisualJava should be launched with filename.
*/
public static void launch(String filename)
    {notifyVJLaunchVJListener(filename);}

}
