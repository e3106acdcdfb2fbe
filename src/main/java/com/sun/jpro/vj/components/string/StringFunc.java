/*
 * Evaluates one string function, chosen by a numeric code, on up to three string arguments, and
 * returns a String, Integer or Boolean. The code selects the case in evalExpr, and its hundreds
 * digit tells numArgs how many arguments the caller must supply through setArg first. Arguments
 * persist between evaluations.
 */
package com.sun.jpro.vj.components.string;

import sunw.io.Serializable;

/**
 * The string functions of the VJString component. A function code is the
 * function's index, plus 100 for a function of two arguments or 200 for
 * one of three.
 */
public class StringFunc implements Serializable {

    static final long serialVersionUID = 6103557720950203493L;

    /**
     * Example of the scheme: REPLACE is index 10 plus 200, so it takes three arguments, while
     * LENGTH is index 7 with nothing added, so it takes one.
     */
    private static final int APPEND        = 100;
    private static final int COMPARE       = 101;
    private static final int ENDSWITH      = 102;
    private static final int EQUAL         = 103;
    private static final int EQUALIGNORE   = 104;
    private static final int INDEXOF       = 105;
    private static final int LASTINDEXOF   = 106;
    private static final int LENGTH        = 7;
    private static final int LOWERCASE     = 8;
    private static final int PREPEND       = 109;
    private static final int REPLACE       = 210;
    private static final int STARTSWITH    = 111;
    private static final int SUBSTRING     = 212;
    private static final int TRIM          = 13;
    private static final int UPPERCASE     = 14;

    private int function = APPEND;
    /**
     * Slots 0 to 2 hold the first to third argument; setArg with another index throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] args = new String[3];

    public int getFunction() {
	return function;
    }

    public void setFunction(int f) {
	function = f;
    }

    // The number of arguments the function takes
    public int numArgs() {
	// Derived from the hundreds of the code: 212 gives 3, 109 gives 2 and 14 gives 1.
	return (function >= 200) ? 3 : ((function >= 100) ? 2 : 1);
    }

    public void setArg(int i, String s) {
	args[i] = s;
    }

    /**
     * A code matching no case returns null.
     */
    public Object evalExpr() {
	String a = args[0], b = args[1], c = args[2];
	switch (function) {
	case APPEND:      return a + b;
	case COMPARE:     return new Integer(a.compareTo(b));
	case ENDSWITH:    return new Boolean(a.endsWith(b));
	case EQUAL:       return new Boolean(a.equals(b));
	case EQUALIGNORE: return new Boolean(a.equalsIgnoreCase(b));
	case INDEXOF:     return new Integer(a.indexOf(b));
	case LASTINDEXOF: return new Integer(a.lastIndexOf(b));
	case LENGTH:      return new Integer(a.length());
	case LOWERCASE:   return a.toLowerCase();
	case PREPEND:     return b + a;
	case REPLACE:     return a.replace(b, c);
	case STARTSWITH:  return new Boolean(a.startsWith(b));
	// b and c are trimmed and parsed as the begin and end index: a="hello", b=" 1", c="3" gives
	// "el". A non-numeric value throws NumberFormatException.
	case SUBSTRING:   return a.substring(Integer.parseInt(b.trim()), Integer.parseInt(c.trim()));
	case TRIM:        return a.trim();
	case UPPERCASE:   return a.toUpperCase();
	default:          return null;
	}
    }
}
