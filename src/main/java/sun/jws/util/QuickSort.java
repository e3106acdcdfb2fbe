package sun.jws.util;

import java.util.Vector;

public class QuickSort {

	public static void sort( FastVector list, Comparator cmp ) {
		if( list != null && list.size() > 1 ) {
			doQuickSort( list, 0, list.size() - 1, cmp );
		}
	}

	public static void sort( Vector list, QuickSortComparator cmp ) {
		if( list != null && list.size() > 1 ) {
			doQuickSort( list, 0, list.size() - 1, cmp );
		}
	}


	public static void sort( Object[] list, QuickSortComparator cmp ) {
		if( list != null && list.length > 1 ) {
			doQuickSort( list, 0, list.length - 1, cmp );
		}
	}


	public static void sortStrings( Vector list ) {
		sort( list, new QuickSortStringCmp() );
	}


	public static void sortStrings( String[] list ) {
		sort( list, new QuickSortStringCmp() );
	}


	private static void doQuickSort( FastVector list, int low, int high, Comparator cmp ) {

		// Ranges of fewer than two elements are already sorted; this also ends the recursion.
		if( low >= high ) { return; }

		// move the low, (low + high)/2, and high nodes so that they are low <= mid <= high
		int middle = (low + high) / 2;

		// Median-of-three: after these swaps low <= middle <= high, so high acts as a sentinel
		// that stops the right scan below.
		if( cmp.compare( list.elementData[low], list.elementData[middle] ) > 0 ) {
			swapElements( list, low, middle );
		}

		if( cmp.compare( list.elementData[middle], list.elementData[high] ) > 0 ) {
			swapElements( list, middle, high );

			if( cmp.compare( list.elementData[low], list.elementData[middle] ) > 0 ) {
				swapElements( list, low, middle );
			}
		}

		// now pick the value to work with
		int left = low + 1;
		int right = high - 1;
		Object middleElement = list.elementData[middle];

		// With three or fewer elements the median-of-three swaps have already sorted the range.
		if( left >= right ) { return; }

		// now migrate elements so that the first part of the list has values <= middle
		// and the last portion of the list has values >= middle
		while( true ) {
			// back up until we find something that is not > the middle
			while( cmp.compare( list.elementData[right], middleElement ) > 0 ) {
				right--;
			}

			// move up until we find something that is not < the middle
			while( left < right && cmp.compare( list.elementData[left], middleElement ) <= 0 ) {
				left++;
			}

			// Each swap puts an element <= pivot on the left and one > pivot on the right; right
			// then steps past the placed element.
			if( left < right ) {
				swapElements( list, left, right );
				right--;
			} else
				break; // out of while loop
		} // while

		// now either left == right or left > right
		doQuickSort( list, low, left, cmp );
		doQuickSort( list, left + 1, high, cmp );
	}


	/*
	 *	Partitions around the last element, then sorts both parts recursively.
	 */
	private static void doQuickSort( Vector list, int l, int r, QuickSortComparator comparator ) {
		int i, j;
		Object tmp = null;

		if( l >= r ) { return; }

		// i starts one before l because the scan pre-increments; the element at r is the pivot and
		// stops the left scan.
		i = l - 1; j = r;
		for( ;; ) {
			while( comparator.compare( list.elementAt( ++i ), list.elementAt( r ) ) < 0 ) { }
			// The j > 0 guard keeps the pre-decrement from going below index 0 when no smaller
			// element exists.
			while( j > 0 && comparator.compare( list.elementAt( --j ), list.elementAt( r ) ) > 0 ) { }
			tmp = list.elementAt( i ); list.setElementAt( list.elementAt( j ), i ); list.setElementAt( tmp, j );
			// The last swap after the pointers cross is undone below, with tmp still holding the
			// swapped value.
			if( j <= i ) {
				break;
			}
		}

		// Undoes the final crossing swap, then moves the pivot from r into its sorted slot i.
		list.setElementAt( list.elementAt( i ), j ); list.setElementAt( list.elementAt( r ), i ); list.setElementAt( tmp, r );
		doQuickSort( list, l, i - 1, comparator );
		doQuickSort( list, i + 1, r, comparator );
	}


	/*
	 *	Partitions around the last element, then sorts both parts recursively.
	 */
	private static void doQuickSort( Object[] list, int l, int r, QuickSortComparator comparator ) {
		int i, j;
		Object tmp = null;

		if( l >= r ) { return; }

		// i starts one before l because the scan pre-increments; list[r] is the pivot and stops
		// the left scan.
		i = l - 1; j = r;
		for( ;; ) {
			while( comparator.compare( list[++i], list[r] ) < 0 ) { }
			// The j > 0 guard keeps the pre-decrement from going below index 0 when no smaller
			// element exists.
			while( j > 0 && comparator.compare( list[--j], list[r] ) > 0 ) { }
			tmp = list[i]; list[i] = list[j]; list[j] = tmp;
			if( j <= i ) {
				break;
			}
		}

		// Undoes the final crossing swap, then moves the pivot from r into its sorted slot i.
		list[j] = list[i]; list[i] = list[r]; list[r] = tmp;
		doQuickSort( list, l, i - 1, comparator );
		doQuickSort( list, i + 1, r, comparator );
	}




	/**
	 * Works on elementData directly, so it changes neither the size nor any other field of the
	 * list.
	 */
	private static final void swapElements( FastVector list, int i, int j ) {
		Object tmp = list.elementData[i];
		list.elementData[i] = list.elementData[j];
		list.elementData[j] = tmp;
	}

}
