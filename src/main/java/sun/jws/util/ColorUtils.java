package sun.jws.util;

import java.awt.Color;

/**
 * Conversions between colors and their HTML attribute form: "#RRGGBB"
 * (the '#' may be left out) or one of the HTML color names.
 */
public class ColorUtils {

    static final String names[] = {
	"black", "silver", "gray", "white", "maroon", "red", "purple", "fuchsia",
	"green", "lime", "olive", "yellow", "navy", "blue", "teal", "aqua"
    };
    /**
     * Parallel to names: values[i] is the RGB of names[i].
     */
    static final int values[] = {
	0x000000, 0xc0c0c0, 0x808080, 0xffffff, 0x800000, 0xff0000, 0x800080, 0xff00ff,
	0x008000, 0x00ff00, 0x808000, 0xffff00, 0x000080, 0x0000ff, 0x008080, 0x00ffff
    };

    /**
     * The color a string names, or null if it names none.
     */
    public static Color colorFromString(String str) {
	if (str == null) {
	    return null;
	}
	str = str.trim();
	for (int i = 0; i < names.length; i++) {
	    if (names[i].equalsIgnoreCase(str)) {
		return new Color(values[i]);
	    }
	}
	if (str.startsWith("#")) {
	    str = str.substring(1);
	}
	try {
	    // Names are tried first; anything else is read as hex, e.g. "#ff0000" gives red and "zz"
	    // gives null.
	    return new Color(Integer.parseInt(str, 16));
	} catch (NumberFormatException e) {
	    return null;
	}
    }

    /**
     * The "#RRGGBB" form of a color.
     */
    public static String colorToStr(Color color) {
	String hex = Integer.toHexString(color.getRGB() & 0xffffff);
	// Pads the hex to six digits: blue 0xff gives "#0000" + "ff" = "#0000ff". Alpha is masked off.
	return "#000000".substring(0, 7 - hex.length()) + hex;
    }
}
