package sun.jws.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import sun.io.MalformedInputException;
import sun.jpro.i18n.I18N;

/**
 * Scans HTML from source and reports it through the abstract callbacks: text to flush, tags to
 * tag, comments to comment, malformed input to errorString. The raw text of the construct being
 * scanned is kept in buffer so that an error can report exactly what was read.
 */
public abstract class HTMLParser {
    static final char EOF = (char)-1;
    protected Reader source;
    int             readOffset;
    ScanBuffer      buffer;
    ScanBuffer      escapeBuffer;
    ScanBuffer      documentSource;
    boolean         shouldCacheSource;  // keep a copy of the document source
    Hashtable       entities;

    /**
     * The stream is decoded with the platform default charset.
     */
    public HTMLParser(InputStream src) {
	source = new MyBufferedReader(new InputStreamReader(src));
	init();
    }

    public HTMLParser(Reader src) {
	if (src instanceof MyBufferedReader) { // allow caller control over buffering
	    source = src;
	} else {  
	    source = new MyBufferedReader(src);
	}
	init();
    }

    /**
     * Only the reader changes; the scan buffers built by the constructor are reused.
     */
    public void setInput(Reader src) {
	if (src instanceof MyBufferedReader) { // allow caller control over buffering
	    source = src;
	} else {  
	    source = new MyBufferedReader(src);
	}
    }

    public void setInput(InputStream i, String encoding)
	throws UnsupportedEncodingException {

	// With no source, parse() starts at EOF and reads nothing.
	if (i == null) {
	    source = null;
	}
	else {
	    source = new MyBufferedReader(new InputStreamReader(i, encoding));
	}
    }


    /**
     * enables caching of the document source as it is read
     */
    public void setShouldCacheSource(boolean state) {
	shouldCacheSource = state;
    }

    /**
     * Returns null when caching is off. The last cached character is dropped and a newline
     * appended: a cache of "ab>" gives "ab\n", an empty cache gives "\n".
     */
    public String getDocumentSource() {
	if (shouldCacheSource == false) return null;

	int offset = documentSource.length() != 0 ? documentSource.length() - 1 : 0;
	return 
	    new StringBuffer() .
	        append(new String(documentSource.buf, 0, offset)) .
		append("\n") .
		toString();
    }  // end getDocumentSource()

    /**
     * Text characters go through inlined copies of buffer.add() and readChar(); these copies must
     * keep the same growth, caching and error rules as the originals.
     */
    public void parse() throws IOException {
	char c = EOF;

	buffer.clear();
	if (source != null) {
	    c = readChar();
	}
	while (c != EOF) {
	    if (c == '&') {
		c = parseEscape();
	    } else if (c == '<') {
		buffer.flush(this);
		c = parseTag();
	    }            
	    else {    	    // c!='<'
		// Grows by the buffer's scale factor; with init()'s values 8192 becomes 32768.
		if (buffer.buflen >= buffer.buf.length) {
		    char x[] = new char[buffer.buf.length * buffer.scale];
		    System.arraycopy(buffer.buf, 0, x, 0, buffer.buf.length);
		    buffer.buf = x;
		}
		// Carriage returns are dropped from text, so "\r\n" reaches flush as "\n".
		if (c != '\r') buffer.buf[buffer.buflen++] = c;

		// Same refill rules as readChar(): malformed input propagates, while any other IOException
		// or a zero-length read ends the parse.
		if (myCount >= mySize) {
		    try {
			mySize = source.read(cb, 0, defaultCharBufferSize);
			if (mySize < 0) { 
			    // end of input
			    break;
			} else if (mySize == 0) {
			    // this should never happen
			    System.err.println(
	          " HTMLParser::parse() !!!ERROR !!! source.read(...) == 0");
			    break;
			} else {
			    myCount = 0;
			}
		    } catch (MalformedInputException ex) {
			// make sure we rethrow this
			throw ex;
		    } catch (IOException ex) {
			break; // lost connection so caller wants to drop out
		    }
		}	// end if (myCount .. )
		if (shouldCacheSource) {
		    documentSource.add(cb[myCount]);
		}
		c = cb[myCount++];
	    }	    // end else
	}
	buffer.flush(this);
    }  // end parse()


