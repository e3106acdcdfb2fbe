/*
 * Builds a two-card FlipCard with tab names and shows it in a frame. It then presses and releases
 * the mouse at the centre of the second tab. It checks the selected name, the FlipCardEvent sent
 * to the listener, and which card is visible.
 */
package com.sun.jpro.kfc.beans.flipcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Test;

import testsupport.TestSupport;

public class FlipCardTest {

    private Frame frame;
    private FlipCardEvent seen;

    @After
    public void tearDown() {
        if (frame != null) {
            frame.dispose();
        }
    }

    /** A click on the second tab turns the flip card to its card and tells the listeners. */
    @Test
    public void clickOnTabTurnsCard() throws Exception {
        Label one = new Label("first card");
        Label two = new Label("second card");
        FlipCard card = new FlipCard(new Component[] { one, two }, new String[] { "One", "Two" });
        card.addFlipCardListener(e -> seen = e);
        frame = new Frame();
        frame.add("Center", card);
        frame.setSize(300, 200);
        EventQueue.invokeAndWait(() -> frame.setVisible(true));
        TestSupport.idle();
        // Before any click, the first card is selected and shown.
        assertEquals("One", card.getSelectedCardName());
        assertTrue(one.isVisible());

        // The tab bounds are read only after the frame is shown and the queue is idle, so they
        // belong to the laid-out card.
        Rectangle tab = card.flipCardData[1].bounds;
        // Aiming at the centre keeps the click inside the tab: bounds x=60 and width=50 give x=85.
        int x = tab.x + tab.width / 2;
        int y = tab.y + tab.height / 2;
        EventQueue.invokeAndWait(() -> {
            // A press and a release are both dispatched on the event thread, as a real click would
            // produce.
            card.dispatchEvent(new MouseEvent(card, MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(), 0, x, y, 1, false));
            card.dispatchEvent(new MouseEvent(card, MouseEvent.MOUSE_RELEASED,
                System.currentTimeMillis(), 0, x, y, 1, false));
        });
        TestSupport.idle();

        assertEquals("Two", card.getSelectedCardName());
        // The event index is zero-based, so the second tab is 1.
        assertEquals(1, seen.getSelectedIndex());
        assertEquals("Two", seen.getName());
        assertTrue(two.isVisible());
        assertFalse(one.isVisible());
    }
}
