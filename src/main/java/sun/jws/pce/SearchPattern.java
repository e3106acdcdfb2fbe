package sun.jws.pce;

  /**
   * This class implements a simple search algorithm, optionally ignoring case.
   */

public class SearchPattern {
	String  pattern, 
			rev_pattern, 
			pattern_upper,
			rev_pattern_upper;

	int	    matchedLen;
	boolean	ignoreCase, backward;

	void debug_println(Object s) {
		System.out.println(s);
	}

    /**
     * The reversed pattern is matched by walking the text from right to left.
     */
    public SearchPattern(String pat, boolean ignoreCase, boolean backward) {
		pattern = pat;

		// Keep reversed and upper-cased copies of the pattern for the
		// backward and case-insensitive searches.
		StringBuffer tmpBuf = new StringBuffer(pat);
		    rev_pattern = new String( tmpBuf.reverse() );
		pattern_upper       = pat.toUpperCase();
		rev_pattern_upper   = rev_pattern.toUpperCase();

		this.ignoreCase = ignoreCase;
		this.backward   = backward;
		matchedLen = pattern.length();
    }

  /**
   * search forward or backward until the pattern is found or the maximun number
   * of characters have been searched.
   * return -1 if not found.
   */
    public int search(TextLine t, int offset, int len) {
		char[]  text    = t.text;
		int     textLen = t.length;

		if ((matchedLen > textLen) || (len <= 0))
			return -1;

		if (backward)
	    	{ if (offset + 1 < matchedLen) return -1; }
		else
		    { if (offset + matchedLen > textLen) return -1; }

		int     i = 0;

		// Upper-case the line when ignoring case.
		char    matchText[] = new char[textLen];
		for (i = 0; i < textLen; i++) {
			matchText[i] = !ignoreCase ? text[i] : Character.toUpperCase(text[i]);
		}
 
		String  matchPattern;
		int     endi;

		if (backward) {
			matchPattern = (!ignoreCase ? rev_pattern : rev_pattern_upper);

			// Backward: end positions run down to no less than the pattern length minus one. For example, with offset 10,
			// len 5 and a pattern of length 3, the last character of a match can be anywhere from
			// 10 down to 8, and a match found there is reported at its start.
			endi = offset - len + matchedLen;
			endi = (endi < matchedLen - 1) ? matchedLen - 1 : endi;
			while (offset >= endi) {
				for (i = 0; i < matchedLen; i++) {
					if (matchText[offset-i] != matchPattern.charAt(i))
						break;
				}
				if (i >= matchedLen)
					return (offset - matchedLen + 1);

				offset--;
			}
			return -1;
		}

		// Forward search.
		matchPattern = (!ignoreCase ? pattern : pattern_upper);

		// Forward: a match must end by offset plus len plus the pattern length, and never past the
		// end of the line.
		endi = offset + len + matchedLen;
		endi = (endi > textLen) ? textLen : endi;
		while ((offset + matchedLen) <= endi) {
			for (i = 0; i < matchedLen; i++) {
				if (matchText[offset + i] != matchPattern.charAt(i))
					break;
			}
			if (i >= matchedLen)
				return offset;

			offset++;
    }

		return -1;
	}

    public int matched() { return matchedLen; }

    public boolean getIgnoreCase() { return ignoreCase; }
    public void setIgnoreCase(boolean ignoreCase) { this.ignoreCase = ignoreCase; }

    public boolean getBackward() { return backward; }
    public void setBackward(boolean backward) { this.backward = backward; }
}