    // original version of parse()
    public void parseOrig() throws IOException {
	// Unlike parse(), this keeps '\r' in text.
	buffer.clear();
	char c = readChar();
	while (c != EOF) {
	    if (c == '&') {
		c = parseEscape();
	    } else if (c == '<') {
		buffer.flush(this);
		c = parseTag();
	    } else {
		buffer.add(c);
		c = readChar();
	    }
	}
	buffer.flush(this);
    }  // end parseOrig()


    //
    // treats the whole input as the body of a PRE tag
    //
    public void parseText() throws IOException {
	// No markup or escapes are recognized; every character, '\r' included, goes to flush after a
	// synthetic PRE start tag.
	tag("PRE", null, false);

	buffer.clear();
	char c = readChar();
	while (c != EOF) {
	    buffer.add(c);
	    c = readChar();
	}
	buffer.flush(this);
    }  // end parseText()


    /**
     * Called with text that isn't markup.  Process it in the simplest
     * way possible.
     */
    protected void callFlush(char[] buf, int offset, int length) {
	flush(buf, offset, length);
    }

    protected abstract void flush(char[] buf, int offset, int length);
    protected abstract void comment(String commentBody);
    protected abstract void tag(String name, TagProperties attributes, boolean isClosing);
    protected abstract String documentAttribute(String name);
    protected abstract void errorString(String message);

    private void init() {
	// Each buffer starts at 8192 characters and grows by a factor of 4 when full.
	buffer = new ScanBuffer(8192, 4);
	escapeBuffer = new ScanBuffer(8192, 4);
	documentSource = new ScanBuffer(8192, 4);

	readOffset = 0;
    }

    /**
     * Handles "<! ... >" comments: everything up to and including the first '>' goes to comment().
     * At end of input the gathered text goes to errorString instead.
     */
    protected void findCloseAngleForComment(char c) throws IOException {
	buffer.add(c);		// add the character we just scanned
	for (;;) {
	    // scan for the close angle
	    c = readChar();
	    if (c == '>') {
		break;
	    } else if (c == EOF) {
		eofError();
		return;
	    } else {
		buffer.add(c);
	    }
	}
	buffer.add(c);
	comment(buffer.extract(0));
	buffer.clear();
    }

