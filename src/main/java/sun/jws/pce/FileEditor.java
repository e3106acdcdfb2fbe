/*
 * A source editor panel that shows one SourceDoc in a TextEditor and keeps the host frame's
 * buttons, key bindings, menu items and title in step with it. It runs in one of two ways. Inside
 * a PCEFrame or IDEFrame, newInit comes first, then one of fileInit, srcDocInit or docInit, then
 * newInitFinish. As an applet, init, start and stop are used and the frame comes from the applet
 * context. Named files go through findOrCreateSrcDoc, which keeps one SourceDoc per file in
 * SourceText, so several editors can observe the same buffer. String commands reach action(String,
 * Event), which asks about unsaved changes before load, reload, close and check-in operations.
 */
package sun.jws.pce;

import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.MenuItem;
import java.awt.TextField;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Vector;

import sun.io.MalformedInputException;
import sun.jpro.i18n.I18N;
import sun.jws.awt.DeveloperButtonBar;
import sun.jws.awt.ErrorDialog;
import sun.jws.awt.ImageButton;
import sun.jws.awt.UserFileDialog;
import sun.jws.awt.UserFrame;
import sun.jws.awt.UserMenu;
import sun.jws.awt.UserMenuBar;
import sun.jws.base.DeveloperDispatch;
import sun.jws.base.DocumentController;
import sun.jws.base.Globals;
import sun.jws.base.SelectionHolder;
import sun.jws.base.Session;
import sun.jws.base.SuperAppletContext;
import sun.jws.env.BasicFrame;
import sun.jws.env.IDEFrame;
import sun.jws.html.Document;
import sun.jws.source.EditorButton;
import sun.jws.source.EditorMark;
import sun.jws.source.EditorPanel;
import sun.jws.source.EditorPanelInterface;
import sun.jws.source.FilePos;
import sun.jws.source.SourceDoc;
import sun.jws.source.SourceDocChangeDescriptor;
import sun.jws.source.SourceFile;
import sun.jws.source.SourceFileContext;
import sun.jws.source.SourceText;
import sun.jws.source.UnsavedFileDialog;
import sun.jws.util.ChangeManager;
import sun.jws.util.Platform;

import belvolio.jws.visual.rt.awt.LabelBar;

public class FileEditor extends EditorPanel implements DeveloperDispatch, EditorPanelInterface {
    /**
     * Language codes returned by fileLanguage; docInit also sets LANG_HTML directly when the
     * document title ends in html, htm or a slash.
     */
    public static final int LANG_UNKNOWN	= 0;
    public static final int LANG_JAVA		= 1;
    public static final int LANG_CC		= 2;
    public static final int LANG_C		= 3;
    public static final int LANG_HTML		= 4;
    static final int CHG_NEW_FILE		= 0;
    static final int CHG_UNCHANGED		= 1;
    static final int CHG_CHANGED		= 2;
    static final int RW_WRITABLE		= 0;
    static final int RW_READ_ONLY		= 1;
    static final int RW_NOT			= 2;
    static final int CM_NONE 			= 0;
    static final int CM_IN 			= 1;
    static final int CM_OUT 			= 2;
    /**
     * Padding source for formatString, so at most six pad characters can ever be appended.
     */
    static final String spaces = "      ";
    static int serialNumber = 0;

    /**
     * Null while the buffer has no file name; changed only through setFilename, connect,
     * disconnect and reload.
     */
    public String filename;
    /**
     * Always the buffer of srcDoc; findOrCreateSrcDoc, srcDocInit, docInit and changeBuffer
     * reassign it.
     */
    public FileBuffer buffer;
    public TextEditor textArea;
    
    /**
     * Cached result of fileLanguage; language_valid is cleared by setFilename so the next call
     * recomputes it from the new suffix.
     */
    int language;
    boolean language_valid;
    DocumentController docDC;
    Document doc;
    /**
     * When true, loadDocument does not report the file to SourceText.editedBy; unloadCurrent
     * resets it to false.
     */
    boolean netURL;

    /**
     * Set by newInit for a framed editor and by start for an applet; while it is null, most
     * methods fall back to the applet context's frame and document controller.
     */
    BasicFrame frame;
    /**
     * Controller passed to newInit, used in place of the applet context's controller by load,
     * saveAs and reload whenever frame is set.
     */
    DocumentController dummyDC;

    SourceEd iface;

    DeveloperButtonBar buttonBar;
    Vector buttons;
    ImageButton reuseButton;
    CheckboxMenuItem reuseMenuItem;
    /**
     * True between start or newInitFinish and stop; action(String, Event) ignores every command
     * while it is false.
     */
    boolean showing;

    int oldLeftDocMargin;
    int oldRightDocMargin;
    /**
     * Re-entry guard so a second jws.pce.ro-change arriving while its dialog is open returns at
     * once.
     */
    boolean doingROMenu;

    /**
     * Static, so the jws.filepicklist setting is read once and shared by every editor instance.
     */
    static Boolean pickListOn = null;
    boolean isIDEFrame;
    SourceDoc srcDoc;
    PCEPickListListener plistListener;
    boolean samDbg;

    UserFileDialog fileChooser;
    UserFileDialog saveChooser;
    /**
     * Static last directory, shared by all editors and updated by connect, openFile and saveAs.
     */
    static String chooserDirectory;

    /**
     * Text field used for input-method conversion inside the TextEditor.
     */
    TextField getConvTextField(){ return textArea.textf;}

    public String getFileName() {
	return(filename);
    }

    public Container getButtonBar() {
	return buttonBar;
    }


    /**
     * Switches input between the main text and the conversion panel. The main text is disabled
     * while conversion is on, and focus moves to whichever field is active. The invalidate,
     * validate and doLayout calls let the panel being shown or hidden take or give up its space at
     * once.
     */
    public void conversionOn(boolean on){
	textArea.text.setEnabled(!on);

	if (on){
	    textArea.inputMethodPanel.show();
	    textArea.invalidate();
	    textArea.validate();
	    textArea.textf.requestFocus();
	}else{
	    textArea.inputMethodPanel.hide();
	    textArea.invalidate();
	    textArea.validate();
	    textArea.text.requestFocus();
	}

	textArea.doLayout();
    }

    /**
     * Uses zero insets while apanel is null, and the inherited insets otherwise.
     */
    public Insets getInsets() {
	if (apanel != null)
	    return super.getInsets();
	else
	    return new Insets(0, 0, 0, 0);
    }


    /**
     * Reload only makes sense for a named file. It is disabled when the name becomes null and
     * enabled when a null name gets a value. A change from one name to another leaves the action
     * as it is.
     */
    void setFilename(String fn) {
	if (fn == null)
	    disableAction("jws.pce.reload");
	else if (filename == null && fn != null)
	    enableAction("jws.pce.reload");
	filename = fn;
	language_valid = false;
    }

    /**
     * Setup for an editor hosted in a frame; it must run before fileInit, srcDocInit or docInit,
     * because those use textArea, frame and iface built here.
     */
    public void newInit(DocumentController dc, boolean reuseFlag, 
			UserFrame frm) {
	frame = (BasicFrame)frm;
	dummyDC = dc;
	iface = new SourceEd(this);

	setLayout(new BorderLayout());
	Editor ed = new Editor(this);
	textArea = new TextEditor(ed);

	// Route input from the conversion field to the editor.
	getConvTextField().addTextListener(ed);
	getConvTextField().addKeyListener(ed);

	textArea.setBackground(I18N.getColor("pce.text.background", Platform.host.textFieldBgColor()));
	add("North", new LabelBar());
	add("Center", textArea);
	SourceText.registerEditor(iface, reuseFlag);

	// The frame must be a PCEFrame or an IDEFrame, because the else branch casts to IDEFrame. Only
	// the IDE path creates a PCEProjectNotice for the controller.
	if (frame instanceof PCEFrame) {
	    ((PCEFrame)frame).register(this, "jws.pce.");
	    frm.setUseSessionRegistry(false);
	    isIDEFrame = false;
	} else {
	    ((IDEFrame)frame).register(this, "jws.pce.");
	    new PCEProjectNotice(dc);
	    isIDEFrame = true;
	}

	showing = false;
	makeButtonBar();
	frame.setButtonBar(buttonBar);

	// Evaluated once per process, and the pick list defaults to on when the property is absent.
	if (pickListOn == null)
	    pickListOn = new Boolean(I18N.getBoolean("jws.filepicklist", true));

	UserMenuBar mb = getUserMenuBar(frame);
	UserMenu mi = null;
	// The pick list goes in the file menu inside the IDE frame. Otherwise it goes in the windows
	// menu whose key ends with the product short name.
	if (pickListOn != null && mb != null && pickListOn.booleanValue()) {
	    if (isIDEFrame)
		mi = mb.getMenu("pceframe.filemenu");
	    else
		mi = mb.getMenu(new StringBuffer("pceframe.windowsmenu.") .
		                append(Globals.getProductShortName()). toString());
	}
	// The subscriber is registered only when the menu was found; force.close unregisters it.
	if (mi != null) {
	    plistListener = new PCEPickListListener(mi);
	    SourceText.registerPickListSubscriber(plistListener);
	}
    }

