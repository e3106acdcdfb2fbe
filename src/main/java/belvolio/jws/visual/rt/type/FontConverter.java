/*
 * Converts fonts to and from text holding a name, a style word and a size, and to constructor code
 * that uses the numeric style. Reading accepts the pairs in any order with spaces around them, and
 * silently drops segments without a name before '='. Any missing name or size, unknown style word
 * or non-integer size raises a single ParseException.
 */
package belvolio.jws.visual.rt.type;

import java.awt.Font;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Fonts: "name=Dialog;style=bold;size=12"; the styles are plain, bold, italic, bolditalic.
 */
public class FontConverter extends Converter {
    /**
     * The index of each word equals the style constant of Font: 0 plain, 1 bold, 2 italic, 3 bold
     * and italic.
     */
    private static final String[] styles = {"plain", "bold", "italic", "bolditalic"};

    public void convertToString(Object obj, StringBuffer buf) {
        Font f = (Font) obj;
        // Masking with 3 keeps only the bold and italic bits, so the index always stays within 0
        // to 3.
        buf.append("name=" + f.getName() + ";style=" + styles[f.getStyle() & 3]
                   + ";size=" + f.getSize());
    }

    public Object convertFromString(String s) {
        if (s == null)
            return null;
        Hashtable t = new Hashtable();
        StringTokenizer st = new StringTokenizer(s, ";");
        while (st.hasMoreTokens()) {
            String f = st.nextToken();
            int eq = f.indexOf('=');
            // Unlike FieldsConverter, a segment with no '=' or an empty name is skipped, not
            // rejected.
            if (eq > 0)
                t.put(f.substring(0, eq).trim(), f.substring(eq + 1).trim());
        }
        String name = (String) t.get("name");
        String style = (String) t.get("style");
        int st2 = -1;
        for (int i = 0; i < styles.length; i++)
            if (styles[i].equals(style))
                st2 = i;
        try {
            // A missing size also ends up in the catch, because Integer.parseInt(null) throws
            // NumberFormatException.
            if (name == null || st2 < 0)
                throw new NumberFormatException();
            return new Font(name, st2, Integer.parseInt((String) t.get("size")));
        } catch (NumberFormatException ex) {
            throw new ParseException("Bad font \"" + s + "\"");
        }
    }

    public String convertToCode(Object obj) {
        if (obj == null)
            return "null";
        Font f = (Font) obj;
        // For example, Dialog in bold at size 12 gives new java.awt.Font("Dialog", 1, 12).
        return "new java.awt.Font(" + ListParser.quote(f.getName(), true) + ", " + f.getStyle()
            + ", " + f.getSize() + ")";
    }
}
