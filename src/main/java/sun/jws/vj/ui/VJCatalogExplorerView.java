package sun.jws.vj.ui;

import com.sun.jpro.kfc.beans.outliner.Outliner;
import com.sun.jpro.kfc.beans.outliner.OutlinerFolder;
import com.sun.jpro.kfc.beans.outliner.OutlinerNode;
import com.sun.jpro.kfc.beans.outliner.SingleSelector;
import com.sun.jpro.kfc.beans.shared.Assert;
import com.sun.jpro.kfc.beans.table.Table;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.base.Session;
import sun.jws.vj.ui.util.VJInsetPanel;

public class VJCatalogExplorerView extends VJInsetPanel implements VJBasicCatalogView, Observer
{
	private static final long serialVersionUID = -5489877562393073336L;
	
	private static final String DELETE_SYS_COMPS = "vj.deletesyscomps";
	
	/**
	 * hash maps each VJCatalog shown in the outliner to its OutlinerFolder; shownFolder is the
	 * folder whose items fill the table.
	 */
	private Outliner outliner ;
	private VJComponentTable compTable;
	private OutlinerFolder topFolder;
	private OutlinerFolder shownFolder;
	private Hashtable hash = new Hashtable();
	private boolean resizing;
	private int compInsetVal = 2;
	private VJCatalog catalog;
	private boolean dontShowDeleteMessage;
	private boolean canDeleteSysComps;

	/**
	 * Construct the ExplorerView
	 */
	public VJCatalogExplorerView (VJCatalog c)
	{
		catalog = c;
		createViewPanel();
		// Read after the panel is built, with false as the fallback value for the setting.
		canDeleteSysComps = I18N.getBoolean(DELETE_SYS_COMPS, false);
	}

	/**
	 * creates the main View panel and places all the elements.
	 */
	private void createViewPanel()
	{
		setInsets (new Insets(10,10,10,10));
		
		createOutliner();
		compTable =  new VJComponentTable (10);
		Table table = compTable.getTable();

		// match the table's scrollbar sizes to the outliner's
		int vw = outliner.getVScrollbarWidth();
		int hh = outliner.getHScrollbarHeight();
		Dimension vdim = table.getVerticalScrollbar().preferredSize();
		table.getVerticalScrollbar().resize (vw, vdim.height);
		Dimension hdim = table.getHorizontalScrollbar().preferredSize();
		table.getHorizontalScrollbar().resize (hdim.width, hh);
		
		setLayout (new BorderLayout());
		add (outliner, "West");
		add (table, "Center");
		
		// shownFolder is still null here, so this always fills the table with the top catalog's
		// items and selects the top folder.
		folderExpandedOrCollapsed (topFolder);
	}

	/**
	 * @see VJBasicCatalogView#getViewPanel
	 */
	public Panel getViewPanel() 
	{
		return this;
	}
	/**
	 * @see VJBasicCatalogView#getSelection
	 */
	public Vector getSelection() 
	{
		return null;
	}
	/**
	 * @see VJBasicCatalogView#addObserver
	 */
	public void addObserver (VJBasicCatalogViewObserver observer)
	{
	}
	/**
	 * @see VJBasicCatalogView#removeObserver
	 */
	public void removeObserver (VJBasicCatalogViewObserver observer)
	{
	}
	/**
	 * receive update from the outliner when a folder was expanded or collapsed,
	 * and show the contents of that folder.
	 */
	public void update (Observable o, Object obj)
	{
		// if in the outliner
		OutlinerFolder folder = (OutlinerFolder) obj;
		// The outliner's folder notifications are taken to carry an OutlinerFolder.
		folderExpandedOrCollapsed (folder);
	}

