/*
 * Sorts in place with a recursive quicksort that uses the last element of each range as its pivot.
 * It can sort object arrays, the elements of a Vector, or the rows of a TableData ordered by one
 * or two columns. Most variants compare elements through compare, which orders Strings, the boxed
 * numeric types, Characters and Sortables. The TableData entry points copy the rows out with
 * getAsArray, sort that array, and write it back with replace.
 */
package com.sun.jpro.vjbeans.table;

import java.util.Vector;

public class Sort{

    private final static String sccs_id = "@(#)Sort.java 1.12 96/10/02 SMI";

    private Sort(){}

/**
 * Sorts the passed array with any class that implements the Sortable Interface
 *
 * @param array the Array to be sorted
 *
 * @see			Sortable
 */
    public static void quickSort(Object[] array){
	// An empty array gives r = -1, so the private sort does nothing.
	quickSort(array, 0, array.length -1);
    }

/**
 * Sorts the passed array with any class that implements the Sortable Interface
 *
 * @param array the Array to be sorted
 *			 <br> other Objects compare as equal,
 *			 possibly giving unstable and/or
 *			 incorrect results
 *
 * @see			Sortable#compareTo
 */
    public static void quickSort(Object[] array, int size){
	// Only indexes 0 to size - 1 are sorted, and later elements keep their places.
	quickSort(array, 0, size -1);
    }

    public static void quickSort(TableData data, int column){
	quickSort(data, column, SORT_ORDER.ASCENDING);
    }

    public static void quickSort(TableData data, int column, SORT_ORDER order){
	Vector[] a = data.getAsArray();
	quickSort(a, 0, a.length - 1, column, order);
	// The sorted array is written back with a single replace call after sorting ends.
	data.replace(a);
    }

    public static void quickSort(TableData data, int primary, int secondary){
	quickSort(data, primary, SORT_ORDER.ASCENDING, secondary, SORT_ORDER.ASCENDING);
    }

    public static void quickSort(TableData data, int primary, SORT_ORDER primaryOrder,
			  int secondary, SORT_ORDER secondaryOrder){
	Vector[] a = data.getAsArray();
	quickSort(a, 0, a.length - 1, primary, primaryOrder);

	// Walks the rows, now sorted by the primary column, in runs of equal primary value. For
	// primary values 1,1,2,3,3,3 it re-sorts rows 0-1 and 3-5 by the secondary column and leaves
	// row 2 alone.
	int i = 0;
	int j = 0;
	while(i < (a.length - 1)){
	    j = i;
	    while(++j < a.length && compare(a[i], a[j], primary) == 0);

	    // A run of one row (j == i + 1) needs no secondary sort.
	    if(i != j - 1){
		quickSort(a, i, j - 1, secondary, secondaryOrder);
	    }

	    i = j;
	}

	data.replace(a);

    }

    public static void quickSort(Table table){
	// Order comes from table.compare rather than this class's compare, over the first getNumRows
	// entries of filteredRows.
	quickSort(table.filteredRows, 0, table.getNumRows() - 1, table);
    }

    public static void quickSort(Vector vector){
	quickSort(vector, 0, vector.size() - 1, SORT_ORDER.ASCENDING);
    }

    public static void quickSort(Vector vector, SORT_ORDER order){
	quickSort(vector, 0, vector.size() - 1, order);
    }

    private static void quickSort(Vector[] a, int l, int r, Table table){

	if(r > l){
		Vector v = a[r];
		int i = l - 1;
		int j = r;
		// i moves right past elements below the pivot and j moves left past elements above it, and
		// out-of-place pairs are swapped until the scans cross.
		while(true){
		    while(++i < a.length && table.compare(a[i], v) < 0);

			while(--j >= 0 && table.compare(a[j],v) > 0);
			if (i >= j) break;
			Vector t = a[i]; a[i] = a[j]; a[j] = t;
		}
		// Putting the pivot at i leaves smaller elements to its left and larger ones to its right,
		// so slot i is final and both recursive calls exclude it.
		Vector t = a[i]; a[i] = a[r]; a[r] = t;

		quickSort(a, l, i - 1, table);
		quickSort(a, i+1, r, table);
	}
    }

    private static void quickSort(Object[] a, int l, int r){

    if(r > l){
    		Object v = a[r];
    		int i =l-1;
    		int j = r;
     while(true){
    			while(++i < a.length && compare(a[i], v) < 0);

				while(--j >= 0 && compare(a[j],v) > 0);
				if (i >= j) break;
				Object t = a[i]; a[i] = a[j]; a[j] = t;
    		}
    		Object t = a[i]; a[i] = a[r]; a[r] = t;
			quickSort(a, l, i - 1);
			quickSort(a, i+1, r);
    }
}

