package connect.widgetspro;

import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testsupport.TestSupport;

/** The floating text field takes only a number and sends it formatted out of its VJ component on Enter. */
public class VJFloatingTextFieldTest {

    VJFloatingTextField vj;
    FloatingTextField field;
    /**
     * JUnit makes a new instance for each test, so each test gets its own frame, which close()
     * disposes.
     */
    Frame frame = new Frame();

    /** The field hosted as the wiring tool hosts it, in a showing frame. */
    @Before
    public void host() throws Exception {
        vj = new VJFloatingTextField();
        vj.VJComponentInit("");
        field = (FloatingTextField) vj.getUIComponent();
        frame.add(field);
        frame.pack();
        frame.setVisible(true);
        TestSupport.idle();
    }

    @After
    public void close() {
        frame.dispose();
    }

    @Test
    public void enterSendsTheFormattedNumber() throws Exception {
        Vector<Object> sent = TestSupport.listen(vj, 1);
        EventQueue.invokeAndWait(() -> {
            field.setText("2.5");
            // Text and action go in one invokeAndWait, so the send has happened before the
            // assertion. With the default two decimals, 2.5 is sent as "2.50".
            field.dispatchEvent(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, "2.5"));
        });
        assertEquals(List.of("2.50"), sent);
        // a trigger sends the text as it stands
        vj.getPortAt(0).receiveMessage(null);
        assertEquals(List.of("2.50", "2.50"), sent);
    }

    @Test
    public void typedKeysOutsideTheNumberAreRefused() throws Exception {
        // Cleared on the event thread before typing, so the result depends only on the typed keys.
        EventQueue.invokeAndWait(() -> field.setText(""));
        // letters (also beyond ASCII), a second minus and point, and a ninth character are refused
        TestSupport.type(field, "-12abc\u00e9\u00bd\u00df-.5.6789");
        // Kept: "-12", the first ".", then 5, 6, 7 and 8. Dropped: a, b, c, é, ½, ß, the second
        // "-", the second ".", and the 9, which would be a ninth character.
        assertEquals("-12.5678", field.getText());
    }

    /** Presses c down, with the key-typed that follows, or releases it. */
    void key(char c, boolean down) {
        int code = KeyEvent.getExtendedKeyCodeForChar(c);
        long t = System.currentTimeMillis();
        if (down) {
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, t, 0, code, c));
            // A key-typed event carries VK_UNDEFINED as its key code and the character in its key
            // char.
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, t, 0, KeyEvent.VK_UNDEFINED, c));
        } else {
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, t, 0, code, c));
        }
    }

    @Test
    public void aHeldKeyAndARolledOverPairAreRefused() throws Exception {
        // The whole sequence runs on the event thread, so no other event can come between the
        // presses.
        EventQueue.invokeAndWait(() -> {
            field.setText("2");
            // The caret sits after "2", so a key that gets in is appended.
            field.setCaretPosition(1);
            for (int i = 0; i < 10; i++)
                key('q', true);     // held down, the key repeats
            key('q', false);
            key('a', true);         // a, then 5, then a and 5 released
            key('5', true);
            key('a', false);
            key('5', false);
        });
        // Only the 5 gets in; the held q and the a are both refused.
        assertEquals("25", field.getText());
    }
}
