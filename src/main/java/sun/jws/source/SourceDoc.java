/*
 * Observable named document whose text lives in a SourceBuffer that must be set before importFile
 * is called; subclasses supply saving, reloading, mark handling and change notices. A document
 * created without a name gets a numbered placeholder name from a counter shared by all documents
 * and is flagged noFilename, so getBaseName returns that whole placeholder. The flag set through
 * shouldNotifyViewers is the value docHasChanges reports.
 */
package sun.jws.source;

import java.io.File;
import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

import sun.jpro.i18n.I18N;

public abstract class SourceDoc extends Observable {
    protected SourceBuffer buffer;
    /**
     * Incremented before it is used, so the first unnamed document gets the number 1.
     */
    static int serialNumber = 0;
    protected String docName;
    public boolean noFilename;
    boolean notify;

    public SourceDoc(String docName) {
	if ( docName == null) {
	    noFilename = true;
	    this.docName = new StringBuffer().append(I18N.getMsg("sun.jws.source.SourceDoc.<No__Name-co-")).
	                                      append(Integer.toString(++serialNumber)).
	                                      append(I18N.getMsg("sun.jws.source.SourceDoc.>")).toString();
	}
	else {
	    noFilename = false;
	    this.docName = docName;
	}
    }

    protected void debug_println(Object arg) {
    }

    public SourceBuffer getBuffer() {
	return buffer;
    }

    public void setBuffer(SourceBuffer buffer) {
	this.buffer = buffer;
    }

    public boolean importFile(String filename) throws IOException {
	int iRes = buffer.includeFile(filename);
	// Only a zero code from includeFile counts as success; any other code returns false.
	if (iRes == 0) return true;
	else return false;
    }

    public synchronized void addObserver(Observer obs) {
	super.addObserver(obs);
    }

    public synchronized void deleteObserver(Observer obs) {
	super.deleteObserver(obs);
    }

    public String getName() {
	return docName;
    }

    public String getBaseName() {
	if ( noFilename)
	  return getName();
	// For a path such as src/A.java this returns A.java.
	File f = new File(docName);
	if ( f != null)
	    return f.getName();
	else
	    return docName;
    }

    public void rename(String name) {
	this.docName = name;
    }

    public abstract void registerChangeDescriptor(SourceDocChangeDescriptor d);
    public abstract void reload();

    public synchronized void shouldNotifyViewers(boolean setp) {
	this.notify = setp;
    }

    public synchronized boolean docHasChanges() {
	return notify;
    }

    public abstract void sizeChange(int hpixel, int vpixel);
    public abstract void manageMark(EditorMark mark);
    public abstract void touchMark(EditorMark mark);
    public abstract void unmanageMark(EditorMark mark);
    public abstract void save();
    public abstract boolean hasChanges();
}
