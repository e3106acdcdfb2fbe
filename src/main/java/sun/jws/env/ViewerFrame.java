package sun.jws.env;

import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.Panel;
import java.net.MalformedURLException;
import java.net.URL;

import sun.jpro.i18n.I18N;
import sun.jws.awt.UserImageButton;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserMenu;
import sun.jws.awt.UserMenuItem;
import sun.jws.base.BookmarkItem;
import sun.jws.base.BookmarkList;
import sun.jws.base.BookmarkWatch;
import sun.jws.base.DocumentController;
import sun.jws.base.Session;
import sun.jws.html.Document;
import sun.jws.html.DocumentCache;
import sun.jws.html.DocumentWindowEvent;
import sun.jws.html.DocumentWindowResolveURLEvent;
import sun.jws.html.DocumentWindowStatusEvent;
import sun.jws.html.DocumentWindowStatusMessageEvent;
import sun.jws.html.FindText;
import sun.jws.source.SourceText;

/**
 * Frame containing stuff to browse the web
 *
 * @see HTMLFrame 
 */
public class ViewerFrame extends HTMLFrame implements BookmarkWatch {

    /*
     * The second row of buttons on the HTMLFrame.
     */
    protected Container navbar;
	protected Panel backForwardPanel;
    protected Panel infoPanel;
    ProgressPanel progressIcon;

    UserImageButton backButton;
    UserImageButton forwardButton;

    /*
     * Menu items that we need
     */
    MenuItem backItem;
    MenuItem forwardItem;
    MenuItem reloadItem;
    MenuItem stopItem;

    // The history floating window
    HistoryWindow historyWindow;

    // The bookmark window
    BookmarkWindow bookmarkWindow;
    


    /*
     * History object corresponding to this frame
     */
    History history;

    HistoryMenu historyMenu;

    UserMenu bookmarkMenu;
    int bookmarkMenuInitialCount = -1;

    Container buttonBar;


    /*
     * when we do a find, this holds the pattern
     */
    String findPattern = null;

    /*
     * key to see if we show the navbar
     */
    String showNavbarProp;

    /*
     * Creates a new viewer frame, given a URL
     * to start up with. (this entry point gets
     * used by clients explictly asking to view
     * a particular URL)
     *
     * @param dc the document controller that 
     *           accompanies this view frame
     * @param urlstring the url to look at
     */
    public ViewerFrame(DocumentController dc,
		String propname,
		String urlstring) {
	super(dc, propname, urlstring);	
	init();
    }


    /*
     * Create a new view frame, given a specific
     * doc to show. (this entry point gets used
     * by clients cloning a window)
     *
     * @param dc the document controller that
     *           accompanies this view frame
     * @param doc the document we're cloning
     */
    public ViewerFrame(DocumentController dc,
		String propname,
		Document doc) {
	super(dc, propname, doc);
	URL url = doc.getURL(false);
	// A document with no URL leaves initialURL null, so init() falls back to this frame's home
	// page.
	initialURL = (url != null) ? doc.getURL(false).toString() : null;
	init();	
    }


    /*
     * Init method that's called by both constructors above.
     */
    private void init() {
	/* Set up our properties dynamically based on the
	 * name of this frame
	 */
	showNavbarProp	= new StringBuffer()
				.append(name)
				.append(".navbar.show")
				.toString();

	// Property keys come from the frame name, e.g. a frame named "browserframe" uses
	// "browserframe.navbar.show" and "browserframe.home.url".
	history = new History(this);
	historyWindow = null;

	// if we don't have the home page set to anything, set it to the default
	if (I18N.getNonLocalizedString(new StringBuffer()
				.append(name)
				.append(".home.url")
				.toString()) == null) {
	    // A frame with no home page of its own falls back to the shared "defaulthome.url" value.
	    I18N.putDefaultProperty(new StringBuffer()
				.append(name)
				.append(".home.url")
				.toString(), 
				I18N.getNonLocalizedString("defaulthome.url"));
	}

	// remove old property in case it has been left hanging around
	I18N.removeProperty(new StringBuffer()
			    .append(name)
			    .append(".url")
			    .toString());
	// use the initial URL as home page if none is set; with no initial URL, start at the home page
	if ((initialURL != null) &&
	    (I18N.getNonLocalizedString(new StringBuffer()
					.append(name)
					.append(".home.url")
					.toString()) == null) ) {
		I18N.putDefaultProperty(new StringBuffer()
					.append(name)
					.append(".home.url")
					.toString(), initialURL);
	}
	else if (initialURL == null) {
	    initialURL = I18N.getNonLocalizedString(
		new StringBuffer()
		    .append(name)
		    .append(".home.url")
		    .toString());
	}

	// if our session's bookmark list does not exist, make a new one for this frame
	if (Session.getBookmarkList(name) == null) {
	    // Lists are keyed by frame name, so frames with the same name share one list, created only
	    // when absent.
	    Session.setBookmarkList(name, new BookmarkList(name));
	}

	// Runs last because initializeComponents reads showNavbarProp, which is set above.
	initializeComponents();
    }


