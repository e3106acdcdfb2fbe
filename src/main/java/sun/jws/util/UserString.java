package sun.jws.util;

public class UserString {
    protected String str;

    public UserString(String value) {
	str = value;
    }
    
/**
 * Case-insensitive search tries the upper-cased forms first and the lower-cased forms only if that
 * fails, since case mapping is not symmetric for every character.
 */
public int indexOf(boolean ignoreCase, String findString){
		int startOffset=0;
		if((str == null) || (findString == null))
			return -1;
		if(ignoreCase){
			String uStr = str.toUpperCase();
			String uFindString = findString.toUpperCase();
			startOffset = uStr.indexOf(uFindString);
			if(startOffset == -1){
				String lStr = str.toLowerCase();
				String lFindString = findString.toLowerCase();
				startOffset = lStr.indexOf(lFindString);
			}	
		}
		else{
			startOffset = str.indexOf(findString);	
		}
		return startOffset;
}
/**
 * Same upper-then-lower fallback as indexOf, searching from the end.
 */
public int lastIndexOf(boolean ignoreCase, String findString){
		int startOffset=0;
		if((str == null) || (findString == null))
			return -1;
		if(ignoreCase){
			String uStr = str.toUpperCase();
			String uFindString = findString.toUpperCase();
			startOffset = uStr.lastIndexOf(uFindString);
			if(startOffset == -1){
				String lStr = str.toLowerCase();
				String lFindString = findString.toLowerCase();
				startOffset = lStr.lastIndexOf(lFindString);
			}	
		}
		else{
			startOffset = str.lastIndexOf(findString);	
		}
		return startOffset;
}

    /**
     * Returns the BoyerMoore string match index.
     * 
     * @param bm	BoyerMoore object to store match information
     *                  See BoyerMoore class
     *                  
     * @return Index of the first occurrence of pattern in string.
     *            Returns the index within this string of the first occurrence
     *            of the pattern.  Returns -1 if the pattern is not found
     *            in this string.  Returns 0 if the pattern is empty.
     * 
     */
    public int indexOf(BoyerMoore bm) {     
        int strLen = str.length();
        int patLen = bm.getPatternLen();
        byte[] byteStr = new byte[strLen];

        // Copies all strLen chars into byteStr.
        str.getBytes(0, strLen, byteStr, 0);

        if (patLen > strLen) return -1;
        if (patLen == 0) return 0;
        int i = patLen - 1;

        while (true) {
			// Java bytes range -128..127, so adding 128 yields a skip table index of 0..255.
			int Ix = 128 + byteStr[i]; // java bytes start at -ve 0x80
			int skipAmt = bm.skip[Ix];
			i += skipAmt;

            // A position at or past strLen is either a real overrun or a marked hit carrying the
            // 1073741824 offset.
            if (i >= strLen) {
                // Skips of 1073741824 and more mark a hit on the last char
                // of the pattern; anything smaller ran off the end.
                if (i < 1073741824) return -1;  // Not found
                i -= 1073741824;
                // Made it here, we have a match on the last char of pattern. Let's
                // see if backwards we match the rest of the pattern.
                int limit = patLen - 1;  // patLen - 1 for java char bug
                // ix is where the candidate match starts; the loop compares every pattern char but
                // the last.
                int ix = i - limit;
                int j;
                for (j = 0; j < limit; j++){
                    if (bm.charAt(j) != byteStr[ix + j]) break;
                }
                if (j == limit) {
                    return ix;
                }
                // skip2 sets how far to move on after a failed match at this position.
                i += bm.skip2;
                if (i >= strLen) return -1;
            }
        }
    }
}
