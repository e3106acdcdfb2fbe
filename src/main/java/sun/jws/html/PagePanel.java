/*
 * Shows one Page inside a DocumentWindow and passes AWT mouse and keyboard input to that page and
 * to the TagView under the pointer; it also opens the find and replace dialogs, saves the document
 * and runs debug commands. Layout, validation, painting and most input events are not handled on
 * the caller's thread: they are wrapped in event objects and added to a PagePanelQueue thread that
 * the constructor starts. asynchLayout, asynchValidate, asynchPaint and handleQueuedEvent hold the
 * work itself, and asynchLayout and handleQueuedEvent take locks from the page's tag, the page or
 * the window first. The handlers share page, window, focusTag, selectedTagView, editMode and
 * copyMode, and most of them do nothing while page is null. setPage installs a page; deleteSelf or
 * a WINDOW_DESTROY event stops the queue thread.
 */
package sun.jws.html;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.TextComponent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Enumeration;

import sun.jws.awt.EventPanel;
import sun.jws.awt.ScrollReceiver;
import sun.jws.util.InvalidTreeException;

/**
*	This is an invisible container which acts as the content window for the
*	document window.
*/

class PagePanel extends EventPanel {
	/**
	 * The Page currently shown. Null means no page, and the mouse, paint and layout paths then
	 * skip the page work.
	 */
	Page page = null;


	/**
	 * Owning DocumentWindow, set by the constructor and cleared by deleteSelf; keyboard, focus and
	 * dialog code calls it without a null check.
	 */
	DocumentWindow window = null;

	/**
	 * TagView that was under the pointer at the last mouseMove, kept so a "mouse.leave" can be
	 * sent when the pointer reaches a different view or leaves the panel.
	 */
	private TagView focusTag = null;
	int oldX, oldY;


	/**
	 * Background queue for validate, layout, paint and input events. Started in the constructor,
	 * then stopped and set to null by deleteSelf or WINDOW_DESTROY; handleEvent checks for null
	 * before queueing.
	 */
	PagePanelQueue	threadedQueue = null;
	/**
	 * Edit setting held by the panel rather than the page, so setPage can apply it again to each
	 * newly shown page.
	 */
	private boolean	editMode;
	/**
	 * When true, click and drag selection works even when the page is not in edit mode.
	 */
	protected boolean copyMode = true;

	/**
	 * The queue thread starts before any page is set, which is why the asynchronous methods check
	 * page for null.
	 */
	PagePanel(DocumentWindow sw) {
		window = sw;
		setLayout(null); // doesn't need a layout manager

		threadedQueue = new PagePanelQueue(this);
		threadedQueue.start();
	}
	void delete() {
		this.deleteSelf();
	}

	/**
	 * Hides the panel, takes it out of its parent and revalidates the parent, drops the window,
	 * focus and page references, and finally stops the queue thread. After this, handleEvent
	 * queues nothing more.
	 */
	void deleteSelf() {
		this.setVisible(false);
		Container parent = this.getParent();
		if (parent != null) {
			parent.remove(this);
			parent.validate();
		}
		window = null;
		focusTag = null;
		page = null;

		// destroy the thread associated with this object
		if (threadedQueue != null) {
			threadedQueue.stop();
			threadedQueue = null;
		}
	}

	/**
	 * The old drawing is cleared before the new page shows itself at vertical offset top. Passing
	 * null only clears the panel.
	 */
	protected void setPage( Page newPage, int top ){
		page = newPage;
		clear();
		if( page != null ) {
			page.show( window, this, top );
			page.setEditMode(editMode);
		}
	}

	public String toString() {
		Rectangle shape = bounds();
		return	debugID + " " + "sun.jws.html.PagePanel[" +
				shape.x + "," + shape.y + "," +
				shape.width + "x" + shape.height +
				"]";
	}

	/**
	 * Only queues a validate request; asynchValidate runs the real AWT validation.
	 */
	public void validate() {
		threadedQueue.addToQueue(new PagePanelValidateEvent());
	}
	    
	public void asynchValidate() {
		super.validate();
	}

