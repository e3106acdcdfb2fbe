package sun.jws.html;

import sun.jws.util.DebugImpl;

/** this class holds the state of the layout mechanism on a per Paragraph basis. */
class ParagraphLayoutState implements Cloneable {

	/** the index of this item in the layoutItems vector. */
	protected int layoutItemIndex;

	/** the layout item that is next in the list to be added to the paragraph. */
	protected TagView layoutItem;

	/**
	 * a character offset in a layoutitem, if that item is a long string
	 * that has been broken up over rows.
	 */
	protected int layoutItemOffset;

	/** the index of the row that is currently getting worked on. */
	protected int rowIndex;

	/** the row that is currently getting worked on. */
	protected Row row;

	/** the rowItemIndex of an item in the row that was next to be processed. */
	protected int rowItemIndex;

	/** the item in the row that was next to be processed. */
	protected RowItem rowItem;

	/** constructor. starts at the beginning of a new paragraph. */
	protected ParagraphLayoutState() {
		// A new state starts with nothing chosen; reset marks that with -1 indices and null items.
		reset();
	}

	/** copy constructor. */
	protected ParagraphLayoutState(ParagraphLayoutState other) {
		copyFrom(other);
	}

	/** make a short string representation of this object. */
	public String toString() {
		return new StringBuffer("ParagraphLayoutState[")
			.append("layoutItem:")
			.append(layoutItemIndex)
			.append(" layoutItemOffset:")
			.append(layoutItemOffset)
			.append(" row:")
			.append(rowIndex)
			.append(" rowItem:")
			.append(rowItemIndex)
			.append("]")
			.toString();
	}

	/** print this state on the debugging stream. */
	public void print(DebugImpl debug) {
		debug.println("ParagraphLayoutState:");
		debug.indent();
		debug.println(
				new StringBuffer("layoutItem:")
				.append(layoutItemIndex)
				.append(": ")
				.append(layoutItem)
				.toString()
		);
		debug.println(
				new StringBuffer(" layoutItemOffset:")
				.append(layoutItemOffset)
				.append(" [len = ")
				.append(layoutItem != null? (new StringBuffer("").append(layoutItem.getLength())).toString() : "?")
				.append("]")
				.toString()
		);
		debug.println(
				new StringBuffer(" row:")
				.append(rowIndex)
				.append(": ")
				.append(row)
				.toString()
		);
		debug.println(
				new StringBuffer(" rowItem:")
				.append(rowItemIndex)
				.append(": ")
				.append(rowItem)
				.toString()
		);
		debug.unindent();
	}

	/** set the values of this object to the values in another paragraph layout state object. */
	protected void copyFrom(ParagraphLayoutState other) {
		// Only references are copied, so both states share the same TagView, Row and RowItem
		// objects.
		this.layoutItemIndex = other.layoutItemIndex;
		this.layoutItem = other.layoutItem;
		this.layoutItemOffset = other.layoutItemOffset;
		this.rowIndex = other.rowIndex;
		this.row = other.row;
		this.rowItemIndex = other.rowItemIndex;
		this.rowItem = other.rowItem;
	}

	/** return a clone of this object. */
	public Object clone() {
		// Built through the copy constructor rather than Object.clone, so no
		// CloneNotSupportedException can occur.
		return new ParagraphLayoutState(this);
	}

	/** reset the state variables to the starting point of a new paragraph. */
	protected void reset() {
		// An index of -1 means no layout item, row or row item has been chosen yet.
		layoutItemIndex = -1;
		layoutItem = null;
		layoutItemOffset = 0;
		rowIndex = -1;
		row = null;
		rowItemIndex = -1;
		rowItem = null;
	}

	/** two states are equal if they point at the same row item index. */
	protected boolean equals(ParagraphLayoutState other) {
		// Only rowItemIndex is compared; layout item, offset and row are ignored. This overloads
		// equals rather than overriding equals(Object), so collections never call it.
		if (rowItemIndex != other.rowItemIndex) return false;
		return true;
	}

}
