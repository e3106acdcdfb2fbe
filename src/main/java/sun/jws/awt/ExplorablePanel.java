package sun.jws.awt;

import com.sun.jpro.kfc.beans.outliner.Outliner;
import com.sun.jpro.kfc.beans.outliner.OutlinerFolder;
import com.sun.jpro.kfc.beans.outliner.OutlinerItem;
import com.sun.jpro.kfc.beans.outliner.OutlinerNode;
import com.sun.jpro.kfc.beans.outliner.OutlinerSelectionEvent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.explore.CannotExpandException;
import sun.jws.explore.Explorable;
import sun.jws.explore.ExplorableEnumeration;
import sun.jws.explore.ExplorableFactory;
import sun.jws.util.Platform;

public
class ExplorablePanel extends Panel implements Observer, ComponentListener {
    public static final boolean caseSensitive = Platform.host.fileSystemCaseSensitive();
    private ExplorablePanelFilter	filter;
    private ExplorablePanelCallback	handler;
    private Outliner			outliner;

    // Running on a Windows-style file system?
    private boolean isWin32 = "\\".equals(File.separator);
    private Vector driveVec; // contains the List of mounted drives

    private OutlinerFolder		topFolder; // Browser
    private String                      topLabel;
    private OutlinerFolder		rootFolder; // Filesystem
    private String                      rootLabel;
    private OutlinerFolder		fileSystemFolder; // Filesystem
    private OutlinerFolder		internetFolder; // Internet Locations
    private String                      internetLabel;
    private OutlinerNode		selectedItem;
    private OutlinerNode		prevItem;
    private Frame 			frame;

    private Hashtable			folderTab;
    private Hashtable			imageTab;
    private MediaTracker		tracker;

    private boolean			initialized;
    private Explorable			deferredExplorable;
    private boolean                     firstDoubleClick = true;
    private boolean                     showFilesOnly;
    private String                      showJustThisFolder;
    private long                        lastModified;
    private boolean                     gotUpdate;

    // Markers for displaying good/bad nodes during filtering	
    private final String markedForHiding = "0";			
    private final String markedForShowing = "1";

    // Create this panel, with specified handler and filter
    public
    ExplorablePanel(ExplorablePanelFilter filter, ExplorablePanelCallback handler) {
	this(filter, handler, true);
    }

    public
    ExplorablePanel(ExplorablePanelFilter filter, ExplorablePanelCallback handler, boolean showFilesOnly) {
	this.handler = handler;
	this.showFilesOnly = showFilesOnly;
	addComponentListener(this);
	setFilter(filter);
	initOutliner();
	initPanels();
	setTopFolders(); // Set the initial folders
	// initOutliner has not run yet when setFilter is called above, so its refresh returns at once
	// on the null outliner. The filter is stored early only so that it exists before the tree is
	// built and filtered here.
	setSize(preferredSize()); // Let's hope for such before layout
    }

    private void
    initOutliner() {
	folderTab = new Hashtable();
	imageTab = new Hashtable();
	tracker = new MediaTracker(this);
	outliner = new Outliner();
	outliner.setBackground(Color.white);
	outliner.addOutlinerFolderObservable(this); 
	outliner.setClickIconToExpandOrCollapse(false);
    }

    private void
    initPanels() {
	// Initialize
	GridBagLayout gridbag = new GridBagLayout(); 
	setLayout(gridbag);
	setBackground(Color.lightGray);


	GridBagConstraints c = new GridBagConstraints();
	c.gridwidth = GridBagConstraints.REMAINDER;

	// Display the outliner
	c.anchor = GridBagConstraints.NORTHWEST;
	c.insets = new Insets(1,1,1,1);
	c.fill = GridBagConstraints.BOTH;
	c.weightx = 1.0;
	c.weighty = 1.0; 
	gridbag.setConstraints(outliner, c);  add(outliner);
    }

    // Set the initial folders, based on platform
    private void
    setTopFolders() {
	if (!showFilesOnly) {
	    // First set the root
	    topLabel = getMessage("jws.ExplorableDialog.top.browser");
	    if (topLabel == null) topLabel = "";
	    topFolder = new OutlinerFolder(outliner, topLabel,
		getImage("environment_folder", false),
		getImage("environment_folder", true));
	    topFolder.setObject(null);
	    topFolder.setKey(markedForShowing);
	    outliner.setTopNode(topFolder); // Add at the top of Outliner
	}

	// Mark the first pseudo-root node this machine for windows
	if(isWin32) {
	    String        driveLabel = getMessage("jws.ExplorableDialog.drives.browser");
	    if (driveLabel == null) driveLabel = "";
	    OutlinerFolder machineFolder =
		new OutlinerFolder(outliner, driveLabel,
		    getImage("drives_folder", false),
		    getImage("drives_folder", true));
	    machineFolder.setObject(null);
	    machineFolder.setKey(markedForShowing);
	    if (!showFilesOnly) {
		topFolder.append(machineFolder);
	    } else {
		outliner.setTopNode(machineFolder);
	    }
	    
	    // Add mounted drives as the sub-folders.
	    Image compressedGlyph = getImage("dir", false);
	    Image expandedGlyph = getImage("dir", true);
	    String letters = I18N.getNonLocalizedString("jws.awt.explorable.drives");
	    driveVec = new Vector();

	    // Each letter becomes a drive label such as "c:\" (letter, colon, separator). setDrive and
	    // handleDrivesExpansion depend on that three-character shape. Drive folders carry no
	    // Explorable until first selected or expanded.
	    for(int i = 0; i < letters.length(); ++i) {
		String drive = new StringBuffer().append(letters.charAt(i)).append(":").append(File.separator).toString();
		OutlinerFolder folder =
		    new OutlinerFolder(outliner, drive,
			expandedGlyph,
			compressedGlyph);
		folder.setObject(null);
		folder.setKey(markedForShowing);
		driveVec.addElement(folder);
	    }

	    // Default: point to the second drive as the root
	    fileSystemFolder = (OutlinerFolder)driveVec.elementAt(1);
	    rootFolder = fileSystemFolder;
	    if (!showFilesOnly) {
		expand(topFolder);
	    }
	    expand(machineFolder);
	}
	else {
		
	    // For all other platforms
	    Explorable explorable = getRootDirectory();
	    String itemName = explorable.getName(false);
	    Image compressedGlyph = getImage(explorable, 0, false);
	    Image expandedGlyph = null;
	    
	    if(explorable.canExpand()) {
		expandedGlyph = getImage(explorable, 0, true);
	    } else {
		expandedGlyph = compressedGlyph;
	    }

	    fileSystemFolder = new OutlinerFolder(outliner,
		itemName,
		expandedGlyph,
		compressedGlyph);
	    fileSystemFolder.setObject(explorable);
	    fileSystemFolder.setKey(markedForShowing);
	    if (!showFilesOnly) {
		topFolder.append(fileSystemFolder);
	    } else {
		outliner.setTopNode(fileSystemFolder);
	    }

	    rootFolder = fileSystemFolder;
	    if (!showFilesOnly) {
		expand(topFolder);
	    }
	}
    }

