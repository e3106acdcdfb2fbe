package sun.jws.awt;

/**
 * The IDE's column layout: the bean library's column layout, aligned to the
 * left unless told otherwise (0 left, 1 center, 2 right).
 */
public
class ColumnLayout extends com.sun.jpro.kfc.beans.layouts.ColumnLayout {
	public ColumnLayout() {
		// Left aligned, with gaps of 5 both ways.
		this(0, 5, 5);
	}

	/**
	 * Gaps of 5 both ways, with the given alignment.
	 */
	public ColumnLayout(int align) {
		this(align, 5, 5);
	}

	public ColumnLayout(int align, int hgap, int vgap) {
		super(align, hgap, vgap);
	}
}
