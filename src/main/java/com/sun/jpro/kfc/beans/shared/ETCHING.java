package com.sun.jpro.kfc.beans.shared;

/**
 * A symbol-like Java class that can be used as a ThreeD parameter.
 * It can have the values IN and OUT
 */
public class ETCHING {

	private static final String sccs_id   = "@(#)ETCHING.java 1.6 96/10/02 SMI";


	/**
	 * The private constructor limits ETCHING to these two instances, so values are compared with
	 * ==, as Separator.paint does.
	 */
	public static final ETCHING OUT = new ETCHING();
	public static final ETCHING IN  = new ETCHING();

	private ETCHING() { }

	/**
	* Returns current version information for this class.
	* @return Current version information for this class
	**/
	public String getClassVersion() {
		return ETCHING.sccs_id;
	}
}