	public void layout() {
		threadedQueue.addToQueue(new PagePanelLayoutEvent());
	}
	/**
	 * Locks are taken in the fixed order tag, view, window. With no page, all three are the
	 * window; with no tag, the tag lock is the page's lock. Java monitors are reentrant, so the
	 * same object appearing twice is harmless.
	 */
	void asynchLayout() {
		Object tagSynchObj  = window; 
		Object viewSynchObj = window; 
		Object windowSynchObj = window;

		// A local copy, so a setPage on another thread cannot swap the page partway through this
		// method.
		Page page = this.page;

		if (page != null) {
			// The page is locked only long enough to read its two lock objects.
			synchronized (page) {
				viewSynchObj = page.getSynchObj();
				
				if (page.tag != null) {
					tagSynchObj = page.tag.getSynchObj();
				} else {
					tagSynchObj = viewSynchObj;
				}
			}
		}

		synchronized(tagSynchObj) {
			synchronized (viewSynchObj) {
				synchronized (windowSynchObj) {
					if (page != null) {
						// The page learns the new visible size before the AWT layout of child
						// components runs.
						Dimension d = size();
						page.updateViewAreaSize(d.width,d.height);
					}
					super.layout();
				}
			}
		}
	}

	/**
	 * getGraphics returns null while the panel is not displayable; then nothing is drawn except
	 * the border hook. The Graphics obtained here is disposed at once because it is not shared.
	 */
	public void clear() {
		Dimension d = size();
		Graphics g = this.getGraphics();
		if( g != null ){
			g.clearRect(0,0,d.width,d.height);
			g.dispose();
			g = null;
		}
		this.debugPaintBorder();
	}

	public void paint( Graphics g ) {
		// Only the clip of the Graphics object is kept; the queued event paints with a Graphics of
		// its own.
		threadedQueue.addToQueue(new PagePanelPaintEvent(g));
	}
	/**
	 * Draws with the Graphics carried by the queued paint event; the border hook runs first, so
	 * the page draws over it.
	 */
	void asynchPaint(Graphics g) {
		this.debugPaintBorder();
		if( page != null )
		page.repaint( g );
	}
	/**
	 * Printing is not queued: it runs at once on the caller's thread.
	 */
	public void print( Graphics g ) {
		if( page != null ) page.print( g );
	}
	/**
	 * Empty hook called after clearing and before painting; it does nothing unless a subclass
	 * overrides it.
	 */
	protected void debugPaintBorder() {
	}
	/**
	*	Let the page know the mouse was clicked
	*/
	public boolean mouseClick( Event evt, int x, int y, int cCount, int button ) {

		// The panel itself is the focus target unless the event came from another component. Focus
		// is requested again at the end, after the page and TagView have handled the click.
		Component target = this;

		if (evt.target instanceof Component)
			target = (Component)evt.target;
	


		if (target != null)
			target.requestFocus();

		if( page != null ) {

			// selecting by clicks only in edit or copy mode
			if ( page.editMode() || copyMode ) {

				// A click count of 2 selects a word and 3 selects a line; a single click changes
				// no selection here, because mouseStartSelect handles the press.
				page.setCursorVisible(true);

				// double click selects a word
				if (cCount == 2)
					page.mouseSelectWord(evt,x,y);

				// triple click selects a line
				else if (cCount == 3) 
					page.mouseSelectLine(evt,x,y);

			}

			// In edit mode a view that asks for it gets its word selected instead of an event.
			// Otherwise a count of 1 posts "click", 2 posts "doubleClick", and 3 or more posts
			// nothing.
			TagView t = page.findTagView( x, y );

			if( t != null ){
				// an editable TagView selects the word at the click position
				if ((page.editMode()) && (t.shouldSelectOnSingleClick())) {

					page.mouseSelectWord(evt,x,y);

				} else {
					if (cCount == 1) t.postEvent( "click", evt );
					else if (cCount == 2) t.postEvent("doubleClick", evt);
				}
			}
		}

		if (target != null)
			target.requestFocus();

		return true; // claim we handled the event
	}

	/**
	 * Returns false only when there is no page, so AWT keeps handling the move itself.
	 */
	public boolean mouseMove( Event evt, int x, int y ) {
		if( page == null ) { return false; }

		// a non-root window passes the move on to its parent document
		// window, translated into the parent's coordinates
		if ( (window != null) && !window.isRoot()) {
			// Example: a child window at (40,100) receiving a move at (5,7) passes (45,107) to its
			// parent's panel, and the parent's answer is returned.
			Rectangle docBounds = window.getBounds();
			return (window.getParentDocumentWindow().getInnerPanel().mouseMove(
				evt,x+docBounds.x,y+docBounds.y));
		}


		// "mouse.leave" goes to the old view before "mouse.enter" reaches the new one, and
		// "mouse.move" is sent on every move. When t is null, focusTag becomes null, so the next
		// view entered gets its enter event.
		TagView t = page.findTagView( x, y );
		if( focusTag != null && focusTag != t )
			focusTag.postEvent( "mouse.leave", evt );
		if( t != null ) {
			if (focusTag != t)
				t.postEvent( "mouse.enter", evt );
			t.postEvent( "mouse.move", evt );
		}

		focusTag = t;

		return true;
	}
	/**
	 * An enter is handled as a move, so the view under the entry point gets "mouse.enter" at once.
	 */
	public boolean mouseEnter( Event evt, int x, int y ) {
		return mouseMove( evt, x, y );
	}
	/**
	 * View that received "start.select". Later extend and end events go only to it, even after the
	 * pointer moves over another view.
	 */
	TagView selectedTagView = null;

