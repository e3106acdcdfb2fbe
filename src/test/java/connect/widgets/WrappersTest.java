/*
 * Hosts each widget in a frame through its VJ component and drives it from both sides: messages
 * into its ports and synthetic clicks on the widget. TestSupport.listen collects what the
 * component sends. Each test checks the widget's state and the messages sent. frame is shared so
 * that @After disposes it.
 */
package connect.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.jpropub.vj.vjcomp.VJComponent;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import testsupport.TestSupport;

/** Each widget, shown through its VJ component, sends its value out of the component's port. */
public class WrappersTest {
    private Frame frame;

    @After
    public void close() {
        if (frame != null) {
            frame.dispose();
        }
    }

    /**
     * VJComponentInit runs before getUIComponent, and the method returns the same UI component
     * that was added to the frame.
     */
    private Component show(VJComponent vj) throws Exception {
        vj.VJComponentInit("");
        frame = new Frame();
        frame.add("Center", vj.getUIComponent());
        frame.setSize(200, 100);
        frame.setVisible(true);
        TestSupport.idle();
        return vj.getUIComponent();
    }

    /** Moves the mouse in, presses and lets go, as a click on the component. */
    private static void click(Component c) throws Exception {
        // Entered comes before press and release, all in one event-thread task, at (5, 5) in c's
        // coordinates.
        EventQueue.invokeAndWait(() -> {
            for (int id : new int[] {MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_PRESSED,
                                     MouseEvent.MOUSE_RELEASED}) {
                c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, 5, 5, 1, false,
                                               MouseEvent.BUTTON1));
            }
        });
    }

    @Test
    public void label3DTakesAndSendsItsText() throws Exception {
        VJLabel3D vj = new VJLabel3D();
        Label3D label = (Label3D) show(vj);
        Vector<Object> sent = TestSupport.listen(vj, 2);
        // Port 0 sets the text without anything being collected. Only the message to port 1 sends
        // the text out, so sent holds "Hello" once.
        vj.getPortAt(0).receiveMessage("Hello");
        assertEquals("Hello", label.getText());
        vj.getPortAt(1).receiveMessage(null);
        assertEquals(List.of("Hello"), sent);
    }

    @Test
    public void spinControlSendsItsValueOnEachStep() throws Exception {
        VJSpinControl vj = new VJSpinControl();
        SpinControl spin = (SpinControl) show(vj);
        Vector<Object> sent = TestSupport.listen(vj, 2);
        // One click on the up arrow leaves the value at 1 and sends 1.
        click(spin.getComponent(1));                  // the up arrow
        assertEquals(1, spin.getValue());
        assertEquals(List.of(1), sent);
        // Setting 0 through port 0 and then triggering port 1 adds exactly one more message, 0.
        vj.getPortAt(0).receiveMessage(0);
        vj.getPortAt(1).receiveMessage(null);
        assertEquals(List.of(1, 0), sent);
    }

    @Test
    public void directionButtonSendsItsDirection() throws Exception {
        VJDirectionButton vj = new VJDirectionButton();
        DirectionButton button = (DirectionButton) show(vj);
        // Direction 2 is sent as "Up" when the button is clicked.
        button.setArrowDirection(2);
        Vector<Object> sent = TestSupport.listen(vj, 0);
        click(button);
        assertEquals(List.of("Up"), sent);
    }

    @Test
    public void imageCanvasSendsATriggerOnAClick() throws Exception {
        VJImageCanvas vj = new VJImageCanvas();
        Component canvas = show(vj);
        Vector<Object> sent = TestSupport.listen(vj, 0);
        click(canvas);
        // One click gives exactly one message.
        assertEquals(1, sent.size());
    }

    @Test
    public void animatorRunsStopsAndTakesItsSpeed() throws Exception {
        VJAnimator vj = new VJAnimator();
        Animator animator = (Animator) show(vj);
        // Port 2 takes the speed. 50 gives the same delay of 520 as the customizer's speed editor.
        vj.getPortAt(2).receiveMessage(50);
        assertEquals(520, animator.getFrameDelay());
        vj.getPortAt(0).receiveMessage(null);
        assertTrue(animator.getAnimationRunning());
        vj.getPortAt(1).receiveMessage(null);
        assertTrue(!animator.getAnimationRunning());
    }

    @Test
    public void animatorPlayedOnceEndsOnItsLastFrame() throws Exception {
        VJAnimator vj = new VJAnimator();
        Animator animator = (Animator) show(vj);
        // Sets up a 40 by 10 image of type 1, BufferedImage.TYPE_INT_RGB, with looping off and a
        // delay of 10. The run is expected to stop by itself and leave curFrame at 3.
        animator.setAnimatorImage(new java.awt.image.BufferedImage(40, 10, 1), null, 4, 10, 10);
        animator.setFrameDelay(10);
        animator.setAnimationLooping(false);
        vj.getPortAt(0).receiveMessage(null);
        // Waits at most 100 × 50 ms for the run to end.
        for (int i = 0; i < 100 && animator.getAnimationRunning(); i++) {
            Thread.sleep(50);
        }
        assertTrue(!animator.getAnimationRunning());
        assertEquals(3, animator.curFrame);
    }

    @Test
    public void spinControlPortAddedAfterAnotherWasDroppedDoesItsOwnAction() throws Exception {
        VJSpinControl vj = new VJSpinControl();
        SpinControl spin = (SpinControl) show(vj);
        vj.setRunTime();
        // Adds and then removes the visible port before adding the enable port. The enable port,
        // looked up by its own index, must then disable the widget and leave it visible.
        vj.setDynamicVisiblePort(true);
        vj.setDynamicVisiblePort(false);
        vj.setDynamicEnablePort(true);
        vj.getPortAt(vj.getDynamicEnablePortIndex()).receiveMessage(null);
        assertTrue(spin.isVisible());
        assertTrue(!spin.isEnabled());
    }
}
