/*
 * Lists .java files, either from a project or from a directory typed into a text field, and shows
 * a generated HTML view of the selected file in a BrowseWindow. populateList fills allFiles with
 * sorted BrowseItems and fills the visible list in the same order, so a list index maps straight
 * to an allFiles element. Selecting an entry calls browseFile, which stores the path in
 * parseJavafile and gives the window a Document that uses this dialog as its DocumentSource.
 * openDocumentSource then starts a DoBrowse thread that writes into a pipe, and the returned
 * reader drains that pipe. Link, form, status and cursor commands are passed on to the parent
 * frame.
 */
package sun.jws.browse;

import java.awt.BorderLayout;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.AWTFileName;
import sun.jws.awt.BorderedPanel;
import sun.jws.awt.ColumnLayout;
import sun.jws.awt.ErrorDialog;
import sun.jws.awt.UserCheckbox;
import sun.jws.awt.UserFrame;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserList;
import sun.jws.awt.UserTextButton;
import sun.jws.awt.UserTextField;
import sun.jws.base.ProjectContext;
import sun.jws.base.ProjectItem;
import sun.jws.base.Session;
import sun.jws.env.BasicFrame;
import sun.jws.env.ProtocolInterceptor;
import sun.jws.html.Document;
import sun.jws.html.DocumentSource;
import sun.jws.html.DocumentWindowEvent;
import sun.jws.html.DocumentWindowObserver;
import sun.jws.html.DocumentWindowResolveURLEvent;
import sun.jws.html.PutTagContext;
import sun.jws.html.Tag;
import sun.jws.util.IllegalFilenameException;
import sun.jws.util.QuickSort;
import sun.jws.util.TagProperties;

