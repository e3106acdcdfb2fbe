package sun.jws.build;

import java.util.Enumeration;
import java.util.Vector;

/** Enumeration over the defined BuildPoints. It skips the unused
slots, since the set of BuildPoints is sparse. */

class BuildPointEnumeration {

    /**
     * Enumerates the BuildPoint Vector in order of increasing order.
     */
    protected BuildPointEnumeration(Vector v) {
	enum_ = v.elements();
    }

    public boolean hasMoreElements() {
	return enum_.hasMoreElements();
    }

    /**
     * Skips null slots. Returns null when only null slots remain, even though hasMoreElements was
     * true.
     */
    public BuildPoint nextElement() {
	BuildPoint rc = null;
	while (enum_.hasMoreElements()) {
	    rc = (BuildPoint) enum_.nextElement();
	    if (rc != null) break;
	}
	return rc;
    }

    Enumeration enum_ = null;
}