    /**
     * Opens the named file, or falls back to an empty unnamed buffer when the name is missing, the
     * file does not exist, or reading it fails.
     */
    public void fileInit(String filenm) {
	if (fileNotFound(filenm))
	    filenm = null;
	if (filenm != null) {
	    try {
		connect(filenm);
	    } catch (IOException e) {
		// A read failure reports malformed characters or not-found, then clears filenm so the
		// unnamed-buffer branch below runs.
		showReadError(frame, filenm, e);
		filenm = null;
	    }
	}
	if (filenm == null) {
	    try {
		// With a null name no file is read, so the ignored IOException cannot arise from import
		// here.
		srcDoc = findOrCreateSrcDoc(filenm);
	    } catch (IOException e) {}
	    textArea.connect(srcDoc);
	    setFilename(filenm);
	    frame.setTitle(srcDoc.getBaseName());
	}
	textArea.text.requestFocus();
    }

    /**
     * Attaches an existing SourceDoc, possibly one shared with other editors, instead of opening a
     * file. A null argument leaves the editor unchanged.
     */
    public void srcDocInit(SourceDoc sDoc) {
	if (sDoc == null)
	    return;

	srcDoc = sDoc;
	// Documents flagged noFilename get a null name, so save goes through Save As.
	if (sDoc.noFilename)
	    setFilename(null);
	else
	    setFilename(srcDoc.getName());
	buffer = (FileBuffer)srcDoc.getBuffer();
	textArea.connect(srcDoc);
	frame.setTitle(srcDoc.getBaseName());
	// The change state is registered again so the handlers can update the save action and title to
	// match the shared buffer.
	if (hasChanges())
	    setChanged();
	else
	    clearChanged();
	textArea.text.requestFocus();
    }

    /**
     * Shows the source text of an HTML Document in a fresh ContextDoc. The doc is not looked up in
     * SourceText, so it is not shared with editors of the same file.
     */
    public void docInit(DocumentController dc, Document d) {
	docDC = dc;
	doc = d;
        String title = "?";
        boolean loadSourceText = true; 
        String documentSource = null;

	if (doc.getURL(false) == null) {
	    loadSourceText = false;
	} else {
	    loadSourceText = true;
	    title = doc.getURL(false).toExternalForm();
	}

	if(doc != null) {
	    // The title is the URL's external form, or Untitled.html when the document has no URL.
	    URL url = doc.getURL(false);
	    if(url != null) {
		title = url.toExternalForm();
	    } else {
		title = "Untitled.html";
	    }
	}

	// Because && binds tighter than ||, any title ending in html, htm or a slash is treated as
	// HTML; for example a URL ending in "/" gives LANG_HTML.
	if (title != null && title.endsWith("html") ||
	    title.endsWith("htm") || title.endsWith("/") ) {
	    language = LANG_HTML;
	    language_valid = true;
	}
        // Strips the scheme from local URLs: "file:/tmp/a.html" becomes "/tmp/a.html". Any other
        // URL keeps its full form as the name until the existence check below.
        if (title.startsWith("file:"))
            setFilename(title.substring(5));
        else
            setFilename(title);

	// A name that does not exist on the local disk, such as a web URL, is dropped, so the buffer
	// is unnamed.
	if (fileNotFound(filename)) {
            filename = null;
	    setFilename(null);
        }
	if (loadSourceText) {
	    documentSource  = doc.getDocumentSource();
	}
	FileBuffer filebuf = new FileBuffer(textArea.text.getTabSize());
	srcDoc = new ContextDoc(filename);
	srcDoc.setBuffer(filebuf);
	filebuf.srcDoc = srcDoc;
	buffer = (FileBuffer)srcDoc.getBuffer();
	if (documentSource != null) {
	    // The document text is copied into a char array and inserted at position zero of the new
	    // buffer. For example, a 120-character source gives offset 120 and inserts 120 chars.
	    char[] sourceBuffer = new char[documentSource.length()];
	    
	    int offset = documentSource.length()!=0?documentSource.length(): 0;

	    documentSource.getChars(0,offset,sourceBuffer, 0); 
	    filebuf.insert(sourceBuffer,0,sourceBuffer.length);
	}
	textArea.connect(srcDoc);
	// Cleared after the insert so the loaded text does not count as an unsaved edit.
	clearChanged();
	frame.setTitle(title);
	textArea.text.requestFocus();
    }

    /**
     * Final framed-setup step. It marks the editor as showing its file, applies the reuse
     * checkbox, requests a change-manager status refresh and updates SourceText's menu items.
     */
    public void newInitFinish(UserFrame frm) {
	SourceText.editedBy(filename, iface);
	showing = true;
	if (reuseMenuItem != null)
	    SourceText.useMe(iface, reuseMenuItem.getState());
	updateCMStatus();
	SourceText.updateMenuItems(frm);
    }

    /**
     * Applet setup: frame stays null until start, so all frame and controller lookups go through
     * the applet context.
     */
    public synchronized void init(){
	new PCEProjectNotice(getSuperAppletContext().getDocumentController());
	frame = null;
	iface = new SourceEd(this);

	setLayout(new BorderLayout());
	textArea = new TextEditor(new Editor(this));
	textArea.setBackground(I18N.getColor("pce.text.background", Platform.host.textFieldBgColor()));

	/* Find out what to load  */

	String filenm = I18N.getMessage("jws.pce.defaultfile");

	add("North", new LabelBar());
	add("Center", textArea);

	getParameter("reuse");
	boolean reuseFlag = true;

	if (filenm == null  || filenm.equals(""))
	    filenm = SourceText.defaultFileName(
				 getSuperAppletContext().getDocumentController(),
				 null);

	// A missing file or a read failure leaves an unnamed empty buffer, as in fileInit.
	if (fileNotFound(filenm)) 
	   filenm = null;

	if (filenm != null) {	
	    try {
		connect(filenm);
	    } catch (IOException e) {
		showReadError((BasicFrame)getSuperAppletContext().getFrame(), filenm, e);
		filenm = null;
	    }
	}
	if (filenm == null) {
	    setFilename(filenm);
	    try {
		srcDoc = findOrCreateSrcDoc(filenm);
	    } catch (IOException e) {}
	    textArea.connect(srcDoc);
	}

	SourceText.registerEditor(iface, reuseFlag);
	SuperAppletContext context = getSuperAppletContext();
	context.register(this, "jws.pce.");

	showing = false;
    }

    void debug_println(Object o) {
    }

    /**
     * Only registers a FILE_CLEAN descriptor on the shared doc; the save action and title are
     * updated separately by clearChangedHandler.
     */
    void clearChanged() {
	if (srcDoc != null)
	    srcDoc.registerChangeDescriptor(
			new ContextChangeDescriptor(SourceDocChangeDescriptor.FILE_CLEAN));
    }

    /**
     * Runs for jws.pce.fileclean. Save-all is disabled in every editor only when no editor still
     * has unsaved edits.
     */
    void clearChangedHandler() {
	disableAction("jws.pce.save");
	if (!SourceText.hasUnsavedEdits())
	    SourceText.setEnableActionInAll("jws.pce.saveall", false);
	updateFrameTitle();
    }

    /**
     * Only registers FILE_TOUCHED; setChangedHandler, run for jws.pce.change, enables save and
     * save-all and refreshes the title.
     */
    void setChanged() {
	if (srcDoc != null)
	    srcDoc.registerChangeDescriptor(
			new ContextChangeDescriptor(SourceDocChangeDescriptor.FILE_TOUCHED));

    }

    void setChangedHandler() {
	enableAction("jws.pce.save");
	SourceText.setEnableActionInAll("jws.pce.saveall", true);
	updateFrameTitle();
    }

