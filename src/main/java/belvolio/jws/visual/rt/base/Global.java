package belvolio.jws.visual.rt.base;

import sun.jpro.i18n.I18N;

/**
 * Version of the runtime, the platform and the line ending.
 */
public class Global {
    private static final double version = 1.0;
    private static final String vendor = "BelvoLio, Inc.";

    public static Util util = new Util();

    /** The platform, read through I18N as the rest of the product reads it. */
    private static final String osName = I18N.getNonLocalizedString("os.name");

    public static double getVersion() { return version; }
    public static String getVendor() { return vendor; }

    public static boolean isWindows() {
        // osName is read once, when the class loads.
        return osName.startsWith("Windows");
    }

    public static boolean isWindows95() {
        return osName.equals("Windows 95");
    }

    /** True on a Unix X display. */
    public static boolean isMotif() {
        // Any platform that is neither Windows nor one whose name starts with "Mac" counts as
        // Motif.
        return !isWindows() && !osName.startsWith("Mac");
    }

    public static String newline() {
        // Windows uses CR LF as its line ending; every other platform uses LF.
        return isWindows() ? "\r\n" : "\n";
    }

    public static void newline(StringBuffer buf) {
        buf.append(newline());
    }
}
