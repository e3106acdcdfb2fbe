/*
 * Writes messages to standard output while the shared debugging flag is on; instance prints
 * prepend a non-null prefix.
 */
package sun.jws.util;

public class Debug {

    public static boolean debugging = true;

    public void print(String msg) {
	if (debugging) {
	    if (prefix != null) {
		msg = prefix + msg;
	    }
	    System.out.println(msg);
	}
    }

    public static void println(String msg) {
	if (debugging) {
	    System.out.println(msg);
	}
    }

    protected String prefix;
}
