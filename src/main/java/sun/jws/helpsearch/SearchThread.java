/*
 * Runs a word search over a help index on its own thread and passes the matching documents to a
 * SearchReturn callback. A constructor turns the query text into params, then loads a word index
 * (.inv) and a document list (.doc) from local files or URLs. run calls search, which folds each
 * word's inventory into a running result using the latest operator, then sums weights per document
 * and hands every document with positive weight to parent.returnDocs. parseParams and search are
 * both synchronized on this object, so setParams cannot replace params while a search walks it.
 */
package sun.jws.helpsearch;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.text.BreakIterator;
import java.util.Hashtable;
import java.util.Vector;

import sun.jws.base.Globals;

/* The entry points here are:
        public SearchThread (SearchReturn parent, String dbase, String dbPath, String searchParams, int maxHits)
        public SearchThread (SearchReturn parent, String dbase, URL baseURL, String searchParams, int maxHits)
        public void run ();
    The class searches the given database for the 'searchParam' description and returns the matching documents to parent
 */

public class SearchThread extends Thread {
    private boolean         finished = false;
    private SearchReturn    parent;

    private int             maxHits;

    private WordVector      wordVec;
    private DocVector       docVec;

    /**
     * Holds the query in order: String entries are search words and Integer entries are
     * SEARCH_TERM operator codes; each parseParams call rebuilds it from scratch.
     */
    private Vector          params;

    public SearchThread (SearchReturn parent, String dbase, String dbPath,
                              String searchParams, int maxHits) throws IOException {
        this (parent, searchParams, maxHits);
        // Paths are built by plain concatenation, so dbPath must end with its own separator; the
        // .inv stream feeds WordVector and the .doc stream feeds DocVector.
        FileInputStream file = new FileInputStream (dbPath+dbase+".inv");
        DataInputStream from = new DataInputStream (new BufferedInputStream (file));
        wordVec = new WordVector (from);

        file = new FileInputStream (dbPath+dbase+".doc");
        from = new DataInputStream (new BufferedInputStream (file));
        docVec = new DocVector (from);
    }

    public SearchThread (SearchReturn parent, String dbase, URL baseURL,
                              String searchParams, int maxHits) throws IOException {
        this (parent, searchParams, maxHits);

        FileInputStream     fileIS;
        DataInputStream     from;
        URLConnection       uc;
        URL                 url = new URL (baseURL, dbase+".inv");
        // The protocol is read from the .inv URL and reused for the .doc URL, since both resolve
        // against the same baseURL.
        String              protocol = url.getProtocol ();

        // A jdoc URL is not opened through a URL handler: its file part is appended to
        // Globals.getJWSHome() and read as a local file.
        if (protocol.equals ("jdoc")) {
            fileIS = new FileInputStream (Globals.getJWSHome () + url.getFile ());
            from = new DataInputStream (new BufferedInputStream (fileIS));
        } else {
            uc = url.openConnection ();
            uc.setAllowUserInteraction (true);
            from = new DataInputStream (new BufferedInputStream (uc.getInputStream ()));
        }
        wordVec = new WordVector (from);

        url = new URL (baseURL, dbase+".doc");
        if (protocol.equals ("jdoc")) {
            fileIS = new FileInputStream (Globals.getJWSHome () + url.getFile ());
            from = new DataInputStream (new BufferedInputStream (fileIS));
        } else {
            uc = url.openConnection ();
            uc.setAllowUserInteraction (true);
            from = new DataInputStream (new BufferedInputStream (uc.getInputStream ()));
        }
        docVec = new DocVector (from);
    }

    /**
     * Only parses the query and leaves wordVec and docVec unset; the two loading constructors call
     * this first.
     */
    public SearchThread (SearchReturn parent, String searchParams, int maxHits) {
        this.parent = parent;
        this.maxHits = maxHits;
        parseParams (searchParams);
    }

    public void setParams (String searchParams) {
        parseParams (searchParams);
    }