    /**
     * Builds the title as the base name followed, when there is status, by "   (", the changed
     * text, a "/" if both parts exist, the status text and ")". With no status the title is just
     * the base name.
     */
    void updateFrameTitle() {
	ChangeManager cm = Session.getChangeManager();
	int status = -1;
	String cmTxt = null;
	String changedTxt = null;
	String statusTxt = null;

	if (srcDoc == null)
	    return;

	if (hasChanges())
	    changedTxt = I18N.getMsg("sun.jws.pce.FileEditor.changed");

	// The change-manager text is used only for files checked in or checked out; other statuses
	// leave cmTxt null.
	if (cm != null && filename != null) {
	    status = cm.fileStatus(filename, frame);
	    if (status == ChangeManager.FS_IN)
		cmTxt = I18N.getMsg("sun.jws.pce.FileEditor.checkedin");
	    else if (status == ChangeManager.FS_OUT)
		cmTxt = I18N.getMsg("sun.jws.pce.FileEditor.checkedout");
	}

	// The read-only label is used only when there is no change manager or the file is not under
	// one.
	if (cm == null || 
	    (cm != null && status == ChangeManager.FS_NONE))

	    if (textArea.text.readOnlyMode)
		cmTxt = I18N.getMsg("sun.jws.pce.FileEditor.readonly");

	if (changedTxt == null && cmTxt == null)
	    statusTxt = "";
	else {
	    String seperator;
	    
	    if (changedTxt != null && cmTxt != null)
		seperator = "/";
	    else 
		seperator = "";
	    if (changedTxt == null)
		changedTxt = "";
	    if (cmTxt == null)
		cmTxt = "";

	    statusTxt = new StringBuffer("   (").
			append(changedTxt).
			append(seperator).
			append(cmTxt).
			append(")"). 
			toString();
	}
	getPCEFrame().setTitle(new StringBuffer(). 
				append(srcDoc.getBaseName()).
				append(statusTxt). 
				toString());
    }

    /**
     * With no frame, the applet context's frame must be an IDEFrame for the cast to succeed.
     */
    UserMenuBar getUserMenuBar(BasicFrame frame) {
	UserMenuBar mb;
	if (frame != null)
	    if (frame instanceof IDEFrame)
		mb = ((IDEFrame)frame).getUserMenuBar();
	    else
		mb = ((PCEFrame)frame).getUserMenuBar();
	else {
	    IDEFrame bf = (IDEFrame)getSuperAppletContext().getFrame();
	    mb = bf.getUserMenuBar();
	}
	return(mb);
    }


    /**
     * An action is enabled in three places: matching bar buttons, the session key bindings, and
     * the menu item with the action's name when the menu bar has one.
     */
    public void enableAction(String action){
	enableButton(action);
	Session.getKeyBindings().EnableAction(action, true);
	UserMenuBar mb = getUserMenuBar(frame);
	if (mb != null) {
	    MenuItem mi = mb.getMenuItem(action);
	    if (mi != null)
		mi.enable();
	}
    }
    
    public void disableAction(String action){
	disableButton(action);
	Session.getKeyBindings().EnableAction(action, false);
	UserMenuBar mb = getUserMenuBar(frame);
	if (mb != null) {
	    MenuItem mi = mb.getMenuItem(action);
	    if (mi != null)
		mi.disable();
	}
    }

    private void enableButton(String ac) { setButtonStateEnabled(ac, true);}
    private void disableButton(String ac) {setButtonStateEnabled(ac, false);}
    /**
     * Every button whose action matches is updated, not just the first. Before any button is added
     * it does nothing.
     */
    private void setButtonStateEnabled(String ac, boolean state) {
	if (buttons == null)
	    return;
	int max = buttons.size();
	EditorImageButton eb;
	for (int i = 0; i < max; i++) {
	    eb = (EditorImageButton)buttons.elementAt(i);
	    if (eb.button.action.equals(ac)) 
		eb.enable(state);
	}
    }

    void reuseClearChanged() {
	buffer.clearChanged();
    }

    public UserFrame getPCEFrame() {
	UserFrame f;
	if (frame != null)
	    f = frame;
	else
	    f = (UserFrame)getSuperAppletContext().getFrame();
	return(f);
    }

    /* Creates an empty button bar and asks SourceText to report
     * its buttons to this editor.
     */
    void makeButtonBar(){
	boolean ideframe = getPCEFrame() instanceof IDEFrame;

	buttonBar = new DeveloperButtonBar();
	buttonBar.setLayout(new FlowLayout(FlowLayout.LEFT));

	SourceText.reportButtons(iface, ideframe);
    }

    // Passes the changed button to every button in the bar
    public void updateButton(EditorButton button){
	// Every bar component is cast to EditorImageButton, so the bar must hold only those; each
	// button decides for itself whether the update applies.
	int max = buttonBar.countComponents();
	EditorImageButton eb;

	for (int i = 0; i < max; i++) {
	    eb = (EditorImageButton)buttonBar.getComponent(i);
	    eb.update(button);
	}
    }

    /**
     * Unlinks the text view from the doc and clears the name and buffer, so an editor closing an
     * unnamed buffer drops it.
     */
    public void disconnect() {
	textArea.text.unlinkObservable();
	srcDoc = null;
	filename = null;
	buffer = null;
    }

    /**
     * The old file is reported as hidden before switching, then the doc for the new name is shared
     * or created. The change state is registered again for it. The directory is remembered for the
     * file choosers.
     */
    public void connect(String file) throws IOException {
	if (filename != null)
	    SourceText.hidingFile(filename, iface);
	setFilename(file);
	srcDoc = findOrCreateSrcDoc(filename);
	textArea.connect(srcDoc);
	if (hasChanges())
	    setChanged();
	else
	    clearChanged();
	if (file != null) {
	    // For "/src/a/B.java" the directory becomes "/src/a". A separator at index 0, as in
	    // "/B.java", leaves chooserDirectory unchanged.
	    int i = file.lastIndexOf(File.separator);
	    if (i > 0)
		chooserDirectory = file.substring(0, i);
	}
    }


    /* Sets up the frame, title and button bar for this editor
     * each time the applet is started.
     */
    public void start(){
	SuperAppletContext context = getSuperAppletContext();

	// The previous document margins are saved while the panel is shown with zero margins and
	// insets.
	oldLeftDocMargin = setLeftDocMargin(0);
	oldRightDocMargin = setRightDocMargin(0);
	setInsets(new Insets(0,0,0,0));

	SourceText.editedBy(filename, iface);
	makeButtonBar();
	// The applet's frame is adopted here; it must be an IDEFrame for the default-focus call below.
	frame = (BasicFrame)context.getFrame();
	frame.setTitle(srcDoc.getBaseName());
	frame.setButtonBar(buttonBar);
	Dimension s = getDocSize();
	resize(s.width, s.height);
	showing = true;
	((IDEFrame)frame).setDefaultFocus(textArea.text);
	if (reuseMenuItem != null)
	    SourceText.useMe(iface, reuseMenuItem.getState());
	updateCMStatus();
    }

    public void stop(){
	getSuperAppletContext();
	frame.setButtonBar(null);
	SourceText.hidingFile(filename, iface);
	/* Notify the linecolumn status bar  */
	postEvent( new Event(this,Event.ACTION_EVENT,"jws.linecolumn.message:") );
	showing = false;
    }

    public void destroy(){
	super.destroy();
	SourceText.hidingFile(filename, iface);
    }

    /* Resizes the panel to the document size.
     */
    public void docSizeUpdate(Dimension d) {
	resize(d.width, d.height);
    }

    /**
     * A null name gives a fresh unnamed doc known only to this editor. For a name, the SourceFile
     * from SourceText holds at most one doc. The first editor imports the file, stores the doc and
     * registers markers, and later editors reuse that doc and its buffer. If importFile throws,
     * nothing is stored on the SourceFile.
     */
    synchronized SourceDoc findOrCreateSrcDoc(String filenm) 
				    throws IOException {
	SourceFile sfile;
	ContextDoc sDoc;
	FileBuffer fbuf;

	if (filenm == null) {
	    sDoc = new ContextDoc(filenm);
	    sDoc.setBuffer(fbuf = new FileBuffer(textArea.text.getTabSize()));
	    fbuf.srcDoc = sDoc;
	    // Freshly created or read content starts unchanged.
	    fbuf.clearChanged();
	} else {
	    sfile = SourceText.getSourceFile(filenm);
	    sDoc = (ContextDoc)sfile.srcDoc;
	    if (sDoc == null) {
		sDoc = new ContextDoc(filenm);
		sDoc.setBuffer(fbuf = new FileBuffer(textArea.text.getTabSize()));
		fbuf.srcDoc = sDoc;
		sDoc.importFile(filenm);
		fbuf.clearChanged();
		sfile.srcDoc = sDoc;
		sfile.registerMarkers();
	    }
	}
	// The buffer field is updated as a side effect for every caller.
	buffer = (FileBuffer)sDoc.getBuffer();
	return(sDoc);
    }

