package com.sun.jpro.vj.util;

/**
 * The argument is never read; every name yields the same ID.
 */
public class ManufacturerInfo {

    // @TODO@
    // Need to implement this

    public static long getManufacturerID(String manuf) {
	return 666;
    }
}