    /**
     * Create the GUI components. Called at the end of init().
     */
    public void initializeComponents() {
	super.initializeComponents();

	// Without a per-frame setting, navbar visibility defaults to the shared "navbar.show" value.
	if (I18N.getNonLocalizedString(showNavbarProp) == null) {
	    I18N.putDefaultProperty(showNavbarProp,
			I18N.getNonLocalizedString("navbar.show"));
	}
	
	/*
	 * Set up top panel with info and nav areas, and url field.
	 */
	infoPanel = new Panel();
	infoPanel.setLayout(new BorderLayout());
	topPanel.add("Center", infoPanel);

	// The navbar is built here but not added to infoPanel; layout() adds it when it is to be
	// shown.
	navbar = new Panel();
	navbar.setLayout(new BorderLayout());
	
        backForwardPanel = new Panel();
        backForwardPanel.setLayout(new FlowLayout());
        infoPanel.add("West", backForwardPanel);
       
	backButton = new UserImageButton("back");
	backForwardPanel.add(backButton);	

	forwardButton = new UserImageButton("forward");
	backForwardPanel.add(forwardButton);
	// Both start disabled; historyChanged() enables them once the history allows moving back or
	// forward.
	backButton.disable();
        forwardButton.disable();


	/*
	 * Create a label for the url field.
	 */
	navbar.add("West", new UserLabel("jws.uri", Label.RIGHT));

	Container p = new Panel();
	p.setLayout(new UrlFieldLayout());
	UrlField f;
	p.add(f = new UrlField(this, viewport));
	navbar.add("Center", p);
	// The URL field observes the viewport and is notified of its changes.
	viewport.addObserver(f);
	routingId = Session.assignRoutingId(this);

    }	


    public void layout() {
        boolean shownavbar = 
		I18N.getBoolean(showNavbarProp, true);

	boolean showtoolbar = false;
	if (toolbar != null) {
	    showtoolbar = I18N.getBoolean(showToolbarProp, true);
	}

	// With both bars switched off, the whole top panel is hidden and nothing is rebuilt.
	if ((shownavbar == false) && (showtoolbar == false)) {
	    topPanel.hide();
	} else {
	    /* We show the panel here so that we can call
	     * validate on the navbar and toolbar if we
	     * need to.
	     */
	    topPanel.show();
	    // When only backForwardPanel is in infoPanel, the navbar and toolbar are not attached even
	    // if isVisible() says otherwise. Hiding them makes the check below see a mismatch and add
	    // the wanted ones.
	    if (infoPanel.countComponents() == 1) {
		navbar.hide();
		if (toolbar != null) {
		    toolbar.hide();
		}
	    }
	    // The panel is rebuilt only when a wanted visibility differs from the shown one; otherwise
	    // the children stay where they are.
	    if ((shownavbar != navbar.isVisible()) ||
		((toolbar != null) &&
		 (showtoolbar != toolbar.isVisible())) ) {
		/*
		 * Reset the layout
		 */
		if (shownavbar == false) {
		    navbar.hide();
		    infoPanel.remove(navbar);
		}
		// The toolbar is always taken out and re-added so its place follows the navbar: "South"
		// below it, or "Center" when the navbar is off.
		if (toolbar != null) {
		    toolbar.hide();
		    infoPanel.remove(toolbar);
		}
		if ((shownavbar == true) &&
		    (navbar.isVisible() == false)) {
		    infoPanel.add("Center", navbar);
		    navbar.show();
		}
		if ((toolbar != null) && (showtoolbar == true)) {
		    if (shownavbar == true) {
			infoPanel.add("South", toolbar);
		    } else {
			infoPanel.add("Center", toolbar);
		    }
		    toolbar.show();
		}
	    }
	    /*
	     * Now set up progressIcon in the east.
	     */
	    setProgressBar();
	}
	super.layout();
    }


