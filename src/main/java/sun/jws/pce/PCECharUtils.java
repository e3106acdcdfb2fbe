package sun.jws.pce;

import sun.jpro.i18n.I18N;

/* Info about chars needed by the PCE code. The column width of a char
   depends on whether the font system is fixed width. */
public class PCECharUtils {
    // the number of columns the char can take
    public static final int CONTROL_CHAR_WIDTH = 0;
    public static final int REGULAR_CHAR_WIDTH = 1;
    /**
     * A wide char takes two columns.
     */
    public static final int WIDE_CHAR_WIDTH = 2;

    /** Whether the font system is fixed width. If the property value is
       not specified, fixed width is assumed. */
    static final String fixedWidthFontProp = "jws.pce.fixedwidthfont";
    /**
     * Read once at class load. A missing property means fixed width, so every char takes one
     * column.
     */
    static boolean isFixedWidthFontSystem
	= I18N.getBoolean(fixedWidthFontProp, true);

    static ColumnCalculator colCalc;

    static {
	// The calculator is chosen once, and every call below delegates to it.
	if (isFixedWidthFontSystem)
	    colCalc = new FixedWidthColumnCalculator();
	else
	    colCalc = new NonFixedWidthColumnCalculator();
    }

    /** Return the number of columns char takes. */
    public static int charColumnWidth(char ch) {
	return colCalc.charColumnWidth(ch);
    }

    public static boolean isWideChar(char ch) {
	return colCalc.isWideChar(ch);
    }
}