    /**
     * Rebuilds query text from params: each operator other than ADJ becomes '|', while ADJ adds
     * nothing itself but prefixes every later word with a space until the next operator. For
     * [java, NEAR, applet] the result is "java|applet"; for [java, ADJ, applet] it is "java
     * applet".
     */
    public String getParams () {
        // return a string representation of the Vector's contents
        StringBuffer    out = new StringBuffer();
        char            tmpChar;
        int             term = 0;
        StringBuffer    tmpbuff;
        Object          obj;
        int             size = params.size ();
        for (int i = 0; i < size; i++) {
            obj = params.elementAt(i);
            if (!(obj instanceof Integer)) {
                // add string with escapes. Separate ADJ terms with a space
                tmpbuff = new StringBuffer ( (String) obj);
                // Backslashes are doubled and '|' gets a backslash in front, so a bar inside a
                // word stays apart from the separator; j is bumped after each insert to step over
                // both characters. Example: "a|b" becomes "a\|b".
                for (int j = 0; j < tmpbuff.length (); j++) {
                    tmpChar = tmpbuff.charAt (j);
                    if (tmpChar == '\\') {
                        tmpbuff.insert (j, tmpChar);
                        j++;
                    } else if (tmpChar == '|') {
                      tmpbuff.insert (j, '\\');
                      j++;
                    }
                }
                if (term == SEARCH_TERM.ADJ) {
                    out.append(" " + tmpbuff);
                } else {
                    out.append (tmpbuff);
                }
            } else {
                term = ( (Integer) obj).intValue ();
                // add '|' for every term other than ADJ
                if (term != SEARCH_TERM.ADJ) {
                    out.append ("|");
                }
            }
        }
        return out.toString();
    }

    public void setMaxHits (int maxHits) {
        this.maxHits = maxHits;
    }

    public void run () {search ();}

    /**
     * Splits the query with a word BreakIterator; each segment is lowercased and trimmed, and
     * segments that trim to empty, such as spaces, are skipped. Keywords and parentheses become
     * operator codes only outside quotes, and two words in a row get an implicit separator: java
     * applet gives [java, NEAR, applet], the quoted form gives [java, ADJ, applet], and java AND
     * applet gives [java, AND, applet] because a keyword clears prevWord.
     */
    private synchronized void parseParams (String searchParams) {
        String  word, oldword = null;
        boolean prevWord = false, quote = false;
        int     start, end = 0, quoteStart = 0;

        params = new Vector ();

        BreakIterator   boundary = BreakIterator.getWordInstance ();
        boundary.setText (searchParams);

        start = boundary.first ();
        end   = boundary.next ();

        while (end != BreakIterator.DONE) {
            word = searchParams.substring (start, end);
            word = word.toLowerCase();
            word = word.trim();
            if (word.length() != 0) {
                if ( (word.compareTo ("and") == 0) && !quote) {
                    prevWord = false;
                    params.addElement (new Integer (SEARCH_TERM.AND));
                } else if ( (word.compareTo ("or") == 0) && !quote) {
                    prevWord = false;
                    params.addElement (new Integer (SEARCH_TERM.OR));
                } else if ( (word.compareTo ("not") == 0) && !quote) {
                    prevWord = false;
                    params.addElement (new Integer (SEARCH_TERM.NOT));
                } else if ( (word.compareTo ("near") == 0) && !quote) {
                    prevWord = false;
                    params.addElement (new Integer (SEARCH_TERM.NEAR));
                } else if ( (word.compareTo ("adj") == 0) && !quote) {
                    prevWord = false;
                    params.addElement (new Integer (SEARCH_TERM.ADJ));
                } else if ( (word.compareTo ("(") == 0)    && !quote) {
                    prevWord = false;
                    params.addElement (new Integer (SEARCH_TERM.LEFT_PAREN));
                } else if ( (word.compareTo (")") == 0)    && !quote) {
                    prevWord = false;
                    params.addElement (new Integer (SEARCH_TERM.RIGHT_PAREN));
                } else if ( (word.compareTo ("\"") == 0)) {
                    prevWord = false;
                    quoteStart = start;
                    quote = !quote;
                } else if ( (word.compareTo ("*") == 0)) {
                    prevWord = false;
                    // a star extends the previous word
                    if (oldword != null) {
                        params.removeElementAt(params.size()- 1);
                        oldword += word;
                        params.addElement (oldword);
                        prevWord = true;
                    }
                } else {
                    // not a keyword so must be a word
                    if (prevWord) {
                        // previous word so need word separator
                        if (quote) {
                            params.addElement (new Integer (SEARCH_TERM.ADJ));
                        } else {
                            params.addElement (new Integer (SEARCH_TERM.NEAR));
                        }
                    }
                    // Inside quotes, a word segment ending in a quote loses its last character,
                    // cut from the raw query rather than the lowercased word, and quote mode ends.
                    if (quote && word.endsWith ("\"")) {
                        // strip off close quote
                        word = new String (searchParams.substring (start,end-1));
                        quote = false;
                    }
                    prevWord = true;
                    oldword = word;
                    params.addElement (word);
                }
            }
            start = end;
            end = boundary.next ();
        }
    }

