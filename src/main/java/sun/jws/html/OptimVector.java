package sun.jws.html;

import sun.jws.util.FastVector;

/**
 * OptimVector is a FastVector with unsynchronized add and remove methods.
 */

class OptimVector extends FastVector {

/**
 * OptimVector constructor. 
 * @param initialCapacity the initial capacity of the vector
 * @param capacityIncrement the incrmeent of (expansion) for when this vector
 *				increases. If <=0, then the capacity is doubled
 */

    OptimVector(int initialCapacity, int capacityIncrement) {
	
    	super(initialCapacity, capacityIncrement);

    }

/**
 * OptimVector constructor. 
 * @param initialCapacity the initial capacity of this vector
 */

    OptimVector(int initialCapacity) {
	
    	this(initialCapacity, 0);

    }
	
/**
 * OptimVector constructor. 
 */  
     
    OptimVector() {
	
    	this(10);

    }

/**
 * addElementFast adds an element to a OptimVector. It has no synchronization
 */

    final void addElementFast(Object obj) {

	int oldCapacity = elementData.length;

	if (elementCount + 1 > oldCapacity) {

	    Object[] oldData = elementData;
	    int newCapacity = (capacityIncrement <= 0) ? 
					oldCapacity * 2 : (oldCapacity + capacityIncrement);

	    // Guards against a zero starting capacity, where doubling would stay 0.
	    if (newCapacity <= elementCount) newCapacity = elementCount + 1;
	    
	    elementData = new Object[newCapacity];

	    System.arraycopy(oldData, 0, elementData, 0, elementCount);
		
	}

	elementData[elementCount++] = obj;

    }
   
   
/**
 * Deletes the i-th object, moving the last element in this vector
 * to the i-th location. It does not lock, and it does not do bounds checking
 */

     final void removeFast(int i) { 

	elementCount--;
	elementData[i] = elementData[elementCount];
	// Clears the old last slot so the vector holds no reference to it.
	elementData[elementCount] = null;

    }
}
