/*
 * Holds ProjectNotice listeners in registration order, allows duplicates, and exposes the live
 * Vector rather than a copy.
 */
package sun.jws.base;

import java.util.Vector;

public class ProjectRegistry {

    Vector projectRegistry = new Vector( 10 );

    ProjectRegistry() {
    }

    public void register( ProjectNotice  notice ) {
	projectRegistry.addElement( notice );
    }

    public void unregister( ProjectNotice  notice ) {
	// Removes only the first matching registration.
	projectRegistry.removeElement( notice );
    }

    public Vector getRegistered() {
	return projectRegistry;
    }

}
