package com.sun.jpro.kfc.beans.shared;

import sun.jpro.i18n.I18N;

/**
  A collection of methods that facilitate testing parameters to Beans
  methods.  These tend to be concise and fit on "one line" so the code
  in asserters appears less cluttered.  Note that Assert can only be
  used to test parameters -- the assertions use
  IllegalArgumentExceptions.
 */
public class Assert {

//-----------------------------------------------------------------------------
// Constructor(s)
//-----------------------------------------------------------------------------

	/**
	* Prevent users from creating an instance of this class.
	**/
	private Assert() {
	}

//-----------------------------------------------------------------------------
// Public method(s)
//-----------------------------------------------------------------------------

	/**
	* Assert that a boolean expression is not false.  If the method
	* argument is false (an assertion error), then an
	* IllegalArgumentException is thrown with a canned error message.
	*/
	public static void notFalse(boolean b) {
		// The canned message is fetched from I18N by key, and only when the check fails.
		if (!b) throw new IllegalArgumentException(I18N.getMsg("sunw.kfc.beans.shared.Assert.boolean__expression__f.0"));
	}

	/**
	* Assert that an object instance is not null.  If the method
	* argument is null (an assertion error), then an
	* IllegalArgumentException is thrown with a canned error message.
	*/
	public static void notNull(Object obj) {
		// Null is tested by identity, so any non-null object passes, including an empty string.
		if (null == obj) throw new IllegalArgumentException(I18N.getMsg("sunw.kfc.beans.shared.Assert.null__argument"));
	}

	/**
	* Assert that a boolean expression is not false.  If the method
	* argument is false (an assertion error), then an
	* IllegalArgumentException is thrown with the specified message.
	*/
	public static void notFalse(boolean b, String s) {
		// The caller evaluates s before the call, so a message built by concatenation costs time
		// even when b is true.
		if (!b) throw new IllegalArgumentException(s);
	}

	/**
	* Assert that an object instance is not null.  If the method
	* argument is null (an assertion error), then an
	* IllegalArgumentException is thrown with the specified message.
	*/
	public static void notNull(Object obj, String s) {
		// s is passed through unchanged, so the exception carries exactly the caller's text.
		if (null == obj) throw new IllegalArgumentException(s);
	}
}
