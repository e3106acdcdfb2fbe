/*
 * Item for a mail address, which serves as both its short and full name, with the fixed type name
 * "mlto".
 */
package sun.jws.explore;

import sun.jpro.i18n.I18N;

class ExplorableMailto extends ExplorableBase {

    protected ExplorableMailto(Explorable parent, String address) {
	super(parent, address, address, 
	      I18N.getMsg("sun.jws.explore.ExplorableMailto.Mailto"));
    }

    public String getTypeName() 
    {
        return "mlto";
    }

}
