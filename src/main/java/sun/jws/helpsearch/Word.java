package sun.jws.helpsearch;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * A word of the index and its WordInventory in each document that holds it, ordered by
 * document number. The Intersection methods combine it with the inventory a search has
 * found so far.
 */
public class Word {
    String word;
    Vector inventory = new Vector(4, 4);

    public Word(String word) {
	this.word = word;
    }

    /**
     * Reads a word as writeWord writes it: the word, the count, the inventories.
     */
    public Word(DataInputStream from) throws IOException {
	word = from.readUTF();
	int n = from.readInt();
	// Sized to the stored count, so reading needs no growth.
	inventory.ensureCapacity(n);
	for (int i = 0; i < n; i++) {
	    inventory.addElement(new WordInventory(from));
	}
    }

    public void writeWord(DataOutputStream to) throws IOException {
	to.writeUTF(word);
	to.writeInt(inventory.size());
	for (int i = 0; i < inventory.size(); i++) {
	    ((WordInventory)inventory.elementAt(i)).write(to);
	}
    }

    public String getWord() {
	return word;
    }

    public Vector getWordInventory() {
	return inventory;
    }

    void addInventory(WordInventory inv) {
	inventory.addElement(inv);
    }

    // Our inventory for the document, or null.
    WordInventory find(int docId) {
	// Linear scan; the first inventory with that number wins.
	for (int i = 0; i < inventory.size(); i++) {
	    WordInventory inv = (WordInventory)inventory.elementAt(i);
	    if (inv.docId == docId) {
		return inv;
	    }
	}
	return null;
    }

    // A new inventory for the document with both weights and our positions.
    private static WordInventory join(WordInventory found, WordInventory ours) {
	WordInventory inv = new WordInventory(ours.docId);
	// found is null for a document only this word holds; its weight is then ours alone.
	inv.weight = ours.weight + (found == null ? 0 : found.weight);
	for (int i = 0; i < ours.count; i++) {
	    inv.addPosition(ours.positions[i]);
	}
	return inv;
    }

    /**
     * The documents in both.
     */
    public Vector AndIntersection(Vector found) {
	Vector result = new Vector(20, 10);
	for (int i = 0; i < found.size(); i++) {
	    WordInventory f = (WordInventory)found.elementAt(i);
	    WordInventory ours = find(f.docId);
	    if (ours != null) {
		// join keeps our positions, so a NearWord after this measures from this word; the weights
		// add.
		result.addElement(join(f, ours));
	    }
	}
	return result;
    }

    /**
     * The documents in either.
     */
    public Vector OrIntersection(Vector found) {
	Vector result = new Vector(20, 10);
	for (int i = 0; i < found.size(); i++) {
	    WordInventory f = (WordInventory)found.elementAt(i);
	    // Found documents we lack are kept unchanged, and all of ours follow, joined, so the
	    // result is not in document order.
	    if (find(f.docId) == null) {
		result.addElement(f);
	    }
	}
	for (int i = 0; i < inventory.size(); i++) {
	    WordInventory ours = (WordInventory)inventory.elementAt(i);
	    WordInventory f = null;
	    // Stops at the first found inventory for the document.
	    for (int j = 0; j < found.size() && f == null; j++) {
		if (((WordInventory)found.elementAt(j)).docId == ours.docId) {
		    f = (WordInventory)found.elementAt(j);
		}
	    }
	    result.addElement(join(f, ours));
	}
	return result;
    }

    /**
     * The documents found that do not hold this word.
     */
    public Vector NotIntersection(Vector found) {
	Vector result = new Vector(20, 10);
	for (int i = 0; i < found.size(); i++) {
	    WordInventory f = (WordInventory)found.elementAt(i);
	    if (find(f.docId) == null) {
		result.addElement(f);
	    }
	}
	return result;
    }

    /**
     * The documents found where this word follows the last word within distance places.
     */
    public Vector NearWord(Vector found, int distance) {
	Vector result = new Vector(20, 10);
	for (int i = 0; i < found.size(); i++) {
	    WordInventory f = (WordInventory)found.elementAt(i);
	    WordInventory ours = find(f.docId);
	    // isNear is asked of found's inventory, so this word must stand 1 to distance places after
	    // one of its positions.
	    if (ours != null && f.isNear(ours, distance)) {
		result.addElement(join(f, ours));
	    }
	}
	return result;
    }
}