    private void setProgressBar() {
	boolean shownavbar = 
		I18N.getBoolean(showNavbarProp, true);
	boolean showtoolbar = false;
	if (toolbar != null) {
	    showtoolbar = I18N.getBoolean(showToolbarProp, true);
	}
	if ((shownavbar == true) || (showtoolbar == true)) {
	    // 68 when both navbar and toolbar are shown, 32 when only one is; with neither shown,
	    // nothing is done.
	    int iconSize = ((shownavbar == true) && (showtoolbar == true)) ? 68 : 32;
	    // Created, added and registered as a viewport observer only once; later calls only resize
	    // it.
	    if (progressIcon == null) {
		progressIcon = new ProgressPanel(iconSize);
		topPanel.add("East", progressIcon);
		viewport.addObserver(progressIcon);
	    } else {
	        progressIcon.setSize(iconSize);
	    }
	}
    }

    public void show() {
	// Makes sure the progress icon exists at the right size before the frame first appears.
	setProgressBar();
	super.show();
    }


    public void initializeMenus() {
	/*
	 * Set up bookmark menu
	 */
	bookmarkMenu = menubar.getMenu("bookmarkmenu");
	if (bookmarkMenu != null) {
	    // Offset 0 on the first call records how many fixed items the menu holds before any
	    // bookmark is added.
	    bookmarkMenuInit(0);
	    Session.getBookmarkList(name).addWatcher(this);	
	}

	/*
	 * Set up history menu
	 */
	UserMenu navigateMenu = menubar.getMenu(new StringBuffer()
			    .append(name)
			    .append(".navigatemenu")
			    .toString());
	// A menu named after this frame is preferred; the shared "navigatemenu" is the fallback, and
	// HistoryMenu gets null if neither exists.
	if (navigateMenu == null) {
		navigateMenu = menubar.getMenu("navigatemenu");
	}
	historyMenu = new HistoryMenu(history, navigateMenu);

	/*
	 * Find 'back' and 'forward' in history menu.
	 */
	backItem = menubar.getMenuItem("back");
	forwardItem = menubar.getMenuItem("forward");
	reloadItem = menubar.getMenuItem("reload");
	stopItem = menubar.getMenuItem("stop");

	// These items may be missing from the menubar; those present start disabled, like the buttons.
	if (backItem != null)
	    backItem.disable();

	if (forwardItem != null)
	    forwardItem.disable();

	if (stopItem != null)
	    stopItem.disable();
    }


