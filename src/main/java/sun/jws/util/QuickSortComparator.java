package sun.jws.util;

/**
 * Positive return means o1 sorts after o2, negative before, zero equal.
 */
public interface QuickSortComparator extends Comparator{
   /*
    * Compare two objects and return a value indicating if the first
    * parameter is greater than, equal than, or less than the second parameter.
    */
	public int compare( Object o1, Object o2 );
}
