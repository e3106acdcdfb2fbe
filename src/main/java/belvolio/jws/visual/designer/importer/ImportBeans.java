/*
 * Provides a dialog that loads a jar, lists the beans it holds in a left tree, and imports
 * selected beans into a working copy of the palette data shown in a right tree. Classes typed on a
 * second card can be imported the same way, and folders and items can be added, removed, renamed
 * or moved. All edits go to the copy in paletteData, and only commitToImport hands it back to the
 * palette group. Loading a jar copies it into a jars directory and backs up any earlier copy, so
 * Cancel can restore it. loadJar must succeed before importFromJar will act. Child dialogs report
 * back through the listener methods here.
 */
package belvolio.jws.visual.designer.importer;

import com.sun.jpro.kfc.beans.filebrowser.FileBrowserEvent;
import com.sun.jpro.kfc.beans.filebrowser.FileBrowserListener;
import com.sun.jpro.kfc.beans.filebrowser.FileBrowserPanel;
import com.sun.jpro.kfc.beans.flipcard.FlipCard;
import com.sun.jpro.kfc.beans.flipcard.FlipCardEvent;
import com.sun.jpro.kfc.beans.flipcard.FlipCardListener;
import com.sun.jpro.kfc.beans.layouts.ButtonLayout;
import com.sun.jpro.kfc.beans.layouts.FieldLayout;
import com.sun.jpro.kfc.beans.layouts.RowLayout;
import com.sun.jpro.kfc.beans.outliner.MultipleSelector;
import com.sun.jpro.kfc.beans.outliner.Outliner;
import com.sun.jpro.kfc.beans.outliner.OutlinerFolder;
import com.sun.jpro.kfc.beans.outliner.OutlinerItem;
import com.sun.jpro.kfc.beans.outliner.OutlinerNode;
import com.sun.jpro.kfc.beans.outliner.SingleSelector;
import com.sun.jpro.kfc.beans.raisedpanel.RaisedPanel;
import com.sun.jpro.kfc.beans.shared.Util;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.designer.base.Designer;
import belvolio.jws.visual.designer.loader.BeanItem;
import belvolio.jws.visual.designer.loader.BeansLoader;
import belvolio.jws.visual.designer.loader.JarWriter;
import belvolio.jws.visual.designer.loader.VJJarItem;
import belvolio.jws.visual.designer.loader.VJJarLoader;
import belvolio.jws.visual.designer.loader.VJJarLoaderClient;
import belvolio.jws.visual.designer.palette.ClassComponent;
import belvolio.jws.visual.designer.palette.JarComponent;
import belvolio.jws.visual.designer.palette.PaletteComponent;
import belvolio.jws.visual.designer.palette.PaletteComponentNode;
import belvolio.jws.visual.designer.palette.PaletteData;
import belvolio.jws.visual.designer.palette.PaletteFolder;
import belvolio.jws.visual.designer.palette.PaletteFolderNode;
import belvolio.jws.visual.designer.palette.PaletteGroup;
import belvolio.jws.visual.rt.awt.ImageButton;
import belvolio.jws.visual.rt.base.DesignerAccess;
import belvolio.jws.visual.rt.type.ImageRef;

/**
 * Acts as observer of the palette group and of both trees' selections, as listener for its own
 * window, buttons, flip card and file browser, and as the callback target for every child dialog
 * it opens.
 */
