package sun.jws.pce;

import sun.jpro.i18n.I18N;

/* A non-fixed-width font system. Chars up to U+01FF take 1 column,
 newline and return take none; the rest take the width of their special
 range, or a configurable default width (2 unless set). */
class NonFixedWidthColumnCalculator implements ColumnCalculator {
    static final String defaultDisplayCharWidthProp = "jws.pce.defaultDisplayCharWidth";
    /**
     * Read once at class load; later property changes have no effect.
     */
    static int defaultDisplayCharWidth
	= I18N.getInt(defaultDisplayCharWidthProp, 2);

    /**
     * With a count of 0, specialRange stays null and findSpecialRange never reads it.
     */
    static int specialDisplayCharWidthRangeCount
	= I18N.getInt(SpecialDisplayCharWidthRange.specialDisplayCharWidthRangeProp+".count", 0);

    static SpecialDisplayCharWidthRange[] specialRange;
    
    static {
	// Not a huge number of special ranges, so let's do this the simplest way.
	if (specialDisplayCharWidthRangeCount>0) {
	    specialRange = new SpecialDisplayCharWidthRange[specialDisplayCharWidthRangeCount];
	    for (int i=0; i<specialDisplayCharWidthRangeCount; i++)
		specialRange[i] = new SpecialDisplayCharWidthRange(i);
	}
    }

    /** Return the column width for the char: 0 for control,
     1 for regular, otherwise the width of its special range or the default */
    public int charColumnWidth(char ch) {
	// Newline and return take no columns.
	if (ch=='\n' || ch=='\r')
	    return PCECharUtils.CONTROL_CHAR_WIDTH;
	else if (ch<=0x01ff)
	    return PCECharUtils.REGULAR_CHAR_WIDTH;
	else {
	    // Example: with no special ranges, U+4E00 takes the default of 2 columns.
	    int specialRangeIndex = findSpecialRange(ch);
	    int displayWidth;
	    if (specialRangeIndex<0)
		displayWidth = NonFixedWidthColumnCalculator.defaultDisplayCharWidth;
	    else
		displayWidth = specialRange[specialRangeIndex].getWidth();
	    return displayWidth;
	}
    }

    public boolean isWideChar(char ch) {
	// Wide means above U+01FF and outside every special range, however the default width is
	// configured.
	if (ch>0x01ff && findSpecialRange(ch)<0)
	    return true;
	else
	    return false;
    }

    /** Linear search over the special ranges; -1 if none contains ch. */
    int findSpecialRange(char ch) {
	// The first matching range wins if ranges overlap.
	for (int i=0; i<specialDisplayCharWidthRangeCount; i++)
	    if (specialRange[i].isWithinRange(ch)) return i;
	return -1;
    }

}
