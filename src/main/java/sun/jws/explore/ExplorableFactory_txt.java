/*
 * Its single instance, created when the class initializes, registers under "txt" and builds
 * text-file explorables. That static name is both the registry key and the type name those
 * explorables report.
 */
package sun.jws.explore;

/* Create Explorable implementations for TXT (text) type objects
 */

class ExplorableFactory_txt extends ExplorableFactory {

    private static final String typeName = "txt";
    private static final ExplorableFactory_txt theInstance 
        = new ExplorableFactory_txt();

    protected ExplorableFactory_txt() {
	if (Trace.at(8)) Trace.debug("EF_txt");
	ExplorableFactory.put(typeName, this);
    }

    public static String getTypeName() 
    {
        return typeName;
    }
    
    public Explorable createExplorable(Explorable parent, String childName, 
				       String fullName) {
	Explorable rc = new Explorable_txt(parent, childName, fullName);

	if (rc == null) 
	  rc = new ExplorableUnknown(childName, fullName);
	return rc;
    }

}
