/*
 * Contract for reporting a character's column width and whether it is wide.
 */
package sun.jws.pce;

interface ColumnCalculator {
	int	 charColumnWidth(char c);
	boolean isWideChar(char c);
}
