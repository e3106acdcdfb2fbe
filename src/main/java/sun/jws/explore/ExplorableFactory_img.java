package sun.jws.explore;

/**
 * This class describes a factory for images.
 */
class ExplorableFactory_img extends ExplorableFactory {

    /////////
    // static members
    //
    static private final ExplorableFactory_img 
            theInstance = new ExplorableFactory_img();

    /**
     * Hook up this implementation of this factory.
     * This is used by the dynamic loading and installation scheme
     * for Factory objects.
     */
    protected ExplorableFactory_img() {
	if (Trace.at(8)) { Trace.debug("EF_img"); }
	// Registers under "img", which is a content subtype or extension key, not an image format.
	ExplorableFactory.put("img", this);
    }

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
