/*
 * Splits an in-memory string into records ended by a record delimiter, and each record into
 * fields. nextEntry copies one record's characters into a TOCInputEntry. The field getters
 * tokenize that record on their first call and reuse the result until the next nextEntry. Calls
 * must follow that order: fields always come from whichever record nextEntry loaded last.
 */
package sun.jws.base;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringBufferInputStream;
import java.util.StringTokenizer;

import sun.jpro.i18n.I18N;

public class TOCParser {

    protected InputStream source;
    /**
     * readChar casts read's -1 at end of input to char, which equals this value, so end of data
     * and read errors both surface as EOF.
     */
    static final char EOF = (char)0xffff;
    int readOffset;
    TOCInputEntry EntryBuffer;

    String fieldDelimiters = null;
    String defaultFieldDelimiters = ";";
    char recordDelimiter;
    char defaultRecordDelimiter = '\n';

    String fieldArray[];
    int numberFields;
    boolean entryParsed;

    public TOCParser(String src, String fd) {
        source = (InputStream)new StringBufferInputStream(src);
	fieldDelimiters = fd;
	init();
    }

    void init() {
        readOffset = 0;
        EntryBuffer = new TOCInputEntry();
        numberFields = 0;
        entryParsed = false;
        if (source.markSupported()) {
            source.mark(0);
        }
        // An empty delimiter string falls back to the default semicolon.
        if (fieldDelimiters.length() <= 0) {
            fieldDelimiters = defaultFieldDelimiters;
        }
	recordDelimiter = defaultRecordDelimiter;
        // Rewinds the source to its start; a failure only prints a message.
        try {
            source.reset();
        } catch (IOException io) {
            System.out.println(I18N.fmtMsg("sun.jws.base.TOC.{0}{1}-co-__Failed__to__s.fmt", "Class ", getClass().getName()));
        }
    }

    public String getDefaultFieldDelimiters() { return defaultFieldDelimiters; }
    public String getFieldDelimiters() { return fieldDelimiters; } 
    public void setFieldDelimiters(String fd) { fieldDelimiters = fd; }

    public char getDefaultRecordDelimiter() { return defaultRecordDelimiter; }
    public char getRecordDelimiter() { return recordDelimiter; }
    public void setRecordDelimiter(char rd) { recordDelimiter = rd; }

    public String getField(int f) {
        if (!entryParsed) ParseEntry();
        // Out-of-range indexes return null instead of throwing.
        if (f >= numberFields) return null;
        return fieldArray[f];
    }

    public String[] getFields() {
        if (!entryParsed) ParseEntry();
        return fieldArray;
    }
        
    public int getNumberFields() {
        if (!entryParsed) ParseEntry();
        return numberFields;
    }

    /**
     * Returns true with the next record in the buffer; an unterminated final record is also
     * returned, and false means no record remains before end of input.
     */
    public boolean nextEntry() {
	EntryBuffer.clear();
	entryParsed = false;
        while (true) {
            char c = readChar();
            if (c == EOF) {
                return EntryBuffer.length() > 0;
            } else if (c == recordDelimiter)
            {
		// A blank line is passed over by reading the following record into the buffer before
		// returning.
		if (EntryBuffer.length() == 0) nextEntry();  // skip blank entries
                return true;
            }
	    EntryBuffer.add(c);
	}
    } 

    public String getEntry() { return EntryBuffer.getEntry(); }

    private void ParseEntry() {

	// Adjacent delimiters count as one, so empty fields vanish: "Intro;;a.html" yields two fields,
	// Intro and a.html.
	StringTokenizer st = new StringTokenizer(EntryBuffer.getEntry(), fieldDelimiters, false);
	numberFields = st.countTokens();
	fieldArray = new String[numberFields];
	for (int i = 0; i < numberFields; i++) {
	    fieldArray[i] = st.nextToken();
	}
	entryParsed = true;
    }

    /**
     * Prints every remaining character, consuming the source so no later record can be read.
     */
    public void dumpSource() {
        while (true) {
            char c = readChar();
            if (c == EOF) return;
            System.out.print(c);
        }
    }

    char readChar() {		   // Read next character
        try {
            int c = source.read();
            readOffset++;
            return (char)c;
        } catch (IOException e) {
        }
        return EOF;
    }
}
