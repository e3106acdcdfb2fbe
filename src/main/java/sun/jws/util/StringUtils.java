package sun.jws.util;

import java.util.Hashtable;

import sun.jpro.i18n.I18N;

public class StringUtils {

	/**
	 * Perform some simple tests on the routines in this class
	 */
	public static void main( String[] args ) {
		// Each case prints the string, pattern, expected and actual result with passed or FAILED.
		test( "",      "",     true );
		test( "a",     "a",    true );
		test( "ab",    "aa",   false );

		test( "a",     "?",    true );
		test( "ab",    "a?",   true );
		test( "ab",    "?b",   true );
		test( "ab",    "?c",   false );

		test( "a",     "*",    true );
		test( "ab",    "a*",   true );
		test( "ab",    "*b",   true );
		test( "abc",   "a*c",  true );
		test( "abc",   "*b",   false );
		test( "abc",   "b*",   false );

		// A trailing backslash with nothing after it never matches.
		test( "*",     "\\",   false );
		test( "\\",    "\\?",  false );
		test( "*",     "\\*",  true );
		test( "?",     "\\?",  true );

		test( "b",     "[abcde]",  true );
		test( "b",     "[a-z]",    true );
		test( "b",     "[ac-z]",   false );

		test( "b",     "[!ac-z]",  true );

		test( "-",     "[-]",      true );
		test( "-",     "[-z]",     true );
		test( "b",     "[-z]",     false );

		test( "b",     "[a-]",     false );
		test( "-",     "[a-]",     true );

		test( "a]b",   "?[\\]]?",  true );
		test( "a]b",   "?[!\\]]?",  false );

		// Needs backtracking: the first "bc" leaves no trailing d, so a later split must be tried.
		test( "abhbdbcbcd",  "a*bc*d",  true );
		test( "abhbdbccdbc", "a*bc*d",  false );
	}


	private static void test( String str, String pat, boolean expectedResult ) {
		boolean result = match( str, pat );
		String score;

		if( result == expectedResult ) {
			score = "passed";
		} else {
			score = "FAILED";
		}

		System.out.println( str + "\t" + pat + "\t" + expectedResult + "\t" + result + "\t" + score );
	}

	/**
	 * match: This routine does simple file-style pattern matching.
	 * i.e., * matches one or more characters, ? matches any single character,
	 * [....] indicates a choice of characters, [!...] indicates a choice of characters not,
	 * \ indicates the next character is literal.
	 */
	public static boolean match( String str, String pattern ) {

		// Throws NullPointerException if either argument is null.
		int patternLength = pattern.length();
		int strLength = str.length();
		char patternChars[] = new char[patternLength];
		char strChars[] = new char[strLength];

		pattern.getChars( 0, pattern.length(), patternChars, 0 );
		str.getChars( 0, str.length(), strChars, 0 );

		return gmatch( strChars, patternChars, 0, 0 );
	}



	/**
	 * gmatch: This is a recursive routine that performs simple file-style pattern
	 * matching.
	 * i.e., * matches one or more characters, ? matches any single character,
	 * [....] indicates a choice of characters, [!...] indicates a choice of characters not,
	 * \ indicates the next character is literal.
	 */
	static boolean gmatch( char[] strChars, char[] patternChars, int strIndex, int patternIndex ) {
		int  patternLength = patternChars.length;
		int  strLength = strChars.length;

		char c;
		char pc;

		for( ;; ) {
			// if at end of pattern, then at end of src strings means match
			if( patternIndex >= patternLength ) {
				if( strIndex == strLength ) {
					return true;
				} else {
					return false;
				}
			}

			// some tests require not being at the end of the target string
			if( strIndex >= strLength ) {
				return false;
			}


			c = strChars[strIndex];
			pc = patternChars[patternIndex];

			switch( pc ) {

				case '*':
					patternIndex++;
					// if end of pattern is *, rest will match

					while( patternIndex < patternLength && (pc = patternChars[patternIndex]) == '*' ) {
						// gobble up the subsequent stars
						patternIndex++;
					}

					if( patternIndex >= patternLength ) {
						return true;
					}

					// Try to match the remainder of the pattern with
					// increasing rests of the src string.
					while( strIndex < strLength ) {
						if( gmatch( strChars, patternChars, strIndex, patternIndex ) ) {
							return true;
						}
						strIndex++;
					}

					// no match, so return
					return false;

				case '?':
					// match any character
					return gmatch( strChars, patternChars, strIndex + 1, patternIndex + 1 );

				case '[': {
					boolean ok = false;
					boolean notFlag = false;
					char lc = 0;   /* previous character, initialized to avoid spurious diagnostic */

					patternIndex++;

					// Reads past the bracket without a bounds check; an unterminated class throws
					// ArrayIndexOutOfBoundsException.
					if( (pc = patternChars[patternIndex]) == '!' ) {
						// not flag in this range
						notFlag = true;
						patternIndex++;

						pc = patternChars[patternIndex];
					}


					do {
						// A dash is a range only after a literal and not just before the closing
						// bracket, so "[-z]" and "[a-]" treat it literally.
						if( pc == '-' && lc != 0 && patternChars[patternIndex + 1] != ']' ) {
							// it is a range flag, and previous thing was also a literal

							patternIndex++;
							pc = patternChars[patternIndex];

							if( pc == '\\' ) {
								// backslash quotes next character
								patternIndex++;

								pc = patternChars[patternIndex];
							}

							// For a negated class, one range or literal containing the character
							// rejects it at once.
							if( notFlag ) {
								if( c >= lc && c <= pc ) {
									// character is to be excluded
									return false;
								} else {
									// not excluded
									ok = true;
								}
							} else {
								if( lc <= c && c <= pc ) {
									// it is in the inclusive range
									ok = true;
								}
							}
						} else if( pc == '\\' ) {
							// backslash quotes next character

							patternIndex++;
							pc = patternChars[patternIndex];
						}


						// The range end, or the literal, becomes the previous character and is
						// also tested as a single character.
						lc = pc;

						if( notFlag ) {
							if( c == lc ) {
								return false;
							} else {
								ok = true;
							}
						} else {
							if( c == lc ) {
								ok = true;
							}
						}

						patternIndex++;
						pc = patternChars[patternIndex];
					} while( pc != ']' );

					if( ok == true ) {
						return gmatch( strChars, patternChars, strIndex + 1, patternIndex + 1 );
					} else {
						return false;
					}
				}

				case '\\':
					// backslash quotes the next character

					if( ++patternIndex >= patternLength ) {
						return false;
					}
					pc = patternChars[patternIndex];

					// fall through

				default:
					if( c != pc ) {
						return false;
					}
					break;
			}


			// move onto next character in pattern and target string

			strIndex++;
			patternIndex++;

		} // end for loop to examine pattern charts
	}


