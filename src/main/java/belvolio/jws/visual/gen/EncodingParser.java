package belvolio.jws.visual.gen;

/**
 * Reads the first lines of a description file to get its version number and encoding.
 */
class EncodingParser {
	StringBuffer carr;
	int start;
	Object	verno;
	String	encString;
	StringBuffer refString;

	public final static char NEWLINE = '\n';
	public final static char RETURN  = '\r';
	public final static char SLASH   = '/';
	public final static char SPACE   = ' ';

	public EncodingParser(StringBuffer c) {
		carr = c;
		start = 0;
	}

	// Little parser to look at head of description files for encoding string
	//
	// Extracts first iter lines from input string.
	//
	// First line of description file is of the form:
	// {GUI, PALETTE} DESCRIPTION VERSION n.n 
	//
	// Next line has Encoding spec.
	//
	// Return value is:
	// 		-2 if the input ends before iter lines were read;
	//	     1 if a checked line does not match;
	//	     0 otherwise.
	//
	public int parse(int iter) {
		refString = new StringBuffer();
		boolean dup = false;
		int lineno = 1;
		int res;

		while (start < carr.length()) {
			char ch = carr.charAt(start++);
			if (Character.isWhitespace(ch)) {
				// CR LF counts as one line end. Any other whitespace run collapses to a single
				// space, so "GUI  DESCRIPTION" still matches.
				if (ch == RETURN && carr.charAt(start) == NEWLINE) {
					start++;
					res = cmp(lineno++);
					// Stops at the first mismatch or after iter lines. With iter 2, line 1 is
					// checked and parsing goes on, then line 2's result is returned.
					if (res > 0 || iter-1 == 0) {
						return res;
					}
					iter--;
					refString = new StringBuffer();
				}
				else if (ch == NEWLINE) {
					res = cmp(lineno++);
					if (res > 0 || iter-1 == 0) {
						return res;
					}
					iter--;
					refString = new StringBuffer();
				}
				else if (!dup) {
					refString.append(SPACE);
					dup = true;
				}
			}
			else {
				dup = false;
				refString.append(ch);
			}
		}
		// end of carr. nothing much found.
		return -2; // Unformatted message found
	}

	public Object getVersionNumber() {
		return verno;
	}

	public String getEncoding() {
		return encString;
	}

	// Match string with refString.
	//
	//	lineno: 1 -> header string
	//		 2 -> Encoding string
	//		 * -> no checking
	//
	private int cmp(int lineno) {
		if (lineno == 1) {
			String l10 = "GUI DESCRIPTION VERSION ";
			String l11 = "PALETTE DESCRIPTION VERSION ";
			int len = l10.length();
			int idx = refString.toString().indexOf(l10);
			if (idx < 0) {
				len = l11.length();
				idx = refString.toString().indexOf(l11);
				if (idx < 0) {
					return 1 ; // wrong line
				}
			}
			// The version is the rest of the line after the prefix. "GUI DESCRIPTION VERSION 3"
			// gives Integer 3, and "2.5" gives Float 2.5. Text that is neither throws
			// NumberFormatException from Float.
			char verChar[] = new char[refString.length()-len-idx];
			refString.getChars(len+idx, refString.length(), verChar, 0);
			try {
				verno = new Integer(new String(verChar));
			} 
			catch (NumberFormatException e) {
				verno = new Float(new String(verChar));
			}
			return 0;
		}
		else if (lineno == 2) {
			String l1 = "Encoding=";
			int len = l1.length();
			int idx = refString.toString().indexOf(l1);
			if (idx < 0) return 1;
			// The encoding is everything after "Encoding=", so "Encoding=X" gives "X".
			char encChar[] = new char[refString.length()-len-idx];
			refString.getChars(len+idx, refString.length(), encChar, 0);
			encString = new String(encChar);
		}
		// Lines after the second always count as a match.
		return 0;
	}
}
