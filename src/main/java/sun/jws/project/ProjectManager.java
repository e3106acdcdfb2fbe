/*
 * Shows the portfolios, their projects, nested subprojects and files as a tree in an Outliner, and
 * turns menu commands and tree clicks into changes of the current portfolio, project and file. A
 * selection event records the clicked node in selectedItem and enables, disables or relabels the
 * menu items to suit its kind. A double-click or a "make current" command goes through
 * makeItemCurrent, which picks makePortfolioCurrent, makeProjectCurrent or selectFile from the
 * node's data. expandPortfolio and expandProject rebuild a folder's children from its stored data,
 * then re-find the selected, current-project and current-file nodes by key; these current nodes
 * are drawn in blue. Most commands first make the target current and then forward the label to a
 * receiver in the session registry. Adding or removing a file rewrites the project's path lists,
 * writes the project and notifies every registered ProjectNotice.
 */
package sun.jws.project;

import com.sun.jpro.kfc.beans.outliner.Outliner;
import com.sun.jpro.kfc.beans.outliner.OutlinerFolder;
import com.sun.jpro.kfc.beans.outliner.OutlinerItem;
import com.sun.jpro.kfc.beans.outliner.OutlinerNode;
import com.sun.jpro.kfc.beans.outliner.OutlinerSelectionEvent;

import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Event;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Menu;
import java.awt.MenuItem;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ErrorDialog;
import sun.jws.awt.ImageLoader;
import sun.jws.awt.UserFrame;
import sun.jws.awt.UserMenu;
import sun.jws.awt.UserMenuBar;
import sun.jws.base.DocumentController;
import sun.jws.base.ProjectContext;
import sun.jws.base.ProjectItem;
import sun.jws.base.ProjectList;
import sun.jws.base.ProjectListUtil;
import sun.jws.base.ProjectNotice;
import sun.jws.base.Session;
import sun.jws.base.SuperAppletContext;
import sun.jws.env.IDEFrame;
import sun.jws.source.SourceText;
import sun.jws.util.LocalName;
import sun.jws.util.QuickSort;

public class ProjectManager extends UserFrame
{
    /**
     * Property key read through I18N.getBoolean to choose short or full labels; a checkbox action
     * whose label starts with it toggles the setting.
     */
    static final String showShortnameProp = "shortname.show";

    /**
     * Prefix for the frame's property name and for its menu bar and menu keys, e.g. "pmmenubar",
     * "pm.viewmenu" and "pm.filemenu".
     */
    static final String propName = "pm";
    /**
     * Kind codes passed to updateMenuItems; each code selects which labels and enabled states the
     * menus get.
     */
    static final int PORTFOLIO = 0;
    static final int PROJECT = 1;
    static final int FILE = 2;
    /**
     * When true, labels use short names; createFileItem, createProjectItem, createPortfolioItem,
     * renameProjectItem and redoNames all read it through getShortname.
     */
    boolean shortname;

    boolean debug_session;

    /**
     * Created on the first editProject call and reused afterwards, with the project to edit passed
     * to show each time.
     */
    EditProjectDialog editProjectDialog = null;

    DocumentController controller;
    SuperAppletContext context;
    IDEFrame Ideframe;
    Outliner outliner;
    UserMenuBar menuBar;

    /**
     * Looked up once in the constructor; updateMenuItems, updateProjectMenus and the delete
     * methods then enable, disable or relabel them to follow the selection.
     */
    MenuItem newFileMenu = null;
    MenuItem newBeansFileMenu = null;
    MenuItem newProjectMenu = null;
    MenuItem newSubProjectMenu = null;
    MenuItem openMenu = null;

    MenuItem importFileMenu = null;
    MenuItem importBeansFileMenu = null;
    MenuItem importProjectMenu = null;
    MenuItem importSubProjectMenu = null;

    MenuItem removeMenu = null;
    MenuItem editMenu = null;
    MenuItem buildMenu = null;
    MenuItem runMenu = null;
    MenuItem profileMenu = null;
    MenuItem copyMenu = null;
    MenuItem compileMenu = null;

    /**
     * Each kind loads the same image for its expanded and collapsed states.
     */
    Image ExpandPortfolio = null;
    Image CompressPortfolio = null;
    Image ExpandProject = null;
    Image CompressProject = null; 
    Image BeanSource = null;

    /**
     * currentPL and currentPI are the folders drawn in blue as the current portfolio and project.
     * selectedItem is the node last clicked or made current, and it can differ from both.
     */
    OutlinerFolder currentPL = null;
    OutlinerFolder currentPI = null;
    OutlinerNode selectedItem = null;
    OutlinerFolder root;
    /**
     * File nodes drawn in blue as open in the editor; created on first use and null when no file
     * is marked.
     */
    Vector currentFiles = null;

    ExpansionHandler expansionHandler;
    /**
     * Installed as the outliner's selector and also called directly to select nodes from code,
     * e.g. after a refresh.
     */
    AlwaysSelector selector;


    public DocumentController getController() { return controller; }

    /**
     * The order of steps matters: images load before the root folder uses them, and menu items are
     * looked up before init runs, because init can mark current nodes.
     */
    public ProjectManager(SuperAppletContext context)
    {
	super(propName);
	setUseSessionRegistry(false);
	this.context = context;
	this.controller = context.getDocumentController();
	this.Ideframe = (IDEFrame)context.getFrame();

      	//  Change this to "true" to see more Debugging message
        setDebugging(false);
	// Has to come before the root folder is built, since the root takes ExpandPortfolio and
	// CompressPortfolio as its icons.
	initImages();
	ProjectListUtil.getCurrent(controller);

	menuBar = new UserMenuBar(propName + "menubar");
	Menu menu = menuBar.getMenu(propName +".viewmenu");
	// Takes the view menu's first item to be the short-name checkbox and sets its state from the
	// stored property.
	CheckboxMenuItem cb = (CheckboxMenuItem)menu.getItem(0);
	cb.setState(I18N.getBoolean(showShortnameProp));
	setMenuBar(menuBar);

	setLayout(new BorderLayout());

	outliner = new Outliner();
	outliner.setBackground(Color.white);
	// Root of the tree; each portfolio becomes a direct child of it, keyed by its name.
	root =  new OutlinerFolder(outliner, I18N.getMsg("sun.jws.project.ProjectManager.My__Portfolios"),
			ExpandPortfolio,	CompressPortfolio);
	outliner.setTopNode(root);
	outliner.setSelector(selector = new AlwaysSelector());
	expansionHandler = new ExpansionHandler(this);
	outliner.addOutlinerFolderObservable(expansionHandler);

	add("Center",  outliner);
	// Look up the menu items whose state follows the selection
	UserMenu filemenu = menuBar.getMenu(propName +".filemenu");
	UserMenu newmenu = (UserMenu) filemenu.getItem("jws.newmenu");
	newFileMenu = newmenu.getItem("jws.file.new");
	newBeansFileMenu = newmenu.getItem("jws.file.newbean");
	newProjectMenu = newmenu.getItem("jws.project.create");
	newSubProjectMenu = newmenu.getItem("jws.project.createsubproject");
	openMenu = menuBar.getMenuItem("jws.makeCurrent.project");

	UserMenu importmenu = (UserMenu) filemenu.getItem("jws.importmenu");
	importFileMenu = importmenu.getItem("jws.file.add");
	importBeansFileMenu = importmenu.getItem("jws.file.addbean");
	importProjectMenu = importmenu.getItem("jws.project.import");
	importSubProjectMenu = importmenu.getItem("jws.project.importsubproject");

	removeMenu = menuBar.getMenuItem("jws.project.delete");
	editMenu = menuBar.getMenuItem("jws.project.edit");
	buildMenu = menuBar.getMenuItem("jws.build.build");
	runMenu = menuBar.getMenuItem("jws.project.run");
	profileMenu = menuBar.getMenuItem("jws.project.profile");
	copyMenu = menuBar.getMenuItem("jws.project.copy");
	compileMenu = menuBar.getMenuItem("jws.build.force.file");

	// Fills the tree with portfolios and marks the current one, which needs the outliner, the root
	// and the menu items made above.
	init();
    }

