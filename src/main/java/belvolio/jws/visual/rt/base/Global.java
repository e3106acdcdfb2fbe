package belvolio.jws.visual.rt.base;

/**
 * Version of the runtime, the platform and the line ending.
 */
public class Global {
    private static final double version = 1.0;
    private static final String vendor = "BelvoLio, Inc.";

    public static Util util = new Util();

    public static double getVersion() { return version; }
    public static String getVendor() { return vendor; }

    public static boolean isWindows() {
        return System.getProperty("os.name", "").startsWith("Windows");
    }

    public static boolean isWindows95() {
        return System.getProperty("os.name", "").equals("Windows 95");
    }

    /** True on a Unix X display. */
    public static boolean isMotif() {
        return !isWindows() && !System.getProperty("os.name", "").startsWith("Mac");
    }

    public static String newline() {
        return isWindows() ? "\r\n" : "\n";
    }

    public static void newline(StringBuffer buf) {
        buf.append(newline());
    }
}