	/**
	 * Ends any unfinished selection drag and sends leave. Both fields are cleared, so the next
	 * press and the next move start fresh.
	 */
	public boolean mouseExit( Event evt, int x, int y ){
		if( page != null ) {
			if( selectedTagView != null ){
				selectedTagView.postEvent( "end.select", evt );
				selectedTagView = null;
			}
			if( focusTag != null ){
				focusTag.postEvent( "mouse.leave", evt );
				focusTag = null;
			}
		}
		return true;
	}
	/**
	 * Makes the window active first. Any unfinished view selection gets "end.select" before a new
	 * one starts, and the view under the press has first say: when its postEvent returns true, the
	 * page's own selection is not started.
	 */
	public boolean mouseStartSelect( Event evt, int x, int y ){

		// set the window to be active if it's not already
		if( !window.getHasFocus() ){
			window.setHasFocus(true);
		}

		if( page != null ){
			if( selectedTagView != null ){
				selectedTagView.postEvent( "end.select", evt );
				selectedTagView = null;
			}
			boolean eventCaught = false;
			selectedTagView = page.findTagView( x, y );

			if( selectedTagView != null )
				eventCaught = selectedTagView.postEvent( "start.select", evt );

			if ( (page.editMode() || copyMode) && !eventCaught) {
				page.mouseStartSelect(evt,x,y);
			}
		}
		return true;
	}
	/**
	 * The page's selection is only extended when no view took the event and edit or copy mode
	 * allows selection.
	 */
	public boolean mouseExtendSelect( Event evt, int x, int y ){
		if( page != null ){
			boolean eventCaught = false;
			if( selectedTagView != null ){
				eventCaught = selectedTagView.postEvent( "extend.select", evt );
			}

			if ( (page.editMode() || copyMode) && !eventCaught) 
				page.mouseExtendSelect(evt,x,y);
		}
		return true;
	}

	/**
	 * selectedTagView is cleared here, so the next press finds its view again.
	 */
	public boolean mouseEndSelect( Event evt, int x, int y ){
		if( page != null ) {
			boolean eventCaught = false;

			if( selectedTagView != null ){
				eventCaught = selectedTagView.postEvent( "end.select", evt );
				selectedTagView = null;
			}

			if ( (page.editMode() || copyMode) && !eventCaught) 
				page.mouseEndSelect(evt,x,y);
		}
		return true;
	}

	/**
	 * Writes the page's tag tree to a new temporary file named save*.html in the document's own
	 * encoding. page.tag is cast to Document, so a loaded document page is required. Any
	 * IOException, including an unsupported encoding name, is silently ignored.
	 */
	void saveDocument(){
		try{
				String page_enc = ((Document)page.tag).getEncoding();
				File savefile = File.createTempFile( "save", ".html" );
				FileOutputStream fileout = new FileOutputStream( savefile );
				System.out.println( 
					"PagePanel.saveDocument(): writing also to " + savefile + " ...");
				OutputStreamWriter filewriter = new OutputStreamWriter(fileout, page_enc);
			BufferedWriter bufwriter = new BufferedWriter( filewriter );
			try {
				page.tag.write( bufwriter,
					null, false );
			} finally {
				// Closing the BufferedWriter also closes the writer and file stream beneath it.
				bufwriter.close();
			}
		} catch( IOException e ){
		}
	}

