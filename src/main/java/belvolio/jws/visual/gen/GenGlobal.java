/*
 * Holds fixed version numbers and the header prefixes for GUI and palette descriptions, all read
 * through static getters and never changed.
 */
package belvolio.jws.visual.gen;

public class GenGlobal {
    private static final double version = 1.0;
    private static final String vendor = "BelvoLio, Inc.";
    /**
     * GenMain's constructor compares the runtime's Global.getVersion() against this value and only
     * prints a warning when it is lower, then continues.
     */
    private static final double runtimeVersionNeeded = 1.0;
    private static final String guiVersionString = "GUI DESCRIPTION VERSION ";
    private static final double guiVersionNumber = 7.0;
    private static final String paletteVersionString = "PALETTE DESCRIPTION VERSION ";
    private static final double paletteVersionNumber = 4.000000;
    
    public static double getVersion() {return(version);}
    public static String getVendor() {return(vendor);}
    public static double runtimeVersionNeeded() {return(runtimeVersionNeeded);}
    public static String getGuiString() {return(guiVersionString);}
    public static double getGuiVersion() {return(guiVersionNumber);}
    public static String getPaletteString() {return(paletteVersionString);}
    public static double getPaletteVersion() {return(paletteVersionNumber);}
}