public class BrowseDialog extends UserFrame
  implements DocumentSource, DocumentWindowObserver {

    BrowseWindow browseWindow;
    UserTextField dirTF;
    UserLabel statusLabel;
    UserLabel browseLabel;
    UserCheckbox projectCB;
    UserCheckbox dirCB;
    CheckboxGroup group;
    List files;
    BasicFrame parent;
    /**
     * Target window height in pixels; the constructor lowers it to screen height minus 30 when the
     * screen is smaller.
     */
    int defaultSize = 660;
    UserTextButton listButton;
    UserTextButton helpButton;
    UserTextButton closeButton;
    /**
     * Set by browseFile and read by openDocumentSource, so browseFile must run before the document
     * source is opened.
     */
    String parseJavafile;
    /**
     * Kept in the same order as the files list, so index i in one is index i in the other.
     */
    Vector allFiles;
    UserCheckbox recursive;


    public BrowseDialog(BasicFrame parent) {
	super("jws.sbrowser.javadoc");
	setUseSessionRegistry(false);
	this.parent = parent;

	allFiles = new Vector(20);

	// Creating the components for the top of the dialog
	BorderedPanel panel = new BorderedPanel(I18N.getMsg("sun.jws.browse.BrowseDialog.Files"), 30, Color.black);
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	panel.setLayout(gridbag);

	// I18N done
	browseLabel = new UserLabel("jws.sbrowser.browse");
	group = new CheckboxGroup();
	projectCB = new UserCheckbox("jws.sbrowser.project", group);
	dirCB = new UserCheckbox("jws.sbrowser.dir", group);
	// Project mode is the default, so the populateList call below lists the current project's
	// files.
	group.setCurrent(projectCB);
	dirTF = new UserTextField("jws.sbrowser.empty");
	listButton = new UserTextButton("jws.sbrowser.list");
	recursive = new UserCheckbox("jws.sbrowser.listrecursive");

	files = new UserList(6,false);
	browseWindow = new BrowseWindow(this);
	helpButton = new UserTextButton("jws.help");
	closeButton = new UserTextButton("jws.close");
	statusLabel = new UserLabel("jws.sbrowser.ready");

	// Runs only after projectCB and recursive exist, because populateList reads their state; with
	// no current project it shows an error and leaves the list empty.
	populateList(null);
	
	// Laying out the top panel
	c.gridx = 0; c.gridy = 0; 
	// Row 0 holds the label, the two mode checkboxes and the directory field; row 1 holds the
	// recursive checkbox under the checkboxes and the list button under the field.
	c.gridwidth = 1; c.gridheight = 1; 
	c.fill = GridBagConstraints.NONE; 
	c.anchor = GridBagConstraints.WEST; 
	gridbag.setConstraints(browseLabel, c);
	panel.add(browseLabel);

	c.gridx = 1; c.gridy = 0; 
	c.gridwidth = 1; c.gridheight = 1; 
	c.fill = GridBagConstraints.NONE; 
	c.anchor = GridBagConstraints.WEST; 
	gridbag.setConstraints(projectCB, c);
	panel.add(projectCB);

	c.gridx = 2; c.gridy = 0; 
	c.gridwidth = 1; c.gridheight = 1; 
	c.fill = GridBagConstraints.NONE; 
	c.anchor = GridBagConstraints.WEST; 
	gridbag.setConstraints(dirCB, c);
	panel.add(dirCB);

	c.gridx = 3; c.gridy = 0; 
	c.gridwidth = 1; c.gridheight = 1; 
	c.fill = GridBagConstraints.NONE; 
	c.anchor = GridBagConstraints.WEST; 
	gridbag.setConstraints(dirTF, c);
	panel.add(dirTF);

	c.gridx = 1; c.gridy = 1; 
	c.gridwidth = 2; c.gridheight = 1; 
	c.fill = GridBagConstraints.NONE; 
	c.anchor = GridBagConstraints.CENTER; 
	gridbag.setConstraints(recursive, c);
	panel.add(recursive);

	c.gridx = 3; c.gridy = 1; 
	c.gridwidth = 1; c.gridheight = 1; 
	c.fill = GridBagConstraints.NONE; 
	c.anchor = GridBagConstraints.WEST; 
	gridbag.setConstraints(listButton, c);
	panel.add(listButton);

	Panel p1 = new Panel();
	p1.setLayout(new BorderLayout());
	p1.add("North", panel);
	p1.add("South", files);

	Panel p4 = new Panel();
	p4.setLayout(new ColumnLayout(0, 5, 5));
	Panel p3 = new Panel();
	p3.setLayout(new FlowLayout());
	p3.add(closeButton);
	p3.add(helpButton);

	p4.add(p3);
	p4.add(statusLabel);

	this.setLayout(new BorderLayout());
	this.add("North", p1);
	this.add("Center", browseWindow);
	this.add("South", p4);
	pack();
	// For example, a 768-pixel screen leaves 660 unchanged (738 is larger), while a 600-pixel
	// screen gives 570.
	Dimension sz = Toolkit.getDefaultToolkit().getScreenSize();
	if (sz.height - 30 < defaultSize)
	    defaultSize = sz.height - 30;
	// Keeps the packed width and replaces only the height.
	resize(this.getSize().width, defaultSize);
    }

    /**
     * Returns the directory field text; DoBrowse uses it as the classpath and source path when
     * there is no current project.
     */
    public String getName() {
	return dirTF.getText();
    }

    public void selectFirst() {
	if (files.countItems() > 0) {
	    files.select(0);
	    browseFileByIndex(0);
	}
    }


    /**
     * Clears both collections first, so every error return leaves an empty list. A null pi means
     * the current project. Project mode replaces allFiles with a new Vector, while directory mode
     * appends into the cleared one; both are then sorted by relname before the list is filled.
     */
    public void populateList(ProjectItem pi) {
	String sep = File.separator;
	files.clear();
	allFiles.removeAllElements();
	if (projectCB.getState()) {
	    if (pi == null)
	    	pi = ProjectContext.getCurrentProject();
	    if (pi == null) {
		 // I18N done
		ErrorDialog.show(parent, I18N.getMsg("sun.jws.browse.No_project"));
		return;
	    }
	    allFiles = BrowseUtil.getFiles(pi, ".java", recursive.getState());
	} else {
	    String dir = null;
	    try {
		dir = AWTFileName.getFromTextFieldAbsolute(dirTF);
	    } catch (IllegalFilenameException e) {
		ErrorDialog.show(parent, I18N.getMessage(e));
		return;
	    }
	    // An empty field is refused before any File is built from it.
	    if (dir.length() == 0) {
		  // I18N done
		ErrorDialog.show(parent, I18N.getMsg("sun.jws.browse.BrowseDialog.Please__enter__a__direc.2"));
		return;
	    }

	    File f = new File(dir);
	    if (!f.exists()) {
		  // I18N done
		ErrorDialog.show(parent, I18N.fmtMsg("sun.jws.browse.BrowseDialog.Directory__'{0}'__doe.fmt", dir));
		return;
	    }
	    // Passing dir.length() makes each relname the part of the path after dir and its
	    // separator.
	    BrowseUtil.readDir(f, dir, dir.length(), ".java", recursive.getState(), allFiles);
	}
	QuickSort.sort(allFiles, new BrowseItemCmp());
	int size = allFiles.size();
	for (int i = 0; i < size; i++) {
	    BrowseItem bi = (BrowseItem) allFiles.elementAt(i);
	    files.addItem(bi.relname);
	}
    }

    private boolean help() {
	return Session.showHelp("button.jws.help.sbrowser.url");
    }

    /**
     * Returns false for text field targets. Otherwise it checks, in order: commands forwarded to
     * the parent, help, the parent's registry, and then the superclass.
     */
    public boolean action(String cmd, Event evt) {
	if (evt != null && evt.target instanceof TextField)
	    return false;

	if (cmd.equals("follow.link")){
	    parent.postEvent(evt);
	    return true;
	}
	if (cmd.startsWith("post.form")){
	    parent.postEvent(evt);
	    return true;
	}
	if (cmd.equals("show.status")){
	    parent.postEvent(evt);
	    return true;
	}
	if (cmd.endsWith(".cursor")){
	    parent.postEvent(evt);
	    return true;
	}
	if (cmd.equals("help"))
	    return help();
	if (parent.registry.action(cmd, evt))
	    return true;

	return super.action(cmd, evt);
    }

    public boolean action(Event evt, Object arg) {
	if (evt.target == helpButton) {
	    help();
	    return true;
	}
	if (evt.target == closeButton) {
	    hide();
	    return true;
	}
	// The list button and an action from the directory field both rebuild the list and blank the
	// view.
	if (evt.target == listButton) {
	    populateList(null);
	    clearWindow();
	    return true;
	}
	if (evt.target == dirTF) {
	    populateList(null);
	    clearWindow();
	    return true;
	}
	return super.action(evt, arg);
    }


    public boolean handleEvent(Event evt) {
	switch (evt.id) {
	case Event.WINDOW_DESTROY:
	    hide();
	    return true;
	// Typing in the directory field switches to directory mode, so the next listing reads the
	// typed path; every key release is consumed.
	case Event.KEY_RELEASE:
	    if (evt.target == dirTF)
		group.setCurrent(dirCB);
	    return true;
	case Event.LIST_SELECT:
	    // getSelectedIndex gives -1 when nothing is selected, and browseFileByIndex ignores that.
	    browseFileByIndex(files.getSelectedIndex());
	    return true;
	}
	return super.handleEvent(evt);
    }

    private void browseFileByIndex(int ix) {
	if (allFiles == null)
	    return;
	// Rejects indexes outside allFiles, including -1.
	if (ix < 0 || ix >= allFiles.size())
	    return;
	BrowseItem bi = (BrowseItem) allFiles.elementAt(ix);
	browseFile(bi.fullname);
    }

    public void browseFile(String javafile) {
	// Stored before the existence check, so it changes even when the file is missing.
	parseJavafile = javafile;
	File f = new File(javafile);
	if (!f.exists()) {
	      // I18N done
	    ErrorDialog.show(parent, I18N.fmtMsg("sun.jws.browse.BrowseDialog.File__'{0}'__does__not.fmt", javafile));
	    return;
	}
	Document document = new Document(this);
	browseWindow.setDocument(document);
    }

    public Reader openDocumentSource() throws UnsupportedEncodingException {
	return openDocumentSource(null);
    }

    /**
     * The pipe links the DoBrowse thread, which writes into pout, to the reader returned here,
     * which reads pin. If the pipe cannot be created, the session exits with status 1.
     */
    public Reader openDocumentSource(String encoding) throws UnsupportedEncodingException {
	PipedOutputStream pout = null;
	PipedInputStream pin = null;
	try {
	    pout = new PipedOutputStream();
	    pin = new PipedInputStream(pout);
	} catch (Throwable e) {
	      // I18N done
	    System.out.println(I18N.getMsg("sun.jws.browse.BrowseDialog.bad"));
	    Session.exit(1);
	}	    
	new DoBrowse(parseJavafile, pout, this);
	browseWindow.size();
	// Decodes the pipe with InputStreamReader's default charset.
	return new InputStreamReader(pin);
    }

    /**
     * The generated document has no URL.
     */
    public URL getURL() {return null;}

    public void setStatusLabel(String text) {
	statusLabel.setText(text);
    }

    public void clear() {
	dirTF.setText("");
	files.clear();
	allFiles.removeAllElements();
    }

    /**
     * Replaces the view with an empty committed document: a white BODY that contains one PRE.
     */
    public void clearWindow() {
	browseWindow.killContents();

	Tag doc = new Document();
	TagProperties atts = new TagProperties();

	atts.put("BGCOLOR", "#ffffff");
	Tag body = Tag.createTag("BODY", atts);

	Tag pre = Tag.createTag("PRE");

	PutTagContext context = new PutTagContext(doc,0,true);
	context.putTag(body);
	context.putTag(pre);
	doc.commitChanges();

	browseWindow.setDocument((Document) doc,0);
    }

    /**
     * For URL resolve requests, a malformed URL string becomes null before it is checked. ABORT is
     * returned when ProtocolInterceptor claims the URL, and CONTINUE otherwise; all other events
     * continue.
     */
    public int docwinNotify(DocumentWindowEvent docwinEvent) {
	if (docwinEvent.getType() == DOCWIN_RESOLVE_URL_EVENT) {
	    DocumentWindowResolveURLEvent resolveEvent = (DocumentWindowResolveURLEvent) docwinEvent;
	    URL requestedURL = null;
	    
	    try {	    
		requestedURL = new URL(resolveEvent.getRequestedURLString());
	    } catch (MalformedURLException e) {
		requestedURL = null;
	    }

	    synchronized (this) {
		if (!ProtocolInterceptor.intercepted(this, requestedURL)) {
		    return DOCWIN_CONTINUE;
		}
		return DOCWIN_ABORT;
	    }
	}
	return DOCWIN_CONTINUE;
    }
}
