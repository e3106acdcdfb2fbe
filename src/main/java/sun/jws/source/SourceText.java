/*
 * Static registry behind the source editor, holding three singly linked lists: SourceFile records
 * (fileList), open SourceEditor windows (editors) and toolbar EditorButton templates (buttons).
 * Editors register and deregister themselves here. showDocument, launch, chooser and the selection
 * and current-file queries go to the first editor flagged useMe, and otherwise hand off to the
 * loader in SourceTextLoaderRegistry. The static initializer loads the cursor images, adds the
 * open and save buttons and loads the recent-file pick list. Many public methods are synchronized
 * on the class, so list walks and list edits do not interleave.
 */
package sun.jws.source;

import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Image;
import java.io.File;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ImageLoader;
import sun.jws.awt.UserImageButton;
import sun.jws.awt.UserMenuBar;
import sun.jws.awt.UserMenuItem;
import sun.jws.base.DocumentController;
import sun.jws.base.KeyAction;
import sun.jws.base.KeyBind;
import sun.jws.base.PCENotice;
import sun.jws.base.ProjectItem;
import sun.jws.base.Session;
import sun.jws.html.Document;
import sun.jws.util.Platform;

public class SourceText {

    /**
     * Loaded once in init; because the exception is swallowed, any image not loaded before a
     * failure stays null.
     */
    public static Image darkCursor;
    public static Image dimCursor;
    public static Image lightCursor; 
   
    /**
     * Head of the SourceFile list, newest first; this class only adds entries, through
     * findOrMakeFile.
     */
    static SourceFile fileList;
    /**
     * Set by setSourceFileEncoding, or filled in lazily by getSourceFileEncoding.
     */
    static String encoding;
    static FilePickList filePickList;
    /**
     * Capacity of the pick list, read once in init.
     */
    static int plSize;
    /**
     * Padding source for menu labels; it must hold at least 50 spaces, the most noSpaces returns.
     */
    private static final String blanks =
          "                                                    ";
        
    /**
     * Read once at class load; it decides whether findFile compares names exactly or by upper
     * case.
     */
    static boolean fsCaseSensitive = Platform.host.fileSystemCaseSensitive();
    /**
     * Head of the button template list; addButton appends at the tail, so the list keeps insertion
     * order.
     */
    static EditorButton buttons;
    /**
     * Head of the open-editor list; registerEditor pushes at the front, so walks run from the
     * newest editor.
     */
    static SourceEditor editors;

    static void debug_println(Object obj) {
    }

static { init(); }

    /**
     * Runs from the static initializer. The open button is added enabled and the save button
     * disabled, both as global instances; the pick list is created before loadPickList so that
     * method's null guard passes.
     */
    public static void init() {
	try {
	    darkCursor = ImageLoader.getImage("cursor.gif");
	    dimCursor = ImageLoader.getImage("dimcursor.gif");
	    lightCursor = ImageLoader.getImage("lightcursor.gif");

	} catch (Exception e) {
	}
	
	// The flags are enableFlag, globalInstance and ideframeonly, in that order.
	addButton("jws.pce.open",true,true,false); 
	addButton("jws.pce.save",false,true,false);
	I18N.putDefaultProperty("jws.pce.defaultfile", "");

     filePickList = new FilePickList();
     plSize = filePickList.getMaxSize();
     loadPickList(); 
    }

    /**
     * The null check covers calls made before init has created the list.
     */
    public static synchronized void loadPickList() {
	if (filePickList != null)
	    filePickList.loadPickList();
    }

    public static synchronized void savePickList() {
	if (filePickList != null)
	    filePickList.savePickList();
    } 
        
    public static int getMaxPickListSize() {
	return plSize;
    }

    /**
     * Creates the SourceFile entry if the name is new, so a mark can be attached to a file that no
     * editor has opened.
     */
    public static synchronized EditorMark addMark(String filename,
						  int lineno, int column,
						  EditorMarkType markType,
						  String message) {
	SourceFile f = findOrMakeFile(filename); 
	return new EditorMark(f,lineno,column,markType,message);
    }

