package com.sun.jpro.kfc.beans.imagebutton;

import com.sun.jpro.kfc.beans.shared.MouseController;

/**
 * A controller that an ImageButtonPanel hands the mouse presses on its
 * buttons to; subclasses decide how the buttons react together.
 */
public abstract class ImageButtonPanelController implements MouseController {

	protected ImageButtonPanel panel;

	/**
	 * The panel is kept so that subclasses can reach the buttons it holds.
	 */
	public ImageButtonPanelController(ImageButtonPanel panel) {
		this.panel = panel;
	}
}
