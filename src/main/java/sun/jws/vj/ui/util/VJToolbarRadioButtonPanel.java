/*
 * Horizontal, left-aligned image button panel that attaches a RadioImageButtonController to each
 * button as it is added, through all three add methods. Insets use a configurable left margin and
 * a fixed 3 pixels elsewhere. The default constructor uses private statics that are never assigned
 * here, so the left inset and gap are both zero.
 */
package sun.jws.vj.ui.util;

import com.sun.jpro.kfc.beans.imagebutton.ImageButton;
import com.sun.jpro.kfc.beans.imagebutton.ImageButtonPanel;
import com.sun.jpro.kfc.beans.imagebutton.RadioImageButtonController;
import com.sun.jpro.kfc.beans.layouts.LAYOUT_ALIGNMENT;
import com.sun.jpro.kfc.beans.shared.Orientation;

import java.awt.Image;
import java.awt.Insets;

public class VJToolbarRadioButtonPanel extends ImageButtonPanel {
    private static int _defaultGap;
    private static int _defaultLeftInset;
    private int leftInset;

    public VJToolbarRadioButtonPanel() {
	this(_defaultLeftInset, _defaultGap);
    }

    public VJToolbarRadioButtonPanel(int leftInset, int gap) {
 	super(Orientation.HORIZONTAL,
		   LAYOUT_ALIGNMENT.LEFT,
                   gap,
		   gap);
	this.leftInset = leftInset;
    }

     public void add(ImageButton button) {
	super.add(button);
	// The controller is built only for its effect on the button; no reference is kept here.
	new RadioImageButtonController(button);
    }

     public ImageButton add(Image image) {
	ImageButton button = super.add(image);
	new RadioImageButtonController(button);
	return button;
    }

     public ImageButton add(Image image, String name) {
	ImageButton button = super.add(image, name);
	new RadioImageButtonController(button);
	return button;
    }

     public Insets insets() {
	// 3 pixels on the top, right and bottom; the left comes from the constructor.
	return new Insets(3, leftInset, 3, 3);
    }
}