    /* Each reported EditorButton is wrapped in an EditorImageButton
     * and added to the button bar.
     */
    public void addButton(EditorButton e){
	// Buttons reported before makeButtonBar has created a bar are ignored. The vector grows in
	// steps of 16.
	if (buttonBar != null) {
	    if (buttons == null)
		buttons = new Vector(16, 16);
	    EditorImageButton b = new EditorImageButton(e, this);
	    buttons.addElement(b);
	    if(e.enabled)
		b.enable();
	    else
		b.disable();
	    Component c = buttonBar.add(b);
	    c.size();
	}
    }

    /**
     * Handles events posted by this editor and its text area. Returning false for force.close lets
     * the AWT event continue to the parent container.
     */
    public boolean action(Event e, Object action ) {
	if(action instanceof String ){
	    String command = (String)action;

	    if (command.equals("cursor.loc")) {
		updateCursorLoc((FilePos)e.target);
		return true;

	    } else if (command.equals("force.close")) {
		if (filename != null)
		    SourceText.hidingFile(filename, iface);
		else
		    disconnect();
		SourceText.deregisterEditor(iface);
		if (plistListener != null)
		    SourceText.unregisterPickListSubscriber(plistListener);
		return false;
	    } else if (command.equals("jws.pce.fileclean")) {
		clearChangedHandler();
		return true;
	    } else if (command.equals("jws.pce.change")) {
		setChangedHandler();
		return true;
	    } else {
		return(false);
	    }
	}
	return(false);
    }

    public void gotoLocation(int line, int col) {
	textArea.gotoLocation(line, col);
	front();
    }

    /**
     * The mark's message, when present, goes to the status line before the frame is brought
     * forward.
     */
    public void gotoLocation(EditorMark m) {
	textArea.gotoLocation(m);
	if (m.message != null) 
	    footerMessage(m.message);
	front();
    }

    public void clearReuse() {
        if (reuseButton != null)
	    reuseButton.disable();
	if (reuseMenuItem != null)
	    reuseMenuItem.setState(false);
    }

    public void setReuseMenuItem(CheckboxMenuItem mi, boolean useMe) {
	reuseMenuItem = mi;
	if (mi != null)
	    mi.setState(useMe);
    }

    // Load a file into the text editor.  If the new file has
    // invalid characters, go back to the old file.

    public boolean load(String filenm, boolean discardChanges) {
    	UserFrame f;
	String currentFilename = null;

	// A copy of the current name is kept so the editor can reconnect to it if the new file cannot
	// be read.
	if (filename != null)
	    currentFilename = new String(filename);

	// The new file is checked before anything is unloaded, so a missing, non-regular or unreadable
	// file leaves the current document untouched.
	if (filenm != null) {
	    File fi = new File(filenm);
	    if (!fi.exists() || !fi.isFile() || !fi.canRead()) {
		ErrorDialog.show(frame,
			I18N.fmtMsg("sun.jws.pce.FileEditor.File-co-{0}__not__found.fmt",
					  filenm));
		return(false);
	    }
	}

	if (unloadCurrent(filenm, discardChanges)) {
	    if (frame != null)
		f = frame;
	    else
		f = (UserFrame)getSuperAppletContext().getFrame();
	    try {
		connect(filenm);  // throws an IOException
	    } catch (IOException ex) {
		// On any read error the editor goes back to the file it had before. Bad characters are
		// also reported to the user.
		if (ex instanceof MalformedInputException) {
		    ErrorDialog.show(frame,
			    I18N.fmtMsg(
			    "sun.jws.pce.FileEditor.File-co-{0}__invalid_chars.fmt",
			     filenm, 
			     System.getProperty("file.encoding", "8859_1")));
		}
		// Going back to a null name reconnects to a fresh unnamed buffer; a failure here is
		// ignored.
		try {
		    connect(currentFilename);
		} catch (IOException e) {}
		return(false);
	    }
	    if (f instanceof IDEFrame)
		SourceText.setActiveFile(filenm);
	    SourceText.editedBy(filenm, iface);
	    updateCMStatus();
	    textArea.text.redraw();
	} else {
	    // When unloadCurrent refuses, the file is opened through SourceText with the controller
	    // instead of replacing this editor's content.
	    DocumentController dc;
	    if (frame != null)
		dc = dummyDC;
	    else
		dc = getSuperAppletContext().getDocumentController();
	    SourceText.loadFile(dc, filenm);
	}
	return(true);
    }

    public void resetDoc() {
        if (iface != null)
	    iface.resetDoc();
    }

    /**
     * Replaces the content with an HTML document unless unsaved changes block the unload.
     */
    public void loadDocument(DocumentController dc, Document d) {
    	Frame f;

	if (!unloadCurrent(null, false))
	    return;

	if (frame != null)
	    f = frame;
	else
	    f = getSuperAppletContext().getFrame();

	docInit(dc, d);
	if (!netURL)
	    SourceText.editedBy(filename, iface);
	updateCMStatus();
	textArea.text.redraw();
    }

    /**
     * Refuses only when there are unsaved changes, they are not to be discarded, and this editor
     * is the doc's only observer. With other observers, the edits stay in the shared doc.
     */
    boolean unloadCurrent(String filenm, boolean discardChanges) {
	if (hasChanges() && !discardChanges)
	    if (srcDoc != null && srcDoc.countObservers() <= 1)
		return(false); // unsaved changes would be lost
	if (filename != null)
	    SourceText.hidingFile(filename, iface);
	textArea.resetEditor();
	textArea.text.redraw();
	netURL = false;
	return(true);
    }

    // Post the cursor line/column as a linecolumn message.

    void updateCursorLoc(FilePos cursor){
	String s1 = Integer.toString(cursor.line+1);
	String  s2 = Integer.toString(cursor.column+1);
	String s = new StringBuffer("jws.linecolumn.message:"). 
		append(I18N.fmtMsg("sun.jws.pce.FileEditor.linecol", s1, s2)). 
		toString();
	postEvent( new Event(this,Event.ACTION_EVENT,s) );
    }

    /**
     * Returns a one-based line, or 1 when there is no cursor.
     */
    public int getCurrentLine() {
	FilePos cursor = textArea.getPCECursor();
	if (cursor != null)
	    return(cursor.line+1);
	return(1);
    }

    public int getCurrentCol() {
	FilePos cursor = textArea.getPCECursor();
	if (cursor != null)
	    return(cursor.column+1);
	return(1);
    }

    /**
     * Pads x on the right to n characters; n minus the digit count must lie between 0 and 6. For
     * example, formatString(42, 5) gives "42" followed by three spaces.
     */
    static String formatString(int x, int n){
	String s = Integer.toString(x);
	int len = s.length();
	return( new StringBuffer().append(s).
		append(spaces.substring(0, n - len)).
		toString());
    }

