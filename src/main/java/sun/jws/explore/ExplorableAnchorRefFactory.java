package sun.jws.explore;

/**
 * This class describes a factory for HTML anchor references.
 */
class ExplorableAnchorRefFactory extends ExplorableFactory {

    /////////
    // static members
    //
    static private final String 
            typeName = "aref";
    /**
     * Creating the instance at class load registers it under "aref".
     */
    static private final ExplorableAnchorRefFactory 
            theInstance = new ExplorableAnchorRefFactory();

/** Hook up the factory. */
protected ExplorableAnchorRefFactory() {
    put(typeName, this);
}
/** Return the type name. */
public static String getTypeName() { return typeName; }
public Explorable createExplorable(Explorable parent, 
				   String childName, 
				   String fullName) {
    Explorable rc = new ExplorableAnchorRef(parent, childName, fullName);
    // A constructor never returns null, so this always returns the new reference and never the
    // unknown fallback.
    if (rc!=null) { return rc; }
    return new ExplorableUnknown(childName, fullName);
}
}
