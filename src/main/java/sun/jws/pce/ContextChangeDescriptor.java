/*
 * Change notice for context documents. Every constructor forwards to FileChangeDescriptor, and the
 * shorter forms fill the line, column, text and length they omit with 0 or null.
 */
package sun.jws.pce;

import sun.jws.source.SourceBuffer;

public class ContextChangeDescriptor extends FileChangeDescriptor 
{
    public ContextChangeDescriptor(int op, int line, int col, char[] str, int len) {
        super(op, line, col, str, len);
    }
    public ContextChangeDescriptor(int op) {
		this(op, 0, 0, null, 0);
	}
    public ContextChangeDescriptor(int op, int line) {
		this(op, line, 0, null, 0);
	}
    public ContextChangeDescriptor(int op, String s) {
        super(op, s);
    }
    public ContextChangeDescriptor(int op, SourceBuffer b) {
        super(op, b);
    }
    public ContextChangeDescriptor(int op, int line, int col) {
		this(op, line, col, null, 0);
	}
    /**
     * The text is kept, but the length is passed as 0.
     */
    public ContextChangeDescriptor(int op, int line, int col, char[] str) {
		this(op, line, col, str, 0);
	}
    public ContextChangeDescriptor(int op, int line, int col, int len) {
		this(op, line, col, null, len);
    }
}
