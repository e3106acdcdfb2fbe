package sun.jws.awt;

import sun.jws.util.QuickSortComparator;

/*
 * Quick Sort Comparator ordering IndentedListItems by key
 */
class QuickSortKeyCmp implements QuickSortComparator {

    /**
     * Both items must be IndentedListItems with a non-null key; otherwise the cast or compareTo
     * throws.
     */
    public int compare(Object a, Object b) {
	IndentedListItem itemA = (IndentedListItem)a;
	IndentedListItem itemB = (IndentedListItem)b;
	
	return itemA.key.compareTo(itemB.key);
    }
}
