package sun.jws.helpsearch;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The words of one document, each mapped to its WordInventory.
 */
public class WordHashtable extends Hashtable {

    public WordHashtable() {
	super(500);
    }

    public void addWord(String word, short weight, short position) {
	WordInventory inv = (WordInventory)get(word);
	if (inv == null) {
	    // Number 0 until WordVector.addWordHashtable sets the document's number.
	    inv = new WordInventory((short)0);
	    put(word, inv);
	}
	inv.add(weight, position);
    }

    /**
     * The summed weight of all words in the document.
     */
    public int total() {
	int sum = 0;
	for (Enumeration e = elements(); e.hasMoreElements(); ) {
	    // An empty table gives 0.
	    sum += ((WordInventory)e.nextElement()).weight;
	}
	return sum;
    }
}