    /**
     * The new mark takes the old mark's current line and column and stays on the same SourceFile.
     */
    public static synchronized EditorMark cloneMark(EditorMark e,
						    EditorMarkType markType,
						    String message) {
	SourceFile f = e.getSourceFile(); 
	return new EditorMark(f,e.curlineno,e.curcolumn,markType,message);
    }
	
    public static synchronized SourceFile loadFile(DocumentController controller, 
			     String filename) {
	SourceFile f = findOrMakeFile(filename); 
	// Holds the file's own lock as well as the class lock, so code that synchronizes on filelock
	// cannot interleave with show.
	synchronized (f.filelock) { 
	    f.show(controller);
	}
	return f;
    }

    public static synchronized void showDocument(DocumentController dc,
						 Document d) {
	// Only the first editor flagged useMe, counting from the newest, receives the document; if
	// none is flagged, a new window is launched through the registered loader.
	for (SourceEditor e=editors; e!=null; e=e.next) {
	    if (e.useMe) {
		e.loadDocument(dc,d);
		return;
	    }
	}
	SourceTextLoaderRegistry.loader.
	    launchDocument(dc, d, true, null); 
    }
  
    public static synchronized void launchDocument(DocumentController dc,
						   Document d) {
	SourceTextLoaderRegistry.loader.
	    launchDocument(dc, d, true, null); 
    }
  
    /**
     * Returns null when no editor is flagged useMe.
     */
    public static synchronized File getFileInBrowser() {
	for (SourceEditor e=editors; e!=null; e=e.next) {
	    if (e.useMe) 
		return (new File(e.getFileName()));
	}
	return null;	// nothing in browser
    }
    
    /**
     * Dispatches on the runtime type; null goes on as a null name, and any type other than String
     * or SourceDoc opens nothing.
     */
    public static synchronized void openNewEditor(Object o) {
	if (o == null)
	    openNewEditor((String)null, (FilePos)null);

	if (o instanceof String)
	    openNewEditor((String) o, null);
	else
	    if (o instanceof SourceDoc)
	    openNewEditor((SourceDoc) o, null);
    }	

    public static synchronized void openNewEditor(String name, FilePos cursor) {
	SourceTextLoaderRegistry.loader.launch(null, name, false, cursor);
    }
 	

    public static synchronized void openNewEditor(SourceDoc srcDoc,FilePos cursor) {
	SourceTextLoaderRegistry.loader.launch(null, srcDoc, false,
									   cursor);
    }

    /**
     * Creates the entry if needed before recording the editor on it.
     */
    public static synchronized void editedBy(String filename,SourceEditor fe) {
	SourceFile f = findOrMakeFile(filename); 
	if (f != null)
	    f.editedBy(fe);
    }

    /**
     * Unlike editedBy, this uses findFile, so an unknown name is ignored rather than registered.
     */
    public static synchronized void hidingFile(String filename,
						SourceEditor ed) {
	SourceFile f = findFile(filename); 
	if (f != null)
	    f.hide(ed);
    }

    public static synchronized void clearMarks(String filename) {
	SourceFile f = findFile(filename); 
	if (f != null)
	    f.clearMarks();
    }
	
    public static synchronized void resetMarks(String filename) {
	SourceFile f = findFile(filename); 
	if (f != null)
	    f.resetMarks();
    }
	
    /**
     * True only when the file is known and its editor field is set.
     */
    public static synchronized boolean hasAnEditor(String filename) {
	SourceFile f = findFile(filename); 
	if (f != null && f.editor != null)
	    return true;
	else
	    return false;
    }
		
    /**
     * A null name finds nothing, so such a call always makes and pushes a new entry; new entries
     * go to the head of the list.
     */
    public static synchronized SourceFile findOrMakeFile(String filename) {
	SourceFile f = findFile(filename);  
	if (f == null) { 
	    f = new SourceFile(filename); 
	    f.next = fileList; 
	    fileList = f;
	}
	return f;	
    }
    
