/*
 * Orders BarListItem objects lexicographically by label, using String.compareTo.
 */
package sun.jws.profile;

import sun.jws.util.Comparator;

class NameComparator 
    implements Comparator {

    public int compare(Object o1, Object o2) {
	return ((BarListItem) o1).label.compareTo(((BarListItem) o2).label);
    }
}
