package sun.jws.vj.ui;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.Warning;

import java.io.PrintStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import sun.jpro.i18n.I18N;

/**
 * A container that stores a set of component items and supports saving to
 * a descriptor file. This class allows multiple views to this data.
 *
 * @see VJCatalogItem
 *
*/
public class VJCatalog implements Serializable, VJImporterCallback, VJCatalogNode {

    	private static final long serialVersionUID = 232139177837345110L;

	static final String CATALOG_VERSION = "1.0.1";

	// name of this catalog
	private String name;

	// component description
	private String description;

	// the actual vector of the items in the component catalog
	private Vector components = new Vector();

	// vector of VJBasicCatalogViews looking at this catalog
	private Vector views = new Vector();

	// is the catalog currently visible?
	private boolean isVisible;

	// is the catalog deleted?
	private boolean isDeleted;

	// does this container need to be saved to the config file?
	private boolean needToSaveConfig;

	// the parent catalog
	private VJCatalog parent;

	// while importing, this holds the components that are actually imported
	protected Vector importComps = null;

	/** create an empty catalog */
	public VJCatalog() {
		this("");
	}

	/** create a new catalog with the given name. */
	public VJCatalog(String n) {
		name = n;
		description = "";
	}

	/** copy constructor */
	public VJCatalog(VJCatalog catalog) {
		name = catalog.name;
		description = catalog.description;
		// Children are deep-copied with makeCopy and reparented to the new catalog. Views, the
		// visible and deleted flags, and the parent are not copied.
		Enumeration comps = catalog.components.elements();
		while (comps.hasMoreElements()) {
			VJCatalogNode node = ((VJCatalogNode) comps.nextElement()).makeCopy();
			addComponent(node);
		}
	}

	// class VJCatalogNode interface

	/** read the name of the component library */
	public String getContainerName() {
		return name;
	}

	/** set the name of the component library */
	public void setContainerName(String n) {
		name = n;
	}


	// ----------------- interface VJCatalogNode methods ------------------

	public String getName() {
		return getContainerName();
	}

	public void setName(String n) {
		setContainerName(n);
	}

	public String getDisplayName() {
		if (name == null)
			return null;
		// The comparison ignores case, so "gui" and "Gui" both map to the localized GUI label. Any
		// other name is shown unchanged.
		if (name.equalsIgnoreCase("GUI"))
			return I18N.getMsg("sun.jws.vj.ui.CategoryGUI"); 
		else if (name.equalsIgnoreCase("DATA FLOW"))
			return I18N.getMsg("sun.jws.vj.ui.CategoryDataFlow");
		else if (name.equalsIgnoreCase("COMPUTATION"))
			return I18N.getMsg("sun.jws.vj.ui.CategoryComputation");
		else if (name.equalsIgnoreCase("MULTIMEDIA"))
			return I18N.getMsg("sun.jws.vj.ui.CategoryMultimedia");
		else if (name.equalsIgnoreCase("INTERNET"))
			return I18N.getMsg("sun.jws.vj.ui.CategoryInternet");
		else if (name.equalsIgnoreCase("DATABASE"))
			return I18N.getMsg("sun.jws.vj.ui.CategoryDatabase");
		else if (name.equalsIgnoreCase("DEBUG"))
			return I18N.getMsg("sun.jws.vj.ui.CategoryDebug");
		else if (name.equalsIgnoreCase("USER"))
			return I18N.getMsg("sun.jws.vj.ui.CategoryUser");
		else
			return name;
	}

	/**
	 * Read the descrption for this component.
	 * @return the description.
	 */
	public String getDescription() {
		return description;
	}

	/* set the descrption for this component */
	public void setDescription(String descr) {
		description = descr;
	}

	/** return an enumeration of the components in this catalog */
	public Enumeration getComponents() {
		// This enumeration reads the live vector, so adding or removing components during the loop
		// affects what it returns.
		return components.elements();
	}

	/** return the number of components in this catalog */
	public int getSize() {
		return components.size();
	}

	public VJCatalog getParent() {
		return parent;
	}

