package sun.jws.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
  * An enumeration of an empty collection.  Throws NoSuchElementException if 
  * nextElement() is called.
  */
class EmptyEnumerator implements Enumeration {

    /**
      * Tests if these elements has more elements.
      * @return  always false.
      */
    public boolean hasMoreElements() {
	// Always false, so a loop that checks before reading never calls nextElement.
	return false;
    }

    /**
      * Always throws, since there are no elements.
      * @exception NoSuchElementException always
      */
    public Object nextElement() {
	// Unlike FastVectorEnumerator, running past the end throws instead of returning null.
	throw new NoSuchElementException( "EmptyEnumerator" );
    }

}
