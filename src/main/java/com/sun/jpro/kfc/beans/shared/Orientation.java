package com.sun.jpro.kfc.beans.shared;

/**
 * A symbol-like Java class that tells which way a row of components runs.
 * It can have the values HORIZONTAL and VERTICAL; compare them with ==.
 */
public class Orientation {

	public static final Orientation HORIZONTAL = new Orientation();
	public static final Orientation VERTICAL   = new Orientation();

	/**
	 * The private constructor keeps the two constants as the only instances.
	 */
	private Orientation() { }
}
