package sun.jws.vj.ui;

import com.sun.jpro.kfc.beans.layouts.FieldLayout;
import com.sun.jpro.kfc.beans.separator.HorizontalSeparator;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Cursor;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.base.Session;
import sun.jws.vj.ui.util.VJButtonDialog;
import sun.jws.vj.ui.util.VJInsetPanel;

/**
 * A dialog showing the list of components that match
 * a particular name or description.
 *
 *@see VJBasicCatalogView
 */
public class VJFindDialog extends VJButtonDialog
implements VJBasicCatalogView,VJBusyListener {

    //----------------------------------------------------------------------
    private   VJCatalog		rootCatalog;
    /**
     * Name and description fields both trigger a search when Enter is pressed in them.
     */
    private   TextField		compName;
    private   TextField		descriptionName;
    private   TextField		categoryName;
    /**
     * These buttons are never created here, so the comparisons with them only match a null source.
     */
    private   Button		addToPalette;
    private   Button		showDescr;
    
    //----------------------------------------------------------------------
    /**
     * The table displaying the list of components.
     */
    private VJComponentTable    compTable;

    /**
     * The line separating the components from description and category.
     */
    private HorizontalSeparator	separator;

    /**
     * The tablePanel displaying the list of components.
     */
    private VJInsetPanel	tablePanel;

    //----------------------------------------------------------------------
    /**
     * Constructs a VJFindDialog with parent frame.
     */
    public VJFindDialog(Frame parent,
			VJCatalog rootCatalog) {
	
	super(parent, I18N.getMsg("sun.jws.vj.ui.FindComponents"),
              false, false, true, false, true);
        
        this.rootCatalog = rootCatalog;

        okButton.setLabel(I18N.getMsg("sun.jws.vj.ui.Find"));
        cancelButton.setLabel(I18N.getMsg("sun.jws.vj.ui.Close"));

        //
        // Initialize the panel with the text field.
        //

	// Put the name and description in their own inset panel
 	Panel panel = new VJInsetPanel();
	panel.setLayout(new FieldLayout());

	// Add the name and description labels and fields
	Label label  = new Label(I18N.getMsg("sun.jws.vj.ui.LookForC"));
	compName = new TextField(20);
	panel.add(I18N.getMsg("sun.jws.vj.ui.Label"), label);
	panel.add(I18N.getMsg("sun.jws.vj.ui.Field"), compName);
	compName.addActionListener(this);

	label  = new Label(I18N.getMsg("sun.jws.vj.ui.DescriptionC"));
	descriptionName = new TextField(20);
	panel.add(I18N.getMsg("sun.jws.vj.ui.Label"), label);
	panel.add(I18N.getMsg("sun.jws.vj.ui.Field"), descriptionName);
	descriptionName.addActionListener(this);

	// Put the component table in its own panel
	Panel tablePanel = new Panel();
	tablePanel.setLayout(new BorderLayout());
	separator = new HorizontalSeparator();
	tablePanel.add(separator, "North");
	compTable = new VJComponentTable(5);
	tablePanel.add(compTable.getTable(), "Center");

	add(panel, "North");
	add(tablePanel, "Center");
        pack();

        VJController.getGlobalController().addBusyListener(this);
    }
    
    //----------------------------------------------------------------------
    /**
     * VJBusyListener implementation.  Sets the cursor to busy 
     * if busy is true.  Undoes the busy cursor if false is sent.
     */
    public void setBusy(boolean busy) {
	if (busy) {
	    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	    compName.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	    descriptionName.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}
	else {
	    setCursor(Cursor.getDefaultCursor());
	    compName.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
	    descriptionName.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
	}
    }
    
    //----------------------------------------------------------------------
    /**
     * Given valid values for the component name and the
     * description, a complete search of all components
     * is done and those components which match the name and 
     * description are inserted into the component table.
     */
    public void findComponents() {
	VJController.getGlobalController().setBusy(true);
	
	// Matching is a case-insensitive substring test on both name and description; an empty field
	// matches every item.
	Enumeration elems = rootCatalog.getAllComponents().elements();

	Vector	    newComps = new Vector();

	String	    lookingFor = (compName.getText()).toLowerCase();
	String	    description = (descriptionName.getText()).toLowerCase();
	
	compTable.beginInsert();

	while (elems.hasMoreElements()) {
	    
	    VJCatalogItem item = (VJCatalogItem)elems.nextElement();
	    
	    //
	    // First match the component name.
	    //
	    if ((item.getDisplayName()).toLowerCase().indexOf(lookingFor) != -1) {
		//
		// Next match the description 
		//
		if ((item.getDescription()).toLowerCase().indexOf(description) != -1) {
		    //
		    // We have a match.
		    //
		    // Make sure the parent view is registered.
		    //
		    VJCatalog	    parent = item.getParent();
		    // Each matching item's parent catalog gets this dialog as a view once, so later
		    // visibility changes reach the table.
		    if ((parent != null) && !parent.containsView(this)) {
			parent.addView(this);
		    }

		    compTable.insertItem(item);
		}
	    }
	}
	
	// With no matches the busy state is cleared and a warning shown; the insert begun above is
	// ended in this case too.
	if (compTable.getSize() <= 0) {
	    compTable.endInsert();
	    VJController.getGlobalController().setBusy(false);
	    VJController.getGlobalController().getErrorDialog().showWarning(I18N.getMsg("sun.jws.vj.ui.NoMatchingCompsErr"));
	    return;
	}
	
	// The insert is ended before busy is cleared, so the table is complete when the cursor
	// returns.
	compTable.endInsert();
	VJController.getGlobalController().setBusy(false);
    }
    
    //----------------------------------------------------------------------
    /**
     * Make sure window is on top
     */
    public void show() {
	super.show();
        toFront();
    }
    
    //----------------------------------------------------------------------
    /**
     * Handle incoming events.
     */
    public boolean handleEvent(Event evt) {
	if ((evt.target == compTable.getTable()) &&
	    ((evt.id == Event.LIST_SELECT) ||
	     (evt.id == Event.LIST_DESELECT))) {
	    //
	    // Update table's palette display.
	    //
	    Point	v = (Point)evt.arg;
	    // Selections whose row lies outside the table are consumed with no further action.
	    if ((v.x < 0) ||
		(v.x >= compTable.getTable().getNumRows())) {
		return true;
	    }
	    
	    VJCatalogItem   item = compTable.getItemAt(v.x);
	    
	    VJCatalog	    parent = item.getParent();
	    // When the palette flag toggles, the parent recomputes visibility and is told this one
	    // item changed.
	    if (compTable.togglePalette(v.x, v.y)) {
		if (parent != null) {
		    parent.recomputeVisible();

		    Vector vec = new Vector();
		    vec.addElement(item);

		    parent.visibilityChanged(this, vec);
		}
	    }
	    // The row is deselected again so a click acts as a toggle and leaves no lasting selection.
	    compTable.getTable().select(v.x, false);
	    return true;
	}
	
	return super.handleEvent(evt);
    }
    
    //----------------------------------------------------------------------
    /**
     * Invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent event) {
	// A registered action listener takes every action, and the dialog's own buttons and fields are
	// then not handled here.
	if (actionListener != null) {
	    actionListener.actionPerformed(event);
	    return;
	}	

        Object src = event.getSource();
        if ((src == okButton) ||
            (src == compName) ||
	    (src == descriptionName)
	    ) {
	    findComponents();
        }
        else if (src == cancelButton) {
            hide();
        }
	else if (src == helpButton) {
	    Frame helpFrame = Session.getHelpBrowser();
	    if (helpFrame != null) {
		String url = 
		I18N.getNonLocalizedString("vj.help.complib.url");
		if (url != null) {
		    // Event id 1001 is the AWT action event; the help browser gets a "help" command with
		    // the finding anchor.
		    helpFrame.postEvent(new Event(helpFrame, Event.ACTION_EVENT, new StringBuffer("help ").append(url).append("#finding").toString()));
		}
	    }
	}
        else if ((src == addToPalette) ||
                 (src == showDescr)) {
            return;
        }	
    }
    //----------------------------------------------------------------------
    /**
     * VJBasicCatalogView method: Returns null since this is not an actual
     *				  catalog view panel.
     */
    public Panel getViewPanel() {
	return null;
    }
    //----------------------------------------------------------------------
    /**
     * VJBasicCatalogView method: Returns null since this is not an actual
     *				  catalog view panel.
     */
    public Vector getSelection() {
	return null;
    }
    //----------------------------------------------------------------------
    /**
     * VJBasicCatalogView method: Does nothing.
     */
    public void addObserver(VJBasicCatalogViewObserver observer) {
    }
    //----------------------------------------------------------------------
    /**
     * VJBasicCatalogView method: Does nothing.
     */
    public void removeObserver(VJBasicCatalogViewObserver observer) {
    }
    //----------------------------------------------------------------------
    /**
     * Observer method: Does nothing.
     */
    public void update(Observable o, Object obj) {
        
    }
    //----------------------------------------------------------------------
    /**
     * Returns the set of items selected by the user.
     */
    public Vector getSelectedItems() {
        return compTable.getSelectedItems();
    }

    /**
     * Updates table's palette.
     */
    public void update() {
	compTable.updatePalette();
    }
    
    /**
     * Does nothing.
     */
    public void componentsSelected(Vector c, boolean all) {
	
    }
    
    /**
     * Does nothing.
     */
    public void componentsDeselected(Vector c, boolean all) {
	
    }
    
    /**
     * Does nothing.
     */
    public void componentsAdded(Vector components) {
	
    }

    /**
     * Does nothing.
     */
    public void componentsRemoved(Vector components) {
	
    }

    /**
     * Update palette to account for change.
     */
    public void visibilityChanged(Vector components) {
	update();
    }
    //----------------------------------------------------------------------
}
