package sun.jws.vj.ui;

import com.sun.jpro.kfc.beans.flipcard.FlipCard;
import com.sun.jpro.kfc.beans.flipcard.FlipCardEvent;
import com.sun.jpro.kfc.beans.flipcard.FlipCardListener;
import com.sun.jpro.vj.util.Warning;
import com.sun.jpropub.vj.vjcomp.VJComponent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

import sun.jpro.i18n.I18N;

/**
 * VJ Palette Tabbed View pops up the palette object on the screen.
 */
public
class VJPaletteTabbedView implements VJBasicCatalogView, VJPaletteInterface, FlipCardListener {
    static final String resourcePath = "vj/images/";
    static final String cursorImage = resourcePath + "cursor.gif";

    private VJCatalog palette;	// Palette Shown

    private Vector observers;	// Observers
    private Panel viewPanel;

    // Refer to current tab Panel.
    private VJPaletteTabPanel currentTab;
    private VJPaletteTabPanel[] tabPanels;
    int numCategories;

    // Current Selection Info
    private VJPaletteComponent selectedComponent;

    private FlipCard tabFolder;

    public
    VJPaletteTabbedView(VJCatalog plt) {
        // Set Palette
        palette = plt;

        initInstance();
    } // VJPaletteTabbedView constructor


    /**
     * Member Access Functions
     */
    VJCatalog getPalette() {
        return(palette);
    } // getPalette

    /**
     * Initialize Instance
     */
    private void initInstance() {
        // Create View Panel
        viewPanel = new Panel();
        
        // Clear Selection
        selectedComponent = null;

	/*
	 * Create Tab Folder (FlipCard)
	 */
	tabFolder = new FlipCard();
	tabFolder.addFlipCardListener(this);

        // Register as Palette View
        palette.addView(this);

        // Create Sub View for each category in the Palette
        Enumeration elements = palette.getComponents();
        // The array is sized by the palette's whole element count, so it fills with only visible
        // categories at build time; createTabPanel later grows numCategories without enlarging the
        // array.
        tabPanels = new VJPaletteTabPanel[palette.getSize()];

        // Only visible category catalogs become tabs; plain items at the top level are skipped,
        // but every category, visible or not, is registered so later visibility changes reach this
        // view.
        while(elements.hasMoreElements()) {

            Object item = elements.nextElement();

            if ( item instanceof VJCatalogItem ) {
                Debug("Catalog Items must be under some Category; Item: " + item);
                continue;
            } // if it's a simple catalog item

            // Create a sub-view from this palette
            VJCatalog catalog = (VJCatalog)item;

            // Register for Changes/events in this catalog
            catalog.addView(this);

            // Hidden categories are still registered above, so showComponent can add their tab
            // later.
            if ( catalog.isVisible() != true ) {
                Debug("Skipping Category: " + catalog.getContainerName() );
                continue;
            } // if the catalog is not to be shown

            // Now create pages for this particular category
            VJPaletteTabPanel tabPanel = new VJPaletteTabPanel(catalog, this);

            // Add panel to list
            tabPanels[numCategories++] = tabPanel;
	    tabFolder.addCard(tabPanel, tabPanel.getTabName());
        } // while there are objects left in the catalog

        // If no categories are present, create dummy category
        if ( numCategories <= 0 ) {
            numCategories = 1;
            VJPaletteTabPanel tabPanel;
            tabPanel = new VJPaletteTabPanel(null, this);
            tabPanels = new VJPaletteTabPanel[tabPanels.length + 1];
            tabPanels[0] = tabPanel;
	    tabFolder.addCard(tabPanel, tabPanel.getTabName());
        } // if there are no categories

        // Set Layout to Border Layout
        viewPanel.setLayout(new BorderLayout());
        viewPanel.add(tabFolder, "Center");
    } // initInstance