	/**
	 * Maps action names to page operations and returns true when the action is used up. In edit
	 * mode, movement keys move the cursor; otherwise they scroll, unless a text component has the
	 * event. "SaveFile" saves without returning, so it goes on through the debug checks and ends
	 * with false.
	 */
	public boolean keyboardAction( Event evt, String action ){
		window.setStatusMessage("");


		// With Ctrl, Meta or Alt held, NextItem posts a "forward" action instead of scrolling
		// right.
		if( action.equals("NextItem") ){
			if( page.editMode() ){
				page.cursorRight( evt.modifiers );
			}
			else{
					if((evt.modifiers & (Event.CTRL_MASK|Event.META_MASK|Event.ALT_MASK)) != 0) {
						postEvent( new Event( null, Event.ACTION_EVENT, "forward" ) );
						return true;
					} 
					if ( !(evt.target instanceof TextComponent)) {
						page.scrollAction( ScrollReceiver.RIGHT_LINE, 0 );
					}
			}
			return true;

		} else if( action.equals("PreviousTab") | action.equals("NextTab") ){
			// Tab actions go to the TagView at the cursor position, with the action name as both
			// event name and argument.
			TagView tag = page.getCursorPos().viewable.getTagView();
			if( tag != null ){
				tag.postEvent( action, new Event( null, Event.ACTION_EVENT, action ) );
			}
			return true;

		} else if( action.equals("PreviousItem") ){
			// Mirrors NextItem: a modifier posts "back", otherwise the page scrolls one line left.
			if( page.editMode() ){
				page.cursorLeft( evt.modifiers );
			}
			else {

				if((evt.modifiers & (Event.CTRL_MASK|Event.META_MASK|Event.ALT_MASK)) != 0) {
					postEvent( new Event( null, Event.ACTION_EVENT, "back" ) );
					return true;
				}

				if ( !(evt.target instanceof TextComponent)) {
					page.scrollAction( ScrollReceiver.LEFT_LINE, 0 );
				}
			}
			return true;

		} else if( action.equals("UpLine") ){
			// Only a TextArea blocks vertical scrolling, so a single-line text field target still
			// scrolls the page.
			if( page.editMode() ) page.cursorUp( evt.modifiers );
			else if (!(evt.target instanceof TextArea))
				page.scrollAction( ScrollReceiver.UP_LINE, 0 );
			return true;

		} else if( action.equals("DownLine") ){
			if( page.editMode() ) page.cursorDown( evt.modifiers );
			else if (!(evt.target instanceof TextArea))
				page.scrollAction( ScrollReceiver.DOWN_LINE, 0 );

			return true;

		} else if( action.equals("Home") ){
			// Outside edit mode, Home passes 0 and End passes page.height as the vertical scroll
			// value.
			if( page.editMode() )
				page.cursorHome( evt.modifiers );
			else if (!(evt.target instanceof TextComponent))
				page.scrollAction( ScrollReceiver.VERTICAL, 0 );
				
			return true;

		} else if( action.equals("End") ){
			if( page.editMode() )
				page.cursorEnd( evt.modifiers );
			else if (!(evt.target instanceof TextComponent))
				page.scrollAction( ScrollReceiver.VERTICAL,
					page.height );
			return true;

		} else if( action.equals("PageUp") ){
			if( page.editMode() ){
				page.cursorPageUp( evt.modifiers );
			}
			else if (!(evt.target instanceof TextArea))
				page.scrollAction( ScrollReceiver.UP_SCREEN, 0 );
			return true;

		} else if( action.equals("PageDown") ){
			if( page.editMode() ){
				page.cursorPageDown( evt.modifiers );
			}
			else if (!(evt.target instanceof TextArea))
				page.scrollAction( ScrollReceiver.DOWN_SCREEN, 0 );
				return true;
		} else if( action.equals("BackSpace") ){
			// Editing actions are used up even outside edit mode; they just do nothing there.
			if( page.editMode() ) this.backSpace();
			return true;

		} else if( action.equals("Delete") ){
			if( page.editMode() ) this.deleteChar();
			return true;

		} else if( action.equals("CarriageReturn") ){
			if( page.editMode() ) this.newLine();
			return true;

		} else if( action.equals("ShiftCarriageReturn") ){
			if( page.editMode() ) this.insertLineBreak();
			return true;

		} else if( action.equals("undo") ){
			// Undo and redo run whatever the edit mode is.
			page.unDo();
			return true;

		} else if( action.equals("redo") ){
			page.reDo();
			return true;

		} else if( action.equals("Reload") ){
			// Reload and Help are posted as action events for containers further up to handle.
			postEvent( new Event( null, Event.ACTION_EVENT, "reload" ) );
			return true;
		} else if( action.equals("Stop") ){
			// Stop the window
			window.stop();
				return true;
		} else if( action.equals("Help") ){
			postEvent( new Event( null, Event.ACTION_EVENT, "help" ) );
			return true;

		} else if( action.startsWith("NewTag.") ){
			// Any "NewTag." action is used up without doing anything.
			return true;

		} else if( action.equals("TextSearch") ){
			this.find("find");
			return true;

		} else if( action.equals("FindAgain") ){
			this.find("find.again");
			return true;

		} else if( action.equals("TextReplace") ){
			this.replace();
			return true;
		} else if( action.equals("SaveFile") ){
			this.saveDocument();
		}

		// Unlike the actions below, this one works while debugging is off.
		if( action.equals("Debug.Refresh.Page") ){
			window.redisplay();
			return true;
		}
		if ( Debug.g.on() ) {
			if( action.startsWith("Debug.Test") ){
				int testNumber;

				// "Debug.Test" is 10 characters long, so "Debug.Test2" gives 2. Numbers other than
				// 0 to 3 print but run nothing, and a non-numeric suffix throws
				// NumberFormatException.
				testNumber = Integer.parseInt( action.substring(10) );
				Debug.g.println( "Debug test #" + testNumber );
				switch( testNumber ){
					case 0:	debugTest0();	break;
					case 1:	debugTest1();	break;
					case 2:	debugTest2();	break;
					case 3:	debugTest3();	break;
				}
				return true;
			}else if(action.equals( "Debug.displaytoggle")) {

				Debug.g.enable( !Debug.g.on() );
				System.out.println( "Debug " + (Debug.g.on()?"on":"off"));
				return true;

			} else if( action.equals( "Debug.Clear.Page") ){

				this.clear();
				return true;

			} else if( action.equals( "Debug.EditMode.Toggle") ){
				// this toggles the ability to edit the document

				Debug.g.println( "Setting edit mode to: " + (!editMode) );
				setEditMode( !editMode );
				return true;

			} else if( action.equals( "Debug.Print.Tag.Stack") ){

				page.tag.display( 0, true );
				return true;

			} else if( action.equals( "Debug.Print.Display.Stack") ){

				page.display( 0, true );
				return true;

			} else if( action.equals( "Debug.DumpBlock") ){
				// Prints the layout manager of the TagView at the cursor, but only when it is a
				// Paragraph.
				TagView topView = page.getCursorPos().viewable.getTagView().getLayoutManager();
				
				if (topView != null && topView instanceof Paragraph)
					((Paragraph)topView).print(Debug.g);

				return true;

			} else if( action.equals( "Debug.Draw.Page") ){

				page.draw();
				return true;

			} else if( action.equals( "Debug.Invalidate.Page") ){

				page.invalidate();
				return true;

			} else if ( action.equals( "Debug.TagNames") ) {
				Enumeration names = TagViewClass.getNames();
				while (names.hasMoreElements())
					System.out.println("\t" + (String)names.nextElement());
				return true;
			}

		}

		// Unrecognised actions return false, so the caller may handle them itself.
		return false;
	}
    /**
     * Stores the setting and pushes it to the current page; later pages receive it in setPage.
     */
    void setEditMode(boolean newMode){
		editMode = newMode;
		if( page != null ) page.setEditMode( editMode );
	}
    boolean editMode(){
		return editMode;
	}

