package sun.jws.util;

import java.util.Enumeration;

/**
 * A growable array of objects like java.util.Vector, but with no
 * synchronization.  Its fields are public so that callers in tight loops
 * may read elementData and elementCount directly.
 */
public class FastVector {

    /** The elements; slots from elementCount on are null. */
    public Object elementData[];

    /** The number of elements in the vector. */
    public int elementCount;

    /** The amount the capacity grows by; if <= 0 the capacity doubles. */
    public int capacityIncrement;

    public FastVector(int initialCapacity, int capacityIncrement) {
	this.elementData = new Object[initialCapacity];
	this.capacityIncrement = capacityIncrement;
    }

    public FastVector(int initialCapacity) {
	this(initialCapacity, 0);
    }

    public FastVector() {
	this(10);
    }

    /**
     * Grows by capacityIncrement, or doubles, but never to less than minCapacity: capacity 10 with
     * increment 0 grows to 20, and capacity 0 grows straight to minCapacity.
     */
    private void ensureCapacity(int minCapacity) {
	int oldCapacity = elementData.length;
	if (minCapacity > oldCapacity) {
	    Object oldData[] = elementData;
	    int newCapacity = (capacityIncrement > 0) ?
		(oldCapacity + capacityIncrement) : (oldCapacity * 2);
	    if (newCapacity < minCapacity) {
		newCapacity = minCapacity;
	    }
	    elementData = new Object[newCapacity];
	    // Only the first elementCount slots hold elements, so only they are copied.
	    System.arraycopy(oldData, 0, elementData, 0, elementCount);
	}
    }

    /**
     * Sets the size; new slots are null, slots past a smaller size are
     * cleared.
     */
    public final void setSize(int newSize) {
	if (newSize > elementCount) {
	    ensureCapacity(newSize);
	} else {
	    // Cleared so that the vector holds no reference to dropped elements.
	    for (int i = newSize; i < elementCount; i++) {
		elementData[i] = null;
	    }
	}
	elementCount = newSize;
    }

    public final int size() {
	return elementCount;
    }

    public final boolean isEmpty() {
	return elementCount == 0;
    }

    /** An enumeration of the elements; see FastVectorEnumerator. */
    public final Enumeration elements() {
	if (elementCount == 0) {
	    return new EmptyEnumerator();
	}
	return new FastVectorEnumerator(this);
    }

    /** The index of the first element equal to elem, or -1. */
    public final int indexOf(Object elem) {
	// elem must not be null, since equals is called on it.
	for (int i = 0; i < elementCount; i++) {
	    if (elem.equals(elementData[i])) {
		return i;
	    }
	}
	return -1;
    }

    public final Object elementAt(int index) {
	if (index >= elementCount) {
	    throw new ArrayIndexOutOfBoundsException(index + " >= " + elementCount);
	}
	return elementData[index];
    }

    public final void removeElementAt(int index) {
	if (index >= elementCount) {
	    throw new ArrayIndexOutOfBoundsException(index + " >= " + elementCount);
	}
	int j = elementCount - index - 1;
	if (j > 0) {
	    // Shifts the elements after index one place left; there are none to shift when the last
	    // one is removed.
	    System.arraycopy(elementData, index + 1, elementData, index, j);
	}
	elementCount--;
	// Clears the vacated last slot so that the removed element is not held.
	elementData[elementCount] = null;
    }

    public final void insertElementAt(Object obj, int index) {
	if (index > elementCount) {
	    throw new ArrayIndexOutOfBoundsException(index + " > " + elementCount);
	}
	// Capacity comes first so the shift right has room; index == elementCount appends.
	ensureCapacity(elementCount + 1);
	System.arraycopy(elementData, index, elementData, index + 1, elementCount - index);
	elementData[index] = obj;
	elementCount++;
    }

    public final void addElement(Object obj) {
	ensureCapacity(elementCount + 1);
	elementData[elementCount++] = obj;
    }

    /** Removes the first element equal to obj; false if there was none. */
    public final boolean removeElement(Object obj) {
	int i = indexOf(obj);
	if (i >= 0) {
	    removeElementAt(i);
	    return true;
	}
	return false;
    }

    public final void removeAllElements() {
	for (int i = 0; i < elementCount; i++) {
	    elementData[i] = null;
	}
	elementCount = 0;
    }
}
