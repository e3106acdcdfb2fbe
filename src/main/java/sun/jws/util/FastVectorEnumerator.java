package sun.jws.util;

import java.util.Enumeration;

/**
 * Reads FastVector's fields directly with no lock or copy, so changes made during the walk show up
 * in it.
 */
final class FastVectorEnumerator implements Enumeration {
    /**
      * Creates a new FastVectorEnumerator based on the specified
      * FastVector.
      *
      * @param v FastVector to enumerate
      */
    FastVectorEnumerator( FastVector v ) {
	vector = v;
	count  = 0;
    }

    /**
      * Tests if there are more elements.
      * @return  a boolean value of true if there are more elements,
      *          false otherwise.
      */
    public boolean hasMoreElements() {
	if ( count >= vector.elementCount ) {
	    return false;
	} else {
	    return true;
	}
    }

    /**
      * Retrieves the next element or null.
      * @return  next element or null
      */
    public Object nextElement() {
	// Returns null past the end instead of throwing, so a null element looks the same as the end.
	if ( count < vector.elementCount ) {
	    return vector.elementData[ count++ ];
	} else {
	    return null;
	}
    }

    /**
      * The vector to enumerate
      */
    FastVector vector;

    /** 
      * The current index
      */
    int count;
}