	/**
	 * Returns "" for a null or empty selection, or when it spans any non-Text tag whose view is a
	 * delimiter. Otherwise it returns the characters of the selected Text positions. The check
	 * walks tags from the first selected position to the end of the last range, then the position
	 * traversal is restarted.
	 */
	public String	getSelectionText() {
		Selection selection = page.getSelection();

		StringBuffer findString = new StringBuffer("");
		
		if ((selection != null) && !selection.isEmpty()) {

			// convert the selection object to a TagSet object
			// copy out the text of the selection
			TagSetTraversal	tagPosTrav = new TagSetTraversal(selection,
				TagSetTraversal.TRAVERSE_TAGPOS);

			// make a copy of the start and end tag positions
			tagPosTrav.getFirst();
			TagPos startPos = (TagPos) tagPosTrav.tagPos.clone();

			tagPosTrav.getLast();
			TagPos endPos = (TagPos) tagPosTrav.getEndOfCurrentRange().clone();

			TagSet set = new TagSet(new TagRange(startPos,endPos));
			TagSetTraversal tagTrav = new TagSetTraversal(set,
				TagSetTraversal.TRAVERSE_TAG);

			// check to see if the selection includes any
			// delimiter tags
			tagTrav.getFirst();

			boolean noDelimiter = true;
			while ( noDelimiter && (tagTrav.tag != null) ) {

				// Because of the order of the tests, isDelimiter is asked only of views for
				// non-Text tags.
				TagView t = page.findViewForTag(tagTrav.tag);

				if ( !(tagTrav.tag instanceof Text) && t.isDelimiter() )
					noDelimiter = false;
				else
					tagTrav.getNext();
			}
			
			if (noDelimiter) {
				tagPosTrav.getFirst();
				// For each Text position visited, appends the character at that position's offset.
				while ((tagPosTrav.tag != null) && (tagPosTrav.tagPos != null))  {
					if ( tagPosTrav.tag instanceof Text )
						findString.append(((Text)tagPosTrav.tag).contents[tagPosTrav.tagPos.offset]);
					tagPosTrav.getNext();
				}
			}
		}

		return findString.toString();
	} 