    static synchronized void addFileToPickList(SourceFile f) {
    }

    /**
     * Linear scan of fileList that skips entries without a name. On a case-insensitive file system
     * both names are upper-cased, so "Foo.java" and "FOO.JAVA" resolve to the same entry. This
     * method takes no lock itself.
     */
    static SourceFile findFile(String filename) { 

	String filenameUpper = null;
	String fUpper = null;

	SourceFile f = null;
	if (filename == null)
	    return (null);

	if (!fsCaseSensitive) {
	   // Upper-cased once, outside the loop; each candidate name is upper-cased on every
	   // iteration.
	   filenameUpper = filename.toUpperCase(); 
	}
	for (f=fileList; f!=null; f=f.next) {
	    if (f.name == null) 
		continue;
	   if (fsCaseSensitive) {
	      if (filename.equals(f.name))  
		return f; 
	    }
	    else {
	        fUpper = f.name.toUpperCase(); 
	        if (filenameUpper.equals(fUpper)) 
		return f;
	    }
	}
	// Reached only after the loop runs off the end of the list, so f is null here.
	return f; // null value.
    }

    /**
     * Returns the document attached to a known file without creating an entry.
     */
    public static SourceDoc getSourceDocument(String filename) {
	if (filename == null)
	    return null;
			
	SourceFile f = findFile(filename);  
	if (f != null)
	    return f.srcDoc;
	else
	    return null;
    }

    /**
     * Compares the disk timestamp with the file's logical timestamp. When the logical time is 0,
     * both stored times are seeded from disk and the file counts as unchanged. For example, a
     * logical time of 1000 and a disk time of 1500 return true; a missing path, a directory or an
     * unregistered name returns false.
     */
    public static boolean checkFileChanged(String filename) {
	if (filename != null) {
	    File f = new File(filename);
	    if (f != null && f.isFile()) {
		SourceFile sf = findFile(filename);
		if (sf == null) {
		    return false;
		}
		long newUpdateTime = f.lastModified();
		if (sf.logicalLastUpdated == 0) {
		    // Just initialize
		    sf.physicalLastUpdated = newUpdateTime;
		    sf.logicalLastUpdated = newUpdateTime;
		}
		else if (newUpdateTime != sf.logicalLastUpdated) {
		    return true;
		}
	    }
	}
	return false;
    }
 
    /**
     * Reads the timestamp from disk; does nothing unless the path is an existing regular file.
     */
    public static void updateLastModifiedTime(String filename, 
					      boolean physical) {
	if (filename != null) {
	    File f = new File(filename);
	    if (f != null && f.isFile()) {
		updateLastModifiedTime(filename, physical, f.lastModified());
	    }
	}
    }

    /**
     * The logical time is always replaced; the physical time is replaced only when physical is
     * true.
     */
    public static void updateLastModifiedTime(String filename, 
					      boolean physical,
					      long newTime) {
	SourceFile sf = findFile(filename);
	if (sf == null)
	    return;
	if (physical) {
	    sf.physicalLastUpdated = newTime;
	}
	sf.logicalLastUpdated = newTime;
    }

    /**
     * Stops at the first editor with changes, so e is non-null afterwards only if one was found.
     */
    public static synchronized boolean hasUnsavedEdits() {
	SourceEditor e;
	for (e=editors; e!=null ; e=e.next) {
	    if (e.hasChanges())
		break;
	}
	if (e==null)
	    return( false );
	else
	    return( true );
    }

    /**
     * Unnamed editors are saved first, and the method returns false as soon as one of those saves
     * fails, before any named editor is touched. The second pass saves every editor and returns
     * true whatever those saves return.
     */
    public static boolean saveUnsavedEdits() {
        SourceEditor ed;
        // save nonamed files first.
        for (ed=getFirstNonamedEditor();
	     ed != null; ed = getNextNonamedEditor(ed)) {
            if (!ed.save()) {

	        return false;

	    }
	}

	for (ed=getFirstEditor(); ed!=null; ed=ed.next) {
	   ed.save();
	}
	return(true);
    }

