package sun.jws.html;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

class GuessEncoding {

    int idx;
    byte[] buf;
    int len;
    final static int MAX_SIZE  = 4096;
    final static int BLOCK_SIZE = 1024;
    String enc;
    static Hashtable encTable = null;

    /**
     * The stream must support mark/reset; up to MAX_SIZE bytes are scanned and the stream is reset
     * afterwards so reading starts again from the beginning.
     */
    public GuessEncoding(InputStream is) throws IOException {

	if (encTable == null)
	    initTable();


	// mark current location in stream
        is.mark(MAX_SIZE);

	// create our input buffer of 4K
	len = 0;
	buf = new byte[MAX_SIZE];

	int start_idx = 0;
	int buf_size = BLOCK_SIZE;

        try{ 
	// start reading tags till body encountered
	for (;;) {

	    // read some more input
	    /** management of our buffer is not perfect,
	      * but hopefully good enough
	      */
	    int inc_len = is.read(buf, start_idx, BLOCK_SIZE);

	    // update the current length
	    len += inc_len;

	    // start index is always 0
	    idx = 0;

	    // searching for tags.
	    char ch;
	    // The scan always runs to MAX_SIZE rather than len, so it can read zero bytes past the
	    // data.
	    while (idx < MAX_SIZE) {

		// make ch be the current index
		ch = (char)buf[idx++];

		if (ch == '>') {
		    ch = (char)buf[idx++];
		}

		if (ch != '<')
		    continue;
	
		// skip comments
		ch = (char)buf[idx];
		if (ch == '!') {
			skipComment();
			continue;
		}

		// this is a tag of the form < tag
		// skip the blanks
		skipBlanks();

		// get tags
		String tagName;
		// End tags are skipped.
		if (ch == '/') {
			idx++;
			tagName = getToken();
			continue;
		} else {
			tagName = getToken();
                }

		// a meta tag may carry the encoding
		if (tagName.indexOf("meta") >= 0) {
		    enc = searchEncoding();
		    if (enc != null) {
			break;
		    }
		} else if (tagName.indexOf("body") >= 0 ||
		           tagName.equals("p")) {
		     break;
		}
	    }

	    // encoding not found in a full block
	    if (enc == null && inc_len >= BLOCK_SIZE) {
		start_idx += BLOCK_SIZE;
		buf_size += BLOCK_SIZE;
		if (buf_size <= MAX_SIZE)
		    continue;
	    }
	    break;
	}
        } catch (NullPointerException e){
	/* in case the stream is not an HTML document, or if it
	 * is binary data then the above parsing will generate NPE.
	 * in such cases we return null encoding.
	 */
        } catch (ArrayIndexOutOfBoundsException e) {
	// a '<' or '>' in the last byte of a full buffer: no encoding found
        }

	// reset stream to before so that app can reuse
	// stream from beginning to EOF.
	is.reset();

    }

    /**
     * Returns null when the found name isn't in the alias table; lookup is case sensitive and the
     * parsed name is lowercase.
     */
    public String returnGuessedEncoding() {
	if (enc == null)
		return enc;
	return (String) encTable.get(enc);
    }

    // search the encoding name in the Meta tag
    private String searchEncoding() {
	char ch;
	String st;

	String ctype = "content-type";
	String cset = "charset";

	skipBlanks();
        try {

	    while (idx < len) {

		skipBlanks();

		st = getToken();
		if (!st.equals("http"))
		    return null;

		ch = (char)buf[idx++];
		if (ch != '-')
		    return null;

		st = getToken();
		if (!st.equals("equiv"))
		    return null;

		skipBlanks();

		// expect an '='
		ch = (char)buf[idx++];
		if (ch != '=')
		    return null;

		skipBlanks();

		// next token maybe within '"'s or not
		ch = (char)buf[idx++];
		if (ch == '"') {
			st = getString();
			idx++;
		} else {
			// Unquoted values are rebuilt as token, one separator, token, e.g. content-type.
			st = getToken() + ((char)buf[idx++]);
			st += getToken();
		}

		// we expect to get a content-type as next token
		if (!st.equals("content-type"))
			return null;

		skipBlanks();

		// we expect to get a content as next token
		st = getToken();
		if (!st.equals("content"))
			return null;

		skipBlanks();

		// expect an '='
		ch = (char)buf[idx++];
		if (ch != '=')
			return null;

		skipBlanks();

		// next token maybe within '"'s
		// or not
		ch = (char)buf[idx++];
		if (ch == '"') {
			st = getString();
		} else {
			st = getToken();
		}

		// a string containing "text/html" followed by charset?
		int typeidx = st.indexOf("text/html");
		int sepidx = st.indexOf(";");
		int csetidx = st.indexOf("charset");

		if (typeidx != -1 &&
		    sepidx != -1 &&
		    csetidx != -1 &&
		    csetidx >= sepidx &&
		    sepidx >= typeidx) {

		    // ok.. now we get the encoding
		    int eqidx = st.indexOf("=");
		    if (eqidx < 0)
			return null;
		    else {
			return st.substring(eqidx + 1);
		    }
		}
		break;
	    }
	} catch (ArrayIndexOutOfBoundsException e) {
	    return null;
	} catch (NullPointerException e) {
	    return null;
	}

	return null;
    }

    private void skipComment() {
        char cc;
        cc = (char)buf[idx];
	if (cc != '!')
		return;
	do {
	    if (idx >= len) {
		return;
	    }
	    cc = (char)buf[idx++];
	} while (cc != '>');
    }

