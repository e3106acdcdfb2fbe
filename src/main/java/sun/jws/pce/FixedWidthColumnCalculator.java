package sun.jws.pce;

/* A fixed-width font system, so each char has the same width and takes
 1 column in display */
class FixedWidthColumnCalculator implements ColumnCalculator {
    /**
     * Every char counts as one column here, whatever its code.
     */
    public int charColumnWidth(char ch) {
        return 1;
    }
    /**
     * No char is wide in a fixed-width system, so this is always false.
     */
    public boolean isWideChar(char ch) {
        return false;
    }
}
