package sun.jws.util;

/**
 * Builds a bad-character skip table indexed by byte value, so only the low byte of each char
 * counts.
 */
public class BoyerMoore {

    private String pat;
    private int patLen;

    public int skip[]; 
    public int skip2;

    /**
     * Marks the last pattern byte so a search can tell a full last-char match from an ordinary
     * shift.
     */
    public static final int LARGE = 1073741824;    // bigger than any delta

    private final static int deltaSize = 256;  // one slot per byte value


    public BoyerMoore(String pattern) {
	pat = pattern;
	patLen = pat.length();

	skip = new int[ deltaSize];
	skip2 = 0;

	int i;

	for (i = 0; i < deltaSize; i++) {
	    skip[i] = patLen;
	}

        for (i = 0; i < patLen; i++) {
	    // Casting to byte gives -128..127; adding 128 maps it to 0..255. Later positions overwrite
	    // earlier ones, so a repeated byte keeps its smallest shift; for "abca" the entry for 'a'
	    // is 0.
	    skip[(byte) pat.charAt(i) + 128] = patLen-1-i;
	}


	// special handling of last char in pattern

	byte lastByte = (byte) pat.charAt( patLen-1);

	// cannot use the default for this one

	skip[ lastByte + 128] = LARGE; 

	// use default for other patterns that
	// have lastByte somewhere else in the pattern
	// this is ok since the default will never be larger
	// than the use above - here is the code for that:

	skip2 = patLen;

	// Finds the last earlier copy of the final byte; for "abca", skip2 becomes 3. With no earlier
	// copy it stays patLen.
	for (i = patLen-2; i >= 0; i--) {
	    if (pat.charAt(i) == lastByte) {
		skip2 = patLen-1-i;
		break;
	    }
	}

    } // end of constructor 

    public int getPatternLen() {
	return patLen;
    }

    public char charAt(int index) {
	return pat.charAt(index);
    }

    public int getDelta(char ch)  {
	// Uses the same byte folding as the constructor, so chars that share a low byte share a delta.
	return skip[(byte) ch + 128];
    }
}
