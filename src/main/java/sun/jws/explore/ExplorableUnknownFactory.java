/*
 * Fallback factory, registered under "unkn" by its single instance at class initialization, that
 * builds ExplorableUnknown items reporting this key as their type. Its private constructor means
 * no other instance is made.
 */
package sun.jws.explore;

/* Create Explorable implementations for unknown type objects
 */

class ExplorableUnknownFactory extends ExplorableFactory {

    private static final String typeName = "unkn";
    private static final ExplorableUnknownFactory theInstance 
        = new ExplorableUnknownFactory();

    private ExplorableUnknownFactory() {
	ExplorableFactory.put( typeName, this);
    }

    public static String getTypeName() 
    {
        return typeName;
    }
    
    public Explorable createExplorable(Explorable parent, String childName, 
				       String fullName) {
	Explorable rc = new ExplorableUnknown(childName, fullName);
	if (rc == null) 
	  rc = new ExplorableUnknown(childName, fullName);
	return rc;
    }

}
