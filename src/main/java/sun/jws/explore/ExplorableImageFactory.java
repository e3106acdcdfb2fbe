/*
 * When the class initializes, its single instance registers under "imag" and the extensions gif,
 * img, jpeg and jpg. Any of those keys yields an image explorable that reports "imag" as its type
 * name.
 */
package sun.jws.explore;

/* Create Explorable implementations for Image type objects
 */

class ExplorableImageFactory extends ExplorableFactory {

    private static final String typeName = "imag";
    private static final ExplorableImageFactory theInstance 
        = new ExplorableImageFactory();

    protected ExplorableImageFactory() {
	if (Trace.at(8)) Trace.debug("EIF");
	ExplorableFactory.put( typeName, this);
	ExplorableFactory.put( "gif", this);
	ExplorableFactory.put( "img", this);
	ExplorableFactory.put( "jpeg", this);
	// ExplorableFactory_jpg also registers "jpg", and it builds the same ExplorableImage from the
	// same arguments.
	ExplorableFactory.put( "jpg", this);
    }

    public static String getTypeName() 
    {
        return typeName;
    }
    
    public Explorable createExplorable(Explorable parent, String childName, 
				       String fullName) {
	Explorable rc = new ExplorableImage(parent, childName, fullName);
	if (rc != null) return rc;
	else return new ExplorableUnknown(childName, fullName);
    }

}