    // Set the explorable to be displayed
    // We do not explode in /net or /home automatically

    public boolean 
    setExplorable(Explorable explorable) {
      return setExplorable(explorable, false);
    }

    public boolean 
    setExplorable(Explorable explorable, boolean expandLast) {
	if (!initialized) {
	    deferSetExplorable(explorable);
	    return true;
	}

	// This dereferences the selected node's Explorable. The top, drives and internet folders keep
	// a null object, but handleSelection deselects and never stores a node whose Explorable is
	// null, so selectedItem always carries one.
	if (selectedItem != null) {
	    Explorable selectedExplorable = (Explorable)selectedItem.getObject();
	    if (selectedExplorable.getName(true).equals(explorable.getName(true))
	    && selectedItem instanceof OutlinerFolder) {
		// The same Explorable was being requested.
		// If it is OutlinerFolder, expand, and scroll.
		expand((OutlinerFolder) selectedItem);
		scrollTo(selectedItem);
		return true;
	    }
	}

	String name = explorable.getName(true); 
	if (name == null) return false;
	if (showFilesOnly) {
	    return setFileExplorable(explorable); // User is always searching in file system
	} else
	if (name.indexOf(":") >= 2
	    && !name.startsWith("file:")) {
	    return setInetExplorable(explorable);
	} else {
	    return setFileExplorable(explorable, expandLast);
	}
    }

    // Set the explorable in the "file space"

    private boolean
    setFileExplorable(Explorable e) {
	return setFileExplorable(e, false);
    }

    private boolean
    setFileExplorable(Explorable e, boolean boolExpandLast) {
	String name = e.getName(true);

	// See if it exists and is readable
	File f = new File(name);
	if (!f.exists()) {
	    if (handler != null) {
		// Signal as an error
		String message = I18N.fmtMsg("jws.ExplorableDialog.cannot.find.text", name);
		handler.error(e, message);
	    }

	    return false;
	} else

	if (!f.canRead()) {
	    if (handler != null) {
		// Signal as an error
		String message = I18N.fmtMsg("jws.ExplorableDialog.cannot.read.text", name);
		handler.error(e, message);
	    }

	    return false;
	}

	// If this machine is windows, set the appropriate drive
	if (isWin32) {
	    setDrive(e);
	} else {
	    rootFolder = fileSystemFolder;
	}

	OutlinerNode node = null;
	if (e.canExpand()) {
	    // Just expand, to get the required OutlinerFolder returned
	    OutlinerFolder folder = expand(e, boolExpandLast);
	    if (folder != null) {
		node = folder;
	    }
	} else {
	    // Find the parent directory
	    String parent = dirname(e);
	    Explorable parentExplorable = ExplorableFactory.fromString(null, parent);
	    if (parentExplorable == null) {
		return false;
	    }
    
	    // Expand the parent folder
	    String label = e.getName(false); 
	    // An empty short name means the entry is a file-system root, so the current root folder is
	    // selected directly.
	    if ("".equals(label)) {
		node = rootFolder;
	    } else {
		OutlinerFolder parentFolder = expand(parentExplorable);
    
		if (parentFolder != null) {
		    node = find(parentFolder, label);
		}

		if (node == null) { // Not listed yet
		    // Get appropriate image for the item
		    Image compressedGlyph = getImage(e, 0, false);
		    Image expandedGlyph = compressedGlyph;

		    // Make the item
		    OutlinerItem newItem =
			new OutlinerItem(outliner,
			    label,
			    expandedGlyph,
			    compressedGlyph);
		    newItem.setObject(e);
		    newItem.setKey(markedForShowing);

		    // Add it to parentFolder
		    // It's no big deal if partially expanded already, we're adding just this node
		    // Manually add in the correct place
		    boolean inserted = false;
		    // A file missing from a partly listed parent is inserted among the items in name
		    // order. It is not inserted if an item of that name is already present.
		    for (int j = 0; j < parentFolder.numChildren(); j++) {
			OutlinerNode nextNode = (OutlinerNode)parentFolder.nodeAt(j);
			if (!(nextNode instanceof OutlinerFolder)) {
			    int val = nextNode.getString().compareTo(newItem.getString());
			    if (val == 0) {
				inserted = true;
				break;
			    } else if (val > 0) {
				parentFolder.insertAt(newItem, j);
				inserted = true;
				break;
			    }
			}
		    }

		    if (!inserted) {
			parentFolder.append(newItem);
		    }

		    node = find(parentFolder, label);
		    refresh(parentFolder, true);
		}
	    }
	}

	if(node == null) {
	    return false;
	}

	// Set the actual selection
	handleSelection(node, true);

	// Scroll to that node
	scrollTo(node);

	return true;
    }