   /*  saves unsaved changes to all open edit windows */

    public static synchronized void saveAllFiles() {
        for (SourceEditor e=editors; e!=null ; e=e.next)
	{
	    e.save();
	}
    }

    /**
     * Collects the names of documents with changes, each listed once even when several editors
     * show the same document.
     */
    public static synchronized Vector getAllUnsavedFiles() {
  
	Vector names = new Vector(1);
                
        for (SourceEditor e=editors; e!=null ; e=e.next) {
	    if (e.hasChanges()) {
		String fn = e.getSourceDoc().getName();
		if (!names.contains(fn)) {
		    names.addElement(fn);
		}
	    }
	}
	return(names);  
    }  

    /**
     * Editors flagged useMe are left open.
     */
    public static synchronized void forceCloseAllEditors() {
	for (SourceEditor e=editors; e!=null; e=e.next) {
	    if (!e.useMe) 
		e.forceClose();
	}
    }  

    public static synchronized void setEnableActionInAll(String action, 
							 boolean b) {
	for (SourceEditor e=editors; e!=null; e=e.next) {
	    e.setEnableAction(action, b);
	}
    }

    /**
     * Rewrites every editor frame's menu labels and button shortcuts from the current key
     * bindings.
     */
    public static synchronized void updateMenuItemsinAllEditors() {
	for (SourceEditor e=editors; e!=null; e=e.next) {
	    updateMenuItems(e.getPCEFrame());
	}
    }

    /**
     * Stops at the first editor whose file name is null, or returns null when there is none.
     */
    public static synchronized SourceEditor getFirstNonamedEditor() {
	SourceEditor e; 
        for (e=editors; e!=null && e.getFileName() != null; e=e.next);
	return(e);
    }

    /**
     * Resumes after ed, so repeated calls list the unnamed editors in list order; a null ed ends
     * the walk.
     */
    public static synchronized SourceEditor
        getNextNonamedEditor(SourceEditor ed) {
	SourceEditor e; 

	if(ed == null)
	  return null;

        for (e=ed.next; e!=null && e.getFileName() != null; e=e.next);
	return(e);
    }


    public static synchronized SourceEditor getFirstEditor() {
	return(editors);
    }

    public static synchronized void setSourceFileEncoding(String encstr) {
	encoding = encstr;
    }

    /**
     * When nothing has been set, this falls back to the file.encoding system property, or 8859_1
     * when that is absent, and publishes the result as ide.codeset.
     */
    public static synchronized String getSourceFileEncoding() {
        if (encoding == null) {
	    encoding = System.getProperty("file.encoding", "8859_1");
	    I18N.putProperty("ide.codeset", encoding);
        }
	return encoding;
    }

    /**
     * Like findOrMakeFile, but a null name gives null instead of a new entry.
     */
    public static synchronized SourceFile getSourceFile(String filename) {
	SourceFile sFile;
	if (filename != null) {
	    sFile = findOrMakeFile(filename);
	} else 
	    sFile = null;
	return (sFile);
    }

    /**
     * Returns the selection of the first editor flagged useMe, or null when none is flagged.
     */
    public static String getSelectionString() {
	for (SourceEditor e=editors; e!=null; e=e.next) {
	    if (e.useMe) {
		return( getSelectionString(e) );
	    }
	}
	return(null);
    }

    public static String getSelectionString(SourceEditor e) {
	if(e == null)
	  return null;
	else
	  return (e.getSelectionString());
    }

    /**
     * The image argument is ignored, and the button gets the default flags.
     */
    public static void addButton(String action, String image) {
	addButton(action);
    }

    public static void addButton(String action) {
	// The defaults are disabled, global instance and not limited to the IDE frame.
	addButton(action,false,true,false);
    }

    public static synchronized void addButton(String action, 
			     boolean enableFlag, 
			     boolean globalInstance, 
			     boolean ideframeonly) {

	EditorButton e =
	    new EditorButton(action,enableFlag,globalInstance,ideframeonly);
	addButton(e);
    }

