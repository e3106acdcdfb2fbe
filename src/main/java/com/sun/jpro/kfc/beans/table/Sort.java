package com.sun.jpro.kfc.beans.table;

import java.util.Vector;

/**
 * Sort is a class that provides QuickSort facilities for sorting
 * single-dimensional Objects, TableData, Tables, and Vectors.
 *
 */
public class Sort {
    private static final String sccs_id = 
        "@(#)Sort.java 1.12 96/10/02 SMI";

    /**
     * Private constructor, this class only has static methods
     */
    private Sort() {
    }

    /**
     * Sort/Order Object[]
     *
     * @param array Object[] array to be sorted
     */
    public static void quickSort(Object[] array) {
        // An empty array gives r = -1, so the recursive call does nothing; a null array throws
        // before sorting.
        quickSort(array, 0, array.length-1);
    }

    /**
     * Sort/Order Object[]
     *
     * @param array Object[] array to be sorted
     * @param size Number of array elements to sort
     */
    public static void quickSort(Object[] array, int size) {
        // The size must not exceed array.length, and elements at or past size stay where they are.
        quickSort(array, 0, size-1);
    }

    /**
     * Sort/Order TableData. Sorts TableData in ascending order.
     *
     * @param data TableData to sort
     * @param index index to the component to sort by
     */
    public static void quickSort(TableData data, int index) {
        Sort.quickSort(data, index, SORT_ORDER.ASCENDING);
    }

    /**
     * Sort/Order TableData. Sorts TableData according to the direction
     * specified by order.
     *
     * @param data TableData to sort
     * @param index index to the component to sort by
     * @param order direction to order TableData
     */
    public static void quickSort(TableData data, int index, 
                                 SORT_ORDER order) {
        // This sorts a detached copy of the rows, and replace() writes it back in one step, firing
        // changed() once instead of per swap.
        Vector[] a = data.getAsArray();

        Sort.quickSort(a, 0, a.length-1, index, order);

        data.replace(a);
    }

    /**
     * Sort/Order TableData. Sorts TableData in ascending order
     * by the primary component and then sorts by the secondary
     * component.
     *
     * @param data TableData to sort
     * @param primary primary sorting index
     * @param secondary secondary sorting index
     */
    public static void quickSort(TableData data, int primary, 
                                 int secondary) {
        Sort.quickSort(data, primary, 
                       SORT_ORDER.ASCENDING, secondary, SORT_ORDER.ASCENDING);
    }

    /**
     * Sort/Order TableData. Sorts TableData according to the direction
     * specified by each order parameter, order and secondaryOrder.
     *
     * @param data TableData to sort
     * @param primary primary sorting index
     * @param order direction to order TableData
     * @param secondary secondary sorting index
     * @param secondaryOrder direction to order TableData
     */
    public static void quickSort(TableData data, 
                                 int primary, SORT_ORDER order,
                                 int secondary, 
                                 SORT_ORDER secondaryOrder) {
        Vector[] a = data.getAsArray();
        int j = 0;

        // The secondary pass only works because the primary sort runs first; it relies on rows
        // with equal primary keys being adjacent.
        Sort.quickSort(a, 0, a.length-1, primary, order);

        // Each pass takes the run a[i..j-1] of rows whose primary key equals a[i]'s, then starts
        // the next run at j. For keys [1,1,2] the first run is 0..1 and the next starts at 2.
        for(int i=0; i < a.length-1; i=j) {
            do {
                j++;
            } while(j < a.length && 
                    compare(a[i], a[j], primary) == 0);

            // A run of one row (j == i+1) needs no secondary sort.
            if(i != j-1)
                Sort.quickSort(a, i, j-1, secondary, secondaryOrder);
        }

        data.replace(a);
    }

    /**
     * Sort/Order Table. Sorts the table's filteredRows in ascending order, 
     * the natural order of Table.compare(Vector, Vector).
     *
     * @param table Table to sort
     */
    public static void quickSort(Table table) {
        // This sorts the table's filteredRows array in place and calls no change notification.
        Sort.quickSort(table.filteredRows, 0, table.getNumRows()-1, 
                       table);
    }