	public void setParent(VJCatalog p) {
		// Reparenting a node that already has a parent prints a warning but still goes ahead.
		// Callers should pass null via removeComponent before adding the node elsewhere.
		if (parent != null && p != null) {
			ConsoleWarning.print("Parent: "+p.getContainerName());
			ConsoleWarning.print("Child: "+ getContainerName());
			ConsoleWarning.print("Warning: Incorrect reparenting");
		}
		parent = p;
	}

	public VJCatalogNode makeCopy() {
		return new VJCatalog(this);
	}

	public void resetInstanceCount() {
		Enumeration elems = getComponents();
		while (elems.hasMoreElements()) {
			VJCatalogNode comp = (VJCatalogNode) elems.nextElement();
			comp.resetInstanceCount();
		}
	}

	// -------------------- save configuration stuff ---------------------

	/** does this container need to be saved to the config file? */
	public boolean getNeedToSaveConfig() {
		return needToSaveConfig;
	}

	/** were there any important changes to this container? */
	public void setNeedToSaveConfig(boolean v) {
		needToSaveConfig = v;
		// Only a true value is propagated upward. Clearing the flag on a child leaves the parent
		// dirty, since the parent may still have other changed children.
		if (parent != null && v) {
			// if we change ourself, the parent needs to change too
			parent.setNeedToSaveConfig(v);
		}
	}

	// -------------------- basic component manipulation methods ---------------------

	/** return the index of the given node in our catalog or -1 if not there */
	int indexOf(VJCatalogNode node) {
		return components.indexOf(node);
	}

	/**
	 * Adds the node to this catalog and makes this catalog its parent.
	 * This method can be overridden in derived classes, for special behaviour for
	 * operating on the stored data.
	 */
	public void addComponent(VJCatalogNode node) {
		// The parent is set before the node is appended. addComponent never checks for duplicates,
		// so adding the same node twice stores it twice.
		node.setParent(this);
		// always added components at the end
		components.addElement(node);
	}

	/**
	 * Removes the node from this catalog and clears its parent.
	 * This method can be overridden in derived classes, for special behaviour for
	 * operating on the stored data.
	 */
	public void removeComponent(VJCatalogNode node) {
		node.setParent(null);
		components.removeElement(node);
	}

	/**
	 * Is this entry visible?  A deleted entry is never visible.
	 */
	public boolean isVisible() {
		if (isVisible && !isDeleted)
			return true;
		return false;
	}

	/** modify the visible status */
	public void setVisible(boolean v) {
		isVisible = v;
	}

	/**
	 * Is this entry marked as deleted?  This class only updates this flag.
	 */
	public boolean isDeleted() {
		return isDeleted;
	}

	/** modify the deleted status */
	public void setDeleted(boolean v) {
		isDeleted = v;
	}

	/**
	 * Recompute the visible flag from the visibility of the components.
	 * The container is marked as visible, only if at least one contained
	 * component is visible.
	 */
	public void recomputeVisible() {
	    	boolean newVisible = false;
		Enumeration elems = getComponents();
		while (elems.hasMoreElements()) {
			VJCatalogNode comp = (VJCatalogNode) elems.nextElement();
			if (comp.isVisible()) {
			    	newVisible = true;
				break;
			}
		}
		// The parent is only recomputed when this catalog's flag actually flips, which stops the
		// walk up the tree once nothing changes.
		if (newVisible != isVisible) {
			// visible status changes
			setVisible(newVisible);

			if (parent != null) {
				parent.recomputeVisible();
			}
		}
	}