    /**
     * Called with the '<' already consumed. Returns the first character after the construct, so
     * the caller never pushes back. Tag and attribute names come back upper-cased.
     */
    protected char parseTag() throws IOException {
	buffer.clear();

	int tagStartOffset = 0;
	
	char c = '<';
	buffer.add(c);

	c = readChar();

	if (c == '!') {
	    // comment
	    int nDash;
	    int resetPos;
	    //
	    // We support three flavors of comment:
	    //
	    // <!-- some comment -->
	    //      or
	    // <!-- some comment -- -- another inner comment -->
	    //      or
	    // <! some comment >
	    //

	    buffer.add(c);      // add the '!'
	    c = readChar();
	    if (c != '-') {
		// flavor #3
		findCloseAngleForComment(c);
		c = readChar();

		return c;
	    }
	    buffer.add(c);		// add the first dash

	    c = readChar();
	    if (c != '-') {
		// flavor #3
		findCloseAngleForComment(c);
		c = readChar();

		return c;
	    }
	    buffer.add(c);		// add the second dash

	    // we require a pair of dashes on each side of the comment
	    resetPos = buffer.length();
	    // Text before resetPos is the "<!--" opener.
	    nDash = 0;
        	    
	    for (;;) {
		c = readChar();
		if (c == EOF) {
		    // couldn't find close to comment, so we complain
		    commentEOFError(resetPos);
		    break;
		}
		if (c == '-') {
		    // look for closing comments
		    while (c == '-') {
			buffer.add(c);
			nDash++;
			c = readChar();
		    }
		    if (c == EOF) {
			commentEOFError(resetPos);
			break;	// no matching -->
		    }
		    buffer.add(c);
		    
		    // comment closed?
		    if (nDash >= 2 && c == '>') {
			// yes, got it
			comment(buffer.extract(0));
			buffer.clear();

			// prepare for next call
			c = readChar();
			return c;
		    }

		    // reset count of dashes seen
		    nDash = 0;
		}
		else {
		    // accumulate comment chars other than '--" seq
		    buffer.add(c);
		}
	    } // end for(;;)
	    // end of input inside the comment, handled below
	}

	c = skipWhite(c);
	if (c == EOF) {
	    eofError();
	    return c;
	}
	boolean endTag = false;
	// For an end tag the name is scanned after "</" and optional whitespace.
	if (c == '/') {
	    endTag = true;
	    buffer.add(c);
	    c = skipWhite(readChar());
	}
	int offset = buffer.length();
	c = scanIdentifier(c);
	String name = buffer.extract(offset);
	TagProperties attributes = null;
	for (;;) {
	    c = skipWhite(c);	// skip white space
	    if (c == EOF) {
		// error
		eofError();
		return c;
	    } else if (c == '>') {
		// end of tag
		tag(name, attributes, endTag);
		buffer.clear();
		return readChar();
	    } else if (c == '<') {
		// end of tag, but leave the < here for processing on the next call (e.g.: <a href="xxx"<b>item</b>)
		tag(name, attributes, endTag);
		buffer.clear();
		return c;
	    }
	    offset = buffer.length();
	    c = scanIdentifier(c);
	    // If no identifier was scanned, we've got to skip it.
	    if (offset == buffer.length()) {
		error(I18N.getMsg("sun.jws.util.HTMLParser.Expecting__an__attribu.7"));
		// The tag is dropped: tag() is not called, and the text from '<' through '>' goes to
		// errorString.
		skipToCloseAngle(c);
		return readChar();
	    }
	    String attname = buffer.extract(offset);
	    String attvalue;
	    c = skipWhite(c);
	    if (attributes == null) {
		attributes = new TagProperties();
	    }
	    if (c == '=') {
		buffer.add(c);
		c = readChar();
		c = skipWhite(c);
		// An '=' with no value, as in <A HREF=>, gives an empty string.
		if (c == '>' || c == '<') {
			attvalue = "";
		} else if (c == '"') {
		    buffer.add(c);
		    offset = buffer.length();
		    // Quoted values may span lines and are taken verbatim; '&' escapes are not decoded
		    // here.
		    for (;;) {
			c = readChar();
			if (c == EOF) {
			    // error
			    eofError();
			    return c;
			}
			if (c == '"') {
			    attvalue = buffer.extract(offset);
			    buffer.add(c);
			    c = readChar();
			    break;
			} else {
			    buffer.add(c);
			}
		    }
		} else {
		    offset = buffer.length();
		    buffer.add(c);
		    // Unquoted values stop at a quote, space, tab, newline or '>', so '\r' and '<' become
		    // part of the value.
		    for (;;) {
			c = readChar();
			if (c == EOF) {
			    // error
			    eofError();
			    return c;
			}
			if (c == '"' || c == ' ' || c == '\t' || c == '\n' || c == '>') {
			    break;
			}
			buffer.add(c);
		    }
		    attvalue = buffer.extract(offset);
		}
	    } else {
		// An attribute without '=' gets the value "true".
		attvalue = "true";
	    }
	    attributes.put(attname, attvalue);
	}
    }
    
    /**
     * Called with '&' just read. Replaces the escape in buffer with its decoded text and returns
     * the next unconsumed character. c = 0 marks a consumed ';', so a fresh character is read at
     * the end.
     */
    protected char parseEscape() throws IOException {
	int offset = buffer.length();
	buffer.add('&');
	char c = readChar();
	if (c == EOF) {
	    generateError(offset);
	    return c;
	}
	// Decimal only: "&#65;" gives 'A', and "&#x41;" fails at 'x'. A non-digit other than ';' ends
	// a nonzero number without being consumed, so "&#65 " gives 'A' followed by the space. The
	// value is cast to char, so only its low 16 bits survive.
	if (c == '#') { // decimal escape sequence
	    int x = 0;
	    for (;;) {
		c = readChar();
		if (c == EOF) {
		    generateError(offset);
		    return c;
		}
		if (c == ';') {
		    c = 0;
		    break;
		} else if (Character.isDigit(c)) {
		    buffer.add(c);
		    x = (x * 10) + Character.digit(c, 10);
		} else {
		    if (x <= 0) {
			error(I18N.getMsg("sun.jws.util.HTMLParser.Expecting__a__digit"));
			generateError(offset);
			return c;
		    }
		    break;
		}
	    }
	    buffer.reset(offset);
	    buffer.add((char)x);
	} else if (Character.isLowerCase(c) || Character.isUpperCase(c)) {
	    // name escape sequence
	    if (entities == null) {
		// The table is built on the first named escape.
		initEntities();
	    }
	    escapeBuffer.clear();
	    escapeBuffer.add(c);
	    for (;;) {
		buffer.add(c);
		c = readChar();
		if (c == EOF) {
		    generateError(offset);
		    return c;
		}
		if (Character.isLowerCase(c) || Character.isUpperCase(c)) {
		    escapeBuffer.add(c);
		    Object o = entities.get(escapeBuffer.extract(0));
		    if (o != null) {
			c = readChar();
			if (c == ';') {
			    c = 0;
			}
			break;
		    }
		} else if (c == ';') {
		    c = 0;
		    break;
		} else {
		    error(I18N.getMsg("sun.jws.util.HTMLParser.Expecting__a__letter"));
		    generateError(offset);
		    return c;
		}
	    }
	    String s = escapeBuffer.extract(0);
	    buffer.reset(offset);
	    Character x = (Character)entities.get(s);
	    if (x != null) {
		buffer.add(x);
	    } else {
		// Names not in the table go to documentAttribute(); if that returns null, the escape
		// produces no text at all.
		String attr = documentAttribute(s);
		if (attr != null) {
		    for (int i = 0; i < attr.length(); i++) {
			buffer.add(attr.charAt(i));
		    }
		}
	    }
	} else {
	    error(I18N.getMsg("sun.jws.util.HTMLParser.Expecting__a__letter__o.8"));
	    generateError(offset);
	    return c;
	}
	if (c != 0) {
	    return c;
	}
	return readChar();
    }

