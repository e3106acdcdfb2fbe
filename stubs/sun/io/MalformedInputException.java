/*
 * Stand-in for the JDK 1.1 character converter exception
 * sun.io.MalformedInputException, which no current JDK ships: an input
 * byte sequence that is not legal in the charset being read.  The
 * readers of today's JDK replace such bytes, so only the type is needed
 * for the callers' catch clauses.
 */
package sun.io;

import java.io.CharConversionException;

public class MalformedInputException extends CharConversionException {
}
