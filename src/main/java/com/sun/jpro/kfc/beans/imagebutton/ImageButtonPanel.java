package com.sun.jpro.kfc.beans.imagebutton;

import com.sun.jpro.kfc.beans.layouts.ColumnLayout;
import com.sun.jpro.kfc.beans.layouts.LAYOUT_ALIGNMENT;
import com.sun.jpro.kfc.beans.layouts.RowLayout;
import com.sun.jpro.kfc.beans.shared.Orientation;

import java.awt.Canvas;
import java.awt.Event;
import java.awt.Image;
import java.awt.Panel;

/**
 * A row or column of ImageButtons. The panel's controller, by default a
 * RadioImageButtonPanelController, which keeps one button down at a
 * time, is given to each button added; with no controller the buttons
 * act on their own.
 */
public class ImageButtonPanel extends Panel {

	private ImageButtonPanelController controller;

	public ImageButtonPanel(Orientation orientation, LAYOUT_ALIGNMENT alignment,
				int hgap, int vgap) {
		// Any orientation other than VERTICAL, null included, lays the buttons out in a row.
		if (orientation == Orientation.VERTICAL) {
			setLayout(new ColumnLayout(alignment, hgap, vgap));
		} else {
			setLayout(new RowLayout(alignment, hgap, vgap));
		}
		controller = new RadioImageButtonPanelController(this);
	}

	/**
	 * Only buttons added later get the new controller; buttons already added keep the old one.
	 */
	public void setController(ImageButtonPanelController controller) {
		this.controller = controller;
	}

	public void add(ImageButton button) {
		button.setController(controller);
		super.add(button);
	}

	public ImageButton add(Image image) {
		ImageButton button = new ImageButton(image);
		button.setController(controller);
		super.add(button);
		return button;
	}

	public ImageButton add(Image image, String command) {
		ImageButton button = new ImageButton(command, image, null, null, null, null);
		button.setController(controller);
		super.add(button);
		return button;
	}

	/**
	 * Adds an empty square of the given size between buttons.
	 */
	public void addSpacer(int sizeInPixels) {
		Canvas spacer = new Canvas();
		spacer.resize(sizeInPixels, sizeInPixels);
		super.add(spacer);
	}

	public boolean mouseDown(Event evt, int x, int y) {
		// Presses that the buttons pass on, and presses between them, go to the controller. With
		// no controller they go unhandled.
		return controller != null && controller.mouseDown(evt, x, y);
	}

	public boolean mouseUp(Event evt, int x, int y) {
		return controller != null && controller.mouseUp(evt, x, y);
	}

	public boolean mouseDrag(Event evt, int x, int y) {
		return controller != null && controller.mouseDrag(evt, x, y);
	}
}