    private static void quickSort(Vector a, int l, int r, SORT_ORDER order){

    if(r > l){
    		Object v = a.elementAt(r);
    		int i =l-1;
    		int j = r;
     while(true){
		// DESCENDING flips each comparison so larger elements gather left of the pivot, and any
		// other order value sorts ascending.
		if(order == SORT_ORDER.DESCENDING){
			while(++i < a.size() && compare(a.elementAt(i), v) > 0);
			while(--j >= 0 && compare(a.elementAt(j),v) < 0);
		}
		else{
    			while(++i < a.size() && compare(a.elementAt(i), v) < 0);
			while(--j >= 0 && compare(a.elementAt(j),v) > 0);
		}
		if (i >= j) break;
   		Object t = a.elementAt(i); a.setElementAt(a.elementAt(j), i); a.setElementAt(t, j);
    	}
		Object t = a.elementAt(i); a.setElementAt(a.elementAt(r), i); a.setElementAt(t, r);
		quickSort(a, l, i - 1, order);
		quickSort(a, i+1, r, order);
    }
}

    private static void quickSort(Vector a[], int l, int r, int index, SORT_ORDER order){

	if(r > l){
		Vector v = a[r];
		int i = l - 1;
		int j = r;
		while(true){
			if(order == SORT_ORDER.DESCENDING){
				while(++i < a.length && compare(a[i], v, index) > 0);
				while(--j >= 0 && compare(a[j], v, index) < 0);
			}
			else{
				while(++i < a.length && compare(a[i], v, index) < 0);
				while(--j >= 0 && compare(a[j], v, index) > 0);
			}
			if (i >= j) break;
			Vector t = a[i]; a[i] = a[j]; a[j] = t;
		}
		Vector t = a[i]; a[i] = a[r]; a[r] = t;
		quickSort(a, l, i - 1, index, order);
		quickSort(a, i+1, r, index, order);
	}
    }

    /**
     * A row with fewer than index + 1 elements makes elementAt throw.
     */
    private static int compare(Vector v1, Vector v2, int index){

    Object e1 = v1.elementAt(index);
    Object e2 = v2.elementAt(index);

    return compare(e1, e2);
}

    /**
     * Only same-type pairs are ordered. Mixed types, nulls and unlisted types return 0, so they
     * count as equal.
     */
    private static int compare(Object o1, Object o2){

    int comp = 0;

    if(o1 instanceof String && o2 instanceof String){
	comp  = ((String)o1).compareTo((String)o2);
    }
    else if(o1 instanceof Integer && o2 instanceof Integer){
	int i1 = ((Integer)o1).intValue();
	int i2 = ((Integer)o2).intValue();

	comp =  (i1 > i2 ? 1 : (i1 < i2 ? -1 : 0));
    }
    else if(o1 instanceof Long && o2 instanceof Long){
	long l1 = ((Long)o1).longValue();
	long l2 = ((Long)o2).longValue();

	comp =  (l1 > l2 ? 1 : (l1 < l2 ? -1 : 0));
    }
    else if(o1 instanceof Float && o2 instanceof Float){
	float f1 = ((Float)o1).floatValue();
	float f2 = ((Float)o2).floatValue();

	// NaN fails both tests, so it compares equal to every Float, and the same holds for Double.
	comp =  (f1 > f2 ? 1 : (f1 < f2 ? -1 : 0));
    }
    else if(o1 instanceof Double && o2 instanceof Double){
	double d1 = ((Double)o1).doubleValue();
	double d2 = ((Double)o2).doubleValue();

	comp =  (d1 > d2 ? 1 : (d1 < d2 ? -1 : 0));
    }
    else if(o1 instanceof Character && o2 instanceof Character){
	char c1 =  ((Character)o1).charValue();
	char c2 = ((Character)o2).charValue();

	comp =  (c1 > c2 ? 1 : (c1 < c2 ? -1 : 0));
    }
    else if(o1 instanceof Sortable && o2 instanceof Sortable){
	comp = ((Sortable)o1).compareTo((Sortable)o2);
    }

    return comp;
}

    public String getClassVersion() {
        return "@(#)Sort.java 1.12 96/10/02 SMI";
    }
}
