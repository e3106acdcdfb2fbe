/*
 * Orders String objects by String.compareTo for QuickSort's string sorts.
 */
package sun.jws.util;

class QuickSortStringCmp implements QuickSortComparator {
	public int compare( Object o1, Object o2 ) {
		return ((String)o1).compareTo((String)o2);
	}
}