	/**
	 * "find.again" repeats the last search from the window's FindTextController; with no earlier
	 * search string it falls back to "find" and opens the dialog. The dialog is created once and
	 * stored on the top document window, so nested windows share it.
	 */
	public void find( String findCmd ){
		DocumentWindow topWindow	= window.getTopDocumentWindow();
		HtmlFindDialog findDialog = topWindow.getFindDialog();

		if( findCmd.equals("find.again") ){
			// use the last search settings:
			FindTextController fc = window.getFindTextController();
			String str = fc.findString;
			if( str == null || str.length() == 0 )
				findCmd = "find";
			else
				FindText.find( window, fc.findString,
					fc.ignoreCase, fc.findBackward, false );
		}
		if( findCmd.equals("find") ){
			// Search using the search dialogbox:
			if( findDialog == null) {
				findDialog = new HtmlFindDialog( page.getFrame(), window );
				topWindow.setFindDialog(findDialog);
			}
			findDialog.show();
		}
	}

	/**
	 * The replace dialog, like the find dialog, is created once and kept on the top document
	 * window.
	 */
	public void replace(){
		DocumentWindow topWindow = window.getTopDocumentWindow();
		HtmlReplaceDialog replaceDialog = topWindow.getReplaceDialog();

		// Replace using the replace dialog:
		if( replaceDialog == null) {
			replaceDialog = new HtmlReplaceDialog( page.getFrame(), window );
			topWindow.setReplaceDialog(replaceDialog);
		}
		replaceDialog.show();
	}
    /**
    *  Handles a key press. Shift-space toggles the input field; other
    *  keys aimed at this panel go to the page.
    */
	public boolean keyDown( Event evt, int key ){
		// Shift-space (low byte 0x20) toggles the window's input field, lays the window out again
		// and moves focus to the field or back to the panel.
		if( !window.getHasFocus() ){
			window.setHasFocus(true);
		}

		if( (key & 0xff) == 0x20 && (evt.modifiers & Event.SHIFT_MASK) != 0 ){
			if( window.inputField != null ){
				boolean visible = window.inputField.isVisible();
				if( visible ){
					window.inputField.setVisible(false);
					window.doLayout();
					requestFocus();
				} else{
					window.inputField.setVisible(true);
					window.doLayout();
					window.inputField.requestFocus();
				}
			}
			return true;
		}
		// Keys aimed at other components are left to them. The parent class gets the first chance,
		// then printable keys are inserted in edit mode; keys aimed here are always used up.
		if( !(evt.target instanceof PagePanel) ) return false;

		if (super.keyDown( evt, key ))
			return true;
		else if( page != null && page.editMode() )
			asciiKey( evt, (char)key );

		return true;
	}
    /**
    *  Inserts a printable key into the page.
    */
	void asciiKey( Event evt, char keyPress ){ 
		// ISO control characters and action keys are not inserted: Enter gives '\n', a control
		// character, so it inserts nothing here.
		char[] key = new char[1];

		if( !window.getHasFocus() ){
			window.setHasFocus(true);
		}

		key[0] = keyPress;

		if( !Character.isISOControl( key[0] ) && evt.id != Event.KEY_ACTION ){
			if( page != null ) 
				page.insertText( key );
		}
	}
    /**
     * These editing helpers all ignore the call while no page is shown.
     */
    void backSpace(){
		if( page != null ) page.backspace();
	}
    void deleteChar(){
		if( page != null ) page.deleteChar();
	}
    void newLine(){
		if( page != null ) page.insertNewLine();
	}
    void insertLineBreak(){
		if( page != null ) page.insertLineBreak();
	}

