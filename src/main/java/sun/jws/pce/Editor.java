/*
 * Displays and edits one text buffer inside an AWT panel, drawing each visible line with syntax
 * colours, the selection, margin marks and an image cursor. Key presses go through the session key
 * bindings and become cursor moves, edits, selection changes or action events posted for other
 * parts of the program. Edits change the EditBuffer directly, then register change descriptors on
 * the shared SourceDoc; the document notifies its observers, and update(Observable, Object) sends
 * each descriptor to a callback that marks rows of lineStatus stale and repaints them through an
 * off-screen image. The cursor is a FilePos whose offset and column are kept in step by findColumn
 * and fixupColumn. A mouse drag past the text edge starts a thread that scrolls one step every 50
 * ms. connect must supply a document before editing, and layout must find a nonzero size before
 * anything is drawn.
 */
package sun.jws.pce;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Observable;

import sun.jpro.i18n.I18N;
import sun.jws.awt.EventPanel;
import sun.jws.awt.ScrollReceiver;
import sun.jws.base.KeyBind;
import sun.jws.base.KeyBindBasic;
import sun.jws.base.KeyBindPce;
import sun.jws.base.PropertyEdit;
import sun.jws.base.SelectionHolder;
import sun.jws.base.Session;
import sun.jws.source.EditorMark;
import sun.jws.source.FilePos;
import sun.jws.source.SourceDoc;
import sun.jws.source.SourceDocChangeDescriptor;
import sun.jws.source.SourceText;

