/*
 * Win32 variant that only restates hasSetIconImageBug as false, matching Win32.
 */
package sun.jws.util;

public class WindowsNT extends Win32 {
    public boolean hasSetIconImageBug() {
        return false;
    }
}