	/**
	 * Compare two strings (both can be null)
	 */
	public static boolean streq( String s1, String s2 ) {
		// A null string equals an empty string here, and two nulls are equal.
		if( s1 != null ) {
			if( s2 != null ) {
				if( s2.equals( s1 ) ) {
					return true;
				} else {
					return false;
				}
			} else {
				if( s1.length() > 0 ) {
					return false;
				} else {
					return true;
				}
			}
		} else {
			if( s2 != null ) {
				if( s2.length() > 0 ) {
					return false;
				} else {
					return true;
				}
			} else {
				return true;
			}
		}
	}


	/** Replace text delimited by % with values from table
              * Parameters are:
              *		in	The text to be translated
              *		table A hash table containing mapping 
              *
              */
        public static StringBuffer replaceFromTable( StringBuffer in, Hashtable table ) {
            // Throws NullPointerException if os.name is unset.
            String osname = I18N.getNonLocalizedString( "os.name" );
            boolean isWindows = osname.startsWith( "Windows" );
	    StringBuffer buf = new StringBuffer();
            int len = in.length();
            int index = -1;
            char c, prevChar = '\0';
            String substr;
							
            for( int i = 0; i < len; i++ ) {
	       c = in.charAt( i );
               // On Windows, a bare newline becomes CRLF; this is checked before '%', so newlines
               // inside a key are still emitted.
               if ( isWindows && c == '\n' && prevChar != '\r' ) {
	                buf.append( '\r' );
	                buf.append( c );
               } else if ( c == '%' ) {
                   // The first '%' opens a key; text up to the next '%' is the key and is not
                   // copied.
                   if( index == -1 ) {
                       index = i;
				
                   } else {
                       substr = in.toString().substring( index + 1, i );
                       substr = (String)table.get( substr );
                       // Unknown keys and "%%" with an empty key not in the table produce nothing;
                       // an unclosed '%' drops the rest of the text.
                       if( substr != null ) {
                           buf.append( substr );
                       }
                       index = -1;
                   }
               }
               else if ( index == -1 ) {
                   buf.append( c );
               }					
                      prevChar = c;
		}			
		return buf;
        }
	

    public static String stripQuotes( String str ) {
		if( str == null ) return str;
		int length = str.length();
		// Only a matching pair of surrounding quotes is removed; a single quote character is left
		// as is.
		if( length > 1 && str.charAt( 0 ) == '"' && str.charAt( length - 1 ) == '"' )
			return str.substring( 1, length -1 );
		return str;
    }
    
    public static String makeControlCharsVisible( String s ) {
        StringBuffer in = new StringBuffer( s );
        StringBuffer out = new StringBuffer();
        
        int len = s.length(); 
	    char c;
	    
        for( int i = 0; i < len; i++ ) {
	       c = in.charAt( i );
	       if ( c < 0x20 ) {
	           switch ( c ) {
                    case '\t':
                    case '\n':
                        out.append( c );
                        break;
                        
                    case '\r':
                        out.append( "\\r" );
                        break;
                        
                    case '\b':
                        out.append( "\\b" );
                        break;
                        
                    default:
                        out.append( "\\u00" );
                        out.append( Integer.toHexString( c >> 4 ) );
                        out.append( Integer.toHexString( c & 0x0f ) );
                        break;
	           }
	        }
	        else {
	            out.append( c );
	        }
	    }
	    
	    return out.toString();
    }
	
}