    /**
     * Names are case sensitive, so "Auml" and "auml" are separate entries.
     */
    protected void initEntities() {
	entities = new Hashtable();
	entities.put("quot",   new Character('\"'));
	entities.put("amp",    new Character('&'));
	entities.put("gt",     new Character('>'));
	entities.put("lt",     new Character('<'));
	entities.put("nbsp",   new Character('\240'));
	entities.put("copy",   new Character('\251'));
	entities.put("Agrave", new Character('\300'));
	entities.put("Aacute", new Character('\301'));
	entities.put("Acirc",  new Character('\302'));
	entities.put("Atilde", new Character('\303'));
	entities.put("Auml",   new Character('\304'));
	entities.put("Aring",  new Character('\305'));
	entities.put("AElig",  new Character('\306'));
	entities.put("Ccedil", new Character('\307'));
	entities.put("Egrave", new Character('\310'));
	entities.put("Eacute", new Character('\311'));
	entities.put("Ecirc",  new Character('\312'));
	entities.put("Euml",   new Character('\313'));
	entities.put("Igrave", new Character('\314'));
	entities.put("Iacute", new Character('\315'));
	entities.put("Icirc",  new Character('\316'));
	entities.put("Iuml",   new Character('\317'));
	entities.put("Ntilde", new Character('\321'));
	entities.put("Ograve", new Character('\322'));
	entities.put("Oacute", new Character('\323'));
	entities.put("Ocirc",  new Character('\324'));
	entities.put("Otilde", new Character('\325'));
	entities.put("Ouml",   new Character('\326'));
	entities.put("Oslash", new Character('\330'));
	entities.put("Ugrave", new Character('\331'));
	entities.put("Uacute", new Character('\332'));
	entities.put("Ucirc",  new Character('\333'));
	entities.put("Uuml",   new Character('\334'));
	entities.put("Yacute", new Character('\335'));
	entities.put("THORN",  new Character('\336'));
	entities.put("szlig",  new Character('\337'));
	entities.put("agrave", new Character('\340'));
	entities.put("aacute", new Character('\341'));
	entities.put("acirc",  new Character('\342'));
	entities.put("atilde", new Character('\343'));
	entities.put("auml",   new Character('\344'));
	entities.put("aring",  new Character('\345'));
	entities.put("aelig",  new Character('\346'));
	entities.put("ccedil", new Character('\347'));
	entities.put("egrave", new Character('\350'));
	entities.put("eacute", new Character('\351'));
	entities.put("ecirc",  new Character('\352'));
	entities.put("euml",   new Character('\353'));
	entities.put("igrave", new Character('\354'));
	entities.put("iacute", new Character('\355'));
	entities.put("icirc",  new Character('\356'));
	entities.put("iuml",   new Character('\357'));
	entities.put("eth",    new Character('\360'));
	entities.put("ntilde", new Character('\361'));
	entities.put("ograve", new Character('\362'));
	entities.put("oacute", new Character('\363'));
	entities.put("ocirc",  new Character('\364'));
	entities.put("otilde", new Character('\365'));
	entities.put("ouml",   new Character('\366'));
	entities.put("oslash", new Character('\370'));
	entities.put("ugrave", new Character('\371'));
	entities.put("uacute", new Character('\372'));
	entities.put("ucirc",  new Character('\373'));
	entities.put("uuml",   new Character('\374'));
	entities.put("yacute", new Character('\375'));
	entities.put("thorn",  new Character('\376'));
	entities.put("yuml",   new Character('\377'));
    }

