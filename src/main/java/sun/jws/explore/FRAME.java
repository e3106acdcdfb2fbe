/*
 * Handles FRAME tags. Creating the single instance registers it with Tag under "FRAME", and
 * setup() is empty, so calling it only forces that class initialization.
 */
package sun.jws.explore;

import sun.jws.util.TagProperties;

class FRAME extends Tag {
    private static FRAME theInstance = new FRAME();

    private FRAME () {
	super("FRAME");
    }

    protected static void setup() {	}

    /**
     * Resolves SRC through the shared seen map; a FRAME without SRC yields null, which Parser
     * skips.
     */
    protected Explorable process(TagProperties atts, Explorable e, LinkMap seen) {

	Explorable rc = null;
	String val = atts.getProperty("SRC");
	if (val != null) {
	    rc = getExplorable(e, val, seen);
	}

	if (Trace.at(8)) Trace.debug("FRAME.process->" + rc);
	return rc;
    }  
}
