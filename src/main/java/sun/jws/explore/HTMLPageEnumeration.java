package sun.jws.explore;

import java.util.Hashtable;

// Drops objects whose full name has already been added
class HTMLPageEnumeration extends SimpleExplorableEnumeration {
    private static String arefName = ExplorableAnchorRefFactory.getTypeName();
    private Hashtable map = new Hashtable();

    /**
     * Duplicates are decided by full name: the first Explorable for a name wins and later ones are
     * silently dropped. A null full name throws.
     */
    public void addElement(Explorable c) {
	String name = c.getName(true);
	if (!map.containsKey(name)) {
	    super.addElement(c);
	    map.put(name, c);
	}
    }

}
