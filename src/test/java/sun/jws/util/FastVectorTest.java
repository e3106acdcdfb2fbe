/*
 * Unit tests that pin the observable behaviour of FastVector, a growable element array whose
 * fields elementData and elementCount the tests read directly, and of Graph node lookup. The
 * vector tests cover growth by a fixed increment, insertion and removal with shifting, resizing,
 * bounds checks and enumeration; the last test checks that Graph returns one node per key object.
 */
package sun.jws.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import org.junit.Test;

public class FastVectorTest {

    @Test
    public void insertsRemovesAndGrows() {
        // Capacity 1 with increment 3: the second add overflows the one slot, so the array is
        // expected to grow by 3 to length 4.
        FastVector v = new FastVector(1, 3);
        v.addElement("a");
        v.addElement("c");
        assertEquals(4, v.elementData.length);
        v.insertElementAt("b", 1);
        assertEquals(3, v.size());
        assertEquals("b", v.elementAt(1));
        assertTrue(v.removeElement("a"));
        assertFalse(v.removeElement("zz"));
        // Removing "a" at index 0 shifts the rest left and must null the freed slot 2, which the
        // next assertions read from the raw array.
        assertEquals("b", v.elementData[0]);
        assertEquals("c", v.elementData[1]);
        assertNull(v.elementData[2]);
        v.removeElementAt(0);
        assertEquals(1, v.elementCount);
        assertEquals("c", v.elementAt(0));
    }

    @Test
    public void setSizePadsAndClears() {
        FastVector v = new FastVector(2);
        v.addElement("a");
        v.addElement("b");
        v.setSize(5);
        assertEquals(5, v.size());
        assertNull(v.elementAt(4));
        v.setSize(1);
        // Shrinking with setSize must clear the dropped slots, not just lower the count.
        assertNull(v.elementData[1]);
        v.removeAllElements();
        assertTrue(v.isEmpty());
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void elementAtPastEndThrows() {
        FastVector v = new FastVector();
        v.addElement("a");
        v.elementAt(1);
    }

    @Test
    public void enumeratesElements() {
        FastVector v = new FastVector();
        v.addElement("a");
        v.addElement("b");
        Enumeration e = v.elements();
        assertEquals("a", e.nextElement());
        assertEquals("b", e.nextElement());
        assertFalse(e.hasMoreElements());
        // Once a non-empty enumeration runs past its end it yields null, while the empty case
        // below throws NoSuchElementException.
        assertNull(e.nextElement());
    }

    @Test(expected = NoSuchElementException.class)
    public void emptyEnumerationThrows() {
        new FastVector().elements().nextElement();
    }

    /** A graph made without a comparator finds the node of a key it holds, or adds one. */
    @Test
    public void aGraphWithoutComparatorFindsOrAddsTheNodeOfAKey() {
        Graph g = new Graph();
        Object a = new Object();
        Node n = g.addNode(1, a);
        // The same key object gives back the same node; a different object under the same key
        // gives a second node, hence two nodes.
        assertSame(n, g.addNode(1, a));
        assertNotSame(n, g.addNode(1, new Object()));
        assertEquals(2, g.nodes.size());
    }
}