    /*
     * Handles various events that are posted to the frame.
     */
    public boolean action(String cmd, Event evt) {
	// Stores "true" or "false" under the per-frame key; invalidate and validate then run layout()
	// again, which shows or hides the navbar.
	if ((evt != null) && (evt.target != null) &&
	    (evt.target instanceof CheckboxMenuItem)) {
	    boolean state = ((CheckboxMenuItem)evt.target).getState();
	    String stateString = String.valueOf(state);
	    if (cmd.equals("navbar.show?")) {
		I18N.putProperty(showNavbarProp, stateString);
		invalidate();
		validate();
		return true;
	    }
	}

	if (cmd.equals("newwin")) {
		DocumentController dc = controller.cloneUnmapped();
		dc.show();
		return true;
	}

	if (cmd.equals("clonewin")) {
		controller.clone();
		return true;
	}

	if (cmd.equals("htmledit")) {
		controller.cloneEdit();
		return true;
	}

	if (cmd.equals("history")) {
		// Created on first request and reused afterwards; the bookmark window below works the same
		// way.
		if (historyWindow == null) {
			historyWindow = new HistoryWindow(this, history);
		}
		historyWindow.show();
		return true;
	}

	if (cmd.equals("addbookmark")) {
		BookmarkList g = Session.getBookmarkList(name);
		g.addItem(getURLString(), getDocumentTitle());
		return true;
	}

	if (cmd.equals("showbookmarks")) {
		if (bookmarkWindow == null) {
			bookmarkWindow = new BookmarkWindow(this, name, controller);
		}
		bookmarkWindow.show();
		return true;
	}

	if (cmd.equals("flush")) {
	    	/*
		 * This method causes all the cached documents to
		 * be wiped, forcing Browser to re-download them.
		 */
	    	viewport.flushAllCaches();
		return true;
	}

	if (cmd.equals("jws.parse.done")) {
	    if (stopItem != null)
		stopItem.disable();
	    if (progressIcon != null) {
		progressIcon.stop();
	    }
	    return true;
	}

	if (cmd.equals("back")) {
	    showStatus(null);
	    history.back();
	    return true;
	}

	if (cmd.equals("forward")) {
	    showStatus(null);
	    history.forward();
	    return true;
	}

	if (cmd.equals("home")) {
	    showStatus(null);
            push(I18N.getNonLocalizedString(new StringBuffer()
                                .append(name)
                                .append(".home.url")
                                .toString()));
	    return true;
	}

	if (cmd.equals("stop")) {
	    /*
	     * The Doc window has a stop method that it uses when
	     * other guys call to abort.
	     */
	    viewport.stop();
	    return true;
	}
	
	if (cmd.equals("source")) {
	    SourceText.launchDocument(controller, viewport.getDocument());
	    return true;
	}

	if (cmd.equals("show.url")) {
	    setFooterMsg((String)evt.target);
	    return true;
	}
	if (cmd.startsWith("follow.link")) {
	    /*
	     * Follow a link, and reset the mouse cursor.
	     */
	    showStatus(null);
	    URL url = (URL)evt.target;
	    // "follow.link:" is 12 characters, so "follow.link:_top" pushes with target "_top" at top
	    // 0. A bare "follow.link" or a trailing colon with no target uses the plain push.
	    if ( cmd.startsWith("follow.link:") &&
		    cmd.length() > "follow.link:".length()) {
		push(url, 0, cmd.substring(12));
	    } else {
		push(url);
	    }
	    setCursor(Frame.DEFAULT_CURSOR);
	    return true;
	}
	if (cmd.startsWith("history ")) {
	    showStatus(null);
	    // "history 3" jumps to entry 3; a non-numeric suffix throws NumberFormatException.
	    history.gotoEntry(Integer.valueOf(cmd.substring(8)).intValue());
	    return true;
	}
	if (cmd.equals("imagelabels.update")) {
	    // Removing and re-adding the panel makes it be laid out again. There is no return, so
	    // super.action also sees this command.
	    infoPanel.remove(backForwardPanel);
	    infoPanel.add("West", backForwardPanel);
	} else if (cmd.equals("Debug.EditMode.Toggle")) {
	    // No return here either; the event goes on to super.action as well.
	    viewport.getInnerPanel().postEvent(evt);
	} 


	return super.action(cmd, evt);
    }

    protected void push(URL url, int top, String target) {
	viewport.push(url.toExternalForm(), top, target);
    }