    /**
     * Walks to the tail, so buttons keep the order they were added in, which reportButtons then
     * follows.
     */
    static synchronized void addButton(EditorButton e) {
	if (buttons != null) { // not the first
	    EditorButton x;
	    for (x=buttons; x.next!=null; x=x.next) ;
	    x.next = e;
	} else 
	    buttons = e; // the first
    }

    public static void enable(String action) {
	enable(action,true);
    }
	
    public static void disable(String action) {
	enable(action,false);
    }
	
    /**
     * Changes only the first button whose action matches and asks every open editor to refresh it;
     * an unknown action does nothing.
     */
    public static synchronized void enable(String action, boolean newState) {
	for (EditorButton b=buttons; b!=null; b=b.next) {
	    if (b.action.equals(action)) {
		b.enabled = newState;
		for (SourceEditor e=editors; e!=null; e=e.next) {
		    e.updateButton(b); // refresh button
		}
		return;
	    }
	}
    }

    /**
     * The editor is linked in before useMe runs. useMe clears this editor's flag first, so
     * anotherSetUseMe is called only on the other editors.
     */
    public static synchronized void registerEditor(SourceEditor ed, boolean reuseFlag) {
	ed.next=editors;
	editors=ed;
	useMe(ed, reuseFlag);
    }

    /**
     * Unlinks by identity; an editor that is not in the list is ignored.
     */
    public static synchronized void deregisterEditor(SourceEditor ed) {
	SourceEditor prev=null;
	SourceEditor n;
	for (n= editors; n!=null; n=n.next) {
	    if (ed == n) {
		if (prev==null)
		    editors=n.next;
		else
		    prev.next=n.next;
 
		return;
	    }
	    prev = n;
	}
    }

    public static synchronized void updateCMStatus() {
	for (SourceFile f=fileList; f!=null; f=f.next) {
	    if (f.editor != null) {
		f.editor.updateCMStatus();
	    }
	}
    }

    /**
     * Comments are rescanned only when semantic coloring is switched on; every editor reloads its
     * properties either way.
     */
    public static synchronized void changeEditorProperties(boolean scOn) {
	if (scOn) {
	    // turn on semantic coloring
	    for (SourceFile f=fileList; f!=null; f=f.next) {
		if (f.editor != null)
		    f.editor.rescanComments();
	    }
	}
	for (SourceEditor ed=editors; ed!=null; ed=ed.next) {
	    ed.reloadProperties();
	}
    }

    /**
     * Buttons marked IDE-frame-only are offered only when ideframe is true. Global buttons are
     * added as the shared template object, and the others as a fresh copy made from it.
     */
    public static synchronized void reportButtons(SourceEditor ed,
						  boolean ideframe) {
	for (EditorButton e=buttons; e!=null; e=e.next) {
	    if (ideframe || (!e.IDEFrameOnly)) {
		if (e.globalInstance) // add in global instance
		    ed.addButton(e);
		else
		    ed.addButton( new EditorButton(e) );
	    }
	}
    }

    /**
     * An editor flagged useMe that holds no current file is skipped.
     */
    public static String getCurrentFile() {
	for (SourceEditor ed=editors; ed!=null; ed=ed.next) {
	    if (ed.useMe && ed.current != null)
		return(ed.current.name);
	}
	return(null);
    }
    
    /**
     * A null name is dropped; the call needs init to have created the pick list.
     */
    public static synchronized void pushFileToPickList(String fname) {
	if (fname == null)
	    return;
	filePickList.pushFileToList(fname);
    } 

    public static synchronized void registerPickListSubscriber(FilePickListSubscriber ps){
	filePickList.registerSubscriber(ps);
    } 

    public static synchronized void
        unregisterPickListSubscriber(FilePickListSubscriber ps) {
	filePickList.unregisterSubscriber(ps);
    } 

