package sun.jws.helpsearch;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An indexed document: its title and URL, stored in the ".doc" file, and the weight a
 * search gives it.
 */
public class Doc {
    String title;
    String urlString;
    int weight;
    int docId;

    public Doc(String title, String urlString) {
	this.title = title;
	this.urlString = urlString;
    }

    /**
     * Reads a Doc as writeDoc writes it: title and URL as UTF strings.
     */
    public Doc(DataInputStream from) throws IOException {
	// Only title and URL are stored; weight starts at 0 and docId stays 0 until setDocId.
	title = from.readUTF();
	urlString = from.readUTF();
    }

    public void writeDoc(DataOutputStream to) throws IOException {
	// writeUTF throws for a string over 65535 encoded bytes.
	to.writeUTF(title);
	to.writeUTF(urlString);
    }

    public String getTitle() {
	return title;
    }

    public String getURLString() {
	return urlString;
    }

    /**
     * Needed before each search, as addToWeight only ever adds.
     */
    public void resetWeight() {
	weight = 0;
    }

    public void addToWeight(int w) {
	weight += w;
    }

    public int getWeight() {
	return weight;
    }

    public void setDocId(int docId) {
	this.docId = docId;
    }

    public int getDocId() {
	return docId;
    }

    public String toString() {
	return title + " " + urlString;
    }
}
