package sun.jws.html;

import sun.jws.util.QuickSortComparator;

/**
 * Implement the QuickSort compare.
 */

class QuickSortTagChildDistanceCmp implements QuickSortComparator {
	/** Order by vertical distance first, then by horizontal distance. */
	public int compare(Object oda, Object odb) {
		TagChildDistance tcda = (TagChildDistance) oda;
		TagChildDistance tcdb = (TagChildDistance) odb;
		// The vertical difference is scaled by 10000 so it outweighs horizontal differences below
		// that size; e.g. dy=1, dx=-500 gives 9500, still positive.
		return (((tcda.distance.y - tcdb.distance.y) * 10000) + (tcda.distance.x - tcdb.distance.x));
	}
}