    /*
     * Find the tab panel showing the specified category
     */
    int findTabPanel(VJCatalog clg) {
        // Returns -1 when no tab shows the catalog; callers treat -1 as "not on screen".
        for(int i=0; i < numCategories; i++) {
            if ( tabPanels[i].getCatalog() == clg) {
                return(i);
            } // if we found the tab with the catalog
        } // for over all categories

        return(-1);
    } // findTabPanel

    /**
     * Inserts a tab for the catalog so tabPanels stays sorted by palette.indexOf; e.g. with tabs
     * at palette indexes 0 and 3, a catalog at index 2 goes into slot 1.
     */
    VJPaletteTabPanel createTabPanel(VJCatalog clg) {
        // Figure out where to place this in the tab panel
        int clgInx = palette.indexOf(clg);
        int insertIndex;
        for(insertIndex=0; insertIndex < numCategories; insertIndex++) {
            if ( palette.indexOf(tabPanels[insertIndex].getCatalog()) > clgInx
            ) {
                break;
            } // if we found a place for the tab
        } // for insert index:=0 to numCategories

        // Create a new tab panel
        numCategories++;

        // Copy pages to the right so that we can stick our new one in order
        for(int i=(numCategories-1); i > insertIndex; --i) {
            tabPanels[i] = tabPanels[i-1];
        } // for over all items to copy

        VJPaletteTabPanel tabPanel = new VJPaletteTabPanel(clg, this);

        // Add to list of tab panels
        tabPanels[insertIndex] = tabPanel;
	tabFolder.addCard(tabPanel, tabPanel.getTabName());

        // Done
        return(tabPanel);
    } // createTabPanel

    /**
     * Removes the tab at slot inx from the folder and closes the gap; inx must come from
     * findTabPanel.
     */
    void removeTabPanel(int inx) {
        if ( numCategories <= 0 ) {
            return;
        } // if nothing is present

        VJPaletteTabPanel tabPanel = tabPanels[inx];
	tabFolder.removeCard(tabPanel);

        // Copy Panels to the left
        numCategories--;
        for(int i=inx; i < numCategories; ++i) {
            tabPanels[i] = tabPanels[i+1];
        } // for over all items to the right
    } // removeTabPanel


    // FlipCardListener methods
    public void onCardSelect(FlipCardEvent flipCardEvent) {
        resetSelection();
    } // onCardSelect


    /*
     * Records the component selected by the user in one of the pages,
     * replacing any previous selection.
     */
    public
    void componentSelected(VJPaletteComponent comp) {
        if ( comp == null ) {
            Debug("VJPTV: componentSelected received null component");
            return;
        } // if we received a null component

        // Unselect any component we may already have selected
        if ( selectedComponent != null ) {
            selectedComponent.setSelected(false);
        } // if we have a selected component

        // Set this as the selected component
        selectedComponent = comp;

        // See if we can force a repaint of the view
        viewPanel.repaint();
    } // componentSelected

    public
    void componentDeselected(VJPaletteComponent comp) {
        if ( comp == null ) {
            Debug("VJPTV: componentDeselected received null component");
            return;
        } // if we received a null component

        // A deselect for a component that is not the current selection is ignored.
        if ( selectedComponent != comp ) {
            Debug("VJPTV: componentDeselected Inconsistent selection state");
            return;
        } // if we're inconsistent

        // Unselect it
        selectedComponent = null;
    } // componentDeselected

    /**
     * Retrieve the panel which is backing this view. The idea here
     * is to have only the panel show on the screen.
     */
    public
    Panel getViewPanel() {
        return(viewPanel);
    } // getViewPanel

    /**
     * Returns the catalog items selected on the view.
     */
    public
    Vector getSelection() {
        Vector selectedItems = new Vector();

        if ( selectedComponent != null ) {
            selectedItems.addElement(selectedComponent.getCatalogItem());
        } else if ( selectedComponent == null ) {
            Debug("VJPTV: getSelection: selectedComponent is null!!!");
        } // if there is a component or not
        return(selectedItems);
    } // getSelection

    public
    boolean itemsSelected() {
        if ( selectedComponent == null ) {
            return(false);
        } // if it is not selected

        return(true);
    } // itemsSelected