    /**
     * Loads the file into the first editor flagged useMe. If that editor has changes and
     * hasBrothers is false, the user is asked first: cancel aborts, save-and-open goes on only if
     * the save succeeds, and any other status goes on without saving. Nothing happens when no
     * editor is flagged.
     */
    public static synchronized void launch(DocumentController dc, String file) {
	for (SourceEditor ed=editors; ed!=null; ed=ed.next) {
	    if (ed.useMe) {
		boolean doit = true;
		if (ed.hasChanges() && !ed.hasBrothers()) {
		    Frame f = ed.getPCEFrame();
		    UnsavedFileDialog db = 
		      new UnsavedFileDialog(f, ed.getFileName(),
					    "jws.pce.saveopen",
					    "jws.pce.nosaveopen");
		    if (db.status.equals("jws.cancel")) {
			doit = false;
		    } else if (db.status.equals("jws.pce.saveopen")) {
			doit = ed.save();
		    }
		}
		if (doit) {
		    // The old file is hidden before the new one is loaded into the same editor.
		    if (ed.current != null) 
			ed.current.hide(ed);
		    ed.load(file,true);
		    setActiveFile(file);
		}
		return;
	    }
	}
    }
    
    public static synchronized void launchNew(String file) {
	SourceTextLoaderRegistry.loader.launch(null,file,true,null);
    }

    /**
     * Sends a CURRENT_FILE notice with the file name to each registered listener, in registry
     * order.
     */
    public static synchronized void setActiveFile(String file) {
	Vector pr = Session.getPCERegistry().getRegistered();
	for (int i=0; i<pr.size(); i++) {
	    PCENotice pn = (PCENotice) pr.elementAt(i);
	    pn.pceNoticeEvent(PCENotice.CURRENT_FILE, file);
	}
    }

    /**
     * Always clears reuseEd's flag first. When newState is true, each other editor still flagged
     * gets anotherSetUseMe before reuseEd takes the flag; when it is false, reuseEd is left
     * unflagged.
     */
    public static synchronized void useMe(SourceEditor reuseEd, boolean newState) {
	reuseEd.useMe = false;
	if (newState) {
	    for (SourceEditor ed=editors; ed!=null; ed=ed.next) {
		if (ed.useMe)
		    ed.anotherSetUseMe();
	    }
	    reuseEd.useMe = true;
	} else
	    return;
    }

    public static synchronized boolean anyReusable() {
        for (SourceEditor ed=editors; ed!=null; ed=ed.next)
	    if (ed.useMe)
		return true;
	return(false);
    }

    /**
     * Brings the flagged editor to the front if there is one; otherwise it launches a new editor,
     * and the null project item gives a null file name.
     */
    public static void chooser(Frame f, DocumentController dc) {
	String fn = null;

	for (SourceEditor ed=editors; ed!=null; ed=ed.next) {
	    if (ed.useMe) {
		ed.front();
		return;
	    }
	}

	fn = defaultFileName(dc, null);
	SourceTextLoaderRegistry.loader.launch(dc, fn, true, null);
    }

    /**
     * Uses projName when projName.gui exists in the source directory, else the last part of the
     * project class name ("a.b.Main" gives "Main"). That name plus .java is chosen if
     * sun.jws.files lists it; otherwise the first project file is used, and null is returned when
     * nothing is found.
     */
    public static String defaultFileName(DocumentController dc,ProjectItem pi) {
	String fn = null;
	if (pi != null) {
	    String srcDir = pi.getDir();
	    String projName = pi.getName();

	    File visualFile = 
		new File(srcDir + File.separator + projName + ".gui") ;
	    
	    String className;
	    if (visualFile.isFile()) {
		className = projName;
	    }
	    else {
		className = pi.getClassname();
		if (className != null) {
		    int i = className.lastIndexOf(".");
		    // A dot at index 0 leaves the name unchanged.
		    if (i > 0)
			className = className.substring(i + 1);
		}
	    }
	    
	    // check to see if a class file name is same as the source file name.
	    Vector fileList = pi.getList("sun.jws.files");
	    if (className != null && srcDir != null) {
		String srcName = className + ".java";
		if (fileList != null && fileList.indexOf(srcName) != -1)
		    fn = srcDir + File.separator + srcName;
	    }
	    // if not, open an arbitrary source file in the project
	    if (fn == null) {
		fileList = pi.getFilesInProject();
		if (fileList != null && fileList.size() > 0)
		    fn = (String) fileList.firstElement();
	    }
	}

	return(fn);
    }

