package connect.widgetspro;

import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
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
            field.dispatchEvent(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, "2.5"));
        });
        assertEquals(List.of("2.50"), sent);
        // a trigger sends the text as it stands
        vj.getPortAt(0).receiveMessage(null);
        assertEquals(List.of("2.50", "2.50"), sent);
    }

    @Test
    public void typedKeysOutsideTheNumberAreRefused() throws Exception {
        EventQueue.invokeAndWait(() -> field.setText(""));
        // letters, a second minus and point, and a ninth character are refused
        TestSupport.type(field, "-12abc-.5.6789");
        assertEquals("-12.5678", field.getText());
    }
}