   /**
    * Clears the selection and disables every menu item looked up in the constructor.
    */
   void updateMenusNoSelection()
    {
	this.selectedItem = null;
	newFileMenu.disable();
	newBeansFileMenu.disable();
	newProjectMenu.disable();
	newSubProjectMenu.disable();
	openMenu.disable();

	importFileMenu.disable();
	importBeansFileMenu.disable();
	importProjectMenu.disable();
	importSubProjectMenu.disable();

	removeMenu.disable();
	editMenu.disable();
	buildMenu.disable();
	runMenu.disable();
	profileMenu.disable();
	copyMenu.disable();
	compileMenu.disable();
    }

    void updateMenuItems(int type)
    {
	updateMenuItems(type, null);
    }

    /**
     * When type is not PROJECT, the bean menu items follow the current project's type; for PROJECT
     * they follow the selected pi's type. removeMenu is always enabled and given a label that
     * action later dispatches on. openMenu is disabled when the selected node is already current.
     * Example: a selected project whose parent folder holds a ProjectItem gets the label
     * "jws.project.subdelete", so Remove runs deleteSubproject.
     */
    void updateMenuItems(int type, ProjectItem pi)
    {

	// With no current project, the bean items keep whatever state they had.
	if (type != PROJECT)
	{
	    ProjectItem curPI = ProjectContext.getCurrentProject();
	    if (curPI != null)
	    {
		 String projType = curPI.getString("sun.jws.type");

		 if (projType != null && projType.equals("beans"))
		 {
		     newBeansFileMenu.enable();
		     importBeansFileMenu.enable();
		 }
		 else
		 {
		     newBeansFileMenu.disable();
		     importBeansFileMenu.disable();
		 }
	    }
	}

	// Enabled for every kind; the label set in the switch decides which remove routine action
	// calls.
	removeMenu.enable();
	switch (type)
	{
	  case PORTFOLIO:
	    // Compared by identity with selectedItem, which handleEvent or searchAndExpand sets before
	    // calling.
	    if (currentPL == selectedItem)	
	    {
		openMenu.disable();
	    }
	    else
	    {
		openMenu.enable();
		// The label is a key: action matches the "jws.makeCurrent" prefix, so any of the three
		// labels ends in makeItemCurrent.
		openMenu.setLabel("jws.makeCurrent.portfolio");
	    }

	    removeMenu.setLabel("jws.portfolio.delete");
	    break;

	  case PROJECT:
	    String projType;
	    if (pi == null)
	    {
		newBeansFileMenu.disable();
		importBeansFileMenu.disable();
	    }
	    else
	    {
		// Reads the stored project first so that the type string is current.
		pi.read();
	        projType = pi.getString("sun.jws.type");

		if (projType == null) 
		{
		    newBeansFileMenu.disable();
		    importBeansFileMenu.disable();
		}
		else if (projType.equals("beans")) 
		{
		    newBeansFileMenu.enable();
		    importBeansFileMenu.enable();
		}
		else
		{
		    newBeansFileMenu.disable();
		    importBeansFileMenu.disable();
		}
	    }

	    if (currentPI == selectedItem)	
	    {
		openMenu.disable();
	    }
	    else
	    {
		openMenu.enable();
		openMenu.setLabel("jws.makeCurrent.project");
	    }

	    // Without a selected node there is no parent to inspect, so the top-level delete label is
	    // used.
	    if (selectedItem == null) 
	    {
		removeMenu.setLabel("jws.project.delete");
		break;
	    }
	    // Project nodes sit under either a portfolio folder or a parent project folder, so the
	    // parent can be cast to a folder.
	    OutlinerFolder parent = (OutlinerFolder)selectedItem.getParent();
	    if (!(parent.getObject() instanceof ProjectList))
	    {
		removeMenu.setLabel("jws.project.subdelete");
	    }
	    else
	    {
		removeMenu.setLabel("jws.project.delete");
	    }
	    break;

          case FILE:
	    // isCurrentFile checks by node identity against currentFiles, not by filename.
	    if (isCurrentFile(selectedItem))
	    {
		openMenu.disable();
	    }
	    else
	    {
		openMenu.enable();
		openMenu.setLabel("jws.makeCurrent.file");
	    }
	    removeMenu.setLabel("jws.file.remove");
	    break;

	  default:
	    break;
	}
    }

    /**
     * Loads the tree icons and blocks until the tracked ones have loaded, so the first paint has
     * them.
     */
    void initImages()
    {
	ExpandPortfolio = ImageLoader.getImage("db_01_u.gif");
	CompressPortfolio = ImageLoader.getImage("db_01_u.gif");
	ExpandProject = ImageLoader.getImage("db_02_u.gif");
	CompressProject = ImageLoader.getImage("db_02_u.gif");
	BeanSource = ImageLoader.getImage("bean16.gif");
	MediaTracker tracker = new MediaTracker(this);
	tracker.addImage(ExpandPortfolio, 0);
	tracker.addImage(ExpandProject, 0);
	tracker.addImage(BeanSource, 0);
	try {
	    // An interruption is ignored, and the constructor goes on even if images have not finished
	    // loading.
	    tracker.waitForAll();
      	} catch (InterruptedException e) {}
    }

    /**
     * Outliner selection events are always consumed here. A double-click makes the node current. A
     * single click records the node and updates the menus by its data type. Closing the window
     * hides the frame, and every other event goes to the superclass.
     */
    public boolean handleEvent(Event evt)
    {
	if (evt instanceof OutlinerSelectionEvent)
	{
	    OutlinerSelectionEvent oEvt = (OutlinerSelectionEvent) evt;
	    Object obj = oEvt.target;
	    if (oEvt.isDoubleClicked())
	    {
		makeItemCurrent((OutlinerNode)obj);
		return true;
	    }

	    // Folders hold either a ProjectList or a ProjectItem; any other data leaves the menus as
	    // they were.
	    if (obj instanceof OutlinerFolder)
	    {
		OutlinerFolder folder = (OutlinerFolder)obj;
		Object data = folder.getObject();
		selectedItem = folder;
		if (data instanceof ProjectList)
		{
		    updateMenuItems(PORTFOLIO);
		}
		else if (data instanceof ProjectItem)
		{
		    updateMenuItems(PROJECT, (ProjectItem)data);
		    updateProjectMenus(folder);
		}
	    }
	    else
	    {
	        // Any target that is not a folder is treated as an OutlinerItem; only FileData data
	        // updates the menus.
	        OutlinerItem item = (OutlinerItem)obj;
		Object data = item.getObject();
		selectedItem = item;
		if (data instanceof FileData)
		{
		    updateMenuItems(FILE);
		}
	    }
	    return true;
	}

	switch(evt.id)
	{
	    case Event.WINDOW_DESTROY:
		// The frame is hidden rather than disposed, so show can reopen it with the tree intact.
		hide();
		return true;
		
	    default:
		return super.handleEvent(evt);
	}
    }

    /**
     * Returns the old current portfolio to black and deselects it, then marks the new one blue.
     * Passing the node that is already current does nothing. Passing null removes the old
     * highlight but leaves currentPL unchanged.
     */
    void setCurrentPortfolio(OutlinerFolder node)
    {
	if (currentPL != null)
	{
	    if (currentPL == node) return ;

	    currentPL.setTextColor(Color.black);
	    currentPL.deselect();
	    currentPL.show();
	}

	if (node == null) return ;

	currentPL = node;
	currentPL.setTextColor(Color.blue);
	currentPL.show();
    }