    /**
     * Main command dispatcher. It returns true for a handled command and false for unknown
     * commands or while not showing. Before any command runs, a new operation is started on the
     * buffer.
     */
    public boolean action(String cmd, Event evt) {
	if (!showing)
	    return(false);

	UserFrame f;
	if (frame != null)
	    f = frame;
	else
	    f = (UserFrame)getSuperAppletContext().getFrame();

	startNewOperation(true);

	if (cmd.equals("jws.pce.new")) {
	    UnsavedFileDialog db;
	    boolean doit = true;

	    // Unsaved changes are asked about only when no other editor observes the doc. Cancel
	    // stops, and save continues only if saving succeeded.
	    if (hasChanges() && srcDoc.countObservers() <= 1) {
		db = new UnsavedFileDialog(f, srcDoc.getName(),
					   "jws.pce.saveopen",
					   "jws.pce.nosaveopen");
		if (db.status.equals("jws.cancel"))
		    doit = false;
		else
		if (db.status.equals("jws.pce.saveopen"))
		    doit = saveBuffer(true);
	    }
	    if (doit)
		newfile();

	} else if (cmd.equals("jws.pce.undo")) {
	    undo();

	} else if (cmd.equals("jws.pce.redo")) {
	    redo();

	} else if (cmd.equals("jws.pce.open")) {
	    UnsavedFileDialog db;
	    boolean doit = true;

	    if (hasChanges() && srcDoc.countObservers() <= 1) {
		db = new UnsavedFileDialog(f, srcDoc.getName(),
					   "jws.pce.saveopen",
					   "jws.pce.nosaveopen");
		if (db.status.equals("jws.cancel"))
		    doit = false;
		else
		if (db.status.equals("jws.pce.saveopen"))
		    doit = saveBuffer(true);
		else
		if (db.status.equals("jws.pce.nosaveopen")) {
		    // Unlike jws.pce.new, choosing not to save before opening registers the buffer as
		    // clean.
		    clearChanged();
		}
	    }
	    if (doit)
		return (openFile(f, false));

	} else if (cmd.equals("jws.pce.reload")) {
	    UnsavedFileDialog db;
	    boolean doit = true;

	    // Reload asks whenever there are changes, whatever the observer count; a null dialog
	    // status counts as cancel.
	    if (hasChanges()) {
		db = new UnsavedFileDialog(f, srcDoc.getName(),
					   "jws.pce.savereload",
					   "jws.pce.nosavereload");
		if (db.status == null || db.status.equals("jws.cancel"))
		    doit = false;
		else if (db.status.equals("jws.pce.savereload"))
		    doit = saveBuffer(true);
		// else nosavereload
	    }
	    if (doit) {
		SourceText.updateLastModifiedTime(filename, true);
		reload();
	    }

	} else if (cmd.equals("jws.pce.reload-file-yes")) {
	    SourceText.updateLastModifiedTime(filename, true);
	    reload();

	} else if (cmd.equals("jws.pce.reload-file-no")) {
	    SourceText.updateLastModifiedTime(filename, false);

	} else if (cmd.equals("jws.pce.checkin.succeed")) {
	    SourceText.updateLastModifiedTime(filename, true);
	    reload();
	    textArea.text.sccsop = false;
	    footerMessage(I18N.fmtMsg("sun.jws.pce.FileEditor.FMT.1",
				       filename,
				       I18N.getMsg("sun.jws.pce.FileEditor.checkinsucceeded")));

	} else if (cmd.equals("jws.pce.checkin.fail")) {
	    footerMessage(I18N.fmtMsg("sun.jws.pce.FileEditor.FMT.2",
				       filename,	
				       I18N.getMsg("sun.jws.pce.FileEditor.checkinfailed")));
	    textArea.text.sccsop = false;

	} else if (cmd.equals("jws.pce.save")) {
	    saveBuffer(true);

	} else if (cmd.equals("jws.pce.help")) {
	    Session.showHelp("button.jws.help.pce.url");

	} else if (cmd.equals("jws.pce.saveas")) {
	    saveAs();

	} else if (cmd.equals("jws.pce.insertfile")) {
	    insertFile(f);

	} else if (cmd.equals("jws.pce.saveall")) {
	    SourceText.saveAllFiles();

	} else if (cmd.equals("jws.pce.newwin")) {
	    // Opens another editor on the same doc at the current cursor.
	    FilePos cursor = textArea.getPCECursor();
	    openNewWindowFromDoc(srcDoc, cursor);

	} else if (cmd.equals("jws.pce.newwin-empty")) {
	    openNewWindow(null, null);

	} else if (cmd.equals("jws.pce.close")) {
	    UnsavedFileDialog db;
	    boolean doit = true;

	    if (hasChanges() && srcDoc.countObservers() <= 1) {
		db = new UnsavedFileDialog(f, srcDoc.getName(),
					   "jws.pce.saveclose",
					   "jws.pce.nosaveclose");
		if (db.status.equals("jws.cancel"))
		    doit = false;
		else if (db.status.equals("jws.pce.saveclose"))
		    doit = saveBuffer(true);
		//else close anyway
	    }
	    if (doit)
		forceClose();

	} else if (cmd.equals("jws.pce.cut")) {
	    textArea.cut();

	} else if (cmd.equals("jws.pce.copy")) {
	    SelectionHolder holder = Session.getSelectionService().getHolder();

	    if (holder != null)
		holder.copyToClipboard();

	} else if (cmd.equals("jws.pce.paste")) {
	    textArea.paste();
	} else if (cmd.equals("jws.pce.deleteline")) {
	    textArea.deleteLine();
	} else if (cmd.equals("jws.pce.deleteword")) {
	    textArea.deleteWord();
	} else if (cmd.equals("jws.pce.find")) {
	    textArea.find();
	} else if (cmd.equals("jws.pce.replace")) {
	    textArea.replace();
	} else if (cmd.equals("jws.pce.findnext")) {
	    textArea.findForward();
	} else if (cmd.equals("jws.pce.findprev")) {
	    textArea.findBackward();
	} else if (cmd.equals("jws.pce.goto")) {
	    gotoLineNumber(f);

	} else if (cmd.equals("jws.pce.checkout")) { // from version menu
	    // sccsop is held true only for the duration of the checkout.
	    textArea.text.sccsop = true;
	    checkout();
	    textArea.text.sccsop = false;

	} else if (cmd.equals("jws.pce.checkin")) { // from version menu
	    UnsavedFileDialog db;
	    boolean doit = true;
	    if (hasChanges()) {
		db = new UnsavedFileDialog(f, srcDoc.getName(),
					   "jws.pce.savecheckin",
					   "jws.pce.nosavecheckin");
		if (db.status.equals("jws.cancel"))
		    doit = false;
		else if (db.status.equals("jws.pce.savecheckin"))
		    doit = saveBuffer(true);
		// else checkin anyway
	    }
	    if (doit) {
		new PceCheckinDialog(f, filename,
				     "jws.pce.checkin.succeed",
				     "jws.pce.checkin.fail", this);
	    }

	} else if (cmd.equals("jws.pce.docheckin")) { // directly to pcecheckin
 
	    new PceCheckinDialog(f, filename, "jws.pce.checkin.succeed",
				   "jws.pce.checkin.fail", this);

	} else if (cmd.equals("jws.pce.dochecknew")) {

	    checkinNew();

	} else if (cmd.equals("jws.pce.checknew")) {
	    UnsavedFileDialog db;
	    boolean doit = true;
	    if (hasChanges()) {
		db = new UnsavedFileDialog(f, srcDoc.getName(),
					   "jws.pce.savecheckin",
					   "jws.pce.nosavecheckin");
		if (db.status.equals("jws.cancel"))
		    doit = false;
		else if (db.status.equals("jws.pce.savecheckin"))
		    doit = saveBuffer(true);
		// else checkin anyway
	    }
	    if (doit) {
		checkinNew();
	    }
	} else if (cmd.equals("jws.pce.uncheckout")) { // from version menu
	    textArea.text.sccsop = true;
	    // uncheckout
	    ChangeManager cm = Session.getChangeManager();
	    // A missing change manager gives -1, which is treated as failure; 0 means success.
	    int i = (cm == null) ? -1 : cm.uncheckout(filename);
	    if (i == 0) {	       // success
		footerMessage(I18N.fmtMsg("sun.jws.pce.FileEditor.{0}__checked__back__i.fmt", filename));
		// Re-enters this dispatcher, so a reload with unsaved changes still asks first.
		action("jws.pce.reload", evt);	// reload
	    } else {
		footerMessage(I18N.fmtMsg("sun.jws.pce.FileEditor.{0}__uncheckout__ope.fmt", filename));
		updateCMStatus();
	    }
	    textArea.text.sccsop = false;

	} else if (cmd.equals("jws.pce.ro-change")) {
	    if (doingROMenu)
		return(true);
	    doingROMenu = true;
	    YesNoDialog db;
	    ChangeManager cm = Session.getChangeManager();
	    int fs = (cm == null) ? -1 : cm.fileStatus(filename, f);
	    // A checked-in file offers a checkout, posted as a separate event. Any other status offers
	    // to refresh the change-manager status.
	    if (fs == ChangeManager.FS_IN) {
		db = new YesNoDialog(	f, srcDoc.getName(), "jws.pce.readonly", "jws.pce.readonlycheckout1", "jws.pce.readonlycheckout2");
		if ("jws.yes".equals(db.status)) {
		    postEvent(new Event(this, Event.ACTION_EVENT, "jws.pce.checkout"));
		} else
		    textArea.text.sccsop = false;
	    } else {
		db = new YesNoDialog(f, srcDoc.getName(), "jws.pce.readonly", "jws.pce.readonlyreload1", "jws.pce.readonlyreload2");
		if ("jws.yes".equals(db.status)) {
		    updateCMStatus();
		}
	    }
	    doingROMenu = false;

	} else if (cmd.equals("jws.pce.change")) {
	    setChangedHandler();

	} else if (cmd.equals("jws.pce.fileclean")) {
	    clearChangedHandler();

	} else if (cmd.equals("jws.pce.runtohere")) {
	    // Debugger commands carry the file and selection context as their target.
	    postEvent(new Event(fileContext(), Event.ACTION_EVENT, "jws.debug.runtohere"));
	} else if (cmd.equals("jws.pce.stopat")) {
	    postEvent(new Event(fileContext(), Event.ACTION_EVENT, "jws.debug.stopat"));

	} else if (cmd.startsWith("jws.pce.picklist.item")) {
	    // Expects "prefix:path"; for "jws.pce.picklist.item3:/src/A.java" the path is
	    // "/src/A.java". It loads with discardChanges true because the user has already answered
	    // the unsaved-changes question.
	    int idx = cmd.indexOf(":");

	    if (idx > 0) {
		boolean doit = true;
		if (hasChanges() && srcDoc.countObservers() <= 1) {
		    UnsavedFileDialog db = new UnsavedFileDialog(f,
				srcDoc.getName(),
				"jws.pce.saveopen",
				"jws.pce.nosaveopen");
		    if (db.status.equals("jws.cancel"))
			doit = false;
		    else if (db.status.equals("jws.pce.saveopen"))
			doit = saveBuffer(true);
		}
		if (doit) {
		    String fname = cmd.substring(idx+1);
		    load(fname, true);
		}
	    }

	} else
	    return(false);
	return (true);
    }

