/*
 * Orders MethodInfo objects lexicographically by fullName, using String.compareTo.
 */
package sun.jws.profile;

import sun.jws.util.Comparator;

class MethodComparator 
    implements Comparator {

    public int compare(Object o1, Object o2) {
	return ((MethodInfo) o1).fullName.compareTo(((MethodInfo) o2).fullName);
    }
}
