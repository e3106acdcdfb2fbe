package sun.jws.explore;

/**
 * This class describes a factory for directories.
 */
class ExplorableDirectoryFactory extends ExplorableFactory {

    /////////
    // static members
    //
    static private final String 
            typeName = "dir";
    /**
     * Creating the instance at class load registers it under "dir".
     */
    static private final ExplorableDirectoryFactory 
            theInstance = new ExplorableDirectoryFactory();

/** Hook up the factory. */
protected ExplorableDirectoryFactory() {
    put(typeName, this);
}
/** Return the type name. */
public static String getTypeName() { return typeName; }
public Explorable createExplorable(Explorable parent, 
				   String childName, 
				   String fullName) {
    Explorable rc = new ExplorableDirectory(parent, childName, fullName);
    // A constructor never returns null, so this always returns the directory and never the unknown
    // fallback.
    if (rc!=null) { return rc; }
    return new ExplorableUnknown(childName, fullName);
}
}