    void gotoLineNumber(Frame f) {
	PceGoToLineDialog gotoline = new PceGoToLineDialog(f, this);
	gotoline.show();
    }

    /**
     * Success reloads through the dispatcher, so the unsaved-changes question applies; sccsop is
     * cleared afterwards in both cases.
     */
    void checkinNew() {
	textArea.text.sccsop = true;
	ChangeManager cm = Session.getChangeManager();
	int i = (cm == null) ? -1 : cm.checkinNew(filename);
	if (i == 0) {		// success
	    footerMessage(I18N.fmtMsg("sun.jws.pce.FileEditor.{0}__checked__in__new.fmt", filename));
	    action("jws.pce.reload", null);
	} else {                // fail
	    footerMessage(I18N.fmtMsg("sun.jws.pce.FileEditor.{0}__check__in__new__o.fmt", filename));
	    updateCMStatus();
	}
	textArea.text.sccsop = false;
    }

    /**
     * On success the new modification time is recorded before the reread, so the file is reloaded
     * as the checked-out copy.
     */
    void checkout() {
	ChangeManager cm = Session.getChangeManager();
	int i = (cm == null) ? -1 : cm.checkout(filename);
	if (i == 0) {		// success
	    SourceText.updateLastModifiedTime(filename, true);
	    footerMessage(I18N.fmtMsg("sun.jws.pce.FileEditor.{0}__checked__out.fmt", filename));
	    reload();
	} else {                // fail
	    footerMessage(I18N.fmtMsg("sun.jws.pce.FileEditor.{0}__checkout__opera.fmt", filename));
	    updateCMStatus();
	}
    }

    boolean openNewWindow(String fn, FilePos cursor) {
	SourceText.openNewEditor(fn, cursor);
	return(true);
    }

    boolean openNewWindowFromDoc(SourceDoc sDoc, FilePos cursor) {
	SourceText.openNewEditor(sDoc, cursor);
	return(true);
    }

    boolean openFile(UserFrame f, boolean newWindow) {

	// The chooser is kept between uses and dropped after a cancel, so the next open builds a new
	// one.
	if (fileChooser == null)
	    fileChooser = new UserFileDialog(f, "jws.pce.openDialog");
	if (chooserDirectory != null)
	    fileChooser.setDirectory(chooserDirectory);
	fileChooser.show();
	if (frame != null) frame.setBusy();
	String filenm = fileChooser.getFile();
	String cDir = fileChooser.getDirectory();
	String fnm;
	// The path is the chooser directory joined directly to the file name.
	if (cDir != null)
	    fnm = new StringBuffer().append(cDir). append(filenm). toString();
	else
	    fnm = filenm;
	if (filenm == null) {
	    fileChooser = null;
	    if (frame != null) frame.setNotBusy();
	    return(true);
	}
	chooserDirectory = cDir;
	if (SourceText.hasAnEditor(fnm)) {
	}
	if (newWindow)
	    SourceText.openNewEditor(filename);
	else
	    load(fnm, false);	
	if (frame != null) frame.setNotBusy();
	return (true);
    }

    /**
     * Inserts a chosen file at the cursor. It returns false only when the file has malformed
     * characters. Cancel, a read-only buffer and other read errors return true.
     */
    boolean insertFile(Frame f) {
	if (!textArea.text.changeAllowed()) {
	    return(true);
	}
	UserFileDialog insertFileChooser = new UserFileDialog(f, "jws.pce.openDialog");
	if (chooserDirectory != null)
	    insertFileChooser.setDirectory(chooserDirectory);
	insertFileChooser.show();
	String filenm = insertFileChooser.getFile();
	String cDir = insertFileChooser.getDirectory();
	int filelength = 0;
	int origline = textArea.getPCECursor().line;
	String fnm;

	if (cDir != null)
	    fnm = new StringBuffer().append(cDir). append(filenm). toString();
	else
	    fnm = filenm;
	if (filenm == null) {
	    // After a cancel, a buffer back at its save mark is registered as clean.
	    if (buffer.isOnSaveMark() && hasChanges())
		clearChanged();
	    return(true);
	}
	// Seeks to the cursor's absolute offset, its line start plus its offset within the line.
	buffer.seek(textArea.text.cursor.lpos + textArea.text.cursor.offset, 0);

	try {
	    filelength = buffer.insertFile(fnm);
	} catch (IOException e) {

	    if (e instanceof MalformedInputException) {
		ErrorDialog.show(frame,
			I18N.fmtMsg(
			"sun.jws.pce.FileEditor.File-co-{0}__invalid_chars.fmt",
			     filenm, 
			     System.getProperty("file.encoding", "8859_1")));
		return(false);
	    }
	}
	if (filelength > 0) {
	    // Moves the cursor past the inserted text: line start 100, offset 4 and 250 inserted chars
	    // give position 354.
	    int newpos = textArea.getPCECursor().lpos + textArea.getPCECursor().offset + filelength;
	    textArea.text.gotoTextLocation(newpos);
	    if (Session.getPropertyEditor().syntaxColoring())
		rescanComments();
	    textArea.text.redraw();
	}
	return(true);
    }

    public String getDocName() {
	return(srcDoc.getName());
    }

    /**
     * Replaces the content with a new unnamed buffer after reporting the old file as hidden.
     */
    void newfile() {
	Frame f;
	if (frame != null)
	    f = frame;
	else
	    f = getSuperAppletContext().getFrame();

	SourceText.hidingFile(filename, iface);
	setFilename(null);
	try {
	    srcDoc = findOrCreateSrcDoc(filename);
        } catch (IOException e) {}
	textArea.connect(srcDoc);
	f.setTitle(srcDoc.getBaseName());
	updateCMStatus();
	clearChanged();
	textArea.resetEditor();
	textArea.text.updateTextCursor();
	textArea.text.redraw();
	textArea.text.requestFocus();
    }

    public boolean gotFocus(Event e, Object arg) {
	textArea.text.requestFocus();
        return(true);
    }

