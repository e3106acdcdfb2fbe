package sun.jws.helpsearch;

/**
 * This class translates the HTML Help document format
 * into a table of words within the document.  It is
 * assumed that the parser breaks on word boundaries
 * and gives us strings, with those strings having been
 * to lower case.
 */
public
class JavaHelpDocument extends Document {
    /**
     * The table of words.
     */
    protected WordHashtable table = null;

    /**
     * Get's the word hash-table for this document.
     */
    public WordHashtable getWordTable() {
	return table;
    }

    /**
     * The table can be set once; until then getWordTable returns null, and Index skips such
     * documents.
     */
    void setWords(WordHashtable words) {
	if (table == null)
	    table = words;
    }
	
}