	/**
	 * Set the visibility based on this configuration. Visibility
	 * is turned on for components that are contained in the comps
	 * set and not deleted there; matched entries are removed from comps.
	 * @return true if some component is visible.
	 */
	public boolean setVisibleConfiguration(Vector comps) {
		boolean visible = false;
		// go through all components and see which is set to visible
		Enumeration elems = getComponents();
		while (elems.hasMoreElements()) {
			Object obj = elems.nextElement();
			if (obj instanceof VJCatalog) {
				VJCatalog clg = (VJCatalog) obj;
				if (clg.setVisibleConfiguration(comps))
					visible = true;
			} else {
				VJCatalogItem item =(VJCatalogItem) obj;
				// Removing at i is followed by an immediate break, so the loop never reads an
				// index that shifted because of the removal.
				for (int i=0; i < comps.size(); i++) {
					VJCatalogItem other =(VJCatalogItem) comps.elementAt(i);
					if (item.isSame(other)) {
						if (!other.isDeleted()) {
							// loads the icon
							item.setInfo();
							item.setVisible(true);
							visible = true;
						} else {
							item.setDeleted(true);
						}
						// optimization to avoid rechecking this item
						comps.removeElementAt(i);
						break;
					}
				}
			}
		}
		// This sets the flag directly instead of calling recomputeVisible, so the parent is not
		// updated here. Deleted items count as not visible.
		setVisible(visible);
		return visible;
	}

	/**
	 * Set the visibility based on this configuration. Visibility
	 * is turned on for components that are contained in the config.
	 * Warns if the config has components that are not in this catalog.
	 */
	public void setVisibleConfiguration(VJCatalog config) {
		Vector comps = config.getAllComponents();
		setVisibleConfiguration(comps);
		// Any entries still in comps had no matching item anywhere in this tree. The warning is
		// skipped when all of them are marked deleted.
		if (comps.size() > 0) {
		    	// some components in the old config are not in the new config
		    	// check whether they are all deleted
		    	boolean allDeleted = true;
			Enumeration e = comps.elements();
			while (e.hasMoreElements()) {
				VJCatalogItem item = (VJCatalogItem) e.nextElement();
				if (!item.isDeleted()) {
					allDeleted = false;
					break;
				}
			}
		    	if (!allDeleted) {
				Warning.print(I18N.getMsg("sun.jws.vj.ui.NotInCompLib"));
			}
		}
	}

	/**
	 * Check this configuration for components that are not in
	 * the given set. If something missing is found,
	 * it returns a new catalog containing all items that are missing.
	 * Deleted items are skipped.
	 * @return null if no difference was found.
	 */
	public VJCatalog getConfigurationExcluding(Vector comps) {
		Enumeration elems = getComponents();
		VJCatalog myClg = null;
		while (elems.hasMoreElements()) {
			Object obj = elems.nextElement();
			if (obj instanceof VJCatalog) {
				VJCatalog clg = (VJCatalog) obj;
				// The result is null unless something below is missing. This means empty
				// subcatalogs never appear in the result, and the container is created lazily on
				// the first difference.
				VJCatalog dup = clg.getConfigurationExcluding(comps);
				// subcatalog has missing items
				if (dup != null) {
					if (myClg == null)
						myClg = createContainer();
					myClg.addComponent(dup);
				}
			} else {
				VJCatalogItem item = (VJCatalogItem) obj;
				if (item.isDeleted())
					// deleted catalog item
					continue;
				boolean match = false;
				for (int i = 0; i < comps.size(); i++) {
					VJCatalogItem other = (VJCatalogItem) comps.elementAt(i);
					if (item.isSame(other)) {
					    	// same class object
					    	// get jar file name
					    	String jar1 = other.getJarFileName();
					    	String jar2 = item.getJarFileName();
					    	// An item counts as unchanged only when the class matches and the jar
					    	// names are equal or both null. If only one jar name is null, the item
					    	// is reported as missing, but the config entry is still removed.
					    	if ((jar1 == null && jar2 == null) || 
					    	    (jar1 != null && jar2 != null && jar2.equals(jar1)))
					    	    	match = true;
					    	// remove entry so we do not have duplicates
						comps.removeElementAt(i);
						break;
					}
				}
				if (!match) {
					if (myClg == null)
						myClg = createContainer();
					// The copy is added instead of item, so the original is not reparented into
					// the result catalog.
					myClg.addComponent(new VJCatalogItem(item));
				}
			}
		}
		return myClg;
	}

	/**
	 * Check this configuration for components that are not in
	 * the given config. If something missing is found,
	 * it returns a new catalog containing all items that are missing.
	 * @return null if no difference was found.
	 */
	public VJCatalog getConfigurationExcluding(VJCatalog config) {
		Vector comps = config.getAllComponents();
		return getConfigurationExcluding(comps);
	}

