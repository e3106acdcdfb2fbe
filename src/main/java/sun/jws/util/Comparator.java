package sun.jws.util;

/**
  * Compares two objects for order.
  */
public interface Comparator {
	/**
	  * Compares two objects for order.  Returns a negative integer, zero, or 
	  * a positive integer as the first object is less than, equal to, or 
	  * greater than the second. 
	  * @param      one the first object to be compared.
	  * @param      two the second object to be compared.
	  * @return     a negative integer, zero, or a positive integer as the
	  *	        first argument is less than, equal to, or greater than the
	  *		second.
	  */
	int compare(Object one, Object two);
}