	/**
	 * return the VJCatalogItems that have been selected in the TableView so far.
	 */
	public Vector getSelectedItems ()
	{	
		return compTable.getSelectedItems();
	}
	/**
	 * remove items that have been selected in the TableView so far.
	 */
	public void removeSelectedItems ()
	{
		Vector vec = compTable.getSelectedItems();
		// An empty selection only shows an info message.
		if (vec.size() <= 0) {
			VJController.getGlobalController().getErrorDialog()
				.showInfo(I18N.getMsg ("sun.jws.vj.ui.NoSelCompDelete"));
			return;
		}
		// A single system component in the selection aborts the whole delete, so nothing is marked
		// deleted.
		if (!canDeleteSysComps) {
			Enumeration elems = vec.elements();
			while (elems.hasMoreElements()) {
				VJCatalogItem item = (VJCatalogItem) elems.nextElement();
				if (item.isSystemComponent()) {
					VJController.getGlobalController().getErrorDialog()
					  .showInfo(I18N.getMsg ("sun.jws.vj.ui.CannotDelSysComp"));
					return;
				}
			}
		}
		
		if (!dontShowDeleteMessage) {
			VJYesNoDialog yesno = new VJYesNoDialog (VJController
				.getGlobalController().getMainWindow(), I18N.getMsg 
				("sun.jws.vj.ui.DeleteConfirm"), I18N.getMsg 
				("sun.jws.vj.ui.DeleteComponent"), false, true);
			int reply = yesno.reply();
			// The "show again" choice is stored whatever the reply was; once it is cleared, later
			// deletes in this view skip confirmation.
			dontShowDeleteMessage = !yesno.showTheMessageAgain();
			// Only reply 0 goes on to delete; any other reply cancels with nothing marked deleted.
			if (reply != VJYesNoDialog.YES)
				return;
		}
		compTable.getTable().deselectAll();     	
		// tempVec holds exactly one item at a time, so each parent is told only about its own
		// item. Removing the item after notifying keeps it out of the next parent's notice.
		Vector tempVec = new Vector();
		for (Enumeration e = vec.elements(); e.hasMoreElements(); ) {
			VJCatalogItem item = (VJCatalogItem) e.nextElement();
			item.setDeleted(true);
			VJCatalog parent = item.getParent();
			tempVec.addElement (item);
			
			// Update the views of the parent to reflect the changes
			parent.recomputeVisible();
			parent.setNeedToSaveConfig (true);
			parent.visibilityChanged (null, tempVec);
			tempVec.removeElement (item);
		}
	}

	/**
	 * show the help file for the selected item, if help is available
	 */
	public void showHelpOnSelected()
	{
		Vector items = compTable.getSelectedItems(); 
		if (items.size() == 0) {
			VJController.getGlobalController().getErrorDialog()
				.showInfo(I18N.getMsg("sun.jws.vj.ui.CompHelpNoItem"));
		}
		else {
			// Only the first selected item's help is shown.
			VJCatalogItem item = (VJCatalogItem) items.elementAt(0);
			String helpURL = item.getHelpURL(); 
			if (helpURL == null || helpURL.length() == 0) {
				VJController.getGlobalController().getErrorDialog()
					.showInfo(I18N.getMsg("sun.jws.vj.ui.CompHelpNotAvailable"));
			}
			else {
				Frame helpFrame = Session.getHelpBrowser();

				// With no help browser available nothing is shown; otherwise the URL goes as a
				// "help " action event.
				if(helpFrame != null) {
					helpFrame.postEvent( new Event( helpFrame, 
						Event.ACTION_EVENT, "help " + helpURL));
				}
			}
		}
	}