    /**
     * Words not found in wordVec are skipped and leave the running result unchanged. term holds
     * the last operator other than a parenthesis, so it applies to every following word until
     * replaced; NEAR calls NearWord with a distance of 20 and ADJ with 1.
     */
    private synchronized void search () {
        Vector wordInventory = new Vector ();

        int     term = 0;
        int     size;
        Object  obj;


        for (int i = 0; i < params.size (); i++) {
            obj = params.elementAt(i);
            if (obj instanceof Integer) {
                // term carries over to every following word until another operator, other than a
                // parenthesis, replaces it.
                int op = ( (Integer) obj).intValue ();
                if (op != SEARCH_TERM.LEFT_PAREN && op != SEARCH_TERM.RIGHT_PAREN) {
                    term = op;
                }
            } else {
                // combine this word
                Word word = wordVec.findWord ( (String) obj);
                if (word != null) {
                    // the search judgement is made here
                    if (term == SEARCH_TERM.AND) {
                        wordInventory = word.AndIntersection (wordInventory);
                    } else if (term == SEARCH_TERM.OR) {
                        wordInventory = word.OrIntersection (wordInventory);
                    } else if (term == SEARCH_TERM.NOT) {
                        wordInventory = word.NotIntersection (wordInventory);
                    } else if (term == SEARCH_TERM.NEAR) {
                        wordInventory = word.NearWord (wordInventory, 20);
                    } else if (term == SEARCH_TERM.ADJ) {
                        wordInventory = word.NearWord (wordInventory, 1);
                    } else if (term == SEARCH_TERM.LEFT_PAREN) {
                    } else if (term == SEARCH_TERM.RIGHT_PAREN) {
                    } else {
                        // assume we need to put the word on the stack
                        wordInventory = new Vector (20, 10);
                        // This copy replaces everything gathered so far; it runs when term matches
                        // none of the listed operators, such as its starting value 0 unless a
                        // SEARCH_TERM constant shares it.
                        Vector tmpInventory = word.getWordInventory ();
                        size = tmpInventory.size ();
                        for (int k = 0; k < size; k++) {
                            wordInventory.addElement (tmpInventory.elementAt (k));
                        }
                    }
                }
            }
        }
        // Weights are reset on every document first, because the same Doc objects in docVec serve
        // every search on this instance.
        size = docVec.size ();
        int j;
        for (j = 0; j < size; j++) {
            ((Doc) docVec.elementAt(j)).resetWeight ();
        }

        // Each entry's doc id indexes docVec directly, and its weight is added to that document,
        // so entries for doc 3 with weights 2 and 1 both land on doc 3.
        size = wordInventory.size ();
        for (j = 0; j < size; j++) {
            WordInventory wordInv = (WordInventory) wordInventory.elementAt (j);
            int docId = wordInv.getDocId ();
            ((Doc) docVec.elementAt(docId)).addToWeight (wordInv.getWeight ());
        }


        // Index the weighted documents by their position; keyed by weight, documents of equal
        // weight replaced one another
        Hashtable docHash = new Hashtable (docVec.size ());

        size = docVec.size ();
        Doc doc;

        // Only documents with weight above zero are kept; each is given its docVec index as id and
        // stored under that index, so no two collide. The enumeration follows Hashtable order, not
        // weight order.
        for (j = 0; j < size; j++) {
            doc = (Doc) docVec.elementAt(j);
            if (doc.getWeight () > 0) {
                doc.setDocId (j);
                docHash.put (new Integer (j), doc);
            }
        }

        // Return the Enumeration to the parent
        parent.returnDocs (docHash.elements ());
    }
}