    // See if this explorable can be found in the internet folder
    private boolean
    setInetExplorable(Explorable e) {
	if (showFilesOnly) { return false; }

	// Okay. Are we in Internet Folder?
	if (internetFolder == null) {
	    // Make it, add it
	    internetLabel = getMessage("jws.ExplorableDialog.internet.browser");
	    if (internetLabel == null) internetLabel = "";
	    Image compressedGlyph = getImage("internet", false);
	    Image expandedGlyph = getImage("internet", true);
	    internetFolder = new OutlinerFolder(outliner, internetLabel,
		compressedGlyph, expandedGlyph);
	    internetFolder.setObject(null);
	    internetFolder.setKey(markedForShowing);
	    topFolder.append(internetFolder);
	}

	// We are definitely in the internetFolder. Switch.
	rootFolder = internetFolder;

	// See if we can find it in there
	OutlinerFolder folder = (OutlinerFolder)find(internetFolder, e);
	if (folder != null) {
	    // Found it, yeah!
	    // Select, expand, display
	    handleSelection(folder, true);
	    if (!folder.isExpanded()) {
		expand(folder);
	    }

	    // Display it
	    scrollTo(folder);
 	    
	    return true;
	} else {
	    // Have to add it.
	    String itemName = e.getName(true);
	    Image compressedGlyph = getImage(e, 0, false);
	    Image expandedGlyph = null;

	    if(e.canExpand()) {
		expandedGlyph = getImage(e, 0, true);
	    } else {
		expandedGlyph = compressedGlyph;
	    }

	    if (e.canExpand()) {
		OutlinerFolder newFolder =
		    new OutlinerFolder(outliner, itemName, expandedGlyph, compressedGlyph);
		newFolder.setObject(e);
		newFolder.setKey(markedForShowing);
		internetFolder.append(newFolder);
		// The grand poobah could be collapsed, so we expand.
		expand(internetFolder);
		handleSelection(newFolder, true); // Select our newfound item
		scrollTo(newFolder); // Display our newfound item
	    } else {
		// Have to add it.
		OutlinerItem newItem =
		    new OutlinerItem(outliner, itemName, expandedGlyph, compressedGlyph);
		newItem.setObject(e);
		newItem.setKey(markedForShowing);
		internetFolder.append(newItem);
		// The grand poobah could be collapsed, so we expand.
		expand(internetFolder);
		handleSelection(newItem, true); // Select our newfound item
		scrollTo(newItem); // Display our newfound item
	    }

	    return true;
	}
    }

    // Get the glyph for the explorable
    private Image
    getImage(Explorable e, int size, boolean open) {
	Image image = ExplorableImageLoader.getImage(e, size, open);
	return loadImage(image);
    }

    // Get the named glyph
    private Image
    getImage(String name, boolean open) {
      String state = "closed";
      if (open) { state = "open"; }
      String imageName = new StringBuffer("jws.explorable.").append(name).append(".").append(state).toString();
      return loadImage(ImageLoader.getImage(imageName));
    }

    // Load the image
    private Image loadImage(Image image) {
	// imageTab remembers images that have already been waited for, so each image blocks on the
	// MediaTracker only once. Interruption returns null, and the image is not recorded, so it is
	// tracked again on the next request.
	if (image != null && imageTab.get(image) == null) {
	    // MediaTracker code stinks, but it's heavily tied into images
	    tracker.addImage(image, 0);
	    try {
		tracker.waitForAll(); // Yikes: No way to skip this!
	    } catch(InterruptedException ie) {
		image = null;
	    }
	    if (image != null) {
		imageTab.put(image, "");
	    }
	}

	return image;
    }

    // Set the appropriate drive, based on incoming file name (windows only)
    private void
    setDrive(Explorable e) {
	String drive = getDrive(e);
	if (drive != null) {
	    // Do we need to change the drive?
	    String rootDrive = getDrive((Explorable)rootFolder.getObject());
	    if (!rootDrive.equalsIgnoreCase(drive)) {
		// fileSystemFolder will be found on one of the drives already
		for (int i = 0; i < driveVec.size(); i++) {
		    OutlinerFolder folder = (OutlinerFolder)driveVec.elementAt(i);
		    // The match uses the first character of the drive label, case-insensitively, so "C"
		    // selects the folder labelled "c:\".
		    if (drive.equalsIgnoreCase(folder.getString().substring(0, 1))) {
			fileSystemFolder = folder;
			rootFolder = fileSystemFolder;
		    }
		}
	    }
	}
    }

    // Drive letter the path is rooted at, if any
    private String
    getDrive(Explorable e) {
	if (e == null) { return ""; }
	String path = e.getName(true);
	if (path.length() >= 2
	&& path.charAt(1) == ':') {
	    return String.valueOf(path.charAt(0));
	} else
	if (path.length() >= 3
	&& path.charAt(2) == ':') {
	    // User is starting with '/:'
	    return String.valueOf(path.charAt(0));
	}

	return null;
    }

    // Root of the file system holding the working directory
    private Explorable getRootDirectory()
    {
	String root = null;
	String cwd = System.getProperty("user.dir");

	File fd = new File(cwd);
	if (fd.exists() == false) {
	    return null;
	} 
	
	// The root is everything up to and including the first separator. "/usr/x" gives "/" and
	// "C:\x" gives "C:\". A working directory that does not exist gives null.
	String path = fd.getAbsolutePath();
	int index = path.indexOf(File.separator);
	if (index == -1)
	    root = cwd; // Underlying platform not using slash separator
	else {
	    // Cut the path of using slash separator
	    root = path.substring(0, index+1); 
	}

	return ExplorableFactory.fromString(null, root);
    }

    // Given an explorable, expand the tree down to it.
    // We do not explode in /net or /home automatically
    public
    OutlinerFolder expand(Explorable explorable) {
	return expand(explorable, false);
    }