	//=========================================================================================
	// The following methods implement all the VJCatalogUpdate methods needed to create the 
	// Explorer View. Some are idle because they aren't used by the ExplorerView
	//
	//=========================================================================================
	/**
	 * Called by the model (catalog) when the model wants the view to be instantiated
	 * fully.
	 */
	public void update() 
	{
		Enumeration e = catalog.getComponents();
		OutlinerFolder folder = topFolder;
		
		while (e.hasMoreElements()) {
			Object o = e.nextElement();
			if (! (o instanceof VJCatalog))
				continue;

			// Containers that already have a folder are skipped, so repeated calls add no
			// duplicate folders.
			if (hash.get (o) != null) 
				continue;

			VJCatalog newContainer = (VJCatalog) o;
			// The containsView check keeps this view from being registered twice on the same
			// container.
			if (!newContainer.containsView(this))
				newContainer.addView(this);
				
			// We have a new container so create a folder for it.
			OutlinerFolder newFolder = new OutlinerFolder (outliner, newContainer.getDisplayName(), newContainer);
			folder.append (newFolder);
			hash.put (newContainer, newFolder);
			populateOutliner (newContainer, newFolder);
		}
		updateFolder();
	}
	/**
	 * update the folder when something is modified.
	 */
	public void updateFolder()
	{
		// Updating means force the shown folder to recompute its contents
		if (shownFolder != null) {
			OutlinerFolder folder = shownFolder;
			// folderExpandedOrCollapsed returns early when its argument equals shownFolder, so
			// clearing it first forces the same folder's table contents to be rebuilt.
			shownFolder = null;
			folderExpandedOrCollapsed (folder);
			repaint();
		}
	}
	/**
	 * show the folder of the given component
	 */
	public void showFolder (VJCatalog clg)
	{
		// Both asserts require that clg already has a folder in the table of folders, filled by
		// populateOutliner, update or componentsAdded.
		Assert.notNull(clg);

		OutlinerFolder folder = (OutlinerFolder) hash.get (clg);
		
		Assert.notNull(folder);

		// Asking for the folder already shown only refreshes its contents.
		if (folder != shownFolder) {
			if (!folder.isExpanded()) {
				// The folder is expanded and the outliner is told, so it can redraw that branch.
				folder.expand();
				outliner.nodeExpanded(folder);
			}
			// Causes table display to show contents of folder.
			folderExpandedOrCollapsed (folder);

			// Refresh the outliner display.
			outliner.dataChanged();  
		}
		else
			updateFolder();
	}
	/** 
	 * This Event is sent by the model when the list of selected components change 
	 */
	public void componentsSelected(Vector components, boolean adding_to_current)
	{
	}
	/**
	 * The VJCatalog method generates this event when the list of selected Elements decreases
	 */
	public void componentsDeselected(Vector components, boolean removing_from_current)
	{
	}
	/**
	 * The VJCatalog method generates this event when new Elements are added.
	 */
	public void componentsAdded(Vector components)
	{
		Enumeration comps = components.elements();
		boolean shownFolderChanged = false;
		while (comps.hasMoreElements()) {
			VJCatalogNode obj = (VJCatalogNode) comps.nextElement();
			VJCatalog container = obj.getParent();

			//Containers must broadcast to all their views the addition of new children.
			// if the container isn't in the outliner then this view is in state of inconsistency
			Assert.notNull(container);

			// get the folder for this container
			OutlinerFolder folder = (OutlinerFolder) hash.get (container);
			Assert.notNull(folder);

			// The flag is set so the table is refreshed once after the loop instead of once per
			// component.
			if (folder == shownFolder)
				shownFolderChanged = true;

			// Only containers get outliner folders; plain items appear only in the table when
			// their folder is shown.
			if (obj instanceof VJCatalog) {
				VJCatalog newContainer = ((VJCatalog) obj);
				if (!newContainer.containsView(this))
					newContainer.addView(this);

				// We have a new container so create a folder for it.
				OutlinerFolder newFolder = new OutlinerFolder (outliner, newContainer.getDisplayName(), newContainer);
				folder.append (newFolder);

				// save it
				hash.put (newContainer, newFolder);

				// add all of the nodes in this folder
				populateOutliner (newContainer, newFolder);
			}
		}
		// force the screen to refresh after adding a new folder.
		outliner.dataChanged();

		if (shownFolderChanged)
			updateFolder();
	}
	/**
	 * the VJCatalog method generates this event when Elements have been removed
	 */
	public void componentsRemoved (Vector components)
	{
		// remove the elements from the outliner if they are there
		Enumeration comps = components.elements();
		boolean shownFolderChanged = false;
		
		// The labeled continue stops the scan at the first matching node. It also keeps the
		// enumeration from being advanced after folder.remove.
		next_component: while (comps.hasMoreElements()) {
			VJCatalogNode obj = (VJCatalogNode) comps.nextElement();
			VJCatalog container = obj.getParent();

			//Containers must broadcast to all their views the removal of children.
			// if the container isn't in the outliner then this view is in state of inconsistency
			Assert.notNull(container);

			// get the folder for this container
			OutlinerFolder folder = (OutlinerFolder)hash.get  (container);
			Assert.notNull(folder);

			if (folder == shownFolder)
				shownFolderChanged = true;

			// search for the node
			for (Enumeration nodes = folder.elements(); nodes.hasMoreElements(); ) {
				OutlinerNode node = (OutlinerNode) nodes.nextElement();
				// node found. remove it from the outliner
				if (obj == node.getObject()) {
					folder.remove (node);
					continue next_component;
				}
			}
		}
		// force the screen to refresh after removing.
		outliner.dataChanged();
		if (shownFolderChanged)
			updateFolder();
	}
	/**
	 * the VJCatalog method generates this event 
	 * when the visibility of some Elements have been changed.
	 * Note: Unlike other events this operates directly on the underlying Elements and not on their
	 *  contents
	 */
	public void visibilityChanged(Vector components)
	{
		updateFolder();
	}
	//=========================================================================================
	// The following methods are helpers in creating the view.
	//=========================================================================================

	private void createOutliner()
	{
		// Create a new outliner
		outliner = new com.sun.jpro.kfc.beans.outliner.Outliner();
		outliner.setViewportBackground (Color.white);
		
		//set controller
		VJExplorerOutlinerController controller = 
			new VJExplorerOutlinerController(outliner);
		controller.setDraggingAllowed(false);
		outliner.setController(controller);

		// Use a SingleSelector
		outliner.setSelector (new SingleSelector());
		
		// We want to know of folder expand or collapse
		outliner.addOutlinerFolderObservable (this);
		
		// Create a folder representing the catalog.  The name of the catalog is the root of this folder.
		// This folder is the top-level folder for the entire outliner. We add it to the folder table.
		// We set the top-level node of the outliner to this folder.  The outliner populates sub-folders 
		// in the "populate" method. The top level folder is expanded at first.
		
		topFolder = new OutlinerFolder (outliner, catalog.getDisplayName(), catalog);
		hash.put (catalog, topFolder);
		populateOutliner (catalog, topFolder);
		outliner.setTopNode (topFolder);
		Rectangle bounds = outliner.getBounds();
		// The outliner is at least 200 pixels wide; a wider existing width is kept.
		bounds.width = Math.max (200, bounds.width);
		outliner.setBounds (bounds);
		topFolder.expand();
	}

