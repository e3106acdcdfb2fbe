package sun.jws.util;

import java.io.FilterOutputStream;
import java.io.OutputStream;

/**
  * A filter output stream that exposes its underlying stream.
  */
class DebugOutputStream extends FilterOutputStream {

	/**
	 * Takes any FilterOutputStream and exposes what it wraps through getOut.
	 */
	DebugOutputStream(FilterOutputStream out) {
	    super( out );
	}

	/**
	  * Returns the underlying output stream
	  */
	public OutputStream getOut() {
	    // Returns the stream passed in as-is, so writing to it skips this filter.
	    return this.out;
	}

} // end of class DebugOutputStream