    /**
     * Delegates only to the head editor, which is the most recently registered.
     */
    public static void saveCoordinates() {
	if (editors != null)
	    editors.saveCoordinates();
    }
 
    /**
     * Counts the spaces to put between a label and its shortcut so that the pair fills about 53
     * space widths, clamped to 2..50. Example: a space width of 4 and a text width of 120 give
     * (212-120)/4 = 23. Missing metrics or text give 10.
     */
    static int noSpaces(FontMetrics fm, String s1, String s2) {
      if (fm != null && s1 != null && s2 != null) {
	  int sizeofspace = fm.charWidth(' ');
	  int sizeoftext = fm.stringWidth(s1 + s2);
	  int nospaces = (53 * sizeofspace - sizeoftext) / sizeofspace;
	  if (nospaces < 2)
	      nospaces = 2;
	  if (nospaces > 50)
	      nospaces = 50;
	  return nospaces;
      }  else
	return 10;
    }

    /**
     * Splits each key action's menu action list on colons ("a:b" updates a, then b). Each button
     * shortcut becomes " (key)" from the first binding. Each menu label keeps its text before the
     * first double space, is padded and then gets the key appended.
     */
    public static void updateMenuItems(Frame f) {
	KeyBind kb = Session.getKeyBindings();
	if (f == null)
	    return;
	UserMenuBar menubar = (UserMenuBar) f.getMenuBar();
	if (menubar == null)
	    return;
	FontMetrics fm = f.getFontMetrics(f.getFont());

        for (int i = 0; i < kb.getGroupCount(); i++) {
            for (int j = 0; j < kb.getGroupAt(i).getActionCount(); j++) {
                KeyAction ka = kb.getGroupAt(i).getActionAt(j);
		String malist = ka.getMenuAction();
		int from = 0;
		if (malist != null) {
		    int to;
		    do {
			// The loop ends when no further colon is found; a colon at index 0 also ends the
			// split, and the whole string is used.
			to = malist.indexOf(":", from);
			String ma;
			if (to > 0) {
			    ma = malist.substring(from, to);
			    from = to + 1;
			} else if (from == 0) {
			    ma = malist;
			} else {
			    ma = malist.substring(from);
			}
			String newShortKey = "";
			if (ka.getBindingCount() > 0)
			    newShortKey = KeyBind.keyDecode(ka.getBindingAt(0));
			// Assume at most one binding
			String newShortcut = "";
			if (ka.getBindingCount() > 0)
			    newShortcut = new StringBuffer(" (").append(newShortKey).append(")").toString();
			// Update image buttons

			UserImageButton b = UserImageButton.lookup(ma);
			if (b != null)
			    b.setShortcut(newShortcut);
			// Update menuitems
			UserMenuItem mi =
			    (UserMenuItem) menubar.getMenuItem(ma);
			if (mi != null) {
			    String oldLabelText = mi.getLabel();
			    // A label with no double space, or one that starts with it, is kept whole before
			    // padding.
			    int index = oldLabelText.indexOf("  ");
			    StringBuffer newLabelText = null;
			    if (index > 0) {
				newLabelText = new StringBuffer(oldLabelText.substring(0, index));
			    } else {
				newLabelText = new StringBuffer(oldLabelText);
			    }
			    int nblanks = noSpaces(fm,
						   new String(newLabelText),
						   newShortKey);
			    newLabelText.append(blanks.substring(0,
								 nblanks));
			    newLabelText.append(newShortKey);
			    // The enabled state is captured first, so the relabel leaves it as it was.
			    boolean enabled = mi.isEnabled();
			    mi.changeLabel(new String(newLabelText));
			    mi.setEnabled(enabled);
			}
		    } while (to > 0);
		}
            }
        }
    }
}