    public boolean handleEvent(Event evt) {

	// Key releases are posted to the viewport's inner panel again as KEY_PRESS events, so these
	// keys reach it even in edit mode. Keys handled here are consumed.
	if (evt.id == Event.KEY_RELEASE) {
	    /*
	     * These are the ctrl-? accelerators which really should go
	     * to the viewport in cases where the viewport is in edit mode
	     * and the user was made more or less unaware that the browser
	     * is in edit mode. Instead of routing them, we fake an event
	     * that lands on the viewport.
	     */

	    if ((evt.modifiers & Event.CTRL_MASK) != 0) {
		switch(evt.key) {
		  case 18:	// CTRL-r
		  case 12:	// CTRL-l

		    // send event to viewport's innerpanel always.
		    // may need to be getBestElement in the future.
		    viewport.getInnerPanel().postEvent(
			    new Event(viewport.getInnerPanel(), 
				      evt.when,
				      Event.KEY_PRESS,
				      evt.x,
				      evt.y,
				      evt.key,
				      evt.modifiers,
				      evt.arg));

		    return true;
		}
	    } else {
		switch(evt.key) {
		  case 27:	// ESCAPE

		    // send event to viewport's innerpanel always.
		    viewport.getInnerPanel().postEvent(
			    new Event(viewport.getInnerPanel(), 
				      evt.when,
				      Event.KEY_PRESS,
				      evt.x,
				      evt.y,
				      evt.key,
				      evt.modifiers,
				      evt.arg));

		    return true;
		}
	    }

	} else if (evt.id == Event.KEY_ACTION_RELEASE) {
	    if ((evt.modifiers & Event.ALT_MASK) != 0) {
		/*
		 * These are the alt-? accelerators..
		 * They don't have menubar entries but are browser functions
		 * which really should go to the viewport
		 * in cases where the viewport is in edit mode and the user
		 * was made more or less unaware that the browser is in edit mode.
		 * Instead of routing them, we fake an event that
		 * lands on the viewport.
		 */
		switch(evt.key) {
		  // The Alt keys are posted again as KEY_ACTION rather than KEY_PRESS.
		  case 'r':
		  case 'R':
		  case Event.LEFT:	// left arrow
		  case Event.RIGHT:	// right arrow

		    // send event to viewport's innerpanel always.
		    // may need to be getBestElement in the future.
		    viewport.getInnerPanel().postEvent(
			    new Event(viewport.getInnerPanel(), 
				      evt.when,
				      Event.KEY_ACTION,
				      evt.x,
				      evt.y,
				      evt.key,
				      evt.modifiers,
				      evt.arg));

		    return true;
		}
	    } else if ((evt.modifiers & Event.CTRL_MASK) != 0) {
		switch(evt.key) {
		  case Event.LEFT:	// left arrow
		    /*
		     * ctrl-left/right arrow navigate the history.
		     */
		    showStatus(null);
		    history.back();
		    return true;
		  case Event.RIGHT:	// right arrow
		    showStatus(null);
		    history.forward();
		    return true;
		}
	    } else {
		switch(evt.key) {
		  // Navigation keys without modifiers go to the viewport's inner panel.
		  case Event.HOME:	// home
		  case Event.END:	// end
		  case Event.PGUP:	// page up
		  case Event.PGDN:	// page down
		  case Event.UP:	// up arrow
		  case Event.DOWN:	// down arrow

		    // send event to viewport's innerpanel always.
		    // may need to be getBestElement in the future.
		    viewport.getInnerPanel().postEvent(
			    new Event(viewport.getInnerPanel(), 
				      evt.when,
				      Event.KEY_ACTION,
				      evt.x,
				      evt.y,
				      evt.key,
				      evt.modifiers,
				      evt.arg));

		    return true;
		}
	    }
	}
	return super.handleEvent(evt);
    }


    public int docwinNotify(DocumentWindowEvent docwinEvent) {

	if (docwinEvent.getType() == DOCWIN_RESOLVE_URL_EVENT) {	// resolve URL

	    DocumentWindowResolveURLEvent resolveEvent = 
		(DocumentWindowResolveURLEvent)docwinEvent;

	    URL requestedURL = null;
	    try {
		// A malformed string gives null, which is still handed to the interceptors below.
		requestedURL = new URL(resolveEvent.getRequestedURLString());
	    } catch (MalformedURLException _e) {
		requestedURL = null;
	    }

	    URL actualURL = requestedURL;

	    // Interception and findPattern are changed together under the frame's lock; the busy
	    // cursor is set after it, as AWT takes the frame's lock while it holds its tree lock.
	    synchronized (this) {
		if (ProtocolInterceptor.intercepted(this, requestedURL) == true) {
		    return DOCWIN_ABORT;	// intercepted
		}
		actualURL = interceptType(requestedURL);
		if (actualURL == null) {
		    return DOCWIN_ABORT;	// intercepted
		}

		// Cleared on every navigation so a pattern from an earlier jdoc page is not searched again
		// in the next one.
		findPattern = null;
		// for jdoc URLs, strip the query and keep it as the find pattern
		if (actualURL.getProtocol().equals("jdoc")) {
		    String urlString = actualURL.toString();
		    // "jdoc:x?foo" loads "jdoc:x" with findPattern "foo". A trailing "?" gives no pattern,
		    // and if the shortened URL cannot be built, the original URL is kept.
		    int qIndex = urlString.indexOf('?');
		    if (qIndex >= 0) {
			try {
			    actualURL = new URL(urlString.substring(0, qIndex));
			    if (urlString.length() > (qIndex + 1)) {
				findPattern = urlString.substring(qIndex + 1);
			    }
			} catch (MalformedURLException e) {
			}
		    } 
		}
	    }
	    setBusy();

	    // Hands the possibly rewritten URL back through the event's source specifier.
	    resolveEvent.getSourceSpecifier().actualURL = actualURL;

	    // Let's look for the document in the global cache
	    Document doc = DocumentCache.getDocument(actualURL);
	    // An out-of-date cached copy is evicted so it is not found in the cache again.
	    if ((doc != null) && (doc.outOfDate() == true)) {
		DocumentCache.removeDocument(actualURL); 
		doc = null;
	    }
	} else if (docwinEvent.getType() == DOCWIN_STATUS_EVENT) {	// status
	    DocumentWindowStatusEvent statusEvent = 
		(DocumentWindowStatusEvent)docwinEvent;
	    int status = statusEvent.getStatus();

	    switch (status) {

	      // Parsing enables Stop; an aborted or complete load disables it again.
	      case DOCWIN_STATUS_PARSING:
		if (stopItem != null) stopItem.enable();
		break;

	      case DOCWIN_STATUS_ABORTED:
	      case DOCWIN_STATUS_COMPLETE:
		if (stopItem != null) stopItem.disable();
		if (progressIcon != null) {
		    progressIcon.stop();
		}
		// The pattern taken from a jdoc query is searched once loading ends; only a complete load also
		// updates the scrollbars.
		if (findPattern != null) {
		    FindText.findAll(viewport, findPattern, true);
		}
		if (DOCWIN_STATUS_COMPLETE == status)
		    viewport.updateScrollbars();
		break;
		
	      default:
		break;
	    }
	} else if (docwinEvent.getType() == DOCWIN_STATUS_MESSAGE_EVENT) {	// status message
	    DocumentWindowStatusMessageEvent statusMessageEvent = 
		(DocumentWindowStatusMessageEvent)docwinEvent;
	    String msg = statusMessageEvent.getStatusMessage();
	    String oldMsg = statusMessageEvent.getPreviousStatusMessage();
	    // The previous message is cleared before the new one is shown.
	    if (oldMsg != null) {
		clearStatus(oldMsg);
	    }
	    if (msg != null) {
		setFooterMsg(msg);
	    }
	}
	/*
	 * the rest of the messages are dealt with in
	 * superclass's docwinNotify
	 */
	return super.docwinNotify(docwinEvent);
    }

