/*
 * Builds the designer's component palette: a column holding a selection-cursor button and a
 * new-window button, beside a tabbed FlipCard with one PaletteFolderView per folder. As an
 * Observer, update rebuilds the tabs from the PaletteData it receives, giving each class or jar
 * component a button. The button's icon comes from the component's icon file, the bean loader or a
 * shared default. Buttons report clicks as SELECT events to handleEvent, which keeps one selected
 * button.
 */
package belvolio.jws.visual.designer.palette;

import com.sun.jpro.kfc.beans.flipcard.FlipCard;
import com.sun.jpro.kfc.beans.layouts.ColumnLayout;
import com.sun.jpro.kfc.beans.layouts.FieldLayout;
import com.sun.jpro.kfc.beans.layouts.LAYOUT_ALIGNMENT;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.Image;
import java.awt.Panel;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.designer.awt.TooltipPanel;
import belvolio.jws.visual.designer.base.Designer;
import belvolio.jws.visual.rt.awt.GBConstraints;
import belvolio.jws.visual.rt.base.AttributeManager;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.type.ImageRef;

public class Palette extends TooltipPanel implements Observer
{
    /**
     * Number of grid rows that incrGY and decrGY cycle through before moving to the next or
     * previous column.
     */
    private static final int ROWS = 2;
    private static final int initWidths[] = {5};
    private static final double colWeights[] = {0, 1.0};
    private static final double rowWeights[] = {0};

    private Applet applet;
    private Panel tabPanel;
    private FlipCard tabbedFolder;
    private Vector folderViews = new Vector();
    private PaletteButton cursorButton;
    private PaletteButton newWindowButton;
    private PaletteButton selectedButton;

    // layout of the palette itself
    private FieldLayout outerBorder;

    // used to place the "tool" buttons in a single column
    private ColumnLayout toolButtonsLayout;

    // used to group the tool buttons into a single panel for layout purposes
    private Panel toolButtonsPanel;

    public Palette() {
	super();
	outerBorder = new FieldLayout(5, 5);
	setLayout(outerBorder);

	toolButtonsLayout = new ColumnLayout(LAYOUT_ALIGNMENT.LEFT);
	toolButtonsPanel = new Panel();
	toolButtonsPanel.setLayout(toolButtonsLayout);
	add("Label", toolButtonsPanel);

	ImageRef arrowImage = new ImageRef("../lib/visual/images/palette/arrow.gif");
	String cursorTooltip = I18N.getMsg("belvolio.jws.visual.designer.palette.Palette.Selection_Mode_Tooltip");
	String cursorFooter = I18N.getMsg("belvolio.jws.visual.designer.palette.Palette.Selection_Mode_Footer");
	cursorButton = new PaletteButton(null, cursorFooter, cursorTooltip, arrowImage, null);
	toolButtonsPanel.add(cursorButton);
	// select() on the button only changes its look; select(cursorButton) records it as the
	// palette's selection, so both calls are needed to start in selection mode.
	cursorButton.select();
	select(cursorButton);

	ImageRef newWindowImage = new ImageRef("../lib/visual/images/palette/newwindow.gif");
	String newWinTooltip = I18N.getMsg("belvolio.jws.visual.designer.palette.Palette.New_Window_Tooltip");
	String newWinFooter = I18N.getMsg("belvolio.jws.visual.designer.palette.Palette.New_Window_Footer");
	newWindowButton = new PaletteButton(null, newWinFooter, newWinTooltip, newWindowImage, null);
	toolButtonsPanel.add(newWindowButton);
    }

    /**
     * Needs tabbedFolder to exist, and only clear() or an update with non-null data creates it;
     * the constructor leaves it null.
     */
    public PaletteFolderView addFolder(PaletteFolder folder) {
	PaletteFolderView folderView = new PaletteFolderView(this, folder);
	tabbedFolder.addCard(folderView, folder.getLabel());
	folderViews.addElement(folderView);
	return folderView;
    }

    /**
     * returns the default initial widths
     */
    public int[] getInitWidths() {
	return initWidths;
    }

