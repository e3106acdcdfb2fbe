/*
 * Builds image explorables for names registered under "jpg". Its single instance is created when
 * the class initializes, and the constructor registers it. The objects it makes report the image
 * type name rather than "jpg".
 */
package sun.jws.explore;

/* Create Explorable implementations for JPG type objects
 */

class ExplorableFactory_jpg extends ExplorableFactory {

    private static final ExplorableFactory_jpg theInstance = new ExplorableFactory_jpg();

    protected ExplorableFactory_jpg () {
	if (Trace.at(8)) Trace.debug("EF_jpg");
	ExplorableFactory.put("jpg", this);
    }

    public static String getTypeName() 
    {
        return ExplorableImageFactory.getTypeName();
    }
    
    public Explorable createExplorable(Explorable parent, String childName, 
				       String fullName) {
	Explorable rc = new ExplorableImage(parent, childName, fullName);

	if (rc != null) return (rc);
	else return new ExplorableUnknown(childName, fullName);
    }

}