    /**
     * Works like setCurrentPortfolio, except that null also clears currentPI. makePortfolioCurrent
     * and changeProjectItem rely on that when no matching project node exists.
     */
    void setCurrentProject(OutlinerFolder node)
    {
	if (currentPI != null)
	{
	    if (currentPI == node) return ;

	    currentPI.setTextColor(Color.black);
	    currentPI.deselect();
	    currentPI.show();
	}

	if (node == null)
	{
	    currentPI = null;
	    return ;
	}

	currentPI = node;
	currentPI.setTextColor(Color.blue);
	currentPI.show();
     }

    /**
     * Appends without checking for duplicates; unsetCurrentFiles undoes every mark at once.
     */
    void addCurrentFile(OutlinerNode node)
    {
	if (currentFiles == null)
	{
	    currentFiles = new Vector(1);
	}
	node.setTextColor(Color.blue);
	currentFiles.addElement(node);
	node.show();
    }

    /**
     * Reads the short-name setting before building nodes, because createPortfolioItem chooses
     * labels from it. It then appends one folder per portfolio and marks the current portfolio,
     * found by its name key.
     */
    public void init()
    {
	setShortname(I18N.getBoolean(showShortnameProp));

	Vector portfolios = ProjectContext.getPortfolios().getPortfolios();
	ProjectList pl;

	for (int i = 0; i < portfolios.size(); i++)
	{
	    pl = (ProjectList)portfolios.elementAt(i);
	    createPortfolioItem(pl);
	}
	root.expand();

	pl = ProjectContext.getCurrentPortfolio();
	if (pl == null) return;

	OutlinerFolder node = (OutlinerFolder)root.findByKey(pl.getName());
	if (node != null)
	{
	    setCurrentPortfolio(node);
	}
    }

    /**
     * On every show, the tree is re-expanded down to the current project so that it is visible and
     * selected.
     */
    public void show()
    {
	super.show();
	searchAndExpand(currentPL);
    }

    /**
     * Walks the current project chain from the portfolio down, building each key from the node
     * found one step earlier. Example: portfolio "P" with chain [a, b] looks up "P.a" and then
     * "P.a.b". It stops with true at the key equal to currentProjectKey. It returns false when
     * folder is null, when there is no chain, or when any level is missing from the tree.
     */
    boolean searchAndExpand(OutlinerFolder folder)
    {
	if (folder == null) return false;
		
	// Builds the children from stored data before the lookups below search them.
	expandPortfolio(folder);
        folder.expand();
	String currentPIkey = currentProjectKey();
	Vector projs = ProjectContext.getCurrentProjectList();
	if (projs == null) return false;

        int num = projs.size();

	ProjectItem pi;
	OutlinerFolder node = folder;
	String key;
	for (int i = 0; i < num; i++)
	{
	    pi = (ProjectItem)projs.elementAt(i);
	    key = projectKey(node, pi);
	    node = (OutlinerFolder)node.findByKey(key);
	    // A missing level ends the walk, and the method returns false.
	    if (node == null) break;

	    expandProject(node);
	    node.expand();
	    
	    if (key.equals(currentPIkey))
	    {
		selector.select(node);
		selectedItem = node;
		updateMenuItems(PROJECT, pi);
		updateProjectMenus(selectedItem);
		selectedItem.show();
		return true; // Found
	    }
        }         
	return false; // Not found
    }

    /**
     * Rebuilds a portfolio's project nodes from its stored list; if read fails, the old children
     * stay. Old nodes are discarded, so a new node with selectedItem's key replaces it and is
     * selected again. For the current portfolio, a one-entry project chain names a direct child,
     * which is marked current; if it is not found, setCurrentProject(null) clears the mark.
     */
    public void expandPortfolio(OutlinerFolder node)
    {
	ProjectList pl = (ProjectList)node.getObject();

	if (pl.read() == false) return ;
	Vector projects = pl.getProjects();
	int size = projects.size();
	// Clearing first keeps a refresh from duplicating children.
	node.removeAllNodes();

	ProjectItem pi;
	OutlinerFolder piNode;

	for (int i = 0; i < size; i++)
	{
	    pi = (ProjectItem) projects.elementAt(i);
	    piNode = createProjectItem(pi, node);
	    node.append(piNode);
	    // In case of refresh
	    if (selectedItem != null && 
		piNode.getKey().equals(selectedItem.getKey()))
	    {
		selectedItem = piNode;
		selector.select(selectedItem);
	    }
	}
	if (node == currentPL)
	{	
	    Vector projs = ProjectContext.getCurrentProjectList();
            if (projs != null && projs.size() == 1)
            {
	         ProjectItem cpi = (ProjectItem)projs.elementAt(0);
	         String key = projectKey(node, cpi);
	         node = (OutlinerFolder)node.findByKey(key);
		 setCurrentProject(node);
	    }
	}
    }

    /**
     * Rebuilds a project's children: subprojects from "sun.jws.includes" first, then files from
     * getFilesInProjectSorted. In a beans project, files listed in "sun.jws.beanfiles" get the
     * bean icon. It then restores the blue marks for the file open in the editor and for the
     * current project, because the rebuilt nodes are new objects.
     */
    public void expandProject(OutlinerFolder piNode)
    {
	ProjectItem pi = (ProjectItem)piNode.getObject();
	if (pi.read() == false) return;

	Vector files = pi.getFilesInProjectSorted();
	Vector incs = pi.getPathlist("sun.jws.includes");
	Vector beans = null;
	int fnum = 0, inum = 0, total = 0;
	boolean beansProj = false;

	if (pi.isType("beans")) beansProj = true;
	
	if (files != null) fnum = files.size();
	if (incs != null) inum = incs.size();
	if (beansProj) beans = pi.getPathlist("sun.jws.beanfiles");

	piNode.removeAllNodes();

	total = fnum + inum;
	// With no subprojects and no files, the node is left empty and the restore steps are skipped.
	if (total == 0)
	{
	    piNode.show();
	    return ;
	}

	String filename;
	ProjectItem pi2;
	OutlinerFolder folder;

	if (incs != null)
	{
	  for (int i = 0; i < inum; i++)
	  {
	    filename = (String) incs.elementAt(i);
	    // Each include path becomes a ProjectItem tied to pi as its parent; its key is this node's
	    // key plus "." plus its filename.
	    pi2 = ProjectContext.getPortfolios().newProject(filename, pi);
	    folder = createProjectItem(pi2, piNode);
	    piNode.append(folder);

	    // In case of refresh
	    if (selectedItem != null &&
		folder.getKey().equals(selectedItem.getKey()))
	    {
		selectedItem = folder;
		selector.select(selectedItem);
	    }
	  }
	}
	OutlinerItem item;
	boolean beansfile = false;
	if (files != null)
	{
          for (int i = 0; i < fnum; i++)
          {
	    filename = (String) files.elementAt(i);
	    // The bean list is only consulted in beans projects, and beansfile is reset on each pass
	    // so that one bean does not mark later files.
	    if (beansProj && beans != null && beans.contains(filename))
	    {	 
	 	beansfile = true;
	    }
	    else
	    {
	 	beansfile = false;
	    }
	    // The file node's key is the filename string exactly as stored in the path list.
	    item = createFileItem(filename, pi.getDir(), beansfile);
	    piNode.append(item);

	    // In case of refresh
	    if (selectedItem != null &&
		item.getKey().equals(selectedItem.getKey()))
	    {
		selectedItem = item;
		selector.select(selectedItem);
	    }
          }
	}
	// Restore current files
	String fileInEditor = SourceText.getCurrentFile();
	// Matches only when the editor's filename equals a stored key string.
	OutlinerNode node = piNode.findByKey(fileInEditor);
	if (node != null)
	{
	     addCurrentFile(node);
	}
	// Restore current project
	String key = currentProjectKey();
	// Matches only when the current chain ends at a direct child of this project.
	folder = (OutlinerFolder)piNode.findByKey(key);
	if (folder != null)
	{
	    setCurrentProject(folder);
	}

	piNode.show();
    }