    public int getPreferredButtonHeight()
    {
	// The cursor button has an icon and no text, so its preferred size is the fixed 24 by 24 icon
	// size, giving 24 here.
	return cursorButton.preferredSize().height;
    }

    public Applet getApplet()
    {
	return applet;
    }

    public void setApplet(Applet applet)
    {
	this.applet = applet;
	cursorButton.setApplet(applet);
    }

    public void incrGY(GBConstraints c)
    {
	// Steps column-major through a ROWS-high grid: at gridx 0, gridy 1, gridy becomes 2, which
	// equals ROWS, so it wraps to gridy 0, gridx 1.
	c.gridy++;
	if (c.gridy == ROWS) {
	    c.gridy = 0;
	    c.gridx++;
	}
    }

    public void decrGY(GBConstraints c)
    {
	c.gridy--;
	if (c.gridy < 0) {
	    c.gridy = ROWS - 1;
	    c.gridx--;
	}
    }

    /**
     * Clear out the tabbed folder, then recreate it empty. 
     */
    public void clear()
    {
	// start fresh
	if (tabbedFolder != null)
	    remove(tabbedFolder);
	tabbedFolder = new FlipCard(new Component[] {}, new String[] {}, new Font("Dialog", Font.PLAIN, 8), null);
	add("FieldExtend", tabbedFolder);
    }

    public boolean handleEvent(Event e)
    {
	PaletteButton button;

	switch (e.id) {
	case PaletteButton.SELECT :
	    button = (PaletteButton) e.target;
	    select((PaletteButton) e.target);
	    // The new-window tool is not a mode: it posts NEW_WINDOW for a parent to handle and goes
	    // straight back to the cursor.
	    if (button == newWindowButton) {
		postEvent(new Event(this, PaletteButton.NEW_WINDOW, null));
		selectCursor();
	    } else if (button.getComponent() != null && !button.getComponent().isComponent()) {
		createInvisibleInstance(button);
		selectCursor();
	    }
	    return true;

	}
	return super.handleEvent(e);
    }

    /**
     *  invisible components are instantiated then put in the root
     */
    private void createInvisibleInstance(PaletteButton button) {
	// The class is loaded from the button's manager class name; instantiation failures become an
	// Error carrying the localized message.
	Class c = button.getMgrClass();
	AttributeManager mgr;
	try {
	    mgr = (AttributeManager) c.newInstance();
	} catch (IllegalAccessException ex) {
	    throw new Error(I18N.getMessage(ex));
	} catch (InstantiationException ex) {
	    throw new Error(I18N.getMessage(ex));
	}

	Root app = Designer.getDesigner().getLoadedRoot();
	// The manager joins the loaded root before initialize() and create() run, then is selected and
	// shown in the attribute editor.
	app.add(mgr);
	mgr.initialize();
	mgr.create();

        Designer.getDesigner().AMTracker().setSelected(mgr);
        Designer.getDesigner().showAttributeEditor();
    }
    
    public void select(PaletteButton pb)
    {
	// Only records the selection and unselects the previous button; the caller must call the new
	// button's own select(), as selectCursor and PaletteButton.mouseDown do.
	if (selectedButton != pb) {
	    if (selectedButton != null)
		selectedButton.unselect();
	    selectedButton = pb;
	}
    }

    public boolean isCursorSelected()
    {
	if (selectedButton != cursorButton)
            return false;
        else
            return true;
    }

    public void selectCursor()
    {
	cursorButton.select();
	select(cursorButton);
    }

    public Class getSelectedClass()
    {
	// Null when nothing is selected, and also when the selected button has no manager class name
	// or its class cannot be loaded, as with the cursor button.
	if (selectedButton == null)
            return null;
        else    
            return selectedButton.getMgrClass();
    }

    /**
     * Static, so shared by every palette: loaded once and reused for each class component without
     * its own icon.
     */
    private static String defaultIconFile = "../lib/visual/images/palette/default.gif";
    private static ImageRef defaultIconImageRef = null;
    private static Image    defaultIconImage = null;

