package com.galvefen.api;

import com.galvefen.util.LinkedList;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * This class is to enumerate through a linked list.
 * This is strange that linked lists do not implement
 * this by default.
 */
class LinkedListEnumeration implements Enumeration {
    /** Array of all the objects */
    Object objects[];

    /** Next object */
    int nextObject;

    /** Constructor */
    LinkedListEnumeration (LinkedList ll) {
        // count the # of objects in the LinkedList
        int count = 0;
        // Two passes: the first counts items to size the array, the second copies them, so the
        // list cursor ends off the end.
        ll.start();
        while (!ll.off()) {
            ++count;
            ll.forth();
        }
        // add them all to an array
        objects = new Object[count];
        count = 0;
        ll.start();
        while (!ll.off()) {
            // The snapshot is taken at construction; later list changes are not seen by this
            // enumeration.
            objects[count++] = ll.item();
            ll.forth();
        }
        nextObject = 0;
    }

    /** Return true if there are more elements */
    public boolean hasMoreElements () {
        if (nextObject >= objects.length)
            return false;
        else return true;
    }

    /** Return next element */
    public Object nextElement () {
        if (hasMoreElements())
            return objects[nextObject++];
        else throw new NoSuchElementException("LinkedListEnumeration");
    }
}
