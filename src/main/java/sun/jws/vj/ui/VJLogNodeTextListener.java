package sun.jws.vj.ui;

import java.awt.Dimension;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * Serves the shared name editor. Each keystroke renames the current icon; Enter hides the field.
 */
class VJLogNodeTextListener implements TextListener, ActionListener {

    // Current icon being edited
    private static VJLogNodeIcon icon;

    //
    //  Set the current icon being edited
    //
    static protected void setCurrentIcon(VJLogNodeIcon currentIcon) {
        // Replaces the target icon; edits go only to the icon that was set most recently.
        icon = currentIcon;
    }

    //
    // Hide the text field when editing is confirmed
    //
    public void actionPerformed(ActionEvent e) {
        ((TextField)e.getSource()).setVisible(false);
    }
    //
    //  The text value of the user name has changed
    //
    public void textValueChanged(TextEvent e) {

        if (e.getID() == TextEvent.TEXT_VALUE_CHANGED && icon != null) {
            TextField tf = (TextField)e.getSource();
            icon.setUserName(tf.getText());
            Dimension size = tf.getMinimumSize();
            // Resizes the field to follow the box, whose width may change with the new name.
            tf.setSize(icon.getBounds().width + 5, size.height);
            tf.requestFocus();
        }
    }
}
