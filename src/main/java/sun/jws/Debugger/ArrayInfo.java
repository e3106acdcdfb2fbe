package sun.jws.Debugger;

/*
 * ArrayInfo keeps info for the size of the array
 */

class ArrayInfo {
    /**
     * Holds an array together with a size that the caller supplies.
     */
    Object array;
    int size;

    ArrayInfo(Object array_in, int size_in) {
	array = array_in;
	size = size_in;
    }
}
