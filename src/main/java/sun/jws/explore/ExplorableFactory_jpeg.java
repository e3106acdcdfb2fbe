package sun.jws.explore;

/**
 * This class describes a factory for JPEG images.
 */
class ExplorableFactory_jpeg extends ExplorableFactory {

    /////////
    // static members
    //
    static private final ExplorableFactory_jpeg 
            theInstance = new ExplorableFactory_jpeg();

    /**
     * Hook up this implementation of this factory.
     * This is used by the dynamic loading and installation scheme
     * for Factory objects.
     */
    protected ExplorableFactory_jpeg() {
	if (Trace.at(8)) { Trace.debug("EF_jpeg"); }
	// Only "jpeg" is registered here; other JPEG extensions need their own entries.
	ExplorableFactory.put("jpeg", this);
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
