/*
 * Caches, per line, what scanForComments finds about block-comment delimiters: whether an opener
 * or closer appears, and which came last. String literals are skipped and a line comment ends the
 * scan. Each rescan clears fullCommentValid, leaving fullComment to be recomputed elsewhere.
 */
package sun.jws.pce;

class Comment
{
	boolean	scanned;
	boolean	containsBeg;
	boolean	containsEnd;
	boolean	startsCom;
	boolean	endsCom;
	boolean	fullCommentValid;
	boolean	fullComment;

	protected void debug_println(Object s) 
	{
		System.out.println(s);
	}

	void scanForComments(char buf[],int len)
	{
	int	i,part;
	char	c0,c1;

		// Lines of zero or one character cannot hold a two-character delimiter, so every flag is
		// cleared.
		if (len > 1) {
			containsBeg	= false;
			containsEnd	= false;
			startsCom	= false;
			endsCom		= false;
			part		= 0;
			c1			= buf[0];
l2:
			for(i = 1; i < len;) {
				// After an opening quote, this skips to the closing quote while honouring
				// backslash escapes, so delimiters inside strings are ignored. An unterminated
				// string, or one closing at the last character, ends the scan.
				if (c1 == '"') {
					boolean	esc;
					esc = false;
					while (i < len) {
							if (esc) {
								esc = false;
								i++;
								continue;
							}
							if (!esc && buf[i] == '\\') esc = true;
							if (!esc && buf[i] == '"') break;
							i++;
					}
					if (i >= len - 1) break l2;
					i++;
				} 
				c0 = c1;
				c1 = buf[i];
				if ((c0 == '/')&&(c1 == '/')) {
					break;
				} else	
				if ((c0 == '/')&&(c1 == '*')) {
					containsBeg = true;
					part = 1;
				} else 
				if ((c0 == '*')&&(c1 == '/')&&((i<=1)||(buf[i-2] != '/'))) {
					containsEnd = true;
					part = 2;
				}

				i++;
			}
			if (part == 1) {
				startsCom = true;
				endsCom	  = false;
			} else if (part == 2) {
				startsCom = false;
				endsCom	  = true;
			}
		}
		else {
			containsBeg = false;
			containsEnd = false;
			startsCom	= false;
			endsCom		= false;
		}
		scanned = true;
		fullCommentValid = false;
	}

	void dump(int ln)
	{
		debug_println("Comment "+ln+":"+" "+scanned+" "+containsBeg+" "+containsEnd+" "+startsCom+" "+endsCom+" "+fullCommentValid+" "+fullComment);
	}

}
