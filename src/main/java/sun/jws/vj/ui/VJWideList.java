/*
 * A java.awt.List whose preferred and minimum widths are raised to at least 200 pixels, while
 * heights stay as the superclass computes them.
 */
package sun.jws.vj.ui;

import java.awt.Dimension;
import java.awt.List;

class VJWideList extends List {

    public VJWideList(int rows, boolean multisel)
    {
	super(rows, multisel);
    }

    public Dimension getPreferredSize()
    {
	Dimension	dim;

	dim = super.getPreferredSize();
	dim.width = (dim.width < 200) ? 200 : dim.width;
	return dim;
    }

    public Dimension getMinimumSize()
    {
	Dimension	dim;

	dim = super.getMinimumSize();
	dim.width = (dim.width < 200) ? 200 : dim.width;
	return dim;
    }

}