    public
    OutlinerFolder expand(Explorable explorable, boolean expandLast) {
	String path = explorable.getName(true);

	setWaitCursor((Component)handler);
	// Tree updates stay suspended until the whole path is expanded. Every exit from this method
	// must re-enable them.
	outliner.setAllowedToUpdate(false);
	
	// This tokenizer will break the explorable into name parts
	StringTokenizer st = new StringTokenizer(path, File.separator);

	// This is to see if we only expand the final node or all the way
	StringTokenizer st2 = new StringTokenizer(path, File.separator);
	if (st2.hasMoreTokens()) {
	    showJustThisFolder = new String(st2.nextToken());
	}

	// Expand the root node
	OutlinerFolder nextFolder = rootFolder;
	expand(nextFolder); // This hits the other node
	
	if (!File.separator.equals(path)) {
	    int index = 0;
	    while(st.hasMoreTokens()) {
		// Get a token
		String nextToken = new String(st.nextToken());

		// Find the node in the directory, skipping a leading Windows drive letter
		if (index != 0 || nextToken.length() < 2 || (nextToken.charAt(1) != ':')) {
		    OutlinerNode nextNode = find(nextFolder, nextToken);
		    if (nextNode == null || !(nextNode instanceof OutlinerFolder)) {
			// No node found
			setDefaultCursor((Component)handler);
			// The walk stops at the first missing or non-folder component. The folder reached so
			// far is returned, and prevItem is set to it.
			break;
		    } else {
			nextFolder = (OutlinerFolder)nextNode;
		    }
		}

		// If found, expand it
		if (nextFolder != null) {
		    // Expand it
		    if (st2.hasMoreTokens()) {
			// We'll get it on the next pass
			showJustThisFolder = new String(st2.nextToken());
		    } else {
			// This is it. Expand the final piece.
			if (expandLast) {
			    // A null value requests a full listing of the final folder. An empty string
			    // requests a partial expansion that adds nothing, because handlePartialExpansion
			    // ignores empty names.
			    showJustThisFolder = null;
			} else {
			    showJustThisFolder = "";
			}
		    }
		    expand(nextFolder); // This hits the other node
		}

		// Increment index
		index++;
	    }
	}

	outliner.setAllowedToUpdate(true);
	prevItem = nextFolder;
	setDefaultCursor((Component)handler);

	return nextFolder;
    }

    public
    ExplorablePanelFilter getFilter() {
	return filter;
    }

    // Change the current filter, re-display
    public
    void setFilter(ExplorablePanelFilter filter) {
	// Set the filter, and layout
	this.filter = filter;

	if (showFilesOnly) {
	    refresh(rootFolder, true);
	} else {
	    refresh(topFolder, true);
	}
    }

    // Re-apply the current filter, re-display
    private void refresh(OutlinerFolder folder, boolean recursive) {
	if ((outliner == null) || (folder == null)) {
	    return;
	}

	setWaitCursor((Component)handler);
	outliner.setAllowedToUpdate(false);

	// Apply the filter to the tree
	filterTree(folder, recursive);

	outliner.setAllowedToUpdate(true);
	outliner.dataChanged();
	if (selectedItem != null && selectedItem.isVisible()) {
	  scrollTo(selectedItem);
	} else {
	  scrollTo(prevItem);
	}

	setDefaultCursor((Component)handler); // Restore cursor
    }

    public void reload() {
	if (selectedItem == null) {
	    return;
	}

	OutlinerFolder folder = null;

	if (selectedItem instanceof OutlinerFolder) {
	    folder = (OutlinerFolder)selectedItem;
	} else {
	    folder = (OutlinerFolder)selectedItem.getParent();
	}
	 
	if (folder != null) {
	    if (folder.isExpanded()) {
		lastModified = 0;
		expand(folder);
	    }
	}
    }

    // Expand the supplied OutlinerFolder node.

    // Painful cheat to collapse here, so others can expand.

    private void
    expand(OutlinerFolder folder) {
	if (folder.isExpanded()) {
	    // Painful cheat to collapse here, so others can expand
	    folder.collapse();
	}

	// Get string of folder
	String itemName = folder.getString();

	// We don't expand html files
	if (isHTML(itemName)) {
	    showJustThisFolder = null;
	    return; 
	}

	if (showJustThisFolder != null) { // Partial
	    folder.partiallyExpand();
	} else { // Full
	    folder.expand();
	}

	outliner.nodeExpanded(folder);
    }

    // Handle the selection of a new node.
    private void
    handleSelection(OutlinerNode node, boolean doCallback) {
	if (node == null) return;
	Explorable explorable = (Explorable)node.getObject();

	// Windows Drive
	if (isWin32) {
	    String name = node.getString();
	    if (name.length() == 3
	    && name.charAt(1) == ':'
	    && name.charAt(2) == File.separatorChar) {
		// Drive has been asked to be added
		String drive = node.getString();
		File f = new File(drive);
		if (!f.exists()) {
		    return; // Drive does not exist at this time
		}
		if (explorable == null) {
		    // Add it
		    explorable = ExplorableFactory.fromString(null, drive);
		    if (explorable == null) return;
		    node.setObject(explorable);
		    node.setKey(markedForShowing);
		}
	    }
	}

	if (explorable == null) {
	    node.deselect();
	    return;
	}

	String name = explorable.getName(true);
	if(internetFolder != null
	&& name.indexOf(":") >= 2
	&& !name.startsWith("file:")) {
	    // Notes:
	    //   file:/a.jnlp means something locally
	    //   a/b:c.jnlp means something on the internet
	    rootFolder = internetFolder;
	} else {
	    // fileSystemFolder on windows might be something other than default
	    rootFolder = fileSystemFolder;
	    setDrive(explorable);
	}

	if (selectedItem != null) {
	    selectedItem.deselect();
	}
	selectedItem = node;
	selectedItem.select();

	if (handler != null && doCallback) {
	    if(node instanceof OutlinerFolder) {
		OutlinerFolder folder = (OutlinerFolder)node;

		// Notify handler of selection
		handler.selected(explorable, folder.isExpanded());
	    } else {
		handler.selected(explorable, false);
	    }
	}
    }

