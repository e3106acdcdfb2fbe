/*
 * Image item whose name is turned into a URL once, at construction.
 */
package sun.jws.explore;

import java.net.URL;

import sun.jpro.i18n.I18N;

class ExplorableImage extends ExplorableBase {

    private URL url = null;

    public String getTypeName() 
    {
        return ExplorableImageFactory.getTypeName();
    }

    protected ExplorableImage(Explorable parent, String childName, 
			      String fullName) {
	super(parent, childName, fullName, 
	      I18N.getMsg("sun.jws.explore.ExplorableImage.Image"));
	String usefulName = fullName;
	// build fullname as URL if it's really a file 
	if (ExplorableFactory.string2File(fullName) != null) {
	    usefulName = "file://" + fullName;
	}
	url = ExplorableFactory.string2URL(usefulName);
	if (url == null) {
	    Trace.warn(I18N.getMsg("sun.jws.explore.ExplorableImage.Cannot__create__Explor.5"));
	}
    }

}