    void historyChanged() {
	
	// The buttons always exist here, but the menu items may be null.
	if (history.canBack()) {
		backButton.enable();
                if (backItem != null) backItem.enable();
	} else {
		backButton.disable();
                if (backItem != null) backItem.disable();
	}
	if (history.canForward()) {
		forwardButton.enable();
                if (forwardItem != null) forwardItem.enable();
	} else {
		forwardButton.disable();
                if (forwardItem != null) forwardItem.disable();
	}

    }

    /**
     * Rebuilds the bookmark entries from offset on, e.g. with 2 fixed items and 7 in the menu,
     * offset 3 removes entries 4 and 3 and then adds list items from index 3.
     */
    void bookmarkMenuInit(int offset) {
	BookmarkList bml = Session.getBookmarkList(name);

	int n = bookmarkMenu.countItems();

	int i;
	if (bookmarkMenuInitialCount != -1) {
	    n -= bookmarkMenuInitialCount;
	    // Removal runs from the last entry down so earlier indices do not shift.
	    for (i = n-1; i >= offset; i--) {
		bookmarkEvent(3, i, bml.getItem(i));
	    }
	} else {
	    bookmarkMenuInitialCount = n;
	}
	n = bml.itemCount();
	for (i = offset; i < n; i++) {
	    bookmarkEvent(1, i, bml.getItem(i));
	}
    }

    public void bookmarkEvent(int op, int index, BookmarkItem bmi)
    {
	// A bookmark without a title is labelled by its URL.
	String title = bmi.title == null ? bmi.url : bmi.title;
	switch (op) {
	  case 1:
	    // The item's command is "go " followed by the bookmark URL.
	    bookmarkMenu.add(new UserMenuItem(new StringBuffer("go ")
					.append(bmi.url).toString(),
				      title));
	    break;
	  case 2:
	    bookmarkMenuInit(index);
	    break;
	  case 3:
	    /* The reason we add bookmarkMenuInitialCount here is that
	     * there are items such as 'Bookmark this page' and a separator
	     * at the top of the menu. Since bookmarkMenuInitialCount is
	     * the number of items that are in the menu originally, it 
	     * does exactly what we want: it insures that the first
	     * bookmark item added doesn't overwrite these top items.
	     */
	    bookmarkMenu.remove(bookmarkMenuInitialCount + index);
	    break;
	  case 4: 
	    // Rebuilds starting one entry earlier than the given index.
	    bookmarkMenuInit(index - 1);
	    break;
	  case 5:
	    bookmarkMenuInit(index);
	    break;
	  default:
	    break;
	}
    }

    public History getHistory() {
	// Returns a clone rather than the frame's own History object.
	return (History)history.clone();
    }
}