	/**
	 * Get the currently visible components as a configuration.
	 * Deleted components are included as well.
	 */
	public VJCatalog getVisibleConfiguration() {
		VJCatalog catalog = createContainer();
		// go through all components and see which is set to visible
		Enumeration elems = getComponents();
		while (elems.hasMoreElements()) {
			Object obj = elems.nextElement();
			if (obj instanceof VJCatalog) {
				VJCatalog clg = (VJCatalog) obj;
				VJCatalog config = clg.getVisibleConfiguration();
				if (config != null) {
					catalog.addComponent(config);
				}
			} else {
				VJCatalogItem item = (VJCatalogItem) obj;
				// Deleted items are kept so that the saved configuration remembers the deletion.
				// Note that the subcatalog result is never null, so every subcatalog is included,
				// even an empty one.
				if (item.isVisible() || item.isDeleted()) {
					catalog.addComponent(new VJCatalogItem(item));
				}
			}
		}
		return catalog;
	}

	/** create a new catalog container of the same type as this one */
	public VJCatalog createContainer() {
		return new VJCatalog(getContainerName());
	}

	/** add all items in this catalog and its subcatalogs to the given vector */
	public void getAllComponents(Vector components) {
		Enumeration elems = getComponents();
		while (elems.hasMoreElements()) {
			Object obj = elems.nextElement();
			if (obj instanceof VJCatalog) {
				VJCatalog clg = (VJCatalog) obj;
				clg.getAllComponents(components);
			} else {
				components.addElement(obj);
			}
		}
	}

	/** return a vector with all items in this catalog and its subcatalogs */
	public Vector getAllComponents() {
		Vector comps = new Vector();
		getAllComponents(comps);
		return comps;
	}

	/**
	 * see whether the two are considered the same, the default returns true
	 * if the compared object is of the identical class and has the
	 * same container name.
	 * It is not important whether the contents are the same.
	 */
	public boolean isSame(VJCatalogNode key) {
		if (key instanceof VJCatalog) {
			// Both catalogs must have exactly the same runtime class, so a VJCategory never
			// matches a plain VJCatalog with the same name. A null name here throws
			// NullPointerException.
			if (getClass() == key.getClass() && name.equals(((VJCatalog)key).name))
				return true;
		}
		return false;
	}

	/** return true if we found the given node in the vector */
	public boolean contains(VJCatalogNode key) {
		if (matchingEntry(key) == null)
			return false;
		return true;
	}

	/** return true if we found the given node in the vector or one of its subcatalogs */
	public boolean containsRecursively(VJCatalogNode key) {
		if (matchingEntryRecursively(key) == null)
			return false;
		return true;
	}

	/** return the node that matches that node in our vector or null if not there */
	public VJCatalogNode matchingEntry(VJCatalogNode key) {
		Enumeration items = components.elements();
		while (items.hasMoreElements()) {
			VJCatalogNode item = (VJCatalogNode) items.nextElement();
			if (item.isSame(key)) {
				// found it
				return item;
			}
		}
		return null;
	}

	/** return the node that matches that node in our vector or one of its subcatalogs or null if not there */
	public VJCatalogNode matchingEntryRecursively(VJCatalogNode key) {
		Enumeration items = components.elements();
		while (items.hasMoreElements()) {
			VJCatalogNode item = (VJCatalogNode) items.nextElement();
			if (item.isSame(key)) {
				// found it
				return item;
			}
			if (item instanceof VJCatalog) {
				VJCatalogNode n = ((VJCatalog) item).matchingEntryRecursively(key);
				if (n != null)
					return n;
			}
		}
		return null;
	}

	/**
	 * Classes that derive from VJCatalog can define a
	 * default category to which they belong.
	 */
	public String getDefaultCategory() {
		return "User";
	}

	/**
	 * Returns the names of the categories that
	 * are directly contained in this catalog.
	 */
	public Vector getCategories() {
		Vector categories = new Vector();

		Enumeration items = components.elements();
		VJCategory category = null;

		while (items.hasMoreElements()) {
			Object item = items.nextElement();

			if (item instanceof VJCategory) {
				VJCategory catItem = (VJCategory) item;
				categories.addElement(catItem.getName());
			}
		}
		return categories;
	}