    /**
     * Asks for a target and writes the buffer there. It returns false on cancel, a declined
     * replace or a failed write. Saving under the current name just saves in place. Otherwise the
     * editor switches to the new file after writing it.
     */
    synchronized boolean saveAs() {
	Frame f;
	YesNoDialog db;
	String filenm;  
 	String cDir;

	if (frame != null)
	    f = frame;
	else
	    f = getSuperAppletContext().getFrame();

	if (saveChooser == null)
	    saveChooser = new UserFileDialog(f, "jws.pce.saveDialog", FileDialog.SAVE);
	DocumentController dc;
	if (frame != null)
	    dc = dummyDC;
	else
	    dc = getSuperAppletContext().getDocumentController();

	if (chooserDirectory != null) 
	    saveChooser.setDirectory(chooserDirectory);
	if (filename == null && srcDoc.getName() != null)
	    ;
	front();
	saveChooser.show();
	filenm = saveChooser.getFile();
	cDir = saveChooser.getDirectory();
	if (filenm == null) {
	    saveChooser = null;
	    return(false);
	}
	chooserDirectory = cDir;
	if (chooserDirectory != null) 
	    filenm = new StringBuffer().append(chooserDirectory). append(filenm). toString();
	File destFile = new File(filenm);
	// Overwrite confirmation is asked only on platforms that need it.
	if (destFile.exists() && Platform.host.needSaveAsReplaceMenu()) {
	    db = new YesNoDialog(f, filenm, "jws.pce.saveasreplace",
		"jws.pce.saveasreplace1", "jws.pce.saveasreplace2");
	    if (db.status.equals("jws.no"))
		return(false);
	}
	if (filenm.equals(filename)) {
	    saveBuffer(false);
	    return (true);
	}
	/* write file */
	if (saveBufferAs(filenm, false)) {
	    /* change filename after saving the old file */
	    if (filename != null)
		SourceText.hidingFile(filename, iface);
	    
	    // The new name now exists, so the doc for it is found or created and reloaded from the
	    // file just written.
	    try {
		srcDoc = findOrCreateSrcDoc(filenm);
		textArea.connect(srcDoc);
	    } catch(Exception e) {}
	    setFilename(filenm);
	    reload();
	    if (f instanceof IDEFrame)
		SourceText.setActiveFile(filenm);
	    SourceText.editedBy(filenm, iface);
	    f.setTitle(srcDoc.getBaseName());
	    updateCMStatus();
	} else
	    return(false);
	return(true);
    }

    /* Changes the file name and updates the frame title */

    public void rename(String newName) {
	setFilename(newName);
	Frame f;
	if (frame != null)
	    f = frame;
	else
	    f = getSuperAppletContext().getFrame();
	f.setTitle(srcDoc.getBaseName());

    }

    /* Rereads the current file and keeps the cursor position
     */
    public synchronized void reload() {
	DocumentController dc;
	Frame f = null;

	if (frame != null) {
	    dc = dummyDC;
	    f = frame;
	} else {
	    dc = getSuperAppletContext().getDocumentController();
	    f = getSuperAppletContext().getFrame();
	}

	if (filename == null) {
	    if (dc == null) {
		newfile();
		return;
	    }
	    filename = SourceText.defaultFileName(dc, null);
	    if (filename == null) {
		newfile();
		return;
	    }
	}

	/* from here, try to reopen the old file */

	FilePos cursor = textArea.getPCECursor();
	// The zero-based cursor is converted to the one-based values that gotoLocation takes after the
	// reread.
	int line = cursor.line + 1;
	int column = cursor.column + 1;
	srcDoc.reload();
	clearChanged();
	SourceText.resetMarks(filename);
	textArea.resetEditor();
	textArea.gotoLocation(line, column);
	textArea.text.redraw();
	updateCMStatus();
     }

    /**
     * Requires a non-null frame for the routing id. The selection is recorded into the returned
     * context.
     */
    public synchronized SourceFileContext fileContext() {
	SourceFileContext x = new SourceFileContext();
	x.filename = filename;
	x.routingId = frame.getRoutingId();
	textArea.recordSelection(x);
	return (x);
    }

    public String getSelectionString() {
	return (textArea.getSelectionString());
    }

    boolean hasChanges() {
	if (srcDoc != null)
	    return(srcDoc.getBuffer().hasChanged());
	return (false);
    }

    /**
     * Closes through the force.close event, handled by action(Event, Object), so SourceText
     * deregistration happens there.
     */
    void forceClose() {
	postEvent(new Event(this, Event.ACTION_EVENT, "force.close"));
    }

    void saveCoordinates() {
	postEvent(new Event(this, Event.ACTION_EVENT, "save.coordinates"));
    }

    /**
     * With checkChanged true, an unchanged buffer counts as saved. An unnamed buffer goes to Save
     * As. After a successful write the save mark is set, so undo or redo back to this point
     * registers the buffer as clean again.
     */
    synchronized boolean saveBuffer(boolean checkChanged) {
	if (checkChanged && !hasChanges())
	    return(true);
	if (filename == null) {
	    boolean fileSaved = saveAs();
	    return(fileSaved);
	}
	updateCMStatus();
	if (saveBufferAs(filename, true)) {
	    clearChanged();
	    updateCMStatus();
	    buffer.setSaveMark();
	    buffer.startNewOperation(true);
	    return(true);
	}
	return(false);
    }


    /**
     * Writes the buffer to filenm and reports the result on the status line. A save result of 0
     * means success and records the file's new modification time. Any other result reports a
     * missing file name, and an IOException reports the failure.
     */
    boolean saveBufferAs(String filenm, boolean clearChanged) {
	File f = new File(filenm);
	if (f.isDirectory()) {
	    footerMessage(I18N.fmtMsg("sun.jws.pce.FileEditor.{0}__is__a__directory.fmt", filenm));
	    return(false);
	}

	// A read-only target starts Save As and returns false, since nothing was written to it.
	if (f.exists() && !f.canWrite()) {
	    footerMessage(I18N.fmtMsg("sun.jws.pce.FileEditor.{0}__is__not__writabl.fmt", filenm));
	    action("jws.pce.saveas", null);
	    return(false);
	}

	try {
	    if (buffer.save(filenm, clearChanged) == 0) {
	    	footerMessage(I18N.fmtMsg("sun.jws.pce.FileEditor.{0}__saved.fmt", filenm));
		SourceText.updateLastModifiedTime(filenm, true, f.lastModified());
		return(true);
	    }
	    footerMessage(I18N.getMsg("sun.jws.pce.FileEditor.No__file__name"));
	} catch (IOException e) {
	    footerMessage(I18N.getMsg("sun.jws.pce.FileEditor.Could__not__save"));
	}
	return(false);
    }

    /**
     * In the applet path, with no frame, messages are dropped.
     */
    public void footerMessage(String s) {
	if (frame != null) 
	    frame.showStatus(s);
   }

    private void showReadError(BasicFrame f, String fn, IOException e) {
	if (e instanceof MalformedInputException)
	    ErrorDialog.show(f, I18N.fmtMsg("sun.jws.pce.FileEditor.File-co-{0}__invalid_chars.fmt",
			     fn, System.getProperty("file.encoding", "8859_1")));
	else
	    ErrorDialog.show(f, I18N.fmtMsg("sun.jws.pce.FileEditor.File-co-{0}__not__found.fmt", fn));
    }

    /**
     * Null and empty names count as not found. Directories exist and so pass this check.
     */
    private boolean fileNotFound(String name) {
	if (name == null || name.length() == 0)  
	    return(true);
	File f = new File(name);
	if (f == null || !f.exists()) 
       	    return(true);
	return(false);
    }

    public void reloadProperties() {
	textArea.text.reloadProperties();
    }

    public void rescanComments() {
	buffer.markRescanAll();
    }

    /**
     * Shows the frame and refocuses the text only when the frame is not already showing.
     */
    public void front() {
	Frame f = (frame != null)? frame: getSuperAppletContext().getFrame();
	if (!f.isShowing()) {
	    f.show();
	    textArea.text.requestFocus();
	}
    }

    /**
     * Only registers CM_CHANGE; the menus, read-only mode and title are refreshed by
     * updateCMStatusCallback.
     */
    void updateCMStatus() {
	if (srcDoc != null)
	    srcDoc.registerChangeDescriptor(
			new ContextChangeDescriptor(SourceDocChangeDescriptor.CM_CHANGE));
    }

    public synchronized void changeBuffer(EditBuffer b) {
	buffer = (FileBuffer)b;
    }