    // Node has to be expanded and selected already
    private void 
    handleExpansion(OutlinerFolder folder, boolean doCallback) {
        // Get string of folder
	// Because we have language specific display
	if (folder.getString().equals(topLabel)
	|| folder.getString().equals(internetLabel)) {
	    return;
	}

	if (handleDrivesExpansion(folder)) {
	    return;
	}

	// This shouldn't happen, but...
	Explorable explorable = (Explorable)folder.getObject();
	// Drive folders without an Explorable have already returned above, so every folder that
	// reaches this point carries one.
	if (!explorable.canExpand()) { 
	    return;
	}

	// /net is never listed
	if (handleNetExpansion(folder)) {
	    return;
	}

	// Home.
	// We have to be expanded, but this overloads normal expansion.
	// Just stick home subdirs in, and return.
	if (handleHomeExpansion(folder)) {
	    return;
	}       

	if (showJustThisFolder != null) { // Partial
	    handlePartialExpansion(folder);
	} else { // Full
	    handleFullExpansion(folder);
	}  

	// Refresh everything, else new folders won't be
	// showing correctly
	refresh(folder, false);

	if (handler != null && doCallback) {
	    handler.expanded(explorable);
	}
    }

    // Handle the partial expansion of a new node
    // Only the next folder on the path is added
    private void 
    handlePartialExpansion(OutlinerFolder folder) {
	Explorable explorable = (Explorable)folder.getObject();
	if (explorable == null) { return; }

	// The pending name is consumed here, so each partial request adds at most one child. The next
	// expansion then defaults to a full one unless expand(Explorable) sets a new name.
	String itemName = showJustThisFolder;
	showJustThisFolder = null;

	// Skip an empty name or a drive letter like "d:"
	if (itemName.equals("") || itemName.endsWith(":")) {
	    return;
	}

	for (int i = 0; i < folder.numChildren(); i++) {
	    if (itemName.equals(((OutlinerNode)folder.nodeAt(i)).getString())) {
		// It's already there
		return;
	    }
	}

	// Making a new Explorable
	Explorable nextExplorable = ExplorableFactory.fromString(explorable, itemName);

	// Now add it
	Image compressedGlyph = getImage(nextExplorable, 0, false);
	Image expandedGlyph = null;

	if(nextExplorable.canExpand()) {
	    expandedGlyph = getImage(nextExplorable, 0, true);
	} else {
	    expandedGlyph = compressedGlyph;
	}

	// Make the node
	OutlinerNode node = null;
	if (nextExplorable.canExpand()) {
	    // Get a folder
	    OutlinerFolder newFolder = new OutlinerFolder(outliner,
		itemName,
		expandedGlyph,
		compressedGlyph);
	    newFolder.setObject(nextExplorable);
	    newFolder.setKey(markedForShowing);
	    node = newFolder;
	} else {
	    // Get an item
	    OutlinerItem newItem = new OutlinerItem(outliner,
		itemName,
		expandedGlyph,
		compressedGlyph);
	    newItem.setObject(nextExplorable);
	    newItem.setKey(markedForShowing);
	    node = newItem;
	}

	// Manual insert, append at end won't cut it
	boolean isFolder = (node instanceof OutlinerFolder);
	boolean inserted = false;
	for (int j = 0; j < folder.numChildren(); j++) {
	    OutlinerNode nextNode = (OutlinerNode)folder.nodeAt(j);
	    if (!isFolder
	    && (nextNode instanceof OutlinerFolder)) {
		continue; // Item
	    } else
	    if (isFolder
	    && (nextNode instanceof OutlinerItem)) {
		// Insert folder before first item
		folder.insertAt(node, j);
		inserted = true;
		break;
	    } else {
		// If folder/folder or item/item, order by name
		int val = nextNode.getString().compareTo(node.getString());
		if (val == 0) {
		    // It's already there
		    inserted = true;
		    break;
		} else if (val > 0) {
		    // Need to insert, this one is later
		    folder.insertAt(node, j);
		    inserted = true;
		    break;
		}
	    }
	}

	// Ok. Put it at the end
	if (!inserted) {
	    folder.append(node);
	}
    }