	/**
	 * Given a category name, this returns the category object for it.
	 * If the category doesn't exist, it is created (and added)
	 * based on the "createIt" parameter.  If that parameter false,
	 * and the category isn't found, then NULL is returned.
	 */
	public VJCategory getCategory(String categoryName, boolean createIt) {
		Enumeration items = components.elements();
		VJCategory category = null;

		while (items.hasMoreElements()) {
			Object item = items.nextElement();

			if (item instanceof VJCategory) {
				VJCategory catItem = (VJCategory) item;

				if (categoryName.equals(catItem.getContainerName())) {
					category = catItem;
					break;
				}
			}
		}

		if ((category == null) && createIt) {
			category = new VJCategory(categoryName);
			addComponent(category);
		}

		return category;
	}

	public void addCompsToCategory(String categoryName, Vector comps) {
		// Only the first '/' splits the name. "A/B/C" puts the comps into category "A", which then
		// recurses with "B/C". A trailing slash, as in "A/", yields a subcategory named "Unnamed
		// Category" instead of an empty name.
		int index = categoryName.indexOf('/');
		if (index != -1) {
			String subCategoryName = categoryName.substring(index + 1);
			if (subCategoryName.length() == 0) {
				subCategoryName = "Unnamed Category";
			}
			categoryName = categoryName.substring(0, index);
			VJCategory category = getCategory(categoryName, true);
			category.addCompsToCategory(subCategoryName, comps);
		}
		else {
			VJCategory category = getCategory(categoryName, true);
			category.componentsAdded(null, comps);
		}
		// Passing an empty vector adds nothing to this catalog. It only re-sends a componentsAdded
		// event to this catalog's views, so that any category created by getCategory above is
		// shown.
		componentsAdded(null, new Vector());
	}

	// ------------------- Palette events -------------------------

	public void componentsSelected(VJBasicCatalogView originator, Vector selectedComponents, boolean all) {
		Enumeration e = views.elements();
		while (e.hasMoreElements()) {
			VJBasicCatalogView v = (VJBasicCatalogView) e.nextElement();
			if (v != originator)
				v.componentsSelected(selectedComponents, all);
		}
	}

	public void componentsDeselected(VJBasicCatalogView originator, Vector deselectedComponents, boolean all) {
		Enumeration e = views.elements();
		while (e.hasMoreElements()) {
			VJBasicCatalogView v = (VJBasicCatalogView) e.nextElement();
			if (v != originator) {
				v.componentsDeselected(deselectedComponents, all);
			}
		}
	}

	public void componentsAdded(VJBasicCatalogView originator, Vector addedComponents) {
		Enumeration comps = addedComponents.elements();
		while (comps.hasMoreElements()) {
			addComponent((VJCatalogNode) comps.nextElement());
		}

		// Views are told only after every node is in components, so a view reading the catalog
		// during the callback sees the full set. The view that caused the change is skipped
		// because it has already applied it.
		Enumeration e = views.elements();
		while (e.hasMoreElements()) {
			VJBasicCatalogView v = (VJBasicCatalogView) e.nextElement();
			if (v != originator) {
				v.componentsAdded(addedComponents);
			}
		}
	}

	public void componentsRemoved(VJBasicCatalogView originator, Vector removedComponents) {
		Enumeration comps = removedComponents.elements();
		while (comps.hasMoreElements()) {
			removeComponent((VJCatalogNode) comps.nextElement());
		}

		Enumeration e = views.elements();
		while (e.hasMoreElements()) {
			VJBasicCatalogView v = (VJBasicCatalogView) e.nextElement();
			if (v != originator) {
				v.componentsRemoved(removedComponents);
			}
		}
	}

	public void visibilityChanged(VJBasicCatalogView originator, Vector components) {
		Enumeration e = views.elements();
		while (e.hasMoreElements()) {
			VJBasicCatalogView v = (VJBasicCatalogView) e.nextElement();
			if (v != originator)
				v.visibilityChanged(components);
		}
	}


	// ------------------ import related methods ----------------------

