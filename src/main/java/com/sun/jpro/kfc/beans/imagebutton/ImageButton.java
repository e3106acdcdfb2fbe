package com.sun.jpro.kfc.beans.imagebutton;

import com.sun.jpro.kfc.beans.shared.MouseController;
import com.sun.jpro.kfc.beans.shared.Util;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.FilteredImageSource;

/**
 * A button showing an image in a raised 3D frame that is drawn inset
 * while it is pressed. A click posts an ImageButtonEvent (an
 * ACTION_EVENT whose argument is the button's command name). The
 * tooltip interface, if given, is shown the tip and status texts while
 * the mouse is over the button. A disabled button shows its disabled
 * image, or else its image stippled in the background colour.
 * A controller, if set, takes over the mouse presses.
 */
public class ImageButton extends Canvas {

	/**
	 * This is the width of the 3D frame in pixels. preferredSize adds one more pixel per side to
	 * make room for the pressed image's shift.
	 */
	private static final int _border = 2;

	private String command;
	private Image image;
	private Image disabledImage;
	private String tip;
	private String status;
	private TooltipInterface tooltip;
	private MouseController controller;
	private boolean raised = true;
	private boolean pressed;

	public ImageButton(Image image) {
		this(null, image, null, null, null, null);
	}

	public ImageButton(Image image, Image disabledImage, String tip,
			   String status, TooltipInterface tooltip) {
		this(null, image, disabledImage, tip, status, tooltip);
	}

	public ImageButton(String command, Image image, Image disabledImage,
			   String tip, String status, TooltipInterface tooltip) {
		this.command = command;
		this.image = image;
		this.disabledImage = disabledImage;
		this.tip = tip;
		this.status = status;
		this.tooltip = tooltip;
		if (image != null) {
			Util.waitForImage(this, image);
		}
	}

	public void setController(MouseController controller) {
		this.controller = controller;
	}

	public boolean isRaised() {
		return raised;
	}

	/**
	 * Sets the state only; the button shows it at its next paint.
	 */
	public void setRaised(boolean raised) {
		this.raised = raised;
	}

	public void paintRaised() {
		raised = true;
		repaint();
	}

	public void paintInset() {
		raised = false;
		repaint();
	}

	public void enable() {
		super.enable();
		repaint();
	}

	public void disable() {
		super.disable();
		repaint();
	}

	public Dimension preferredSize() {
		int w = 0;
		int h = 0;
		if (image != null) {
			w = image.getWidth(this);
			h = image.getHeight(this);
		}
		// An image size not yet known (-1) counts as 0. For example, a 16x16 image gives 16 +
		// 2*(2+1) = 22, so 22x22.
		return new Dimension(Math.max(w, 0) + 2 * (_border + 1),
				     Math.max(h, 0) + 2 * (_border + 1));
	}

	public Dimension minimumSize() {
		return preferredSize();
	}

	public void paint(Graphics g) {
		Dimension size = size();
		Image img = image;

		g.setColor(getBackground());
		g.fillRect(0, 0, size.width, size.height);
		if (!isEnabled() && image != null) {
			if (disabledImage == null) {
				// The stippled image is made once and kept as disabledImage, so a later background
				// change does not restipple it.
				disabledImage = createImage(new FilteredImageSource(
				    image.getSource(), new StippleImageFilter(getBackground())));
			}
			img = disabledImage;
		}
		if (img != null) {
			// A pressed button draws its image one pixel down and to the right.
			int shift = raised ? 0 : 1;
			g.drawImage(img,
				    (size.width - img.getWidth(this)) / 2 + shift,
				    (size.height - img.getHeight(this)) / 2 + shift,
				    this);
		}
		for (int i = 0; i < _border; i++) {
			g.draw3DRect(i, i, size.width - 1 - (2 * i), size.height - 1 - (2 * i), raised);
		}
	}

	/**
	 * Posts the button's event; it goes to the button's containers.
	 */
	void fire(boolean activated) {
		postEvent(new ImageButtonEvent(this, command, activated));
	}

	public boolean mouseEnter(Event evt, int x, int y) {
		if (tooltip != null) {
			Dimension size = size();
			// The tip goes at the button's horizontal centre, 10 pixels below its bottom edge, in
			// screen coordinates.
			Point pt = getLocationOnScreen();
			pt.x += size.width / 2;
			pt.y += size.height + 10;
			tooltip.showTooltip(pt, status, tip);
		}
		// Returning false lets the containers see enter and exit as well.
		return false;
	}

	public boolean mouseExit(Event evt, int x, int y) {
		if (tooltip != null) {
			tooltip.clearTooltip();
		}
		return false;
	}

	/**
	 * Returns false so that the panel holding the button sees the press too.
	 */
	public boolean mouseDown(Event evt, int x, int y) {
		if (!isEnabled()) {
			// A disabled button swallows the press, so neither the controller nor the panel acts
			// on it.
			return true;
		}
		if (controller instanceof RadioImageButtonPanelController) {
			// the panel's radio controller only paints: the button it raises and this one post their events
			ImageButton down = ((RadioImageButtonPanelController)controller).down;
			boolean handled = controller.mouseDown(evt, x, y);
			// A press on the button that is already down posts no events.
			if (down != this) {
				if (down != null) {
					down.fire(false);
				}
				fire(true);
			}
			return handled;
		}
		if (controller != null) {
			return controller.mouseDown(evt, x, y);
		}
		// Without a controller, the button tracks its own press so that mouseUp knows a click
		// began here.
		pressed = true;
		paintInset();
		return false;
	}

	public boolean mouseDrag(Event evt, int x, int y) {
		if (controller != null) {
			return controller.mouseDrag(evt, x, y);
		}
		// Dragging out raises the button and dragging back in lowers it, so the image shows
		// whether a release would click.
		if (pressed && raised == inside(x, y)) {
			raised = !raised;
			repaint();
		}
		return false;
	}

	/**
	 * A release over the button completes the click.
	 */
	public boolean mouseUp(Event evt, int x, int y) {
		if (controller != null) {
			return controller.mouseUp(evt, x, y);
		}
		if (pressed) {
			pressed = false;
			paintRaised();
			// A release outside the button cancels the click.
			if (inside(x, y)) {
				fire(true);
			}
		}
		return false;
	}
}
