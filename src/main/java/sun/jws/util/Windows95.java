/*
 * Win32 variant that differs only by reporting true from hasSetIconImageBug.
 */
package sun.jws.util;

public class Windows95 extends Win32 {
    public boolean hasSetIconImageBug() {
        return true;
    }
}