    /**
     * Sort/Order Vector. Sorts Vector in the default
     * order (ascending).
     *
     * @param data Vector to sort
     */
    public static void quickSort(Vector data) {
        Sort.quickSort(data, 0, data.size()-1, SORT_ORDER.ASCENDING);
    }

    /**
     * Sort/Order Vector. Sorts Vector in the specified
     * order.
     *
     * @param data Vector to sort
     * @param order order to sort Vector
     */
    public static void quickSort(Vector data, SORT_ORDER order) {
        Sort.quickSort(data, 0, data.size()-1, order);
    }

    /**
     * private quickSort function for sorting Tables (filteredRows)
     *
     * @param a Vector[] array to sort
     * @param l left index into Vector[] array to sort
     * @param r right index into Vector[] array to sort
     * @param table Table containing Vector[] array to sort
     */
    private static void quickSort(Vector[] a, int l, int r,
                                  Table table) {
        // The pivot is always the rightmost element, so input that is already sorted gives
        // quadratic time and recursion depth equal to the range length.
        if (r > l) {
            Vector v = a[r];
            int i = l-1;
            int j = r;

            for(;;) {
                // The bounds here are the whole array, not l and r. The pivot at r stops the left
                // scan, and a[l-1] or index 0 stops the right scan.
                while(++i < a.length && table.compare(a[i], v) < 0)
                    ;
                
                while(--j >= 0 && table.compare(a[j], v) > 0)
                    ;

                // When the scans cross, i is where the pivot belongs: everything left of i
                // compares not greater, and everything right of it not less.
                if(i >= j) break;

                Vector t = a[i];
                a[i] = a[j];
                a[j] = t;
            }

            // Moving the pivot into slot i fixes it in its final place, so neither recursive call
            // includes it.
            Vector t = a[i];
            a[i] = a[r];
            a[r] = t;

            quickSort(a, l, i-1, table);
            quickSort(a, i+1, r, table);
        }
    }

    /**
     * private quickSort function for sorting Object[]
     *
     * @param a Object[] array to sort
     * @param l left index into Object[] array to sort
     * @param r right index into Object[] array to sort
     */
    private static void quickSort(Object[] a, int l, int r) {
        if(r > l) {
            // The pivot is a[r]. Because compare() returns 0 for unsupported or mixed types, such
            // elements act as equal and stay unordered relative to each other.
            Object v = a[r];
            int i = l-1;
            int j = r;

            for(;;) {
                while(++i < a.length && compare(a[i], v) < 0)
                    ;
                
                while(--j >= 0 && compare(a[j], v) > 0)
                    ;

                if(i >= j) break;

                Object t = a[i];
                a[i] = a[j];
                a[j] = t;
            }

            Object t = a[i];
            a[i] = a[r];
            a[r] = t;

            quickSort(a, l, i-1);
            quickSort(a, i+1, r);
        }
    }

    /**
     * private quickSort function for sorting Vector
     *
     * @param a Vector to sort
     * @param l left index into Vector to sort
     * @param r right index into Vector to sort
     * @param order order to sort Vector 
     */
    private static void quickSort(Vector a, int l, int r, 
                                  SORT_ORDER order) {
        if(r > l) {
            Object v = a.elementAt(r);
            int i = l-1;
            int j = r;

            for(;;) {
                // DESCENDING only flips the scan tests, so the partition places larger elements
                // first. Any other value, null included, sorts ascending.
                if(order == SORT_ORDER.DESCENDING) {
                    while(++i < a.size() && 
                          compare(a.elementAt(i), v) > 0)
                        ;

                    while(--j >= 0 && 
                          compare(a.elementAt(j), v) < 0)
                        ;
                }
                else {
                    while(++i < a.size() && 
                          compare(a.elementAt(i), v) < 0)
                        ;

                    while(--j >= 0 && 
                          compare(a.elementAt(j), v) > 0)
                        ;
                }

                if(i >= j) break;

                Object t = a.elementAt(i);
                a.setElementAt(a.elementAt(j), i);
                a.setElementAt(t, j);
            }

            Object t = a.elementAt(i);
            a.setElementAt(a.elementAt(r), i);
            a.setElementAt(t, r);

            quickSort(a, l, i-1, order);
            quickSort(a, i+1, r, order);
        }
    }