    /**
     * An unreadable project disables edit, build, run, profile and copy. Package and beans
     * projects cannot run, profile or copy, and standalone projects cannot copy. Example: a
     * readable "beans" project keeps edit and build enabled and disables the other three.
     */
    void updateProjectMenus(OutlinerNode node)
    {
	ProjectItem pi = (ProjectItem)node.getObject();
	// Read first so that cantRead and isType reflect the stored project.
	pi.read();
	if (pi.cantRead())
	{
	    editMenu.disable();
	    buildMenu.disable();
	    runMenu.disable();
	    profileMenu.disable();
	    copyMenu.disable();
	}
	else
	{
	    editMenu.enable();
	    buildMenu.enable();
	    runMenu.enable();
	    profileMenu.enable();
	    copyMenu.enable();
	}

	if (pi.isType("package") ||
	    pi.isType("beans"))
	{
	    runMenu.disable();
	    profileMenu.disable();
	    copyMenu.disable();
	    
	}
	// Disable COPY menu
	else if (pi.isType("standalone"))
	{
	    copyMenu.disable();
	}
    }

    /**
     * Dispatches on the label string in arg. The checkbox toggles short names, stores the setting
     * and relabels the whole tree. Menu items mostly make the target current through setPortfolio,
     * setProject or setFile, then forward the label to the registry receiver for its prefix.
     * Always returns true, so menu actions never reach the superclass.
     */
    public boolean action(Event e, Object arg)
    {
	if (e.target instanceof CheckboxMenuItem)
	{
	boolean state = ((CheckboxMenuItem)e.target).getState();
	String stateString = String.valueOf(state);
	// The label is expected to begin with the short-name property key.
	String label = (String)arg;

        if (label.startsWith(showShortnameProp))
	{
	    I18N.putProperty(showShortnameProp, stateString);
	    setShortname(state);
	    redoNames(root);
	    // Tells the outliner that the labels changed, after redoNames has rewritten them.
	    outliner.dataChanged();
	}
	}
	else if (e.target instanceof MenuItem)
	{
	    String label;
	    label = (String)arg;
	    if (label.startsWith("jws.makeCurrent"))
	    {
		makeItemCurrent(selectedItem);
		return true;
	    }
	    if (label.startsWith("jws.portfolio."))
	    {
		if (label.startsWith("jws.portfolio.delete"))
		{
		    deletePortfolio();
		}
		else
		{
		    // Any other portfolio command goes to the receiver registered under "jws.portfolio.".
		    Session.getRegistry().getReceiver("jws.portfolio.").action(label, e);
		}
		return true;
	    }
	    if (label.startsWith("jws.project."))
	    {
	    if (label.equals("jws.project.create") ||
		label.equals("jws.project.import") ||
		label.equals("jws.project.paste"))
	    {
		// These commands work on the current portfolio, so the selected portfolio, or else the
		// current one, is made current first.
		setPortfolio();
		Session.getRegistry().getReceiver("jws.project.").action(label, e);
	    }
	    else if (label.equals("jws.project.createsubproject"))
	    {
		if (setProject() == false) return true;
		ProjectItem pi = (ProjectItem)selectedItem.getObject();
		pi.read();
		// The parent project's name is appended, e.g. "jws.project.createsubproject.Foo" for a
		// project named Foo.
		Session.getRegistry().getReceiver("jws.project.").action(label + "." + 
			pi.getName(), e);
	    }
	    else if (label.equals("jws.project.importsubproject"))
	    {
		if (setProject() == false) return true;
		ProjectItem pi = (ProjectItem)selectedItem.getObject();
		pi.read();
		Session.getRegistry().getReceiver("jws.project.").action(label + "." + 
			pi.getName(), e);
	    }
	    else if (label.equals("jws.project.delete"))
	    {
		deleteProject();
	    }
	    else if (label.equals("jws.project.subdelete"))
	    {
		deleteSubproject();
	    }
	    else if (label.equals("jws.project.run") || 
		     label.equals("jws.project.profile") ||
		     label.equals("jws.project.edit") ||
		     label.equals("jws.project.copy"))
	    {
		// These commands act on the current project; when no project can be chosen, setProject
		// shows an error and the command stops.
		if (setProject() == false) return true;
		Session.getRegistry().getReceiver("jws.project.").action(label, e);
	    }
	    }
	    else if (label.startsWith("jws.build."))
	    {
		// Labels under "jws.build.file" build a single file; every other build label builds the
		// current project.
		if (label.startsWith("jws.build.file"))
		{
		    if (setFile() == false) return true;
		    // Building a single file first makes that file's project current when it belongs to a
		    // different project. With no selection the file in the editor is built.
		    if  (selectedItem != null && selectedItem.getParent() != currentPI)
		    {
			makeItemCurrent((OutlinerFolder)selectedItem.getParent());
		    }
		}
		else
		{
		    // Project builds need a current project, chosen from the selection or the existing
		    // current one.
		    if (setProject() == false) return true;
		}
		Session.getRegistry().getReceiver("jws.build.").action(label, e);
	    }
	    else if (label.startsWith("jws.sbrowser."))
	    {
	        // A selected node of any kind is made current before the browser command runs; with
	        // nothing selected, the existing current state is used.
	        if (selectedItem != null)
	        {
		    makeItemCurrent(selectedItem);
	        }
		Session.getRegistry().getReceiver("jws.sbrowser.").action(label, e);
	    }
	    else if (label.startsWith("jws.file."))
	    {
		// Removing needs no change of current project; the other file commands act on the project
		// setProject leaves in selectedItem.
		if (label.equals("jws.file.remove"))
		{
		    removeFile();
		    return true;
		}

		if (setProject() == false) return true;
		if (label.equals("jws.file.add"))
		{
		    addFile(false);
		}
		else if (label.equals("jws.file.addbean"))
		{
		    addFile(false, true);
		}
		else if (label.equals("jws.file.new"))
		{
		    addFile(true);
		}	    
		else if (label.equals("jws.file.newbean"))
		{
		    addFile(true, true);
		}	    
	    }
	    else if (label.startsWith("help "))
	    {
		// "help " is five characters long, so the rest of the label is passed to Session.showHelp
		// as the help URL.
		String helpURL = label.substring(5);
		Session.showHelp(helpURL);
		return true;
	    }	    
	    else if (label.equals("jws.close"))
	    {
		hide();
	    }
	}
	return true;
    }

    /**
     * Uses the selected node when it is a portfolio, and otherwise falls back to currentPL. If
     * both are null it does nothing.
     */
    void setPortfolio()
    {
	if (selectedItem == null && currentPL == null) return;
	if (selectedItem != null)
	{
	    Object data = selectedItem.getObject();
	    if (data instanceof ProjectList)
	    {
		makeItemCurrent(selectedItem);
	    }
	    else
	    {
		makeItemCurrent(currentPL);
	    }
	}
	else
	{
	    makeItemCurrent(currentPL);
	}

	// Relies on makeItemCurrent having set selectedItem to a portfolio node.
	ProjectList pl = (ProjectList)selectedItem.getObject();
	// Reloads the list so the forwarded command sees stored data.
	pl.read();
    }

