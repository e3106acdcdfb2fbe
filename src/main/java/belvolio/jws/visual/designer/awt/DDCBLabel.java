package belvolio.jws.visual.designer.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Label;

/**
 * White label whose size queries never report less than the stored width, and report the stored
 * height when the real height is 0.
 */
class DDCBLabel extends Label {

	private int width = 100;	// default
	private int height = 30;	// default

	DDCBLabel() {
		// Label (super) constructor sets text to default (empty string)
		setBackground(Color.white);
	}

	//  pass in width and height so that when they call preferredSize(), it will return width and height that we want.
	DDCBLabel(int wd, int ht) {
		this();
		width = wd;
		height = ht;
	}

	/**
	 * Only records the floor values used below. It does not call super, so the component is not
	 * resized.
	 */
	public void setSize(int wd, int ht) {
		width = wd;
		height = ht;
	}

	public Dimension size() {
		Dimension sz = super.size();
		if ( sz.width < width ) sz.width = width;
		if ( sz.height == 0 ) sz.height = height;
		return sz;
	}

	public Dimension preferredSize() {
		Dimension sz = super.preferredSize();
		if ( sz.width < width ) sz.width = width;
		if ( sz.height == 0 ) sz.height = height;
		return sz;
	}

	public Dimension minimumSize() {
		Dimension sz = super.minimumSize();
		if ( sz.width < width ) sz.width = width;
		if ( sz.height == 0 ) sz.height = height;
		return sz;
	}
}
