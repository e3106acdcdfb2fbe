/*
 * Declares a single key code constant, PGDN, with the value 256.
 */
package sun.jws.pce;

public interface Keystrokes {
    static final int PGDN = 256;
}