    /**
     * Makes the selected project current, or the current project when something else or nothing is
     * selected; shows an error and returns false when there is none. makeItemCurrent sets
     * selectedItem even for the already current project, so callers can read the target from
     * selectedItem afterwards.
     */
    boolean setProject()
    {
	if (selectedItem != null)
	{
	    Object data = selectedItem.getObject();
	    if (data instanceof ProjectItem)
	    {
		makeItemCurrent(selectedItem);
	    }
	    else
	    {
		if (currentPI == null)
		{
		    ErrorDialog.show(this, I18N.getMsg("sun.jws.project.ProjectManager.Please__select__a__proj.18"));
		    return false;
		}
		makeItemCurrent(currentPI);
	    }
	}
	else
	{
	    if (currentPI == null)
	    {
	        ErrorDialog.show(this, I18N.getMsg("sun.jws.project.ProjectManager.Please__select__a__proj.19"));
		return false;
	    }
	    makeItemCurrent(currentPI);
	}
	return true;
    }

    /**
     * With nothing selected it returns true and leaves the file choice to the receiver. A non-file
     * selection shows an error. A selected file is loaded into the editor through makeItemCurrent.
     */
    boolean setFile()
    {
	if (selectedItem != null)
	{
	    Object data = selectedItem.getObject();
	    if (!(data instanceof FileData))
	    {
		ErrorDialog.show(this, I18N.getMsg("sun.jws.project.ProjectManager.Please__select__a__file.20"));
		return false;
	    }
	    makeItemCurrent(selectedItem);
	}
	return true;
    }

    /**
     * Requires selectedItem to hold a ProjectItem. The dialog is built from the first project
     * edited, then shown with whichever project is selected now.
     */
    void editProject()
    {
	ProjectItem pi = (ProjectItem)selectedItem.getObject();
	if (editProjectDialog == null)
	{
	    editProjectDialog = new EditProjectDialog(this, controller, pi);
	}

	editProjectDialog.show(pi);
    }

    /**
     * selectedItem is set before the checks, so it changes even when the node is already current.
     * A portfolio or project that is already current is a no-op, while a file is reloaded into the
     * editor every time. String data does nothing.
     */
    void makeItemCurrent(OutlinerNode node)
    {
	Object data = node.getObject();
	
	this.selectedItem = node;
	if (data instanceof ProjectList)
	{
	    if (node == currentPL) return;
	    makePortfolioCurrent((OutlinerFolder)node);
	}
	else if (data instanceof ProjectItem)
	{
	    if (node == currentPI) return;
	    makeProjectCurrent((OutlinerFolder)node);
	}
	else if (data instanceof FileData)
	{
	    selectFile(selectedItem);
	}
	else if (data instanceof String)
	{
	
	}
    }

    public void selectFile(OutlinerNode node)
    {
	FileData filedata = (FileData) node.getObject();
	SourceText.loadFile(this.controller, filedata.getFullname());
    }

    /**
     * Returns every marked file node to black and drops the list; repainting is left to the
     * caller.
     */
    void unsetCurrentFiles()
    {
	if (currentFiles == null)
	{
	    return ;
	}

	OutlinerNode item;
	for (int i = 0; i < currentFiles.size(); i++)
	{
	    item = (OutlinerNode)currentFiles.elementAt(i);
	    item.setTextColor(Color.black);
	}
	currentFiles = null;
    }

    boolean isCurrentFile(OutlinerNode item)
    {
	if (currentFiles == null)
	{
	    return false;
	}

	OutlinerNode item2;
        for (int i = 0; i < currentFiles.size(); i++)
        {
	    item2 = (OutlinerNode)currentFiles.elementAt(i);
	    if (item == item2) {
		return true;
	    }
	} 
	return false;       
    }

    /**
     * Equals the portfolio name, which is what root.findByKey lookups elsewhere pass.
     */
    String portfolioKey(ProjectList pl)
    {
	return pl.getName();
    }

    /**
     * Child keys extend the parent's key: portfolio "Work" with project file "a" gives "Work.a",
     * and subproject "b" under it gives "Work.a.b".
     */
    String projectKey(OutlinerNode pNode, ProjectItem pi)
    {
	return pNode.getKey() + "." + pi.getFilename();
    }

    /**
     * Builds the same key scheme from ProjectContext: the portfolio name followed by each chain
     * entry's filename, in the outermost-first order that generateDefaultProject produces. Returns
     * null with no current portfolio, and just the name when there is no chain.
     */
    String currentProjectKey()
    {
      ProjectList pl = ProjectContext.getCurrentPortfolio();
      if (pl == null) {
		return null;
       }

       Vector projs = ProjectContext.getCurrentProjectList();        
       String key = pl.getName();
       ProjectItem pi;

       if (projs != null)
       {
           int num = projs.size();

           for (int i = 0; i < num; i++)
           {
	      pi = (ProjectItem)projs.elementAt(i);
	      key += "." + pi.getFilename();
           }
	   return key;
       }
       return key;
    }

    /**
     * The label is the short or full name; the key is the raw file string, which expandProject and
     * findByKey lookups rely on. Bean files get the bean icon.
     */
    public OutlinerItem createFileItem(String file, String dir, boolean bean)
    {
	FileData data = new FileData(file, dir);
	String label;
	OutlinerItem item;

	if (getShortname())
	{
	    label = data.getShortname();
	}
	else
	{
	    label = data.getFullname();
	}

	if (bean)
	{
	    item = new OutlinerItem(outliner, label, BeanSource, data, file);
	}
	else
	{
	    item = new OutlinerItem(outliner, label, data, file);
	}
	return item;
    }

    /**
     * The key comes from the parent node's key, so the same project under two parents gets two
     * different keys. The caller appends the node.
     */
    public OutlinerFolder createProjectItem(ProjectItem pi, OutlinerFolder plItem)
    {
	String key = projectKey(plItem, pi);
	String label;
	OutlinerFolder piItem;
	if (getShortname())
	{
	    label = pi.getName();
	}
	else
	{
	    label = pi.getFullProjectname();
	}
	piItem = new OutlinerFolder(outliner, label, ExpandProject,
	    CompressProject, pi, key);
	return piItem;
    }

    /**
     * Sets the new label, and a key built from currentPL as parent, then rebuilds the parent from
     * its stored data. That rebuild replaces piItem with fresh nodes and re-selects by key.
     */
    public void renameProjectItem(ProjectItem newPI, OutlinerFolder piItem)
    {
	String label;
	if (getShortname())
	{
	    label = newPI.getName();
	}
	else
	{
	    label = newPI.getFullProjectname();
	}
	piItem.setString(label);
	String key = projectKey(currentPL, newPI);
	piItem.setKey(key);

	OutlinerFolder parent = (OutlinerFolder)piItem.getParent();
	Object data = parent.getObject();

	if (data instanceof ProjectList)
	{
	    expandPortfolio(parent);
	}
	else
	{
	    expandProject(parent);
	}
    }

   /**
    * The full label is the local directory, a separator, the name and ".psf". Unlike
    * createProjectItem, this appends the node to root itself.
    */
   public OutlinerFolder createPortfolioItem(ProjectList pl)
    {
        String label;
	if (getShortname())
	{
	    label = pl.getName();
	}
	else
	{
	    label = LocalName.get(pl.getDir()) + File.separatorChar +
		pl.getName() + ".psf";
	}

	OutlinerFolder plItem = new OutlinerFolder(outliner, label,
		ExpandPortfolio, CompressPortfolio, pl, 
		portfolioKey(pl));
	root.append(plItem);
	return plItem;
    }

    /**
     * Removes the folder found by name and clears the selection.
     */
    public void removePortfolioItem(ProjectList pl)
    {
 	OutlinerNode plItem = root.findByKey(pl.getName()) ;
 
	if (plItem != null) 
	{
	    root.remove(plItem);
	    selectedItem = null;
	    root.show();
	} 
    }

