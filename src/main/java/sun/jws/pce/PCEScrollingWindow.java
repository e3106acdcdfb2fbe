/*
 * Panel with no layout manager that puts a center component beside a vertical scrollbar, and above
 * both a horizontal one and a hidden text-field panel. Scrollbar events become ScrollReceiver
 * actions measured in pixels. Pixel sizes and offsets from sizeChange and scrollViewport are
 * divided by the font metrics into character and line counts. adjustBars then clamps the current
 * values, shows or hides each bar and sets its range.
 */
package sun.jws.pce;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;

import sun.jws.awt.ScrollReceiver;
import sun.jws.awt.UserTextField;

/**
* Provides scrolling and scrollbars for a ScrollReceiver.
* This Panel contains the following sub-components:
* - a center component
* - a vertical scrollbar
* - a horizontal scrollbar
* - a text field, kept in a hidden input method panel.
*
* Scrollbar events are passed on to the ScrollReceiver.
*/

public class PCEScrollingWindow extends Panel {
	/**
	 * Target of every scroll action; handleEvent calls it without a null check, so it must be set
	 * before scrollbar events arrive.
	 */
	ScrollReceiver	receiver;

	Component		center;
	PCEReservedScrollbar		hsb, vsb;

	// Values and sizes are in lines and characters; the bar sizes are in pixels.
	int vValue, vVisible, vHeight, vBarWidth;
	/**
	 * hValue and vValue are the first shown column and line, hVisible and vVisible how many fit,
	 * and hWidth and vHeight the content extent from sizeChange.
	 */
	int hValue, hVisible, hWidth, hBarHeight;

	boolean teletypeScroll;

	boolean hbar = true;
	boolean vbar = true;

	int	leftMargin, topMargin;
	/**
	 * These are the divisors for every pixel-to-count conversion, so neither may be zero.
	 */
	int pixelsPerChar = 7, pixelsPerLine = 15;

	TextField	 	textf;
	Panel			inputMethodPanel;

	void debug_println(Object s) {
	}

	/**
	 * Leaves center and receiver null; setCenter must run before layout, which calls
	 * center.setBounds.
	 */
	public PCEScrollingWindow() {
		this(null, null);
	}

	public PCEScrollingWindow(Component c, ScrollReceiver r) {
		center = c;
		receiver = r;

		// Bar sizes read here can be zero; adjustBars and the bar-on methods read them again while
		// they are zero.
		vsb = new PCEReservedScrollbar(Scrollbar.VERTICAL, c);
		vBarWidth = vsb.size().width;

		hsb = new PCEReservedScrollbar(Scrollbar.HORIZONTAL, c);
		hBarHeight = hsb.size().height;

		Panel textFieldPanel = new Panel();
		textFieldPanel.setLayout(new BorderLayout());
		inputMethodPanel	= textFieldPanel;
		textf	= new UserTextField();
		textFieldPanel.add(textf);
		textFieldPanel.hide();

		setLayout(null);

		add(vsb);
		add(hsb);
		add(textFieldPanel);
		if (c != null) {
			add(c);
		}
	}

	public void setFontMetrics(int p, int l) {
		pixelsPerChar = p;
		pixelsPerLine = l;
	}

	public void setMargins(int l, int t) {
		leftMargin = l;
		topMargin = t;
	}

	public void setTeletypeScroll(boolean v) {
		teletypeScroll = v;
	}

	public boolean getTeletypeScroll() {
		return teletypeScroll;
	}

	public void setReceiver(ScrollReceiver r) {
		receiver = r;
	}

	public void setCenter(Component c) {
		if (center != null) {
			remove(center);
		}
		center = c;
		add("Center", c);

		vsb.setSibling(center);
	}

	/**
	 * A vsb target yields a vertical action and any other target a horizontal one; line and page
	 * actions pass 0, and unmatched events go to the superclass.
	 */
	public boolean handleEvent(Event evt) {
		switch (evt.id) {
			case Event.SCROLL_LINE_UP:
				if (evt.target == vsb) {
					receiver.scrollActionFromScrollbar(ScrollReceiver.UP_LINE, 0);
				} else {
					receiver.scrollActionFromScrollbar(ScrollReceiver.LEFT_LINE, 0);
				}
				return true;
			case Event.SCROLL_LINE_DOWN:
				if (evt.target == vsb) {
					receiver.scrollActionFromScrollbar(ScrollReceiver.DOWN_LINE, 0);
				} else {
					receiver.scrollActionFromScrollbar(ScrollReceiver.RIGHT_LINE, 0);
				}
				return true;

			case Event.SCROLL_PAGE_UP:
				if (evt.target == vsb) {
					receiver.scrollActionFromScrollbar(ScrollReceiver.UP_SCREEN, 0);
				} else {
					receiver.scrollActionFromScrollbar(ScrollReceiver.LEFT_SCREEN, 0);
				}
				return true;
			case Event.SCROLL_PAGE_DOWN:
				if (evt.target == vsb) {
					receiver.scrollActionFromScrollbar(ScrollReceiver.DOWN_SCREEN, 0);
				} else {
					receiver.scrollActionFromScrollbar(ScrollReceiver.RIGHT_SCREEN, 0);
				}
				return true;

			case Event.SCROLL_ABSOLUTE:
				int pos = ((Integer)evt.arg).intValue();
				if (evt.target == vsb) {
					// Scrollbar values count lines or characters while the receiver takes pixels:
					// value 4 at 15 pixels per line sends 60.
					receiver.scrollActionFromScrollbar(ScrollReceiver.VERTICAL, pos * pixelsPerLine);
				} else {
					receiver.scrollActionFromScrollbar(ScrollReceiver.HORIZONTAL, pos * pixelsPerChar);
				}
				return true;
		}

		return super.handleEvent(evt);
	}

