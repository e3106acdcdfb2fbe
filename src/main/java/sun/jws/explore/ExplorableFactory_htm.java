package sun.jws.explore;

/**
 * This class describes a factory for HTML documents.
 */
class ExplorableFactory_htm extends ExplorableFactory {

    /////////
    // static members
    //
    static private final ExplorableFactory_htm 
            theInstance = new ExplorableFactory_htm();

    /**
     * Hook up this implementation of this factory.
     * This is used by the dynamic loading and installation scheme
     * for Factory objects.
     */
    protected ExplorableFactory_htm() {
	if (Trace.at(8)) { Trace.debug("EF_htm"); }
	// Registers under "htm"; the html factory also registers "htm", and whichever loads last owns
	// the key.
	ExplorableFactory.put("htm", this);
    }
    /** Return the type name. */
    public static String getTypeName() { return ExplorableFactory_html.getTypeName(); }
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