    /**
     * Loads the shared default icon image on first use.
     */
    public Image getDefaultIconImage() {
	if (defaultIconImage == null) {
	    defaultIconImageRef = new ImageRef(defaultIconFile);
	    // Loads with the cursor button as image observer and whatever applet this palette holds at
	    // the first call; later calls return the cached image.
	    defaultIconImage = defaultIconImageRef.getImage(cursorButton, applet);
	}
	return defaultIconImage;
    }

    public String getDefaultIconFile() {
	return defaultIconFile;
    }

    /**
     * Handle a change in the palette, regenerate the GUI.
     */
    public void update(Observable o, Object arg) {
	PaletteGroup pg = (PaletteGroup) o;
	PaletteData  pd = (PaletteData) arg;

	// Remove the old palette.
	if (tabbedFolder != null)
	    remove(tabbedFolder);
	if (pd == null)
	    return;

	// Find out how many folders there are.
	PaletteFolderNode fNode = pd.getFolderList();
	// The first pass only counts folder nodes to size the arrays the FlipCard needs; the second
	// pass fills them, advancing index only for nodes that hold a folder.
	int numFolders = 0;
	while (fNode != null) {
	    numFolders += 1;
	    fNode = fNode.getNextFolderNode();
	}

	Component[] comps = new Component[numFolders];
	String[] names = new String[numFolders];
	int index = 0;

	// Walk the folder list and build each folder view.
	fNode = pd.getFolderList();
	while (fNode != null) {
	    PaletteFolder folder = fNode.getFolder();
	    if (folder != null) {
		PaletteFolderView folderView = new PaletteFolderView(this, folder);
		comps[index] = folderView;
		names[index++] = folder.getLabel();

		// Walk the components and add a button for each one.
		PaletteComponentNode cNode = folder.getComponentList();
		while (cNode != null) {
		    PaletteComponent comp = cNode.getComponent();
		    if (comp != null) {
			if (comp instanceof ClassComponent) {
			    ClassComponent classComp = (ClassComponent) comp;
			    String iconFile = classComp.getIconFile();
			    // A missing or empty icon file gets the shared default image; otherwise the button
			    // gets an ImageRef and loads it when first painted.
			    if (iconFile == null || iconFile.length() <= 0) {
				Image image = getDefaultIconImage();
				folderView.addItem(comp.getMgrClassName(),
						   comp.getDescription(),
						   comp.getTooltip(),
						   image, comp);
			    } else {
				ImageRef imageRef = new ImageRef(iconFile);
				folderView.addItem(comp.getMgrClassName(),
						   comp.getDescription(),
						   comp.getTooltip(),
						   imageRef, comp);
			    }
			} else if (comp instanceof JarComponent) {
			    JarComponent jarComp = (JarComponent) comp;
			    // A null image from the bean loader is replaced by the default icon inside the
			    // PaletteButton constructor.
			    Image image = jarComp.createImage();
			    folderView.addItem(comp.getMgrClassName(),
					       comp.getDescription(),
					       comp.getTooltip(), image, comp);
			} else {
			    // Only ClassComponent and JarComponent can be shown, and any other type stops the
			    // rebuild with an Error; nodes with a null component are skipped.
			    throw new Error(I18N.getMsg("belvolio.jws.visual.designer.palette.Palette.Unsupported_Component_Type"));
			}
		    }
		    		    
		    cNode = cNode.getNextComponentNode();
		}
	    }
	    fNode = fNode.getNextFolderNode();
	}

        // Create the new tabbed folder and show the first folder.
	tabbedFolder = new FlipCard(comps, names, new Font("Dialog", Font.PLAIN, 9), null);
	add("FieldExtend", tabbedFolder);
	// Opens the tab of the first folder node when that node holds a folder.
	if (pd.getFolderList() != null && pd.getFolderList().getFolder() != null)
	    tabbedFolder.showCard(pd.getFolderList().getFolder().getLabel());
	invalidate();
	validate();

	Designer.getDesigner().backupPalette();
    }

    public String getSelectedButtonDescription()
    {
	return selectedButton.getDescription();
    }

    public FlipCard getTabbedFolder() {
	return tabbedFolder;
    }

}
