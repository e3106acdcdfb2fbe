package sun.jws.explore;

import sun.jws.util.TagProperties;

/**
 * Tag subclass for href (anchor) information
 */
class A extends Tag {
/**
 * The single instance is created at class load; the private constructor keeps it the only one.
 */
private static A theInstance = new A(); 
private A() {
    super("A");
}

protected static void setup() {}
    
/**
 * Turn an anchor tag into an Explorable: NAME attributes become
 * anchors, HREF attributes become references.
 */
protected Explorable process(TagProperties atts, 
			     Explorable e,
			     /*out*/ LinkMap seen) {
    Explorable rc = null;
    String val = null;
    // NAME is checked first, so a tag carrying both NAME and HREF becomes an anchor and its HREF
    // is ignored.
    if ((val = atts.getProperty("NAME"))!=null) {
	rc = processNAME(val, atts, e, seen);
    } else if ((val = atts.getProperty("HREF"))!=null) {
	rc = processHREF(val, atts, e, seen);
    }
    if (Trace.at(8)) { Trace.debug("A.process->"+rc); }
    return rc;
}

private Explorable processNAME(String val, TagProperties atts, 
			       Explorable e,
			       LinkMap seen) {
    if (Trace.at(8)) { Trace.debug("A.processNAME: "+val); }
    // Anchors are keyed by the page's full name plus '#', e.g. "/doc/x.html" and "top" give
    // "/doc/x.html#top", so one anchor maps to one object per page.
    String name = e.getName(true)+'#'+val;
    Explorable rc = seen.get(name);
    if (rc==null) {
	rc = new ExplorableAnchor(e, val, name);
	seen.put(name, rc);
    }
    return rc;
}

private Explorable processHREF(String val, TagProperties atts, 
			       Explorable e,
			       LinkMap seen) {
    if (Trace.at(8)) { Trace.debug("A.processHREF: "+val); }
    Explorable rc = null;
    // An empty HREF value is not a fragment and falls through to getExplorable.
    if (val.startsWith("#")) {
	// Fragment-only references are cached under the bare fragment, e.g. "#top", not under a
	// page-qualified name.
	rc = seen.get(val);
	if (rc==null) {
	    rc = ExplorableFactory.fromString(e, val);
	    seen.put(val, rc);
	}
    } else if (val.startsWith("mailto")) {
	rc = seen.get(val);
	if (rc==null) {
	    rc = new ExplorableMailto(e, val);
	    seen.put(val, rc);
	}
    } else {
	rc = getExplorable(e, val, seen);
    }
    return rc;
}
}
