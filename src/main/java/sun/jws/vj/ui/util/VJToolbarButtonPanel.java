package sun.jws.vj.ui.util;

import com.sun.jpro.kfc.beans.imagebutton.ImageButtonPanel;
import com.sun.jpro.kfc.beans.layouts.LAYOUT_ALIGNMENT;
import com.sun.jpro.kfc.beans.shared.Orientation;

import java.awt.Insets;

/**
 * VJToolbarButtonPanel implements an ImageButtonPanel that paints
 *          differently than the regular ImageButtonPanel by providing
 *          a minor modification to its insets
 */
public class VJToolbarButtonPanel extends ImageButtonPanel {
    /**
     * Not used by this class; the no-argument constructor passes 0 and 1 directly.
     */
    private static final int _defaultGap;
    private static final int _defaultLeftInset;
    private int leftInset;

    static {
	_defaultGap = 0;
	_defaultLeftInset = 1;
    }

    public VJToolbarButtonPanel() {
 	this(0, 1);
    }


    /**
     * Note the order: the left inset comes first and then the gap, matching the call this(0, 1).
     */
    public VJToolbarButtonPanel(int leftInset, int gap) {
	super(Orientation.HORIZONTAL,
		   LAYOUT_ALIGNMENT.LEFT,
                   gap,
		   gap); 
	this.leftInset = leftInset;
	// Buttons get no controller, so they act as separate push buttons, not a radio group.
	setController(null);
    }

     public Insets insets() {
	return new Insets(3, leftInset, 3, 3);
    }
}