    // Handle the full expansion of a new node
    private void 
    handleFullExpansion(OutlinerFolder folder) {
	Explorable explorable = (Explorable)folder.getObject();
	if (explorable == null) { return; }

	// Is this the first time we're here?
	boolean expandedBefore = false;
	// folderTab records folders already listed once. Together with the modification time below, it
	// lets a repeated full expansion only re-filter the existing children.
	if (folderTab.get(folder) == null) {
	    folderTab.put(folder, explorable);
	} else {
	    expandedBefore = true;
	}

	// Are we already expanded somewhow (partialy)
	// If so, we'll merge in be as smart about it as possible
	boolean partiallyExpandedBefore = (folder.numChildren() > 0);

	// Check to see if the file has changed.
	File f = new File(explorable.getName(true)); 
	long modified = f.lastModified();
	boolean upToDate = true;
	if (modified > lastModified) {
	    // Won't expand if we're up to date
	    upToDate = false;
	    lastModified = modified;
	}

	if (expandedBefore && upToDate) {
	    // Forget expanding, and just show children appropriate
	    refresh(folder, false);
	    return;
	}

	// Explore not yet taken
	ExplorableEnumeration enumeration = null;
	try {
	    enumeration = explorable.expand(true);
	} catch(CannotExpandException e) {
	    if (handler != null) {
		// Signal as an error
		String message = I18N.fmtMsg("jws.ExplorableDialog.cannot.expand.text", e.getMessage());
		handler.error(explorable, message);
	    }
	    return;
	}

	if (enumeration == null) return;

	Vector folderVec = new Vector();
	Vector itemVec = new Vector();

	while(enumeration.hasMoreElements()) {
	    Explorable nextExplorable = enumeration.nextElement();
	    String itemName = nextExplorable.getName(false);

	    // Existing children are matched by display name and reused, so re-listing a folder does
	    // not create a second node with the same name.
	    OutlinerNode nextNode = find(folder, nextExplorable);
	    if (nextNode != null) {
		if (nextExplorable.canExpand()) {
		    folderVec.addElement(nextNode);
		} else {
		    itemVec.addElement(nextNode);
		}
	    } else {
		// Now add it
		Image compressedGlyph = getImage(nextExplorable, 0, false);
		Image expandedGlyph = null;

		if(nextExplorable.canExpand()) {
		    expandedGlyph = getImage(nextExplorable, 0, true);
		} else {
		    expandedGlyph = compressedGlyph;
		}

		if (nextExplorable.canExpand()) {
		    // Get a folder
		    OutlinerFolder newFolder =
			new OutlinerFolder(outliner, itemName, expandedGlyph, compressedGlyph);
		    newFolder.setObject(nextExplorable);
		    newFolder.setKey(markedForShowing);
		    folderVec.addElement(newFolder);
		} else {
		    // Get an item
		    OutlinerItem newItem =
			new OutlinerItem(outliner, itemName, expandedGlyph, compressedGlyph);
		    newItem.setObject(nextExplorable);
		    newItem.setKey(markedForShowing);
		    itemVec.addElement(newItem);
		}
	    }
	}

	if (!partiallyExpandedBefore) {
	    // Just append everything, folders first
	    for (int i = 0; i < folderVec.size(); i++) {
		OutlinerFolder nextToAdd = (OutlinerFolder)folderVec.elementAt(i);
		folder.append(nextToAdd);
	    }
	    for (int i = 0; i < itemVec.size(); i++) {
		OutlinerItem nextToAdd = (OutlinerItem)itemVec.elementAt(i);
		folder.append(nextToAdd);
	    }
	} else {
	    // Some kind of smart merge has been asked for
	    // Turn everything off by default
	    for (int j = 0; j < folder.numChildren(); j++) {
		OutlinerNode nextNode = (OutlinerNode)folder.nodeAt(j);
		nextNode.setKey(markedForHiding);
	    }

	    // Walk through all folders
	    for (int i = 0; i < folderVec.size(); i++) {
		OutlinerFolder nextToAdd = (OutlinerFolder)folderVec.elementAt(i);

		boolean inserted = false;
		for (int j = 0; j < folder.numChildren(); j++) {
		    OutlinerNode nextNode = (OutlinerNode)folder.nodeAt(j);

		    // Folders precede items, so the first item reached is the point where a new folder
		    // goes, if no folder name sorted after it.
		    if (nextNode instanceof OutlinerItem) {
			// We have moved from all folders, now onto items
			folder.insertAt(nextToAdd, j);
			inserted = true;
			nextToAdd.setKey(markedForShowing);
			break;
		    } else {
			int val = nextNode.getString().compareTo(nextToAdd.getString());
			if (val == 0) {
			    inserted = true;
			    nextNode.setKey(markedForShowing);
			    break; // Its already there
			} else if (val > 0) {
			    folder.insertAt(nextToAdd, j);
			    inserted = true;
			    nextToAdd.setKey(markedForShowing);
			    break;
			}
		    }
		}

		if (!inserted) {
		    folder.append(nextToAdd);
		    nextToAdd.setKey(markedForShowing);
		}
	    }

	    // Walk though all items
	    for (int i = 0; i < itemVec.size(); i++) {
		OutlinerItem nextToAdd = (OutlinerItem)itemVec.elementAt(i);

		boolean inserted = false;
		for (int j = 0; j < folder.numChildren(); j++) {
		    OutlinerNode nextNode = (OutlinerNode)folder.nodeAt(j);

		    // Items are compared only with other items. The folder block at the front is skipped.
		    if (nextNode instanceof OutlinerFolder) {
			continue;
		    } else {
			int val = nextNode.getString().compareTo(nextToAdd.getString());
			if (val == 0) {
			    inserted = true;
			    nextNode.setKey(markedForShowing);
			    break; // Its already there
			} else if (val > 0) {
			    folder.insertAt(nextToAdd, j);
			    inserted = true;
			    nextToAdd.setKey(markedForShowing);
			    break;
			}
		    }
		}

		if (!inserted) {
		    folder.append(nextToAdd);
		    nextToAdd.setKey(markedForShowing);
		}
	    }

	    // Now hide the nodes that are no longer present
	    for (int j = 0; j < folder.numChildren(); j++) {
		OutlinerNode nextNode = (OutlinerNode)folder.nodeAt(j);
		String nextKey = nextNode.getKey();
		// filterTree later shows only nodes keyed for showing. A node hidden here therefore stays
		// hidden even if the filter accepts it.
		if (nextKey.equals(markedForHiding)) {
		    nextNode.hide();
		}
	    }
	}

	return;
    }

    // Handle an on-the-fly expansion of Windows Drives for the root
    private boolean
    handleDrivesExpansion(OutlinerFolder folder) {
	if (!isWin32) return false;

	// The drives folder is recognised by its localized label, because its object is null. Its
	// drives are appended only on the first expansion, which is recorded in folderTab.
	String driveLabel = getMessage("jws.ExplorableDialog.drives.browser");
	if (folder.getString().equals(driveLabel)) {
	    // Invisible root is being expanded
	    if (folderTab.get(folder) != null) {
		// Root has been expanded previously, just return
		return true;
	    } else {
		// Remember that the root has been expanded
		folderTab.put(folder, "");
	    }

	    // Add mounted drives
	    for (int i = 0; i < driveVec.size(); i++) {
		folder.append((OutlinerFolder)driveVec.elementAt(i));
	    }

	    return true;
	} else {
	    // Another drive may have to be added
	    String name = folder.getString();
	    if (name.length() == 3
	    && name.charAt(1) == ':'
	    && name.charAt(2) == File.separatorChar) {
		// Drive has been asked to be added
		String drive = folder.getString();
		File f = new File(drive);
		if (!f.exists()) {
		    // Returning true stops the expansion, so a drive letter with no mounted volume shows
		    // no children and keeps a null Explorable.
		    return true; // Drive does not exist at this time
		}
		Explorable explorable = (Explorable)folder.getObject();
		if (explorable == null) {
		    // Add it
		    explorable = ExplorableFactory.fromString(null, drive);
		    if (explorable == null) return true;
		    folder.setObject(explorable);
		    folder.setKey(markedForShowing);
		}
		return false;
	    }
	}

	return false;
    }