    /**
     * The version menu lives under the file menu, whose key differs between IDE frames and
     * separate frames.
     */
    UserMenu getVersionMenu(BasicFrame frame) {
	UserMenuBar m = getUserMenuBar(frame);
	UserMenu filemenu;
	if (frame instanceof IDEFrame) {
	    filemenu = m.getMenu("pceframe.filemenu");
	} else {
            filemenu=m.getMenu("pceframe.filemenuNewFrame");
	}
	UserMenu menu = (UserMenu)filemenu.getItem("pceframe.versionmenu");
	return(menu);
    }

    /**
     * Sets read-only mode and the four version menu items from the file's change-manager status,
     * then refreshes the title. It stops early if the menu or any item is missing.
     */
    public void updateCMStatusCallback() {
	UserMenu menu = getVersionMenu(frame);
	if (menu == null)
	    return;
	MenuItem checkoutMenu = menu.getItem("jws.pce.checkout");
	MenuItem checkinMenu = menu.getItem("jws.pce.checkin");
	MenuItem checknewMenu = menu.getItem("jws.pce.checknew");
	MenuItem uncheckoutMenu = menu.getItem("jws.pce.uncheckout");

	if (checkoutMenu == null || checkinMenu == null || 
	    checknewMenu == null || uncheckoutMenu == null)
	    return;

	// A new, unnamed buffer is writable with all version commands disabled.
	if (filename == null) {		/// for a new and empty file
	    textArea.setReadWrite(this);
	    checkoutMenu.disable();
	    checkinMenu.disable();
	    checknewMenu.disable();
	    uncheckoutMenu.disable();
	    return;
	}

	ChangeManager cm = Session.getChangeManager();
	int i = (cm == null) ? -1 : cm.fileStatus(filename, frame);

	File f = new File(filename);
	switch (i) {
	    // No manager for the file: read-only if it is missing or not writable.
	    case ChangeManager.FS_NOMGR: 
		if (!f.exists())
		    textArea.setReadOnly(this);
		else if (!f.canWrite())
		    textArea.setReadOnly(this);
		else
		    textArea.setReadWrite(this);

		checkoutMenu.disable();
		checkinMenu.disable();
		checknewMenu.disable();
		uncheckoutMenu.disable();
		break;

	    // Not yet under the manager: only check-in-new is enabled. A missing file leaves the mode
	    // as it is.
	    case ChangeManager.FS_NONE: 
		if (f.exists()) {
		    if (!f.canWrite())
			textArea.setReadOnly(this);
		    else
			textArea.setReadWrite(this);
		}

		checkoutMenu.disable();
		checkinMenu.disable();
		checknewMenu.enable();
		uncheckoutMenu.disable();
		break;

	    // A checked-in file is read-only until it is checked out.
	    case ChangeManager.FS_IN: 
		textArea.setReadOnly(this);

		checkoutMenu.enable();
		checkinMenu.disable();
		checknewMenu.disable();
		uncheckoutMenu.disable();
		break;

	    // A checked-out file enables check-in and uncheckout. A missing or unwritable copy turns
	    // both off again and makes the text read-only.
	    case ChangeManager.FS_OUT: 
		checkoutMenu.disable();
		checkinMenu.enable();
		checknewMenu.disable();
		uncheckoutMenu.enable();

		if (!f.exists()) {
		    // not unsual if the file has been removed some way
		    textArea.setReadOnly(this);
		    checkinMenu.disable();
		    uncheckoutMenu.disable();
		} else if (!f.canWrite()) {
		    textArea.setReadOnly(this);
		    checkinMenu.disable();
		    uncheckoutMenu.disable();
		} else {
		    textArea.setReadWrite(this);
		}
		break;

	    // Also covers -1, returned when there is no change manager, and is decided by file
	    // existence and write access alone.
	    default: 
		textArea.setReadWrite(this);
		if (!f.exists())
		    textArea.setReadOnly(this);
		else if (!f.canWrite())
		    textArea.setReadOnly(this);
		else
		    textArea.setReadWrite(this);

		checkoutMenu.disable();
		checkinMenu.disable();
		checknewMenu.disable();
		uncheckoutMenu.disable();
		break;
	}
	updateFrameTitle();
    }

    synchronized void startNewOperation(boolean insertBreak) {
	if (buffer != null)
	    buffer.startNewOperation(insertBreak);
    }

    /**
     * The last event's details are read before undoing, because that is the event being undone.
     * Undoing typed text deletes it, so undoing 5 inserted chars reports "deleted 5". A read-only
     * buffer blocks undo only when there is something to undo, so the "no more to undo" message
     * still appears.
     */
    synchronized void undo() {
	int sz, x;
	int oldlinecount = textArea.text.buffer.lineCount();
	if (buffer.moreUndo() && !textArea.text.changeAllowed())
	    return;
	boolean singleevent = buffer.lastEventSingle();
	boolean wasInsert = buffer.lastEventWasInsert();
	sz = buffer.lastEventSize();
	if ((x = buffer.undo()) >= 0) {
	    textArea.gotoTextOffset(x);
	    // An unchanged line count only needs a repaint; otherwise the whole display is redrawn.
	    if (textArea.text.buffer.lineCount() == oldlinecount)
		textArea.text.repaintDisplay();
	    else
		textArea.text.redraw();
	    if (singleevent) {
		if (wasInsert)
		    footerMessage(I18N.fmtMsg("sun.jws.pce.FileEditor.Deleted__{0}__charac.fmt",
				      Integer.toString(sz)));
		else
		    footerMessage(I18N.fmtMsg("sun.jws.pce.FileEditor.Inserted__{0}__chara.fmt",
				      Integer.toString(sz)));
	    } else
		footerMessage("");
	    // Undoing back to the save mark registers the buffer as clean again.
	    if (buffer.isOnSaveMark() && hasChanges())
		clearChanged();
	} else {
	    footerMessage(I18N.getMsg("sun.jws.pce.FileEditor.No__more__to__undo"));
	    getToolkit().beep();
	}
    }

    synchronized void redo() {
	int sz, x;
	int oldlinecount = textArea.text.buffer.lineCount();
	// Unlike undo, the event details are read after the redo, so they describe the re-applied
	// event.
	if (buffer.moreRedo() && !textArea.text.changeAllowed())
	    return;
	if ((x = buffer.redo()) >= 0) {
	    textArea.gotoTextOffset(x);
	    if (textArea.text.buffer.lineCount() == oldlinecount)
		textArea.text.repaintDisplay();
	    else
		textArea.text.redraw();
	    if (buffer.lastEventSingle()) {
		sz = buffer.lastEventSize();
		if (buffer.lastEventWasInsert())
		    footerMessage(I18N.fmtMsg("sun.jws.pce.FileEditor.Re-inserted__{0}__ch.fmt",
				      Integer.toString(sz)));
		else
		    footerMessage(I18N.fmtMsg("sun.jws.pce.FileEditor.Re-deleted__{0}__cha.fmt",
				      Integer.toString(sz)));
	    } else
		footerMessage("");
	    if (buffer.isOnSaveMark() && hasChanges())
		clearChanged();
	} else {
	    footerMessage(I18N.getMsg("sun.jws.pce.FileEditor.No__more__to__redo"));
	    getToolkit().beep();
	}
    }

    /**
     * Maps the lower-cased suffix after the last dot to a language. For example, "Main.JAVA" gives
     * LANG_JAVA. A name with no dot, or only a leading one such as ".h", stays unknown and is
     * recomputed on every call because language_valid stays false.
     */
    int fileLanguage() {
	int i;
	if (language_valid || filename == null)
	    return(language);
	language = LANG_UNKNOWN;
	if ((i = filename.lastIndexOf('.')) > 0) {
	    String suffix = filename.substring(i+1).toLowerCase();
	    language_valid = true;
	    if (suffix.equals("java"))
		language = LANG_JAVA;
	    else if (suffix.equals("jav"))
		language = LANG_JAVA;
	    else if (suffix.equals("cc"))
		language = LANG_CC;
	    else if (suffix.equals("cxx"))
		language = LANG_CC;
	    else if (suffix.equals("cpp"))
		language = LANG_CC;
	    else if (suffix.equals("h"))
		language = LANG_CC;
	    else if (suffix.equals("hpp"))
		language = LANG_CC;
	    else if (suffix.equals("hxx"))
		language = LANG_CC;
	    else if (suffix.equals("c"))
		language = LANG_C;
	    else if (suffix.equals("html"))
		language = LANG_HTML;
	    else if (suffix.equals("htm"))
		language = LANG_HTML;
	}
	return(language);
    }
}
