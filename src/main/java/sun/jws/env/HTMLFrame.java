/*
 * Hosts a DocumentWindow viewport for viewing and editing HTML, turns menu and toolbar commands
 * into viewport calls, and saves the document to local files. Every navigation call ends in
 * viewport.push, with a vertical offset and a frame target that default to 0 and "_top". Viewport
 * events reach docwinNotify, which keeps currentURL, currentDocTitle and docwinState up to date.
 * The save, reload and replace checks read those fields. doFileSave writes straight to "file:"
 * URLs and hands any other URL to doFileSaveAs, which prompts again after each rejected choice
 * until a writable path is chosen or the user cancels.
 */
package sun.jws.env;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Panel;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ExplorableDialogFilter;
import sun.jws.awt.GeneralDialog;
import sun.jws.awt.MessageDialog;
import sun.jws.awt.UserCheckboxMenuItem;
import sun.jws.awt.UserFileDialog;
import sun.jws.awt.UserMenu;
import sun.jws.awt.UserURLDialog;
import sun.jws.awt.WarningDialog;
import sun.jws.base.DocumentController;
import sun.jws.base.FontChangeNotice;
import sun.jws.base.Globals;
import sun.jws.base.Session;
import sun.jws.html.Document;
import sun.jws.html.DocumentWindow;
import sun.jws.html.DocumentWindowContentPushedEvent;
import sun.jws.html.DocumentWindowEvent;
import sun.jws.html.DocumentWindowObserver;
import sun.jws.html.DocumentWindowState;
import sun.jws.html.DocumentWindowTitleEvent;
import sun.jws.html.DocumentWindowURLEvent;
import sun.jws.html.VisitedCache;
import sun.jws.util.LocalName;
import sun.jws.util.TagProperties;

public class HTMLFrame extends BasicFrame implements DocumentWindowObserver {
    /**
     * Created in the constructor with this frame, and placed in viewerPanel's Center region by
     * initializeComponents.
     */
    protected DocumentWindow viewport;
    /**
     * Created on the first "openfile" command and reused afterwards, so the dialog keeps its last
     * URL between uses.
     */
    UserURLDialog openURLDialog = null;
    /**
     * Created on the first Save As and reused; its directory, filter and file are reset on each
     * use.
     */
    UserFileDialog saveFileDialog = null;

    protected String initialURL;

    /**
     * Replaced by URL and content-pushed events; doFileSave uses it to choose between writing
     * directly and prompting with Save As.
     */
    String currentURL;
    String currentDocTitle;
    /**
     * Null until the first content-pushed event arrives.
     */
    private DocumentWindowState docwinState = null;


    public HTMLFrame(DocumentController dc, String propname, Document doc) {
	// The Document argument is not stored. initialURL becomes the empty string, which is not null,
	// so pushInitialURL still pushes it.
	this(dc,propname,"");
    }

    public HTMLFrame(DocumentController dc, String propname, String url) {
	super(dc,propname);
        currentURL = url;
        initialURL = url;
	viewport = new DocumentWindow(this);
    }

    public void initializeComponents() {
	super.initializeComponents();

	// The viewport goes into the inherited viewerPanel after the base components have been set up.
	viewerPanel.add("Center", viewport);

	// Checks the font size menu item that matches the stored default size.
	updateFontMenu();
    }

    public synchronized void pushTemplate(URL template, TagProperties props, int y, String target) {
	// The template is always pushed at vertical offset 0, whatever y is passed.
	viewport.pushTemplate(template.toExternalForm(), props, 0, target);
    }

    protected void push(URL url) {
	viewport.push(url.toExternalForm());
    }

    protected void push(URL url, int y) {
	viewport.push(url.toExternalForm(), y);
    }

    protected void push(URL url, int y, String target) {
	viewport.push(url.toExternalForm(), y, target);
    }

    protected void push(String url) {
	push(url, 0);
    }

    protected void push(String url, int y) {
	// If there is no frame target, target the HTML viewport
	push(url, y, "_top");
    }

    protected void push(String url, int y, String target) {
	// All the String push overloads end here.
	viewport.push(url, y, target);
    }

    public void pushInitialURL(){
	// Only a null initialURL is skipped; an empty string is still pushed.
	if (initialURL != null)
	    push(initialURL,0,"_top");
    }

