/*
 * Builds Outliner trees from folders and items and checks them through the outliner's painter and
 * its lookups by key. The first test shows the tree in a frame and clicks through the inner panel,
 * waiting for the event queue after each click; the second needs no window.
 */
package com.sun.jpro.kfc.beans.outliner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Test;

import testsupport.TestSupport;

public class OutlinerTest {

    private Frame frame;

    @After
    public void tearDown() {
        if (frame != null) {
            frame.dispose();
        }
    }

    /**
     * Presses and releases 2 pixels inside the node's top-left corner, each on the event thread,
     * then waits for the queue to drain so the expansion and its relayout have happened before the
     * caller asserts.
     */
    private static void clickAt(Component c, Point p) throws Exception {
        EventQueue.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c,
            MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, p.x + 2, p.y + 2, 1, false)));
        EventQueue.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c,
            MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, p.x + 2, p.y + 2, 1, false)));
        TestSupport.idle();
    }

    /** A click on a folder's expand control opens it to show its children; another closes it. */
    @Test
    public void expandsAndCollapsesFolders() throws Exception {
        Outliner outliner = new Outliner();
        OutlinerFolder top = new OutlinerFolder(outliner, "top");
        OutlinerFolder folder = new OutlinerFolder(outliner, "folder");
        OutlinerItem leaf = new OutlinerItem(outliner, "leaf");
        top.append(folder);
        folder.append(leaf);
        // Only top is expanded, so folder shows but leaf stays hidden at first.
        top.expand();
        frame = new Frame();
        frame.add("Center", outliner);
        frame.setSize(300, 300);
        EventQueue.invokeAndWait(() -> frame.setVisible(true));
        // setTopNode runs on the event thread after the frame is shown, so node locations have
        // been laid out when they are read.
        EventQueue.invokeAndWait(() -> outliner.setTopNode(top));
        TestSupport.idle();
        Component panel = outliner.getInnerPanel();

        assertFalse(folder.isExpanded());
        assertSame(folder, outliner.getPainter().nodeAt(folder.getLocation().x + 2,
                                                         folder.getLocation().y + 2));
        clickAt(panel, folder.getLocation());
        assertTrue(folder.isExpanded());
        // The leaf's place is noted while it shows, so that after collapsing the test can check
        // nothing is found there any more.
        Point leafAt = leaf.getLocation();
        assertSame(leaf, outliner.getPainter().nodeAt(leafAt.x + 2, leafAt.y + 2));

        clickAt(panel, folder.getLocation());
        assertFalse(folder.isExpanded());
        assertNull(outliner.getPainter().nodeAt(leafAt.x + 2, leafAt.y + 2));
    }

    /** A folder finds a child by its key, passing over children built without one. */
    @Test
    public void findsChildByKey() {
        Outliner outliner = new Outliner();
        OutlinerFolder top = new OutlinerFolder(outliner, "top");
        // plain has no key, so findByKey must pass over it to reach keyed.
        top.append(new OutlinerItem(outliner, "plain"));
        OutlinerItem keyed = new OutlinerItem(outliner, "keyed", (Object) null, "k1");
        top.append(keyed);
        assertSame(keyed, top.findByKey("k1"));
        // K1 matches k1 only because case is ignored.
        assertSame(keyed, top.findByKeyIgnoreCase("K1"));
    }
}
