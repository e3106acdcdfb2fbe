package sun.jws.explore;

import java.net.URL;

import sun.jpro.i18n.I18N;

/** 
 * This class describes an HTML anchor reference.
 * @see Explorable
 * @see ExplorableFactory
 */
class ExplorableAnchorRef extends ExplorableBase {

    private URL url	 = null;

/** Return the type name. */
public String getTypeName() { return ExplorableAnchorRefFactory.getTypeName(); }

/** Create an anchor reference. */
protected ExplorableAnchorRef (Explorable parent, String childName, String fullName) {
    super(parent,childName,fullName,I18N.getMsg("sun.jws.explore.ExplorableAnchorRef.HTML__Anchor__Referenc.1"));
    String usefulName = fullName;
	if (ExplorableFactory.string2File(fullName)!=null) {
	    usefulName = "file://"+fullName;
	}
	if ((url=ExplorableFactory.string2URL(usefulName))==null) {
	    // A name that is not a URL only logs a warning; the reference is still built with a null
	    // url.
	    Trace.warn(I18N.getMsg("sun.jws.explore.ExplorableAnchorRef.Cannot__create__Explor.2"));
	}
    }
}