    /**
     * The busy cursor covers PortfolioUtil.choose. If choose returns false, the tree is left
     * unchanged. Otherwise the folder is marked and the current chain's key is looked up inside
     * it. A missing project node clears the current-project mark.
     */
    void makePortfolioCurrent(OutlinerFolder node)
    {
	Ideframe.setBusy();
        ProjectList pl = (ProjectList)node.getObject();

	if (PortfolioUtil.choose(pl.getName(), Ideframe, true) == false)
	{
	    Ideframe.setNotBusy();
	    return ;
	}
	setCurrentPortfolio(node);
        String key = currentProjectKey();	
	OutlinerFolder piNode = (OutlinerFolder)node.findByKey(key);
	setCurrentProject(piNode);
	Ideframe.setNotBusy();
    }

    /**
     * Any registered receiver can veto with CURRENT_PROJECT_CHECK, and the first false aborts. A
     * project outside the current portfolio sets that portfolio's default chain and switches
     * portfolio through choose. Otherwise ProjectContext gets the new chain. Only after success is
     * the node marked and CURRENT_PROJECT broadcast.
     */
    public void makeProjectCurrent(OutlinerFolder item)
    {
	boolean doLoad = true;

	OutlinerFolder plNode = locateParentPortfolio(item);
	// A node with no portfolio ancestor is ignored.
	if (plNode == null) return;

        ProjectList pl = (ProjectList)plNode.getObject();
        ProjectItem pi = (ProjectItem)item.getObject();
        Vector receivers = Session.getProjectRegistry().getRegistered();

        for (int i = 0; i < receivers.size(); i++)
        {
    	    ProjectNotice notice = (ProjectNotice)receivers.elementAt(i);
    	    doLoad = notice.projectNoticeEvent(ProjectNotice.CURRENT_PROJECT_CHECK, pi, pl);
    	    if (doLoad == false) return;
        }

	if (isParentCurrent(item) == false)
	{
	    Vector defProjs = generateDefaultProject(plNode, item);
	    pl.setDefault(defProjs);

	    if (PortfolioUtil.choose(pl.getName(), Ideframe, true) == false) return ;
	    setCurrentPortfolio(plNode);
	}
	else
	{
	    Vector defProjs = generateDefaultProject(currentPL, item);
	    if (ProjectContext.setCurrentProject(defProjs) == false) return ;
	}
	setCurrentProject(item);
	EditTabPanel.sendProjectNotice(ProjectNotice.CURRENT_PROJECT, pi, pl);
    }

    /**
     * Checks every ancestor, so a subproject several levels down still counts as inside the
     * current portfolio.
     */
    boolean isParentCurrent(OutlinerFolder node)
    {
	OutlinerFolder parent = (OutlinerFolder)node.getParent();
	while (parent != null)
	{
	    if (parent == currentPL)
	    {
		return true;
	    }
	    parent = (OutlinerFolder)parent.getParent();
	}
	return false;
    }

    /**
     * Returns the nearest ancestor whose data is a ProjectList, or null when there is none.
     */
    OutlinerFolder locateParentPortfolio(OutlinerNode node)
    {
	OutlinerFolder parent = (OutlinerFolder)node.getParent();
	while (parent != null)
	{
	     Object data = parent.getObject();
	     if (data instanceof ProjectList)
	     {
		return parent;
	     }
	     parent = (OutlinerFolder)parent.getParent();
	}
	return null;
    }

    /**
     * Collects the project and each ancestor project up to plNode, then reverses the list to get
     * outermost first. Example: portfolio P containing A containing B, with piNode B, collects [B,
     * A] and returns [A, B]. plNode must be an ancestor of piNode, with only project folders
     * between them.
     */
    Vector generateDefaultProject(OutlinerNode plNode, OutlinerNode piNode)
    {
	Vector defProjList = new Vector(3);

	ProjectItem pi = (ProjectItem)piNode.getObject();
	defProjList.addElement(pi);

	OutlinerFolder parent = (OutlinerFolder)piNode.getParent();

	while (parent != plNode)
	{
	   pi = (ProjectItem)parent.getObject();
	   defProjList.addElement(pi);
	   parent = (OutlinerFolder)parent.getParent();
	}
	
	int num = defProjList.size();
	Vector defs = new Vector(num);
	for (int i = 0; i < num; i++)
	{
	    defs.addElement(defProjList.elementAt(num-i-1));
	}

	return defs;
    }

    /**
     * Only moves the blue mark; ProjectContext is not changed here.
     */
    public void changePortfolioItem(ProjectList pl)
    {
 	OutlinerFolder plItem = (OutlinerFolder)root.findByKey(pl.getName()) ;
 
	if (plItem != null) 
	{
	    setCurrentPortfolio(plItem);
	} 
    }

    // Changing current project
    public void changeProjectItem(ProjectItem pi)
    {
	ProjectContext.getPortfolios().getPortfolios();
	ProjectList curPL = ProjectContext.getCurrentPortfolio();

	if (curPL == null) return ;
	// The portfolio folder is found by its name key.
	OutlinerFolder plItem = (OutlinerFolder)root.findByKey(curPL.getName()); 
	if (plItem == null) return ;

	String key = projectKey(plItem, pi);
	// The key is the portfolio key plus one filename, so only a top-level project node can match.
	OutlinerFolder piItem = (OutlinerFolder) plItem.findByKey(key);
	// Called before the null check so that a missing node still clears the old current-project
	// mark.
	setCurrentProject(piItem);
	if (piItem == null) return ;

 	selector.select(piItem);
 	selectedItem = piItem;
 	updateMenuItems(PROJECT, pi);

 	updateProjectMenus(piItem);
    }

    /**
     * Requires currentPL; the new node is appended as a top-level project and made current,
     * subject to the receivers' veto.
     */
    public void addProjectItem(ProjectItem pi)
    {
	OutlinerFolder piItem = createProjectItem(pi, currentPL);
	currentPL.append(piItem);

	makeProjectCurrent(piItem);
 	currentPL.expand();
	updateMenuItems(PROJECT, pi);
    }

    /**
     * Requires currentPI. The new node goes under the current project, is made current and is
     * selected, and the menus follow it.
     */
    public void addSubProjectItem(ProjectItem pi)
    {
	 currentPI.expand();
	 OutlinerFolder piItem = createProjectItem(pi, currentPI);
	 currentPI.append(piItem);

	 makeProjectCurrent(piItem);

 	 selector.select(piItem);
 	 selectedItem = piItem;
 	 updateMenuItems(PROJECT, pi);

	 updateProjectMenus(piItem);
    }

    /**
     * Sets the portfolio as current in both the tree and ProjectContext, then tries to reveal its
     * current project. When none is found, the portfolio node itself is selected and the project
     * mark is cleared. The IDE frame is then given whatever ProjectContext now reports as the
     * current project.
     */
    public void addPortfolioItem(ProjectList pl)
    {
	 OutlinerFolder plItem = createPortfolioItem(pl);
 	 setCurrentPortfolio(plItem);
	 ProjectContext.setCurrentPortfolio(pl);

	 if (searchAndExpand(plItem) == false)
	 {
	     if (selectedItem != null) selectedItem.deselect();
	     selector.select(plItem);
	     selectedItem = plItem;
	     setCurrentProject(null);
	     updateMenuItems(PORTFOLIO);
	 }
	 Ideframe.setProject(ProjectContext.getCurrentProject());
    }

   /**
    * Uses the given portfolio's folder, or the current one when pl is null. Only a top-level
    * project key is built, and a node that is not found is skipped.
    */
   public void reloadProjectItem(ProjectItem pi, ProjectList pl)
    {
	 String key = null;
	 OutlinerFolder plNode = null;

	 if (pl != null)
	 {
	     plNode = (OutlinerFolder)root.findByKey(portfolioKey(pl));
	     key = projectKey(plNode, pi);
	 }
	 else
	 {
	     plNode = currentPL;
	     key = projectKey(currentPL, pi);
	 }
	 OutlinerFolder piItem = (OutlinerFolder)plNode.findByKey(key);

	 if (piItem != null)
	 {
	     expandProject(piItem);
	 }
    }

