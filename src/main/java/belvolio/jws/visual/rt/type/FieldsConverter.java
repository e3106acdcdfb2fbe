/*
 * Converts Point, Dimension and Insets to and from text of name=value pairs joined by ';', and to
 * constructor code. The field names come from the converter type, while the numbers come from the
 * runtime class of the object. Both follow the argument order of the AWT constructors, so fields()
 * and values() must stay aligned. Reading accepts the pairs in any order, with spaces around names
 * and values. A later duplicate replaces an earlier one, unknown names are ignored, and a missing
 * or non-integer field raises ParseException.
 */
package belvolio.jws.visual.rt.type;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Point, Dimension and Insets: "x=1;y=2", "width=3;height=4", "top=1;left=2;bottom=3;right=4".
 */
public class FieldsConverter extends Converter {
    /**
     * Any converter type other than Point or Dimension gets the four Insets names.
     */
    private String[] fields() {
        String type = getConverterType();
        if (type.equals("java.awt.Point"))
            return new String[] {"x", "y"};
        if (type.equals("java.awt.Dimension"))
            return new String[] {"width", "height"};
        return new String[] {"top", "left", "bottom", "right"};
    }

    /**
     * An object that is neither a Point nor a Dimension is cast to Insets, so any other class
     * throws ClassCastException.
     */
    private int[] values(Object obj) {
        if (obj instanceof Point)
            return new int[] {((Point) obj).x, ((Point) obj).y};
        if (obj instanceof Dimension)
            return new int[] {((Dimension) obj).width, ((Dimension) obj).height};
        Insets i = (Insets) obj;
        return new int[] {i.top, i.left, i.bottom, i.right};
    }

    /**
     * For example, Dimension(3, 4) gives "width=3;height=4", and Insets(1, 2, 3, 4) gives
     * "top=1;left=2;bottom=3;right=4".
     */
    public void convertToString(Object obj, StringBuffer buf) {
        String[] f = fields();
        int[] v = values(obj);
        for (int i = 0; i < f.length; i++) {
            if (i > 0)
                buf.append(';');
            buf.append(f[i]).append('=').append(v[i]);
        }
    }

    public Object convertFromString(String s) {
        if (s == null)
            return null;
        String[] f = fields();
        Hashtable table = new Hashtable();
        // StringTokenizer skips empty tokens, so "x=1;;y=2" and a trailing ';' still parse.
        StringTokenizer st = new StringTokenizer(s, ";");
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
            int eq = t.indexOf('=');
            if (eq < 0)
                throw new ParseException("Missing \"=\" in \"" + s + "\"");
            // Names outside the field list are stored but never read.
            table.put(t.substring(0, eq).trim(), t.substring(eq + 1).trim());
        }
        int[] v = new int[f.length];
        for (int i = 0; i < f.length; i++) {
            String n = (String) table.get(f[i]);
            if (n == null)
                throw new ParseException("Missing \"" + f[i] + "\" in \"" + s + "\"");
            try {
                v[i] = Integer.parseInt(n);
            } catch (NumberFormatException ex) {
                throw new ParseException("Bad number \"" + n + "\" in \"" + s + "\"");
            }
        }
        // The class to build is chosen from the field list, by its count and then its first name.
        if (f.length == 4)
            return new Insets(v[0], v[1], v[2], v[3]);
        if (f[0].equals("x"))
            return new Point(v[0], v[1]);
        return new Dimension(v[0], v[1]);
    }

    public String convertToCode(Object obj) {
        if (obj == null)
            return "null";
        // For example, Insets(1, 2, 3, 4) gives "new java.awt.Insets(1, 2, 3, 4)".
        StringBuffer buf = new StringBuffer("new " + getConverterType() + "(");
        int[] v = values(obj);
        for (int i = 0; i < v.length; i++)
            buf.append(i > 0 ? ", " : "").append(v[i]);
        return buf.append(")").toString();
    }
}
