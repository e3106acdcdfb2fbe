package sun.jws.explore;

import java.net.URL;

import sun.jpro.i18n.I18N;

/** 
 * This class describes an HTML anchor.
 * @see Explorable
 * @see ExplorableFactory
 * @see ExplorableAnchorRef
 */
class ExplorableAnchor extends ExplorableBase {

    private URL url	 = null;

/** Return the type name. */
public String getTypeName() { return ExplorableAnchorFactory.getTypeName(); }

/** Create an anchor. */
protected ExplorableAnchor (Explorable parent, String childName, String fullName) {
    super(parent,childName,fullName,I18N.getMsg("sun.jws.explore.ExplorableAnchor.HTML__Anchor"));
    String usefulName = fullName;
	if (ExplorableFactory.string2File(fullName)!=null) {
	    usefulName = "file://"+fullName;
	}
	if ((url=ExplorableFactory.string2URL(usefulName))==null) {
	    // A bad name only logs a warning; the anchor is still built with a null url.
	    Trace.warn(I18N.getMsg("sun.jws.explore.ExplorableAnchor.Cannot__create__Explor.0"));
	}
    }
}