	/**
	 * Integer division: 705 pixels at 7 per character gives 100 columns. An unchanged result
	 * returns before the bars are touched.
	 */
	public void sizeChange(int newWidth, int newHeight) {
		int nw = newWidth / pixelsPerChar;
		int nh = newHeight / pixelsPerLine;
		if ((nw == hWidth) && (nh == vHeight))
			return;
		hWidth = nw;
		vHeight = nh;
		adjustBars();
	}

	public void doLayout() {
		layout();
	}

	public void layout() {
		Dimension dim = size();
		Dimension hsbSize = hsb.getPreferredSize();
		Dimension vsbSize = vsb.getPreferredSize();
			Dimension inputMethodPanelSize;
		if(inputMethodPanel.isVisible()) {
							inputMethodPanelSize   = inputMethodPanel.getPreferredSize();
			} else {
			inputMethodPanelSize = new Dimension(0,0);
		}
			// The center gets all but a right strip of vsb's preferred width and a bottom strip
			// for hsb plus the input panel, if visible.
			center.setBounds(0, 0, dim.width - vsbSize.width, dim.height - hsbSize.height - inputMethodPanelSize.height);
			Dimension d = center.size();
			hsb.setBounds(0, d.height, d.width, hsbSize.height);
			vsb.setBounds(d.width, 0, vsbSize.width, d.height);
			inputMethodPanel.setBounds(0, d.height+hsbSize.height, d.width+vsbSize.width, inputMethodPanelSize.height);

		// Counts come from the center's size less the margins: width 400, margin 8 and 7 pixels
		// per character give 56 columns.
		hVisible = (d.width - leftMargin) / pixelsPerChar;
		vVisible = (d.height - topMargin) / pixelsPerLine;
		// Horizontal paging moves half a page and vertical a full page; each is set only when it
		// is at least 1.
		if (hVisible / 2 >= 1) {
			hsb.setPageIncrement(hVisible / 2);
		}
		if (vVisible >= 1) {
			vsb.setPageIncrement(vVisible);
		}
		adjustBars();
		super.layout();
	}


	public void scrollViewport(int newLeft, int newTop) {
		scrollViewport(newLeft, newTop, true);
	}

	public void scrollViewport(int newLeft, int newTop, boolean updateSB) {
		boolean doit = false;

		Dimension d = size();
		hVisible = (d.width - leftMargin - vBarWidth) / pixelsPerChar;
		vVisible = (d.height - topMargin - hBarHeight) / pixelsPerLine;
		int nl = newLeft / pixelsPerChar;
		int nt = newTop / pixelsPerLine;
		if (hValue != nl) {
			hValue = nl;
			if (updateSB) {
				hsb.setValue(nl);
			}
		}
		if (vValue != nt) {
			vValue = nt;
			if (updateSB) {
				vsb.setValue(nt);
			}
		}
		adjustBars(updateSB);
	}

	void adjustBars() {
		adjustBars(true);
	}

	void adjustBars(boolean updateSB) {
		if (vValue > vHeight) {
			vValue = vHeight;
		}
		if (hValue > hWidth) {
			hValue = hWidth;
		}
		if (vBarWidth == 0) vBarWidth = vsb.size().width;
		if (hBarHeight == 0) hBarHeight = hsb.size().height;

		// Without a scrollbar update only the values above are adjusted.
		if (!updateSB) return;

		// A bar is on only when something fits and the content exceeds it: 40 visible lines of 120
		// give setValues(vValue, 40, 0, 120), while 30 lines hide it.
		if ((vVisible > 0) && (vHeight > vVisible)) {
			vbarOn();
		} else {
			vbarOff();
		}

		if ((hVisible > 0) && (hWidth > hVisible)) {
			hbarOn();
		} else {
			hbarOff();
		}

		if (vbar) {
			int v = vVisible;
			v = (v <= 1) ? 1 : v;
			int vMax = vHeight;
			vMax = (vMax <= 1) ? 1 : vMax;
			vsb.setValues(vValue, v, 0, vMax);
		}
		if (hbar) {
			int h = hVisible;
			h = (h <= 1) ? 1 : h;
			int hMax = hWidth;
			hMax = (hMax <= 1) ? 1 : hMax;
			hsb.setValues(hValue, h, 0, hMax);
		}
	}

	void vbarOff() {
		vsb.userHide();
		vbar = false;
	}
	void vbarOn() {
		vbar = true;
		if (vBarWidth == 0)
			vBarWidth = vsb.size().width;
			vsb.userShow();
	}

	void hbarOff() {
		hsb.userHide();
		hbar = false;
	}
	void hbarOn() {
		hbar = true;
		if (hBarHeight == 0)
			hBarHeight = hsb.size().height;
		hsb.userShow();
	}

	public void setScrollbarInactiveColor(Color c) {
		vsb.setInactiveColor(c);
	}

	public void setScrollbarActiveColor(Color activeColor) {
		vsb.setActiveColor(activeColor);
	}

	public void setBackground(Color c) {
		if (center != null) {
			center.setBackground(c);
		}
	}

	public void validate() {
		super.validate();
		if (center != null) {
			center.validate();
		}
		if (hsb != null) {
			hsb.validate();
		}
		if (vsb != null) {
			vsb.validate();
		}
	}

	/**
	 * Returns true once focus is passed on to the center.
	 */
	public boolean gotFocus(Event e, Object obj) {
		if(center != null) {
			center.requestFocus();
			return true;
		}
		return false;
	}
}
