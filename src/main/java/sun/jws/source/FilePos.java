package sun.jws.source;

/** 
 * This is the class used to describe a location in a file. It used to show the
 * position of a mark or some breakpoint. It is similar to an (line,column)
 * pair but it has other bits than could have been overloaded onto the column
 * information. This class is easy to make more complex if necessary.
 *
 */

public class FilePos {
	public boolean normal;
	public int line;// line which is being described
	public int column;
	public int offset;
	public int lpos;
	/**
	 * A new position is normal, at line 0 with offset 0.
	 */
	public FilePos() {
		zero();
	}
	/**
	 * column and lpos stay 0 here.
	 */
	public FilePos(int lineno,int off) {
		line = lineno;
		offset = off;
		normal = true;
	}
	public void zero() {
		normal = true;
		line = 0;
		column = 0;
		offset = 0;
		lpos = 0;
	}
	/**
	 * Compares only line and offset; column, lpos and normal are ignored.
	 */
	public boolean isEqual(FilePos x) {
		if ((line == x.line) && (offset == x.offset)) {
			return true;
		}
		return false;
	}
	/**
	 * Marks the position abnormal, keeps cnt in lpos and resets offset; line and column are kept.
	 */
	public void zap(int cnt) {
		normal = false;
		lpos = cnt;
		offset = 0;
	}
	public void copy(FilePos x) {
		normal = x.normal;
		line = x.line;
		column = x.column;
		offset = x.offset;
		lpos = x.lpos;
	}
}