    /**
     * Marks every file node in the subtree whose full name equals filename, so a file listed in
     * several projects is marked in each. It does not clear earlier marks.
     */
    public void changeFileItem(OutlinerFolder folder, String filename)
    {
	OutlinerItem item;

	for (Enumeration enumeration = folder.elements();
		enumeration.hasMoreElements();)
	{
	    Object obj = enumeration.nextElement();
	    if (obj instanceof OutlinerFolder)
	    {
		changeFileItem((OutlinerFolder)obj, filename);
	    }
	    else
	    {
		item = (OutlinerItem) obj;
		Object data = item.getObject();
		if (data instanceof FileData)
		{
		    FileData filedata = (FileData) data;
		    if (filedata.getFullname().equals(filename))
		    {
			addCurrentFile(item);
		    }
		}
	    }
	}
    }

    public void changeFileItem(String filename)
    {
	// Clears the old marks first, so that only the new file stays blue.
	unsetCurrentFiles();
	changeFileItem(root, filename);
    }

    void addFile(boolean newfile)
    {
	addFile(newfile, false);
    }

    /**
     * Requires selectedItem to be a project node, which setProject arranges. Receivers can veto
     * with ADD_FILE_CHECK. A dialog returns the new filename, or null to cancel. The sorted list
     * is written back to the project, the file is loaded, the tree is refreshed, receivers get
     * EDIT_PROJECT, and ADD_FILE is broadcast.
     */
    void addFile(boolean newfile, boolean beansfile)
    {
	boolean doAdd = true;
	Vector pr = Session.getProjectRegistry().getRegistered();

	// Check here in case users' buffers
	for (int i = 0; i < pr.size(); i++)
	{
	    ProjectNotice pn = (ProjectNotice)pr.elementAt(i);
	    doAdd = pn.projectNoticeEvent(ProjectNotice.ADD_FILE_CHECK, null, null);
	    if (doAdd == false) return ;
	}

	ProjectItem pi = (ProjectItem)selectedItem.getObject();
	pi.read();
	OutlinerFolder plNode = locateParentPortfolio(selectedItem);
        ProjectList pl = (ProjectList)plNode.getObject();

	String newfilename = null;
	Vector files = pi.getPathlist("sun.jws.files");

	if (files == null)
	{
	    files = new Vector(1);
	}

	if (newfile && beansfile)
	{
	    NewBeanDialog newBeanDialog = new NewBeanDialog(Ideframe, controller, files, pi);
	    newBeanDialog.show();
	    newfilename = newBeanDialog.getFilename();
	}
	else
	{
	    newfilename = ProjectUtil.addFile(Ideframe, pi.getDir(),
		files, files.size(), newfile);
	}

	// A cancelled dialog leaves the project unchanged.
	if (newfilename == null) return;
	files.addElement(newfilename);

	// When importing a bean, add XXXBeanInfo.java and XXXCustomizer.java if they exist
	if (!newfile && beansfile)
	{
	    // Requires the name to contain ".java": "Foo.java" gives "FooBeanInfo.java" and
	    // "FooCustomizer.java". Each is added only if it is not yet listed and File.exists finds
	    // it under that name.
	    String basename = newfilename.substring(0, newfilename.indexOf(".java"));
	    String infoName = basename + "BeanInfo.java";
	    String customizerName = basename + "Customizer.java";
	    boolean infoFound = false, customizerFound = false;

	    for (int i = 0; i < files.size(); i++)
	    {
	    	if (files.elementAt(i).equals(infoName))
	    	{
		    infoFound = true;
	    	}
	    	if (files.elementAt(i).equals(customizerName))
	    	{
		    customizerFound = true;
	    	}
	    }
	    if (!infoFound)
	    {
		File f = new File(infoName);
		if (f.exists())
		{
	    	    files.addElement(infoName);
		}
	    }
	    if (!customizerFound)
	    {
		File f = new File(customizerName);
		if (f.exists())
		{
	    	    files.addElement(customizerName);
		}
	    }
	}
	QuickSort.sortStrings(files);
	pi.setPathlist("sun.jws.files", files);

	//Add to beanfiles too
        if (beansfile)
  	{
	    files = pi.getPathlist("sun.jws.beanfiles");
	    if (files == null)
	    {
	        files = new Vector(1);
	    }
	    // Only the main bean file joins the bean list; its BeanInfo and Customizer go only into
	    // the general file list.
	    files.addElement(newfilename);
 	    QuickSort.sortStrings(files);
	    pi.setPathlist("sun.jws.beanfiles", files);
  	}

	// A failed write stops before the file is loaded or anyone is notified, although pi's
	// in-memory lists already hold the new entries.
	if (!pi.write()) return ;
	// Load the added file
	SourceText.loadFile(this.controller, newfilename);
	updateFilesInProject(pi);
        Vector receivers = Session.getProjectRegistry().getRegistered();

        for (int i = 0; i < receivers.size(); i++)
        {
    	    ProjectNotice notice = (ProjectNotice)receivers.elementAt(i);
    	    notice.projectNoticeEvent(ProjectNotice.EDIT_PROJECT, pi, pl);
        }
	EditTabPanel.sendProjectNotice(ProjectNotice.ADD_FILE, pi, pl);
    }

    // Reload the files in ProjectItem
    void updateFilesInProject(ProjectItem pi)
    {
	updateFilesInProject(root, pi);
    }

    /**
     * Rebuilds every expanded node holding this same ProjectItem object. Nodes are compared by
     * identity, and collapsed ones are left to be built when expanded.
     */
    void updateFilesInProject(OutlinerFolder folder, ProjectItem pi)
    {
	for (Enumeration enumeration = folder.elements();
	    enumeration.hasMoreElements();)
	{
      	    Object obj = enumeration.nextElement();
      	    if (obj instanceof OutlinerFolder)
      	    {
		OutlinerFolder item = (OutlinerFolder)obj;
		Object data = item.getObject();
		if (data instanceof ProjectItem)
		{
		    ProjectItem pi2 = (ProjectItem)data;
		    // Only re-expand this project where it is already expanded
		    if (pi == pi2 && item.isExpanded())
		    {
			expandProject(item);
		    }
		
		}
		updateFilesInProject((OutlinerFolder)obj, pi);
            }
    	}
    }

    /**
     * The current portfolio cannot be removed. A failed delete prints a message and leaves the
     * tree as it was.
     */
    void deletePortfolio()
    {
	if (selectedItem == currentPL)
	{
	    ErrorDialog.show(this, I18N.getMsg("sun.jws.project.ProjectManager.You__cannot__remove__a__.16"));
	    return ;
	}

	Ideframe.setBusy();
        ProjectList pl = (ProjectList)selectedItem.getObject();
	try 
	{
	    ProjectContext.getPortfolios().deletePortfolio(pl.getName());
	} 
	catch (IOException e) 
	{
	    System.out.println(I18N.getMessage("jws.portfolio.nodelete"));
	    Ideframe.setNotBusy();
	    return ;
	}
	removePortfolioItem(pl);
	Ideframe.setNotBusy();
	removeMenu.disable();
    }

    /**
     * Relabels the current project node, then sets a one-entry chain containing newPI as the
     * current project.
     */
    void renameProject(ProjectItem newPI)
    {
	renameProjectItem(newPI, currentPI);
	Vector defProjs = new Vector(1);
	defProjs.addElement(newPI);
	ProjectContext.setCurrentProject(defProjs);
    }

