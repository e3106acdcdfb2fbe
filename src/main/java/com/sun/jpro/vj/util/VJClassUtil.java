package com.sun.jpro.vj.util;

import java.lang.reflect.Array;

/**
 * Class tests used by the ports and the transfer objects.
 */
public class VJClassUtil {

    private VJClassUtil() {
    }

    /**
     * True if a value of class from can be assigned to a variable of class to.
     */
    public static boolean isAssignable(Class from, Class to) {
	// null on either side gives false.
	if (from == null || to == null)
	    return false;
	return to.isAssignableFrom(from);
    }

    public static boolean isArray(Class c) {
	return c != null && c.isArray();
    }

    /**
     * True for an array whose elements are arrays, such as Object[][].
     */
    public static boolean is2DArray(Class c) {
	// int[][] gives true, int[] gives false.
	return isArray(c) && c.getComponentType().isArray();
    }

    /**
     * The array itself when it holds objects; an array of primitives is copied into an Object[]
     * of boxed values.
     */
    public static Object[] toObjectArray(Object array) {
	// An object array is returned itself, so writes to the result change it. int[] {1, 2} becomes
	// a new Object[] {Integer 1, Integer 2}.
	if (array instanceof Object[])
	    return (Object[]) array;
	Object[] a = new Object[Array.getLength(array)];
	for (int i = 0; i < a.length; i++)
	    a[i] = Array.get(array, i);
	return a;
    }
}
