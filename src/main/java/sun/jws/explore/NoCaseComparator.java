package sun.jws.explore;

import sun.jws.util.QuickSortComparator;

// Doesn't matter what case because compare uses lower case anyway
class NoCaseComparator implements QuickSortComparator {

    private static QuickSortComparator 
      theInstance = new NoCaseComparator();

    // Singleton 
    private NoCaseComparator() { }

    static QuickSortComparator access() {
	return theInstance;
    }

    /**
     * Any failure, such as a null or non-String argument, reports the pair as equal (0) instead of
     * throwing.
     */
    public int compare(Object o1, Object o2){
	int rc = 0;
	try {
	    rc = ((String)o1).toLowerCase().compareTo(((String)o2).toLowerCase());
	} catch (Exception e) {}
	return rc;
    }

}