    protected URL interceptType(URL url) {
	String s;
	int i;

	if (url != null && (s = url.toString()) != null) {
	    // The fragment is dropped before the extension test, so "b.psf#x" is also caught.
	    if ((i = s.indexOf('#')) >= 0) {
		s = s.substring(0, i);
	    }
	    if (s.endsWith(".psf")) {
		// A ".psf" URL becomes the palette page URL with the fragment-free original as its
		// fragment. For example, "file:/a/b.psf#x" becomes the palette URL + "#file:/a/b.psf". If
		// the new URL is malformed, the original URL is returned unchanged.
		try {
		    url = new URL(I18N.getURL("jws.main.palette.button.url") +
				  "#" + s);
		} catch (MalformedURLException e) {
		}
	    }
	}

	return url;
    }

    public void setDocument(Document doc) {
	viewport.setDocument(doc);
    }

    public void reload() {
	setBusy();
	viewport.reload();
	setNotBusy();
    }

    public Dimension getDocSize() {
        return viewport.getDocSize();
    }

    public int getLeftDocMargin() {
	return viewport.getLeftMargin();
    }

    public int getRightDocMargin() {
	return viewport.getRightMargin();
    }

    public int setLeftDocMargin(int x) {
	return viewport.setLeftMargin(x);
    }

    public int setRightDocMargin(int x) {
	return viewport.setRightMargin(x);
    }

    public void setDocMargins(int leftWidth, int rightWidth) {
        viewport.setMargins(leftWidth, rightWidth);
    }

    public void addWindowView( DocumentWindowObserver w ) {
	viewport.addObserver(w);
    }

    public void scrollVertically(int y) {
        viewport.scrollVertically(y);
    }

    protected DocumentWindow getDocumentWindow() {
	return viewport;
    }

    public boolean keyDown(Event evt, int key) {
	Panel innerPanel = viewport.getInnerPanel();
	// Key events aimed at the viewport's inner panel are posted back to that panel and reported as
	// handled; all other key events return false.
	if (evt.target == innerPanel) {
	    innerPanel.postEvent(evt);
	    return true;
	}
	return false;
    }


public boolean handleEvent(Event evt) {
    // Ctrl+L arrives as key code 12. It redisplays every DocumentWindow in this frame's component
    // tree, and the event still goes on to the base handler.
    int KEY_CNTL_L = 12;
    if (evt.id == Event.KEY_PRESS){
	if (evt.key == KEY_CNTL_L)redisplayDocumentWindows(this);
    }
    
    return super.handleEvent(evt);
}

