/*
 * Its single instance registers under "file" as the class initializes and builds plain file
 * explorables. ExplorableFile reports this same static name as its type, so the registry key and
 * the created objects agree.
 */
package sun.jws.explore;

/* Create Explorable implementations for File type objects
 */

class ExplorableFileFactory extends ExplorableFactory {

    private static final String typeName = "file";
    private static final ExplorableFileFactory theInstance 
        = new ExplorableFileFactory();

    protected ExplorableFileFactory() {
	ExplorableFactory.put( typeName, this);
    }

    public static String getTypeName() {
	return typeName;
    }
    
    public Explorable createExplorable(Explorable parent, String childName, 
				       String fullName) {
	Explorable rc = new ExplorableFile(parent, childName, fullName);
	if (rc == null) 
	  rc = new ExplorableUnknown(childName, fullName);
	return rc;
    } 
}
