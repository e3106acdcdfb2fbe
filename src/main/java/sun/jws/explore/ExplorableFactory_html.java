package sun.jws.explore;

/**
 * This class describes a factory for HTML documents.
 */
class ExplorableFactory_html extends ExplorableFactory {

    /////////
    // static members
    //
    static private final String 
            typeName = "html";
    static private final ExplorableFactory_html 
            theInstance = new ExplorableFactory_html();

    /**
     * Hook up this implementation of this factory.
     * This is used by the dynamic loading and installation scheme
     * for Factory objects.
     */
    protected ExplorableFactory_html() {
	if (Trace.at(8)) { Trace.debug("EF_html"); }
	// The "html" entry is set when this class loads, which happens at the latest when
	// ExplorableFactory initializes htmlName.
	ExplorableFactory.put(typeName, this);
	// Also claims "htm", so ".htm" names resolve without loading ExplorableFactory_htm.
	ExplorableFactory.put("htm", this);
    }
    /** Return the type name. */
    public static String getTypeName() { return typeName; }

    public Explorable createExplorable(Explorable parent, 
				       String childName, 
				       String fullName) {
	Explorable rc = new Explorable_html(parent, childName, fullName);
	// A constructor never returns null, so this always returns the page and never the unknown
	// fallback.
	if (rc!=null) { return rc; }
	return new ExplorableUnknown(childName, fullName);
    }
}
