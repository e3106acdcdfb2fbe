/*
 * Carries grid-bag settings plus designer fields to and from a text form; the String constructor
 * parses that text, toString writes it back with defaults left out, and equals and hashCode
 * compare that text. GBLayout keeps one per component and fills location, size and minsize after
 * each layout.
 */
package belvolio.jws.visual.rt.awt;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.util.StringTokenizer;

import belvolio.jws.visual.rt.type.AnchorEnum;
import belvolio.jws.visual.rt.type.ParseException;

/**
 * The constraints of a component in a GBLayout. Besides the grid-bag fields they hold the
 * designer's extra insets (hardinsets), whether the component may shrink below its preferred
 * size, and where the last layout put it (location, size, minsize). They read and write the
 * text "x=0;y=0;width=2;fill=both;anchor=west;insets=2,0,2,0".
 */
public class GBConstraints extends GridBagConstraints {
    /**
     * Extra space GBLayout adds to the insets when laying out; it is left out of the text form, so
     * it does not affect equals.
     */
    public Insets hardinsets = new Insets(0, 0, 0, 0);
    public boolean shrinkx;
    public boolean shrinky;
    public Point location;
    public Dimension size;
    public Dimension minsize;

    /**
     * The index of each name equals the GridBagConstraints fill constant: NONE 0, BOTH 1,
     * HORIZONTAL 2, VERTICAL 3.
     */
    private static final String[] fills = {"none", "both", "horizontal", "vertical"};

    public GBConstraints() {
        // Starts at cell 0,0 rather than the RELATIVE default of GridBagConstraints.
        gridx = 0;
        gridy = 0;
    }

    public GBConstraints(String s) {
        this();
        parse(s);
    }

    private void parse(String s) {
        // Reads key=value pairs in order, trimming both sides and skipping empty pieces; a later
        // pair overrides an earlier one, so "insets=1,1,1,1;insets.top=5" gives 5,1,1,1. Shrink
        // values other than "true", in any case, read as false; every error comes out as the
        // unchecked ParseException.
        StringTokenizer st = new StringTokenizer(s, ";");
        while (st.hasMoreTokens()) {
            String t = st.nextToken().trim();
            if (t.length() == 0)
                continue;
            int eq = t.indexOf('=');
            if (eq < 0)
                throw new ParseException("Missing \"=\" in GBConstraints \"" + s + "\"");
            String key = t.substring(0, eq).trim();
            String val = t.substring(eq + 1).trim();
            try {
                if (key.equals("x"))
                    gridx = Integer.parseInt(val);
                else if (key.equals("y"))
                    gridy = Integer.parseInt(val);
                else if (key.equals("width"))
                    gridwidth = Integer.parseInt(val);
                else if (key.equals("height"))
                    gridheight = Integer.parseInt(val);
                else if (key.equals("weightx"))
                    weightx = Double.valueOf(val).doubleValue();
                else if (key.equals("weighty"))
                    weighty = Double.valueOf(val).doubleValue();
                else if (key.equals("ipadx"))
                    ipadx = Integer.parseInt(val);
                else if (key.equals("ipady"))
                    ipady = Integer.parseInt(val);
                else if (key.equals("shrinkx"))
                    shrinkx = Boolean.valueOf(val).booleanValue();
                else if (key.equals("shrinky"))
                    shrinky = Boolean.valueOf(val).booleanValue();
                else if (key.equals("insets"))
                    insets = parseInsets(val);
                else if (key.equals("insets.top"))
                    insets.top = Integer.parseInt(val);
                else if (key.equals("insets.left"))
                    insets.left = Integer.parseInt(val);
                else if (key.equals("insets.bottom"))
                    insets.bottom = Integer.parseInt(val);
                else if (key.equals("insets.right"))
                    insets.right = Integer.parseInt(val);
                else if (key.equals("fill")) {
                    // -1 marks no match, so any name other than the four throws.
                    fill = -1;
                    for (int i = 0; i < fills.length; i++)
                        if (fills[i].equals(val))
                            fill = i;
                    if (fill < 0)
                        throw new ParseException("Bad fill \"" + val + "\"");
                } else if (key.equals("anchor"))
                    anchor = new AnchorEnum(val).intValue();
                else
                    throw new ParseException("Unknown GBConstraints key \"" + key + "\"");
            } catch (NumberFormatException ex) {
                // Also turns bad numbers from parseInsets into ParseException, since it is called
                // inside this try.
                throw new ParseException("Bad number in GBConstraints \"" + s + "\"");
            }
        }
    }

    private static Insets parseInsets(String val) {
        StringTokenizer st = new StringTokenizer(val, ",");
        // Needs exactly four comma-separated numbers, in the top, left, bottom, right order
        // toString writes.
        if (st.countTokens() != 4)
            throw new ParseException("Bad insets \"" + val + "\"");
        return new Insets(Integer.parseInt(st.nextToken().trim()),
                          Integer.parseInt(st.nextToken().trim()),
                          Integer.parseInt(st.nextToken().trim()),
                          Integer.parseInt(st.nextToken().trim()));
    }

    /** The text form, with the fields that differ from a new GBConstraints. */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        // x and y are always written; each other field only when it differs from its default, so a
        // fresh GBConstraints gives "x=0;y=0".
        buf.append("x=").append(gridx).append(";y=").append(gridy);
        if (gridwidth != 1)
            buf.append(";width=").append(gridwidth);
        if (gridheight != 1)
            buf.append(";height=").append(gridheight);
        if (weightx != 0)
            buf.append(";weightx=").append(weightx);
        if (weighty != 0)
            buf.append(";weighty=").append(weighty);
        // Fill is written by name only for a known index other than NONE.
        if (fill >= 0 && fill < fills.length && fill != NONE)
            buf.append(";fill=").append(fills[fill]);
        if (anchor != CENTER)
            buf.append(";anchor=").append(new AnchorEnum(anchor).toString());
        if (insets != null && (insets.top != 0 || insets.left != 0 || insets.bottom != 0
                               || insets.right != 0))
            buf.append(";insets=").append(insets.top).append(',').append(insets.left)
                .append(',').append(insets.bottom).append(',').append(insets.right);
        if (ipadx != 0)
            buf.append(";ipadx=").append(ipadx);
        if (ipady != 0)
            buf.append(";ipady=").append(ipady);
        if (shrinkx)
            buf.append(";shrinkx=true");
        if (shrinky)
            buf.append(";shrinky=true");
        return buf.toString();
    }

    /** Equal constraints have the same text form. */
    public boolean equals(Object obj) {
        // The text form leaves out hardinsets, location, size and minsize, so constraints that
        // differ only there are equal.
        return (obj instanceof GBConstraints) && obj.toString().equals(toString());
    }

    public int hashCode() {
        // Hashes the same text equals compares, keeping the two consistent.
        return toString().hashCode();
    }

    public Object clone() {
        GBConstraints c = (GBConstraints) super.clone();
        // Gives the copy its own hardinsets, so changing them leaves this object alone.
        c.hardinsets = (Insets) hardinsets.clone();
        return c;
    }
}
