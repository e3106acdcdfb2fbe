package sun.jws.source;

import java.awt.Frame;
import java.awt.Image;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ImageLoader;
import sun.jws.base.DocumentController;
import sun.jws.html.Document;
import sun.jws.util.Platform;

/**
   Holds shared state for the source editors: cursor images, editor buttons
   and the list of recently edited files.
 */


public class HTMLSourceText {

  // cursor images used in the source editor.
    public static Image darkCursor;
    public static Image dimCursor;
    public static Image lightCursor;

  // linked list of sourcefiles
    static SourceFile fileList;
  // encoding in which files are read in and out
    static String encoding;
  // list of most recently edited files
    static FilePickList filePickList;
  // maximum size of file pick list
    static int plSize;
  // some blanks for indent
    private static final String blanks = "                                                    ";
  // check if the file system is case sensitive or not
    static boolean fsCaseSensitive = Platform.host.fileSystemCaseSensitive();

  // Linked List of all the buttons
    static EditorButton buttons;


    static {
	// Runs when the class loads, so buttons, cursor images and the pick list exist before any
	// other static use.
	init();
    }

    public static void init() {
	// Image load failures are ignored; the cursors stay null and the rest of init still runs.
	try {
	    darkCursor = ImageLoader.getImage("cursor.gif");
            dimCursor = ImageLoader.getImage("dimcursor.gif");
	    lightCursor = ImageLoader.getImage("lightcursor.gif");
	} catch (Exception e) {
	}
	// Open starts enabled and Save disabled; both are global and not limited to the IDE frame.
	addButton("jws.pce.open",true,true,false);
	addButton("jws.pce.save",false,true,false);
	I18N.putDefaultProperty("jws.pce.defaultfile","");
        // plSize is taken from the new list before stored entries are loaded.
        filePickList = new FilePickList();
        plSize = filePickList.getMaxSize();
        loadPickList();
    }

    /**
     * The image argument is ignored.
     */
    public static void addButton(String action, String image) {
        addButton(action);
    }

    public static void addButton(String action){
        addButton(action,false,true,false);
    }
    
    public static synchronized void addButton(String action, boolean flag, boolean global, boolean ide){
        EditorButton e = new EditorButton(action, flag, global, ide);
        addButton(e);
    }

    /**
     * Appends at the tail, so buttons keep the order they were added in; each add walks the whole
     * list.
     */
    static synchronized void addButton(EditorButton e) {
        if (buttons!=null) {
            EditorButton x;
            for (x=buttons;x.next!=null;x=x.next) {}
            x.next=e;
            return;
        }
        buttons = e;
    }
    
    /**
     * Load the picklist for the File -> Recent List items
     */
    public static synchronized void loadPickList() {
	if (filePickList!=null)
            filePickList.loadPickList();
    }

    /* Hand the document to the registered loader. */
    public static synchronized void launchDocument(DocumentController owner, Document doc, Frame parentFrame) {
	// A loader must be registered first or this throws; the document always goes through as
	// generated, with no position.
	HTMLSourceTextLoaderRegistry.loader.launchDocument(owner, doc, true, null, parentFrame);
    }
}