    /**
     * Reads a lowercase run of letters and digits, growing by 256 as needed; returns null if the
     * first character is not one.
     */
    private String getToken() {
    	char ctag[];
	int tagIdx = 0;
	ctag = new char[128];
        char cc;

	do {
	    if (idx >= len) {
		return new String(ctag, 0, tagIdx);
	    }
	    cc = (char)buf[idx];
	    if (Character.isLetterOrDigit(cc)) {
		ctag[tagIdx++] = Character.toLowerCase(cc);
		if (tagIdx == ctag.length) {
		    char [] tc = new char[ctag.length + 256];
		    System.arraycopy(ctag, 0, tc, 0, ctag.length);
		    ctag = tc;
		}
		idx++;
	    } else if (tagIdx == 0) {
		return null;
	    } else {
		break;
	    }
	} while (true);
	return new String(ctag, 0, tagIdx);
    }

    /**
     * Reads lowercase up to the closing quote, without consuming it; empty gives null.
     */
    private String getString() {
    	char ctag[];
	int tagIdx = 0;
	ctag = new char[256];
	char cc;

	do {
	    if (idx >= len) {
		return new String(ctag, 0, tagIdx);
	    }
	    cc = (char)buf[idx];

	    if (cc == '"') {
		break;
	    }

	    ctag[tagIdx++] = Character.toLowerCase(cc);
	    if (tagIdx == ctag.length) {
		char [] tc = new char[ctag.length + 256];
		System.arraycopy(ctag, 0, tc, 0, ctag.length);
		ctag = tc;
	    }
	    idx++;
	} while (true);

	if (tagIdx == 0) {
	    return null;
	}
	return new String(ctag, 0, tagIdx);
    }

    private void skipBlanks() {
	while (idx < len) {
	    char ch = (char)buf[idx];
	    if (!Character.isWhitespace(ch)) {
		break;
	    }
	    idx++;
	}
    } /* skipBlanks() */

    private static void initTable() {
	encTable = new Hashtable();

	// Big5 aliases
	encTable.put("big5", "Big5");
	encTable.put("csbig5", "Big5");
	encTable.put("x-x-big5", "Big5");

	// GB2312 aliases
	encTable.put("chinese", "GB2312");
	encTable.put("csGB2312", "GB2312");
	encTable.put("csISO58GB231280", "GB2312");
	encTable.put("gb2312", "GB2312");
	encTable.put("GB_2312-80", "GB2312");
	encTable.put("iso-ir-58", "GB2312");

	// JIS aliases
	encTable.put("csISO2022JP", "JIS");
	encTable.put("iso-2022-jp", "JIS");

	// EUC JIS aliases
	encTable.put("csEUCPkdFmtJapanese", "EUCJIS");
	encTable.put("Extended_UNIX_Code_Packed_Format_for_Japanese", "EUCJIS");
	encTable.put("x-euc-jp", "EUCJIS");

	// SJIS aliases
	encTable.put("shift_jis", "SJIS");
	encTable.put("x-sjis", "SJIS");
	encTable.put("ms_Kanji", "SJIS");
	encTable.put("csShiftJIS", "SJIS");

	// KSC5601 aliases
	encTable.put("csKSC56011987", "KSC5601");
	encTable.put("korean", "KSC5601");
	encTable.put("ks_c_5601", "KSC5601");
	encTable.put("ks_c_5601-1987", "KSC5601");

	// 8859_1 aliases
	encTable.put("ANSI_X3.4-1968", "8859_1");
	encTable.put("ANSI_X3.4-1986", "8859_1");
	encTable.put("ascii", "8859_1");
	encTable.put("cp367", "8859_1");
	encTable.put("cp819", "8859_1");
	encTable.put("csASCII", "8859_1");
	encTable.put("IBM367", "8859_1");
	encTable.put("ibm819", "8859_1");
	encTable.put("iso8859-1", "8859_1");
	encTable.put("iso-8859-1", "8859_1");
	encTable.put("iso_8859-1:1987", "8859_1");
	encTable.put("iso-ir-6", "8859_1");
	encTable.put("iso-ir-100", "8859_1");
	encTable.put("ISO_646.irv:1991", "8859_1");
	encTable.put("ISO646-US", "8859_1");
	encTable.put("latin1", "8859_1");
	encTable.put("us", "8859_1");
	encTable.put("us-ascii", "8859_1");

	// 8859_2 aliases
	encTable.put("csISOLatin2", "8859_2");
	encTable.put("iso8859-2", "8859_2");
	encTable.put("iso-8859-2", "8859_2");
	encTable.put("iso_8859-2", "8859_2");
	encTable.put("iso_8859-2:1987", "8859_2");
	encTable.put("iso-ir-101", "8859_2");
	encTable.put("l2", "8859_2");
	encTable.put("latin2", "8859_2");

	// Cp1250 aliases
	encTable.put("windows-1250", "Cp1250");
	encTable.put("x-cp1250", "Cp1250");

	// Cp1251 aliases
	encTable.put("windows-1251", "Cp1251");
	encTable.put("x-cp1251", "Cp1251");

	// Cp737 aliases
	encTable.put("windows-1253", "Cp737");

	// Cp1254 aliases
	encTable.put("windows-1254", "Cp1254");

	// Cp1257 aliases
	encTable.put("windows-1257", "Cp1257");
    }
}