	/**
	 * Used by the beans loader to import a new component to the catalog.
	 * Views are notified when doneImport() is called.
	 * The class might be null, if the bean can not be loaded.
	 * Newly added items are also added to importComps.
	 * @return always true.
	 */
	public boolean importComponent(String componentName, Class classObj, String jarFilename, String serFilename,
			boolean serializedBean) {

		if (importComps == null)
			importComps = new Vector();

		VJCatalogItem item = new VJCatalogItem();
		item.setFullyQualifiedName(componentName);
		item.setClassObj(classObj);
		item.setJarFileName(jarFilename);
		item.setSerializedFileName(serFilename);
		item.setEnclosedBeanSerialized(serializedBean);
		item.setVisible(true);

		// Only direct children are searched here. The node overload instead searches the whole
		// global palette.
		VJCatalogNode match = matchingEntry(item);
		if (match == null) {
			addComponent(item);
			importComps.addElement(item);
		} else {
			// something is there, make it visible
			match.setVisible(true);
			// JAR imports are set to override a delete operation
			if (match.isDeleted() && (match instanceof VJCatalogItem)) {
				VJCatalogItem m = (VJCatalogItem) match;
				if (m.getClassObjNoSetInfo() != null) {
					// class loaded properly, otherwise no message
					VJController.getGlobalController().getErrorDialog().showInfo(I18N.getMsg("sun.jws.vj.ui.ImportingDeleted"));
				}
				// overrides
				m.setJarFileName(jarFilename);
				m.setUseJar(true);
			}
			match.setDeleted(false);
		}
		return true;
	}

	/**
	 * Used by the beans loader to import a new component to the catalog.
	 * Views are notified when doneImport() is called.
	 */
	public void importComponent(VJCatalogNode node) {

		if (importComps == null)
			importComps = new Vector();

		// This looks up the match in the whole palette, not just this catalog, so a node already
		// present in another catalog is not added here.
		VJCatalogNode match = VJController.getGlobalController().getPalette().matchingEntryRecursively(node);
		if (match == null) {
			addComponent(node);
			if (node instanceof VJCatalogItem) {
				VJCatalogItem m = (VJCatalogItem) node;
				if (m.isVisible())
					// load icon
					m.setInfo();
			}
			importComps.addElement(node);
		} else {
			// Matches that are not deleted are ignored completely and are not reported as
			// imported.
			if (match.isDeleted()) {
				match.setVisible(node.isVisible());
				// overrides
				if (match instanceof VJCatalogItem) {
					VJCatalogItem m = (VJCatalogItem) match;
					if (m.getClassObjNoSetInfo() != null) {
						VJController.getGlobalController().getErrorDialog().showInfo(I18N.getMsg("sun.jws.vj.ui.ImportingDeleted"));
					}
					// This assumes that node is a VJCatalogItem whenever the match is one.
					// Otherwise the cast throws ClassCastException.
					m.setJarFileName(((VJCatalogItem)node).getJarFileName());
					m.setUseJar(true);
				}
				match.setDeleted(false);
				// pretend all components are new
				importComps.addElement(match);
			}
		}
	}

	/** importing is done, notify */
	public void doneImport() {
		// With nothing new, only an info message is shown. importComps keeps its empty vector and
		// the config is not marked dirty.
		if (importComps == null || importComps.size() == 0) {
			VJController.getGlobalController().getErrorDialog().showInfo(I18N.getMsg("sun.jws.vj.ui.AlreadyImported"));
		} else {
			// make sure the tree below us is properly updated
			recomputeVisible();

			// now tell views about this addition
			Enumeration e = views.elements();
			while (e.hasMoreElements()) {
				VJBasicCatalogView v = (VJBasicCatalogView) e.nextElement();
				// we do not use our methods, because we are already added
				v.componentsAdded(importComps);
			}
			// The vector is cleared so that the next import batch starts fresh. Views received
			// this vector itself, not a copy of it.
			importComps = null;

			setNeedToSaveConfig(true);
		}
	}

