package com.sun.jpro.kfc.beans.shared;

import sunw.io.Serializable;

/**
 * A symbol-like Java class that can be used as a ThreeD parameter.
 * It can have the values INSET and RAISED
 */
public class ThreeDBorderStyle implements Serializable {


	public static final ThreeDBorderStyle RAISED = new ThreeDBorderStyle(true);
	public static final ThreeDBorderStyle INSET  = new ThreeDBorderStyle(false);

	/**
	 * Which of the two this is; it travels with a serialized copy, so readResolve can hand back
	 * the same constant.
	 */
	private final boolean raised;

	public String toString() {
		// This is an identity test, so every instance other than RAISED prints as INSET.
		if (this == ThreeDBorderStyle.RAISED) {
			return getClass().getName() + "=RAISED";
		}
		return getClass().getName() + "=INSET";
	}

	/**
	 * Private, so RAISED and INSET stay the only instances and == comparison holds.
	 */
	private ThreeDBorderStyle(boolean raised) { this.raised = raised; }

	private Object readResolve() {
		return raised ? RAISED : INSET;
	}

}
