/*
 * Blocks and wakes threads by a string name: wait makes or reuses one monitor per name, and
 * notifyAll wakes its waiters; a notify before any waiter is lost.
 */
package sun.jws.base;

import java.util.Hashtable;

public class Synchronizer {

    private static Hashtable syncs = new Hashtable();

    public static void wait(String name) throws InterruptedException {
	Object o;
	synchronized (syncs) {
	    o = syncs.get(name);
	    if (o == null) {
		o = new Object();
		syncs.put(name, o);
	    }
	}
	synchronized (o) {
	    o.wait();
	}
    }

    public static void notifyAll(String name) {
	Object o = syncs.get(name);
	if (o == null)
	    return;
	synchronized (o) {
	    o.notifyAll();
	}
    }
}
