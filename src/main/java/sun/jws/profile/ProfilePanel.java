package sun.jws.profile;

import java.awt.Insets;
import java.awt.Panel;

// Panel with some space on the sides

class ProfilePanel extends Panel {

    /**
     * Adds 5 pixels of padding on the left and right only.
     */
    public Insets insets() {
	return new Insets(0, 5, 0, 5);
    }
}