	/**
	 * Merge the other catalog with us.  Beans in the other catalog will
	 * be added.  If we encounter an existing item, its jar settings are
	 * taken from the other catalog.
	 */
	public void mergeCatalog(VJCatalog other) {
		boolean saveConfig = false;
		Enumeration comps = other.getComponents();
		while (comps.hasMoreElements()) {
			VJCatalogNode key = (VJCatalogNode) comps.nextElement();
			// A plain subcatalog is flattened: its contents are merged directly into this catalog.
			// Categories keep their structure.
			if (key instanceof VJCatalog && !(key instanceof VJCategory)) {
				VJCatalog k = (VJCatalog) key;
				mergeCatalog(k);
				saveConfig |= needToSaveConfig;
				continue;
			}
			VJCatalogNode match = matchingEntry(key);
			if (match != null) {
				if (match instanceof VJCategory) {
					// let category handle it
					VJCategory cat = (VJCategory) match;
					// A VJCategory matches only another VJCategory of the same class and name, so
					// this cast holds.
					cat.mergeCatalog((VJCategory) key);
					saveConfig |= cat.getNeedToSaveConfig();
				} else if (match instanceof VJCatalogItem) {
					// override the jar settings
					VJCatalogItem m = (VJCatalogItem) match;
					VJCatalogItem k = (VJCatalogItem) key;
					m.setJarFileName(k.getJarFileName());
					m.setUseJar(k.getUseJar());
				}
			} else {
				// add a copy, so the node of the other catalog is not reparented
				VJCatalogNode copy = key.makeCopy();
				addComponent(copy);
				saveConfig = true;
			}
		}
		// This overwrites the flag instead of OR-ing it in, and it does not go through
		// setNeedToSaveConfig, so parents are not marked dirty. Its value is also replaced by the
		// result of any later merge into this catalog. The results of the recursive merges of
		// plain subcatalogs are folded into saveConfig.
		needToSaveConfig = saveConfig;
	}

	/** save to stream */
	public void save(PrintStream stream) {
		// The version header is written only once, at the top level. Nested catalogs use
		// save(stream, indent).
		stream.println("VERSION "+CATALOG_VERSION);

		save(stream, 0);
	}

	/** save to stream */
	public void save(PrintStream stream, int indent) {

		// get tabbing
		String indentStr = "";
		// Each indent level is four spaces. For example, indent 2 gives eight spaces, and the
		// children are written at twelve.
		for (int i=0; i < indent; i++)
			indentStr += "    ";
		String extraIndent = indentStr +"    ";

		// The type keyword comes from getTypeName, so subclasses can change how the header is
		// written while the nesting and the END line stay the same.
		stream.println(indentStr + getTypeName() + " " + name);

		// first the description
		if (description != null && description.length() > 0)
			stream.println(extraIndent + "DESCRIPTION " + " " + description);

		Enumeration elems = getComponents();
		while (elems.hasMoreElements()) {
			Object obj = elems.nextElement();
			if (obj instanceof VJCatalog) {
				VJCatalog clg = (VJCatalog) obj;
				clg.save(stream, indent+1);
			} else {
				VJCatalogItem item = (VJCatalogItem) obj;
				item.save(stream, indent+1);
			}
		}
		stream.println(indentStr + "END");
	}

	protected String getTypeName() {
		return "CATALOG";
	}

	// -------------------- views -------------------------------

	/** add a view to this catalog */
	public void addView(VJBasicCatalogView v) {
		views.addElement(v);
	}

	/** remove the view to this catalog */
	public void removeView(VJBasicCatalogView v) {
		views.removeElement(v);
	}

	public boolean containsView(VJBasicCatalogView v) {
		return views.contains(v);
	}

	/**
	 * Force an update in each view.
	 */
	public void forceViewUpdate() {
		// now tell views
		Enumeration e = views.elements();
		while (e.hasMoreElements()) {
			VJBasicCatalogView v = (VJBasicCatalogView) e.nextElement();
			v.update();
		}
	}

	// -----------------------Object Methods ------------------------

	/** for printing: change toString */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		Enumeration comps = getComponents();
		while (comps.hasMoreElements()) {
			buf.append("\n" + comps.nextElement());
		}
		return super.toString() +"\n" + buf.append("\n");
	}
}