	/**
	 * Window destruction is handled at once and stops the queue thread. Other events this panel
	 * wants are queued and reported as handled at once, before they are actually processed.
	 */
	public boolean handleEvent(Event evt) {
		if (evt.id == Event.WINDOW_DESTROY) {
			// can't queue this one

			// stop the thread
			threadedQueue.stop();
			threadedQueue = null;
			
			return super.handleEvent(evt);
		}

		// a panel deleted with its frame still hears of the focus it loses, but queues nothing
		if (threadedQueue != null && eventWillBeHandled(evt)) {
			threadedQueue.addToQueue(new PagePanelEvent(evt));
			return true;
		}

		return super.handleEvent(evt);
	}

	/**
	 * The parent is locked briefly to choose the event lock: the page tag's lock object, or the
	 * parent when there is no page or tag.
	 */
	protected void handleQueuedEvent(Event evt) {
		Object synchObj = null;

		Component parent = getParent();
		
		synchronized(parent) {
			if (page != null && page.tag != null)
				synchObj = page.tag.getSynchObj();
			if (synchObj == null)
				synchObj = parent;
		}


		synchronized(synchObj) {
			boolean handled = false;

			// With debugging on, the edit-mode toggle action goes straight to keyboardAction;
			// every other event is dispatched by the parent class.
			if (Debug.g.on()) {
				switch (evt.id) {
				case Event.ACTION_EVENT:
					if ( (evt.arg != null) && (evt.arg instanceof String) && 
							(((String)evt.arg).equals("Debug.EditMode.Toggle")) ) {
						handled = true;
						keyboardAction(evt,((String)evt.arg));
					}
				}
			}
			
			if (!handled) {
				super.handleEvent(evt);
			}
		}
	}
	/**
	 * Key events are queued only when aimed at this panel, and every mouse event is queued. The
	 * only action events queued are "Debug.EditMode.Toggle" and "stop"; everything else goes on
	 * up.
	 */
	protected boolean eventWillBeHandled(Event evt) {

		// events that get queued for this panel; everything else goes
		// on up to the parent
		//
		// ensures that if an evtHandler is registered at this level, it
		// will get called.
		if ((evt.target instanceof PagePanel) && (super.eventWillBeHandled(evt)))
			return true;
	    
		switch (evt.id) {
			case Event.KEY_PRESS:
			case Event.KEY_ACTION: 
			case Event.KEY_RELEASE:
			case Event.KEY_ACTION_RELEASE:
			     return (evt.target instanceof PagePanel);

			case Event.MOUSE_UP:
			case Event.MOUSE_DOWN:
			case Event.MOUSE_MOVE:
			case Event.MOUSE_ENTER:
			case Event.MOUSE_EXIT:
			case Event.MOUSE_DRAG:
				return true;
			case Event.ACTION_EVENT:
				if (evt.arg != null && evt.arg.equals("Debug.EditMode.Toggle")) {
					return true;
				} else if (evt.arg != null && evt.arg.equals("stop")) {
					return true;
				} else {
					return false;
				}

			default:
				return false;
		}
	}

