package sun.jws.html;

import sun.jws.util.DebugImpl;

/**
 * This is a bean class used to represent rows in TagView's rowVector.
 * You do not have to be a friend of TagView to get at the data fields, although that's
 * all it knows about these things.
 */

class Row {

	/** Identifier used in debug output. */
	public int debugID = DebugImpl.getNextID();

	/**
	 * The location of the row in TagView space coordinates.
	 */
	protected int x, y;

	/**
	 * The size of the row in TagView space coordinates.
	 */
	protected int width, height;

	/**
	 * vbaseline of row.
	 */
	protected int vbaseline;

	/**
	 * Index of the first item that belongs to the row.
	 */
	protected int firstItem = -1;

	/**
	 * Index of lastItem in row.
	 */
	protected int lastItem = -2;

	/**
	 * return a string representing this row.
	 */
	public String toString() {
		// This result is discarded; only the returned buffer matters.
		getClass().toString();
		return new StringBuffer("").append(debugID).append(" Row[").append(x).append(",").append(y).append(",")
				.append(width).append("x").append(height).append(",vbase=")
				.append(vbaseline).append(",first=").append(firstItem).append(
						",last=").append(lastItem).append("]").toString();
	}
}
