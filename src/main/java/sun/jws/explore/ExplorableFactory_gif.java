package sun.jws.explore;

/**
 * This class describes a factory for GIF images.
 */
class ExplorableFactory_gif extends ExplorableFactory {

    /////////
    // static members
    //
    static private final ExplorableFactory_gif 
            theInstance = new ExplorableFactory_gif();

    /**
     * Hook up this implementation of this factory.
     * This is used by the dynamic loading and installation scheme
     * for Factory objects.
     */
    protected ExplorableFactory_gif() {
	if (Trace.at(8)) { Trace.debug("EF_gif"); }
	// Registers under "gif" when the class is loaded, including by dynamic lookup of the subtype.
	ExplorableFactory.put("gif", this);
    }
    /** Return the type name. */
    public static String getTypeName() { return ExplorableImageFactory.getTypeName(); }
    public Explorable createExplorable(Explorable parent, 
				       String childName, 
				       String fullName) {
	Explorable rc = new ExplorableImage(parent, childName, fullName);
	// A constructor never returns null, so this always returns the image and never the unknown
	// fallback.
	if (rc!=null) { return rc; }
	return new ExplorableUnknown(childName, fullName);
    }
}