	 /**
	  * Builds HTML > B > (P > "def", "abc", UL > LI > "xyz") and verifies the tree after each
	  * early step, stopping at the first InvalidTreeException. It then displays the tree before
	  * and after canonify.
	  */
	 public void debugTest0(){

		if( !Debug.g.on() ) return;
		Debug.g.println( "TAG TEST 0" );
		Tag tag0 = null, tag1 = null, tag2 = null, tag3 = null;
		tag0 = Tag.createTag( "HTML" );
		try{ tag0.verify(); }
		catch( InvalidTreeException e ){
			Debug.g.println( e );
			e.printStackTrace();
			return;
		}
		tag1 = Tag.createTag( "B" );
		tag0.appendChild( tag1 );
		try{ tag0.verify(); }
		catch( InvalidTreeException e ){
			Debug.g.println( e );
			e.printStackTrace();
			return;
		}
		tag2 = Tag.createTag( "P" );
		// Verified before P is attached, so this checks the tree is unchanged by creating a tag.
		try{ tag0.verify(); }
		catch( InvalidTreeException e ){
			Debug.g.println( e );
			e.printStackTrace();
			return;
		}
		tag1.appendChild( tag2 );
		try{ tag0.verify(); }
		catch( InvalidTreeException e ){
			Debug.g.println( e );
			e.printStackTrace();
			return;
		}
		tag2.appendChild( new Text( "def" ) );
		tag1.appendChild( new Text( "abc" ) );
		tag2 = Tag.createTag( "UL" );
		tag1.appendChild( tag2 );
		tag3 = Tag.createTag( "LI" );
		tag2.appendChild( tag3 );
		tag3.appendChild( new Text( "xyz" ) );
		try{ tag0.verify(); }
		catch( InvalidTreeException e ){
			Debug.g.println( e );
			e.printStackTrace();
			return;
		}

		Debug.g.println("===================================================");
		tag0.display();
		try {
			Debug.g.println("Calling canonify...\n");
			tag0.canonify();
		} catch (InvalidTreeException e) {
			Debug.g.println( "Unable to canonify!! " + e );
			e.printStackTrace();
		}
		Debug.g.println("\nAfter canonify\n");

		tag0.display();
		Debug.g.println("===================================================");

	}
	/**
	 * Like test 0, but with a BODY between HTML and B and the list text wrapped in a further B.
	 */
	public void debugTest1(){
		if( !Debug.g.on() ) return;
		Debug.g.println( "TAG TEST 1" );
		Tag tag0 = null, tag1 = null, tag2 = null, tag3 = null, tag4 = null,
			tag5 = null;
		tag0 = Tag.createTag( "HTML" );
		tag1 = Tag.createTag( "BODY" );
		tag0.appendChild( tag1 );
		try{ tag0.verify(); }
		catch( InvalidTreeException e ){
			Debug.g.println( e );
			e.printStackTrace();
			return;
		}
		tag2 = Tag.createTag( "B" );
		tag1.appendChild( tag2 );
		try{ tag0.verify(); }
		catch( InvalidTreeException e ){
			Debug.g.println( e );
			e.printStackTrace();
			return;
		}
		tag3 = Tag.createTag( "P" );
		try{ tag0.verify(); }
		catch( InvalidTreeException e ){
			Debug.g.println( e );
			e.printStackTrace();
			return;
		}
		tag2.appendChild( tag3 );
		try{ tag0.verify(); }
		catch( InvalidTreeException e ){
			Debug.g.println( e );
			e.printStackTrace();
			return;
		}
		tag3.appendChild( new Text( "def" ) );
		tag2.appendChild( new Text( "abc" ) );
		tag3 = Tag.createTag( "UL" );
		tag2.appendChild( tag3 );
		tag4 = Tag.createTag( "LI" );
		tag3.appendChild( tag4 );
		tag5 = Tag.createTag( "B" );
		tag4.appendChild( tag5 );
		tag5.appendChild( new Text( "xyz" ) );
		try{ tag0.verify(); }
		catch( InvalidTreeException e ){
			Debug.g.println( e );
			e.printStackTrace();
			return;
		}

		Debug.g.println("===================================================");
		tag0.display();
		try {
			tag0.canonify();
		} catch (InvalidTreeException e) {
			Debug.g.println( "Unable to canonify!! " + e );
			e.printStackTrace();
		}

		Debug.g.println("\nAfter canonify\n");

		tag0.display();
		Debug.g.println("===================================================");

	}
	/**
	 * Builds UL > LI > B > "xyz", verifies it once, then displays it before and after canonify.
	 */
	public void debugTest2(){
		if( !Debug.g.on() ) return;
		Debug.g.println( "TAG TEST 2" );
		Tag tag0 = null, tag1 = null, tag2 = null, tag3 = null, tag4 = null,
			tag5 = null;
		tag0 = Tag.createTag( "UL" );
		tag1 = Tag.createTag( "LI" );
		tag0.appendChild( tag1 );
		tag2 = Tag.createTag( "B" );
		tag1.appendChild( tag2 );
		tag2.appendChild( new Text( "xyz" ) );
		try{ tag0.verify(); }
		catch( InvalidTreeException e ){
			Debug.g.println( e );
			e.printStackTrace();
			return;
		}

		Debug.g.println("===================================================");
		tag0.display();
		try {
			tag0.canonify();
		} catch (InvalidTreeException e) {
			Debug.g.println( "Unable to canonify!! " + e );
			e.printStackTrace();
		}

		Debug.g.println("\nAfter canonify\n");

		tag0.display();
		Debug.g.println("===================================================");

	}
	/**
	 * Redisplays the window 100 times. Each time it polls every 500 ms until page.workDone reaches
	 * 4, then pauses one second.
	 */
	public void debugTest3(){
		if( !Debug.g.on() ) return;
		for( int i = 100; i > 0; i-- ){
			Debug.g.println( "redraw -- " + i );
			window.redisplay();
			while( page.workDone < 4 ){
				try{
					Thread.sleep( 500 );
				} catch( Exception e ){
				}
			}
			try{
				Thread.sleep( 1000 );
			} catch( Exception e ){
			}
		}
		// Ends the whole Java process, not just this window.
		System.exit( 0 );
	}
}