    public boolean action(String cmd, Event evt) {
	// A "jws.main." command with a matching "<cmd>.button.url" property pushes that URL. Without
	// the property, the command falls through to the checks below.
	if (cmd.startsWith("jws.main.")) {
	    showStatus(null);
	    String url = I18N.getNonLocalizedString(cmd + ".button.url");
	    if (url != null) {
		push(url);
		return true;
	    }
	}

	if (cmd.equals("redisplay")) {
	    viewport.redisplay();
	    return true;
	}

	if (cmd.equals("exit")) {
	    // Goes straight to the base class, so none of the prefix tests below can catch "exit".
	    return super.action(cmd, evt);
	}

	if (cmd.equals("reload")) {
	    // If the user declines to save or cancels, the reload is dropped but the command still
	    // counts as handled.
	    if (isOkToReloadCurrentDoc() == false) return true;

	    showStatus(null);
	    reload();
	    return true;
	}

	if (cmd.equals("show.url")) {
	    // For this command, evt.target holds the URL text rather than a component.
	    setFooterMsg((String)evt.target);
	    return true;
	}

	if (cmd.equals("stop")) {
	    viewport.stop();
	    return true;
	}

	if (cmd.equals("openfile")) {
	    if (openURLDialog == null) {
		Session.setBusy();
		// Built once. It starts at a file: URL for the process working directory, and the busy
		// state covers its creation.
		openURLDialog = new UserURLDialog(this);

		URL url = null;
		try {
		    String cwd = System.getProperty("user.dir");
		    url = new URL("file:" + cwd);
		    openURLDialog.setURL(url);
		} catch(MalformedURLException e) {
		}
		Session.setNotBusy();
	    }
	    openURLDialog.show();
	    // The URL is read as soon as show returns; a null URL leaves the current page in place.
	    URL url = openURLDialog.getURL();
	    if (url != null) {
		push(url,0,"_top");
	    }
	    return true;
	}

	if (cmd.equals("save.fileas")){
	    doFileSaveAs();
	    return true;
	}
	if (cmd.equals("save.file")){
	    doFileSave();
	    return true;
	}
	if (cmd.equals("create.applet")) {
	    doCreateApplet();
	    return true;
	}

	if (cmd.startsWith("go ")) {
	    showStatus(null);
	    // The rest of the command is the URL, so "go file:/x.html" pushes "file:/x.html".
	    push(cmd.substring("go ".length()));
	    return true;
	}
	if (cmd.startsWith("fontsize.")) {
	    // The last character is removed, so "fontsize.12?" stores "12". It is saved, the menu
	    // check marks are refreshed, and every registered FontChangeNotice is told.
	    I18N.putProperty("html.default.size",
			     cmd.substring("fontsize.".length(), 
					   cmd.length()-1));
	    Globals.save();
	    updateFontMenu();
	    Vector pr = Session.getFontChangeRegistry().getRegistered();
	    for (int j = 0; j < pr.size(); j++) {
	      ((FontChangeNotice)pr.elementAt(j)).fontChangeNoticeEvent(); 
	    }
	    return true;
	}

	if (cmd.startsWith("htmleditor.") || cmd.endsWith("find") ||
	    cmd.equals("print") || cmd.equals("bold") || cmd.equals("italics") ||
	    cmd.equals("fixedwidth") || cmd.equals("underline") || 
	    cmd.equals("find.again") || cmd.equals("replace") || 
	    cmd.equals("create.image") || cmd.equals("properties.image") ||
	    cmd.equals("create.link") || cmd.equals("insert.target") ||
	    cmd.equals("insert.applet") || cmd.equals("properties.applet") ||
	    cmd.equals("properties.link") || cmd.equals("bubbleon") ||
	    cmd.equals("properties.document") || cmd.equals("bubbleoff") ||
	    cmd.equals("cut") || cmd.equals("copy") || cmd.equals("paste") ||
	    cmd.equals("printtagtree") || cmd.equals("printtagviewtree") ||
	    cmd.equals("create.frame.above") ||	cmd.equals("create.frame.below") ||
	    cmd.equals("create.frame.left") || cmd.equals("create.frame.right") ||
	    cmd.equals("delete.frame") || cmd.equals("insert.horizontal.line") ||
	    cmd.equals("insert.line.break") || cmd.equals("undo") ||
	    cmd.equals("redo") || cmd.equals("delete.link") || cmd.startsWith("table")) {
	    // Editing commands are posted to the viewport as the original event, and count as handled
	    // even when there is no viewport.
	    if (viewport != null) viewport.postEvent(evt);
	    return true;
	}
	if (cmd.startsWith("codeset.")) {
            boolean reloadDialog = false;
	    
	    Document doc = viewport.getDocument();
	    
	    // The trailing character is removed the same way as for font sizes.
	    String new_enc = cmd.substring("codeset.".length(), 
					   cmd.length()-1);
	    if (new_enc.startsWith("setdef")) {
	      // "setdef" stores the document's current encoding as the default codeset and changes
	      // nothing else.
	      I18N.putProperty("ide.codeset", doc.getEncoding());
	      return true;
	    }
	    
	    // A named encoding only asks for the reload dialog when it differs from the document's
	    // current one. A "full" entry always asks for it and leaves the encoding unchanged.
	    if (new_enc.startsWith("full") == false) {
	      if (new_enc.equals(doc.getEncoding()) == false) {
		reloadDialog = true;
	      }
	      doc.setEncoding(new_enc);
	    } else {
	      reloadDialog = true;
	    }

	    // Handle the encoding menu action
	    handleEncodingMenuAction(new_enc,reloadDialog,this);

	    return true;
	}
	if (cmd.startsWith("enable.editmenuitem:")){
	    // The menu item name follows the colon.
	    enableMenuItem(cmd.substring("enable.editmenuitem:".length()),true);
	    return true;
	}
	if (cmd.startsWith("disable.editmenuitem:")){
	    enableMenuItem(cmd.substring("disable.editmenuitem:".length()),false);
	    return true;
	}

	return super.action(cmd, evt);
    }

    private void doCreateApplet() {
	setFooterMsg(I18N.getMessage("htmleditor.create.applet.footer.text"));
	VJLaunch.launch(null); 
    }