    /**
     * Accepts letters, digits and '_', upper-casing lowercase letters; a name may start with a
     * digit. Returns EOF at end of input. The buffer and read steps follow buffer.add() and
     * readChar().
     */
    protected char scanIdentifier(char c) throws IOException {
	for (;;) {
	    if (Character.isLowerCase(c)) {
		c = Character.toUpperCase(c);
	    } else if (!(c == '_' ||
		     (c >= '0' && c <= '9') || Character.isUpperCase(c))) {
		return c;
	    }
	    // begin buffer.add(c)
	    if (buffer.buflen >= buffer.buf.length) {
		char x[] = new char[buffer.buf.length * buffer.scale];
		System.arraycopy(buffer.buf, 0, x, 0, buffer.buf.length);
		buffer.buf = x;
	    }
	    buffer.buf[buffer.buflen++] = c;
	    // end buffer.add(c)
	    
	    // begin readChar()
	    if (myCount >= mySize) {		
		try {
		    mySize = source.read(cb, 0, defaultCharBufferSize);
		    if (mySize < 0) { 
			// end of input
			return EOF;
		    } else if (mySize == 0) {
			// this should never happen
			System.err.println(
 " HTMLParser::scanIdentifier() !!!ERROR !!! source.read(...) == 0");
			return EOF;
		    } else {
			myCount = 0;
		    }
		} catch (MalformedInputException ex) {
		    // make sure we rethrow this
		    throw ex;
		} catch (IOException ex) {
		    return EOF; // lost connection so caller wants to drop out
		}
	    }	// end if (myCount .. )

	    if (shouldCacheSource) {
		documentSource.add(cb[myCount]);
	    }

	    c = cb[myCount++];
	    // end readChar()
	}
    }  // end scanIdentifier()


    protected char scanIdentifierOld(char c) throws IOException {
	for (;;) {
	    if (Character.isUpperCase(c) || Character.isDigit(c) || "_".indexOf(c) >= 0) {
		buffer.add(c);
	    } else if (Character.isLowerCase(c)) {
		buffer.add(Character.toUpperCase(c));
	    } else {
		return c;
	    }
	    c = readChar();
	}
    }

    /**
     * Whitespace is space, CR, tab and LF. It is copied into buffer so that error text stays
     * verbatim.
     */
    protected char skipWhite(char c) throws IOException {
	while (c == ' ' || c == '\r' || c == '\t' || c == '\n') { 
	    // begin buffer.add(c)
	    if (buffer.buflen >= buffer.buf.length) {
		char x[] = new char[buffer.buf.length * buffer.scale];
		System.arraycopy(buffer.buf, 0, x, 0, buffer.buf.length);
		buffer.buf = x;
	    }
	    buffer.buf[buffer.buflen++] = c;
	    // end buffer.add(c)
	    
	    // begin readChar()
	    if (myCount >= mySize) {		
		try {
		    mySize = source.read(cb, 0, defaultCharBufferSize);
		    if (mySize < 0) { 
			// end of input
			return c;
		    } else if (mySize == 0) {
			// this should never happen
			System.err.println(
  " HTMLParser::parse() !!!ERROR !!! source.read(...) == 0");
			return c;
		    } else {
			myCount = 0;
		    }
		} catch (MalformedInputException ex) {
		    // make sure we rethrow this
		    throw ex;
		} catch (IOException ex) {
		    return c; // lost connection so caller wants to drop out
		}
	    }	// end if (myCount .. )

	    if (shouldCacheSource) {
		documentSource.add(cb[myCount]);
	    }

	    c = cb[myCount++];
	    // end readChar()
	}

	return c;
    }  // end skipWhite



