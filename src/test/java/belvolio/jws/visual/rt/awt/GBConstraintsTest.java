/*
 * Checks the text form of GBConstraints: every key parsed into the GridBagConstraints fields, the
 * text written back, and bad text rejected with a ParseException. The last test lays out a GBPanel
 * holding one component to see how hard insets combine with ordinary ones.
 */
package belvolio.jws.visual.rt.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import org.junit.Test;

import belvolio.jws.visual.rt.type.ParseException;

/** GBConstraints read from and written to their text. */
public class GBConstraintsTest {
    @Test
    public void parsesEveryKey() {
        GBConstraints c = new GBConstraints(
            "x=1;y=2;width=3;height=4;weightx=0.5;weighty=1;fill=horizontal;anchor=west;"
            + "insets=1,2,3,4;ipadx=5;ipady=6;shrinkx=true");
        assertEquals(1, c.gridx);
        assertEquals(2, c.gridy);
        assertEquals(3, c.gridwidth);
        assertEquals(4, c.gridheight);
        assertEquals(0.5, c.weightx, 0);
        assertEquals(1.0, c.weighty, 0);
        assertEquals(GridBagConstraints.HORIZONTAL, c.fill);
        assertEquals(GridBagConstraints.WEST, c.anchor);
        assertEquals(new Insets(1, 2, 3, 4), c.insets);
        assertEquals(5, c.ipadx);
        assertEquals(6, c.ipady);
        assertTrue(c.shrinkx);
        // Parsing the written text must give equal constraints. toString always writes x and y,
        // and leaves out other keys still at their defaults, as fill=both shows.
        assertEquals(c, new GBConstraints(c.toString()));
        assertEquals("x=0;y=0;fill=both", new GBConstraints("fill=both").toString());
    }

    @Test
    public void badTextIsAParseException() {
        // In order: a key without a value, a non-number, an unknown fill name, too few insets and
        // an unknown key.
        for (String s : new String[] {"x", "x=a", "fill=sideways", "insets=1,2", "colour=red"}) {
            try {
                new GBConstraints(s);
                fail(s);
            } catch (ParseException ex) {
            }
        }
    }

    @Test
    public void layoutAddsHardInsetsAndRecordsPlaces() {
        GBPanel panel = new GBPanel();
        java.awt.Canvas a = new java.awt.Canvas();
        panel.add(a);
        GBConstraints c = new GBConstraints("fill=both;insets=1,1,1,1");
        c.hardinsets = new Insets(2, 2, 2, 2);
        panel.setConstraints(a, c);
        panel.setColumnWeights(new double[] {1});
        panel.setRowWeights(new double[] {1});
        panel.reshape(0, 0, 100, 50);
        panel.layout();
        // Insets of 1 plus hard insets of 2 give 3 on each side. The 100 by 50 panel therefore
        // leaves 100-6=94 by 50-6=44, placed at (3,3).
        assertEquals(new java.awt.Rectangle(3, 3, 94, 44), a.getBounds());
        GBConstraints after = panel.getConstraints(a);
        assertEquals(new java.awt.Point(3, 3), after.location);
        // After layout, insets still reads the given 1s and not their sum with the hard insets,
        // while location records where the component was placed.
        assertEquals(new Insets(1, 1, 1, 1), after.insets);
    }
}