    protected boolean doFileSave() {
	// Only "file:" URLs are written directly; a null URL or any other scheme goes through Save As.
	if (currentURL == null) return doFileSaveAs();
	if (!currentURL.startsWith("file:")) return doFileSaveAs();
	
	// Removes the 5-character "file:" prefix, so "file:/tmp/a.html" becomes "/tmp/a.html".
	String filename = currentURL.substring(5);
	File f = new File(filename);
	// An existing read-only file gets a notice, and the method returns without writing.
	if (f.exists() && !f.canWrite()) {
	  Dialog msgDialog = null;
	  msgDialog = new MessageDialog(this,"Read Only File",
                                     filename + " " +
                                I18N.getMessage("htmleditor.readonly.saveas.message"),
                                     true);
	  msgDialog.dispose();
	  return true;
	}
 	setBusy();
	viewport.writeDocument(filename, false);
	setNotBusy();
	return true;
    }

    protected boolean doFileSaveAs() {
	Session.setBusy();
	if (saveFileDialog == null) {
	    String title = I18N.getMessage("save.fileas");
	    saveFileDialog = new UserFileDialog(this, title,
						FileDialog.SAVE);
	}
	// Opens in the process working directory each time, with the current URL filled in as the file
	// name.
	saveFileDialog.setDirectory(System.getProperty("user.dir"));
	String exts = I18N.getMessage("jws.ExplorableDialog.filter.html.text");
	saveFileDialog.setFilter(new ExplorableDialogFilter(exts));
	if (currentURL != null) saveFileDialog.setFile(currentURL);
	Session.setNotBusy();
	saveFileDialog.show();
	String f = saveFileDialog.getFile();
	String cDir = saveFileDialog.getDirectory();
	// Returning false here means neither a file nor a directory came back from the dialog.
	if ((cDir == null) && (f == null))
	    return false;
	String fnm;
	if (cDir != null) {
	    fnm = LocalName.replace(cDir) + f; 
	} else {
	    fnm = f;
	}
	// A folder was chosen without a file name
	if (f == null) {
	    String title = I18N.getMsg("htmleditor.folder.saveas.title");
	    String message = I18N.fmtMsg("htmleditor.folder.saveas.message",
					 cDir);
	    Dialog msgDialog = new MessageDialog(this, title, message, true);
	    msgDialog.dispose();
	    return this.doFileSaveAs();
	}

	File localfile = new File(fnm);
	if (localfile.exists() && localfile.canWrite()) {
	    boolean doit = false;
	    GeneralDialog overWriteDialog = new GeneralDialog(this,
			      fnm + " ",
			      "htmleditor.overwrite.file",
			      "jws.yes",
			      "jws.no");
	    // "No" asks for another name; "cancel" gives up with false; any other status goes on to
	    // overwrite the file.
	    if (overWriteDialog.status.equals("jws.no")) {
	    	return this.doFileSaveAs();
	    } else {
	    	if (overWriteDialog.status.equals("jws.cancel")) {
	    		return false;
	    	}
	    }
	 } else {
	    if (localfile.exists() && !localfile.canWrite()) {
		Dialog msgDialog = null;
		msgDialog = new MessageDialog(this,"Read Only File",
                                     fnm + " " +
                                I18N.getMessage("htmleditor.readonly.saveas.message"),
                                     true);
		msgDialog.dispose();
		return this.doFileSaveAs();	
	    }
	    /* Test whether the file can be created for writing */
	    try {
		// Opening and closing the stream creates an empty file at fnm, or throws IOException if
		// the path cannot be written.
		new FileOutputStream(fnm).close();
	    } catch (IOException e) {
		Dialog msgDialog = null;
		msgDialog = new MessageDialog(this,"File Not Saved",
				     fnm + " " +
				I18N.getMessage("htmleditor.nowrite.message"),
                                     true);
		msgDialog.dispose();
		return this.doFileSaveAs();
	    }
	}

        URL u = null;
        try {
            u = new URL("file:" + fnm);
        } catch(MalformedURLException e) {
	    Debug.g.println("HTMLFrame.doFileSaveAs: malformed URL");
            u = null;
	    return this.doFileSaveAs();
        }
	boolean doit = false;
 	setBusy();	
	// For "file:/tmp/a.html", getFile gives "/tmp/a.html".
	String fileName = u.getFile();
	viewport.writeDocument(fileName, doit);
	// Pushing the saved file makes it the displayed document.
	push(u,0,"_top");
	setNotBusy();
	return true;
    }

