package com.sun.jpro.vjbeans.table;

/**
 * Implemented by cell values that are not Strings or numeric wrappers so the table can order them.
 */
public interface Sortable{

/**
 * Compares this Object with the specified Sortable Object for order.
 * Returns a negative integer, zero, or a positive integer as this
 * Object is less than, equal to, or greater than the specified
 * Object.<p>
 *
 * @param o the Object to be compared.
 * @return a negative integer, zero, or a positive integer as this Object
 *		is less than, equal to, or greater than the specified Object.
 * @exception ClassCastException the specified Object's type
 *		prevents it from being compared to this Object.
 */

    public int compareTo(Object o);
}
