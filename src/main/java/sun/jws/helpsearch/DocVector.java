/*
 * A Vector of Doc records that reads and writes the search database's document stream. The stream
 * holds a DOC cookie, a version short, a count, and then each Doc in turn.
 */
package sun.jws.helpsearch;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public
class DocVector extends Vector
{
    public DocVector() {
    }
    
    public DocVector(int size) {
	super(size);
    }

    public DocVector(DataInputStream from) throws IOException {

      try {
		int	vecsize;
		Doc	doc;

		short cookie = from.readShort();
		// A wrong cookie closes the stream and leaves the vector empty.
		if( cookie != COOKIE.DOC ) {
			from.close();
			return;
		}
		// The version is read but not checked.
		short version = from.readShort();
		vecsize = from.readInt();
		ensureCapacity(vecsize);

		for(int i=0; i<vecsize; i++) {
			doc = new Doc(from);
			addElement(doc);
		}

	} catch (IOException e) {
	    // A read error is only printed, so the vector keeps the Docs read before it.
	    System.out.println("Caught an IOException - " + e);
	}
    }

    /**
     * Write errors are passed on to the caller as an IOException.
     */
    public void writeDocVector(DataOutputStream to) throws IOException {
		to.writeShort( COOKIE.DOC );	// Cookie
		to.writeShort( COOKIE.VERSION ); // Version
		to.writeInt( size() );		// Number of docs
		for( int i=0; i<size(); i++ ) {
			Doc doc = (Doc) elementAt(i);
			doc.writeDoc(to);
		}
    } 
}
