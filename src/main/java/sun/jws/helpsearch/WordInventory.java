package sun.jws.helpsearch;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Where one word stands in one document: the document number, the summed weight of its
 * places and the word positions (counted from the start of the document).
 */
public class WordInventory {
    /**
     * docId and positions are shorts and are written with writeShort, so neither can exceed 32767.
     */
    short docId;
    int weight;
    short positions[];
    int count;

    WordInventory(short docId) {
	this.docId = docId;
	positions = new short[4];
    }

    /**
     * Reads an inventory as write writes it: doc id, weight, count, positions.
     */
    WordInventory(DataInputStream from) throws IOException {
	docId = from.readShort();
	weight = from.readInt();
	count = from.readInt();
	// Sized to exactly count, with no spare room.
	positions = new short[count];
	for (int i = 0; i < count; i++) {
	    positions[i] = from.readShort();
	}
    }

    void write(DataOutputStream to) throws IOException {
	to.writeShort(docId);
	to.writeInt(weight);
	to.writeInt(count);
	for (int i = 0; i < count; i++) {
	    to.writeShort(positions[i]);
	}
    }

    void add(short weight, short position) {
	this.weight += weight;
	addPosition(position);
    }

    void addPosition(short position) {
	if (count == positions.length) {
	    // Grows by doubling: 4, 8, 16 places.
	    short x[] = new short[count * 2];
	    System.arraycopy(positions, 0, x, 0, count);
	    positions = x;
	}
	positions[count++] = position;
    }

    /**
     * True when a position of other lies within distance places after one of ours.
     */
    boolean isNear(WordInventory other, int distance) {
	for (int i = 0; i < count; i++) {
	    for (int j = 0; j < other.count; j++) {
		// Only a later position counts: with ours at 10 and distance 2, other at 12 is near, while
		// other at 9 or 13 is not.
		int d = other.positions[j] - positions[i];
		if (d > 0 && d <= distance) {
		    return true;
		}
	    }
	}
	return false;
    }

    public int getDocId() {
	return docId;
    }

    public int getWeight() {
	return weight;
    }
}
