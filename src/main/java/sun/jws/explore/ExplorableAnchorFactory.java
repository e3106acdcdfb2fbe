package sun.jws.explore;

/**
 * This class describes a factory for HTML anchors.
 */
class ExplorableAnchorFactory extends ExplorableFactory {

    /////////
    // static members
    //
    static private final String 
            typeName = "anch";
    /**
     * Creating the instance at class load registers it under "anch".
     */
    static private final ExplorableAnchorFactory 
            theInstance = new ExplorableAnchorFactory();

/** Hook up the factory. */
protected ExplorableAnchorFactory() {
    // Registration happens in the constructor, so any instance created later also replaces the
    // entry for "anch".
    put(typeName, this);
}
/** Return the type name. */
public static String getTypeName() { return typeName; }
public Explorable createExplorable(Explorable parent, 
				   String childName, 
				   String fullName) {
    Explorable rc = new ExplorableAnchor(parent, childName, fullName);
    // A constructor never returns null, so this check always succeeds and the fallback below is
    // never reached.
    if (rc!=null) { return rc; }
    return new ExplorableUnknown(childName, fullName);
}
}
