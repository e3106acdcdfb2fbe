/*
 * Puts two image buttons in an ImageButtonPanel and shows it in a frame. Each button is clicked in
 * turn. The panel's radio behaviour must leave only the last clicked button down. The frame's
 * old-style action(Event, Object) callback records each ImageButtonEvent as the label plus down or
 * up.
 */
package com.sun.jpro.kfc.beans.imagebutton;

import static org.junit.Assert.assertEquals;

import com.sun.jpro.kfc.beans.layouts.LAYOUT_ALIGNMENT;
import com.sun.jpro.kfc.beans.shared.Orientation;

import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

import testsupport.TestSupport;

/** The panel's radio controller keeps the last button clicked down; the buttons post their events. */
public class ImageButtonPanelTest {

    /** Presses and releases the mouse over b. */
    static void click(ImageButton b) throws Exception {
        // The press carries the BUTTON1 down mask and the release carries none. Both are at (3,3),
        // inside the 16 by 16 image, and are sent on the event thread; idling afterwards lets the
        // posted events reach the frame.
        EventQueue.invokeAndWait(() -> {
            long t = System.currentTimeMillis();
            b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, t, MouseEvent.BUTTON1_DOWN_MASK,
                3, 3, 1, false, MouseEvent.BUTTON1));
            b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_RELEASED, t, 0, 3, 3, 1, false, MouseEvent.BUTTON1));
        });
        TestSupport.idle();
    }

    @Test
    public void secondButtonClickedStaysDownAndTheFirstComesUp() throws Exception {
        ImageButtonPanel panel = new ImageButtonPanel(Orientation.HORIZONTAL, LAYOUT_ALIGNMENT.LEFT, 0, 0);
        ImageButton first = panel.add(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "first");
        ImageButton second = panel.add(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "second");
        Vector<String> events = new Vector<>();
        Frame frame = new Frame() {
            // action gets the events the buttons post up through their containers; returning true
            // marks them handled.
            public boolean action(Event evt, Object what) {
                events.add(what + (((ImageButtonEvent) evt).isActivated() ? " down" : " up"));
                return true;
            }
        };
        try {
            frame.add(panel);
            frame.pack();
            frame.setVisible(true);
            TestSupport.idle();
            click(first);
            click(second);
            // isRaised false means down: the first button has come back up and the second stays
            // down.
            assertEquals("first raised, second down", "true false", first.isRaised() + " " + second.isRaised());
            // The order shows the first button going up only after its own down event and before
            // the second button's down event.
            assertEquals(List.of("first down", "first up", "second down"), events);
        } finally {
            frame.dispose();
        }
    }
}
