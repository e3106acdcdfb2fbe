package belvolio.jws.visual.designer.edit;

import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;

import org.junit.Test;

/** BeanInfoDialog shows what introspection finds in a class. */
public class BeanInfoDialogTest {

    /**
     * The dialog lists methods under the class name, so both the header and setLabel must appear.
     */
    @Test
    public void showsTheMethodsOfTheClass() throws Exception {
        Frame f = new Frame();
        BeanInfoDialog[] d = new BeanInfoDialog[1];
        // Made on the event thread: its tables lock themselves, then the AWT tree.
        EventQueue.invokeAndWait(() -> d[0] = new BeanInfoDialog(f, false, java.awt.Button.class));
        try {
            EventQueue.invokeAndWait(() -> d[0].setVisible(true));
            String text = d[0].methodTextArea.getText();
            assertTrue(text, text.contains("java.awt.Button:"));
            assertTrue(text, text.contains("setLabel"));
        } finally {
            // Disposed in finally so a failed assertion leaves no window open.
            d[0].dispose();
            f.dispose();
        }
    }
}
