/*
 * Orders BrowseItems by relname using String.compareTo, which is a case-sensitive,
 * character-by-character order.
 */
package sun.jws.browse;

import sun.jws.util.QuickSortComparator;

class BrowseItemCmp implements QuickSortComparator {

    public int compare (Object a, Object b) {
	BrowseItem aBI = (BrowseItem)a;
	BrowseItem bBI = (BrowseItem)b;
	return aBI.relname.compareTo(bBI.relname);
    }

}