public class ImportBeans extends Dialog implements Observer, FileBrowserListener, FlipCardListener,
                          WindowListener, ActionListener, NewPaletteFolderDialogListener,
                          ConfirmDialogListener, CustomizePaletteDialogListener, VJJarLoaderClient {

    static final String EMPTYSTR = "";
    static final String SPACE = " ";
    static final String QUOTE = "\"";
    static final String QUESTION = "?";
    static final String NEWLINE = "\n";
    /**
     * Appended to a jar's full path to name its backup, so "jars/Foo.jar" is backed up as
     * "jars/Foo.jar-bak".
     */
    private static final String BACKUPJAREXTENSION = "-bak";
    /**
     * With this false, debug() prints nothing.
     */
    private static final boolean debug = false;

    protected Designer designer;               // the Application Designer's Designer instance
    protected PaletteGroup paletteGroup;       // the Application Designer's PaletteGroup instance
    /**
     * Replaced by a fresh copy from setPaletteGroup, update and activePaletteDataUndo, and pushed
     * back to the group only by commitToImport.
     */
    protected PaletteData paletteData;         // the cached PaletteData instance we use to import into palette

    /**
     * Index 0 is the jar card and index 1 the typed-class card; setAddButtonEnabling and
     * actionPerformed test the selected card against index 0.
     */
    protected Panel [] flipCardPanels = new Panel[2];
    protected Label   paletteLabel;
    protected Outliner paletteOutliner;
    /**
     * Each Add from a jar appends this loader to loadedLoaders, so one loader can appear there
     * more than once.
     */
    protected VJJarLoader loader;
    protected Vector loadedLoaders;            // loaders of the jars imported from in this session
    /**
     * A second loader over the same copied jar; importFromJar scans its classes for names ending
     * in "Shadow".
     */
    protected VJJarLoader reloadedJar;
    /**
     * Pairs of shadow class name and copied jar path built by importFromJar; commitToImport
     * registers those whose class is still in the palette.
     */
    protected Vector classesToRegister;
    protected Vector jarItems = null;
    protected Vector beanItems = null;
    /**
     * Both paths are set on first use by copyJarToCodeGenDir; restoreFromBackupJar writes into
     * jarDir.
     */
    protected String codeGenDir = null;
    protected String jarDir = null;
    /**
     * Path of the copy in jarDir returned by copyFile, or null when the copy failed.
     */
    protected String copiedImportedJar;
    /**
     * Bean names (shadow suffix stripped) whose shadow class already exists in the loaded jar;
     * importFromJar removes the ones the user picked.
     */
    protected Vector existingShadowClasses;
    /**
     * Bean count from the last loadJar; the second pass of importFromJar loops this many times
     * over beanItems.
     */
    protected int numBeans;
    /**
     * Set only when loadJar finishes with at least one bean, and cleared at the start of each
     * load, so importFromJar refuses after a failed load.
     */
    protected String pathToImportedJar; // path directly as user specified
    protected int[] selectedIndexes = null;
    /**
     * When true, the flip card and Add button are hidden and the palette tree is drawn taller.
     */
    protected boolean editPaletteOnly;

    private boolean unsavedChanges; // true if unsaved changes to palette data
    private Vector jarfileBackedUp; // Vector of String jarfilenames that were backed up
    /**
     * Checked by commitToImport to decide whether to register classes and rewrite the loaded jars.
     */
    private boolean beansAdded; 	// true if user imported beans from a jar
    /**
     * Keeps setPaletteGroup from adding this observer more than once across calls.
     */
    private boolean observingPalette;

    private FlipCard importFlipcard;
    private RaisedPanel workAreaPanel;
    private Panel editPalettePanel;
    private Outliner jarOutliner;
    private OutlinerFolder topJarFolder = null;
    private OutlinerFolder topPaletteFolder = null;
    /**
     * Each child dialog field is null while that dialog is not open; its callback clears it, and
     * handleEvent raises whichever is non-null.
     */
    private NewPaletteFolderDialog newPaletteFolderDialog = null;
    private CustomizePaletteDialog customizePaletteDialog = null;
    private ConfirmDialog  stupidAppletBeanWarning = null;
    private ConfirmDialog  confirmRemoveFolderDialog = null;
    private ConfirmDialog  confirmUnsavedChangesDialog = null;
    private ConfirmDialog  confirmUpgradeDialog = null; 

    private Label  listLabel;
    private Label  statusLabel;
    private Panel  editButtonsPanel;
    private Button removeButton;
    private Button addFolderButton;
    private Button addButton;
    private Button OKButton;
    private Button cancelButton;
    private Button helpButton;
    private Button upPaletteButton;          // text up, used when the arrow image is missing
    private Button downPaletteButton;           // text down, used when the arrow image is missing
    /**
     * Image buttons get no ActionListener; their clicks arrive as ACTION_EVENT in handleEvent.
     */
    private ImageButton upImageButton;          // image up
    private ImageButton downImageButton;        // image down
    private Button customizeButton;

    private TextField	shadowClassnameText;
    private TextField	shadowIconText;
    private TextField 	toolTipText;
    private TextField	footerText;
    private TextField 	editShadowIconText;
    private TextField	editShadowShortDescrip;
    private TextField 	editShadowDescrip;

    /**
     * Fires trigger() when the user picks a jar.
     */
    private FileBrowserPanel selectJarPanel;
    

    /**
     * Construct the import beans dialog.
     * @param f Parent Frame for dialog.
     * @param modal True - block parent frame access.
     * @param designer A reference to the Designer instance in the Integrator window
     */
    public ImportBeans(Frame f, boolean modal, Designer designer) {
        super(f, modal);
        this.editPaletteOnly = false;
	// The flag was set to false just above, so this constructor always builds the full import
	// dialog.
	ImportBeansAux(editPaletteOnly, designer);
    }

    /*
     * @param f Parent Frame for dialog.
     * @param editPaletteOnly True - this dialog version is used only for editing the palette
     * @param modal True - block parent frame access.
     * @param designer A reference to the Designer instance in the Integrator window
     */
    public ImportBeans(Frame f, boolean editPaletteOnly, boolean modal, Designer designer) {
        super (f, modal);
	ImportBeansAux(editPaletteOnly, designer);
    }

    /**
     * The order matters: setPaletteGroup runs before the widgets exist, so its clearing steps and
     * tree load skip, but it sets paletteData, which the later loadPaletteOutliner needs.
     */
    private void ImportBeansAux(boolean editPaletteOnly, Designer designer) {

	this.designer = designer;
	this.editPaletteOnly = editPaletteOnly;
	this.setPaletteGroup(designer.getPaletteGroup());

	createGUI();
	loadPaletteOutliner();
        // Centering needs the size that pack() at the end of createGUI has just computed.
        centerThisDialog();
    }

    /*
     *  Triggered when user selects new jar file to import
     *  after hitting browse or default button in the import panel
     */
    public void trigger(FileBrowserEvent e) {

	/* blank the status text area silently */
	setStatusLabel(EMPTYSTR, false);

	// A null event is ignored.
	if (e != null) {
	    String dir = e.getDir();
	    // Joins directory and file name with exactly one separator, so "/tmp" and "a.jar" give
	    // "/tmp/a.jar", as does "/tmp/".
	    if (!dir.endsWith(File.separator)) {
		dir = dir + File.separator;
	    }
	    String s = dir + e.getFile();
	    loadJar(s);
	}
    }
    
    /*
     *  Remove all components from the Outliner
     */
    private void clearPaletteOutliner() {

	// Returns without doing anything until createGUI has built the tree.
	if (paletteOutliner == null) {
	    return;
        }

        // The selection is cleared before the nodes are removed, so the selector holds none of
        // them afterwards.
        paletteOutliner.getSelector().deselectAll();
	if (topPaletteFolder != null) {
	    topPaletteFolder.removeAllNodes();
	}
	paletteOutliner.setTopNode(null);
        // The painter is laid out again for the now empty tree before dataChanged asks for a
        // repaint.
        paletteOutliner.getPainter().layoutNodes();
        paletteOutliner.dataChanged();
    }

    /*
     *  Remove all components from the Outliner
     */
    private void clearJarOutliner() {

	// Mirrors clearPaletteOutliner for the jar tree; it does nothing before createGUI.
	if (jarOutliner == null) {
	    return;
        }

	jarOutliner.getSelector().deselectAll();
	if (topJarFolder != null) {
	    topJarFolder.removeAllNodes();
	}
	jarOutliner.setTopNode(null);
	jarOutliner.getPainter().layoutNodes();
	jarOutliner.dataChanged();
    }

    /*
     * Load existing Palette components into the Integrator palette display
     */
    public void loadPaletteOutliner() {

        // Called from ImportBeansAux before createGUI; at that time there is no tree to fill.
        if (paletteOutliner == null) {
            return;
	}

	clearPaletteOutliner();
	
	/*
	 * OK - start by suspending updates
	 */
	paletteOutliner.setAllowedToUpdate(false);

	topPaletteFolder = null;
	// The root carries no PaletteFolderNode, so selection helpers and update treat it as "nothing
	// selected" and it cannot be removed.
	topPaletteFolder = new OutlinerFolder(paletteOutliner, I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.AllPalettes"));
	paletteOutliner.setTopNode(topPaletteFolder);
	if (topPaletteFolder.isCollapsed()) {
	    topPaletteFolder.expand();
	}

	// Walks the linked list of folder nodes; each becomes a child of the root holding its
	// PaletteFolderNode, which removal, import and move later cast back.
	PaletteFolderNode fNode = paletteData.getFolderList();
	
	while (fNode != null) {
	    PaletteFolder folder = fNode.getFolder();
	    if (folder != null) {
		OutlinerFolder outlinerFolder = new OutlinerFolder(paletteOutliner, folder.getLabel(), fNode);
		topPaletteFolder.append(outlinerFolder);
		if (outlinerFolder.isCollapsed()) {
		    outlinerFolder.expand();
		}

		if (folder.getComponentList() != null) {

		    // Each component item holds its PaletteComponentNode, which
		    // getSelectedPaletteComponentNode and moveComponent read back.
		    PaletteComponentNode cNode = folder.getComponentList();
		    while (cNode != null) {
			PaletteComponent comp = cNode.getComponent();
			if (comp != null) {

			    Image image = null;
			    // Icon choice: a JarComponent builds its own image, and a ClassComponent loads its
			    // icon file when one is set; any other case, or a load that yields null, falls
			    // back to the palette default icon.
			    if (comp instanceof JarComponent) {
				JarComponent jarComp = (JarComponent) comp;
			        image = jarComp.createImage();
			    }
			    else if (comp instanceof ClassComponent) {
				ClassComponent classComp = (ClassComponent) comp;
				if ( classComp.getIconFile() != null &&
				     !classComp.getIconFile().equals(EMPTYSTR) ) {
				    ImageRef ir = new ImageRef(classComp.getIconFile());
				    image = ir.getImage(this, null);
				}
			    }
			
			    if (image == null) {
				image = paletteGroup.getPalette().getDefaultIconImage();
			    }

			    if (image != null) {
				// Blocks until the image is loaded so the tree can size the row.
				Util.waitForImage(this, image);
			    }

			    OutlinerItem outlinerItem = new OutlinerItem(paletteOutliner, comp.getDescription(), image, cNode);
			    outlinerFolder.append(outlinerItem);
			}
			// Advances even when a node holds no component, so such nodes are skipped and not
			// shown.
			cNode = cNode.getNextComponentNode();
		    }
		}
	    }
	    fNode = fNode.getNextFolderNode();
	}

	// Nothing is selected after a rebuild, so Remove, Customize and the arrows start disabled.
	setEditPaletteEnabling(false);
	setAddButtonEnabling();

	paletteOutliner.setAllowedToUpdate(true);
	paletteOutliner.dataChanged();
    }

    /**
     * Also called from ImportBeansAux. It observes the new group (at most once), clears every text
     * field and the jar tree, then takes a fresh working copy and rebuilds the palette tree from
     * it.
     */
    public void setPaletteGroup(PaletteGroup paletteGroup) {

	this.paletteGroup = paletteGroup;
	this.addWindowListener(this);
	if (!observingPalette) {
	    paletteGroup.addObserver(this);
	    observingPalette = true;
	}
	if (selectJarPanel != null) {
            selectJarPanel.setTextValue(EMPTYSTR);
	}
	if (shadowClassnameText != null) {
	     shadowClassnameText.setText(EMPTYSTR);
	}
	if (shadowIconText != null) {
	    shadowIconText.setText(EMPTYSTR);
	}
	if (toolTipText != null) {
	    toolTipText.setText(EMPTYSTR);
	}
	if (footerText != null) {
	    footerText.setText(EMPTYSTR);
	}
	if (editShadowIconText != null) {
	     editShadowIconText.setText(EMPTYSTR);
	}
	if (editShadowShortDescrip != null) {
	    editShadowShortDescrip.setText(EMPTYSTR);
	}
	if (editShadowDescrip != null) {
	    editShadowDescrip.setText(EMPTYSTR);
	}
	clearJarOutliner();
	// Edits go to this copy; the group's own data is unchanged until commitToImport.
	paletteData = paletteGroup.getPaletteDataCopy();
	loadPaletteOutliner();
    }

    /**
     * On the jar card Add needs a bean item selected in the jar tree and a palette node other than
     * the root; on the typed-class card only the palette node is needed. For example, a selected
     * bean with only the root selected on the right leaves Add disabled.
     */
    private void setAddButtonEnabling() {

	// addButton is null until createGUI creates it.
	if (addButton == null) {
	    return;
	}

	Component c = importFlipcard.getSelectedCard();
	if (c == flipCardPanels[0]) {
	    if (isBeanSelected() && isPaletteSelected()) {
		addButton.setEnabled(true);
	    }
	    else {
		addButton.setEnabled(false);
	    }
	}
	else {
	    if (isPaletteSelected()) {
		addButton.setEnabled(true);
	    }
	    else {
		addButton.setEnabled(false);
	    }
	}
    }

    /**
     * Turned off while a child dialog is open. Turning it on again does not simply enable Add; it
     * applies the selection rules of setAddButtonEnabling.
     */
    private void setCustomizingEnabling(boolean state) {

	paletteOutliner.setEnabled(state);
	editPalettePanel.setEnabled(state);

	if (state == false) {
	    addButton.setEnabled(state);
	}
	else {
	    setAddButtonEnabling();
	}
    }

    /**
     * Remove and Customize follow the state for folders and items alike, while the up and down
     * buttons turn on only when the state is true and the selection is a component item. Only one
     * of each text/image button pair exists, depending on whether the arrow image loaded.
     */
    private void setEditPaletteEnabling(boolean state) {

	if (removeButton != null) {
	    removeButton.setEnabled(state);
	}

	if (customizeButton != null) {
	    customizeButton.setEnabled(state);
	}

	/*
	* Make sure Up & Down buttons are enabled only for paletteCompNode
	*/

	PaletteComponentNode paletteCompNode = getSelectedPaletteComponentNode();

	if (state && (paletteCompNode != null) ) {

	    if (upPaletteButton != null) {
		upPaletteButton.setEnabled(true);
	    }
	    
	    if (downPaletteButton != null) {
		downPaletteButton.setEnabled(true);
	    }

	    if (downImageButton != null) {
		downImageButton.setEnabled(true);
	    }
	    
	    if (upImageButton != null) {
		upImageButton.setEnabled(true);
	    }

 	}

	else {
	    if (upPaletteButton != null) {
		upPaletteButton.setEnabled(false);
	    }
	    
	    if (downPaletteButton != null) {
		downPaletteButton.setEnabled(false);
	    }

	    if (downImageButton != null) {
		downImageButton.setEnabled(false);
	    }
	    
	    if (upImageButton != null) {
		upImageButton.setEnabled(false);
	    }
	}
    }

    /**
     * Receives PaletteData from the palette group and selected nodes from both trees. A
     * PaletteData notice replaces the working copy and rebuilds the tree, so edits not yet
     * committed are dropped from paletteData.
     */
    public void update(Observable o, Object obj) {

	/* blank the status text area silently */
	setStatusLabel(EMPTYSTR, false);

	if (obj instanceof PaletteData) {
	    paletteData = paletteGroup.getPaletteDataCopy();
	    loadPaletteOutliner();
	}
	else {
	    // Any selection change in either tree can change whether Add is allowed.
	    setAddButtonEnabling();

	    if (obj instanceof OutlinerItem) {
	        OutlinerItem item = (OutlinerItem) obj;
		// Jar tree items hold BeanItems, so only palette items pass this test.
		if (item.getObject() instanceof PaletteComponentNode) {
		    if (item.isSelected()) {
			PaletteComponentNode cNode =
					  (PaletteComponentNode) item.getObject();
			cNode.getComponent();
			setEditPaletteEnabling(true);
		    }
		    else {
			setEditPaletteEnabling(false);
		    }
		}
            } 
	    else if (obj instanceof OutlinerFolder) {
	        OutlinerFolder folder = (OutlinerFolder) obj;

		/*  You cannot remove the top palette folder */
		if (folder == topPaletteFolder){
		    setEditPaletteEnabling(false);
		    return;
		}

		if (folder.getObject() instanceof PaletteFolderNode) {
		    PaletteFolderNode fNode =
				(PaletteFolderNode) folder.getObject();
		    fNode.getFolder();
		
		    if (folder.isSelected()) {
		        setEditPaletteEnabling(true);
		    }
		    else {
		        setEditPaletteEnabling(false);
		    }
		}
	    }
	}
    }

    /**
     * Add rules differ per card, so they are reapplied whenever the card changes.
     */
    public void onCardSelect(FlipCardEvent fce) {
	setStatusLabel(EMPTYSTR, false);
	setAddButtonEnabling();
    }

    /**
     * Switches title and visibility after construction.
     */
    public void setEditPaletteOnly(boolean editPaletteOnly) {

	this.editPaletteOnly = editPaletteOnly;

	if (editPaletteOnly) {
	    setTitle(I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.CustomizePalette"));
	    if (importFlipcard != null) {
		importFlipcard.setVisible(false);
	    }
	    if (addButton != null) {
	        addButton.setVisible(false);
	    }
	}
	else {
	    setTitle(I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.ImportComponents"));
	    if (importFlipcard != null) {
		importFlipcard.setVisible(true);
	    }
	    if (addButton != null) {
	        addButton.setVisible(true);
	    }
	}

	// Lays the work area out again so the changed visibility of the flip card and Add button is
	// reflected.
	if (workAreaPanel != null) {
	    workAreaPanel.invalidate();
	    workAreaPanel.layout();
	    validate();
	}
    }

    
    /*
     * Create the dialog & internal panels
     */
    protected void createGUI() {
	
	// Builds the work area with the placement names "Left", "Middle" and "Right" for
	// ImportBeansLayout, plus a bottom strip with OK, Cancel, Help and a status line.
	setLayout(new BorderLayout());

	workAreaPanel = new RaisedPanel();
	workAreaPanel.setLayout(new ImportBeansLayout());
	workAreaPanel.setFont(new Font("Dialog", Font.PLAIN, 10));

	add("Center", workAreaPanel);

	flipCardPanels[0] = new Panel();
	flipCardPanels[0].setLayout(new BorderLayout());
	flipCardPanels[1] = new Panel();
	// FieldLayout takes pairs added as "Label" and "FieldExtend", one pair per row below.
	flipCardPanels[1].setLayout(new FieldLayout());

	String[] tabnames = new String[2];
	tabnames[0] = I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.Jar");
	tabnames[1] = I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.Shadow");
     
	// Tab names are in the same order as the panels they label.
	importFlipcard = new FlipCard(flipCardPanels, tabnames);
	importFlipcard.addFlipCardListener(this);
	flipCardPanels[0].setFont(new Font("Dialog", Font.PLAIN, 10));
	flipCardPanels[1].setFont(new Font("Dialog", Font.PLAIN, 10));

	if (editPaletteOnly) {
	    importFlipcard.setVisible(false);
	}
	else {
	    importFlipcard.setVisible(true);
	}

	workAreaPanel.add("Left", importFlipcard);
	
	selectJarPanel = new FileBrowserPanel(
	    I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.SelectJar") + SPACE,
	    0,
	    EMPTYSTR,
	    I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.Browse"),
	    new JarFileFilter());
	selectJarPanel.addFileBrowserListener(this);

	flipCardPanels[0].add("North", selectJarPanel);
	
	jarOutliner = new Outliner();
	// Marquee and multiple selection let one Add import several beans; the palette tree below uses
	// a single selector, so the target is always one node.
	jarOutliner.getController().setMarqueeingAllowed(true);
	jarOutliner.setSelector(new MultipleSelector());
	// Selection changes reach update() as OutlinerItem or OutlinerFolder arguments.
	jarOutliner.addSelectionObserver(this);
	jarOutliner.setSize(100,100);
	flipCardPanels[0].add("Center", jarOutliner);


	flipCardPanels[1].add("Label", new Label(I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.ClassName")));
	shadowClassnameText = new TextField(20);
	flipCardPanels[1].add("FieldExtend", shadowClassnameText);

	flipCardPanels[1].add("Label", new Label(I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.Icon")));
	shadowIconText = new TextField(20);
	flipCardPanels[1].add("FieldExtend", shadowIconText);

	flipCardPanels[1].add("Label", new Label(I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.ToolTipLabel")));
	toolTipText = new TextField(20);
	flipCardPanels[1].add("FieldExtend", toolTipText);

	flipCardPanels[1].add("Label", new Label(I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.FooterLabel")));
	footerText = new TextField(20);
	flipCardPanels[1].add("FieldExtend", footerText);

	addButton = new Button(I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.Add"));
	addButton.addActionListener(this);
	if (editPaletteOnly) {
	    addButton.setVisible(false);
	}
	else {
	    addButton.setVisible(true);
	}

	workAreaPanel.add("Middle", addButton);

        Panel rightPanel = new Panel();
	rightPanel.setLayout(new BorderLayout());
	workAreaPanel.add("Right", rightPanel);
        
        // This local label shadows the field of the same name, which stays null.
        Label paletteLabel = new Label(I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.PaletteComponents"));
	paletteLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        rightPanel.add("North", paletteLabel);

	paletteOutliner = new Outliner();
	if (editPaletteOnly) {
	    paletteOutliner.setSize(100,200);
	}
	else {
	    paletteOutliner.setSize(100,100);
	}
	paletteOutliner.setSelector(new SingleSelector());
	paletteOutliner.addSelectionObserver(this);

	rightPanel.add("Center", paletteOutliner);
	
	editPalettePanel = new Panel();
	editPalettePanel.setLayout(new RowLayout());

	rightPanel.add("South", editPalettePanel);
	
	editPalettePanel.add(addFolderButton =
	    new Button(I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.NewFolder")));
	addFolderButton.addActionListener(this);

	editPalettePanel.add(removeButton =
	    new Button(I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.Remove")));
	removeButton.addActionListener(this);

	editPalettePanel.add(customizeButton =
	    new Button(I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.Customize")));
	customizeButton.addActionListener(this);

        ImageRef ir = null;
	Image image = null;

	// When the arrow image loads, an image button is used and its clicks reach handleEvent;
	// otherwise a text button with an action listener is used.
	ir = new ImageRef("../lib/visual/images/designer/uparrow.gif;16x16");
	image = ir.getImage(this, null);
	if (image != null) {
	    Util.waitForImage(this, image);
	    upImageButton = new ImageButton(image);
	    upImageButton.setLineWidth(1);
	    editPalettePanel.add(upImageButton);
	}
	else {
	    upPaletteButton = new Button(I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.Up"));
	    editPalettePanel.add(upPaletteButton);
	    upPaletteButton.addActionListener(this);
	}

	ir = new ImageRef("../lib/visual/images/designer/downarrow.gif;16x16");
	image = ir.getImage(this, null);
	if (image != null) {
	    Util.waitForImage(this, image);
	    downImageButton = new ImageButton(image);
	    downImageButton.setLineWidth(1);
	    editPalettePanel.add(downImageButton);
	}
	else {
	    downPaletteButton = new Button(I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.Down"));
	    editPalettePanel.add(downPaletteButton);
	    downPaletteButton.addActionListener(this);
	}

        Panel bottomPanel = new Panel();
	bottomPanel.setLayout(new BorderLayout());
	add("South", bottomPanel);

        Panel buttonPanel = new Panel();
	buttonPanel.setLayout(new ButtonLayout());
	bottomPanel.add("North", buttonPanel);

	
	buttonPanel.add(OKButton = new Button(I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.OK")));
	OKButton.addActionListener(this); 
    
	buttonPanel.add(cancelButton = new Button(I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.Cancel")));
	cancelButton.addActionListener(this); 

	buttonPanel.add(helpButton = new Button(I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.Help")));
	helpButton.addActionListener(this); 

	statusLabel = new Label(EMPTYSTR);
	statusLabel.setAlignment(Label.LEFT);

	bottomPanel.add("South", statusLabel);

	// Nothing is selected yet, so the edit buttons start disabled and Add follows the selection
	// rules.
	setEditPaletteEnabling(false);
	setAddButtonEnabling();	
	// Sizes the dialog so centerThisDialog can use getSize().
	pack();
    }

/*
 * Copies a file into toDir under the name toFile0, creating the directory if needed.
 * Returns the path of the copy, or null on failure.
 */
public static String copyFile(String fromFile, String toDir, String toFile0) {
    String toFile;

    getFilename(fromFile);

    toFile = toDir + File.separator + toFile0;

    /* make the directory */
    File tmp = new File(toDir);
    // Creates missing parent directories; an existing directory is left as it is.
    tmp.mkdirs();

    try {
	File inputFile = new File(fromFile);
	File outputFile = new File(toFile);
	FileInputStream fis = new FileInputStream(inputFile);
	FileOutputStream fos = new FileOutputStream(outputFile);
	int read;
	// Copies one byte per read call until read returns -1 at end of file.
	while ((read = fis.read()) != -1) {
	    fos.write(read);
	}
	fis.close();
	fos.flush();
	fos.close();
    }
    catch (Exception e) {
	System.out.println(I18N.fmtMsg("belvolio.jws.visual.designer.importer.ImportBeans.FailureCopying", fromFile));
	return null;
    }
    return toFile;
}
/**
 * Keeps the source's own file name, so "C:\x\Foo.jar" is copied as "Foo.jar".
 */
public static String copyFile(String fromFile, String toDir) {
    String fileName = getFilename(fromFile);
    return (copyFile(fromFile, toDir, fileName));
}

/*
 *  this function copies a jar file to a backup jar file
 *  for easy restoration in case the user hits Cancel instead of
 *  Done
 *  The -bak files must be deleted if the user hits Done
 */
private boolean saveToBackupJar(String jarfile) {
    File inputFile = new File(jarfile);
    try {
	if (inputFile.exists()) {
	    File toFile = new File(jarfile + BACKUPJAREXTENSION);
	    if (!toFile.exists()) {
	     	(inputFile).renameTo(toFile);
		return true;
	    }
	    else {
		return false;
	    }
       }
    }
    catch (Exception e) {
    }
    return false;
}

/*
 *  this function deletes a backup jar file
 *  for easy deletion as needed if the user hits Done instead of cancel
 */
private boolean deleteBackupJar(String jarfile) {
    File inputFile = new File(jarfile + BACKUPJAREXTENSION);
    try {
	if (inputFile.exists()) {
	    (inputFile).delete();
	    return true;
	}
    }
    catch (Exception e) {
    }
    return false;
}

/*
 *  this function re-copies a jar file from a backup jar file
 *  for easy restoration in case the user hits Cancel instead of
 *  Done
 *  The -bak files must be deleted if the user hits Done
 */
private boolean restoreFromBackupJar(String jarfile) {

    File inputFile = new File(jarfile + BACKUPJAREXTENSION);
    try {
	if (inputFile.exists()) {
		if (copyFile(jarfile + BACKUPJAREXTENSION, jarDir, getFilename(jarfile)) == null) {
		    return false;
		}
		(inputFile).delete();
		return true;
	}
    }
    catch (Exception e) {
    }
    return false;
}

    /*
     * copy the file selected by the user in the palette editor to the CodeGen directory
     * which is under ImportedComponents/jars in the config directory
     */
public String copyJarToCodeGenDir(String jarfile) {
    String s = designer.getIntegrator().getConfigDirWithSeparator() + "ImportedComponents";
    if (codeGenDir == null) {
	codeGenDir = s + File.separator + "generated";	
    }
    if (jarDir == null) {
	jarDir = s + File.separator + "jars";	
    }

    if (jarfileBackedUp == null) {
        jarfileBackedUp = new Vector();
    }

    String jarfileto = jarDir + File.separator + getFilename(jarfile);
    if (saveToBackupJar(jarfileto)) {
        jarfileBackedUp.addElement(jarfileto);
    }
    unsavedChanges = true;
    return copyFile(jarfile, jarDir);
}

/** 
   set the status line of the Palette Editor dialog to the label given
   sendToConsole is true if the text is to be output to the console as well

*/

protected void setStatusLabel(String s, boolean sendToConsole) {

    if (s == null) {
        return;
    }

    if (statusLabel != null) {
        statusLabel.setText(s);
    }

    if (sendToConsole == false) {
	return;
    }

    if (s.equals(EMPTYSTR)) {
	System.out.println(EMPTYSTR);
	return;
    }
    else {
	System.out.println(I18N.fmtMsg("belvolio.jws.visual.designer.importer.ImportBeans.PaletteEditorLog", s));
    }
}

/**
 * Every item with a loaded class is registered with BeansLoader against the copied jar, whether or
 * not it is a bean. Only bean items with a class become BeanItems; a bean without a class gets a
 * status message and is skipped.
 */
protected  void loadBeanItems() {
    jarItems = loader.getJarItems(16);
    beanItems = new Vector();
    for (int i = 0; i < jarItems.size(); i++) {
        VJJarItem item = (VJJarItem) jarItems.elementAt(i);
	if (item.isBean()) {
	    if (item.getClassObj() == null) {
		setStatusLabel(I18N.fmtMsg("belvolio.jws.visual.designer.importer.ImportBeans.IgnoringNonJavaBean", getFilename(copiedImportedJar), item.getName()), true);
	    }
	    else {
		BeanItem beanItem = new BeanItem(item);
		beanItems.addElement(beanItem);
	    }
	}
	if (item.getClassObj() != null) {
	    BeansLoader.registerJarComponent(item.getClassName(), copiedImportedJar);
	}
    }
}

/**
 * Zero when no jar has been loaded yet.
 */
protected int getNumBeans() {

	int count = 0;
        if (beanItems == null) {
		return 0;
	}
	return (beanItems.size());
}

/**
 * Answers true for every name the loader reports.
 */
public boolean loadedJarItem(String name) {
        return true;
}

/**
 * Switches the busy state and the wait cursor together; every exit path of the long operations
 * sets it back to false.
 */
void setBusy(boolean state) {

    Util.setBusy(state, this);

    if (state) {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
    } else {
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
}

    /*
     * Loads the beans of the given jar and shows them in the jar Outliner
     */
    public boolean loadJar(String jarfile) {

	if (jarfile == null) {
	    return false;
	}

	setBusy(true);
	if (jarOutliner != null) {
	    jarOutliner.setAllowedToUpdate(false);
	}

	copiedImportedJar = copyJarToCodeGenDir(jarfile);
	pathToImportedJar = null;

	setStatusLabel(I18N.fmtMsg("belvolio.jws.visual.designer.importer.ImportBeans.LoadingBeansFrom", getFilename(jarfile)), false);
	if (jarOutliner != null) {
	    if (topJarFolder != null) {
	        clearJarOutliner();
	    }
	    // The root is labelled with the full path and holds the path string; being a folder, it
	    // never counts as a selected bean.
	    topJarFolder = new OutlinerFolder(jarOutliner, jarfile, jarfile);
	    jarOutliner.setTopNode(topJarFolder);
	}

	try {
	    
	    // A second loader over the same copy; importFromJar reads its class list to find existing
	    // shadow classes.
	    reloadedJar = VJJarLoader.getVJJarLoader(false, copiedImportedJar, null, null, false);

	    /* the loader for the copied jar, used to list its beans */
	    loader = VJJarLoader.getVJJarLoader(copiedImportedJar, this, true);
	    loadBeanItems();
	}
	catch (NoClassDefFoundError e) {
	    String msg = I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.JarMissingClasses");
	    setStatusLabel(msg, true);
	    setBusy(false);
	    return false;
	}
	catch (Exception e) {
	    String msg = I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.JarNotFound");
	    setStatusLabel(msg, false);
	    setBusy(false);
	    return false;
	}
	catch (Error err) {
	    String msg = I18N.fmtMsg("belvolio.jws.visual.designer.importer.ImportBeans.possibleSickJar", getFilename(jarfile));
	    err.printStackTrace();
	    setStatusLabel(msg, true);
	    setBusy(false);
	    return false;
	}

	numBeans = getNumBeans();
	// A jar without usable beans is reported, and pathToImportedJar stays null.
	if (numBeans == 0) {
	    String msg = I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.JarNoBeans");
	    setStatusLabel(msg, false);
	    setBusy(false);
	    return false;
	}

	for (int i = 0; i < numBeans; i++) {
	    BeanItem beanItem = (BeanItem) beanItems.elementAt(i);
	    if (jarOutliner != null) {
		Image image = beanItem.getColorIcon();
		if (image == null) {
		    image = paletteGroup.getPalette().getDefaultIconImage();
		}
		if (image != null) {
		    Util.waitForImage(jarOutliner, image);
		}
		// Each item holds its BeanItem, which importFromJar casts back.
		topJarFolder.append( new OutlinerItem(jarOutliner, beanItem.getName(), image, beanItem));
		if (topJarFolder.isCollapsed()) {
		    topJarFolder.expand();
		}
	    }
	}

	Integer inumBeans = new Integer(numBeans);
	String msg = I18N.fmtMsg("belvolio.jws.visual.designer.importer.ImportBeans.SuccessLoading", inumBeans);
	setStatusLabel(msg, false);
	pathToImportedJar = jarfile;
	if (jarOutliner != null) {
	    jarOutliner.setAllowedToUpdate(true);
	    jarOutliner.dataChanged();
	}
	setBusy(false);
	return true;
    }
    
    protected void error(String s) {
	System.err.println(s);
    }

    protected void debug(String s) {
	if (debug) {
            System.out.println("DEBUG [ImportBeans] "+s);
	}
    }

    /**
     * Called by CustomizePaletteDialog. On ok the folder's data label and tree label change
     * together; in every case the dialog reference is cleared and editing is enabled again.
     */
    public void customizePaletteFolder(boolean ok, OutlinerFolder outlinerFolder, PaletteFolder paletteFolder, String folderName) {

	if (ok) {
	    unsavedChanges = true;
	    paletteFolder.setLabel(folderName);
	    outlinerFolder.setString(folderName);
	    paletteOutliner.dataChanged();
	}
	customizePaletteDialog = null;
	setCustomizingEnabling(true);
    }

    /**
     * The footer text becomes both the description and the item's label, since tree items are
     * labelled by description. The icon changes only for ClassComponents with non-empty text. If
     * that path does not load but a default icon exists, the entered path is still stored and the
     * default is shown.
     */
    public void customizePaletteComponent(boolean ok, OutlinerItem outlinerItem, PaletteComponent paletteComp, String tooltipValue, String footerValue, String shadowIconTextValue) {

	if (ok) {
	    unsavedChanges = true;
	    paletteComp.setTooltip(tooltipValue);
	    paletteComp.setDescription(footerValue);
	    outlinerItem.setString(footerValue);

	    if ( paletteComp instanceof ClassComponent &&
		 shadowIconTextValue != null &&
		 !shadowIconTextValue.equals(EMPTYSTR) ) {

		ClassComponent classComp = (ClassComponent) paletteComp;
		ImageRef ir = new ImageRef(shadowIconTextValue);
		Image image = ir.getImage(this, null);
		if (image == null) {
		    image = paletteGroup.getPalette().getDefaultIconImage();
		}

		if (image != null) {
		    Util.waitForImage(this, image);
		    classComp.setIconFile(shadowIconTextValue);
		    outlinerItem.setImage(image);
		}
	    }
	    paletteOutliner.dataChanged();
	}
	customizePaletteDialog = null;
	setCustomizingEnabling(true);
    }

    /**
     * Called by NewPaletteFolderDialog. The new folder is appended at the end of the working copy
     * and of the root, then selected and scrolled into view.
     */
    public void  createNewPaletteFolder(boolean create, String folderName) {

	// Cleared first, so a later launch creates a new dialog whether or not a folder was created.
	newPaletteFolderDialog = null;

	if (create) {

	    unsavedChanges = true;

	    PaletteFolder folder = new PaletteFolder(folderName);
	    paletteData.appendFolder(folder);
	    PaletteFolderNode fNode = paletteData.findFolderNode(folder);

	    OutlinerFolder outlinerFolder = new OutlinerFolder(paletteOutliner, folder.getLabel(), fNode);
	    paletteOutliner.setAllowedToUpdate(true);
	    topPaletteFolder.append(outlinerFolder);
	    if (outlinerFolder.isCollapsed()) {
		outlinerFolder.expand();
	    }
	    paletteOutliner.setAllowedToUpdate(true);
	    paletteOutliner.dataChanged();

            paletteOutliner.select((MouseEvent) null, (OutlinerNode) outlinerFolder);
	    // Scrolls to the bottom: with an inner height of 500 and a viewport of 200 the offset is
	    // 300, where the appended folder sits.
	    paletteOutliner.setScrollPosition(0,
		paletteOutliner.getInnerPanel().getSize().height -
		paletteOutliner.getViewportSize().height
	    );
	}

	setCustomizingEnabling(true);
    }

    /**
     * Centers on the parent frame: a parent at (100,100) sized 800x600 and a dialog of 400x300
     * give (300,250). Unlike centerDialog it does not clamp at zero.
     */
    private void centerThisDialog() {
        int x = getParent().getLocation().x + (getParent().getSize().width - getSize().width) / 2;
        int y = getParent().getLocation().y + (getParent().getSize().height - getSize().height) / 2;
        setLocation(x, y);
    }

    /**
     * Centers a child over this dialog and clamps at zero; with this at x=10, 300 wide, and a
     * child 500 wide, x = 10 + (300-500)/2 = -90, which becomes 0.
     */
    private void centerDialog(Dialog dialog) {
    int x = getLocation().x + (getSize().width - dialog.getSize().width) / 2;
    int y = getLocation().y + (getSize().height - dialog.getSize().height) / 2;
    if (x < 0) { x = 0; }
    if (y < 0) { y = 0; }
    dialog.setLocation(x, y);
    }



    /**
     * Editing stays disabled until createNewPaletteFolder re-enables it. The dialog is made once
     * and reused while the reference is kept.
     */
    protected void launchNewPaletteFolderDialog() {
	setCustomizingEnabling(false);
	if (newPaletteFolderDialog == null) {
	    newPaletteFolderDialog = new NewPaletteFolderDialog((Frame) this.getParent(), false);
	    newPaletteFolderDialog.setListener(this);
            centerDialog(newPaletteFolderDialog);
	}
        newPaletteFolderDialog.launchDialog();
    }


    /**
     * The dialog is built for the node selected at launch; if one already exists it is only
     * raised.
     */
    protected void launchCustomizePaletteDialog() {

	setCustomizingEnabling(false);
	if (customizePaletteDialog == null) {

	    OutlinerNode outlinerNode = getSelectedPaletteOutlinerNode();

	    if (outlinerNode != null) {
		customizePaletteDialog = new CustomizePaletteDialog((Frame) this.getParent(), false, outlinerNode);
		customizePaletteDialog.setListener(this);
		centerDialog(customizePaletteDialog);
	        customizePaletteDialog.setVisible(true);
	    }
	}
	else {
	    customizePaletteDialog.setVisible(true);
	    customizePaletteDialog.toFront();
	}
    }


/*
 *  return true if someone is selected in the Palette Outliner
 */
private boolean isPaletteSelected() {

   OutlinerNode n = getSelectedPaletteOutlinerNode();

   if (n == null) {
       return false;
   }
   
   return true;
}

/*
 * get the node selected in the palette, if its a folder do not return it!
 */
private PaletteComponentNode getSelectedPaletteComponentNode() {

   OutlinerNode n = getSelectedPaletteOutlinerNode();
   
   if (n == null) {
       return null;
   }

   /* any kind of folder is never a bean to be imported */
   if (n instanceof OutlinerFolder) {
      return null;
   }

   OutlinerItem item = (OutlinerItem) n;
   PaletteComponentNode paletteComponentNode = (PaletteComponentNode) item.getObject();

   return paletteComponentNode;
}


/*
 * get the node selected in the palette tree, even if its a folder - used by popup dialogs
 */
private OutlinerNode getSelectedPaletteOutlinerNode() {

   Vector v = paletteOutliner.getSelectedNodes();

   if (v.size() < 1) {
       return null;
   }

   OutlinerNode n = (OutlinerNode) v.elementAt(0);

   if (n == topPaletteFolder) {
       return null;
   }  

   return n;
}

/*
 *  return true if something is selected in the JarLoad Outliner
 */
private boolean isBeanSelected() {

    Vector v = jarOutliner.getSelectedNodes();

    for (int i = 0; i < v.size(); i++) {

        OutlinerNode n = (OutlinerNode) v.elementAt(i);

	/* this is an item in the tree not a folder so it must be a bean to be imported */

	if (n instanceof OutlinerItem) {
	    return true;
	}
    }

    return false;
}

/**
 * All four fields must be filled, or nothing happens. The class must be loadable with
 * Class.forName before anything is added. Add is enabled only when isPaletteSelected is true,
 * which excludes the root as a target.
 */
private void importFromShadow() {

       String className = shadowClassnameText.getText();
       String iconName = shadowIconText.getText();
       String shortDescription = toolTipText.getText();
       String description = footerText.getText();

       if ( (className == null || className.equals(EMPTYSTR)) ||
       	    (iconName == null || iconName.equals(EMPTYSTR)) ||
       	    (shortDescription == null || shortDescription.equals(EMPTYSTR)) ||
       	    (description == null || description.equals(EMPTYSTR)) ) {
           return;
       }

    setBusy(true);

    Vector pv = paletteOutliner.getSelectedNodes();
    OutlinerFolder folder;
    PaletteFolderNode paletteNodeToImportIn;
    OutlinerNode n;

    // Exactly one palette node must be the target.
    if (pv.size() != 1) {
	setBusy(false);
	return;
    }

    n = (OutlinerNode) pv.elementAt(0);

    /* someone is selected in the tree - find out who it is
     * and get the PaletteData ClassComponent node and then
     * the PaletteFolder
     */

    /* is it an item? */
    if (n instanceof OutlinerItem) {

	OutlinerItem item;

	item = (OutlinerItem) n;
	PaletteComponentNode pcn = (PaletteComponentNode) item.getObject();

	Class shadowClass;

	/* does the user typed classname exist? */
	try {
	  shadowClass = Class.forName(className);
	}
	catch (ClassNotFoundException e) {
	    String msg = I18N.fmtMsg("belvolio.jws.visual.designer.importer.ImportBeans.ClassNotFound", className);
	    setStatusLabel(msg, true);
	    setBusy(false);
	    return;
	}
	
	ClassComponent comp = new ClassComponent(className, description, shortDescription);
	comp.setIconFile(iconName);
	pcn.getComponent().appendComponent(comp);


	OutlinerFolder outlinerFolder = (OutlinerFolder) item.getParent();
	PaletteFolderNode fNode = (PaletteFolderNode) outlinerFolder.getObject();
	PaletteFolder paletteFolder = fNode.getFolder();
        PaletteComponentNode cNode = paletteFolder.findComponentNode(comp);

	Image image = null;
	if (comp.getIconFile() != null && !comp.getIconFile().equals(EMPTYSTR) ) {
	    ImageRef ir = new ImageRef(comp.getIconFile());
	    image = ir.getImage(this, null);
	}

	if (image == null) {
	    image = paletteGroup.getPalette().getDefaultIconImage();
        }

	if (image != null) {
	    Util.waitForImage(this, image);
	}

	OutlinerItem outlinerItem = new OutlinerItem(paletteOutliner, comp.getDescription(), image, cNode);
        outlinerFolder.insertAt(outlinerItem, outlinerFolder.indexOf(item) + 1);
    }


    else {
	folder = (OutlinerFolder) n;
	paletteNodeToImportIn = (PaletteFolderNode) folder.getObject();

	PaletteFolder pf = paletteNodeToImportIn.getFolder();

	Class shadowClass;

	/* does the user typed classname exist? */
	try {
	  shadowClass = Class.forName(className);
	}
	catch (ClassNotFoundException e) {
	    String msg = I18N.fmtMsg("belvolio.jws.visual.designer.importer.ImportBeans.ClassNotFound", className);
	    setStatusLabel(msg, true);
	    setBusy(false);
	    return;
	}
	
	ClassComponent comp = new ClassComponent(className, description, shortDescription);
	comp.setIconFile(iconName);
	pf.appendComponent(comp);
	PaletteComponentNode cNode = pf.findComponentNode(comp);

	Image image = null;
	if (comp.getIconFile() != null && !comp.getIconFile().equals(EMPTYSTR) ) {
	    ImageRef ir = new ImageRef(comp.getIconFile());
	    image = ir.getImage(this, null);
	}

	if (image == null) {
	    image = paletteGroup.getPalette().getDefaultIconImage();
        }

	if (image != null) {
	    Util.waitForImage(this, image);
	}
	OutlinerItem outlinerItem = new OutlinerItem(paletteOutliner, comp.getDescription(), image, cNode);
        folder.append(outlinerItem);
    }

    unsavedChanges = true;
    paletteOutliner.dataChanged();
    setStatusLabel(I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.ImportShadowDone"), false);
    setBusy(false);
}

    /*
     * Called to actually import the Bean selected in the JarLoad Outliner into the PaletteTree Outliner
     */
    protected void importFromJar() {

        OutlinerFolder folder;
        PaletteFolderNode paletteNodeToImportIn = null;
	int locationInPaletteNode = -1;

	/* only import from a jar that was loaded successfully */

	if (pathToImportedJar == null) {
	    // Only a jar that loaded with at least one bean can be imported from.
	    setStatusLabel(I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.NoPathToJar"), false);
	    return;
	}

 	setBusy(true);
	Vector pv = paletteOutliner.getSelectedNodes();
	// Exactly one palette node must be the target; the single selector makes more than one
	// unlikely, and none stops here.
	if (pv.size() != 1) {
	    setBusy(false);
	    return;
	}

	setStatusLabel(I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.StaringJarImport"), false);

	if (loadedLoaders == null) {
		loadedLoaders = new Vector();
	}
	// Every loader recorded here is checked by commitToImportCheck and has its jar rewritten by
	// commitToImport.
	loadedLoaders.addElement(loader);

	if (reloadedJar != null) {

	    Vector jarItems = reloadedJar.getJarItems(16);
	    existingShadowClasses = new Vector();
	    debug("before loading existingShadowClasses list, orig jar (any shadows?)= " + reloadedJar);
	    for (int i = 0; i < jarItems.size(); i++) {
		VJJarItem item = (VJJarItem) jarItems.elementAt(i);
		if (item.getClassObj() != null) {
		    if (item.getClassName().endsWith("Shadow")) {
			// Strips the suffix, so "a.b.WidgetShadow" is stored as "a.b.Widget".
			int li = item.getClassName().lastIndexOf("Shadow");
			String sn = item.getClassName().substring(0, li);
			existingShadowClasses.addElement(sn);
			debug("orig jar had class for " + sn);
		    }
		}
	    }
	}
	// A new list is made on every call; commitToImport reads what the latest call left.
	classesToRegister = new Vector();
	Vector v = jarOutliner.getSelectedNodes();
	for (int i = 0; i < v.size(); i++) {

            OutlinerNode n = (OutlinerNode) v.elementAt(i);

            if (n instanceof OutlinerItem) {
		OutlinerItem item = (OutlinerItem) n;
		BeanItem beanItem = (BeanItem) item.getObject();
		ShadowName shadowNameObj = null;
		try {
		    shadowNameObj = importBeanItem(beanItem);
		}
		catch (IOException e) {
		    String msg = I18N.fmtMsg("belvolio.jws.visual.designer.importer.ImportBeans.AlreadyImported", beanItem.getClassName());
		    setStatusLabel(msg, false);
		    continue;
		}
		if (shadowNameObj == null) {
		    String msg = I18N.fmtMsg("belvolio.jws.visual.designer.importer.ImportBeans.JarImportFailed", beanItem.getClassName());
		    setStatusLabel(msg, true);
		}
		else {
		    String beanName;
		    String packageName;
		    String shadowClassName;
		    Class shadowClass;

		    shadowNameObj.getShadowFileName(); /* result not used */
		    packageName = shadowNameObj.getShadowPackage();
		    shadowClassName = shadowNameObj.getShadowClassName();
		    beanName = shadowNameObj.getBeanName();
		    shadowClass = shadowNameObj.getShadowClass();

		    if (existingShadowClasses != null) {
		        /*
		         * if the shadow was already generated (for the user!) then remove it
		         * from the list of shadow classes to be generated
		         */
			for (int j = 0; j < existingShadowClasses.size(); j++) {
			    String esc = (String) existingShadowClasses.elementAt(j);
			    String bn;
			    // Builds the same qualified form stored above, "a.b" and "Widget" giving
			    // "a.b.Widget", so the bean the user picked is taken out of the second pass.
			    if (packageName != null) {
				bn = packageName + "." + beanName;
			    }
			    else {
				bn = beanName;
			    }
			    if (esc.equals(bn)) {
				debug("removing shadow from generate list as user already picked it " + bn);
				existingShadowClasses.removeElementAt(j);
				break;
			    }
			}
		    }

		    // The single palette target, fetched again here because n was reused for the jar item.
		    n = (OutlinerNode) pv.elementAt(0);

			    /* someone is selected in the tree - find out who it is
			     * and get the PaletteData ClassComponent node and then
			     * the PaletteFolder
			     */

			    /* is it a folder? */
                            if (n instanceof OutlinerFolder) {

				folder = (OutlinerFolder) n;
				paletteNodeToImportIn = (PaletteFolderNode) folder.getObject();

				PaletteFolder pf = paletteNodeToImportIn.getFolder();

			        JarComponent comp = new JarComponent(shadowClass.getName(), beanName, beanName);
				classesToRegister.addElement(new ClassToRegister(shadowClassName, copiedImportedJar));
				comp.setSource(copiedImportedJar);

			        /* class name required when loading into palette from jar item */

				comp.setBeanClassName(beanItem.getClassName());

				OutlinerNode don;
				// If a component with this manager class is already in the palette, the new one
				// takes its place in that folder and the old outliner item is dropped. The new
				// item is appended to that same folder.
				if ((don = isClassInPalette(shadowClassName)) != null) {
				    OutlinerItem ditem = (OutlinerItem) don;
				    PaletteComponent dpc = getPaletteComponentFromOutlinerItem(ditem);
				    pf = dpc.getFolder();
				    replacePaletteComponent(dpc, comp);
				    OutlinerFolder outlinerFolder = (OutlinerFolder) ditem.getParent();
                                    outlinerFolder.remove(ditem);
				    folder = outlinerFolder;
				}
				else {
				    pf.appendComponent(comp);
				}
			        // Looked up after the insert or replacement, since pf then holds the new
			        // component.
			        PaletteComponentNode cNode = pf.findComponentNode(comp);
				Image image = comp.createImage();
				if (image == null) {
				    image = paletteGroup.getPalette().getDefaultIconImage();
				}
				if (image != null) {
				    Util.waitForImage(this, image);
				}
				OutlinerItem outlinerItem = new OutlinerItem(paletteOutliner, comp.getDescription(), image, cNode);
                                folder.append(outlinerItem);
			    }
			    else if (n instanceof OutlinerItem) { /* the selected node is an item */
				OutlinerItem pitem = (OutlinerItem) n;
				PaletteComponentNode paletteComponentNode = (PaletteComponentNode) pitem.getObject();
				JarComponent comp = new JarComponent(shadowClass.getName(), beanName, beanName);
				classesToRegister.addElement(new ClassToRegister(shadowClassName, copiedImportedJar));
				comp.setSource(copiedImportedJar);
				/* class name required when loading into palette from jar item */
				comp.setBeanClassName(beanItem.getClassName());

				PaletteComponent pc = paletteComponentNode.getComponent();
     			        PaletteFolder fldr = pc.getFolder();
				OutlinerNode don;
				OutlinerFolder outlinerFolder;
				int insertAt;
				if ((don = isClassInPalette(shadowClassName)) != null) {

				    OutlinerItem ditem = (OutlinerItem) don;
				    PaletteComponent dpc = getPaletteComponentFromOutlinerItem(ditem);
				    fldr = dpc.getFolder();
				    replacePaletteComponent(dpc, comp);
				    outlinerFolder = (OutlinerFolder) ditem.getParent();
                                    outlinerFolder.remove(ditem);
				    insertAt = outlinerFolder.indexOf(ditem) + 1; 
				}
				else {
				    outlinerFolder = (OutlinerFolder) pitem.getParent();
     			            pc.appendComponent(comp);
				    insertAt = outlinerFolder.indexOf(pitem) + 1; 
				}
			        // The component node is looked up in the folder that now holds the component,
			        // which is the replaced item's folder when one was replaced.
			        PaletteComponentNode cNode = fldr.findComponentNode(comp);
				Image image = comp.createImage();
				if (image == null) {
				    image = paletteGroup.getPalette().getDefaultIconImage();
				}
				if (image != null) {
				    Util.waitForImage(this, image);
				}
				OutlinerItem paletteItem = new OutlinerItem(paletteOutliner, comp.getDescription(), image, cNode);
				outlinerFolder.insertAt(paletteItem, insertAt);
			    }
			    String msg = I18N.fmtMsg("belvolio.jws.visual.designer.importer.ImportBeans.BeanImportSucceeded", beanName);
			    setStatusLabel(msg, false);
		}
	    }
	}

	if (existingShadowClasses != null) {
	    // Each bean name is turned into a class name, so "com/x/Foo.ser" or "com\x\Foo.class"
	    // becomes "com.x.Foo", and compared with the remaining shadow names.
	    for (int i = 0; i < numBeans; i++) {
		BeanItem beanItem = (BeanItem) beanItems.elementAt(i);
		String beanName = beanItem.getName();
		beanName = beanName.replace('/', '.');
		beanName = beanName.replace('\\', '.');
		if (beanName.endsWith(".ser")) {
		    beanName = beanName.substring(0, beanName.length() - 4);
		}
		else if (beanName.endsWith(".class")) {
		    beanName = beanName.substring(0, beanName.length() - 6);
		}
		debug("shadow generate list has " + existingShadowClasses.size() + " items in it");
		for (int j = 0; j < existingShadowClasses.size(); j++) {
			String sn = (String) existingShadowClasses.elementAt(j);
			// A match is imported only so its shadow class gets registered at commit; no palette
			// entry is made.
			if (sn.equals(beanName)) {
				    ShadowName shadowNameObj = null;
				    try {
					debug("shadow generate list item " + sn + " being added to loader");
					shadowNameObj = importBeanItem(beanItem);
					if (shadowNameObj != null) {
					    classesToRegister.addElement(new ClassToRegister(shadowNameObj.getShadowClassName(), copiedImportedJar));
					}
			            }
			   catch (IOException e) {
					String msg = I18N.fmtMsg("belvolio.jws.visual.designer.importer.ImportBeans.AlreadyImported", beanItem.getClassName());
					setStatusLabel(msg, false);
			    }
			}
		    }
		}
	}
	// Marks the session so commitToImport registers the classes and rewrites the loaded jars.
	unsavedChanges = true;
	paletteOutliner.dataChanged();
	setBusy(false);
        beansAdded = true;
    }

/**
 * Drops the working copy in favour of a fresh one from the group; the tree is not rebuilt here.
 */
private void activePaletteDataUndo() {
    unsavedChanges = false;
    paletteData = paletteGroup.getPaletteDataCopy();
}

/**
 * userData tells the dialogs apart: null is the upgrade dialog, the unsaved-changes dialog passes
 * itself, the bad preferred-size warning passes the bean, and folder removal passes the folder.
 * Operation 0 commits, moves on to the upgrade check, dismisses or removes the folder; operation 1
 * closes the dialog, and for unsaved changes also restores backups and discards all edits.
 */
public void confirmDialogClosing(int operation, Object userData) {

    setCustomizingEnabling(true);

    if (operation == 0) {
	if (userData == null) {
	    // After committing, the designer's bean shadow classes are updated and saved, and the
	    // design is reloaded unless DesignerAccess reports changes made.
	    commitToImport();

	    if (confirmUpgradeDialog != null) {
		confirmUpgradeDialog.setVisible(false);
		confirmUpgradeDialog = null;
	    }

	    designer.updateBeanShadowClassesAndSave(designer.getBeanShadowClassesList());
	    if (!DesignerAccess.getChangesMade())
		designer.reloadDesignAfterUpdateCheck();
	}
	else if (userData instanceof ConfirmDialog) {

	   if (confirmUnsavedChangesDialog != null) {
		confirmUnsavedChangesDialog.setVisible(false);
		confirmUnsavedChangesDialog = null;
	    }
	    // Goes through the upgrade check rather than committing directly, so upgraded classes are
	    // still confirmed.
	    commitToImportCheck();
	}

	else if (userData instanceof Applet) {

	   if (stupidAppletBeanWarning != null) {
		stupidAppletBeanWarning.setVisible(false);
		stupidAppletBeanWarning = null;
	    }

	}
	else if (userData instanceof OutlinerFolder) {

            if (confirmRemoveFolderDialog != null) {
		confirmRemoveFolderDialog.setVisible(false);
		confirmRemoveFolderDialog = null;
		OutlinerFolder folder = (OutlinerFolder) userData;
		PaletteFolderNode pn = (PaletteFolderNode) folder.getObject();
		PaletteFolder pf = pn.getFolder();
		// The folder is removed from the data only now, after confirmation.
		paletteData.removeFolder(pf);

		unsavedChanges = true;
		topPaletteFolder.remove(folder);
		paletteOutliner.dataChanged();
	    }
	}
        // Whatever was selected may be gone, so the edit buttons are turned off.
        setEditPaletteEnabling(false);
    }

    else if (operation == 1) {
	if (userData instanceof ConfirmDialog) {

	    if (jarfileBackedUp != null) {
		for (int jj = 0; jj < jarfileBackedUp.size(); jj++) {
		    // Copies each backup back over the jar copy in jarDir, undoing the copies made this
		    // session.
		    restoreFromBackupJar((String) jarfileBackedUp.elementAt(jj));
		}
                jarfileBackedUp = null;
	    }
	    if (beansAdded) {
	        beansAdded = false;
	    }
	    if (loadedLoaders != null) {
		loadedLoaders = null;
	    }

	   if (confirmUnsavedChangesDialog != null) {
		confirmUnsavedChangesDialog.setVisible(false);
		confirmUnsavedChangesDialog = null;
	    }

	    activePaletteDataUndo();
	    setVisible(false);
	}
	if (userData == null) {
	   if (confirmUpgradeDialog != null) {
		confirmUpgradeDialog.setVisible(false);
		confirmUpgradeDialog = null;
	    }
	}
	else if (userData instanceof OutlinerFolder) {

            if (confirmRemoveFolderDialog != null) {
		confirmRemoveFolderDialog.setVisible(false);
		confirmRemoveFolderDialog = null;
	    }
	}
    }
}

private PaletteComponent getPaletteComponentFromOutlinerItem(OutlinerItem item) {
    PaletteComponentNode paletteComponentNode = (PaletteComponentNode) item.getObject();
    return paletteComponentNode.getComponent();
}

/**
 * Inserts before the old component and then removes it, so the new one takes its place: [A,B,C]
 * with B replaced by N goes to [A,N,B,C] and then [A,N,C]. Without a folder nothing changes.
 */
private void replacePaletteComponent(PaletteComponent oldversion, PaletteComponent newversion) {

    PaletteFolder folder = oldversion.getFolder();

    if (folder != null) {
        folder.insertComponentBefore(newversion, oldversion);
	folder.removeComponent(oldversion);
	unsavedChanges = true;
    }
}

/**
 * Only asks for confirmation; the folder is passed as userData so the OK branch of
 * confirmDialogClosing knows what to remove.
 */
private void removePaletteOutlinerFolder(OutlinerFolder folder) {

    PaletteFolderNode pn = (PaletteFolderNode) folder.getObject();
    PaletteFolder pf = pn.getFolder();
    /* actual removal from paletteData within ConfirmationDialog OK code */

    if (confirmRemoveFolderDialog == null) {
	setCustomizingEnabling(false);
	confirmRemoveFolderDialog =
	    new ConfirmDialog((Frame) this.getParent(), false,
	        I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.RemovingPaletteFolder"),
		I18N.fmtMsg("belvolio.jws.visual.designer.importer.ImportBeans.AreYouSureToRemove", pf.getLabel()));
	confirmRemoveFolderDialog.setListener(this, folder);
	centerDialog(confirmRemoveFolderDialog);
	confirmRemoveFolderDialog.setVisible(true);
    }
    else {
	confirmRemoveFolderDialog.setVisible(true);
	confirmRemoveFolderDialog.toFront();
    }
}


/**
 * Unlike folders, items are removed at once, from the data and the tree together.
 */
private void removePaletteOutlinerItem(OutlinerItem item) {

    PaletteComponentNode paletteComponentNode = (PaletteComponentNode) item.getObject();
    PaletteComponent pc = paletteComponentNode.getComponent();
    PaletteFolder folder = pc.getFolder();
    if (folder != null) {
        folder.removeComponent(pc);
	unsavedChanges = true;
	OutlinerFolder outlinerFolder = (OutlinerFolder) item.getParent();
        outlinerFolder.remove(item);
	paletteOutliner.dataChanged();
        setEditPaletteEnabling(false);
    }
}

private void removePaletteOutlinerNode(OutlinerNode n) {
    if (n instanceof OutlinerFolder) {
	OutlinerFolder folder = (OutlinerFolder) n;
	removePaletteOutlinerFolder(folder);
    } else if (n instanceof OutlinerItem) {
	OutlinerItem item = (OutlinerItem) n;
	removePaletteOutlinerItem(item);
    }
}

    /*
     * Removes the node selected in the palette tree; a folder is removed
     * only after the user confirms it in a confirm dialog
     */
	protected void removeSelectedPaletteOutlinerNodes() {

	boolean applyChanges = false;

	Vector v = paletteOutliner.getSelectedNodes();
	if (v.size() < 1) {
	    return;
	}

	removePaletteOutlinerNode((OutlinerNode) v.elementAt(0));
    }

/**
 * Moving up places the component before its predecessor in the same folder, or at the end of the
 * previous folder when it is first. Moving down places it after its successor, or at the front of
 * the next folder when it is last. At the first or last folder nothing moves. For example, moving
 * C up in [A,B,C] gives [A,C,B], with the tree index going from 2 to 1.
 */
private void moveComponent(boolean up) {

    // assert do not try to move anything but a paletteComponentNode

    OutlinerNode outlinerNode = getSelectedPaletteOutlinerNode();

    if (outlinerNode == null) {
	return;
    }

    // The arrows are enabled only for component items, so the selection is an item here.
    OutlinerItem outlinerItem = (OutlinerItem) outlinerNode;
    PaletteComponentNode paletteComponentNode = (PaletteComponentNode) outlinerItem.getObject();
    OutlinerFolder outlinerFolderFrom = (OutlinerFolder) outlinerNode.getParent();
    OutlinerFolder outlinerFolderTo;

    /* current position of the item within its folder */
    int index = outlinerFolderFrom.indexOf(outlinerItem);

    PaletteComponent comp = paletteComponentNode.getComponent();
    PaletteFolder folder = comp.getFolder();

    if (up) {
	/* now we have to get the component node for the component before this one */
	PaletteComponentNode prevN = paletteComponentNode.getPrevComponentNode();
	if (prevN == null) {
	    PaletteFolderNode fNode = paletteData.findFolderNode(folder);
	    fNode = fNode.getPrevFolderNode();
	    if (fNode == null) {
		return;
	    }
	    folder.removeComponent(comp);
	    folder = fNode.getFolder();
	    folder.appendComponent(comp);
	    index = topPaletteFolder.indexOf(outlinerFolderFrom);
	    if (index == 0) {
		return;  /*error, should never be zero here, there is a previous folder */
	    }
	    else {
		outlinerFolderTo = (OutlinerFolder) topPaletteFolder.nodeAt(index - 1);
	    }
	    // The child count before insertion is the index of the last place, so the item lands at
	    // the end of the target folder.
	    index = outlinerFolderTo.numChildren();
	}
	else {
	        PaletteComponent prev = prevN.getComponent();
	        folder.removeComponent(comp);
	        folder.insertComponentBefore(comp, prev);
		outlinerFolderTo = outlinerFolderFrom;
	        index--;
	}
    } else {
	/* now we have to get the component node for the component after this one */
	PaletteComponentNode nextN = paletteComponentNode.getNextComponentNode();
	if (nextN == null) {
	    PaletteFolderNode fNode = paletteData.findFolderNode(folder);
	    fNode = fNode.getNextFolderNode();
	    if (fNode == null) {
		return;
	    }
	    folder.removeComponent(comp);
	    folder = fNode.getFolder();
	    folder.insertComponent(comp);
	    index = topPaletteFolder.indexOf(outlinerFolderFrom);
	    if (index == topPaletteFolder.numChildren() - 1) {
		return;
	    }
	    else {
		outlinerFolderTo = (OutlinerFolder) topPaletteFolder.nodeAt(index + 1);
	    }
	    index = 0;
	}
	else {
	        PaletteComponent next = nextN.getComponent();
     	        folder.removeComponent(comp);
     	        folder.appendComponentAfter(comp, next);
		outlinerFolderTo = outlinerFolderFrom;
	        index++;
	}
    }

    // The item must point at the node that now holds the component, so the node is looked up after
    // the move and bound below.
    PaletteComponentNode cNode = folder.findComponentNode(comp);

    paletteOutliner.setAllowedToUpdate(false);
    outlinerFolderFrom.remove(outlinerItem);
    outlinerFolderTo.insertAt(outlinerItem, index);

    outlinerItem.setObject(cNode);
    paletteOutliner.setAllowedToUpdate(true);

    // Reselecting keeps the moved item selected, so repeated clicks keep moving it.
    paletteOutliner.select((MouseEvent) null, (OutlinerNode) outlinerItem);
    unsavedChanges = true;
    paletteOutliner.dataChanged();
}


    public void windowOpened(WindowEvent evt) {}
    public void windowActivated(WindowEvent evt) {}
    public void windowDeactivated(WindowEvent evt) {}
    public void windowDeiconified(WindowEvent evt) {}
    public void windowIconified(WindowEvent evt) {}
    public void windowClosed(WindowEvent evt) {}

    /**
     * Closing the window behaves like Cancel, including the unsaved-changes prompt.
     */
    public void windowClosing(WindowEvent evt) {
        cancelImport();
    }

    /**
     * Old-style event handling: image arrow clicks are handled here. A mouse or key press while a
     * child dialog is open raises the first open one in this order: customize, unsaved changes,
     * folder removal, new folder.
     */
    public boolean handleEvent(Event e) {

	if ((e.target == downImageButton) && (e.id == Event.ACTION_EVENT)) {
	    moveComponent(false);
	    return true;
	}
	
	else if ((e.target == upImageButton) && (e.id == Event.ACTION_EVENT)) {
	    moveComponent(true);
	    return true;
	}
	/*
	 * While a child dialog is open, a mouse or key press in this dialog
	 * brings that child dialog back to the front
	 */
        if (e.id == Event.MOUSE_DOWN || e.id == Event.KEY_PRESS) {
	    if (customizePaletteDialog != null) {
	        customizePaletteDialog.setVisible(true);
	        customizePaletteDialog.toFront();
	    }
	    else if (confirmUnsavedChangesDialog != null) {
	        confirmUnsavedChangesDialog.setVisible(true);
	        confirmUnsavedChangesDialog.toFront();
	    }
	    else if (confirmRemoveFolderDialog != null) {
	        confirmRemoveFolderDialog.setVisible(true);
	        confirmRemoveFolderDialog.toFront();
	    }
	    else if (newPaletteFolderDialog != null) {
	        newPaletteFolderDialog.setVisible(true);
	        newPaletteFolderDialog.toFront();
	    }
        }
	return super.handleEvent(e);
    }

    /**
     * Scans two levels, folders under the root and items under each, comparing each component's
     * manager class name; the first match is returned. The casts rely on the tree shape built by
     * loadPaletteOutliner. Used by importFromJar with shadow names and by commitToImport.
     */
    private OutlinerNode isClassInPalette(String className) {
	
	OutlinerFolder node;
	OutlinerItem node2;
	PaletteComponentNode pCompNode;
	PaletteComponent pComp;

	for (int index = 0; index < topPaletteFolder.numChildren(); index++) {
	    node = (OutlinerFolder)(topPaletteFolder.nodeAt(index));
	    if (node != null) {
		for (int index2 = 0; index2 < node.numChildren(); index2++) {
		    node2 = (OutlinerItem)(node.nodeAt(index2));
		    if (node2 != null) {
			pCompNode = (PaletteComponentNode)(node2.getObject());
			if (pCompNode != null) {
			    pComp = pCompNode.getComponent();
			    if (pComp != null &&
				pComp.getMgrClassName().equals(className)) {
				debug("class " + className + " is already in palette");
				return (node2);
			    }
			}
		    }
		}
	    }
	}
	debug("class " + className + " is NOT already in palette");
	return null;
    }  /* isClassInPalette() */

	/**
	 * Each shadow class the designer uses, with "Shadow" stripped ("a.WidgetShadow" gives
	 * "a.Widget"), is compared with every loaded class of every jar loaded this session. A class
	 * found in two loaders is listed twice. If any match, the user confirms in a dialog; otherwise
	 * the commit goes ahead.
	 */
	private void commitToImportCheck() {

	    /* bean classes already in use that appear in the jars loaded in this session
	     * are upgraded; ask the user to confirm before committing
	     */

	    String className;
	    Vector v = designer.getBeanShadowClassesList();
	    Vector jarItems = null;
	    Vector upgradedClasses = new Vector();

	    for (int i = 0; i < v.size(); i++) {
		className = (String) v.elementAt(i);
		if (className.endsWith("Shadow")) {
		    int li = className.lastIndexOf("Shadow");
		    className = className.substring(0, li);
		}

		if (loadedLoaders != null) {
		    for (int ii = 0; ii < loadedLoaders.size(); ii++) {
			VJJarLoader vjl = (VJJarLoader) loadedLoaders.elementAt(ii);

			jarItems = vjl.getJarItems(16);
			for (int iii = 0; iii < jarItems.size(); iii++) {
			    VJJarItem item = (VJJarItem) jarItems.elementAt(iii);
			    if (item.getClassObj() != null) {
				if (item.getClassName().equals(className)) {
				    upgradedClasses.addElement(className);
				}
			    }
			}
		    }
		}
	    }

	    if ( (upgradedClasses != null) && (upgradedClasses.size() > 0) ) {
		String label = I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.UpdateBeanClasses") + NEWLINE;
		String msg = EMPTYSTR;

		for (int i = 0; i < upgradedClasses.size(); i++) {
		    // Joins names with newlines and no trailing one, so ["a","b"] gives "a\nb".
		    msg = msg + (String) upgradedClasses.elementAt(i);
		    if (i < (upgradedClasses.size() - 1)) {
		        msg = msg + NEWLINE;
		    }
		}

		if (confirmUpgradeDialog == null) {
		    confirmUpgradeDialog = new ConfirmDialog((Frame) this.getParent(), false,
			I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.UpdateDetected"),
			label, msg,
			I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.ImportAndUpdate"),
			I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.Cancel"));
		    // null userData is what confirmDialogClosing uses to recognize this dialog.
		    confirmUpgradeDialog.setListener(this, null);
		    centerDialog(confirmUpgradeDialog);
		    confirmUpgradeDialog.setVisible(true);
		}
		else {
		    confirmUpgradeDialog.setVisible(true);
		    confirmUpgradeDialog.toFront();
		}
	    return;
	    }

	if (confirmUpgradeDialog != null) {
	    confirmUpgradeDialog.setVisible(false);
	    confirmUpgradeDialog = null;
	}
	commitToImport();

    }  /* commitToImportCheck */

    /**
     * Hides the dialog, keeps the new jar copies by deleting their backups, and if beans were
     * added, registers the classes still in the palette and rewrites each loaded jar in its own
     * directory. Finally it hands the working copy to the palette group.
     */
    private void commitToImport() {

	    setVisible(false);

	    unsavedChanges = false;

	    if (jarfileBackedUp != null) {
		for (int jj = 0; jj < jarfileBackedUp.size(); jj++) {
		    deleteBackupJar((String) jarfileBackedUp.elementAt(jj));
		}
                jarfileBackedUp = null;
	    }
	    if (beansAdded) {
	       beansAdded = false;

	       // classesToRegister is set whenever beansAdded is, since importFromJar sets both.
	       for (int ii = 0; ii < classesToRegister.size(); ii++) {
		 ClassToRegister cr = (ClassToRegister) classesToRegister.elementAt(ii);
		 // Classes removed from the palette before OK are not registered.
		 if (isClassInPalette(cr.className) != null) {
		     BeansLoader.registerJarComponent(cr.className, cr.jar);
		 }
	       }
	       classesToRegister = null;

		/* write the loaded beans back into each jar so that the loader hash
		 * can load them immediately.
		 */
	        if (loadedLoaders != null) {
		    for (int ii = 0; ii < loadedLoaders.size(); ii++) {
			VJJarLoader vjl = (VJJarLoader) loadedLoaders.elementAt(ii);
			vjl.loadLoaderHash();
			/* the jardir already contains the jar because of copyJarToCodeGenDir() at the beginning of the session */
			new JarWriter(getFilename(vjl.getJarName()), getDirectory(vjl.getJarName()), vjl);
		    }
	        }
	    }

	    if (loadedLoaders != null) {
		loadedLoaders = null;
	    }

	    paletteGroup.setPaletteData(paletteData);
    }

    /**
     * Backups are made only by copyJarToCodeGenDir, which also sets unsavedChanges, so the plain
     * hide branch has no backups to restore.
     */
    private void cancelImport() {

	    if (unsavedChanges == true) {

		setCustomizingEnabling(false);
		if (confirmUnsavedChangesDialog == null) {
		    confirmUnsavedChangesDialog = new ConfirmDialog((Frame) this.getParent(), false,
			I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.UnsavedChanges"),
			I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.DoSaveChanges"));
		    // Passing the dialog itself as userData sends its answer to the ConfirmDialog branches
		    // of confirmDialogClosing.
		    confirmUnsavedChangesDialog.setListener(this, confirmUnsavedChangesDialog);
		    centerDialog(confirmUnsavedChangesDialog);
		    confirmUnsavedChangesDialog.setVisible(true);
		}
		else {
		confirmUnsavedChangesDialog.setVisible(true);
		confirmUnsavedChangesDialog.toFront();
		}
	    
	    }
	    else {
		setVisible(false);
	        if (beansAdded) {
		    beansAdded = false;
		}
		if (loadedLoaders != null) {
		    loadedLoaders = null;
		}
	    }
    }

    /**
     * Clears the status line, then dispatches on the source; Add imports from the jar or from the
     * typed class, depending on the card shown.
     */
    public void actionPerformed(ActionEvent ae) {

	/* blank the status text area silently */
	setStatusLabel(EMPTYSTR, false);

	if (ae.getSource() == upPaletteButton) {
	    moveComponent(true);
	}

	else if (ae.getSource() == downPaletteButton) {
	    moveComponent(false);
	}

	else if (ae.getSource() == customizeButton) {
	    launchCustomizePaletteDialog();
	}
	else if (ae.getSource() == addFolderButton) {
	    launchNewPaletteFolderDialog();
	}
	else if (ae.getSource() == removeButton) {
	    removeSelectedPaletteOutlinerNodes();
	}
	else if (ae.getSource() == addButton) {
	    Component c = importFlipcard.getSelectedCard();

	    if (c == flipCardPanels[0]) {
		importFromJar();
	    }
	    else {
		importFromShadow();
	    }
	}
	else if (ae.getSource() == OKButton) {
	    /* this method pops a confirmationDialog if bean classes already in use
	     * are upgraded by the imported jars,
	     * calls commitToImport() when done.
	     */
	    commitToImportCheck();
	}

	else if (ae.getSource() == cancelButton) {
	    cancelImport();
	}

	else if (ae.getSource() == helpButton) {
	    designer.getIntegrator().showHelp("belvolio.jws.visual.designer.dialog.PaletteEditor");
	}
    }

/**
 * Splits only on the platform separator: "/a/b/c.jar" gives "/a/b", and a string without one is
 * returned unchanged.
 */
protected static String getDirectory(String s) {
    int sep = s.lastIndexOf(File.separatorChar);
    if (sep != -1) {
        return s.substring(0, sep);
    }
    return s;
}

/**
 * Converts both slash kinds to the platform separator first, so "C:/x\Foo.jar" gives "Foo.jar" on
 * any platform.
 */
protected static String getFilename(String s) {
    String s2 = s.replace('/', File.separatorChar).replace('\\', File.separatorChar);
    int sep = s2.lastIndexOf(File.separatorChar);
    if (sep != -1) {
	return s2.substring(sep + 1);
    }
    return s2;
}

/*
 * returns null unless overridden by a subclass
 */
protected ShadowName importBeanItem (BeanItem beanItem) throws IOException {
    return null;
}

/*
 * warns the user that the applet bean has a bad preferred size
 */
protected void warnAboutStupidAppletBean (Object appletBean) {

    if (stupidAppletBeanWarning == null) {
	stupidAppletBeanWarning = new ConfirmDialog(
	    (Frame) this.getParent(),
	    false,
	    I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.BadAppletBeanPrefSizeTitle"),
	    I18N.fmtMsg("belvolio.jws.visual.designer.importer.ImportBeans.BadAppletBeanPrefSizeMsg", appletBean.getClass().getName()),
	    null,
	    I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.OK"),
	    null
	);
	stupidAppletBeanWarning.setListener(this, appletBean); // this issues a callback when user clicks OK
	centerDialog(stupidAppletBeanWarning);
	stupidAppletBeanWarning.setVisible(true);
    }
    else {
	stupidAppletBeanWarning.setVisible(true);
	stupidAppletBeanWarning.toFront();
    }
}

} /* ImportBeans */