    protected char skipWhiteOrig(char c) throws IOException {
	while (c == ' ' || c == '\r'|| c == '\t' || c == '\n') {
	    buffer.add(c);
	    c = readChar();
	}
	return c;
    }  // end skipWhiteOrig


    int defaultCharBufferSize = 8192;
    char cb[] = new char[defaultCharBufferSize];

    int mySize;
    int myCount;  
    /**
     * Reads blocks of up to defaultCharBufferSize into cb. myCount is the next index and mySize
     * the fill. Every character handed out is also cached while shouldCacheSource is set.
     */
    protected char readChar() throws IOException {
	if (myCount >= mySize) {
	    // Malformed input propagates; any other IOException reads as EOF.
	    try {
		mySize = source.read(cb, 0, defaultCharBufferSize);
		if (mySize < 0) { 
		    // end of input
		    return EOF;
		} else if (mySize == 0) {
		    // this should never happen
		    System.err.println(
 " HTMLParser::readChar() !!!ERROR !!! source.read(...) == 0");
		    return EOF;
		} else {
		    myCount = 0;
		}
	    } catch (MalformedInputException ex) {
		// make sure we rethrow this
		throw ex;
	    } catch (IOException ex) {
		return EOF; // lost connection so caller wants to drop out
	    }
	}	// end if (myCount .. )

	if (shouldCacheSource) {
	    documentSource.add(cb[myCount]);
	}

	return cb[myCount++];
    
    }  // end readChar()


    // original
    protected char readCharOrig() throws IOException {
	try {
	    // read() returns -1 at end of input, and (char)-1 equals EOF.
	    int c = source.read();
	    return (char)c;
	} catch (MalformedInputException ex) {
	    // make sure we rethrow this
	    throw ex;
	} catch (IOException ex) {
	    return EOF; // lost connection so caller wants to drop out
	}
    }  // end readCharOrig()


    /**
     * Copies everything up to and including '>', or until input ends, into buffer, then reports
     * the whole buffer as an error.
     */
    protected void skipToCloseAngle(char c) throws IOException {
	for (;;) {
	    // begin buffer.add(c)
	    if (buffer.buflen >= buffer.buf.length) {
		char x[] = new char[buffer.buf.length * buffer.scale];
		System.arraycopy(buffer.buf, 0, x, 0, buffer.buf.length);
		buffer.buf = x;
	    }
	    buffer.buf[buffer.buflen++] = c;
	    // end buffer.add(c)

	    if (c == '>') {
		break;
	    }

	    // begin readChar()
	    if (myCount >= mySize) {		
		try {
		    mySize = source.read(cb, 0, defaultCharBufferSize);
		    if (mySize < 0) { 
			// end of input
			break;
		    } else if (mySize == 0) {
			// this should never happen
			System.err.println(
  " HTMLParser::skipToCloseAngle() !!!ERROR !!! source.read(...) == 0");
			break;
		    } else {
			myCount = 0;
		    }
		} catch (MalformedInputException ex) {
		    // make sure we rethrow this
		    throw ex;
		} catch (IOException ex) {
		    break; // lost connection so caller wants to drop out
		}
	    }	// end if (myCount .. )

	    if (shouldCacheSource) {
		documentSource.add(cb[myCount]);
	    }

	    c = cb[myCount++];
	    // end readChar()
	}
	generateError(0);
    }

    /**
     * original version of skipToCloseAngle()
     */
    protected void skipToCloseAngleOld(char c) throws IOException {
	do {
	    buffer.add(c);
	    if (c == '>') {
		break;
	    }
	    c = readChar();
	} while (c != EOF);
	generateError(0);
    }


    /**
     * method to write the text in the error message to match what illegally
     * was scanned up to the error.
     */
    protected void generateError(int offset) {
	// Text before offset is flushed as ordinary text first, so callbacks stay in document order.
	// The text from offset on is removed from buffer and passed to errorString.
	String s = buffer.extract(offset);
	buffer.reset(offset);
	buffer.flush(this);
	errorString(s);
    }

    protected void commentEOFError(int resetTo) {
	eofError();
    }

    protected void eofError() {
        error(I18N.getMsg("sun.jws.util.HTMLParser.Unexpected__end__of__fi.9"));
        // Offset 0 reports the whole construct scanned so far.
        generateError(0);
    }

    /**
     * Does nothing here; a message reaches only a subclass in this package that overrides it.
     */
    void error(String s) {
    }
}