    public
    void componentsSelected(Vector components, boolean all) {
    } // componentsSelected

    public
    void componentsDeselected(Vector components, boolean all) {
    } // componentsDeselected

    public
    void resetSelection() {
        if ( itemsSelected() ) {
            selectedComponent.setSelected(false);
            selectedComponent = null;
        } // if there are selected items
    } // resetSelection

    /**
     * If the component is not sticky, reset the selection
     */
    public
    void mayResetSelection() {
        // Sticky components keep their selection across placements.
        if ( (selectedComponent == null) || (selectedComponent.isStickySelection()) )
            return;

        // Try resetting selection, unless the component is sticky
        resetSelection();
    } // mayResetSelection

    /*
     * Access Components from the Palette
     */
    public
    VJComponent instantiate() {
        if ( selectedComponent != null )
            return(selectedComponent.instantiate());
        else
            return null;
    } // instantiate

    public
    void update() {
    } // update

    /**
     * Hide/Show Component
     */
    public
    void showComponent(VJCatalogItem node) {
        // Find the complete path for the catalog
        VJCatalog p = node.getParent();
        // Walk up to the child of the palette root; prev ends as the top-level category holding
        // the item, and p ends null if the item is not under this palette.
        VJCatalog prev = p;
        while ((p != null) && (p != palette)) {
            prev = p;
            p = p.getParent();
        } // while we're not at the root of the tree

        if ( p == null ) {
            Warning.print(I18N.getMsg("sun.jws.vj.ui.ComponentAddErr"));
        } else {
            // Try to locate the tab panel for the given component's category
            int index = findTabPanel(prev);

            // Declare the Tab Panel for this item.
            VJPaletteTabPanel tabPanel;

            // See if we found it
            if ( index == -1 ) {
                // Create a new tab panel
                tabPanel = createTabPanel(prev);

                // Validate the view panel
                viewPanel.validate();
            } else {
                tabPanel = tabPanels[index];

                // Ask this tab panel to add the catalog item
                tabPanel.addCatalogItem(node);

                // Validate the tab panel
                tabPanel.validate();
            } // If we did not find the tab panel on the screen

            // Make the tab panel visible
            tabPanel.repaint();
        } // if we did not find the category at the right level of the tree
    } // showComponent

    /**
     * Mirrors showComponent: locates the top-level category, removes the item, and drops the tab
     * once the category is no longer visible.
     */
    public
    void hideComponent(VJCatalogItem node) {
        // Find the complete path for the catalog
        VJCatalog p = node.getParent();
        VJCatalog prev = p;
        while ((p != null) && (p != palette)) {
            prev = p;
            p = p.getParent();
        } // while we're not at the root of the tree

        if ( p == null ) {
            Warning.print(I18N.getMsg("sun.jws.vj.ui.ComponentRemoveErr"));
        } else {
            // Try to locate the tab panel for the given component's category
            int index = findTabPanel(prev);

            // See if we found it
            if ( index == -1 ) {
                Warning.print(I18N.getMsg("sun.jws.vj.ui.IconsistentPaletteErr"));
            } else {

                // Find the tab panel we found
                VJPaletteTabPanel tabPanel = tabPanels[index];

                // Now ask the tab panel to delete this item as well
                tabPanel.removeCatalogItem(node);

                // See if the tab panel is also gone.
                if ( tabPanel.getCatalog().isVisible() != true ) {
                    removeTabPanel(index);
                    getViewPanel().repaint();
                } else {
                    tabPanel.validate();
                    tabPanel.repaint();
                } // if we don't need to remove the tab panel
            } // if we did not find the category at the right level of the tree
        } // if we need to remove a tab panel from the view
    } // hideComponent

    /**
     * Only visible items are shown; hidden ones need no tab change.
     */
    public
    void componentsAdded(Vector components) {
        // Walk Through all the list and add one by one
        Enumeration comps = components.elements();
        while(comps.hasMoreElements()) {
            VJCatalogItem item = (VJCatalogItem)comps.nextElement();
            if ( item.isVisible() )
                showComponent(item);
        } // while there is something in the list

        getViewPanel().repaint();
    } // componentsAdded

