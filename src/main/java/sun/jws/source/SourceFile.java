/*
 * Tracks one source file by its canonical path, the chain of editors linked through nextEditedBy,
 * and a singly linked list of marks that is mirrored into srcDoc when one is set. show, newEditor
 * and prefer either bring an existing editor to the front or start a single load, storing the
 * wanted position. editedBy later registers the arriving editor and moves it to that stored
 * position. hide records the cursor and unlinks an editor. Most methods synchronize on the
 * instance.
 */
package sun.jws.source;

import java.io.File;
import java.io.IOException;

import sun.jws.base.DocumentController;

public
class SourceFile {

    public SourceFile	next;
    public String	name;
    public SourceEditor editor;
    public EditorMark	marks;

    public int		preferLine;
    public int		preferCol;
    public EditorMark	preferMark;
    /**
     * Set when a load is launched and cleared by editedBy, so repeated show or newEditor calls
     * launch only once.
     */
    public boolean	loading;

    /**
     * Both timestamps come from the file's modification time at construction, and are 0 when no
     * regular file exists at the path.
     */
    public long		physicalLastUpdated;
    public long		logicalLastUpdated;

    public Integer	filelock = new Integer(0);

    public SourceDoc    srcDoc;
    SourceEditor toolDisplayEditor;

    void debug_println(Object obj) {}

    public SourceFile(String name)
    {
	// If canonicalizing throws IOException, the name stays as given.
	if (name != null) {
	    File f = new File(name);
	    try {
		name = f.getCanonicalPath();
	    } catch (IOException e) {
	    }
	}

	this.name = name;
	preferLine = 1;
	this.loading = false;

	if (name != null) {
	    File file;
	    file = new File(name);
	    // Only a regular file yields a timestamp; a directory or a missing path falls through to
	    // 0.
	    if (file != null && file.isFile()) {
		physicalLastUpdated = logicalLastUpdated = file.lastModified();
		return;
	    }
	}

	physicalLastUpdated = 0L;
	logicalLastUpdated = 0L;
    }

    public void show(DocumentController controller)
    {
	// Only an editor flagged useMe counts; other editors in the chain never satisfy show.
	toolDisplayEditor = getToolDisplayEditor();
	if (toolDisplayEditor == null) {
	    if (!loading) {
		loading = true;
		SourceText.launch(controller, name);
	    }
	}
	else {
	    toolDisplayEditor.front();
	}
    }

    public synchronized void newEditor()
    {
	if( editor == null)
	{
	    if( !loading)
	    {
		loading = true;
		SourceText.launchNew(name);
	    }
	}
	else
	{
	    editor.front();
	}
    }

    public synchronized void prefer(DocumentController controller, int lineno, int column) {
	toolDisplayEditor = getToolDisplayEditor();
	if (toolDisplayEditor == null) {
	    // Stored so editedBy can apply it once an editor arrives; preferMark is cleared so the
	    // line and column win. For example, prefer(c, 10, 4) with no editor stores 10 and 4, then
	    // editedBy calls gotoLocation(10, 4).
	    preferLine = lineno;
	    preferCol = column;
	    preferMark = null;
	    if (!loading) {
		show(controller);
	    }
	}
	else {
	    toolDisplayEditor.gotoLocation(lineno,column);
	}
    }


    public synchronized void prefer(DocumentController controller, EditorMark e)
    {
	toolDisplayEditor = getToolDisplayEditor();
	if (toolDisplayEditor == null) {
	    // A stored mark takes priority over preferLine and preferCol in editedBy.
	    preferMark = e;
	    if (!loading) {
		show(controller);
	    }
	}
	else {
	    toolDisplayEditor.gotoLocation(e);
	}
    }

    /**
     * Walks the chain from the head and returns the first useMe editor, or null.
     */
    SourceEditor getToolDisplayEditor() {
	SourceEditor ed = editor;
	while (ed != null) {
	    if (ed.useMe) {
		return ed;
	    } else {
		ed = ed.nextEditedBy;
	    }
	}
	return null;
    }

    public synchronized void registerMarkers()
    {
	if( srcDoc != null)
	    for( EditorMark e = marks; e != null; e = e.next)
		srcDoc.manageMark( e);
    }


    public synchronized void manageMark(EditorMark e)
    {
	// Duplicates are detected by identity and ignored, so a mark is never linked twice.
	for (EditorMark p = marks; p != null; p = p.next) {
	    if (p == e) {
		return;
	    }
	}
	// Cleared so a stale link cannot drag other marks onto the end of this list.
	e.next = null;

	if (marks != null) {
	    EditorMark m = marks;
	    // The mark is known not to be in the list here; the walk finds the last element.
	    for (; m.next != null; m = m.next)
		;
	    m.next = e;
	} else {
	    marks = e;
	}

	if (srcDoc != null) {
	    srcDoc.manageMark(e);
	}
    }

    public synchronized void touchMark(EditorMark e)
    {
	if (srcDoc != null)
	    srcDoc.touchMark(e);
    }

    public synchronized void deleteMark(EditorMark e)
    {
	// Unmanaged in srcDoc first, even when e turns out not to be in the local list.
	if( srcDoc != null)
	    srcDoc.unmanageMark( e);

	if( marks == e)
	    marks = marks.next;
	else
	{
	    if( marks == null)
	        return;
	    for( EditorMark p = marks; p.next != null; p = p.next)
		if( p.next == e)
		{
		    p.next = e.next;
		    return;
		}
	}
    }

    public synchronized void editedBy(SourceEditor f) {
	loading = false;
	if (f != null) {
	    // An editor already in the chain is not re-added and is not moved to the stored position.
	    for (SourceEditor se = editor ; se != null; se = se.getNextEditedBy()) {
		if (se == f) {
		    editor.current = this;
		    return;
		}
	    }
	    // A new editor is prepended and becomes the head, which save and hasChanges use.
	    f.setNextEditedBy(editor);
	    editor = f;
	    editor.current = this;

	    if( preferMark != null)
		f.gotoLocation(preferMark);
	    else
		f.gotoLocation(preferLine, preferCol);
	}
	else {
	    // Passing null drops the whole chain.
	    editor = null;
	}
    }

    public synchronized void hide(SourceEditor se) {
	SourceEditor prev = null;
	if (editor != null) {
	    for (SourceEditor e = editor ; e != null; e = e.getNextEditedBy()) {

		if (e == se) {
		    // Saved so the next editor opened for this file returns to this cursor position.
		    preferLine = e.getCurrentLine();
		    preferCol = e.getCurrentCol();
		    e.disconnect();
		    if (prev == null) {
			editor = e.getNextEditedBy();
		    }
		    else {
			prev.setNextEditedBy(e.getNextEditedBy());
		    }
		    return;
		}
		prev = e;
	    }
	}
    }

    public synchronized void clearMarks()
    {
	if( srcDoc != null)
	    for( EditorMark p = marks; p != null; p = p.next)
		srcDoc.unmanageMark( p);
	marks = null;
    }

    public synchronized void resetMarks()
    {
	if( srcDoc != null)
	    for( EditorMark p = marks; p != null; p = p.next)
		p.resetMark();
    }


    public synchronized void save() {
	if (editor != null) {
	    editor.save();
	}
    }

    public synchronized boolean hasChanges() {
	// Only the head editor is consulted.
	if (editor != null) {
	    return editor.hasChanges();
	}
	return false;
    }

    public String toString() {
	return "SourceFile[" + name + "]";
    }
}
