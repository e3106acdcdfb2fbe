/*
 * Toolbar panel holding a centred row of ImageButtonPanels above a horizontal separator. add puts
 * button panels into that row and addSpacer puts a blank gap between them. The row's gaps come
 * from a private static that is never assigned here, so they are zero.
 */
package sun.jws.vj.ui.util;

import com.sun.jpro.kfc.beans.imagebutton.ImageButtonPanel;
import com.sun.jpro.kfc.beans.layouts.LAYOUT_ALIGNMENT;
import com.sun.jpro.kfc.beans.layouts.RowLayout;
import com.sun.jpro.kfc.beans.separator.HorizontalSeparator;
import com.sun.jpro.kfc.beans.shared.Assert;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Insets;
import java.awt.Panel;

/**
 * VJToolbar implements a toolbar suitable for use in the
 *          Java Studio or under Unix or Windows
 */
public class VJToolbar extends Panel {

    private static int _defaultGap;
    private static int _defaultLeftInset;
    private Panel buttonPanel = new Panel();
   
    public VJToolbar() {
	buttonPanel.setLayout(new RowLayout(
	    LAYOUT_ALIGNMENT.CENTER,
	    _defaultGap,
	    _defaultGap));

	setLayout(new BorderLayout());
	add(buttonPanel, "North");
	add(new HorizontalSeparator(), "South");
    }

    public void add(ImageButtonPanel panel) {
	buttonPanel.add(panel);
    }

    public void addSpacer(int sizeInPixels) {
	// Only positive sizes are allowed; the spacer is a blank square of that side.
	Assert.notFalse(sizeInPixels > 0);

	Canvas spacer = new Canvas();
	spacer.resize(sizeInPixels, sizeInPixels);
	buttonPanel.add(spacer);
    }

    public Insets getInsets() {
	// 5 pixels above and below, none at the sides.
	return new Insets(5, 0, 5, 0);
    }
}
