/*
 * Splits a string into tokens separated by any of a set of delimiter characters. It copies the
 * string into a char array and moves one cursor, currentPosition, forward through it.
 * hasMoreTokens and nextToken both skip leading delimiters first, and nextToken then scans up to
 * the next delimiter. countTokens repeats that scan on a local copy of the cursor, and the
 * Enumeration methods forward to the token methods.
 */
package sun.jws.util.jpt;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class StringTokenizer implements Enumeration {
    private int currentPosition;
    private int maxPosition;
    private char[] str;
    private char[] delimiters;
    /**
     * When true, delimiters are not skipped, so each delimiter comes back as its own one-character
     * token; for "a,b" with "," the tokens are "a", ",", "b".
     */
    private boolean retTokens;
    /**
     * Largest character in delimiters, which lets isDelimiter reject any higher character without
     * scanning the array.
     */
    private char maxDelimChar;
    public void foo() {}

    public StringTokenizer(String str, String delim, boolean returnTokens) {
    init(str, delim, returnTokens);
    }

    public StringTokenizer(String str, String delim) {
    init(str, delim, false);
    }

    public StringTokenizer(String str) {
    init(str, " \t\n\r", false);
    }


	/**
	 * Times tokenizing each of three sample strings 1000 times with the default whitespace
	 * delimiters and prints the token count and elapsed milliseconds.
	 */
	public static void
    main(String argv[]) {
		String testString[] = new String[3];
		int nIterations = 1000;
		int nTokens = 0;

		testString[0]="1   java/lang/Class.newInstance()Ljava/lang/Object;  java/awt/Toolkit.getDefaultToolkit()Ljava/awt/Toolkit;         687\n";
		testString[1]=" xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx";
		// Doubling twice leaves four copies of the original line.
		testString[1]= testString[1] + testString[1];
		testString[1]= testString[1] + testString[1];
		testString[2]= "x"	+ "                                       x                                       ";

		for (int j=0 ; j<testString.length ; j++) {
			String ts = testString[j];
			nTokens = 0;
			long startTime = System.currentTimeMillis();
			for (int i=0 ; i<nIterations ; i++) {
				StringTokenizer token = new StringTokenizer(ts);
				while (token.hasMoreTokens()) {
					token.nextToken();
					nTokens++;
				}
			}
			long endTime = System.currentTimeMillis();
			System.out.println(nTokens + " tokens scanned in " + (endTime-startTime) + "ms");
		}
	}

    private void init(String str, String delim, boolean returnTokens) {
	maxPosition = str.length();
	this.str = new char[maxPosition];
	str.getChars(0, maxPosition, this.str, 0);
	currentPosition = 0;
	setDelimiters(delim);
	retTokens = returnTokens;
    }

    /**
     * Test whether c is in the set of delimiters.
     */
	private final boolean
    isDelimiter(char c) {
		// With the default set the maximum is the space character, so letters and digits return
		// here at once; an empty set gives 0 and then nothing matches.
		if (c>maxDelimChar)
			return false;
		int n = delimiters.length;
		for (int i=0 ; i<n ; i++)
			if (c == delimiters[i])
				return true;
		return false;
    }
	
	private final void
	setDelimiters(String delim) {
		int n = delim.length();
		delimiters = new char[n];
		delim.getChars(0, n, delimiters, 0);
		char m = 0;
		for (int i=0 ; i<n ; i++) {
			char c = delimiters[i];
			if (m < c)
				m = c;
		}
		maxDelimChar = m;
	}

    private void
    skipDelimiters() { 
		if (!retTokens) {
			while ((currentPosition < maxPosition) && isDelimiter(str[currentPosition]))
				currentPosition++;
		}
    }

    public boolean
    hasMoreTokens() {
    skipDelimiters();
	if (currentPosition >= maxPosition)
	    return false;
	return true;
    }

    public String
    nextToken() { 
	skipDelimiters();

	// At the end of the text, and at once for an empty string, this throws instead of returning
	// null.
	if (currentPosition >= maxPosition) {
	    throw new NoSuchElementException();
	}


	int start = currentPosition;

	char m = maxDelimChar;
	while ((currentPosition < maxPosition) && !isDelimiter(str[currentPosition])) {
	    currentPosition++;
	}

	// Only reached when delimiters are returned, because the cursor then sits on a delimiter; that
	// single character becomes the token.
	if (start == currentPosition) {
	    currentPosition++;
	}

	return new String( str, start, currentPosition - start );
    }
	
    public String
    nextToken(String delim) {
    // The new set replaces the old one for every later call, not just this token.
    setDelimiters(delim);
    return nextToken();
    }

    public boolean
    hasMoreElements() {
	return hasMoreTokens();
    }

    public Object
    nextElement() {
	return nextToken();
    }

    public int
    countTokens() { 
	int count = 0;
	// Scans with a local cursor, so counting does not use up any tokens.
	int currpos = currentPosition;
	char m = maxDelimChar;

	while (currpos < maxPosition) {
	    if (!retTokens) {
		while ( currpos < maxPosition && isDelimiter(str[currpos])) {
		    currpos++;
		}
	    }
	    if (currpos >= maxPosition) {
		break;
	    }
	    int start = currpos;
	    while (currpos < maxPosition && !isDelimiter(str[currpos])) {
		currpos++;
	    }

	    if (start == currpos) {
		currpos++;
	    }

	    count++;
	}
	return count;
    }
}
