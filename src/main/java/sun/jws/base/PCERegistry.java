/*
 * Holds PCENotice listeners in a Vector in registration order; getRegistered returns that live
 * Vector, so callers see later changes.
 */
package sun.jws.base;

import java.util.Vector;

public class PCERegistry {
    Vector pceRegistry = new Vector(10);

    PCERegistry() { }

    public void register(PCENotice notice) {
	pceRegistry.addElement(notice);
    }

    public void unregister(PCENotice notice) {
	pceRegistry.removeElement(notice);
    }

    public Vector getRegistered() {
	return pceRegistry;
    }

}