    public int docwinNotify(DocumentWindowEvent docwinEvent) {
	// Ignore nested DocumentWindows
	if (docwinEvent.getDocumentWindow() !=
	    docwinEvent.getSourceDocumentWindow() ) return DOCWIN_CONTINUE;

	// A URL was loaded: remember the URL string.
	if (docwinEvent.getType() == DOCWIN_URL_EVENT) {
	    DocumentWindowURLEvent URLEvent = (DocumentWindowURLEvent)docwinEvent;
	    currentURL = URLEvent.getURLString();
	}
	// A title was reported: show it in the frame title, or reset the
	// frame title when the document has none.
	else if (docwinEvent.getType() == DOCWIN_TITLE_EVENT) {
	    DocumentWindowTitleEvent titleEvent = (DocumentWindowTitleEvent)docwinEvent;
	    currentDocTitle = titleEvent.getTitle();
	    // "*NoTitle*" is treated like a null title, and the frame goes back to its default title.
	    if(currentDocTitle !=null && !currentDocTitle.equals("*NoTitle*")){
		String title = getDefaultTitle();
		String target = currentDocTitle;
		// if local, strip leading / if any, and :
		if (target.length() >= 3 &&
		    target.charAt(0) == '/' &&
		    target.charAt(2) == ':') {
		    // For example, "/C:/doc.html" becomes "C:/doc.html", and the title reads "<default>
		    // --  C:/doc.html".
		    target = target.substring(1);
		}
		title = title + "  --  " + target;
		setTitle(title);
	    }else{
		String title = getDefaultTitle();
		setTitle (title);
	    }
	}
	// Content was pushed: keep its state and URL.
	else if (docwinEvent.getType() == DOCWIN_CONTENT_PUSHED_EVENT) {
	    DocumentWindowContentPushedEvent pushEvent = (DocumentWindowContentPushedEvent)docwinEvent;
	    docwinState = pushEvent.getDocumentWindowState();
	    currentURL = docwinState.getURLStr();
	}
	// Every event, handled or not, lets notification go on to the other observers.
	return DOCWIN_CONTINUE;
    }

    void historyChanged() {}

    /** Keeps the visited links for the next session; the frame's own exit work follows. */
    public boolean onExit() {
	VisitedCache.save();
	return super.onExit();
    }

    protected String getURLString() {
	return currentURL;
    }

    protected String getDocumentTitle() {
	return currentDocTitle;
    }

    protected DocumentWindowState getDocumentWindowState() {
	return docwinState;
    }

private void redisplayDocumentWindows(Component component){
	// A DocumentWindow is redisplayed and its children are not visited; other containers are
	// searched recursively.
	if (component instanceof DocumentWindow){
		((DocumentWindow)component).redisplay();
	}else if (component instanceof Container){
		Component[] comps = ((Container)component).getComponents();
		for (int i = 0; i < comps.length; i++){
			redisplayDocumentWindows(comps[i]);
		}
	    }
}

  protected void updateFontMenu() {
    UserMenu fontMenu = (UserMenu)menubar.getMenuItem("fontsizemenu");
    String fontSize = I18N.getNonLocalizedString("html.default.size");
    // If there is no size menu or no stored size, nothing is changed.
    if (fontMenu == null || fontSize == null) return;
    int n = fontMenu.countItems();
    for (int i = 0; i < n; i++) {
	UserCheckboxMenuItem mi = (UserCheckboxMenuItem) fontMenu.getItem(i);
	// Items are named "fontsize.<size>?", so exactly the item for the stored size is checked and
	// all the others are cleared.
	mi.setState(mi.getName().equals("fontsize." + fontSize + "?"));
    }
}

    protected boolean isOkToReplaceCurrentDoc() {

	// Returns true if the user saved successfully or chose not to save. Returns false on cancel or
	// on any other dialog status.
	if (viewport.isClean()) return true;

	String status = viewport.querySaveDialog(this);
	if (status.equals("htmleditor.querysave")) {
	    return doFileSave();
	} else if (status.equals("htmleditor.querynosave")) {
	    return true;
	} else if (status.equals("jws.cancel")) {
	    return false;
	}
	return false;
    }

    protected boolean isOkToReloadCurrentDoc() {
	
	if (viewport.isClean()) return true;
	
	// A document with no URL yet gets a warning before the usual save query.
	if (viewport.getDocument() != null) {
	    if (viewport.getDocument().getURL(false) == null) {
	    	String message = I18N.getMessage("htmleditor.edit.html.mustsave.reload.text");
	    	WarningDialog.show(this, message);
	    }
	}
    	return isOkToReplaceCurrentDoc();
   }
}