    /**
     * The current project cannot be removed. The parent is taken to be a portfolio, since nested
     * projects get the subdelete label instead. EditTabPanel's REMOVE_PROJECT_CHECK can veto. The
     * list is read before the project is removed from it.
     */
    void deleteProject()
    {
	if (selectedItem == currentPI)
	{
	    ErrorDialog.show(this, I18N.getMsg("sun.jws.project.ProjectManager.You__cannot__remove__a__.17"));
	    return ;
	}

	ProjectItem pi = (ProjectItem)selectedItem.getObject();
	OutlinerFolder plNode = (OutlinerFolder)selectedItem.getParent();
	ProjectList pl = (ProjectList)plNode.getObject();
	if (!EditTabPanel.sendProjectNotice(ProjectNotice.REMOVE_PROJECT_CHECK, pi, pl)) return ;

	pl.read();
	pl.removeProject(pi);
	plNode.remove(selectedItem);
	selectedItem = null;
	removeMenu.disable();
	plNode.show();
	EditTabPanel.sendProjectNotice(ProjectNotice.REMOVE_PROJECT, pi, pl);
    }

    /**
     * Receivers can veto with REMOVE_SUBPROJECT_CHECK. The subproject is removed from its parent's
     * record by filename, and the broadcast carries no portfolio.
     */
    void deleteSubproject()
    {
	if (selectedItem == currentPI)
	{
	    ErrorDialog.show(this, I18N.getMsg("sun.jws.project.ProjectManager.You__cannot__remove__a__.17"));
	    return ;
	}

	boolean doAdd = true;
	Vector pr = Session.getProjectRegistry().getRegistered();
	for (int i = 0; i < pr.size(); i++)
	{
	    ProjectNotice pn = (ProjectNotice)pr.elementAt(i);
	    doAdd = pn.projectNoticeEvent(ProjectNotice.REMOVE_SUBPROJECT_CHECK, null, null);
	    if (doAdd == false) return ;
	}

	ProjectItem subproject = (ProjectItem)selectedItem.getObject();
	String name = subproject.getFilename();

	OutlinerFolder parent = (OutlinerFolder)selectedItem.getParent();
	ProjectItem pi = (ProjectItem)parent.getObject();
	pi.read();

	// The parent project's record loses the subproject, then the tree its node.
	if (pi.removeSubproject(name) == false) return ;
	EditTabPanel.sendProjectNotice(ProjectNotice.REMOVE_SUBPROJECT, subproject, null);
	parent.remove(selectedItem);
	removeMenu.disable();
	selectedItem = null;
	parent.show();
    }

    /**
     * Receivers can veto with REMOVE_FILE_CHECK. If classes exist for the file, DelProjFrame is
     * shown. The first matching entry is removed from the file list and from the bean list. For a
     * bean, its BeanInfo and Customizer entries are removed too. After a successful write,
     * receivers are notified and the tree is refreshed.
     */
    void removeFile()
    {
	boolean doAdd = true;
	Vector pr = Session.getProjectRegistry().getRegistered();
	// Check here in case users' buffers
	for (int i = 0; i < pr.size(); i++)
	{
	    ProjectNotice pn = (ProjectNotice)pr.elementAt(i);
	    doAdd = pn.projectNoticeEvent(ProjectNotice.REMOVE_FILE_CHECK, null, null);
	    if (doAdd == false) return ;
	}

        FileData filedata = (FileData) selectedItem.getObject();
	String file = filedata.getFullname();
	OutlinerFolder piNode = (OutlinerFolder)selectedItem.getParent();
	ProjectItem pi = (ProjectItem)piNode.getObject();
	pi.read();

	OutlinerFolder plNode = locateParentPortfolio(piNode);
        ProjectList pl = (ProjectList)plNode.getObject();

	DelProjFrame df = new DelProjFrame(Ideframe, file, pi);
	if (df.areThereClasses())
	{
	     df.show();
	}

	Vector files = pi.getFilesInProjectSorted();
	boolean beanfile = false;
	if (files != null)
	{
	    for (int i = 0; i < files.size(); i++)
  	    {
	        String f = (String)files.elementAt(i);
	  	if (f.equals(file))
	  	{
		    files.removeElementAt(i);
		    break;
	  	}
	    }
	    pi.setPathlist("sun.jws.files", files);
	}

	// Delete from beanfiles too
	files = pi.getPathlist("sun.jws.beanfiles");
	if (files != null)
	{
	    for (int i = 0; i < files.size(); i++)
  	    {
	        String f = (String)files.elementAt(i);
		if (f.equals(file))
		{
		    files.removeElementAt(i);
		    // beanfile is set only when the file was listed as a bean; that triggers removal of
		    // its companion files.
		    beanfile = true;
		    break;
	        }
	    }
	    pi.setPathlist("sun.jws.beanfiles", files);
  	}

	// If deleting bean, remove hidden files, infoBean and Customizer
	if (beanfile)
	{
	    // Delete these file in project too
	    files = pi.getFilesInProjectSorted();
	    if (files != null)
	    {
	      // Example: "Foo.java" gives the basename "Foo", so "FooBeanInfo.java" and
	      // "FooCustomizer.java" are dropped.
	      String basename = file.substring(0, file.indexOf(".java"));
	      String infoName = basename + "BeanInfo.java";
	      String customizerName = basename + "Customizer.java";
	      // Walks backwards so that each removal does not shift entries still to be visited.
	      for (int i = files.size()-1; i >= 0; i--)
  	      {
	        String f = (String)files.elementAt(i);
	  	if (f.equals(infoName) || f.equals(customizerName))
	  	{
		    files.removeElementAt(i);
	  	}
	      }
	      pi.setPathlist("sun.jws.files", files);
	    }
	}

	if (!pi.write()) return ;

	Vector receivers = Session.getProjectRegistry().getRegistered();
        for (int i = 0; i < receivers.size(); i++)
        {
    	    ProjectNotice notice = (ProjectNotice)receivers.elementAt(i);
    	    notice.projectNoticeEvent(ProjectNotice.EDIT_PROJECT, pi, pl);
        }
	EditTabPanel.sendProjectNotice(ProjectNotice.REMOVE_FILE, pi, pl);

	updateFilesInProject(pi);
	// The refresh replaced the removed node, so the selection and the Remove item are cleared.
	selectedItem = null;
	removeMenu.disable();
    }

    void setShortname(boolean flag)
    {
	shortname = flag;
    }

    boolean getShortname()
    {
	return shortname;
    }

    /**
     * Relabels every node in the subtree with the same short and full label rules the create
     * methods use, recursing into every folder.
     */
    void redoNames(OutlinerFolder folder)
    {
	OutlinerFolder folder2;
	OutlinerItem item;

	for (Enumeration enumeration = folder.elements();
	     enumeration.hasMoreElements();)
	{
      	    Object obj = enumeration.nextElement();
      	    if (obj instanceof OutlinerFolder)
      	    {
		folder2 = (OutlinerFolder)obj;
		Object data = folder2.getObject();
		if (data instanceof ProjectItem)
		{
		    ProjectItem pi = (ProjectItem)data;
		    if (getShortname())
		    {
			folder2.setString(pi.getName());
		    }
		    else
		    {
		   	folder2.setString(pi.getFullProjectname());
	            }
		}
		else if (data instanceof ProjectList)
		{
		    ProjectList pl = (ProjectList)data;
		    if (getShortname())
		    {
			folder2.setString(pl.getName());
		    }
		    else
		    {
		    	folder2.setString(LocalName.get(pl.getDir()) + File.separatorChar +
			    pl.getName() + ".psf");
	            }			
		}
		redoNames((OutlinerFolder)obj);
            }
	    else
	    {
        	item = (OutlinerItem)obj;
		// Update files in ProjectItem
		Object data = item.getObject();
		if (data instanceof FileData)
		{
		  FileData filedata = (FileData) data;
		  if (getShortname())
		  {		 	
		     item.setString(filedata.getShortname());
		  }
		  else
		  {
		     item.setString(filedata.getFullname());
		  }
		}
	     }
    	}
    }

    public void setDebugging(boolean flag)
    {
	debug_session = flag;
    }
}