    /**
     * private quickSort function for sorting TableData
     *
     * @param a Vector[] array to sort
     * @param l left index into Vector[] array to sort
     * @param r right index into Vector[] array to sort
     * @param index single component index to de-reference in Vector
     * @param order order to sort Vector[] array 
     */
    private static void quickSort(Vector[] a, int l, int r, int index,
                                  SORT_ORDER order) {
        if(r > l) {
            Vector v = a[r];
            int i = l-1;
            int j = r;

            for(;;) {
                // As in the Vector sort, DESCENDING reverses the scan comparisons, and every other
                // order value sorts ascending.
                if(order == SORT_ORDER.DESCENDING) {
                    while(++i < a.length && 
                          compare(a[i], v, index) > 0)
                        ;

                    while(--j >= 0 && 
                          compare(a[j], v, index) < 0)
                        ;
                }
                else {
                    while(++i < a.length && 
                          compare(a[i], v, index) < 0)
                        ;

                    while(--j >= 0 && 
                          compare(a[j], v, index) > 0)
                        ;
                }

                if(i >= j) break;

                Vector t = a[i];
                a[i] = a[j];
                a[j] = t;
            }

            Vector t = a[i];
            a[i] = a[r];
            a[r] = t;

            quickSort(a, l, i-1, index, order);
            quickSort(a, i+1, r, index, order);
        }
    }

    /**
     * Function to compare two Vector's given a single component index
     * to "de-reference" to a specific component of each Vector.
     */
    private static int compare(Vector v1, Vector v2, int index) {
        // Every row must have more than index elements, or elementAt throws.
        Object e1 = v1.elementAt(index);
        Object e2 = v2.elementAt(index);

        return compare(e1, e2);
    }

    /**
     * Function to compare two Object's of the same supported type;
     * any other pair of objects compares as equal.
     */
    private static int compare(Object o1, Object o2) {
        int comp = 0;

        // Only pairs of the same type are ordered. Mixed pairs, nulls and unsupported types return
        // 0, so these sort as ties.
        if(o1 instanceof String && o2 instanceof String) {
            comp = ((String)o1).compareTo((String)o2);
        } 
        else if(o1 instanceof Integer && o2 instanceof Integer) {
            int i1 = ((Integer)o1).intValue();
            int i2 = ((Integer)o2).intValue();

            if(i1 > i2)
                comp = 1;
            else if(i1 < i2)
                comp = -1;
            else
                comp = 0;
        }
        else if(o1 instanceof Long && o2 instanceof Long) {
            long l1 = ((Long)o1).longValue();
            long l2 = ((Long)o2).longValue();

            if(l1 > l2)
                comp = 1;
            else if(l1 < l2)
                comp = -1;
            else
                comp = 0;
        }
        else if(o1 instanceof Float && o2 instanceof Float) {
            float f1 = ((Float)o1).floatValue();
            float f2 = ((Float)o2).floatValue();

            if(f1 > f2)
                comp = 1;
            else if(f1 < f2)
                comp = -1;
            else
                comp = 0;
        }
        else if(o1 instanceof Double && o2 instanceof Double) {
            double f1 = ((Double)o1).doubleValue();
            double f2 = ((Double)o2).doubleValue();

            if(f1 > f2)
                comp = 1;
            else if(f1 < f2)
                comp = -1;
            else
                comp = 0;
        }
        else if(o1 instanceof Character && o2 instanceof Character) {
            char c1 = ((Character)o1).charValue();
            char c2 = ((Character)o2).charValue();

            if(c1 > c2)
                comp = 1;
            else if(c1 < c2)
                comp = -1;
            else
                comp = 0;
        }
        else if(o1 instanceof Sortable && o2 instanceof Sortable) {
            // Sortable.compareTo takes an Object, so any Sortable can be passed to it here.
            comp = ((Sortable)o1).compareTo((Sortable)o2);
        }

        return comp;
    }

    /**
     * @return the SCCS version string of this class.
     */
    public String getClassVersion() {
        return sccs_id;
    }
}
