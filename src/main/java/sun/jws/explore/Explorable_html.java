package sun.jws.explore;

import java.net.URL;

import sun.jpro.i18n.I18N;

/** Implement Explorable for HTML type objects
 */

class Explorable_html extends ExplorableBase {

    private URL url = null;

    static {
	// These calls force class loading; FRAME and IMG register themselves with Tag from their
	// constructors, so without this a parse would collect none of their links.
	FRAME.setup();
	IMG.setup();
	A.setup();
    }

    protected Explorable_html(Explorable parent, String childName, 
			       String fullName) {
	super(parent, childName, fullName, 
	      I18N.getMsg("sun.jws.explore.Explorable_html.HTML__Document"));
	String usefulName = fullName;
	// build fullname as URL if it's really a file 
	if (ExplorableFactory.string2File(fullName) != null) {
	    usefulName = "file://" + fullName;
	}
	url = ExplorableFactory.string2URL(usefulName);
	if (url == null) {
	    Trace.warn(I18N.getMsg("sun.jws.explore.Explorable_html.Cannot__create__Explor.6") +
		    usefulName);
	}
    }

    public String getTypeName() 
    {
        return ExplorableFactory_html.getTypeName();
    }

    // Overrides -------------------------------------------------------------

    // Can this item be expanded?
    public boolean canExpand() {
	return true;
    }

    // Determines if does expand
    public boolean doesExpand(boolean all)
      throws CannotExpandException {
	boolean rc = false;
	ExplorableEnumeration ee = list(true);
	if (ee != null) {
	    rc = ee.hasMoreElements();
	}
	return rc;
    }
    
    // Expand
    public ExplorableEnumeration expand(boolean all)
      throws CannotExpandException {
	return list(false);
    }


    // Privates -------------------------------------------------------------

    // Parses the whole page and returns the linked objects;
    // firstOnly is currently ignored
    private ExplorableEnumeration list(boolean firstOnly) 
      throws CannotExpandException {
	// Returns null when url is null; any failure opening or parsing the stream becomes a
	// CannotExpandException carrying the original exception's text.
	ExplorableEnumeration rc = null;
	if (url != null) {
	    try {
		Parser p = new Parser(url.openStream(), this);
		// Starts a fresh shared link map, so objects from an earlier parse are not reused for this
		// page.
		p.reset();
		p.parse();
		rc = p.getTags();
	    } catch (Exception ex) {
		throw new CannotExpandException(ex.toString());
	    }
	}
	return rc;
    }
}