    public
    void componentsRemoved(Vector components) {
        // Walk Through all the list and remove one by one
        Enumeration comps = components.elements();
        while(comps.hasMoreElements()) {
            VJCatalogItem item = (VJCatalogItem)comps.nextElement();
            if ( item.isVisible() )
                hideComponent(item);
        } // while there is something in the list

        getViewPanel().repaint();
    } // componentsRemoved

    /**
     * Each item is shown or hidden by its current visibility flag.
     */
    public
    void visibilityChanged(Vector components) {
        // Walk Through all the list and show or hide one by one
        Enumeration comps = components.elements();
        while(comps.hasMoreElements()) {
            VJCatalogItem item = (VJCatalogItem)comps.nextElement();
            if ( item.isVisible() )
                showComponent(item);
            else
                hideComponent(item);
        } // while there is something in the list

        getViewPanel().repaint();
    } // visibilityChanged

    /*
     * Notification based functions
     */

    /**
     * Add Observer to the list of entries
     */
    public
    void addObserver(VJBasicCatalogViewObserver observer) {
        // See if we need to allocate observers structure
        if ( observers == null ) {
            observers = new Vector();
        } // if we need a list

        observers.addElement(observer);
    } // addObserver


    /**
     * Remove Observer
     */
    public
    void removeObserver(VJBasicCatalogViewObserver observer) {
        // Fails if no observer was ever added, since the list is created lazily in addObserver.
        observers.removeElement(observer);
    } // removeObserver

    /**
     * Notify other entities that are interested in knowing about selection.
     */
    public
    void notifySelectionToObservers(int selectionType) {
        // Same as removeObserver: requires at least one earlier addObserver call.
        Enumeration entries = observers.elements();
        while(entries.hasMoreElements()) {
            VJBasicCatalogViewObserver observer;
            observer = (VJBasicCatalogViewObserver)entries.nextElement();

            observer.notifySelection(this, selectionType);
        } // while there are more entries
    } // notifySelectionToObservers

    /**
     * Methods that inform entities about component changes.
     */
    //Added a Component to / Removed a Component from a view.
    public
    void notifyComponentStatusToObservers(int statusType) {
        Enumeration entries = observers.elements();
        while(entries.hasMoreElements()) {
            VJBasicCatalogViewObserver observer;
            observer = (VJBasicCatalogViewObserver)entries.nextElement();

            observer.notifyComponentStatus(this, statusType);
        } // while there are more entries
    } // notifyComponentStatusToObservers

    public
    void showTooltip(Point pt, String shortHelp, String tip) {
        // Nothing is shown when the tip text is null or empty, even if short help exists.
        if ( (tip == null) || (tip.length() == 0) ) {
            return;
        } // if we don't have a tip text to show

        Debug("Short Help: " + shortHelp);

        // Show the tooltip
        VJController.getGlobalController().showTooltip(pt, shortHelp, tip);
    } // showTooltip

    public
    void clearTooltip() {
        VJController.getGlobalController().clearTooltip();
    } // clearTooltip

    /*
     * Simple Debug method; output is disabled.
     */
    static
    void Debug(String s) {
    } // Debug

    /**
     * Builds the view in its own new Frame, sized to the tab folder by pack, and shows it.
     */
    static
    VJPaletteTabbedView createTabView(VJCatalog palette) {
        Frame frame = new Frame();
        VJPaletteTabbedView view = new VJPaletteTabbedView(palette);
        frame.add(view.getViewPanel());
	Dimension dim = view.tabFolder.preferredSize();
	Debug("Tab Folder prefSize: " + dim);
        frame.pack();
        frame.setTitle(I18N.getMsg("sun.jws.vj.ui.VisualJavaComponents"));
        frame.setVisible(true);
        return(view);
    } // createTabView
} // VJPaletteTabbedView
