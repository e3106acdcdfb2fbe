package sun.jws.html;

import java.awt.Dimension;
import java.awt.Graphics;

abstract class RectangleView extends FlowView {
	protected int hspace;
	protected int vspace;
	protected int rwidth;
	protected int rheight;
	protected TextStyle style = new TextStyle();

	public RectangleView() {
	}

	/**
	 * Call super, then read the size and spacing attributes of the tag.
	 */
	public void initialize() {
		super.initialize();

		// Each attribute missing or not a base-10 integer falls back to 0, so sizes never fail to
		// initialize.
		String sWidth = (String) tag.attributes.get("WIDTH");
		String sHeight = (String) tag.attributes.get("HEIGHT");
		String sHSpace = (String) tag.attributes.get("HSPACE");
		String sVSpace = (String) tag.attributes.get("VSPACE");
		if (sWidth != null) {
			try {
				rwidth = Integer.parseInt(sWidth, 10);
			} catch (NumberFormatException nfe) {
				rwidth = 0;
			}
		} else
			rwidth = 0;

		if (sHeight != null) {
			try {
				rheight = Integer.parseInt(sHeight, 10);
			} catch (NumberFormatException nfe) {
				rheight = 0;
			}
		} else
			rheight = 0;

		if (sHSpace != null) {
			try {
				hspace = Integer.parseInt(sHSpace, 10);
			} catch (NumberFormatException nfe) {
				hspace = 0;
			}
		} else
			hspace = 0;

		if (sVSpace != null) {
			try {
				vspace = Integer.parseInt(sVSpace, 10);
			} catch (NumberFormatException nfe) {
				vspace = 0;
			}
		} else
			vspace = 0;
	}

	/** return true, the rectangle is a layout item */
	public boolean isLayoutItem() {
		return true;
	}

	/**
	 * get the minimum width for this rectangle we adjust the default behavior
	 * to account for space on the left and right of the rectangle.
	 */
	public int getMinimumWidth(Graphics g) {
		// Horizontal space is added on both sides; e.g. HSPACE=5, WIDTH=100 gives 110.
		return (2 * hspace + rwidth);
	}

	public int getPreferredWidth(Graphics g) {
		return (2 * hspace + rwidth);
	}

	/**
	 * get the minimum height for this rectangle we adjust the default behavior
	 * to account for space above and below the rectangle.
	 */
	public int getMinimumHeightForWidth(int width, Graphics g) {
		// The width argument is ignored; height is fixed at rheight plus vspace above and below.
		return (2 * vspace + rheight);
	}

	/**
	 * Set the desired size; does nothing unless no work has been done yet.
	 */
	public void setSize(Dimension newSize, Graphics g) {
		// Once layout work has started the size is frozen and later requests are ignored.
		if (workDone != 0)
			return;
		super.setSize(newSize, g);
	}

	/**
	 * get layout segment: fails when there is no tag or no attributes,
	 * otherwise defers to super.
	 */
	public boolean getLayoutSegment(int startIndex, boolean startOfLine,
			int lineWidth, LayoutConstraints c) {
		if (tag == null || tag.attributes == null)
			return false;

		if (!super.getLayoutSegment(startIndex, startOfLine, lineWidth, c))
			return false;
		return true;
	}

	/**
	 * get the vertical baseline for this view, based on the ALIGN attribute.
	 */
	public int getVBaseline(int selfHeight, int textAscent, Graphics g) {
		// The default is the bottom pixel row, used both for missing ALIGN and for unrecognised
		// values.
		int vbaseline = selfHeight - 1;
		String alignment = (String) tag.attributes.get("ALIGN");
		if (alignment == null)
			alignment = "BOTTOM";

		if (alignment.equalsIgnoreCase("TOP"))
			vbaseline = textAscent;
		else if ((alignment.equalsIgnoreCase("MIDDLE"))
				|| (alignment.equalsIgnoreCase("CENTER")))
			vbaseline = (textAscent + selfHeight) / 2;
		else if (alignment.equalsIgnoreCase("BOTTOM"))
			vbaseline = selfHeight - 1;
		else if (alignment.equalsIgnoreCase("TEXTTOP"))
			vbaseline = textAscent;
		return vbaseline;
	}

	private static final String[] appears = new String[] { "text", "pre.content",
			"p.content", };

	/**
	 * The level argument is ignored; the same list is returned for every level.
	 */
	protected String[] getCanAppearInStrings(int l) {
		return appears;
	}
}
