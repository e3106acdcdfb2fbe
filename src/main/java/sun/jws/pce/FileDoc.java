/*
 * SourceDoc whose events become change descriptors for observers: registerChangeDescriptor marks
 * the document changed, then notifies with the descriptor. reload swaps in a fresh FileBuffer with
 * the same layout, reads the file into it, and sends RELOAD carrying that buffer. The mark methods
 * send CHANGE_LINE followed by REPAINT.
 */
package sun.jws.pce;

import java.io.IOException;

import sun.jws.source.EditorMark;
import sun.jws.source.SourceBuffer;
import sun.jws.source.SourceDoc;
import sun.jws.source.SourceDocChangeDescriptor;

public class FileDoc extends SourceDoc
{

   FileDoc(String fname)
	{
		super(fname);
	}
	public void registerChangeDescriptor(SourceDocChangeDescriptor cd) {
		super.setChanged();
		notifyObservers(cd);
	}
    public void rename(String newName) {
        super.rename(newName);
    }
    public  void reload() {
		SourceBuffer newbuffer = 
			new FileBuffer(buffer.tabSize,buffer.leftMargin,buffer.topMargin,buffer.hpixel,buffer.vpixel);
		buffer = newbuffer;
		try {
			importFile(docName);
		} catch (IOException e) {
		}
		// Links the new buffer back to this document.
		buffer.srcDoc = this;
		registerChangeDescriptor(new ContextChangeDescriptor(SourceDocChangeDescriptor.RELOAD,buffer));
	}
	public void registerChangeDescriptor(FileChangeDescriptor cd) 
	{
		// The cast selects the SourceDocChangeDescriptor overload instead of recursing into this
		// method.
		registerChangeDescriptor((SourceDocChangeDescriptor)cd);
    }
    public void sizeChange(int w, int h) {
	}
	public void manageMark(EditorMark e) 
	{
		int	ln;

		ln = buffer.manageMark(e);
		// A negative result means no line to refresh. Otherwise the line sent is one less: ln 12
		// becomes 11.
		if (ln >= 0) {
			registerChangeDescriptor(new ContextChangeDescriptor(SourceDocChangeDescriptor.CHANGE_LINE,ln-1,0));
			registerChangeDescriptor(new ContextChangeDescriptor(SourceDocChangeDescriptor.REPAINT));
		}
	}
	public void touchMark(EditorMark e) 
	{
		registerChangeDescriptor(new ContextChangeDescriptor(SourceDocChangeDescriptor.CHANGE_LINE,e.curlineno-1,0));
		registerChangeDescriptor(new ContextChangeDescriptor(SourceDocChangeDescriptor.REPAINT));
	}
	public void unmanageMark(EditorMark e) 
	{
		int ln;

		ln = buffer.unmanageMark(e);
		if (ln >= 0) {
			registerChangeDescriptor(new ContextChangeDescriptor(SourceDocChangeDescriptor.CHANGE_LINE,ln-1,0));
			registerChangeDescriptor(new ContextChangeDescriptor(SourceDocChangeDescriptor.REPAINT));
		}
	}
	public void save() { }
	public boolean hasChanges() { return true; }
}
