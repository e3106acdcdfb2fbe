/*
 * Distinct integer codes 1 through 7 naming column lookups and adjustments for inserted or deleted
 * characters, newlines and lines.
 */
package sun.jws.pce;

interface ColumnAdjustments{
	public final static int FIND_CURRENT_COLUMN		= 1;
	public final static int FIND_END_OF_LINE		= 2;
	public final static int ADJUST_NEW_CHARACTER	= 3;
	public final static int ADJUST_NEWLINE			= 4;
	public final static int ADJUST_DELETE_CHARACTER	= 5;
	public final static int ADJUST_DELETE_NEWLINE	= 6;
	public final static int ADJUST_DELETE_LINE		= 7;
}
