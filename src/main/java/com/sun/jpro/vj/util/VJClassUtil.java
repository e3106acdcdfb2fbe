package com.sun.jpro.vj.util;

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
	return isArray(c) && c.getComponentType().isArray();
    }
}