    // Are we expanding '/home'? If so, just insert your name/home
    private boolean
    handleHomeExpansion(OutlinerFolder folder) {
	Explorable explorable = (Explorable)folder.getObject();
	if (explorable == null) { return false; }

	String name = explorable.getName(true);
	if (name != null
	&& name.equals("/home")) {
	    // Just stick their home underneath themselves
	    // Do not recurse to force their home expansion
	    String homedir = System.getProperty("user.home");
	    if (homedir != null) {
		// Only the last path component of the home directory is looked up. For "/home/user" that
		// is "user". find creates the node on demand because /home is never listed in full.
		int lastSeparator = homedir.lastIndexOf(File.separator);
		find(folder, homedir.substring(lastSeparator+1, homedir.length()));
	    }

	    return true;
	}

	return false;
    }

    // Are we expanding '/net'? If so, don't list its contents
    private boolean
    handleNetExpansion(OutlinerFolder folder) {
	Explorable explorable = (Explorable)folder.getObject();
	if (explorable == null) { return false; }

	String name = explorable.getName(true);
	if (name != null
	&& name.equals("/net")) { return true; }

	return false;
    }

    // Handle the Collapse of a new node
    private void 
    handleCollapse(OutlinerFolder folder, boolean doCallback) {
	Explorable explorable = (Explorable)folder.getObject();
	if (explorable == null) { return; }

	if (handler != null && doCallback) {
	    handler.collapsed(explorable);
	}
    }

    // Handle double-click (or enter on the dialog) of a node.
    private void 
    handleDoubleClick(OutlinerNode node, boolean doCallback) {
	// Get our guy
	Explorable explorable = (Explorable)node.getObject();
	if (explorable == null) { return; }

	// Drill down!
	if (node instanceof OutlinerFolder) {
	    OutlinerFolder folder = (OutlinerFolder)node;
	    // Should collapse/expand.
	    if (!isHTML(explorable.getName(true))
	    && folder.isExpanded()
	    && !firstDoubleClick
	    && !gotUpdate) {
		folder.collapse();
		outliner.dataChanged();

		// Reset the double-click tracking
		firstDoubleClick = false;
		gotUpdate = false;

	        return;
	    }
	}

	// Notify the handler
	if (handler != null && doCallback) {
	    if (node instanceof OutlinerFolder) {
		OutlinerFolder folder = (OutlinerFolder)node;
		// Do some hacky handling on false collapse/expand
		// Also, sometimes we can repeat clicks all over :(
		//   ie, yes, it's clicked to expand, but then it's
		//   manually clicked and we don't think it's expanded
		handler.doubleClicked(explorable, firstDoubleClick ?
		    false : gotUpdate);
	    } else {
		handler.doubleClicked(explorable, false);
	    }
	}

	// Reset the double-click tracking
	firstDoubleClick = false;
	gotUpdate = false;
    }

    // Scroll to a specified node
    private void scrollTo(OutlinerNode node) {
	if (node == null) { return; }

	// Sometimes the scrollbars don't appear
	try {
	    // Scroll to the specified node
	    Component c = outliner.getComponent(0);
	    Dimension d = c.getSize();
	    Dimension vd = outliner.getViewportSize();
	    // maxy is the largest valid scroll offset. With content 500 high and a viewport 200 high
	    // it is 300, so a node at y=400 scrolls to 295, which leaves a 5-pixel margin above it. A
	    // node near the top can produce a negative position, and the exception that may raise is
	    // ignored.
	    int maxy = Math.max(d.height - vd.height, 0);
	    int nodeHeight = node.getLocation().y;
	    int offset = (nodeHeight >= maxy) ? maxy : nodeHeight;
	    outliner.setScrollPosition(0, offset - 5);
	} catch(IllegalArgumentException e) {
	    // We stink at getting scrollbars to be there
	}
    }

    // Fetch the OutlinerNode with the specified incoming item
    // Auto-expand out to /home, and /net as necessary
    private OutlinerNode find(OutlinerFolder folder, Explorable explorable) {
	return find(folder, explorable.getName(false));
    }

    // Helper function.
    // Perform the actual work of finding a node underneath this folder
    private OutlinerNode find(OutlinerFolder folder, String name) {
	Enumeration enumeration = folder.elements();
	while(enumeration.hasMoreElements()) {
	    OutlinerNode nextNode = (OutlinerNode)enumeration.nextElement();
	    if (name.equals(nextNode.getString())) return nextNode;
	}

	// Home.
	// We have to be expanded, but this overloads normal expansion.
	// Just stick home subdirs in directly, and return.
	// No support for forcing others
	Explorable parentExplorable = (Explorable)folder.getObject();
	if (parentExplorable == null) { return null; }
	String parentName = parentExplorable.getName(true);
	// A name that is not present is added automatically only under /home and /net, whose contents
	// are not enumerated. The new folder is appended unsorted and also becomes the selection.
	if (!"/home".equals(parentName)
	&& !"/net".equals(parentName)) {
	    return null;
	}

	// Just stick their home underneath themselves
	String fullName = new StringBuffer().append(parentName).append(File.separator).append(name).toString();
	Explorable explorable = ExplorableFactory.fromString(null, fullName);

	// Not found
	if(explorable == null) { return null; }

	Image compressedGlyph = getImage(explorable, 0, false);
	Image expandedGlyph = null;

	if(explorable.canExpand()) {
	    expandedGlyph = getImage(explorable, 0, true);
	} else {
	    expandedGlyph = compressedGlyph;
	}

	// Get a folder
	OutlinerFolder newFolder = new OutlinerFolder(outliner,
	    name,
	    expandedGlyph,
	    compressedGlyph);
	newFolder.setObject(explorable);
	newFolder.setKey(markedForShowing);

	// Stick it in, voila
	folder.append(newFolder);
	handleSelection(newFolder, true);

	return newFolder;
    }

