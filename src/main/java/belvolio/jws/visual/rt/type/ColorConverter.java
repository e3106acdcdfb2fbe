/*
 * Converts colours to text, preferring a name from the default ColorStore and otherwise writing
 * the three RGB components. Reading accepts the same two forms, and code generation always writes
 * a numeric Color constructor.
 */
package belvolio.jws.visual.rt.type;

import java.awt.Color;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Colours: a name of the default ColorStore, or "red=1;green=2;blue=3".
 */
public class ColorConverter extends Converter {
    public void convertToString(Object obj, StringBuffer buf) {
        Color c = (Color) obj;
        String name = ColorStore.getDefaultColorStore().getColorName(c);
        // Only an exact match gets a name; Color(10,20,30) is written as red=10;green=20;blue=30.
        if (name != null)
            buf.append(name);
        else
            buf.append("red=" + c.getRed() + ";green=" + c.getGreen() + ";blue=" + c.getBlue());
    }

    public Object convertFromString(String s) {
        if (s == null)
            return null;
        s = s.trim();
        Color c = ColorStore.getDefaultColorStore().getColor(s);
        if (c != null)
            return c;
        // Fields are split on semicolons and may come in any order. One without '=', or with
        // nothing before it, is ignored, and a later repeat of a key wins.
        Hashtable t = new Hashtable();
        StringTokenizer st = new StringTokenizer(s, ";");
        while (st.hasMoreTokens()) {
            String f = st.nextToken();
            int eq = f.indexOf('=');
            if (eq > 0)
                t.put(f.substring(0, eq).trim(), f.substring(eq + 1).trim());
        }
        try {
            // A missing component makes parseInt fail, and a component outside 0 to 255 makes the
            // Color constructor fail; both become ParseException.
            return new Color(Integer.parseInt((String) t.get("red")),
                             Integer.parseInt((String) t.get("green")),
                             Integer.parseInt((String) t.get("blue")));
        } catch (RuntimeException ex) {
            throw new ParseException("Bad color \"" + s + "\"");
        }
    }

    public String convertToCode(Object obj) {
        if (obj == null)
            return "null";
        Color c = (Color) obj;
        return "new java.awt.Color(" + c.getRed() + ", " + c.getGreen() + ", " + c.getBlue() + ")";
    }
}
