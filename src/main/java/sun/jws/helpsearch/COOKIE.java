/*
 * Holds the cookie and version values that tag help-search database streams.
 */
package sun.jws.helpsearch;

public
class COOKIE {

    public static short INVENTORY = (short)0x4DD0;
    public static short DOC = (short)0x1BEE;
    public static short VERSION = (short)0x64;
    private COOKIE(){}
}
