/*
 * Represents an item reachable through a file-protocol URL, resolved at construction into the url
 * field that subclasses share.
 */
package sun.jws.explore;

import java.net.URL;

import sun.jpro.i18n.I18N;

public class ExplorableFile extends ExplorableBase {

    protected URL url = null;

    protected ExplorableFile (Explorable parent, String childName, 
			      String fullName) {
	super(parent, childName, fullName, 
	      I18N.getMsg("sun.jws.explore.ExplorableFile.File"));
	init(fullName);
    }

    protected ExplorableFile (Explorable parent, String childName, 
			      String fullName, String description) {
	super(parent, childName, fullName, description);
	init(fullName);
    }
    
    protected void init(String fullName) {
	url = ExplorableFactory.string2URL(fullName);
	if (url == null) {
	    if (!fullName.startsWith("file:")) fullName = "file:" + fullName;
	    url = ExplorableFactory.string2URL(fullName);
	} else {
	    if (!url.getProtocol().equals("file")) url = null;
	}
	if (url == null) {
	    Trace.warn(I18N.getMsg("sun.jws.explore.ExplorableFile.Cannot__initialize__Ex.4") +
		    getTypeName());
	}
    }

    public String getTypeName() 
    {
        return ExplorableFileFactory.getTypeName();
    }

}