	// Prepares the outliner for display beginning at a given folder.
	// Populates the outliner by adding all of the container's sub-containers to the folder 
	// representing the given container.
	private void populateOutliner (VJCatalog container, OutlinerFolder folder)
	{
		for (Enumeration elems = container.getComponents(); elems.hasMoreElements(); ) {
			Object obj = elems.nextElement();
			if (!(obj instanceof VJCatalog))
				continue;

			VJCatalog newContainer = (VJCatalog) obj;
			if (!newContainer.containsView(this))
				newContainer.addView(this);
			OutlinerFolder newFolder = new OutlinerFolder (outliner, newContainer.getDisplayName(), newContainer);
			folder.append (newFolder);
			hash.put (newContainer, newFolder);
			populateOutliner (newContainer, newFolder);
		}
	}
	
	private void setBusy (boolean busy)
	{
		VJController.getGlobalController().setBusy (busy);
	}
	// Called by the observable the Outliner because an outlinerFolder was expanded or collapsed.
	void folderExpandedOrCollapsed (OutlinerFolder folder)
	{
		// Re-showing the current folder is a no-op here; callers that need a refresh go through
		// updateFolder, which clears shownFolder first.
		if (folder == shownFolder) 
			return; // folder not changed and doesn't need update. 

		setBusy (true);

		// Selection should follow last expansion/collapse
		if ((shownFolder != null) && (!folder.isDescendantOf(shownFolder))) {
			shownFolder.collapse();
		}
		shownFolder = folder;
		// The outliner selection tracks the folder whose items the table shows.
		outliner.getSelector().select (shownFolder);

		VJCatalog container = (VJCatalog) folder.getObject();
		Enumeration elems = container.getComponents();

		// fill the table with the non-deleted items of the folder
		compTable.beginInsert();
		while (elems.hasMoreElements()) {
			Object obj = elems.nextElement();
			if (!(obj instanceof VJCatalogItem))
				continue;
			VJCatalogItem item = (VJCatalogItem) obj;
			// Deleted items stay in the catalog but are left out of the table; setInfo runs before
			// each item is inserted.
			if (!item.isDeleted()) {
				item.setInfo();
				compTable.insertItem (item);
			}
		}
		compTable.endInsert();		
		setBusy (false);
	}

	//=========================================================================================
	// other methods
	//=========================================================================================
	/** 
	 * get the catalog of the folder currently being shown, or the top catalog if none.
	 */
	public VJCatalog getSelectedContainer()
	{
		// Before any folder has been shown, the top catalog counts as the selected container.
		if (shownFolder == null) 
			return catalog;
		else
			return (VJCatalog) shownFolder.getObject();
	}
	/** 
	 * return true if the given x coordinate is over the resize bar
	 */
	private boolean inRange (int x)
	{
		Dimension d = outliner.getSize();
		// The resize bar is the 11-pixel band just right of the outliner, with both ends included.
		// For a width of 200, x from 200 to 210 is in range.
		int range_begin = d.width;
		int range_end = d.width + 10;
		if (x  >= range_begin && x <= range_end)
			return true;
		else 
			return false;
	}
	/**
	 * handle events, this overrides the default handleEvent() method
	 */
	public boolean handleEvent (Event evt)
	{
		if (evt.target == compTable.getTable() && evt.id == Event.LIST_SELECT) {
			Point v = (Point) evt.arg;
			// v.x is the row index; events for rows outside the table are consumed and ignored.
			if (v.x < 0 || v.x >= compTable.getTable().getNumRows())
				return true;

			VJCatalogItem item = compTable.getItemAt (v.x);
			VJCatalog parent = item.getParent();
			// parent is checked because the view update runs only when togglePalette returns true
			// and the item has a parent.
			if (compTable.togglePalette (v.x, v.y) && parent != null) {
				// Update the views of the parent to reflect the changes
				parent.recomputeVisible();
				Vector vec = new Vector();
				vec.addElement (item);
				// Unlike removeSelectedItems, this view passes itself as the first argument.
				parent.visibilityChanged (this, vec);
			}
			compTable.getTable().select (v.x, false);
			return true;
		}
		return super.handleEvent (evt);
	}
}