public class Editor extends EventPanel
    implements Keystrokes, ContextViewer, ColumnAdjustments, ScrollReceiver, 
	       Runnable, TextListener, KeyListener, SelectionHolder {

    // Margins in pixels
    static final int leftMargin = 15;
    static final int topMargin = 0;
    /**
     * Back buffer covering the whole component; lines are formatted into it and then copied to the
     * screen under a clip. layout recreates it at the current size, and drawing into it is guarded
     * by offScreenBufferMutex.
     */
    Image offScreenImage;
    Graphics offScreenGraphics;
     
    /**
     * Font height from calcFontMetrics; every row of the grid is this many pixels tall.
     */
    public int pixelsPerLine;
    /**
     * Width of 'a' in the text font, used as the width of one column in all pixel-to-column
     * arithmetic, including for characters whose real width differs.
     */
    public int pixelsPerChar;
    int ascent, descent;

    // The remembered character column used for vertical
    // scrolling.
    int desiredColumn;
    /**
     * The selection endpoint that stays put while the selection is dragged. It is the same object
     * as selection.start or selection.end, and updateExtendSelection compares it with those by
     * identity.
     */
    FilePos dragStart;

    //Displayable lines
    int[] lineStatus;
    /**
     * Cursor cell in view coordinates, column minus displayColumn and line minus displayLine. null
     * means no cursor is drawn; updateTextCursor compares against it to skip redrawing an
     * unchanged cursor.
     */
    Point cursorloc;
    //Point cursorpos is the position without leftMargin.
    Point cursorpos;

    /**
     * Text area size in whole columns (width) and rows (height). It stays null until layout sees a
     * nonzero component size, and many methods return early while it is null.
     */
    Dimension box;
    /**
     * pwidth is the pixel width of the whole columns in box; pgap is the leftover strip at the
     * right that cannot hold a full column.
     */
    int pwidth,pgap;
    /**
     * Grey level read from I18N with a default of 204. It gives the default selection colour and
     * also scales each channel of a row background in depositSelection.
     */
    int selectionShade;
    /**
     * hasfocus is the present focus state; drawnfocus is the state the cursor was last drawn with,
     * so hideCursor erases an image of the same size.
     */
    boolean hasfocus;
    boolean drawnfocus;

    /**
     * Receiver of viewport and document-size notices. updateScrollbars tolerates null here;
     * sizeChange calls elsewhere use it directly.
     */
    PCEScrollingWindow sNotice;

    public boolean readOnlyMode;
    /**
     * Component that receives the jws.pce.* action events about changes and read-only attempts;
     * setFileChangedCallback falls back to editor when it is null.
     */
    Component changeNotify;
    public EditBuffer buffer;
    /**
     * Reused one-character array so enterCharacter can pass a single char to buffer.insert without
     * allocating.
     */
    private char[] onechararray = new char[1];

    // Cursor
    public FilePos cursor;
    public Selection selection;

    // The line at the top of the display window (zero-based)
    public int displayLine;
    // The column at the left of the display window (zero-based)
    public int displayColumn;

    FileEditor editor;
    PropertyEdit property;
    /**
     * Output of syntaxParseLine: the colour for the token it just scanned, read by formatChars
     * right after each call.
     */
    Color syntaxColor;
    /**
     * Cursor image used while focused; loadProperties picks the light one for a black or blue
     * background and the dark one otherwise.
     */
    Image fullCursor = SourceText.darkCursor;
    /**
     * Set while a FileChangeDetectedDialog is pending, so a further focus gain does not open a
     * second one.
     */
    public boolean locking;
    /**
     * While true, gotFocusSynchronized skips the check for a file changed on disk.
     */
    public boolean sccsop;
    /**
     * Whether input arrives through the conversion text field; EDITOR_CONVERSION toggles it, and
     * textValueChanged receives the text.
     */
    private boolean conversion;
  
    // Actual font metrics of this control's font.
    private FontMetrics fontMetrics;
    SourceDoc srcDoc;
  
    // Debug flag.
  
    static boolean samDbg = false;
    /**
     * Tab width in columns, refreshed from the property editor by loadProperties and passed on to
     * the buffer.
     */
    int tabSize = 8;

    /**
     * The auto-scroll thread. It is volatile because run() on that thread polls it; setting it to
     * null, or to a newer thread, ends the old thread's loop.
     */
    volatile Thread repeatScrolling;
    static final int REPEAT_SCROLLING_NONE = 0;
    static final int REPEAT_SCROLLING_UP = 1;
    static final int REPEAT_SCROLLING_DOWN = 2;
    static final int REPEAT_SCROLLING_LEFT = 3;
    static final int REPEAT_SCROLLING_RIGHT = 4;
    /**
     * One of the REPEAT_SCROLLING_ constants, read by run() on each pass to choose the step;
     * REPEAT_SCROLLING_NONE ends the thread.
     */
    int repeatScrollingOperation;
    static final int REPEAT_SCROLLING_DELAY = 50;  // milliseconds
    /**
     * Last pointer position during an auto-scrolling drag, in grid cells clamped by adjustedX and
     * adjustedY; run() re-applies it to the selection after each step.
     */
    int repeatScrollingXClick;
    int repeatScrollingYClick;
    
    /**
     * Guards gotFocusSynchronized against re-entry while it may be opening a dialog.
     */
    PCEGotFocusMutex focusMutex = new PCEGotFocusMutex();

    /**
     * Static, so a search string set in one editor is returned by getSearchString in every editor.
     */
    static String searchString = null;

    Cursor cursor_default = new Cursor(Cursor.DEFAULT_CURSOR);
    Cursor cursor_text = new Cursor(Cursor.TEXT_CURSOR);
    /**
     * Mouse cursor last set, so mouseMove calls setCursor only when the pointer crosses between
     * margin and text.
     */
    Cursor cursor_last = null;

    /**
     * Static and set once by the first constructor, from that editor's selectionShade.
     */
    static Color defaultSelectionColor = null;

    static final int INIT_FORMATCHAR_SIZE = 256;
    /**
     * Shared by all editors: formatChars expands the line being drawn into formatCharBuffer, and
     * formatCharBufferSizeMap gives the display column of each expanded character, which drawLine
     * and formatChars read. Both grow together in formatChars.
     */
    static char[] formatCharBuffer;
    static short[] formatCharBufferSizeMap;
    static int currentFormatCharBufferSize;

    /**
     * offScreenBufferMutex serializes use of offScreenGraphics; graphicsMutex serializes drawing
     * through getGraphics on screen. Code that holds both takes graphicsMutex first.
     */
    Object offScreenBufferMutex = new Object();
    Object graphicsMutex = new Object();

    static {
	currentFormatCharBufferSize = INIT_FORMATCHAR_SIZE;
	formatCharBuffer = new char[INIT_FORMATCHAR_SIZE];
	currentFormatCharBufferSize = INIT_FORMATCHAR_SIZE;
	formatCharBufferSizeMap = new short[INIT_FORMATCHAR_SIZE];
    }

    /**
     * The editor starts with no buffer or document; connect supplies them. loadProperties must run
     * before calcFontMetrics because it sets property, which supplies the text font.
     */
    public Editor(FileEditor ed)
    {
	editor = ed;
	srcDoc = null;
	hasfocus = false;
	buffer = null;
	locking = false;
	selectionShade = I18N.getInt("jws.selectionShade", 204);

	if (defaultSelectionColor == null) {
	    defaultSelectionColor = new Color(selectionShade, selectionShade, selectionShade);
	}

	lineStatus = null;
	cursor = new FilePos();
	resetEditor();
	conversion = false;
	this.cursorpos = new Point();
	this.sNotice = null;
	loadProperties();
	calcFontMetrics(property.textFont());
    }

    /**
     * Only EDITOR_CONVERSION is handled here. The KeyEvent is turned into an old-style Event so
     * the session key-binding table can be asked, and presses of a modifier key alone are ignored.
     * The event is consumed and conversion input is switched off; every other action is left to
     * keyDown.
     */
    public void keyPressed (KeyEvent ke) {

	Event e = new Event(this,  Event.KEY_PRESS, null);
	e.key = ke.getKeyCode();
	e.modifiers = ke.getModifiers();

	if (e.key == KeyEvent.VK_CONTROL) {
	    return;
	}
	if (e.key == KeyEvent.VK_SHIFT) {
	    return;
	}
	if (e.key == KeyEvent.VK_ALT) {
	    return;
	}

	int key = Session.getKeyBindings().action(e, ke.getKeyCode());
	// Check for asynchronous commands.
	switch (key) {
	    case KeyBindBasic.EDITOR_CONVERSION:
	        ke.consume();
		conversion = false;
		editor.conversionOn(conversion);
		break;
	    default:
		return;
	}
    }

    public void keyReleased (KeyEvent ke) {
	return;
    }

    public void keyTyped (KeyEvent ke) {
	return;
    }

    /**
     * The field is read repeatedly until two reads agree, so text still changing is taken as a
     * whole. Each character then goes through enterCharacter like a typed key, and clearing the
     * field fires another event that returns at the empty-string check.
     */
    public synchronized void textValueChanged(TextEvent te) {
	String st  = editor.getConvTextField().getText();
	if (st.equals("")) {
	    return;
	}
	String pstr = editor.getConvTextField().getText();
	while (!st.equals(pstr)) {
	    st = pstr;
	    pstr  = editor.getConvTextField().getText();
	}
	for (int i = 0; i < st.length(); i++) {
	    enterCharacter(st.charAt(i));
	}
	editor.getConvTextField().setText("");
    }

    /**
     * Returning false leaves the event to other handlers; the pointer shape is only cosmetic.
     */
    public boolean mouseMove(Event evt, int x, int y) {
	Cursor cursortype;
        if (x < this.leftMargin) {
	    cursortype = cursor_default;
	} else {
	    cursortype = cursor_text;
	}
	if (cursortype != cursor_last) {
	    setCursor(cursortype);
	    cursor_last = cursortype;
	}
	return false;
    }
  
    public boolean mouseExit(Event evt, int x, int y) {
	setCursor(cursor_default);
	cursor_last = cursor_default;
	return false;
    }
  
    /**
     * layout(false) recomputes the grid for a possibly new font without grabbing focus, and the
     * scroll window gets the new cell size before everything is repainted.
     */
    public synchronized void reloadProperties () {
	loadProperties();
	layout(false);

	if (sNotice != null) {
	    sNotice.setFontMetrics(this.pixelsPerChar, this.pixelsPerLine);
	}

	repaintDisplay();
    }
    
    void loadProperties() {
	property = Session.getPropertyEditor();
	
	tabSize = property.tabSize();
	if (buffer != null) {
	    buffer.setTabSize(tabSize);
	}
	// Colours are compared by reference, so only the Color.black and Color.blue constants
	// themselves select the light cursor.
	if (property.colBackground() == Color.black 
	    || property.colBackground() == Color.blue) {
	    fullCursor = SourceText.lightCursor;
	} else {
	    fullCursor = SourceText.darkCursor;
        }
    }

    public int getTabSize() {
	return tabSize;
    }
    
    /** The offset of source text from left window border */
    public int getLeftMargin() {
    	return leftMargin;
    }

    /** The offset of source text from top window border */
    public int getTopMargin() {
    	return topMargin;
    }



    // Currently this is done on open, reopen, and new
    synchronized void resetEditor()
    {
    	displayLine = 0;
    	displayColumn = 0;
    	desiredColumn = 0;
	selection = null;
	locking = false;
	sccsop = false;

    	cursor.zero();
	cursorloc = null;
    }
    
    void debug_println(Object obj) {
    }

    /**
     * Returns the next tab stop strictly to the right of col. With tabSize 8: col 0 gives 8, col 7
     * gives 8, col 8 gives 16.
     */
    int adjustColForTab(int col) {

    	int m;
    	m = (col + tabSize) / tabSize;
    	return m * tabSize;
    }

    public void setScrollNotice(PCEScrollingWindow sn) {
	sNotice = sn;
    }

    void updateScrollbars(int col, int line) {
	updateScrollbars(col, line, true);
    }

    /**
     * Despite their names, col and line are pixel offsets; callers multiply by pixelsPerChar and
     * pixelsPerLine. updateSB is false when the scrollbar itself caused the move, so it is not
     * told to move again.
     */
    void updateScrollbars(int col, int line, boolean updateSB) {
	if (sNotice != null) {
	    sNotice.scrollViewport(col, line, updateSB);
	}
    }

    /**
     * When this was the document's last observer, the FileEditor is asked to reset its document.
     */
    public synchronized void unlinkObservable() {
	if (srcDoc != null) {
	    srcDoc.deleteObserver(this);
	    if (srcDoc.countObservers() == 0) {
		editor.resetDoc();
	    }
	    srcDoc = null;
	}
    }
    
    /**
     * The cursor is handed to buffer.managePos before observing. Any earlier document is unlinked
     * before the new one is observed, so this editor never listens to two documents at once.
     */
    public synchronized void connect(SourceDoc sDoc) {
    	this.buffer = (EditBuffer) sDoc.getBuffer();
	this.buffer.managePos(this.cursor);
	if (srcDoc != null) {
	    unlinkObservable();
	}
    	srcDoc = sDoc;
    	sDoc.addObserver(this);
    	buffer.setDisplayAttributes(this.leftMargin, this.topMargin, this.pixelsPerChar, this.pixelsPerLine);
    }

    /**
     * Conversion input is turned off because characters from it could not be inserted anyway.
     */
    public void setReadOnly(Component chgNotify) {

	if (conversion) {
	    conversion = false;
	    editor.conversionOn(false);
	}
	this.readOnlyMode = true;
	this.changeNotify = chgNotify;
    }
    
    public void setReadWrite(Component chgNotify) {
	this.readOnlyMode = false;
	this.changeNotify = chgNotify;
    }

    /**
     * Falls back to 80 columns before layout has measured box.
     */
    public int getColumnWidth() {
    	// The ColumnAdjustments interface expects this.
	if(box==null) {return 80;}
    	return box.width;
    }
    
    /** The user has selected some functionality that is not implemented.
     */
    void notImplementedYet() {
	getToolkit().beep();
    }

    /** Keyboard event.
     */

    public boolean keyDown(Event e, int k) {

	int key = Session.getKeyBindings().action(e, k);

	if (key == 0) {
	    key = k;
	}
	
	//Start a new Operation for undo/redo
	editor.startNewOperation(false);

	// Cursor-movement cases clear the selection first so no stale highlight stays behind. The page
	// cases skip repaintDisplayCurrentViewer because upScreen and downScreen end in
	// refreshDisplay, which repaints.
	switch (key) {
	case KeyBind.DISABLED:
	    getToolkit().beep();
	    break;
	case KeyBindBasic.EDITOR_UNDO:
	    clearSelection();
	    editor.undo();
	    break;
	case KeyBindBasic.EDITOR_REDO:
	    clearSelection();	    
	    editor.redo();
	    break;
	case KeyBindBasic.EDITOR_CUT:
	    cutToScrap();
	    break;
	case KeyBindBasic.EDITOR_COPY:
	    this.copyToScrap();
	    break;
	case KeyBindBasic.EDITOR_PASTE:
	    pasteFromScrap();
	    break;
	case KeyBindBasic.EDITOR_DELETE_LINE: 
	    deleteLine();
	    break;
	case KeyBindBasic.EDITOR_DELETE_FORWARD:
	    deleteChar();
            break;
	case KeyBindBasic.EDITOR_DELETE_BACKWARD:
	    backspace();
            break;
	case KeyBindBasic.EDITOR_DELETE_REST_OF_LINE:
	    deleteToEndOfLine();
            break;
	case KeyBindBasic.EDITOR_DELETE_WORD_LEFT:
	    deleteWordLeft();
            break;
	case KeyBindBasic.EDITOR_DELETE_WORD_RIGHT:
	    deleteWordRight();
            break;

	case KeyBindBasic.EDITOR_FIND_NEXT:
	    editor.textArea.findForward();
            break;
	case KeyBindBasic.EDITOR_FIND_PREV:
	    editor.textArea.findBackward();
            break;

	case KeyBindBasic.EDITOR_GOTO_LINE:
            editor.postEvent(new Event(editor, Event.ACTION_EVENT, "jws.pce.goto"));
	    break;

	/* Cursor Movement */
	case KeyBindBasic.EDITOR_CURSOR_UP:
	    clearSelection();
            upArrow();
	    repaintDisplayCurrentViewer();
	    break;
	case KeyBindBasic.EDITOR_CURSOR_DOWN:
	    clearSelection();
            downArrow();
	    repaintDisplayCurrentViewer();
	    break;
	case KeyBindBasic.EDITOR_CURSOR_RIGHT:
	    clearSelection();
	    hideCursor();
	    rightArrow();
            repaintDisplayCurrentViewer();
	    break;
	case KeyBindBasic.EDITOR_CURSOR_LEFT:
	    clearSelection();
	    hideCursor();
	    leftArrow();
	    repaintDisplayCurrentViewer();
	    break;
	case KeyBindBasic.EDITOR_CURSOR_LINE_BEGIN:
	    clearSelection();
	    hideCursor();
	    beginLine();
	    repaintDisplayCurrentViewer();
	    break;
	case KeyBindBasic.EDITOR_CURSOR_LINE_END:
	    clearSelection();
	    hideCursor();
	    endLine();
	    repaintDisplayCurrentViewer();
	    break;
        case KeyBindBasic.EDITOR_CURSOR_PAGE_UP:
	    clearSelection();
	    hideCursor();
	    upScreen();
            break;
	case KeyBindBasic.EDITOR_CURSOR_PAGE_DOWN:
	    clearSelection();
	    hideCursor();
	    downScreen();
            break;
	case KeyBindBasic.EDITOR_CURSOR_WORD_RIGHT:
	    clearSelection();
	    rightWord();
	    repaintDisplayCurrentViewer();
	    break;
	case KeyBindBasic.EDITOR_CURSOR_WORD_LEFT:
	    clearSelection();
	    leftWord();
	    repaintDisplayCurrentViewer();
	    break;
	case KeyBindBasic.EDITOR_CURSOR_DOC_BEGIN:
	    clearSelection();
	    hideCursor();
	    beginFile();
	    repaintDisplayCurrentViewer();
	    break;
	case KeyBindBasic.EDITOR_CURSOR_DOC_END:
	    clearSelection();
	    hideCursor();
	    endFile();
	    repaintDisplayCurrentViewer();
	    break;
	case KeyBindBasic.EDITOR_MATCHING_BRACKET:
	    this.notImplementedYet();
	    break;
	case KeyBindBasic.EDITOR_SCROLL_UP:
	    clearSelection();
	    scrollUp();
	    repaintDisplayCurrentViewer();
	    break;
	case KeyBindBasic.EDITOR_SCROLL_DOWN:
	    clearSelection();
	    scrollDown();
	    repaintDisplayCurrentViewer();
	    break;
	case KeyBindBasic.EDITOR_SCROLL_RIGHT:
	    clearSelection();
	    horizontalScreen(1);
	    repaintDisplayCurrentViewer();
	break;
	case KeyBindBasic.EDITOR_SCROLL_LEFT:
	    clearSelection();
	    horizontalScreen(-1);
	    repaintDisplayCurrentViewer();
	    break;
	case KeyBindBasic.EDITOR_SELECT_ALL:
	    this.selectAll();
            break;
	case KeyBindBasic.EDITOR_SELECT_UP:
	    this.dragUp();
            break;
	case KeyBindBasic.EDITOR_SELECT_DOWN:
	    this.dragDown();
            break;
	case KeyBindBasic.EDITOR_SELECT_RIGHT:
	    this.dragRight();
            break;
	case KeyBindBasic.EDITOR_SELECT_LEFT:
	    this.dragLeft();
            break;
	case KeyBindBasic.EDITOR_REFRESH:
	    redrawCurrentViewer();
            break;
	case KeyBindBasic.EDITOR_CONVERSION:
	    // In read-only mode changeAllowed only posts the jws.pce.ro-change notice and returns
	    // false.
	    if (readOnlyMode) { this.changeAllowed(); break;}
	    conversion = !conversion;
	    editor.conversionOn(conversion);
            break;
	    
	case KeyBindBasic.EDITOR_REPLACE_NEXT:
	    editor.textArea.replaceForward();
	    break;
        case KeyBindBasic.EDITOR_REPLACE_PREV:
	    editor.textArea.replaceBackward();
	    break;    
	case KeyBindBasic.EDITOR_SELECT_LINE_BEGIN:
	    this.selectBeginLine();
	    break;
	case KeyBindBasic.EDITOR_SELECT_LINE_END:
	    this.selectEndLine();
	    break;

	// File, build, debug, browser and project commands are not handled here; each is posted as an
	// ACTION_EVENT aimed at editor.fileContext() with its command string as the argument.
	case KeyBindBasic.FILE_NEW:
            postEvent(new Event(editor.fileContext(), Event.ACTION_EVENT, "jws.pce.new"));
	    break;
	case KeyBindBasic.FILE_OPEN:
            postEvent(new Event(editor.fileContext(), Event.ACTION_EVENT, "jws.pce.open"));
	    break;
	case KeyBindBasic.FILE_SAVE:
            postEvent(new Event(editor.fileContext(), Event.ACTION_EVENT, "jws.pce.save"));
	    break;
	case KeyBindBasic.FILE_RELOAD:
            postEvent(new Event(editor.fileContext(), Event.ACTION_EVENT, "jws.pce.reload"));
	    break;
	case KeyBindBasic.FILE_PRINT:
	    notImplementedYet();
	    break;
        case KeyBindBasic.FILE_CLONE:
            postEvent(new Event(editor.fileContext(), Event.ACTION_EVENT, "jws.pce.newwin"));
	    break;

	case KeyBindPce.BUILD_BUILD:
            postEvent(new Event(editor.fileContext(), Event.ACTION_EVENT, "jws.build.build"));
	    break;
	case KeyBindPce.BUILD_BUILD_ALL:
            postEvent(new Event(editor.fileContext(), Event.ACTION_EVENT, "jws.build.buildall"));
	    break;
	case KeyBindPce.BUILD_GOTO_NEXT_ERROR:
            postEvent(new Event(editor.fileContext(), Event.ACTION_EVENT, "jws.build.next"));
	    break;
	case KeyBindPce.BUILD_GOTO_PREV_ERROR:
            postEvent(new Event(editor.fileContext(), Event.ACTION_EVENT, "jws.build.prev"));
	    break;
	case KeyBindPce.BUILD_BUILD_FILE:
            postEvent(new Event(editor.fileContext(), Event.ACTION_EVENT, "jws.build.file"));
	    break;

	case KeyBindPce.DEBUG_RESTART:
            postEvent(new Event(editor.fileContext(), Event.ACTION_EVENT, "jws.debug.restart"));
	    break;
	case KeyBindPce.DEBUG_CONTINUE:
            postEvent(new Event(editor.fileContext(), Event.ACTION_EVENT, "jws.debug.cont"));
	    break;
	case KeyBindPce.DEBUG_RUN_TO_HERE:
            postEvent(new Event(editor.fileContext(), Event.ACTION_EVENT, "jws.debug.runtohere"));
	    break;
	case KeyBindPce.DEBUG_STEP_OVER:
            postEvent(new Event(editor.fileContext(), Event.ACTION_EVENT, "jws.debug.step-over"));
	    break;
	case KeyBindPce.DEBUG_STEP_INTO:
            postEvent(new Event(editor.fileContext(), Event.ACTION_EVENT, "jws.debug.step-into"));
	    break;
	case KeyBindPce.DEBUG_UP_FRAME:
            postEvent(new Event(editor.fileContext(), Event.ACTION_EVENT, "jws.debug.upFrame"));
	    break;
	case KeyBindPce.DEBUG_DOWN_FRAME:
            postEvent(new Event(editor.fileContext(), Event.ACTION_EVENT, "jws.debug.downFrame"));
	    break;
	case KeyBindPce.DEBUG_BREAKPOINT_TOGGLE:
            postEvent(new Event(editor.fileContext(), Event.ACTION_EVENT, "jws.debug.stopat"));
	    break;
	case KeyBindPce.DEBUG_EVALUATE:
            postEvent(new Event(editor.fileContext(), Event.ACTION_EVENT, "jws.debug.evaluate"));
	    break;
	case KeyBindPce.DEBUG_EVALUATE_DIALOG:
            postEvent(new Event(editor.fileContext(), Event.ACTION_EVENT, "jws.debug.show-evaluate"));
	    break;
	case KeyBindPce.DEBUG_THREADSVIEW:
            postEvent(new Event(editor.fileContext(), Event.ACTION_EVENT, "jws.debug.show-threads-frame"));
	    break;
	case KeyBindPce.DEBUG_BREAKPOINTS:
            postEvent(new Event(editor.fileContext(), Event.ACTION_EVENT, "jws.debug.show-breakpoints-frame"));
	    break;

	case KeyBindPce.BROWSER_GOTO_NEXT_MATCH:
            postEvent(new Event(editor.fileContext(), Event.ACTION_EVENT, "jws.sbrowser.next"));
	    break;
	case KeyBindPce.BROWSER_GOTO_PREV_MATCH:
            postEvent(new Event(editor.fileContext(), Event.ACTION_EVENT, "jws.sbrowser.prev"));
	    break;

        case KeyBindPce.PROJECT_RUN_PROJECT:
            postEvent(new Event(editor.fileContext(), Event.ACTION_EVENT, "jws.project.run"));
	    break;

        case KeyBindPce.PROJECT_MANAGER:
            postEvent(new Event(editor.fileContext(), Event.ACTION_EVENT, "jws.portfolio.update"));
	    break;

	default:
	    // Tab with shift dedents. Other codes from space to 255 are typed as characters, and
	    // anything else returns false so the event can propagate.
	    if (key == ' ') {
		space();
	    } else if (key == '\n') {
		enterKey();
	    } else if (key == '\t' && e.shiftDown()) {
		backtab();
	    } else if (key == '\t') {
		tab();
	    } else if (key >= ' ' && key <= 255){
		enterCharacter(key);
	    } else {
		return false;
	    }
	}
	return true;
    }

    /**
     * Called by the scrollbar itself, so updateSB is false and the scrollbar is not moved back.
     */
    public void scrollActionFromScrollbar(int op, int value) {

	scrollActionInternal(op, value, false);
    }

    public void scrollAction(int op, int value) {

	scrollActionInternal(op, value, true);
    }

    private void scrollActionInternal(int op, int value, boolean updateSB) {

	switch(op) {
	case UP_LINE:
	    scrollDown(updateSB);
	    break;
	case DOWN_LINE:
	    scrollUp(updateSB);
	    break;
	case UP_SCREEN:
	    upScreen(updateSB);
	    break;
	case DOWN_SCREEN:
	    downScreen(updateSB);
	    break;
	case VERTICAL:
	    scrollDisplay(value / this.pixelsPerLine);
	    break;
	case LEFT_LINE:
	    horizontalScreen(-1, updateSB);
	    break;
	case RIGHT_LINE:
	    horizontalScreen(1, updateSB);
	    break;
	case LEFT_SCREEN:
	    leftScreen(updateSB);
	    break;
	case RIGHT_SCREEN:
	    rightScreen(updateSB);
	    break;
	case HORIZONTAL:
	    scrollDisplayHorizontal(value / this.pixelsPerChar);
	    break;
	}
    }

    void help() {
	Session.showHelp("button.jws.help.pce.url");
    }


    /**
     * The buffer may have changed while focus was elsewhere, so the cursor is clamped first and
     * redrawn with the focused image. The mutex makes a nested call return early while a dialog
     * may be opening. Finally lpos is re-read for the cursor line, offset is rebuilt from the
     * column with adjustForTab, and the column is recomputed from that offset.
     */
    boolean gotFocusSynchronized(Event e, Object arg) {
	this.hasfocus = true;
	validateCursorPosition();
	updateTextCursor();

	if (! focusMutex.claimGotFocusMutex()) {
	    // Re-entrant call
	    return true;
	}
	if (this.sccsop) {
	    focusMutex.releaseGotFocusMutex();
	    return true;
	}

	if (SourceText.checkFileChanged(editor.filename) && !this.locking) {
	    this.locking = true;
	    new FileChangeDetectedDialog(editor,this);
	}

	focusMutex.releaseGotFocusMutex();

	editor.getPCEFrame().gotFocus(e, arg);

	cursor.lpos = buffer.seek(cursor.line, 3);
	cursor.offset = this.buffer.adjustForTab(cursor.line, cursor.column, tabSize);
	this.findCursorColumn(1);
	return true;
    }

    public boolean gotFocus (Event e, Object arg) {
	return gotFocusSynchronized(e, arg);
    }

    /**
     * Redraws the cursor with the dim image and forwards the event to the frame.
     */
    boolean lostFocusSynchronized(Event e, Object arg) {
	this.hasfocus = false;
	updateTextCursor();
	editor.getPCEFrame().lostFocus(e, arg);
	return true;
    }

    public boolean lostFocus (Event e, Object arg) {
	return lostFocusSynchronized(e, arg);
    }

    /**
     * Overridden so the background is not cleared first; paint covers everything through the
     * off-screen image, which avoids flicker.
     */
    public void update(Graphics g) {
    	paint(g);
    }

    /**
     * Every editor observing the same document receives each descriptor, so an edit made in one
     * editor repaints all of them. arg must be a ContextChangeDescriptor; for V_SCROLL its line
     * and column fields carry the first moved line and the line delta.
     */
    public void update(Observable srcDoc, Object arg) {

	ContextChangeDescriptor cd = (ContextChangeDescriptor) arg;

	switch (cd.operation) {
	case SourceDocChangeDescriptor.FILE_TOUCHED:
	    this.buffer.setChanged();
	    setFileChangedCallback(true);
	    break;
	case SourceDocChangeDescriptor.FILE_CLEAN:
	    buffer.clearChanged();
	    setFileChangedCallback(false);
	    break;
	case SourceDocChangeDescriptor.V_SCROLL:
	    verticalWindowScrollCallback(cd.line, cd.column);
	    break;
	case SourceDocChangeDescriptor.NAME_CHANGE:
	    nameChangeCallback(cd.auxString);
	    break;
	case SourceDocChangeDescriptor.CM_CHANGE:
	    cmStatusChangeCallback();
	    break;
	case SourceDocChangeDescriptor.REDRAW:
	    redrawCallback();
	    break;
	case SourceDocChangeDescriptor.RELOAD:
	    reloadCallback((EditBuffer)cd.auxObj);
	    break;
  	case SourceDocChangeDescriptor.DOCSIZE_CHANGE:
  	    docSizeChangeCallback(cd.column, cd.line);
  	    break;
  	case SourceDocChangeDescriptor.CHANGE_LINE:
  	    changeLineCallback(cd.line);
  	    break;
  	case SourceDocChangeDescriptor.CHANGE_LINES:
  	    changeLinesCallback(cd.line, cd.column);
  	    break;
  	case SourceDocChangeDescriptor.REPAINT:
  	    repaintDisplayCallback();
  	    break;
	}
    }

    void docSizeChangeCallback(int w, int h) {
	this.sNotice.sizeChange(w, h);
    }

    /**
     * The reloaded buffer replaces the current one in this editor and in the FileEditor, the
     * scroll area is resized in pixels, and redraw asks every viewer to repaint.
     */
    void reloadCallback(EditBuffer b) {
	buffer = b;
	if(editor!=null) {editor.changeBuffer(b);}
	if(buffer!=null) {
	    this.sNotice.sizeChange(buffer.columnCount() * this.pixelsPerChar,
                                   buffer.lineCount() * this.pixelsPerLine);
	}
	redraw();
    }

    void nameChangeCallback(String newName) {
	if(editor!=null) {
	    editor.rename(newName);
	}
    }

    void cmStatusChangeCallback() {
	if(editor!=null) {
	    editor.updateCMStatusCallback();
	}
    }

    /**
     * dcol -1 also repaints the glyph margin; the length covers every column up to the right edge
     * of the view.
     */
    void formatLine(Graphics g, int ln) {
	formatLine(g, ln, -1, box.width + displayColumn);
    }

    /**
     * formatChars paints over the cursor, so the cursor is drawn again when its cell lies on this
     * line within the painted columns.
     */
    void formatLine(Graphics g, int ln, int dcol, int dlen) {
	    formatChars(g, ln, dcol, dlen);
	if (this.cursorloc != null) {
	    int y = this.cursorloc.y;
	    int x = this.cursorloc.x + displayColumn;
	    if (y < buffer.lineCount() && y ==  ln - displayLine &&
		x >= dcol && x <= dcol + dlen) {

		drawCursor(g);
	    }
	}
    }

    /**
     * Paints one buffer line into g in four steps: row background in the line mark's colour or the
     * plain background, the margin glyph when dcol is negative, the selection highlight, then the
     * text token by token in syntax colours. dcol and dlen are columns, and dcol may lie left of
     * displayColumn.
     */
    void formatChars(Graphics g, int ln, int dcol, int dlen) {

        int col = 0;
	boolean drawGlyph = false;
	TextLine textline = buffer.getLine(ln);

	if (g == null) {
	    return;
	}
		
	// The shared buffers grow to the widest column count plus the view width. For example 300
	// columns and an 80-column view give 380, more than 256, so both arrays are reallocated.
	if (buffer.columnCount() + this.box.width > currentFormatCharBufferSize) {
	    currentFormatCharBufferSize = buffer.columnCount() + this.box.width;
	    formatCharBuffer = new char[currentFormatCharBufferSize];
	    formatCharBufferSizeMap = new short[currentFormatCharBufferSize];
	}
	
	char[] cp;

	cp = buffer.fetchLine(ln, 0);

	EditorMark mark = buffer.fetchFirstMark();

	Color co;
	boolean markFound = false;
	if (mark != null 
	    && mark.markType != null 
	    && mark.markType.color != null) {
	    co = mark.markType.color;
	    markFound = true;
	} else {
	    co = property.colBackground();
	}

	int x = 0;
	int pixelWidth = dlen * this.pixelsPerChar;

	g.setColor(co);
	
	// A fill that starts left of the view is clamped to the left edge of the text area.
	int xcol = dcol - displayColumn;
	if (xcol < 0) {
	    xcol = 0;
	}

	g.fillRect(leftMargin + xcol * this.pixelsPerChar,
		   (ln - displayLine) * this.pixelsPerLine,
		   pixelWidth, this.pixelsPerLine);
	
	// A negative dcol means the glyph margin is repainted too, and drawing then starts at column
	// 0.
	if (dcol < 0) {
	    drawGlyph = true;
	    g.setColor(property.colBackground());
	    g.fillRect(0, (ln - displayLine) * this.pixelsPerLine,
		       this.leftMargin, this.pixelsPerLine); 
	    if (mark != null && mark.markType != null) {


		Image im = mark.markType.getImage();
		if (im != null) {
		    smartDrawImage(g, im, 0, (ln - displayLine) * this.pixelsPerLine);
		}		
	    }
	    dcol = 0;
	}
	depositSelection(co, ln, g);
	if (cp != null) {

	    int from = 0;
	    int to = 0;
	    int n = 0;

	    int endcol = dcol + dlen;

	    int cur_lang= editor.fileLanguage(); 
	    x = textline.getTextWithTabExpanded(formatCharBuffer, formatCharBufferSizeMap);
	    // Make sure only the box is drawn
	    Rectangle r = g.getClipBounds();
	    Rectangle r2 = this.getBounds();
	    if (r == null) {
		r = r2;
	    }

	    g.clipRect(this.leftMargin, r2.y, this.pwidth, r2.height);
	    // Without syntax colouring, or for language 0, the whole line is drawn in one colour.
	    if (!property.syntaxColoring() || cur_lang == 0) {
		drawLine(g, ln, formatCharBuffer, 0, x, property.colDefaultText(),
			 formatCharBufferSizeMap, textline);
	    } else if (!buffer.isFullComment(ln, cur_lang)) {
		int index = 0;
		if (buffer.isPartComment(ln)) {
		    // Find the end of the comment that continues from an earlier line
		    while (index < x) {
			if (index > 0
			    && formatCharBuffer[index] == '/'
			    && formatCharBuffer[index - 1] == '*') {
			    break;
			}
			index++;
		    }
		    if (index < x) {
			index++;
		    }
		    drawLine(g, ln, formatCharBuffer, 0, index, property.colComments(),
			     formatCharBufferSizeMap, textline);
		}

		// syntaxParseLine returns each token's end and sets syntaxColor. A token whose end column
		// is not past dcol lies wholly left of the requested range and is skipped.
		while (index < x) {
		    from = index;
		    to = syntaxParseLine(formatCharBuffer, from, x, cur_lang);
		    index = to;
		    if (formatCharBufferSizeMap[to] > dcol) {
			n = to - from;
			drawLine(g, ln, formatCharBuffer, from, n, 
				 this.syntaxColor, formatCharBufferSizeMap, textline);
		    }
		}
	    } else {
		drawLine(g, ln, formatCharBuffer, 0, x, property.colComments(),
			 formatCharBufferSizeMap, textline);
	    }
	    g.setClip(r.x, r.y, r.width, r.height);
        }
    }

    int syntaxParseLine(char[] line, int index, int len, int lang) {
	char ch = line[index];

	// 4 is the HTML language
	if (lang != 4) {
	    // Keyword lookup is skipped when keywords share the default text colour, since the result
	    // would look the same.
	    if (Character.isJavaLetter(ch)) {
		this.syntaxColor = property.colKeywords();
		int oldindex = index++;

		while (index < len && Character.isJavaLetterOrDigit(line[index])) {
		    index++;
		}
		if (property.colKeywords() != property.colDefaultText()) {
		    if (KeyWords.isKeyWord(line, oldindex, index - oldindex, lang)) {
			this.syntaxColor = property.colKeywords();
		    } else {
			this.syntaxColor = property.colDefaultText();
		    }
		} else {
		    this.syntaxColor = property.colDefaultText();
		}
		return index;
	    }
	    if (ch == '/' && index < len && line[index+1] == '/') {
		this.syntaxColor = property.colComments();
		return len;
	    }
	    if (ch == '/' && index < len && line[index+1] == '*') {
		this.syntaxColor = property.colComments();
		index += 3;
		while (index < len && (line[index] != '/' || line[index - 1] != '*')) {
		    index++;
		}
		if (index < len) {
		    return (index + 1);
		}
		return len;
	    }
	}
	// Backslash escapes the next character, so "a\"b" is one token; an unclosed string runs to the
	// end of the line.
	if (ch == '"') {
	    boolean esc = false;
	    this.syntaxColor = property.colStrings();
	    index++;
	    while (index < len) {
		if (esc) {
		    esc = false;
		} else if (line[index] == '\\')  {
		    esc = true;
		} else if (line[index] == '"') {
		    break;
		}
		index++;
	    }
	    if (index < len) {
		return (index + 1);
	    }
	    return len;
	}
	if (ch == '\'') {
	    boolean esc = false;
	    this.syntaxColor = property.colStrings();
	    index++;
	    while (index < len) {
		if (esc) {
		    esc = false;
		} else if (line[index] == '\\')  {
		    esc = true;
		} else if (line[index] == '\'') {
		    break;
		}
		index++;
	    }
	    if (index < len) {
		return (index + 1);
	    }
	    return len;
	}
	// In HTML a tag name is coloured from '<' to the first space or '>', and the '>' is included
	// when found.
	if (lang == 4 && ch == '<') {
	    this.syntaxColor = property.colKeywords();
	    index++;
	    while (index < len && line[index] != ' ' && line[index] != '>') {
		index++;
	    }
	    if (index < len) {
		return (index + 1);
	    }
	    return index;
	}
	if (lang == 4 && line[index] == '>') {
	    this.syntaxColor = property.colKeywords();
	    return index + 1;
	}
	// Digits start a number that also takes letters and dots, so 0x1F and 1.5e3 are each one
	// token.
	if (Character.isDigit(ch)) {
	    this.syntaxColor = property.colNumbers();
	    index++;
	    while (index < len && (Character.isLetterOrDigit(line[index]) 
				   || line[index] == '.')) {
		index++;
	    }
	    return index;
	}
	// Any other character starts a run of punctuation and whitespace that stops before a character
	// able to start another kind of token.
	this.syntaxColor = property.colOther();
	index++;
	char c;
	if (lang == 4) {
	    while (index < len
		   && 
		   (c = line[index]) != '"'
		   && c != '\''
		   && c != '<'
		   && c != '>'
		   && !Character.isJavaLetterOrDigit(c)) {
		index++;
	    }
	} else {
	    while (index < len
		   && 
		   (c = line[index]) != '"'
 		   && c != '\''
		   && c != '/'
		   && !Character.isJavaLetterOrDigit(c)) {
		index++;
	    }
	}
	return index;
    }
  
    /**
     * Draws n expanded characters starting at index from, cut to the visible columns. Without wide
     * characters an index is also a column: with displayColumn 10, from 4 and n 12, offset 6 moves
     * from to 10 and leaves n 6, drawn at x 0. With wide characters the charSize columns find the
     * first character at or just before displayColumn and the first one beyond the right edge.
     */
    void drawLine(Graphics g, int ln, char[] line, int from, int n, Color color,
		  short[] charSize, TextLine textline) {

	int xpos;
	int offset;

	if (PCECharUtils.isFixedWidthFontSystem || !textline.hasWideChar) {

	    offset = displayColumn - from;

	    // Now chooses the visible field out of the expanded text.
	    if (offset > 0) {
		from = displayColumn;
		n -= offset;
	    }
	    int endCol = from + n;
	    if ((endCol - displayColumn) > box.width) {
		n = box.width + displayColumn - from;
	    }
	    int startingColumn = from;
	    xpos = (startingColumn - displayColumn) * this.pixelsPerChar;

	} else {
	
	    offset = displayColumn - (int)charSize[from];

	    int pos;

	    // Now chooses the visible field out of the expanded text.
	    if (offset > 0) {
		int i;
		for (i = 0; i <= n; i++) {
		    pos = charSize[from + i];
		    if (pos == displayColumn) {
			break;
		    }
		    // Stepping back one keeps a wide character that straddles the left edge, drawn partly
		    // hidden by the clip.
		    if (pos > displayColumn) {
			i--;
			break;
		    }
		}
		from += i;
		n -= i;
	    }
	    int endCol = box.width + displayColumn;
	    for (int i = 0; i < n; i++) {
		if (charSize[i + from] > endCol) {
		    n = i;
		    break;
		}
	    }
	    int startingColumn = (int)charSize[from];
	    xpos = (startingColumn - displayColumn) * this.pixelsPerChar;
	}
	if(n <= 0) return;

	g.setColor(color);
	// The y argument is the baseline: the top of the row plus the font ascent.
	g.drawChars(line, from, n,  this.leftMargin + xpos, 
		    (ln - displayLine) * this.pixelsPerLine + this.ascent);
    }

    /**
     * Start and end are pixel offsets within the text area; a row between the first and last
     * selected lines is filled across the full pwidth.
     */
    void depositSelection(Color co, int ln, Graphics g) {

	if (!lineInsideSelection(ln)) {
	    return;
	}
	
	int start;
	if (ln == selection.start.line && selection.start.column > displayColumn) {
	    start = (selection.start.column - displayColumn) * this.pixelsPerChar;
	} else {
	    start = 0;
	}
	int end;
	if (ln == selection.end.line && selection.end.column < (displayColumn + box.width)) {
	    end = (selection.end.column - displayColumn) * this.pixelsPerChar;
	} else {
	    end = pwidth;
	}
	if (start >= end) {
	    return;
	}
	
	Color selectionColor;
	if (co == null) {
	    selectionColor = defaultSelectionColor;
	} else {
	    int cr, cg, cb;
	    int v;
	    if (co == Color.black) {
		v = 13421772;
	    } else {
		v = co.getRGB();
	    }
	    // Each channel of the row background is scaled by selectionShade/256: with shade 204 a
	    // channel of 200 becomes 200*204>>8 = 159. Black is replaced by a fixed value first.
	    cr = (v & 0x00FF0000) * selectionShade >> 24 & 0x000000FF;
	    cg = (v & 0x0000FF00) * selectionShade >> 16 & 0x000000FF; 
	    cb = (v & 0x000000FF) * selectionShade >>  8 & 0x000000FF; 
	    
	    selectionColor = new Color(cr, cg, cb);
	}
	g.setColor(selectionColor);
	g.fillRect(this.leftMargin + start,
		   (ln - displayLine) * this.pixelsPerLine, 
		   end - start, this.pixelsPerLine);
	// The editor registers as selection holder each time it paints a selected line.
	Session.getSelectionService().setHolder(this);
    }

    /** Center the display around the current cursor position. */
    public void centerCursor() {
	centerDisplay();
	findCursorColumn(1);
	repaintDisplayCurrentViewer();
    }
    
    /**
     * The line is marked through the document rather than directly, so every editor showing it
     * marks it; nothing happens before connect.
     */
    public void changeLine(int ln) {
	if (srcDoc != null) {
	    ContextChangeDescriptor cd
		= new ContextChangeDescriptor(SourceDocChangeDescriptor.CHANGE_LINE, ln, 0);
  	    ((ContextDoc)srcDoc).registerChangeDescriptor(cd);
   	}
    }

    public void changeLines(int start_ln, int end_ln) {
	if (srcDoc != null) {
	    ContextChangeDescriptor cd
		= new ContextChangeDescriptor(SourceDocChangeDescriptor.CHANGE_LINES, start_ln,  end_ln);
  	    ((ContextDoc)srcDoc).registerChangeDescriptor(cd);
  	}
    }

    public void changeLineCallback(int ln) {
  	changeLineCurrentViewer(ln);
    }

    public void changeLinesCallback(int start_ln, int end_ln) {
  	changeLinesCurrentViewer(start_ln, end_ln);
    }

    void changeLinesCurrentViewer(int start_ln, int end_ln) {
  	if (box == null) {
  	    return;
  	}
  	int i;
  	if (start_ln > end_ln) {
  	    i = start_ln;
  	    start_ln = end_ln;
  	    end_ln = i;
  	}
  	int start_displayLine = Math.max(start_ln, displayLine);
	int end_displayLine = Math.min(displayLine + box.height - 1, end_ln);
	for (i = start_displayLine; i <= end_displayLine; i++) {
	    lineStatus[i - displayLine] = -1;
	}
    }

    /** Force the specified line to get redrawn the next time that
     *  we do a repaintDisplay().
     */
    public void changeLineCurrentViewer(int ln) {
	
	if (box == null) {
	    return;
	}
	if (ln < displayLine) {
	    return;
	}
	if (ln >= (displayLine + box.height)) {
	    return;
	}
	lineStatus[ln - displayLine] = -1;
    }

    /**
     * Registers REDRAW so every viewer revalidates its cursor and repaints all its rows.
     */
    public void redraw() {
    	
    	if (box == null) {
	    return;
    	}
	if (srcDoc != null) {

  	    ContextChangeDescriptor cd
		= new ContextChangeDescriptor(SourceDocChangeDescriptor.REDRAW);

  	    ((ContextDoc)srcDoc).registerChangeDescriptor(cd);
	}
    }

    void redrawCurrentViewer() {
	for (int i = 0; i < box.height; i++) {
	    lineStatus[i] = -1;
	}
	repaintDisplayCurrentViewer();
    }


    /**
     * Clamps the cursor after the buffer changed under it. A cursor line at or past lineCount is
     * moved by gotoLocation, whose line argument is 1-based and never less than 1 here; an offset
     * at or past the line length moves to the line's last character.
     */
    void validateCursorPosition() {

    	if (this.cursor.line >= buffer.lineCount()) {

	    int newllineno = buffer.lineCount() - 1;

	    if (newllineno < 1 ) {newllineno = 1;}
	    gotoLocation(newllineno, 0);
	}
	TextLine curline = buffer.getLine(this.cursor.line);
	if (this.cursor.offset >= curline.length) {

	    cursor.offset = curline.length - 1;
	    buffer.seek(cursor.lpos + cursor.offset, 0);
	    findCursorColumn(1);
	}
    }

    void redrawCallback() {
	validateCursorPosition();
	redrawCurrentViewer();
    }

    /**
     * Only the lines and columns inside the clip are reformatted into the back buffer; the whole
     * image is then copied, and the clip limits what reaches the screen. With leftMargin 15, clip
     * x 15, width 70, pixelsPerChar 7 and displayColumn 0, columns 0 to 10 are drawn, so colw is
     * 11.
     */
    public void paint(Graphics g) {

    	if (this.box == null) { return; }

  	int i;
  	int colx1, liney1;
  	int colx2, liney2;
  	int colw;

  	Rectangle r = g.getClipRect();

  	if (r == null) {
  	    r = this.bounds();
  	}

  	if (r.y < 0) {
  	    r.y = 0;
  	}

  	boolean repaintGlyph = false;
  	// A clip reaching into the margin is trimmed to the text area, but the margin glyphs are
  	// repainted by passing dcol -1.
  	if (r.x < this.leftMargin) {
  	    repaintGlyph 	= true;
  	    r.width  -= this.leftMargin - r.x;
  	    r.x = this.leftMargin;
  	}

  	colx1 = ((r.x - this.leftMargin) / this.pixelsPerChar) + displayColumn;
	colx2 = colx1
	  + ((r.x - this.leftMargin + r.width + this.pixelsPerChar - 1) / this.pixelsPerChar
	     - ((r.x - this.leftMargin ) / this.pixelsPerChar)) + displayColumn;
	colw = colx2 - colx1 + 1;

  	liney1 = (r.y / this.pixelsPerLine) + displayLine;
  	liney2 = liney1 + ( ((r.y+r.height+ this.pixelsPerLine-1)/  this.pixelsPerLine)
  			    - (r.y / this.pixelsPerLine)) +  + displayLine;
  	if (liney2 > box.height+ displayLine) {
  	  liney2 = box.height + displayLine;
  	}

	synchronized (offScreenBufferMutex) {

	    offScreenGraphics = this.offScreenImage.getGraphics();

	    for (i = liney1; i < liney2; i++) {

		formatLine(offScreenGraphics, i, 
			   (! repaintGlyph) ? colx1 : -1, colw);
	    }

	    // When painting reaches the last row, the partial row below the grid and the pgap strip at
	    // the right are filled with background.
	    if (liney2 ==  displayLine + box.height) {

		offScreenGraphics.setColor(property.colBackground());
		offScreenGraphics.fillRect(0, box.height * this.pixelsPerLine,
					   this.pwidth + this.pgap + this.leftMargin,
					   this.pixelsPerLine);
		offScreenGraphics.fillRect(this.pwidth + this.leftMargin, 0,
					   this.pgap, (box.height ) * this.pixelsPerLine);
	    }
	    g.drawImage(offScreenImage, 0, 0, null);

	    offScreenGraphics.dispose();
	}
    }

    public synchronized void layout() {

	layout(true);
    }

    /**
     * Does nothing until the component has a size. Every row is then marked stale and the cursor
     * forgotten, because the rows and metrics may all have changed, and centerDisplay keeps the
     * cursor in view. reloadProperties passes false so focus is not taken.
     */
    synchronized void layout(boolean requestFocusFlag) {

	this.box = calcBoxSize(property.textFont());

	if (this.box == null) {
	    // Can't layout yet---the window hasn't been displayed
	    return;
	}
	this.offScreenImage = createImage(getSize().width, getSize().height);
	if (buffer == null) {
	    return;
	}

	buffer.setDisplayAttributes(this.leftMargin, this.topMargin, this.pixelsPerChar, this.pixelsPerLine);
	lineStatus = new int[box.height];

	for (int i = 0; i < lineStatus.length; i++) {
	    lineStatus[i] = -1;
	}
 	cursorloc = null;
	hideCursor();
	updateTextCursor();
	centerDisplay();
	if(requestFocusFlag) {requestFocus();}
    }

    /**
     * Returns columns and rows of whole cells. A 600 by 480 component with leftMargin 15, 7-pixel
     * columns and 16-pixel lines gives 83 columns (pwidth 581, pgap 4) and 30 rows.
     */
    Dimension calcBoxSize(Font textFont) {
    	Dimension sz = size();

	if (sz.height <= 0 || sz.width <= 0) {
	    return null;
	}
	
	if (getFont() != textFont) {
	    setFont(textFont);
	    calcFontMetrics(textFont);
	}

	int colWidth = (sz.width - this.leftMargin) / this.pixelsPerChar;
	this.pwidth = colWidth * this.pixelsPerChar;
	this.pgap = sz.width - this.pwidth - this.leftMargin;

	return (new Dimension(colWidth, sz.height / this.pixelsPerLine));
    }

    /**
     * Find the actual dimensions of the font that
     * we currently use.  We save these data members
     * so that we don't recompute them in the inner loops
     * of the program.
     */
    void calcFontMetrics(Font textFont) {

	this.fontMetrics 	= getFontMetrics(textFont);
	this.ascent 		= this.fontMetrics.getAscent();
	this.descent 		= this.fontMetrics.getDescent();
	this.pixelsPerLine 	= this.fontMetrics.getHeight();
	this.pixelsPerChar	= this.fontMetrics.charWidth('a');
    }

    private int charWidth(char ch) {
	// Characters below 128 take the fixed cell width; others are measured unless the system font
	// is fixed-width.
	if (PCECharUtils.isFixedWidthFontSystem || (ch >> 7) == 0) {
	    // ascii
	    return this.pixelsPerChar;
	} else {
	    return this.fontMetrics.charWidth(ch);
	}
    }

    private int charWidthNonAscii(char ch) {
	return this.fontMetrics.charWidth(ch);
    }

    private int charCol(char ch) {
	return PCECharUtils.charColumnWidth(ch);
    }

    /**
     * Extends the selection to a shift-click. The cursor moves to the click only long enough to
     * decide the anchor with relativeLocation: the selection end if the click lies before it, the
     * start if after. A click inside keeps the far end, so with start 100, end 140 and click 110
     * the end is kept and the start moves.
     */
    public boolean mouseStartExtendSelect(int x, int y) {
	FilePos save = new FilePos();
	save.copy(this.cursor);
	int i;

	int xClick = pixelToXChar(x);
	int yClick = pixelToYChar(y);
	
	if (xClick < 0) {
	    xClick = 0;
	}
	if (yClick < 0) {
	    yClick = 0;
	}
	if (xClick >= box.width) {
	    xClick = box.width - 1;
	}
	if (yClick >= box.height) {
	    yClick = box.height - 1;
	}

	this.cursor.line = displayLine + yClick;
	if (this.cursor.line >= buffer.lineCount()) {
	    this.cursor.line = buffer.lineCount() - 1;
	}
	this.desiredColumn = displayColumn + xClick; // the screen position clicked.
	this.fixupColumn();
	i = relativeLocation();
	// Without a selection the extension is anchored at the cursor position from before the click.
	if (selection == null) {
	    this.selection = new Selection(save);
	    this.dragStart = this.selection.start; 
	} else if (i < 0) {
	    this.dragStart = this.selection.end; 
	} else if (i > 0) {
	    this.dragStart = this.selection.start; 
	} else {
	    // handle the case that mouse is in the selected region.
	    // The editor focus goes to the nearer Marker.

	    int   s = this.selection.start.lpos + this.selection.start.offset;
	    int   e = this.selection.end.lpos + this.selection.end.offset;
	    int   c = this.cursor.lpos + this.cursor.offset;
	    int   r = (e - s) / 2;
	    if (r > c - s) {
		this.dragStart = this.selection.end; 
	    } else {
		this.dragStart = this.selection.start; 
	    }
	}
	this.cursor = save;
	return mouseExtendSelect(x, y);
    }

    /**
     * A plain press starts an empty selection at the clicked cell as the drag anchor; the cursor
     * itself is restored from save, and later drag events extend the selection.
     */
    public boolean mouseStartSelect(Event evt, int x, int y) {

    	FilePos save = new FilePos();

    	int xClick = pixelToXChar(x);
    	int yClick = pixelToYChar(y);
    	save.copy(this.cursor);

    	xClick = adjustedX(xClick);
    	yClick = adjustedY(yClick);

    	this.cursor.line = this.displayLine + yClick;
    	if (this.cursor.line >= buffer.lineCount()) {
    	    this.cursor.line = buffer.lineCount() - 1;
    	}

    	this.desiredColumn = this.displayColumn + xClick; // the screen position clicked.

    	this.fixupColumn();

    	clearSelection();

    	this.selection = new Selection(this.cursor);
    	dragStart = selection.start;
	this.cursor = save;
	repaintDisplayCurrentViewer();
	requestFocus();
	// Mouse active selection is handled by mouseExtendSelect events.
	return true;
    }

    /**
     * Ends the drag so mouseDown works again, and stops the auto-scroll thread.
     */
    public boolean mouseEndSelect(Event evt, int x, int y) {

	this.dragging = false;
	stopAutoScrolling();
	return true;
    }

    public boolean mouseExtendSelect(Event evt, int x, int y) {
	    return mouseExtendSelect(x, y);
    }

    boolean dragging;
    /**
     * Presses during a drag are ignored so they cannot reset the selection being extended.
     */
    public boolean mouseDown(Event evt, int x, int y) {
	if (dragging) return false;
	return super.mouseDown(evt, x, y);
    }

    /**
     * A release with shift alone ends a shift-extended selection here instead of in EventPanel.
     */
    public boolean mouseUp(Event evt, int x, int y) {
	if (evt.modifiers == Event.SHIFT_MASK) {
	    mouseEndSelect(evt, x, y);
	    return true;
	}
	return super.mouseUp(evt, x, y);
    }
	    
    public boolean mouseExtendSelect(int x, int y)
    {
	dragging = true;
	return mouseExtendSelectSynchronized(x, y);
    }

    synchronized void setRepeatScrollingOperation(int op) {
	repeatScrollingOperation = op;
    }

    synchronized int getRepeatScrollingOperation() {
	return repeatScrollingOperation;
    }

    /**
     * Vertical edges are tested before horizontal ones. A pointer outside the text with room left
     * to scroll starts or redirects the auto-scroll thread and returns, leaving the thread to
     * extend the selection; a pointer inside stops the thread and extends the selection directly.
     */
    synchronized boolean mouseExtendSelectSynchronized(int x, int y)
    {
	// This monitor protects several fields declared for auto scrolling.
	if (this.selection == null) {
	    this.selection = new Selection(this.cursor);
	}
	int xClick = pixelToXChar(x);
	int yClick = pixelToYChar(y);

	// A pointer above the text scrolls toward earlier lines. REPEAT_SCROLLING_DOWN lowers
	// displayLine in run(). The operation is set only when the direction changes, and a thread
	// already running takes it up.
	if (yClick < 0 && this.displayLine > 0) {
	    setRepeatScrollingXYClick(xClick, yClick);
	    if (getRepeatScrollingOperation() != REPEAT_SCROLLING_DOWN) {
		startAutoScrolling(x, y, REPEAT_SCROLLING_DOWN);
	    }
	    return true;
	}
	if (yClick >= box.height 
	    && this.displayLine + box.height 
	    < buffer.lineCount()) {
	
	    setRepeatScrollingXYClick(xClick, yClick);
  	    if (getRepeatScrollingOperation() != REPEAT_SCROLLING_UP) {

		startAutoScrolling(x, y, REPEAT_SCROLLING_UP);
	    }
	    return true;
	}
	yClick = adjustedY(yClick);

	// Horizontal cases mirror the vertical ones: left of the text uses REPEAT_SCROLLING_RIGHT,
	// which lowers displayColumn, and right of it applies only while the line under the pointer
	// reaches past the right edge.
	if (xClick < 0 && this.displayColumn > 0) {
	    setRepeatScrollingXYClick(xClick, yClick);
  	    if (getRepeatScrollingOperation() != REPEAT_SCROLLING_RIGHT) {
		startAutoScrolling(x, y, REPEAT_SCROLLING_RIGHT);
	    }
	    return true;
	}
	if (xClick >= box.width &&
	    displayColumn + box.width < buffer.lineWidthInColumn(displayLine + yClick)) {
	    setRepeatScrollingXYClick(xClick, yClick);
  	    if (getRepeatScrollingOperation() != REPEAT_SCROLLING_LEFT) {

		startAutoScrolling(x, y, REPEAT_SCROLLING_LEFT);
	    }
	    return true;
	}
	xClick = adjustedX(xClick);

	setRepeatScrollingOperation(REPEAT_SCROLLING_NONE);
	stopAutoScrolling();
	updateExtendSelection(xClick, yClick);
	return true;
    }

    /**
     * Only one thread is started; a later call just changes the operation that the running thread
     * reads.
     */
    synchronized void startAutoScrolling (int x, int y,
					 int op) {
	setRepeatScrollingOperation(op);
	if (repeatScrolling == null) {
	    repeatScrolling = new Thread(this);
	    repeatScrolling.start();
	}
    }

    public void run() {

	// Runs until repeatScrollingOperation is NONE or a later drag has a thread of its own. Each
	// step moves the view by one line or column and re-extends the selection to the last pointer
	// position.
	while (repeatScrolling == Thread.currentThread()) {
	    switch (repeatScrollingOperation) {
	        case REPEAT_SCROLLING_NONE:
		    return;
	        case REPEAT_SCROLLING_UP:
		    if (displayLine + box.height 
			< buffer.lineCount()) {
			this.refreshDisplay(displayLine + 1);
			repeatScrollingUpdateExtendSelection();
		    }
		    break;
	        case REPEAT_SCROLLING_DOWN:
		    if (this.displayLine > 0) {
			this.refreshDisplay(displayLine - 1);
			repeatScrollingUpdateExtendSelection();
		    }
		    break;
	        case REPEAT_SCROLLING_RIGHT:
		    if (this.displayColumn > 0) {
			horizontalScreen(-1);
			repeatScrollingUpdateExtendSelection();
		    }
		    break;
	        case REPEAT_SCROLLING_LEFT:
		    if (displayColumn + box.width < buffer.lineWidthInColumn(displayLine + getRepeatScrollingYClick())) {
			horizontalScreen(1);
			repeatScrollingUpdateExtendSelection();
		    }
		    break;
	    }

	    try {
		// 50 ms per step gives about twenty lines or columns per second; an interrupt only cuts
		// one wait short.
		Thread.currentThread().sleep((long)REPEAT_SCROLLING_DELAY);
	    } catch (InterruptedException e) {}
	}
    }

    synchronized void repeatScrollingUpdateExtendSelection() {
	updateExtendSelection(repeatScrollingXClick, repeatScrollingYClick);
    }

    /**
     * Stored clamped, so run() never extends the selection to a cell outside the view.
     */
    synchronized void setRepeatScrollingXYClick(int x, int y) {

	this.repeatScrollingXClick = adjustedX(x);
	this.repeatScrollingYClick = adjustedY(y);
    }

    synchronized int getRepeatScrollingXClick() {
	return this.repeatScrollingXClick; 
    }

    synchronized int getRepeatScrollingYClick() {
	return this.repeatScrollingYClick; 
    }

    synchronized void stopAutoScrolling () {

	// The thread ends itself on its next pass; stopped from outside in the middle of a paint,
	// it would leave the toolkit's lock held and every window would hang.
	setRepeatScrollingOperation(REPEAT_SCROLLING_NONE);
	repeatScrolling = null;
    }

    /**
     * Moves the cursor to grid cell (x, y) and spans the selection between dragStart and the
     * cursor, ordered by buffer position. The anchor is copied into n, so no selection endpoint is
     * the cursor object itself. s and e cover the lines of both the old and new extents, so rows
     * leaving the selection are repainted unshaded.
     */
    void updateExtendSelection(int x, int y)
    {
	if (this.selection == null) {
	    this.selection = new Selection(this.cursor);
	}
	FilePos save = new FilePos();
	FilePos n = new FilePos();
	int s, e;

	save.copy(this.cursor);

	this.cursor.line = this.displayLine + y;
	if (this.cursor.line >= buffer.lineCount()) {
	    this.cursor.line = buffer.lineCount() - 1;
	}
	this.desiredColumn = this.displayColumn + x; // the screen position clicked.
	this.fixupColumn();
	if (this.dragStart == null) {
	    this.dragStart = new FilePos();
	    this.dragStart.copy(this.cursor);
	}
	n.copy(this.dragStart);
	if (this.cursor.lpos + this.cursor.offset < this.dragStart.lpos + this.dragStart.offset) {
	    if (this.selection.end == this.dragStart) {
		if (this.cursor.line < this.selection.start.line) {
		    s= this.cursor.line; 
		    e= this.selection.start.line;
		} else {
		    s= this.selection.start.line; 
		    e= this.cursor.line;
		}
	    } else {
		s= this.cursor.line; 
		e= this.selection.end.line;
	    }
	    this.selection.start.copy(this.cursor);
	    this.selection.end = n;
	    this.dragStart = this.selection.end; 
	} else {
	    if (this.selection.start == this.dragStart) {
		if (this.cursor.line < this.selection.end.line) {
		    s= this.cursor.line; 
		    e= this.selection.end.line;
		} else {
		    s= this.selection.end.line; 
		    e= this.cursor.line;
		}
	    } else {
		s= this.selection.start.line; 
		e= this.cursor.line;
	    }
	    this.selection.start = n;
	    this.selection.end.copy(this.cursor);
	    this.dragStart = this.selection.start; 
	}
	if (save.column != this.cursor.column || save.line != this.cursor.line) {
	    if (save.line != this.cursor.line) { 

		/* If the cursor has moved away from where it used to be,
		    then erase from the old location.  If we don't erase
		    the old selected region, it grows!
		*/

		hideCursor();
	    }
	    changeLinesCurrentViewer(s, e);
	}
	normalizeSelection();
	updateTextCursorFocus();
	repaintDisplayCurrentViewer();
    }

    /**
     * cCount becomes 0, 1 or 2 for single, double and triple click, and a fourth click counts as a
     * single click again. A click more than half a column left of the text, below 11 pixels with
     * leftMargin 15 and 8-pixel columns, selects the line.
     */
    public boolean mouseClick(Event evt, int xx, int yy, int cCount, int button) {

    	FilePos save;

    	int x = pixelToXChar(xx);
    	int y = pixelToYChar(yy);

    	if (xx < this.leftMargin - this.pixelsPerChar / 2) {
	    // A click in the left margin selects the whole line.
	    cCount = 2; 
    	} else {
	    cCount = (cCount - 1) % 3;
        }

    	this.cursor.line = this.displayLine + y;

    	// Don't click beyond the end of the current file
    	if (this.cursor.line >= buffer.lineCount()) {
    	    this.cursor.line = buffer.lineCount() - 1;
    	}

    	this.desiredColumn = this.displayColumn + x; // the screen position clicked.

    	this.fixupColumn();

    	switch (cCount) {

    	case 0:
	    this.normalizeSelection();
	    this.clearSelection();
	    break;
    	// For "foo bar" clicked at offset 5, beginWord moves to 4 and endWord to 6, the last word
    	// character; the increment makes the end exclusive, selecting 4 to 7, "bar".
    	case 1:
    	    // Double click selects an entire string or word.
	    save = new FilePos();
	    save.copy(this.cursor);
	    this.beginWord();

	    if (selection == null) {
		this.selection = new Selection(this.cursor);
	    } else {
		this.selection.start.copy(this.cursor);
	    }
	    this.endWord();
	    this.cursor.offset++;
	    findCursorColumn(1);
	    this.selection.end.copy(this.cursor);
	    this.cursor = save;
    	    this.changeLineCurrentViewer(this.cursor.line);
    	    this.repaintDisplayCurrentViewer(); 
	    break;
    	// The selection runs from the start of the line to the start of the next one; on the last
    	// line it ends at the line's end instead.
    	case 2:
    	    // Triple click selects an entire line.
	    if (this.selection == null) {
		this.selection = new Selection(this.cursor);
	    } else { 
		this.selection.start.copy(this.cursor);
	    }

	    // Set the start
	    this.selection.start.offset = 0;
	    this.selection.start.column = 0;
	    this.selection.start.lpos = buffer.seek(selection.start.line, 3);

	    // Set the end
	    this.selection.end.copy(selection.start);
	    this.selection.end.line++;

            if (this.selection.end.line >= buffer.lineCount()) {
    	        save = new FilePos();
    	        save.copy(this.cursor);
    	        findCursorColumn(2);
		this.selection.end.copy(this.cursor);
    	        this.cursor = save;
            } else {
	        this.selection.end.lpos = buffer.seek(this.selection.end.line,3);
		this.selection.end.offset = 0;
		this.selection.end.column = 0;
	    }

    	    this.changeLineCurrentViewer(this.cursor.line);
    	    this.repaintDisplayCurrentViewer(); 
	    break;
    	}

	requestFocus();
   	// erase the old cursor
   	hideCursor();
   	// draw the new cursor
   	updateTextCursorFocus();
    	return true;
    }

    /* ---------------------------------------------------------------------*/

    /* --  G E O M E T R Y ---------------------------------------------------*/

    /** Convert an x-pixel coordinate into a character coordinate.  */
    int pixelToXChar(int x)
    {	
	int halfChar = this.pixelsPerChar / 2;

	x -= (this.leftMargin-halfChar);
	if (x < 0) {
	    x = -1;
	} else {
	    x = x / this.pixelsPerChar;
	}
	return x;
    }

    /** Convert a y-pixel coordinate into a character coordinate.  */
    int pixelToYChar(int y) {
    	// Negative values return -1 because integer division would round them to row 0.
    	if (y < 0) {
    	    y = -1;
    	} else {
    	    y = y / this.pixelsPerLine;
    	}
    	return y;
    }

    /**
     * x may equal box.width, one past the last column, so a selection can reach the right edge; y
     * is clamped to the last row.
     */
    int adjustedX(int x) {
	if (x < 0) {
	    x = 0;
	} else if (x > box.width) {
	    x = box.width;
	}
	return x;
    }

    int adjustedY(int y) {
	if (y < 0) {
	    y = 0;
	} else if (y >= box.height) {
    	    y = box.height - 1;
	}
	return y;
    }

    /**
     * The cursor is pulled to the first or last visible line so it stays inside the new view.
     */
    public void scrollDisplay(int newLine) {
	if (box == null) {
	    return;
	}
	if (this.cursor.line < newLine) {
	    this.cursor.line = newLine;
	    this.fixupColumn();
	} else if (this.cursor.line >= newLine + box.height) {
	    this.cursor.line = newLine + box.height - 1;
	    this.fixupColumn();
	}
	refreshDisplay(newLine, false);
    }

    /**
     * Existing pixels are shifted with copyArea, and each line then has only the newly exposed
     * strip of dx columns drawn. Lines with a selection or mark are marked stale instead, because
     * their backgrounds span the full width. With old displayColumn 0, 80 columns and dx 10,
     * screenEnd is 79 and columns 80 to 89 are drawn at screen column 70.
     */
    void scrollDisplayHorizontal(int newColumn) {

	int dx = newColumn - displayColumn;
	int origDisplayColumn = this.displayColumn;

	if (dx == 0) return;

	synchronized (graphicsMutex) {

	    Graphics g = getGraphics();

	    if (g == null) {
		return;
	    }

            this.hideCursor();
            this.horizontalScroll(g, 0, -1, box.width, box.height, dx);

	    this.displayColumn = newColumn;
	    int x = cursor.column - newColumn;
	    int y = cursor.line - this.displayLine;

	    int i, n;
	    int lnCount = buffer.lineCount();
	    int screenEnd = origDisplayColumn + box.width - 1;
	    Rectangle r2 = this.bounds();
	    Rectangle new_clip = null;
	    Rectangle r = g.getClipRect();
	    
	    synchronized (offScreenBufferMutex) {

		this.offScreenGraphics = this.offScreenImage.getGraphics();
		
		if (r != null) {
		    offScreenGraphics.setClip(r.x, r.y, r.width, r.height);
		}
		offScreenGraphics.setColor(property.colBackground());
		offScreenGraphics.fillRect(r2.x, r2.y, r2.width, r2.height);
		
		Rectangle add_r;
		
		if (dx > 0) {
		    
		    for (i = 0, n = this.displayLine; i < this.box.height && n < lnCount; i++, n++) {
			if (lineInsideSelection(n) || buffer.hasEditorMark(n)) {
			    changeLineCurrentViewer(n);
			} else {
			    if (buffer.lineWidthInColumn(n) > screenEnd) {
				
				add_r = new  Rectangle(
							(screenEnd + 1 - this.displayColumn) * this.pixelsPerChar + this.leftMargin,
							i * this.pixelsPerLine,
							dx * this.pixelsPerChar,
							this.pixelsPerLine);
				this.formatLine(this.offScreenGraphics, n, screenEnd + 1, dx);
				if(new_clip==null) {
				    new_clip = add_r;
				} else {
				    new_clip = new_clip.union(add_r);
				}
			    }
			}
		    }
		} else { // dx < 0

		    for (i = 0, n = this.displayLine; i < this.box.height && n < lnCount; i++, n++) {

			if (lineInsideSelection(n) || buffer.hasEditorMark(n)) {
			    changeLineCurrentViewer(n);
			} else {
			    if (buffer.lineWidthInColumn(n) > displayColumn) {
				
				add_r = new  Rectangle(0,
							i * this.pixelsPerLine,
							(- dx) * this.pixelsPerChar + this.leftMargin,
							this.pixelsPerLine);

				this.formatLine(this.offScreenGraphics, n, displayColumn, -dx);
				if(new_clip==null) {
				    new_clip = add_r;
				} else {
				    new_clip = new_clip.union(add_r);
				}
			    }
			}
		    }
		}
		// Only the union of the freshly drawn strips is copied to the screen.
		if (new_clip != null) {

		    g.clipRect(new_clip.x, new_clip.y, new_clip.width, new_clip.height); 
                    g.drawImage(offScreenImage, 0, 0, null); 
		}
		this.offScreenGraphics.dispose(); 
	    } 
	    if (r != null) {
		g.setClip(r.x, r.y, r.width, r.height);
	    }
	    this.cursorloc = new Point(x, y);
	    repaintDisplayCurrentViewer();
	    if (g != null) {
		drawCursor(g);
		g.dispose();
	    }
	}
    }

    /**
     * Compares whole line numbers, both ends included; columns are handled in depositSelection.
     */
    boolean lineInsideSelection(int ln)
    {
	if (this.selection == null) {
	    return false;
	}
	if (ln >= selection.start.line && ln <= selection.end.line
) {
	    return true;
	}
	return false;
    }

    /** First request extends cursor.
     */

    public void scrollUp() {
	scrollUp(true);
    }

    /**
     * Moves the view one line toward the end of the file. A cursor on the top row is pushed down a
     * line so it stays visible; at the bottom nothing moves.
     */
    void scrollUp(boolean updateSB) {
	
	boolean redrawCursor = false;
	if (box == null) {
	    return;
	}
	if (displayLine + box.height >= buffer.lineCount()) {
	    bottomAlarm();
	    return;
	}
	if (cursor.line <= displayLine) {
	    cursor.line++;
	    fixupColumn();
	    redrawCursor = true;
	}
	this.refreshDisplay(displayLine + 1, updateSB); 	
	if (redrawCursor) {
	    drawCursor();
	}
    }

    public void scrollDown() {
	scrollDown(true);
    }

    /**
     * Moves the view one line toward the start, pulling a cursor on the bottom row up a line.
     */
    void scrollDown(boolean updateSB) {
	
	boolean redrawCursor = false;
	if (box == null) {
	    return;
	}
	if (this.displayLine == 0) {
	    topAlarm();
	    return;
	}
	if (cursor.line >= displayLine + box.height - 1) {
	    cursor.line--;
	    fixupColumn();
	    redrawCursor = true;
	}
	this.refreshDisplay(displayLine - 1, updateSB);
	if (redrawCursor) {
	    drawCursor();
	}
    }

    /**
     * fixupColumn aims at desiredColumn, so a column kept from a long line is restored after
     * passing through a shorter one. The view scrolls one line when the cursor leaves it.
     */
    public void upArrow() {
	if (this.cursor.line <= 0) {
	    topAlarm();
	    return;
	}
	hideCursor();
	this.cursor.line--;
	fixupColumn();
	if (this.cursor.line < displayLine) {
	    this.refreshDisplay(displayLine - 1);
	} else {
	    updateTextCursorFocus();
	}
    }

    public void downArrow() {
	if (this.cursor.line >= (buffer.lineCount() - 1)) {
	    bottomAlarm();
	    return;
	}
	hideCursor();
	this.cursor.line++;
	fixupColumn();
	if (this.cursor.line == displayLine + box.height) {
	    this.refreshDisplay(displayLine + 1);
	} else {
	    updateTextCursorFocus();
	}
    }

    public void upScreen()
    {
	upScreen(true);
    }

    private void upScreen(boolean updateSB)
    {
	int i;
	
	if (this.cursor.line >= box.height) {
	    this.cursor.line -= box.height;
	} else {
	    topAlarm();
	    this.cursor.line = 0;
	}
	if (this.displayLine >= box.height) {
	    i = displayLine-box.height;
	} else {
	    i = 0;
	}
	this.fixupColumn();
	this.refreshDisplay(i, updateSB);
    }

    public void downScreen()
    {
	downScreen(true);
    }

    /**
     * With 100 lines and 30 rows, a cursor at 10 moves to 40 and the view to displayLine + 30. A
     * cursor at 80 is clamped to 99, fewer than 30 lines remain below it, and the view starts at
     * 70 so the last screen is full.
     */
    private void downScreen(boolean updateSB)
    {
	int i;
	int lastLine;
	
	lastLine = buffer.lineCount();
	this.cursor.line += box.height;
	if (this.cursor.line >= lastLine) {
	    this.cursor.line = lastLine - 1;
	    bottomAlarm();
	}
	if (box.height >= lastLine) {
	    i = 0;
	} else if (lastLine - this.cursor.line < box.height) {
	    i = lastLine - box.height;
	} else {
	    i = displayLine + box.height;
	}
	this.fixupColumn();
	this.refreshDisplay(i, updateSB);
    }

    void horizontalScreen (int dx) {
	horizontalScreen(dx, true);
    }

    /**
     * The new left column is clamped to 0 through columnCount - box.width + 1; with 120 columns
     * and an 80-column view the largest is 41.
     */
    void horizontalScreen (int dx, boolean updateSB) {

	int n = displayColumn + dx;
	if (n > buffer.columnCount() - box.width + 1)
	    n = buffer.columnCount() - box.width + 1;
	if (n < 0)
	    n = 0;
	scrollDisplayHorizontal(n);
	updateScrollbars(n * this.pixelsPerChar,
			 displayLine * this.pixelsPerLine,
			 updateSB);
	if (buffer != null) {
	    this.sNotice.sizeChange(buffer.columnCount() * this.pixelsPerChar,
				    buffer.lineCount() * this.pixelsPerLine);
	}
    }

    void rightScreen()
    {
	rightScreen(true);
    }

    /**
     * Moves half a screen; leftScreen moves by the same amount the other way.
     */
    void rightScreen(boolean updateSB)
    {
	if (box == null) {
	    return;
	}
	horizontalScreen(box.width / 2, updateSB);
    }

    void leftScreen()
    {
	leftScreen(true);
    }

    void leftScreen(boolean updateSB)
    {
	if (box == null) {
	    return;
	}
	horizontalScreen(-1 * (box.width / 2), updateSB);
    }

    public void beginLine()
    {	
	this.cursor.column = 0;
	this.cursor.offset = 0;
	findCursorColumn(1);
    }

    public void endLine() {	
    	findCursorColumn(2);
    }

    /**
     * Advances one character without moving onto the next line. At a CR followed by LF the test
     * moves to the LF, so the cursor stays before the pair; a lone CR, the end of the line or the
     * end of the buffer also leave the offset unchanged.
     */
    public void rightArrow()
    {

	char[] cp = buffer.fetchLine(cursor.line, cursor.offset);
	int i = buffer.fetchLineOffset();
	if (cp == null) {
	    return;
	}
	int lineLength = cp.length;

	if (cp[i] == '\r') { // yes, MS-DOS mode
	    if (i + 1 < lineLength
		&& cp[i + 1] == '\n') {
		i++;
	    } else {
		findCursorColumn(1);
		return;
	    }
	}
    	if (cp[i] != '\0' && cp[i] != '\n') {
    	    this.cursor.offset++;
    	}
    	findCursorColumn(1);
    }


    /**
     * Stops at offset 0 and does not move to the previous line.
     */
    public void leftArrow()
    {
	if(this.cursor.offset > 0) {this.cursor.offset--;}
     	findCursorColumn(1);
    }
    
    /**
     * The selection starts at a newly constructed FilePos and ends where findCursorColumn(2) puts
     * the cursor on the last line; the cursor is then restored and every row repainted.
     */
    void selectAll() {

    	FilePos beg = new FilePos();
    	FilePos save = new FilePos();

    	// remember the current cursor
    	save.copy(this.cursor);
    	this.cursor.line = buffer.lineCount() - 1;

    	this.cursor.lpos = buffer.seek(this.cursor.line, 3);
    	// move to the end of the file
    	findCursorColumn(2);
    	clearSelection();
    	this.selection = new Selection(beg);
    	this.selection.end.copy(this.cursor);

    	// put the original cursor back
    	this.cursor = save;
    	normalizeSelection();
    	redrawCurrentViewer();
    }

    /**
     * If the cursor sits on an endpoint, that endpoint follows it up one line; otherwise a new
     * selection is anchored at the cursor and its start follows it. normalizeSelection swaps the
     * endpoints if they cross.
     */
    void dragUp() {
    	int ln = cursor.line;
	int off = cursor.offset;
	if (this.selection == null) {
	    this.selection = new Selection(this.cursor);
	}
    	if (this.cursor.isEqual(this.selection.start)) {
	    upArrow();
	    if (off != 0) {
		changeLineCurrentViewer(ln);
	    }
	    this.selection.start.copy(this.cursor);
   	    changeLineCurrentViewer(this.cursor.line);
    	} else if (this.cursor.isEqual(this.selection.end)) {
	    upArrow();
	    if (off != 0) {
		changeLineCurrentViewer(ln);
	    }
	    this.selection.end.copy(this.cursor);
    	    changeLineCurrentViewer(this.cursor.line);
    	} else {
	    clearSelection();
    	    this.selection = new Selection(this.cursor);
	    upArrow();
	    this.selection.start.copy(this.cursor);
        }
    	normalizeSelection();
    	repaintDisplayCurrentViewer();
    }
    
    /**
     * Mirrors dragUp: the endpoint under the cursor follows it down, and the old line is repainted
     * to drop or add its shading.
     */
    void dragDown() {
    	int ln = cursor.line;
	if (this.selection == null) {
	    this.selection = new Selection(this.cursor);
	}
    	if (this.cursor.isEqual(this.selection.end)) {
    	    downArrow();
   	    changeLineCurrentViewer(ln);
    	    this.selection.end.copy(this.cursor);
	    if (this.cursor.offset != 0) {
       	        changeLineCurrentViewer(this.cursor.line);
	    }
    	} else if (this.cursor.isEqual(this.selection.start)) {
    	    downArrow();
   	    changeLineCurrentViewer(ln);
    	    this.selection.start.copy(this.cursor);
	    if (this.cursor.offset != 0) {
       	        changeLineCurrentViewer(this.cursor.line);
	    }
    	} else {
	    clearSelection();
    	    this.selection = new Selection(this.cursor);
    	    downArrow();
    	    this.selection.end.copy(this.cursor);
        }
    	normalizeSelection();
    	repaintDisplayCurrentViewer();
    }
    
    /**
     * Without a selection, or with the cursor at neither endpoint, a new one is anchored at the
     * cursor and its end follows the move; otherwise the endpoint under the cursor moves.
     */
    void dragRight() {
    	if (this.selection == null) {
    	    this.selection = new Selection(this.cursor);
    	    rightArrow();
    	    this.selection.end.copy(this.cursor);
    	} else if (this.cursor.isEqual(this.selection.end)) {
    	    rightArrow();
    	    this.selection.end.copy(this.cursor);
    	} else if (this.cursor.isEqual(this.selection.start)) {
    	    rightArrow();
    	    this.selection.start.copy(this.cursor);
    	} else {
	    clearSelection();
    	    this.selection = new Selection(this.cursor);
    	    rightArrow();
    	    this.selection.end.copy(this.cursor);
        }
    	normalizeSelection();
    	changeLineCurrentViewer(this.cursor.line);
    	repaintDisplayCurrentViewer();
    }
    
    
    void dragLeft() {
    	if (this.selection == null) {
    	    this.selection = new Selection(this.cursor);
    	    leftArrow();
    	    this.selection.start.copy(this.cursor);
    	} else if (this.cursor.isEqual(this.selection.start)) {
    	    leftArrow();
    	    this.selection.start.copy(this.cursor);
    	} else if (this.cursor.isEqual(this.selection.end)) {
    	    leftArrow();
    	    this.selection.end.copy(this.cursor);
    	} else {
	    clearSelection();
    	    this.selection = new Selection(this.cursor);
    	    leftArrow();
    	    this.selection.start.copy(this.cursor);
        }
    	normalizeSelection();
    	changeLineCurrentViewer(this.cursor.line);
    	repaintDisplayCurrentViewer();
    }
    
    /**
     * Selects from the start of the cursor line to the cursor; the cursor does not move.
     */
    void selectBeginLine()
    {
    	clearSelection();
    	this.selection = new Selection(this.cursor);
    	this.selection.end.copy(this.cursor);

        this.selection.start.line = this.cursor.line;
    	this.selection.start.offset = 0;
    	this.selection.start.column = 0;
    	this.selection.start.lpos = buffer.seek(this.selection.start.line,3);
    	changeLine(this.cursor.line);
    	findCursorColumn(1);
    	repaintDisplayCurrentViewer();
    }
    
    /**
     * The cursor moves to the line end only to record the selection end, then returns.
     */
    void selectEndLine() {	

    	FilePos save = new FilePos();
    	
    	save.copy(this.cursor);
    	clearSelection();

    	this.selection = new Selection(this.cursor);
    	this.selection.start.copy(this.cursor);

    	findCursorColumn(2);
    	this.selection.end.copy(this.cursor);
    	this.cursor.copy(save);
    	changeLine(this.cursor.line);
    	findCursorColumn(1);
    	repaintDisplayCurrentViewer();
    }
    
    /**
     * Skips the rest of the current word, then non-word characters up to the line end, so in "foo
     * bar" it moves from offset 0 to 5. A '\0' at the cursor is treated as the end of the buffer.
     */
    void rightWord() {
	char[] cp = buffer.fetchLine(this.cursor.line, this.cursor.offset);
	int offset = buffer.fetchLineOffset();

	if (cp == null) {
	    bottomAlarm();
	    return;
	}
	if (cp[offset] == '\0') {
	    bottomAlarm();
	    return;
	}
	if (cp[offset] == '\n' || cp[offset] == '\r') {
	    return;
	}
	hideCursor();

	while (isWord(cp[offset])) {
	    offset++;
	    this.cursor.offset++;
	}
	while (cp[offset] != '\0' && cp[offset] != '\r'
	       && cp[offset] != '\n' && !isWord(cp[offset])) {
	    offset++;
	    this.cursor.offset++;
	}
	findCursorColumn(1);
    }
    
   /**
    * Letters, digits and '_' only; the delete-word commands use Character.isJavaLetterOrDigit
    * instead, which also accepts '$'.
    */
   boolean isWord(char b) {
       char x = b;
       if (Character.isUpperCase(x) || Character.isLowerCase(x)
	   || Character.isDigit(x)
	   || b == '_') {
	   return true;
       }
       return false;
   }
    
   /**
    * In "foo bar" with the cursor on 'r' (offset 6), it steps to 5, walks back while word
    * characters continue, and stops at 4, the 'b'. At the start of a line it does not move to the
    * previous line.
    */
   void leftWord() {

	char[] cp;
	int offset;

	cp = buffer.fetchLine(this.cursor.line, this.cursor.offset);
	offset = buffer.fetchLineOffset();

	// at the top of the file?

	if (cp == null
	    || (this.cursor.line == 0 && this.cursor.offset == 0)) {
	    topAlarm();
	    return;
	}

    	// at the beginning of a line?

	if (this.cursor.offset == 0) { return; }

    	// erase the old cursor
    	hideCursor();

	// at the 1st character of a word?

	if (isWord(cp[offset])) {
	    offset--;
	    this.cursor.offset--;
	}

    	// move back over non-word characters (., ;, ), etc.)
	while (this.cursor.offset != 0 && ! isWord(cp[offset])) {
	    offset--;
	    this.cursor.offset--;
	}

    	// move back to the start of the word.
	if (this.cursor.offset != 0) {
	    do {
		offset--;
		this.cursor.offset--;
		if (!isWord(cp[offset])) {
		    this.cursor.offset++;
		    findCursorColumn(1);
		    return;
		}
	    } while (this.cursor.offset != 0);

	    findCursorColumn(1);
	    return;
	}

	findCursorColumn(1);
    }

    public void adjustCursorPosition(boolean backward) 
    {
	adjustCursorPosition(backward, false);
    }

    /**
     * Backward, the cursor moves to the selection end unless it already sits at the start;
     * forward, it moves to the start unless it already sits at the end. replace_init forces the
     * move either way.
     */
    public void adjustCursorPosition(boolean backward, boolean replace_init) 
    {
	if (this.selection == null) {
	    return;
	}
	if (backward) {
	    if (!this.cursor.isEqual(this.selection.start) || replace_init) {
	    	this.cursor.copy(this.selection.end);
	    }
	} else {
	    if (!this.cursor.isEqual(this.selection.end) || replace_init) {
	    	this.cursor.copy(this.selection.start);
	    }
	}
    }

    boolean inWord()
    {
	char[] cp;
	int offset;

        // at the 1st character of a word?
	cp = buffer.fetchLine(this.cursor.line, this.cursor.offset);
	offset = buffer.fetchLineOffset();

	if (cp == null) {
	    return false;
	}
	return isWord(cp[offset]);
    }

    /**
     * In "foo bar" with the cursor on the space at 3, the preceding 'o' counts, so the cursor
     * moves back to 0. Nothing happens when neither the current nor the previous character belongs
     * to a word.
     */
    public void beginWord() 
    {
	char[] cp;
	int offset;

        // at the 1st character of a word?

	cp = buffer.fetchLine(this.cursor.line, this.cursor.offset);
	offset = buffer.fetchLineOffset();

	if (cp == null) {
	    return;
	}
	if (this.cursor.offset == 0) {
	    return;
	}
	if (!isWord(cp[offset]) && !isWord(cp[offset - 1])) {
	    return;
	}
	offset--;
	this.cursor.offset--;

    	// move back to the start of the word.
	while (isWord(cp[offset])) {
	    if (this.cursor.offset == 0) {
		findCursorColumn(1);
		return;
	    }
	    offset--;
	    this.cursor.offset--;
	}

	this.cursor.offset++;
	findCursorColumn(1);
    }

    /**
     * Stops on the last word character, not after it: from 'f' in "foo bar" the cursor ends at 2.
     */
    void endWord()
    {
	char[] cp = buffer.fetchLine(this.cursor.line, this.cursor.offset);
	int offset = buffer.fetchLineOffset();

	if (cp == null) {
	    return;
	}
	if (!isWord(cp[offset])) {
	    return;
	}

	while (isWord(cp[offset])) {
	    offset++;
	    this.cursor.offset++;
	}
	this.cursor.offset--;
	findCursorColumn(1);
    }
    
    public void beginFile()
    {	
	this.cursor.column = 0;
	this.cursor.line = 0;
	this.cursor.lpos = 0;
	this.cursor.offset = 0;
	if (this.displayLine > 0) {
	    this.refreshDisplay(0);
	}
	if (this.displayColumn > 0) {
	    horizontalScreen(-displayColumn);
	}
	findCursorColumn(1);
	updateScrollbars(displayColumn * this.pixelsPerChar,
			displayLine * this.pixelsPerLine);
    }

    public void endFile()
    {	
	int lastLine;
	
	lastLine = buffer.lineCount();
	this.cursor.line = lastLine - 1;
	this.cursor.lpos = buffer.seek(this.cursor.line, 3);
	endLine();
	if (box.height >= lastLine) {
	    this.refreshDisplay(0);
	} else {
	    this.refreshDisplay(lastLine - box.height);
	}
    }

    /**
     * Posts jws.pce.change or jws.pce.fileclean to changeNotify, or to the FileEditor when there
     * is none.
     */
    void setFileChangedCallback(boolean dirty) {
    	Component c;

	if(changeNotify==null) {
    	    c=editor;
	} else {
	    c = changeNotify;
	}

	if(c==null) {
	    return;
	}
	if(dirty) {
	    c.postEvent(new Event(this, Event.ACTION_EVENT, "jws.pce.change"));
	} else {
	    c.postEvent(new Event(this, Event.ACTION_EVENT, "jws.pce.fileclean"));
	}
    }
    
    /** Check whether the file can be changed. */
    public boolean changeAllowed() {
    	if (this.readOnlyMode) {
	    if(this.changeNotify!=null) {
		this.changeNotify.postEvent(new Event(this, Event.ACTION_EVENT, "jws.pce.ro-change"));
	    }
	    return false;
	}
	if (! buffer.hasChanged() && this.changeNotify!=null) {
  	    ContextChangeDescriptor cd
 		= new ContextChangeDescriptor(SourceDocChangeDescriptor.FILE_TOUCHED);
  	    ((ContextDoc)srcDoc).registerChangeDescriptor(cd);
 	}
    	return true;
    }

    /** Check whether the file can be changed; a selection is deleted first.
     *  Returns false after that deletion when deleteOp is set. */
    public boolean changeAllowed(boolean deleteOp) {
    	if (! changeAllowed()) {
    	    return false;
    	} else if (selection == null){
    	    return true;
    	}
 	deleteBlock();
    	if (deleteOp){
	    repaintDisplay();
	    return false;
	}
	return true;
    }

    /** Enter the character (possibly overwriting a selection). */
    public void enterCharacter(int k) {

    	if (! changeAllowed(false)) {return;}

    	buffer.seek(cursor.lpos + cursor.offset, 0);
    	onechararray[0] = (char) k;
    	buffer.insert(onechararray, 0, 1);
	changeLine(this.cursor.line);

	if (property.syntaxColoring()) {
	    buffer.markRescanComment(cursor.line);
	}

    	rightArrow();
	repaintDisplay();
    }

    /**
     * A space that would reach a tab stop, after a run of spaces with only whitespace before it,
     * replaces the run with one tab. With tabSize 8 and seven spaces at the start of a line,
     * new_column is 8, the seven spaces are deleted and a tab is inserted.
     */
    public void space() {

        int     new_column = this.cursor.column + 1;
	int     pre_taboffset = this.cursor.offset - tabSize + 1;
        TextLine curline = buffer.getLine(this.cursor.line);
	if(this.cursor.offset> 0 && new_column % tabSize== 0 
	   && curline.areWhite(0, this.cursor.offset-1)
	   && curline.areSpaces(pre_taboffset, 
				this.cursor.offset-1)) {

	    buffer.seek(cursor.lpos + pre_taboffset, 0);
	    buffer.deleteText(tabSize - 1);
	    this.cursor.offset = pre_taboffset;
	    enterCharacter('\t');
	} else {
	    enterCharacter(' ');
	}
    }

    /**
     * Measures the indent column, deletes the leading whitespace and inserts newColumn as tabs
     * then spaces. With tabSize 8 and isize 4, "\t  x" measures 10, three characters go, and
     * column 14 becomes one tab and six spaces. A negative result is clamped to column 0.
     */
    public void indentLine(int line, int lpos, int isize) {

	int             newColumn;
	int             colFirstNonW = 0;
	int             posFirstNonW = 0;
        TextLine curline = buffer.getLine(line);
	for(posFirstNonW=0; posFirstNonW<curline.length; posFirstNonW++) {
	    if(curline.isSpace(posFirstNonW)) {
		colFirstNonW++;
	    } else if(curline.isTab(posFirstNonW)) {
		colFirstNonW = adjustColForTab(colFirstNonW);
	    } else {
		break;
	    }
	}
	if(posFirstNonW > 0) {
	    buffer.seek(lpos ,0);
	    buffer.deleteText(posFirstNonW);
	}
	newColumn = colFirstNonW + isize;
	if(newColumn<0) {newColumn = 0;}

	int ninsert = newColumn / tabSize + newColumn % tabSize;
	char[] buf = new char[ninsert];
	int i = 0; 
	int j = 0;
	while (i < newColumn / tabSize) {   
	    buf[i++] = '\t';
	}
	for(;j< newColumn % tabSize; j++) {
	    buf[i++] = ' ';
	}
	buffer.seek(lpos ,0);
 	buffer.insert(buf,0,ninsert);
 
    }
    
    /**
     * With a selection, each selected line is indented by indentSize, except a last line the
     * selection only touches at offset 0, and the selection end moves to the start of the
     * following line. Without one, text is added up to the next multiple of indentSize, replacing
     * whitespace before the cursor.
     */
    public void tab() 
    {
	int ndelete = 0;
	int inserted = 0;
	int pre_column = this.cursor.column / property.indentSize() * property.indentSize();
	int new_column = pre_column + property.indentSize();
        int deletefromoff = 0; 
	int deletefromcol = 0;
        TextLine curline = buffer.getLine(this.cursor.line);

	if (! changeAllowed()) {return;}
 
	if(this.selection != null) {
	    this.selection.start.offset = 0;
	    this.selection.start.column = 0;
	    this.selection.start.lpos = buffer.seek(this.selection.start.line,3);
	    int line = this.selection.start.line; 
	    while (line <= this.selection.end.line) {
		if(line == this.selection.end.line 
		   && this.selection.end.offset == 0) {
		    break;
		}
		int lpos = buffer.seek(line,3);
		indentLine(line, lpos, property.indentSize());
		line++;
	    }
	    if(line<buffer.lineCount()-1) {
		if(this.selection.end.offset != 0) {
		    this.selection.end.line++;
		    this.selection.end.offset = 0;
		    this.selection.end.column = 0;
		}
		this.selection.end.lpos = buffer.seek(this.selection.end.line
						      ,3);
		this.cursor.copy(this.selection.end);
	    } else {
		this.cursor.copy(this.selection.end);
		this.findCursorColumn(2);
		this.selection.end.copy(this.cursor);
	    }
	    changeLines( this.selection.start.line, this.selection.end.line);
	    this.findCursorColumn(1);
	    repaintDisplay();
	    return;
	} 
	// ninsert counts tabs plus leftover spaces, and one more for each space absorbed below, so buf
	// is large enough.
	int   ninsert = new_column / tabSize + new_column % tabSize;
	if(this.cursor.offset == 0) {
	    ndelete = 0;
	    deletefromoff = 0;
	    deletefromcol = deletefromoff;
	} else if(curline.areWhite(0, this.cursor.offset-1)) {
	    ndelete  = this.cursor.offset;
	    deletefromoff = 0;
	    deletefromcol = deletefromoff;
	} else {
	    ndelete = 0;
	    deletefromoff = this.cursor.offset;
	    deletefromcol = this.cursor.column;
	    // Spaces just before the cursor are absorbed into the rebuilt fill so it can start with
	    // tabs.
	    for(;;) {
		if( deletefromoff > 0 && curline.isSpace(deletefromoff-1)) {
		    ndelete++;
		    deletefromoff--;
		    deletefromcol--;
		    ninsert++;
		    continue;
		}
		break;
	    }
	}
	// Tabs are added while the next tab stop does not pass the target, then spaces. On "x" with
	// the cursor at column 1, tabSize 8 and indentSize 4, the target is 4, the next stop 8 is too
	// far, and three spaces are inserted.
	char[] buf = new char[ninsert];
	int col = deletefromcol;
	while(adjustColForTab(col) <= new_column) {
	    col = adjustColForTab(col);
	    buf[inserted++] = '\t';
	}
	while(col<new_column) {
	    col++;
	    buf[inserted++] = ' ';
	}
	if(ndelete>0) {
	    buffer.seek(this.cursor.lpos + deletefromoff, 0);
	    buffer.deleteText(ndelete);
	}
	buffer.seek(this.cursor.lpos + deletefromoff, 0);
	buffer.insert(buf,0,inserted);
	this.cursor.offset = deletefromoff+inserted;
	this.findCursorColumn(1);
	changeLine(this.cursor.line);
	repaintDisplay();
    }

    /**
     * With a selection, each selected line is dedented by indentSize as tab() indents. Without
     * one, the cursor steps back to the previous multiple of tabSize and no text is deleted: from
     * offset 2, column 16 of "\t\tx" it moves to offset 1, column 8.
     */
    public void backtab() 
    {
	int pre_column, cur_column;
	int offset;

	if (! changeAllowed()) {return;}
 
	if(this.selection != null) {
	    this.selection.start.offset = 0;
	    this.selection.start.column = 0;
	    this.selection.start.lpos = buffer.seek(this.selection.start.line,3);
	    int line = this.selection.start.line; 
	    while (line <= this.selection.end.line) {
		if(line == this.selection.end.line 
		   && this.selection.end.offset == 0) {
		    break;
		}
		int lpos = buffer.seek(line,3);
		indentLine(line, lpos, -property.indentSize());
		line++;
	    }
	    if(line<buffer.lineCount()-1) {
		if(this.selection.end.offset != 0) {
		    this.selection.end.line++;
		    this.selection.end.offset = 0;
		    this.selection.end.column = 0;
		    changeLine(this.selection.end.line); 
		}
		this.selection.end.lpos = buffer.seek(this.selection.end.line
						      ,3);
		this.cursor.copy(this.selection.end);
	    } else {
		this.cursor.copy(this.selection.end);
		this.findCursorColumn(2);
		this.selection.end.copy(this.cursor);
	    }
	    changeLines(this.selection.start.line, this.selection.end.line);
	    findCursorColumn(1);
	    repaintDisplay();
	    return;
	} 

 	cur_column = this.cursor.column;
        offset = this.cursor.offset;
        TextLine curline = buffer.getLine(this.cursor.line);
        pre_column = (cur_column - 1) / tabSize * tabSize;
	if (pre_column < 0) {
	    pre_column = 0;
	}
	for(;cur_column>pre_column; ) {
	    offset--;
	    if (! curline.isTab(offset)) {
		cur_column--;
	    } else {
		cur_column -=  tabSize;
	    }
	}
	if(offset < 0 || cur_column < 0) {
	    this.cursor.offset = 0;
	    this.cursor.column = 0;
	}
	this.cursor.offset = offset;
	this.cursor.column = cur_column;

	this.findCursorColumn(1);
	changeLine(cursor.line);
	repaintDisplay();
    }
    
    
    /**
     * line is the first line below an inserted or deleted line break and delta its shift, -1 for
     * an insertion and 1 for a deletion. Below the top row, the pixels under it are shifted and
     * selectiveScroll moves the stale marks.
     */
    void verticalWindowScrollCallback(int line, int delta) {

	if(this.box==null) {return;}
	int i = line - displayLine;
	synchronized (graphicsMutex) {
	    	    Graphics g = getGraphics();
	    if (i < this.box.height - 1&& i > 0) {
		this.verticalScroll(g, -1, i, box.width, box.height, delta);
	    }
	    // When the change is at or above the top, displayLine and the cursor shift by delta so the
	    // same text stays on screen, and each recorded line number is shifted to match.
	    if (i<=0) {
		// the scroll point is in the header
		cursor.line -= delta;
		displayLine -= delta;
		fixupColumn();
		for (int j = 0; j < box.height; j++) {
		    if (lineStatus[j] != -1) {
			lineStatus[j] -= delta;
		    }
		}
	    } else {
		selectiveScroll(i, this.box.height - 1, delta);
	    }
	    if (g != null) {
		g.dispose();
	    }
	}
    }

    /** Insert a newline (possibly overwriting a selection). */
    public void enterKey() {

    	char[] cp = {'\n'};
	int colFirstNonW = 0;
 
     	if (! changeAllowed(false)) {return;}

	if(property.autoIndent()) {
	    int j;
	    TextLine curline = buffer.getLine(this.cursor.line);
	    for(j = 0; j< curline.length; j++) {
		if(curline.isSpace(j)) {
		    colFirstNonW++;
		} else if(curline.isTab(j)) {
		    colFirstNonW = adjustColForTab(colFirstNonW);
		} else {
		    break;
		}
	    }
	}
        buffer.seek(this.cursor.lpos + this.cursor.offset, 0);
    	buffer.insert(cp, 0, 1);
   	// Registers a V_SCROLL with delta -1 so every viewer shifts the lines below the break down by
   	// one.
   	ContextChangeDescriptor cd
 	    = new ContextChangeDescriptor(SourceDocChangeDescriptor.V_SCROLL,
 					  this.cursor.line + 1,
 					  -1);
	if(this.srcDoc!=null) {
	    ((ContextDoc)srcDoc).registerChangeDescriptor(cd);
	}
	changeLine(this.cursor.line);
    	// beginLine sets desiredColumn to 0, so the following downArrow lands at the start of the
    	// new line.
    	beginLine();
    	downArrow();
	if(property.autoIndent()) {
	    if(colFirstNonW>0) {
		int ninsert = colFirstNonW / tabSize + colFirstNonW % tabSize;
		char[] buf = new char[ninsert];
		int i = 0; 
		int j = 0;
		while (i < colFirstNonW / tabSize) {   
		    buf[i++] = '\t';
		}
		for(;j< colFirstNonW % tabSize; j++) {
		    buf[i++] = ' ';
		}
		buffer.seek(this.cursor.lpos ,0);
		buffer.insert(buf,0,ninsert);
		this.cursor.offset += ninsert;
		this.findCursorColumn(1);
	    	changeLine(this.cursor.line);
	    }
	}

	if (property.syntaxColoring()) {
	    buffer.markRescanComment(cursor.line);
	    buffer.markRescanComment(cursor.line - 1);
	}
	repaintDisplay();
    }

     /** Delete the character at the cursor position. */
    public void deleteChar() {

    	deleteCharacter();
	repaintDisplay();
    }
     
     /** Delete the character at the cursor position. */
    public void deleteCharacter() {
    	int i;
    	char[] cp;
    	int k;
	boolean newlineDeleted;

	if (! changeAllowed(true)) {return;}
    	cp = buffer.fetchLine(this.cursor.line, this.cursor.offset);

	if (cp == null) {
	    return;
	}

    	k = buffer.fetchLineOffset();

	i = cp[k];
	if (i == 0) {
	    bottomAlarm();
	    return;
	}
	buffer.seek(cursor.lpos + cursor.offset, 0);
	if (i == '\r') { // yes, MS-DOS mode
	    newlineDeleted = true;
	    buffer.deleteText(1);
	    i = cp[k];
	    if (i == '\n') {
		buffer.deleteText(1);
	    }
	} else if (i == '\n') {
	    newlineDeleted = true;
	    buffer.deleteText(1);
	    // Did we just delete half of an MS-DOS mode newline?
	    if (k > 0) {
		i = cp[k - 1];
		if (i == '\r') {
		    buffer.seek(-1, 1);
		    buffer.deleteText(1);
		}
	    }
	} else {
	    newlineDeleted = false;
	    buffer.deleteText(1);
	}
	if(newlineDeleted) {
	    ContextChangeDescriptor cd
 		= new ContextChangeDescriptor(SourceDocChangeDescriptor.V_SCROLL,
 					      this.cursor.line + 1,
 					      1);
	    if(this.srcDoc!=null) {
		((ContextDoc)srcDoc).registerChangeDescriptor(cd);
	    }
	}

	if (property.syntaxColoring()) {
	    buffer.markRescanComment(cursor.line);
	}
    	changeLine(this.cursor.line);
    }
    
    // Delete the character to the left of the cursor position

    public void backspace() {
	int new_column;

	if (! changeAllowed(true)) {return;}

	if(this.cursor.line == 0 && this.cursor.offset == 0) {
	    topAlarm();
	} else if(this.cursor.offset != 0) {

        TextLine curline = buffer.getLine(this.cursor.line);
	    int ninsert;
	    if (this.cursor.column % property.indentSize() == 0
		&& curline.areWhite(0, this.cursor.offset-1)) {
		
		new_column 
		    = (this.cursor.column - 1) / property.indentSize() * property.indentSize();
		buffer.seek(this.cursor.lpos ,0);
		buffer.deleteText(this.cursor.offset);
		
		this.cursor.offset = 0;
		ninsert = new_column / tabSize + new_column % tabSize;
		char[] buf = new char[ninsert];
		int i = 0;
		int col = 0;
		this.cursor.offset = 0;
		while(adjustColForTab(col) <= new_column) {
		    col = adjustColForTab(col);
		    buf[i++] = '\t';
		    this.cursor.offset++;
		}
		while(col<new_column) {
		    col++;
		    buf[i++] = ' ';
		    this.cursor.offset++;
		}
		buffer.seek(this.cursor.lpos ,0);
 		buffer.insert(buf,0,i);
		this.findCursorColumn(1);
		changeLine(this.cursor.line);
	    } else {
		leftArrow();
		deleteCharacter();
	    }
	} else {
	    upArrow();
	    endLine();
	    deleteCharacter();
        }

	if (property.syntaxColoring()) {
	    buffer.markRescanComment(cursor.line);
	}
	repaintDisplay();
    }
    
    /** Delete current line */ 
    public void deleteLine() {
    	char[] cp;
    	int k;
    	int i;
    	int delAmount;
	int lineLength;
	boolean shouldCheckComments = false;

	if (! changeAllowed()) {return;}

    	/* don't consider a selection */
	clearSelection();

	// at the end of the file?

    	if ((cp = buffer.fetchLine(this.cursor.line, 0)) == null) {
	    return;
	}

	if (property.syntaxColoring()) {
	    if (buffer.containsComment(this.cursor.line)) {
		shouldCheckComments = true;
	    } else if (buffer.containsComment(this.cursor.line + 1)) {
		shouldCheckComments = true;
	    }
	    else {
		shouldCheckComments = false;
	    }
	}

	k = buffer.fetchLineOffset();
	delAmount = 0;
	lineLength = cp.length;
	for(;;) {

	    i = cp[k++];
	    if (i == 0) {
		break;
	    }
	    delAmount++;
	    // Is it Windows style?
	    if (i == '\r') {
		if (k + 1 >= lineLength
		    || cp[k + 1] == '\n') {
		    continue;
		}
		delAmount++;
		break;	
	    }

	    // UNIX style?
	    if (i == '\n') {
		break;	
	    }
	}
	if (delAmount != 0) {
	    buffer.seek(this.cursor.lpos, 0);
	    buffer.deleteText(delAmount);
	    changeLine(this.cursor.line);
	}
	ContextChangeDescriptor cd
	    = new ContextChangeDescriptor(SourceDocChangeDescriptor.V_SCROLL,
					  this.cursor.line + 1,
					  1);
	if(this.srcDoc!=null) {
	    ((ContextDoc)srcDoc).registerChangeDescriptor(cd);
	}

    	fixupColumn();  /* set column */
 	updateTextCursorFocus();
	if (shouldCheckComments) {
	    buffer.markRescan(cursor.line);
	}
	repaintDisplay();
    }


    /**
     * Deletes from the cursor up to, but not including, the line break.
     */
    public void deleteToEndOfLine() {
    	char[] cp;
    	int k;
    	int i;
    	int delAmount;
	int lineLength;
	boolean shouldCheckComments = false;

	if (! changeAllowed(true)) {return;}
	
    	if ((cp = buffer.fetchLine(this.cursor.line, 0)) == null) {
	    return;
	}

	if (property.syntaxColoring()) {
	    shouldCheckComments = buffer.containsComment(this.cursor.line);
	}

	k = this.cursor.offset;
	delAmount = 0;
	lineLength = cp.length;
	for(;;) {

	    i = cp[k++];
	    if (i == 0) {
		break;
	    }
	    // Is it Windows style?
	    if (i == '\r') {
		if (k + 1 < lineLength
		    && cp[k + 1] != '\n') {
		    break;
		}
	    } else if (i == '\n') {
		break;	
	    }
	    delAmount++;
	}
	if (delAmount != 0) {
	    buffer.seek(this.cursor.lpos + this.cursor.offset, 0);
	    buffer.deleteText(delAmount);
	    changeLine(this.cursor.line);
	}
	if (shouldCheckComments) {
	    buffer.markRescanComment(cursor.line);
	}
	repaintDisplay();
    }


    /**
     * Deletes the identifier characters at the cursor, or one other character if there are none,
     * then any spaces and tabs after them: "foo  bar" at 0 loses 5 characters. A single character
     * goes through deleteCharacter so a line break is handled.
     */
    public void deleteWordRight() {
    	char[] cp;
    	int k;
    	char ch;
    	int delAmount;
	int lineLength;
	boolean shouldCheckComments = false;

	if (! changeAllowed(true)) {return;}

    	if ((cp = buffer.fetchLine(cursor.line, 0)) == null) {
	    return;
	}

	if (property.syntaxColoring()) {
	    shouldCheckComments = buffer.containsComment(this.cursor.line);
	}

	k = cursor.offset;
	delAmount = 0;
	lineLength = cp.length;
	for(;;) {

	    ch = cp[k];
	    if (!Character.isJavaLetterOrDigit(ch)) {
		break;
	    }
	    k++;
	    delAmount++;
	}
	if (delAmount == 0
	    && k + 1 < lineLength) {
	    k++;
	    delAmount++;
	} 
	for(;;) {
	    ch = cp[k];
	    if (ch != ' ' && ch != '\t') {
		break;
	    }
	    k++;
	    delAmount++;
	}
	if (delAmount > 1) {
	    buffer.seek(cursor.lpos + cursor.offset, 0);
	    buffer.deleteText(delAmount);
	    findCursorColumn(1);
	    changeLine(this.cursor.line);
	} else if (delAmount == 1) {
	    deleteCharacter();
	}
	if (shouldCheckComments) {
	    buffer.markRescanComment(cursor.line);
	}
	repaintDisplay();
    }
    
    /**
     * Deletes the spaces and tabs before the cursor, then the identifier characters before them,
     * or one other character if none. "foo bar  " at offset 9 loses 5 characters, leaving the
     * cursor at 4. At offset 0 it joins lines like backspace.
     */
    public void deleteWordLeft() {
    	char[] cp;
    	int k;
    	char ch;
    	int delAmount;
	boolean shouldCheckComments = false;

	if (! changeAllowed(true)) {return;}

    	if ((cp = buffer.fetchLine(cursor.line, 0)) == null) {
	    return;
	}

	if (property.syntaxColoring()) {
	    shouldCheckComments = buffer.containsComment(this.cursor.line);
	}

	k = cursor.offset;
	if (k == 0) {
	    this.backspace();
	    return;
	}
	delAmount = 0;

	while (k > 0) {
	    ch = cp[k - 1];
	    if (ch != ' ' && ch != '\t') {
		break;
	    }
	    k--;
	    delAmount++;
	}

	boolean beenhere = false;
	while (k > 0) {
	    ch = cp[k - 1];
	    if (Character.isJavaLetterOrDigit(ch)) {
		k--;
		delAmount++;
		beenhere = true;
		continue;
	    }
	    if (! beenhere) {
		k--;
		delAmount++;
	    }
	    break;
	}
	if (delAmount != 0) {
	    buffer.seek(cursor.lpos + cursor.offset - delAmount, 0);
	    buffer.deleteText(delAmount);
	    this.cursor.offset -= delAmount;
	    findCursorColumn(1);
	    changeLine(this.cursor.line);
	}
	if (shouldCheckComments) {
	    buffer.markRescanComment(cursor.line);
	}
	repaintDisplay();
    }

    /**
     * The selection is copied first, and changeAllowed(true) then deletes it through deleteBlock.
     */
    void cutToScrap() {
	if(this.selection==null){return;}
    	if (this.readOnlyMode) { this.changeAllowed(false); return;}

	copyToScrap();
	if (! changeAllowed(true)) {
            // Do Nothing.
	}
	repaintDisplay();
    }
    
    /**
     * Deletes from start to end, end exclusive, and leaves the cursor at the start. When lines
     * were removed, every row from the start line to the bottom of the view or to the old end of
     * file, whichever is further, is marked stale, since later lines move up.
     */
    void deleteBlock() {
	int eof_line;
	if(this.selection==null){return;}

        eof_line = buffer.lineCount();
    	this.cursor.copy(selection.start);
    	buffer.seek(selection.start.lpos + selection.start.offset, 0);
    	int size = selection.end.lpos + selection.end.offset
          	- (selection.start.lpos + selection.start.offset);
    	buffer.deleteText(size);
        if (this.selection.start.line == this.selection.end.line) {
	    if (property.syntaxColoring()) {
		buffer.markRescanComment(this.selection.start.line);
	    }
            changeLine(this.selection.start.line);
        } else {
	    if (property.syntaxColoring()) {
		buffer.markRescan(this.selection.start.line);
	    }
            int endofbox;
            if(box==null) {
                endofbox = eof_line;
            } else {
                endofbox = this.displayLine + box.height;
            }
            if(eof_line > endofbox) {endofbox = eof_line;}
            changeLines(this.selection.start.line, endofbox);
        }
    	clearSelection();
    	centerDisplay();
    	findCursorColumn(1);
    }
    
    /**
     * Positions are lpos plus offset; normalizeSelection keeps start before end, so size is not
     * negative.
     */
    void copyToScrap() {
	if(this.selection==null){return;}

 	int spos = this.selection.start.lpos + this.selection.start.offset;
 	int size = this.selection.end.lpos + this.selection.end.offset - spos;
        buffer.seek(spos, 0);
        Session.getClipBoard().put(buffer.extract(size), true);
   }

    /**
     * Returns null with no selection or buffer, and also when the selection is empty.
     */
    public String getSelectionString() {
       String s = null;
       
       if (selection == null || buffer == null) {
	   return null;
       }

       int spos = this.selection.start.lpos + this.selection.start.offset;
       int size = this.selection.end.lpos + this.selection.end.offset - spos;
       buffer.seek(spos, 0);
       if (size > 0) {
	   s = new String(buffer.extract(size));
       }
       return  s;   
   }

    public synchronized void setSearchString() {
	String s = getSelectionString();
	searchString = s;
    }

    public synchronized String getSearchString() {
	return searchString;
    }

    /**
     * Pastes system clipboard text at the cursor. The position s.length() beyond the seek point
     * becomes the new cursor position, converted to line and offset by getLineno.
     */
    void pasteFromScrap()
    {
 	String s;

 	if((s = Session.getClipBoard().getSystem()) == null){
 	    return;
        }
 	if(! changeAllowed(false)) {return;}

 	buffer.seek(cursor.lpos + cursor.offset, 0);

    	int oldcursorline = this.cursor.line;
        int oldlinecount = buffer.lineCount();
	int[] results = new int[2];

	buffer.merge(s);
	int newpos = buffer.seek(s.length(), 1);
	buffer.getLineno(results);

	this.cursor.line = results[0];
	this.cursor.offset = results[1];
	this.cursor.lpos = newpos - this.cursor.offset;

	findCursorColumn(1);

	fixupColumn();

	// Scrolls just far enough to show a cursor pushed below the view: with displayLine 0, 30 rows
	// and the cursor on 35, the view moves by 6.
	int i = this.cursor.line - box.height - displayLine + 1;
	if (i > 0) {
	    refreshDisplay(displayLine + i);
	}

        // If the line count is unchanged, repainting one line suffices; otherwise every row is
        // redrawn.
        if (oldlinecount == buffer.lineCount()) {
	    if (property.syntaxColoring()) {
		buffer.markRescanComment(oldcursorline, this.cursor.line);
	    }
            changeLine(oldcursorline);
            repaintDisplay();
        } else {
	    if (property.syntaxColoring()) {
		buffer.markRescan(oldcursorline, this.cursor.line);
	    }
            redraw();
        }
    }
   
   /**
    * The buffer position left by the search gives the line and offset, and the match offset gives
    * lpos. The selection covers the match; the cursor ends at the match end for a forward search
    * and at its start for a backward one.
    */
   public void selectFound(FileRange foundString, boolean backward) {

	int[] results = new int[2];
	buffer.getLineno(results);
	this.cursor.normal = false;
	this.cursor.line = results[0];
	this.cursor.offset = results[1];
	this.cursor.lpos = foundString.offset - this.cursor.offset;
	findColumn(this.cursor, 1);
	clearSelection();
	this.selection = new Selection(this.cursor);
	if (!backward)  {
	    this.cursor.offset += foundString.length;
	}
	this.selection.end.offset += foundString.length;
	findColumn(this.selection.end, 1);
	centerCursor(); 
	changeLine(this.cursor.line);
	repaintDisplay();
    }

   /**
    * Each replacement starts its own undo operation. Going forward the cursor sits after the
    * match, so it moves back over the old text and forward over the new one.
    */
   public void applyReplace(FileRange foundString, char[] s, boolean backward) {

       editor.startNewOperation(true);

       buffer.seek(foundString.offset, 0); 
       if (backward) {
	   buffer.deleteText(foundString.length);
	   buffer.insert(s, 0, s.length);
       } else {
	   this.cursor.offset -= foundString.length;
	   buffer.deleteText(foundString.length);
	   buffer.insert(s, 0, s.length);
	   this.cursor.offset += s.length;
       }
       this.selection.end.copy(this.cursor);
       this.changeLine(this.cursor.line);

       if (this.changeNotify != null) {
	   this.changeNotify.postEvent(new Event(this, Event.ACTION_EVENT,
                                         "jws.pce.change"));
       }
       this.centerCursor();
   }
    
    /**
     * Marks the selected lines stale before dropping the selection so the shading is erased by the
     * next repaint; it does not repaint by itself.
     */
    public void clearSelection() {

        if (this.selection == null) {
            return;
        }
        this.changeLinesCurrentViewer(selection.start.line, selection.end.line);
        this.selection = null;
    }

    /*--   C U R S O R   L O C A T I O N   --*/

    /** Goto a particular line number.  We check to make sure that the
     *  line number falls within the limits of the text buffer.
     */
    public boolean gotoLocation(EditorMark m) {

	int line = m.curlineno;
	int off = m.curcolumn;

	if (line < 1 || line > this.buffer.lineCount()) {
	    return false;
	} 

	hideCursor();
	this.cursor.line = line - 1;
	this.cursor.lpos = this.buffer.seek(line - 1, 3);
	TextLine curline = buffer.getLine(line - 1);
	if (off < 0) {
	    cursor.offset = 0;
	} else if (off < curline.length - 1) {
	    cursor.offset = off;
	} else {
	    cursor.offset = curline.length - 1;
	}

	this.buffer.seek(this.cursor.lpos + this.cursor.offset, 0);

	// rescan to make sure window scroll values are correct

	findCursorColumn(1);
	centerDisplay();

	// Find the column once more since the center display may have
	// caused a move.
	findCursorColumn(1);
	updateScrollbars(displayColumn * this.pixelsPerChar,
			 displayLine * this.pixelsPerLine);
	return true;
    }

    /** Goto a particular line number.  We check to make sure that the
     *  line number falls within the limits of the text buffer.
     */
    public boolean gotoLocation(int line, int column) {

	if (line < 1 || line > this.buffer.lineCount()) {
	    return false;
	} 

	hideCursor();
	FilePos sp = new FilePos();

	sp.line = line - 1; 
	if (column > 0) {
	    sp.offset = column - 1;
	} else {
	    sp.offset = 0;
	}
	sp.lpos = this.buffer.seek(sp.line, 3);
	sp.offset = buffer.adjustForTab(sp.line, sp.offset, tabSize);
	cursor = sp;

	centerDisplay();

	// Find the column after centering since the center display may have
	// caused a move.
	findCursorColumn(1);
	updateScrollbars(displayColumn * this.pixelsPerChar,
			 displayLine * this.pixelsPerLine);
	return true;
    }

    /** goto the specified character position
     */
    public void gotoTextLocation(int location) {

	int[] pos = new int[2];

 
	hideCursor();
	buffer.seek(location, 0);
	buffer.getLineno(pos);
	FilePos sp = new FilePos(pos[0], pos[1]);
	sp.lpos = this.buffer.seek(pos[0], 3);
	cursor = sp;
 
	// rescan to make sure window scroll values are correct
	findCursorColumn(1);
	centerDisplay();

	// Find the column once more since the center display may have
	// caused a move.
	findCursorColumn(1);
    }

    public void refreshDisplay(int ln) {
	refreshDisplay(ln, true);
    }

    /**
     * Makes ln the top line. When the new top is within one screen of the old one, the pixels are
     * shifted with copyArea and lineStatus with arraycopy, so only the exposed rows i to j become
     * stale. With 30 rows and displayLine 10 moving to 13, rows 3 to 29 move to 0 to 26 and rows
     * 27 to 29 are stale; a larger jump marks every row.
     */
    private void refreshDisplay(int ln, boolean updateSB) {
	int i, j, k;

	synchronized (graphicsMutex) {

	    Graphics g = getGraphics();
	 
	    if (ln > displayLine - box.height && ln < displayLine + box.height) {
		i = 0; j = box.height;
		if (ln < displayLine) {
		    j = displayLine - ln;
		    hideCursor();
		    verticalScroll(g, -1, 0, box.width, box.height, -j);
		    System.arraycopy(lineStatus, 0, lineStatus, j,
			             box.height - j); 
		} else if (ln > displayLine) {
		    hideCursor();
		    k = ln - displayLine;
		    i = box.height - k ;
		    verticalScroll(g, -1, 0, box.width, box.height, k);
		    System.arraycopy(lineStatus, k, lineStatus, 0, 
				     i);
		} else {
		    j = 0;
		}
	    } else { 
		i = 0;
		j = box.height;
	    }
	 
	    for ( ; i < j; i++) {
		lineStatus[i] = -1;
	    }
	    if (ln < displayLine) {
		displayLine = ln;
		if(buffer != null) {
		    this.sNotice.sizeChange(buffer.columnCount() * this.pixelsPerChar,
					    buffer.lineCount() * this.pixelsPerLine);
		}
	    } else {
		displayLine = ln;
	    }
	    updateScrollbars(displayColumn * this.pixelsPerChar,
			     displayLine * this.pixelsPerLine,
			     updateSB);
	    hideCursor();
	    updateTextCursor();
	    repaintDisplayCurrentViewer();
	    if (g != null) {
		g.dispose(); 
	    }
	}
    }


    /** Called when the user has reached the top of the text. */
    void topAlarm() {
    }

    /** Called when the user has reached the bottom of the text. */
    void bottomAlarm() {
    }

    void centerDisplay() {
	int lastLine;
	int ln;
	
	if (box == null) {
	    return;
	}
	ln = this.cursor.line;
	if (ln >= this.displayLine && ln < this.displayLine + box.height) {
	    if (buffer.lineCount() <= box.height) {
		refreshDisplay(0);
	    }
	    return;
	}

	if (ln < box.height / 2) {
	    ln = 0;
	} else {
	    ln = ln - box.height / 2;
	}
	lastLine = buffer.lineCount();
	if (lastLine >= box.height && ln + box.height > lastLine) {
	    ln = lastLine - box.height; 
	}
	refreshDisplay(ln);
    }


    /**
     * Blank pixels below the last line: with 20 lines, 30 rows and displayLine 0, ten rows' worth.
     */
    public int getPaddingHeight()
    {
	int paddingSize = 0;
	int lineCount;

	if(this.box==null || this.buffer==null) {return paddingSize;}

	lineCount = buffer.lineCount();

	if(lineCount-displayLine <= box.height) {
	    paddingSize 
		= ( box.height
		   - (buffer.lineCount() - displayLine)) * this.pixelsPerLine;
	}
	return paddingSize;
    }



    // The padding includes pgap
    public int getPaddingWidth()
    {
	int paddingSize = this.pgap;
	int columnCount;

	if(this.box==null || this.buffer==null) {return paddingSize;}

	columnCount = buffer.columnCount();

	if(columnCount-displayColumn <= box.width) {

	    paddingSize += (box.width 
			    - (buffer.columnCount() - displayColumn)) * this.pixelsPerChar;
	}
	return paddingSize;
    }

    /**
     * Also marks the editor focused, so user actions draw the full cursor.
     */
    void updateTextCursorFocus() {
	if(!hasfocus) {
    	    this.hasfocus = true;
    	}
	updateTextCursor();
    }

    
    /**
     * Does nothing when the cell and focus state are unchanged. The old image is not erased here,
     * so callers call hideCursor first.
     */
    void updateTextCursor() {
	synchronized (this.cursor) {
	    int x = this.cursor.column - displayColumn;
	    int y = this.cursor.line - displayLine;

	    if (this.cursorloc != null
        	&& x == this.cursorloc.x 
        	&& y == this.cursorloc.y
        	&& this.drawnfocus == hasfocus) {
        	return;
	    }
	    this.cursorloc = new Point(x, y);
	    this.drawnfocus = hasfocus;
	}
	drawCursor();
    }

    Image selectCursor(boolean hasfocus) {
	if(hasfocus) {
	    return fullCursor;
	}
	return SourceText.dimCursor;
    }

    // Erase the text cursor drawn at this.cursorpos by repainting under it
    void hideCursor()
    {
	if (! this.isShowing()) {
	    return;
	}
	if (this.buffer == null) {
	    return;
	}
	if (this.cursorloc != null) {

	    synchronized (graphicsMutex) {

		Graphics g = getGraphics();

		if (g != null) {
		    Image img = selectCursor(this.drawnfocus);

		    if (img == null) {
			return;
		    }
		    
		    int x = this.leftMargin + this.cursorpos.x - 2;
		    int y = this.cursorpos.y
			- (!this.drawnfocus ? 5 : 6);
		    int w = img.getWidth(this);
		    int h = img.getHeight(this);
		    this.cursorloc = null;
		    if (w > 0 && h > 0) {
			g.clipRect(x, y, w, h);
		
			paint(g);
			
		    }
		    g.dispose();
		}
	    }
	}
    }

    void drawCursor() {
	synchronized (graphicsMutex) {
	    Graphics g = getGraphics();
	    if (g != null) {
		drawCursor(g);
		g.dispose();
	    }
	}
    }

    void drawCursor(Graphics g) {
	if (g != null) {
	    if (this.cursorloc != null && this.box != null) {
		drawCursor(g, this.cursorloc.x, this.cursorloc.y, this.drawnfocus);
	    }
	}
    }

    /**
     * With a fixed-width font the pixel x is the column times the cell width. Otherwise the line
     * is walked, adding each character's real width, to find the pixel position of grid column x;
     * cursorpos.y is the bottom of the row.
     */
    void drawCursor(Graphics g, int x, int y, boolean hasfocus)
    {
	int xpos;
	int col;
	int diff;
	char ch;
	char[] cp;
	int idx;
	TextLine ln;
	
	if (! this.isShowing()) {
	    return;
	}
	if (this.buffer == null) {
	    return;
	}
	if (g == null) {
	    return;
	}

	Image ci = selectCursor(hasfocus);
	if(ci==null) return;

	if(PCECharUtils.isFixedWidthFontSystem) {
	    this.cursorpos.x = x * this.pixelsPerChar;
	    this.cursorpos.y = (y + 1) * this.pixelsPerLine;

	    if (x >= 0 && y >= 0 && x < box.width && y < box.height) {
		
		smartDrawImage(g, ci, this.leftMargin + this.cursorpos.x - 2,
			       this.cursorpos.y - (!hasfocus ? 5 : 6)); 
	    }
	    return;
	}

	int lineno = y + displayLine; 
	ln=buffer.getLine(lineno);

	xpos = 0;
	col = 0;
	idx = 0;
	// Now the cursor position is at the very beginning
	cp = ln.text;

	// When scrolled, columns up to displayColumn are skipped first, and xpos accounts for a wide
	// character or tab that straddles the left edge.
	if(displayColumn > 0) {    // Yes, need to start mid-way.
	    ch = cp[idx];

	    while(col < displayColumn) {
		if(idx<ln.length) { ch=cp[idx]; } 
		else { ch=' '; }

		idx++;
		
		if(ch == '\t')  {
		    
		    col = adjustColForTab(col);
		    continue;
		}
		col += charCol(ch);
	    }
	    if(col != displayColumn) {
		if(ch == '\t')  {
		    xpos = (col - displayColumn) 
			* this.pixelsPerChar; 
		} else {
		    xpos = charWidth(ch) -
		 	(displayColumn - (col - charCol(ch)))
			* this.pixelsPerChar; 
		}
	    }
	}

	// Past the end of the line, spaces are assumed so the cursor can sit in empty columns.
	while (col < x + displayColumn) {
	    if(idx<ln.length) { ch=cp[idx]; }
	    else { ch = ' '; }
	    idx++;
	    if(ch == '\t')  {
		diff = adjustColForTab(col) - col;
		col += diff;
		xpos += diff * this.pixelsPerChar;
	    } else {
		col += charCol(ch);
		xpos += charWidth(ch);
		diff = 0;
	    } 
	}
	this.cursorpos.x = xpos;
	this.cursorpos.y = (y + 1) * this.pixelsPerLine;

	if (x >= 0 && y >= 0 && x < box.width && y < box.height) {
	    
	    smartDrawImage(g, ci, this.leftMargin + this.cursorpos.x - 2,
		       this.cursorpos.y - (!hasfocus ? 5 : 6) ); 
	}
    }

    /** Scroll the specified horizontal band horizontally.
     *  If the band is passed as (x, -1, width, height), then the
     *  entire width of the window will be scrolled in the horizontal dir.
     */
    void horizontalScroll(Graphics g, int x, int y, int width, int height, int dx)
    {
	if (y < 0) {
	    scrollGraphics(g, x, 0, width, height, dx, 0, false, true);
	} else {
	    scrollGraphics(g, x, y, width, height, dx, 0, false, false);
	}
    }

    /** Scroll the specified vertical band vertically.
     *  If the band is passed as (-1, y, width, height), then the
     *  entire height of the window will be scrolled in the vertical dir.
     */
    void verticalScroll(Graphics g, int x, int y, int width, int height, int dy)
    {
	if (x < 0) {
	    scrollGraphics(g, 0, y, width, height, 0, dy, true, false);
	} else {
	    scrollGraphics(g, x, y, width, height, 0, dy, false, false);
	}
    }

    /**
     * dx and dy are in columns and lines, and positive values move the content left or up. The
     * source rectangle shrinks by the shift and is clamped to box; with dy 3 and 30 rows, rows 3
     * to 29 are copied to rows 0 to 26. The vacated columns are filled with background, but
     * vacated rows are left for the callers' stale marks.
     */
    void scrollGraphics(Graphics g, int x, int y, int width, int height, 
		        int dx, int dy, boolean includingLeftMargin, boolean includingTopMargin)
    {
	if (g == null) {
	    return;
	}
	if (dy > 0) {
	    height -= dy;
	    y += dy;
	    if (y + height > box.height) {
		height = box.height - y;
            }
	} else {
	    if (y + height - dy > box.height) {
		height =  box.height - (y - dy);
	    }
	}

	if (dx > 0) {
	    width -= dx;
	    x += dx;
	    if (x + width > box.width) {
		width = box.width - x;
	    }
	} else {
	    if (x + width - dx > box.width) {
		width = box.width - (x - dx);
	    }
	}
	
	if (width > 0 && height > 0) {

	    int xPixel, yPixel;
	    int widthPixel, heightPixel;

	    widthPixel = width * this.pixelsPerChar;
	    heightPixel = height * this.pixelsPerLine;

	    if (includingLeftMargin) {
		xPixel = 0;
		widthPixel += this.leftMargin;
	    } else {
		xPixel = this.leftMargin + x * this.pixelsPerChar;
	    }

	    if (includingTopMargin) {
		yPixel = 0;
		heightPixel += this.topMargin;
	    } else {
		yPixel = this.topMargin + y * this.pixelsPerLine;
	    }

	    g.copyArea(xPixel, yPixel, widthPixel, heightPixel,
		       -dx * this.pixelsPerChar, -dy * this.pixelsPerLine);
	}
	g.setColor(property.colBackground());

	int xx, ww;

	if (dx > 0) {
	    xx = pwidth - dx * this.pixelsPerChar;
	    if (xx < 0) {
		xx = 0;
		ww = pwidth;
	    } else {
		ww = dx * this.pixelsPerChar;
	    }
 	    g.fillRect(xx + this.leftMargin, 0,
		       ww,
		       box.height * this.pixelsPerLine);
	} else if (dx < 0) {
	    if (-dx >= box.width) {
		ww = pwidth;
	    } else {
		ww = -dx * this.pixelsPerChar;
	    }
 	    g.fillRect(this.leftMargin, 0,
		       ww,
		       box.height * this.pixelsPerLine);
	}
    }

    /**
     * An empty selection becomes null, and a reversed one is swapped, so code computing end minus
     * start never gets a negative size.
     */
    void normalizeSelection()
    {	
	if (this.selection == null) {
	    return;
	}

	if (this.selection.start.isEqual(this.selection.end)) {
	    this.selection = null;
	} else if (this.selection.start.lpos + this.selection.start.offset > 
		   this.selection.end.lpos + this.selection.end.offset)
 {
 	    FilePos x = selection.start;
 	    this.selection.start = selection.end;
 	    this.selection.end = x;
 	}
     }
    
     /** -2 = The cursor comes before the selection
         -1 = the same as the selection start
          0 = inside the selection
	  1 = the same as the selection end
	  2 = the cursor comes after the selection
    */
    int relativeLocation()
    {
        int spos, epos, cpos;

	if (this.selection == null) {
	    return 0;
	}

	// Positions are compared as lpos plus offset, and an empty selection counts as 0.
	spos = selection.start.lpos + selection.start.offset;
	epos = selection.end.lpos + selection.end.offset;

        if (spos >= epos) {
            return 0;
        }
        cpos = this.cursor.lpos + this.cursor.offset;
        if (cpos < spos) {
            return -2;
        }
        if (cpos == spos) {
            return -1;
        }
        if (cpos > epos) {
            return 2;
        }
        if (cpos == epos) {
            return 1;
        }
        return 0;
    }

    /** Recompute f.column from f.offset; with mode 2, f.offset is moved
	to the end of the line instead. Modes 3 to 7 first adjust f
	relative to the cursor position.
*/
    public void findColumn(FilePos f, int fa) {
  	int k;
  	char[] cp;
  	int lineLength;
  	int j;

	switch (fa) {
	case 3:
	    if (f.line == this.cursor.line && f.offset > this.cursor.offset) {
		f.offset++;
		break;
	    }
	    return;
	case 4:
	    if (f.line > this.cursor.line) {
		f.line++;
		f.lpos = buffer.seek(f.line, 3);
		return;
	    } 
	    if (f.line == this.cursor.line && f.offset > this.cursor.offset) {
		f.offset -= this.cursor.offset;
		f.line++;
		f.lpos = buffer.seek(f.line, 3);
		break;
	    } 
	    return;
	case 5:
	    if (f.line == this.cursor.line && f.offset > this.cursor.offset) {
		f.offset--;
		break;
	    }
	    return;
	case 6:
	    if (f.line > this.cursor.line + 1) {
		f.line--;
		f.lpos = buffer.seek(f.line, 3);
		return;
	    } 
	    if (f.line == this.cursor.line + 1) {
		f.offset += this.cursor.offset;
		f.line--;
		f.lpos = buffer.seek(f.line, 3);
		break;
	    }
	    return;
	case 7:
	    if (f.line > this.cursor.line) {
		f.line--;
		f.lpos = buffer.seek(f.line, 3);
	    } else if (f.line == this.cursor.line) {
		f.column = 0;
		f.offset = 0;
	    }
	    return;
	}

  	cp = buffer.fetchLine(f.line, 0);

	if (cp == null) {
	    f.column = 0;
	    return;
	}
  	lineLength = cp.length;
  	k = buffer.fetchLineOffset();

	// Mode 2 starts with an unbounded count, so the loop runs to the line break and offset becomes
	// the number of characters passed. For "ab\r\n" the CR before LF is skipped without counting,
	// giving offset 2, on the CR.
	if (fa == 2) {
	    j = Integer.MAX_VALUE;
	} else {
	    j = f.offset;
	}
	f.column = 0;
	while (j != 0) {
	    char ch = cp[k++];
	    if (fa == 2) { 
		if (ch == (char)0) {
		    f.offset = Integer.MAX_VALUE - j;
		    return;
		}
		if (ch == '\r') { // yes, MS-DOS mode
		    if(k < lineLength && cp[k]== '\n') {
			continue;
		    } 
		    f.offset = Integer.MAX_VALUE - j;
		    return;
		}
		if (ch == '\n') {
		    f.offset = Integer.MAX_VALUE - j;
		    return;
		}
	    }
	    // Tabs jump to the next stop: "a\tb" at offset 3 with tabSize 8 gives column 9.
	    if(ch == '\t') {
		f.column = adjustColForTab(f.column);
	    } else if(ch == '\n') {
		return;
	    } else if (ch == '\r') { // yes, MS-DOS mode
		if(k < lineLength && cp[k]== '\n') {
		    continue;
		} 
		return;
	    } else {
		f.column += charCol(ch);
	    }
	    j--;
	}
    }
   
  /**
    Update this.desiredColumn and this.cursor.column, given the file position.
    In addition scroll window if needed. 
    */
    void findCursorColumn(int relativeFlag) {
        if(this.box==null) {
	    postEvent(new Event(this.cursor, Event.ACTION_EVENT,
                                "cursor.loc"));
            return;
        }
    
        findColumn(this.cursor, relativeFlag);
        if (this.cursor.column < this.displayColumn) {
            horizontalScreen(-1 * (this.displayColumn - this.cursor.column));
        } else if (this.cursor.column >= this.displayColumn + box.width) {
            horizontalScreen(this.cursor.column - box.width - displayColumn + 1);
        }
        this.desiredColumn = this.cursor.column;
        postEvent(new Event(this.cursor, Event.ACTION_EVENT, "cursor.loc"));
	updateTextCursorFocus();
    }

    /**
     * The inverse of findCursorColumn: finds the offset on cursor.line nearest desiredColumn
     * without changing desiredColumn. A short line puts the cursor at its end, and a tab can carry
     * it past the target: desiredColumn 5 on "\tx" gives offset 1, column 8. The value seek(0, 1)
     * reports right after fetchLine becomes lpos.
     */
    void fixupColumn() {
        char[] cp;
  	int k;
  	int cursorcolumn;
  	int cursoroffset;
	int cw, maxw;

	int idx;
	char ch = ' ';
        int diff = 0;

    	cp = buffer.fetchLine(this.cursor.line, 0);
    	k = buffer.fetchLineOffset();
    	this.cursor.lpos = buffer.seek(0, 1);

  	if (cp == null) {
    	    this.cursor.column = this.desiredColumn = 0;
    	    horizontalScreen(- this.displayColumn);
              postEvent(new Event(this.cursor, Event.ACTION_EVENT,"cursor.loc"));
 	    return;
  	}

  	cursorcolumn = 0;
  	cursoroffset = 0;
  	cw=0;
	maxw = desiredColumn * this.pixelsPerChar;
	idx = k;
	if(PCECharUtils.isFixedWidthFontSystem) {
	    while(cursorcolumn<desiredColumn) {
		ch = cp[k++];
		if (ch == '\n' || ch == 0) {
		    break;
		}
		if(ch == '\t')  {
		    cursorcolumn = adjustColForTab(cursorcolumn);
		} else if (ch == '\r') {
		    break; // MS_DOS mode
		} else {
		cursorcolumn++;
		}
		cursoroffset++;
	    }
	} else {
	    // For proportional fonts the real pixel widths are compared with desiredColumn times the
	    // cell width.
	    while (cw < maxw) {
		ch = cp[idx++];
		if (ch == '\n' || ch == 0) {
		    break;
		} else if(ch == '\t')  {
		    diff = adjustColForTab(cursorcolumn) 
			- cursorcolumn;
		    cw += diff * this.pixelsPerChar;
		    cursorcolumn += diff;
		} else if (ch == '\r') {
		    break; // MS_DOS mode
		} else {
		    cursorcolumn += charCol(ch);
		    cw += charWidth(ch);
		}
		cursoroffset++;
	    }
	}
    	this.cursor.column = cursorcolumn;
    	this.cursor.offset = cursoroffset;
	if (this.cursor.column < this.displayColumn) {
	    horizontalScreen(-1 * (this.displayColumn - this.cursor.column));
	} else if (this.cursor.column >= this.displayColumn + box.width) {
	    horizontalScreen(this.cursor.column - box.width - displayColumn + 1);
	}
        postEvent(new Event(this.cursor, Event.ACTION_EVENT, "cursor.loc"));
    }

    // here is the utility stuff...

    // Adjust the given scroll range by |by| lines.
    // In the case of a positive delta, the new blank lines
    // are at the top.

    void selectiveScroll(int from, int to, int by){
        int i;
	
	if (by > 0) {
	    for (i = from + by; i < to; i++) {
		if (this.lineStatus[i] == -1) {
		    this.lineStatus[i - by] = -1;
		}
	    }
	    this.lineStatus[to] = -1;
	} else {
	    for(i = from; i < to + by; i++) {
		if (this.lineStatus[i] == -1) {
		    this.lineStatus[i - by] = -1;
		}
	    }
	    if(from<this.box.height) {
		this.lineStatus[from] = -1;
	    }
	}
    }

    /**
     * Registers REPAINT so every viewer repaints its stale rows; repaintDisplayCallback tells the
     * document to stop notifying afterwards.
     */
    void repaintDisplay()
    {
	if(this.srcDoc!=null) {

	    ContextChangeDescriptor cd
		= new ContextChangeDescriptor(SourceDocChangeDescriptor.REPAINT);
	    ((ContextDoc)this.srcDoc).registerChangeDescriptor(cd);
	}
    }

    void repaintDisplayCallback()
    {
	repaintDisplayCurrentViewer();
	this.srcDoc.shouldNotifyViewers(false);
    }

    void repaintDisplayCurrentViewer()
    {
	synchronized (graphicsMutex) {
	    Graphics g = getGraphics();
	    if (g != null) {
		repaintDisplayCurrentViewer(g);
		g.dispose(); 
	    }
	}
    }

    // We assume that the graphics lock is held.
    void repaintDisplayCurrentViewer(Graphics g)
    {
	int i, j;
	Rectangle add_r;

	int lastChangedLine = -1;

	if(this.box==null) {
	    return;
	}

	if (offScreenImage == null) { 
	    offScreenImage = createImage(getSize().width, getSize().height);
	}
	Rectangle r2 = this.bounds();
	Rectangle r = g.getClipRect();
	Rectangle new_clip = null;

	synchronized (offScreenBufferMutex) {

	    offScreenGraphics = offScreenImage.getGraphics();
	    
	    if (r != null) {
		offScreenGraphics.setClip(r.x, r.y, r.width, r.height);
	    }
	    offScreenGraphics.setColor(property.colBackground());
	    offScreenGraphics.fillRect(r2.x, r2.y, r2.width, r2.height);
	    for (i = 0, j = this.displayLine; i < this.box.height;  i++, j++) {
		    
		if (this.lineStatus[i] != j) {
		    add_r = new Rectangle(0,
					  i * this.pixelsPerLine,
					  r2.width,
					  this.pixelsPerLine);
		    this.formatLine(this.offScreenGraphics, j); 
		    this.lineStatus[i] = j;
		    if (new_clip==null) {
			new_clip = add_r;
		    } else if (i > lastChangedLine + 1) {
			if (r == null)  {
			    g.setClip(new_clip.x, new_clip.y, new_clip.width, new_clip.height); 
			    g.drawImage(offScreenImage, 0, 0, null); 
			    g.setClip(r2.x, r2.y, r2.width, r2.height); 
			} else {
			    g.clipRect(new_clip.x, new_clip.y, new_clip.width, new_clip.height); 
			    g.drawImage(offScreenImage, 0, 0, null); 
			    g.setClip(r.x, r.y, r.width, r.height); 
			}
			new_clip = add_r;
		    } else {
			new_clip = new_clip.union(add_r);
		    }

		    lastChangedLine = i;
		}
	    }
	    if(new_clip!=null) {
		g.clipRect(new_clip.x, new_clip.y, new_clip.width, new_clip.height);
		g.drawImage(offScreenImage, 0, 0, null);
	    }
	    offScreenGraphics.dispose();
	}
	if (r != null) {
	    g.setClip(r.x, r.y, r.width, r.height);
	}
    }

    /**
     * Delegates to the FileEditor's text area.
     */
    public void copyToClipboard() {


	editor.textArea.copy();
    }

    // Draws |img| onto |g| at (x, y), watching the image until it is loaded.
    void smartDrawImage(Graphics g, Image img, int x, int y) {

	PCEImageWatcher iw 
	    = new PCEImageWatcher(this, g, img, x, y);

	g.drawImage(img, x, y, iw);
    }
}
