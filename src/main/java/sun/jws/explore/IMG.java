/*
 * Handles IMG tags, registered with Tag under "IMG" when its single instance is created; the empty
 * setup() only triggers that.
 */
package sun.jws.explore;

import sun.jws.util.TagProperties;

class IMG extends Tag {
    private static IMG theInstance = new IMG();

    private IMG () {
	super("IMG");
    }

    protected static void setup() {	}

    /**
     * Relative SRC links go through the seen map, so repeated links reuse one explorable; a tag
     * without SRC gives null.
     */
    protected Explorable process(TagProperties atts, Explorable e, LinkMap seen) {

	Explorable rc = null;
	String val = atts.getProperty("SRC");
	if (val != null) {
	    rc = getExplorable(e, val, seen);
	}

	if (Trace.at(8)) Trace.debug("IMG.process->" + rc);
	return rc;
    }  
}
