/*
 * Adapts a FileEditor to the SourceEditor interface: the constructor stores the editor in applet,
 * and nearly every method forwards straight to it, so all behaviour depends on that object. A few
 * methods add local work first, such as resolving a file path before loading or clearing inherited
 * flags alongside the editor's own state.
 */
package sun.jws.pce;

import java.io.File;
import java.io.IOException;

import sun.jws.awt.DeveloperButtonBar;
import sun.jws.awt.UserFrame;
import sun.jws.base.DocumentController;
import sun.jws.html.Document;
import sun.jws.source.EditorButton;
import sun.jws.source.EditorMark;
import sun.jws.source.SourceDoc;
import sun.jws.source.SourceEditor;

public
class SourceEd extends SourceEditor
{
    public SourceEd(FileEditor ed) {
	applet = ed;
    }
    /**
     * Button changes go to the editor; this wrapper keeps no button state of its own.
     */
    public void addButton(EditorButton b) {
	applet.addButton(b);
    }
    public void gotoLocation(int line, int col) {
	applet.gotoLocation(line, col);
    }
    public void gotoLocation(EditorMark mark) {
	applet.gotoLocation(mark);
    }
    /**
     * Passes true to saveBuffer; the return value reports whether the save succeeded.
     */
    public boolean save() {
	return applet.saveBuffer(true);
    }
    public void reuseClearChanged() {
	applet.reuseClearChanged();
    }
    public void setFooter(String msg) {
	applet.footerMessage(msg);
    }
    public UserFrame getPCEFrame() {
	return applet.getPCEFrame();
    }
    /**
     * Clears both the inherited useMe flag and the editor's reuse state, so neither side still
     * marks this editor as reusable.
     */
    public void anotherSetUseMe() {
	useMe = false;
	applet.clearReuse();
    }
    public void load(String f, boolean check) {
	// resolve to the canonical path before loading
	if (f != null) {
	    File nf = new File(f);
	    // If canonicalization throws, f keeps the path as given; a null f skips resolution and
	    // reaches the editor unchanged.
	    try {
		f = nf.getCanonicalPath();
	    } catch (IOException e) {}
	}
	applet.load(f, check);
    }
    public void loadDocument(DocumentController dc, Document src) {
	applet.loadDocument(dc,src);
    }
    public void front() {
	applet.front();
    }
    public boolean hasChanges() {
	return applet.hasChanges();
    }
    public void forceClose() {
	applet.forceClose();
    }
    public void updateButton(EditorButton but) {
	applet.updateButton(but);
    }
    public void saveCoordinates() {
	applet.saveCoordinates();
    }
    /**
     * Reads the editor's field directly, so the result is whatever the editor holds at call time.
     */
    public String getFileName() {
	return applet.filename;
    }
    public SourceDoc getSourceDoc() {
	return applet.srcDoc;
    }
    public void reloadProperties() {
	applet.reloadProperties();
    }
    public void rescanComments() {
	applet.rescanComments();
    }
    public void updateCMStatus() {
    	applet.updateCMStatus();
    }
    /**
     * Maps one boolean onto the editor's separate enable and disable calls.
     */
    public void setEnableAction(String action, boolean enabled) {
    	if (enabled)
    	    applet.enableAction(action);
    	else
    	    applet.disableAction(action);
    }
    /**
     * The editor is disconnected first, then the inherited current reference is dropped.
     */
    public void disconnect() {
	applet.disconnect();
	current = null;
    }
    public int getCurrentLine() {
	return applet.getCurrentLine();
    }
    public int getCurrentCol() {
	return applet.getCurrentCol();
    }
    public String getSelectionString() {
	return applet.getSelectionString();
    }
    
    /**
     * Set only by the constructor; every forwarding method dereferences it.
     */
    public FileEditor applet;
    public int fileStatus;
    DeveloperButtonBar buttonBar;
    boolean showing;
    int oldLeftDocMargin;
    int oldRightDocMargin;
}
