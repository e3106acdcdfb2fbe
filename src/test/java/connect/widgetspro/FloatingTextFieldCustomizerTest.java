/*
 * Puts a FloatingTextField and its customizer in one frame and checks that the text, precision and
 * field-length editors reshape the field's text.
 */
package connect.widgetspro;

import static org.junit.Assert.assertEquals;
import static testsupport.TestSupport.choose;
import static testsupport.TestSupport.editor;
import static testsupport.TestSupport.enter;

import java.awt.Frame;

import org.junit.Test;

import testsupport.TestSupport;

/** The FloatingTextField customizer changes the field's text, length and decimals. */
public class FloatingTextFieldCustomizerTest {

    @Test
    public void setsTextLengthAndPrecision() throws Exception {
        FloatingTextField field = new FloatingTextField();
        FloatingTextFieldCustomizer c = new FloatingTextFieldCustomizer();
        // The customizer edits the field directly, with no VJ component in between.
        c.setObject(field);
        Frame frame = new Frame();
        try {
            frame.add("North", field);
            frame.add("Center", c);
            frame.setSize(420, 420);
            frame.setVisible(true);
            TestSupport.idle();

            enter(editor(c, "text"), "3.14159");
            assertEquals("3.14159", field.getText());
            choose(editor(c, "precision"), "3");
            assertEquals(3, field.getDecimalPlaces());
            // Precision 3 rounds 3.14159 to 3.142.
            assertEquals("3.142", field.getText());
            // a length too short for the decimals takes them down with it
            choose(editor(c, "fieldLength"), "4");
            // Length 4 leaves room only for "3.14", one digit, a point and two decimals, so the
            // precision falls from 3 to 2.
            assertEquals(4, field.getFieldLength());
            assertEquals(2, field.getDecimalPlaces());
            assertEquals("3.14", field.getText());
        } finally {
            frame.dispose();
        }
    }
}
