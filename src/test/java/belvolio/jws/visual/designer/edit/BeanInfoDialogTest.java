package belvolio.jws.visual.designer.edit;

import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import org.junit.Test;

/** BeanInfoDialog shows what introspection finds in a class. */
public class BeanInfoDialogTest {

    @Test
    public void showsTheMethodsOfTheClass() throws Exception {
        Frame f = new Frame();
        BeanInfoDialog d = new BeanInfoDialog(f, false, java.awt.Button.class);
        try {
            d.setVisible(true);
            String text = d.methodTextArea.getText();
            assertTrue(text, text.contains("java.awt.Button:"));
            assertTrue(text, text.contains("setLabel"));
        } finally {
            d.dispose();
            f.dispose();
        }
    }
}
