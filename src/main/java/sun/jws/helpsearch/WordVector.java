package sun.jws.helpsearch;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * All Words of the index, kept sorted. Written as the ".inv" file: INVENTORY cookie,
 * version, word count, then the Words.
 */
public class WordVector extends Vector {

    public WordVector(int size) {
	super(size);
    }

    /**
     * Reads what writeWordVector writes; with a wrong cookie the vector stays empty.
     */
    public WordVector(DataInputStream from) throws IOException {
	try {
	    if (from.readShort() != COOKIE.INVENTORY) {
		from.close();
		return;
	    }
	    // The version is skipped, not checked.
	    from.readShort();
	    int n = from.readInt();
	    ensureCapacity(n);
	    for (int i = 0; i < n; i++) {
		addElement(new Word(from));
	    }
	} finally {
	    // The stream is closed in every case, a wrong cookie included.
	    from.close();
	}
    }

    public void writeWordVector(DataOutputStream to) throws IOException {
	to.writeShort(COOKIE.INVENTORY);
	to.writeShort(COOKIE.VERSION);
	to.writeInt(size());
	for (int i = 0; i < size(); i++) {
	    ((Word)elementAt(i)).writeWord(to);
	}
    }

    // The index of the word, or -(insertion point) - 1.
    private int search(String s) {
	int lo = 0, hi = size() - 1;
	while (lo <= hi) {
	    // The unsigned shift keeps the midpoint right even if lo + hi overflows.
	    int mid = (lo + hi) >>> 1;
	    int c = ((Word)elementAt(mid)).word.compareTo(s);
	    if (c < 0) {
		lo = mid + 1;
	    } else if (c > 0) {
		hi = mid - 1;
	    } else {
		return mid;
	    }
	}
	// For words [b, d] and c: lo ends at 1, giving -2, and -(-2) - 1 = 1 is where c belongs.
	return -lo - 1;
    }

    /**
     * Adds the words of one document under its number.
     */
    public void addWordHashtable(WordHashtable table, short docNumber) {
	// Adding the same document twice gives a Word two inventories for it.
	for (Enumeration e = table.keys(); e.hasMoreElements(); ) {
	    String s = (String)e.nextElement();
	    WordInventory inv = (WordInventory)table.get(s);
	    // The table's inventories are stored as they are and take the document number here.
	    inv.docId = docNumber;
	    int i = search(s);
	    Word w;
	    if (i >= 0) {
		w = (Word)elementAt(i);
	    } else {
		w = new Word(s);
		// Inserted at the search point to keep the vector sorted, which search and findWord depend
		// on.
		insertElementAt(w, -i - 1);
	    }
	    w.addInventory(inv);
	}
    }

    /**
     * The Word, or null if no document holds it. A trailing '*' matches every word that
     * begins with what stands before it; their inventories are joined per document.
     */
    public Word findWord(String s) {
	if (!s.endsWith("*")) {
	    int i = search(s);
	    return (i >= 0) ? (Word)elementAt(i) : null;
	}
	String prefix = s.substring(0, s.length() - 1);
	Word result = null;
	int i = search(prefix);
	// Starts where the prefix is or would go; sorted order keeps all matching words together. An
	// empty prefix, "*", matches every word.
	for (i = (i >= 0) ? i : -i - 1;
	     i < size() && ((Word)elementAt(i)).word.startsWith(prefix); i++) {
	    if (result == null) {
		// Made only on a match, so a prefix that matches nothing gives null.
		result = new Word(s);
	    }
	    Vector v = ((Word)elementAt(i)).inventory;
	    for (int j = 0; j < v.size(); j++) {
		WordInventory inv = (WordInventory)v.elementAt(j);
		WordInventory have = result.find(inv.docId);
		if (have == null) {
		    have = new WordInventory(inv.docId);
		    result.addInventory(have);
		}
		// Positions from different words are appended in word order, not sorted.
		have.weight += inv.weight;
		for (int k = 0; k < inv.count; k++) {
		    have.addPosition(inv.positions[k]);
		}
	    }
	}
	return result;
    }
}
