/*
 * Concrete SourceDocChangeDescriptor whose constructors all end in the five-argument one,
 * defaulting omitted fields to 0 or null. The String and SourceBuffer forms additionally set
 * auxString or auxObj, such as a new name or a reloaded buffer.
 */
package sun.jws.pce;

import sun.jws.source.SourceBuffer;
import sun.jws.source.SourceDocChangeDescriptor;

public class FileChangeDescriptor extends SourceDocChangeDescriptor 
{
    public FileChangeDescriptor(int op, int line, int col, char[] str, int len) {
        operation  = op;
        this.line  = line;
        column     = col;
        this.str   = str;
        length     = len;
    }
    public FileChangeDescriptor(int op) {
		this(op, 0, 0, null, 0);
	}
	public FileChangeDescriptor(int op, int line) {
		this(op, line, 0, null, 0);
	}
    public FileChangeDescriptor(int op, String s) {
        this(op, 0, 0, null, 0);
        auxString = s;
    }
    public FileChangeDescriptor(int op, SourceBuffer b) {
        this(op, 0, 0, null, 0);
        auxObj = b;
    }
    public FileChangeDescriptor(int op, int line, int col) {
		this(op, line, col, null, 0);
	}
    /**
     * The text is stored but the length stays 0.
     */
    public FileChangeDescriptor(int op, int line, int col, char[] str) {
		this(op, line, col, str, 0);
	}
    public FileChangeDescriptor(int op, int line, int col, int len) {
		this(op, line, col, null, len);
    }
}
