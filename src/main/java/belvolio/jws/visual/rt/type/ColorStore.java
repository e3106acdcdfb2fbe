/*
 * Keeps an ordered table of colour names paired by index with colours. Entries are looked up in
 * both directions, and the table can be searched for the nearest colour by squared RGB distance. A
 * shared default store is built lazily with thirteen java.awt.Color constants.
 */
package belvolio.jws.visual.rt.type;

import java.awt.Color;
import java.util.Vector;

/**
 * Named colours.
 */
public class ColorStore {
    /**
     * Set once by getDefaultColorStore and shared by every caller after that.
     */
    private static ColorStore defaultStore;

    /**
     * names and colors are parallel: entry i of one belongs to entry i of the other, which add
     * keeps true by appending to both.
     */
    private Vector names = new Vector();
    private Vector colors = new Vector();

    public static synchronized ColorStore getDefaultColorStore() {
        // The method is synchronized so that concurrent first calls build only one store.
        if (defaultStore == null) {
            ColorStore s = new ColorStore();
            s.add("black", Color.black);
            s.add("blue", Color.blue);
            s.add("cyan", Color.cyan);
            s.add("darkGray", Color.darkGray);
            s.add("gray", Color.gray);
            s.add("green", Color.green);
            s.add("lightGray", Color.lightGray);
            s.add("magenta", Color.magenta);
            s.add("orange", Color.orange);
            s.add("pink", Color.pink);
            s.add("red", Color.red);
            s.add("white", Color.white);
            s.add("yellow", Color.yellow);
            defaultStore = s;
        }
        return defaultStore;
    }

    public void add(String name, Color color) {
        // Duplicates are not checked; lookups find the earliest entry.
        names.addElement(name);
        colors.addElement(color);
    }

    public String[] getColorList() {
        String[] a = new String[names.size()];
        names.copyInto(a);
        return a;
    }

    /** The colour of that name, or null. */
    public Color getColor(String name) {
        int i = names.indexOf(name);
        return (i < 0) ? null : (Color) colors.elementAt(i);
    }

    /** The name of the colour, when one has exactly that colour. */
    public String getColorName(Color c) {
        // Matching uses Color.equals, so the colour must be equal in every component.
        int i = colors.indexOf(c);
        return (i < 0) ? null : (String) names.elementAt(i);
    }

    /** The name of the nearest colour in RGB space. */
    public String getClosestColorName(Color c) {
        String best = null;
        int bestDist = Integer.MAX_VALUE;
        for (int i = 0; i < colors.size(); i++) {
            Color k = (Color) colors.elementAt(i);
            int dr = k.getRed() - c.getRed(), dg = k.getGreen() - c.getGreen(),
                db = k.getBlue() - c.getBlue();
            // Squared distance skips the square root yet keeps the same ordering. For
            // Color(250,10,10), red gives 25+100+100=225.
            int d = dr * dr + dg * dg + db * db;
            // The strict comparison keeps the earliest colour on a tie; an empty store returns
            // null.
            if (d < bestDist) {
                bestDist = d;
                best = (String) names.elementAt(i);
            }
        }
        return best;
    }
}
