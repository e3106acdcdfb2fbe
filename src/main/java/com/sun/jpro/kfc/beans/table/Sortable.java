package com.sun.jpro.kfc.beans.table;

/**
 * If your collection class needs to be sorted by Sort then it
 * must implement the Sortable interface.
 *
 * @see com.sun.jpro.kfc.beans.table.Sort
 */
public interface Sortable {
    /**
     * Compares this object with the specified object for order. Returns a
     * negative integer, zero, or a positive integer as this object is less
     * than, equal to, or greater than the specified object.
     */
    public int compareTo(Object o);
}
