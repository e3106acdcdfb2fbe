/*
 * Puts each widget and its customizer together in one frame and edits properties through the
 * customizer's named editors and tab buttons. Each test checks that the widget itself changed. The
 * frame field is shared so that @After can dispose whichever frame the last show call made.
 * editor, enter and choose come from TestSupport.
 */
package connect.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.TestSupport.choose;
import static testsupport.TestSupport.editor;
import static testsupport.TestSupport.enter;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.beans.Customizer;

import org.junit.After;
import org.junit.Test;

import testsupport.TestSupport;

/** Each widget's customizer, shown in a frame, changes its widget through its editors and tabs. */
public class CustomizersTest {
    private Frame frame;

    @After
    public void close() {
        if (frame != null) {
            frame.dispose();
        }
    }

    /**
     * For plain widgets the customizer edits the same bean it shows.
     */
    private Container show(Component bean, Customizer customizer) throws Exception {
        return show(bean, bean, customizer);
    }

    /** Shows the widget over its customizer, which edits edited (the widget or its VJ component). */
    private Container show(Component bean, Object edited, Customizer customizer) throws Exception {
        // The customizer gets its object before it is added and shown.
        customizer.setObject(edited);
        frame = new Frame();
        frame.add("North", bean);
        frame.add("Center", (Component) customizer);
        frame.setSize(420, 420);
        frame.setVisible(true);
        TestSupport.idle();
        return (Container) customizer;
    }

    /** Presses the tab button reading name. */
    private static void tab(Container customizer, String name) throws Exception {
        // Every top-level button with that label is pressed. If none matches, nothing happens and
        // the next editor lookup decides the outcome.
        for (Component c : customizer.getComponents()) {
            if (c instanceof Button && name.equals(((Button) c).getLabel())) {
                Button b = (Button) c;
                EventQueue.invokeAndWait(() -> b.dispatchEvent(
                    new ActionEvent(b, ActionEvent.ACTION_PERFORMED, name)));
            }
        }
    }

    @Test
    public void label3DCustomizerSetsTextStyleAndSize() throws Exception {
        Label3D label = new Label3D();
        Container c = show(label, new Label3DCustomizer());
        enter(editor(c, "text"), "Hello");
        assertEquals("Hello", label.getText());
        choose(editor(c, "borderStyle"), "border_grid");
        // Choosing border_grid gives border style 4.
        assertEquals(4, label.getBorderStyle());

        // the width editor is on the second tab, out of the container until that tab is shown
        assertNull(editor(c, "width"));
        tab(c, "standard");
        enter(editor(c, "width"), "120");
        // The width edit is checked through the label's bounds.
        assertEquals(120, label.getBounds().width);
    }

    @Test
    public void spinControlCustomizerSetsTheRange() throws Exception {
        SpinControl spin = new SpinControl();
        Container c = show(spin, new SpinControlCustomizer());
        enter(editor(c, "max"), "50");
        assertEquals(50, spin.getMaximumValue());
        enter(editor(c, "increment"), "5");
        assertEquals(5, spin.getIncrement());
    }

    @Test
    public void raisingTheMaximumAtTheTopFreesTheUpArrow() throws Exception {
        // Built so that the up arrow, child 1, starts disabled. Raising max to 50 must enable it
        // again.
        SpinControl spin = new SpinControl(0, 10, 10, true);
        Container c = show(spin, new SpinControlCustomizer());
        assertTrue(!spin.getComponent(1).isEnabled());
        enter(editor(c, "max"), "50");
        assertTrue(spin.getComponent(1).isEnabled());
    }

    @Test
    public void directionButtonCustomizerTurnsTheArrow() throws Exception {
        DirectionButton button = new DirectionButton();
        Container c = show(button, new DirectionButtonCustomizer());
        choose(editor(c, "direction"), "directionDown");
        // directionDown gives arrow direction 3.
        assertEquals(3, button.getArrowDirection());
    }

    @Test
    public void animatorCustomizerSetsTheSpeed() throws Exception {
        Animator animator = new Animator();
        Container c = show(animator, new AnimatorCustomizer());
        enter(editor(c, "speed"), "50");
        // Speed 50 gives a frame delay of 520, the same value the animator's speed port gives in
        // WrappersTest.
        assertEquals(520, animator.getFrameDelay());
        // out of range: clamped to the slowest speed
        enter(editor(c, "speed"), "0");
        assertEquals(990, animator.getFrameDelay());
    }

    @Test
    public void vjCustomizerAddsAPortThatHidesTheWidget() throws Exception {
        VJLabel3D vj = new VJLabel3D();
        // The VJ component is initialised and put in run time before its UI component is taken.
        // Here the customizer edits the VJ component rather than the label.
        vj.VJComponentInit("");
        vj.setRunTime();
        Label3D label = (Label3D) vj.getUIComponent();
        Container c = show(label, vj, new VJLabel3DCustomizer());
        // the connectors tab comes in before the last one
        tab(c, "connectors");
        Container box = editor(c, "visible");
        java.awt.Checkbox check = TestSupport.find(box, java.awt.Checkbox.class);
        // setState alone sends no item event, so the event is dispatched by hand to reach the
        // customizer's listener.
        EventQueue.invokeAndWait(() -> {
            check.setState(true);
            check.dispatchEvent(new java.awt.event.ItemEvent(check,
                java.awt.event.ItemEvent.ITEM_STATE_CHANGED, check, java.awt.event.ItemEvent.SELECTED));
        });
        int port = vj.getDynamicVisiblePortIndex();
        // With the visible port added, the component has four ports.
        assertEquals(4, vj.getNumberOfPorts());
        // A null message on that port is enough to hide the label.
        vj.getPortAt(port).receiveMessage(null);
        assertEquals(false, label.isVisible());
        // the support panel moved behind it
        tab(c, "elrorio");
        // Pressing the elrorio tab puts an ElroRioCustomizerPanel somewhere under the customizer.
        assertTrue(TestSupport.find(c, COM.elrorio.util.customizer.ElroRioCustomizerPanel.class) != null);
    }
}
