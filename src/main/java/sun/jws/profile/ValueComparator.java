/*
 * Orders BarListItem objects by value, descending, so larger values come first.
 */
package sun.jws.profile;

import sun.jws.util.Comparator;

class ValueComparator 
    implements Comparator {

    public int compare(Object o1, Object o2) {
	return (int) (((BarListItem) o2).value - ((BarListItem) o1).value);
    }
}