    // Observer callback for folder expansion and collapse
    public
    void update(Observable observable, Object node) {
	if (node instanceof OutlinerFolder) {
	    // First set cursor
	    setWaitCursor((Component)handler);

	    // Pick up files and folders
	    OutlinerFolder folder = (OutlinerFolder)node; 
	  
	    // Have to get the correct status
	    if (!folder.isExpanded()
	    && !folder.isPartiallyExpanded()) {
		// Collapsed
		handleSelection(folder, true);
		handleCollapse(folder, true);
	    } else {
		// Expanded
		handleSelection(folder, true);
		handleExpansion(folder, true);
	    }

	    // Do some hacky handling on false collapse/expand
	    gotUpdate = true;

	    // Restore cursor
	    setDefaultCursor((Component)handler);
	}
    }

    // Handle the default target, we don't hook much up explictly
    public 
    boolean handleEvent(Event e) {
	if (e instanceof OutlinerSelectionEvent) { 
	    OutlinerSelectionEvent selectionEvent = (OutlinerSelectionEvent)e;
	      
	    // Pick up files and folders
	    OutlinerNode node = (OutlinerNode)e.target;

            if (selectionEvent.isDoubleClicked()) {
		// This is handling of double click
		handleDoubleClick(node, true);	
	    } else {
		// Note: for folders, we're as good as clicked now
		handleSelection(node, true);
	    }
	}

	// Selection events are handled here and are also passed to the superclass, so the event still
	// propagates.
	return super.handleEvent(e);
    }

    // Finish initialization on the first resize
    public
    void componentResized(ComponentEvent e) {
      if (!initialized) {
	  // Work is deferred until the first resize, when the panel has a real size. setExplorable
	  // calls made before then are queued, and only the last one is kept.
	  initialized = true;
          setSize(preferredSize());
	  outliner.dataChanged();
	  dispatchSetExplorable(); // Do this as late as possible
      }
    }
    public void componentMoved(ComponentEvent e) { }
    public void componentShown(ComponentEvent e) { }
    public void componentHidden(ComponentEvent e) { }

    // Sets the filter for the tree
    // Select known good nodes by resetting key. Recursively.
    private void filterTree(OutlinerFolder folder, boolean recursive) {
	if (folder == null || filter == null) {
	    return;
	}

	Enumeration enumeration = folder.elements();
	while(enumeration.hasMoreElements()) {
	    OutlinerNode nextNode = (OutlinerNode)enumeration.nextElement();

	    // Can be null for any auto-expanded directories, etc
	    Explorable nextExplorable = (Explorable)nextNode.getObject();
	    String key = nextNode.getKey();

	    boolean accepted = true;
	    // Nodes without an Explorable, such as the top, drives and internet folders, always pass
	    // the filter.
	    if (nextExplorable != null) {
	      accepted = filter.accept(nextExplorable);
	    }

	    if (accepted) {
                // Accepted nodes reappear only if the merge in handleFullExpansion did not mark
                // them for hiding.
                if (!nextNode.isVisible()
		&& key.equals(markedForShowing)) {
                    // Show said good guy
                    nextNode.show();
   	        }
            } else {
                if (nextNode.isVisible()) {
                    // Hide said bad guy
                    nextNode.hide(); 
                }
            }

            // Recursion covers only children already in the tree. It never lists a folder that has
            // not been expanded.
            if (recursive) {
                if (nextNode instanceof OutlinerFolder) {
		    // Don't recurse to force full expansion
                    filterTree((OutlinerFolder)nextNode, true);
                }
            }
	}
    }

    private void
    deferSetExplorable(Explorable explorable) {
	deferredExplorable = explorable;
    }

    private void
    dispatchSetExplorable() {
	if (deferredExplorable != null) {
	    setExplorable(deferredExplorable);
	    deferredExplorable = null;
	}
    }

    private String
    dirname(Explorable e) {
      String path = e.getName(true);
      // The result is the parent path. "/a/b" gives "/a", "/a" gives "/", and a name with no
      // separator is returned unchanged.
      int lastSeparator = path.lastIndexOf(File.separator);
      if (lastSeparator == -1)
	return path; // Underlying platform not using slash separator
      else
	if (lastSeparator == 0)
	  return File.separator;
	else
	  return path.substring(0, lastSeparator); 
    }

    public
    void setWaitCursor(Component c) {
      if (frame == null) frame = getFrame();
      if (frame != null) {
	frame.setCursor(Frame.WAIT_CURSOR);

	// An additional setting of cursor, first time necessary for text fields & buttons
	if (c != null) { c.setCursor(frame.getCursor()); }
	outliner.setWaitCursor();
	setCursor(frame.getCursor());
      }
    }

    public
    void setDefaultCursor(Component c) {
      if (frame == null) frame = getFrame();
      if (frame != null) {
	frame.setCursor(Frame.DEFAULT_CURSOR);

	// An additional setting of cursor,first time necessary for text fields & buttons
	if (c != null && c != this) { c.setCursor(frame.getCursor()); }
	outliner.setDefaultCursor();
	setCursor(frame.getCursor());
      }
    }

    // Look up a localized message
    private String getMessage(String name) {
      return I18N.getMessage(new StringBuffer().append(name).append(".text").toString());
    }

    // Get the frame that contains this panel
    private Frame getFrame() {
      Component x = this;
      do {
        // The walk goes up through the parents to the nearest Frame. If the panel is not inside
        // one, the result is null and the cursor methods do nothing.
        Container c = x.getParent();
        if (c == null || c instanceof Frame)
          return (Frame) c;
        x = c;
      } while (true);
    }

    // See if incoming string is an html file, do not consider #ref
    static boolean
    isHTML(String name) {
        // Lower-casing is applied only on case-sensitive file systems. The test is a plain suffix
        // check on ".html" or ".htm", with no handling of "#ref".
        if (caseSensitive) {
	    name = name.toLowerCase();
	}

	if(name.endsWith(".html")
	|| name.endsWith(".htm")) {
	    return true;
	} else {
	    return false;
	}
    }
}
