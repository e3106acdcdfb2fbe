/*
 * Offers a list of window kinds and, when one is selected and Create is pressed, instantiates the
 * matching AttributeManager class and adds it to the designer's loaded root. Callers register
 * entries with addItem, which keeps the ordered items vector and the name-to-class classTable in
 * step; reloadList rebuilds the visible TextList from items. The list widget exists only between
 * create and destroy, so the methods that touch it check it for null first. Frames and dialogs get
 * a default grid panel before they are shown.
 */
package belvolio.jws.visual.designer.dialog;

import java.awt.Component;
import java.awt.Event;
import java.awt.SystemColor;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.designer.VJUtil;
import belvolio.jws.visual.designer.base.Designer;
import belvolio.jws.visual.rt.awt.GBConstraints;
import belvolio.jws.visual.rt.awt.GBContainer;
import belvolio.jws.visual.rt.awt.GBPanel;
import belvolio.jws.visual.rt.awt.TextList;
import belvolio.jws.visual.rt.base.AttributeManager;
import belvolio.jws.visual.rt.base.Global;
import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.Message;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.shadow.GBPanelShadow;
import belvolio.jws.visual.rt.shadow.java.awt.DialogShadow;
import belvolio.jws.visual.rt.shadow.java.awt.FileDialogShadow;
import belvolio.jws.visual.rt.shadow.java.awt.FrameShadow;
import belvolio.jws.visual.rt.shadow.java.awt.WindowShadow;

public class NewWindowDialog extends Group {

    private NewWindowDialogRoot gui;
    /**
     * Body of gui.list, fetched in create and cleared in destroy; null whenever the dialog's
     * components do not exist.
     */
    private TextList         list;
    /**
     * Display names in the order shown; reloadList copies this into the widget.
     */
    private Vector           items      = new Vector();
    /**
     * Maps each display name to the AttributeManager class that createWindow instantiates.
     */
    private Hashtable        classTable = new Hashtable();


    public NewWindowDialog() {
        addDialogAttributes();
    }


    /**
     * Builds the generated layout and forwards attribute requests to its main child, the dialog
     * shadow.
     */
    public Root initRoot() {
	gui = new NewWindowDialogRoot(this);
	addAttributeForward (gui.getMainChild());
	return gui;
    }


    /**
     * Shows the Help button only when the designer's help system reports it is available.
     */
    public void showGroup() {
        gui.help.set("visible", new Boolean(
		VJUtil.getDesigner(this).VJHelp().isAvailable() ));
    }


    public void create() {
        boolean visible = isVisible();
        if( visible )
            hide();

     	super.create();

	// List colors come from the platform's system colors: the window background on Windows, the
	// text colors on Motif.
	if( Global.isWindows() )
	    gui.list.set( "background", SystemColor.window );

	if( Global.isMotif() ) {
	    gui.list.set( "background", SystemColor.text );
	    gui.list.set( "foreground", SystemColor.textText );
	}
	// The body exists only after super.create, so the list is fetched and refilled from items
	// here.
	list = (TextList)gui.list.getBody();
	reloadList();
    }


    public void destroy() {
        super.destroy();
        list = null;
    }


    /**
     * A list selection enables Create, which NewWindowDialogRoot starts disabled.
     */
    public boolean handleEvent(Message msg, Event evt) {
	if( evt.target == list ) {
	    if( evt.id == Event.LIST_SELECT ) {
		gui.create.set( "enabled", Boolean.TRUE );
		return true;
	    }
	}
        return super.handleEvent(msg, evt);
    }


    /**
     * Create proceeds only when a row is selected; every action returns true, so none is passed
     * on.
     */
    public boolean action(Message msg, Event evt, Object arg) {
	if( msg.target == gui.create ) {
	    if( list != null && list.getSelectedItem() != null )
		createWindow();
	}
	else if( msg.target == gui.cancel ) {
	    hide();
	}
	else if( msg.target == gui.help ) {
	    VJUtil.getDesigner(this).VJHelp().showHelp(
		"belvolio.jws.visual.designer.dialog.NewWindowDialog" );
	}
        return true;
    }


    /**
     * Hides first, then looks up the selected name's class and instantiates it with its
     * no-argument constructor; access or instantiation failures become an Error.
     */
    private void createWindow() {
	hide();

	String	selected = list.getSelectedItem();

	Class	mgrClass = (Class)classTable.get( selected );

	AttributeManager	mgr;
	try {
	    mgr = (AttributeManager)mgrClass.newInstance();
	}
	catch( IllegalAccessException ex ) {
	    throw new Error( I18N.getMessage( ex ) );
	}
	catch( InstantiationException ex ) {
	    throw new Error( I18N.getMessage( ex ) );
	}

	// The new manager is added to the loaded root before initialize and create are called on it.
	Root	app = VJUtil.getDesigner(this).getLoadedRoot();

	app.add( mgr );
	mgr.initialize();

	// File dialogs are only created and reported in the status bar; they are not made visible.
	if( mgr instanceof FileDialogShadow ) {
	    mgr.create();
	    String message = I18N.getMsg("belvolio.jws.visual.designer.dialog.NewWindowDialog.New_File_Dialog_created");
	    Designer.getDesigner().setStatusBar(message);
	    return;
        }
        else if( mgr instanceof FrameShadow || mgr instanceof DialogShadow ) {
	    WindowShadow	win = (WindowShadow)mgr;

	    GBPanelShadow	panel = new GBPanelShadow();
	    GBConstraints	gbc = new GBConstraints();
	    gbc.gridx = 0;
	    gbc.gridy = 0;
	    // fill both directions
	    gbc.fill = GBConstraints.BOTH;
	    panel.set("GBConstraints",gbc);

	    win.add(panel);
	    mgr.create();

	    // The panel body exists only after mgr.create, so the grid is extended afterwards.
	    GBContainer		gblayout = ((GBPanel)(panel.getBody()))
						.getGBContainer();

	    // Adds rows 1 through initialRows-1; for an initialRows of 3 that is rows 1 and 2, and
	    // columns follow the same rule.
	    for (int i = 1; i < VJUtil.initialRows; i++) {
		gblayout.addRow(i);
	    }

	    for (int i = 1; i < VJUtil.initialColumns; i++) {
		gblayout.addColumn(i);
	    }

	    ((Component)win.getBody()).validate();

	    // Layout mode is applied before the window becomes visible when the designer is in that
	    // mode.
	    if (VJUtil.getDesigner(this).isLayoutMode())
		win.layoutMode();
	    mgr.set("visible",Boolean.TRUE);
	}
	else {
	    mgr.create();
	    mgr.set("visible", Boolean.TRUE);
	}
    }


    /**
     * Rebuilds the widget from items and reselects the previous selection by value; if that name
     * is gone, indexOf gives -1 and that is passed to select and makeVisible.
     */
    private void reloadList() {
	if( list == null )
	    return;

	String	selected	= list.getSelectedItem();

	list.items().removeAllElements();

	for( Enumeration e = items.elements() ; e.hasMoreElements() ; ) {
	    list.items().addElement( (String)e.nextElement() );
	}

	int	index = -1;
	if( selected != null )
	    index = list.items().indexOf( selected );

	list.select( index );
	list.makeVisible( index );
	list.updateView();
    }


    /**
     * Hashtable.put returns the previous class, so a name already present has its class replaced
     * and is not added to items a second time.
     */
    public void	addItem( Class mgrClass , String name ) {
        if( classTable.put( name , mgrClass ) == null ) {
	    items.addElement( name );
	}

	if( list != null ) {
	    list.items().addElement( name );
	    list.updateView();
	}
    }


    /**
     * Only names present in classTable are removed; the widget's selection is restored by value
     * after the row goes.
     */
    public void removeItem( String description ) {
        if( classTable.get( description ) == null )
	    return;

	items.removeElement( description );
	classTable.remove( description );

	if( list != null ) {
	    String	selected	= list.getSelectedItem();
	    list.items().removeElement( description );
	    if( selected != null )
		list.select( list.items().indexOf( selected ) );
	    list.updateView();
	}
    }


    public Enumeration getItems() {
	return items.elements();
    }


    /**
     * Returns the argument itself when it is a known name, else null.
     */
    public String getItem( String description ) {
	if( items.contains( description ) ) {
	    return( description );
	}
        return null;
    }


    public Class getMgrClass( String name ) {
	return (Class)classTable.get( name );
    }


    /**
     * Changes only the class mapping; items and the widget are untouched, so a new name here gets
     * a class but no row.
     */
    public void setMgrClass( String name , Class mgrClass ) {
	classTable.put( name , mgrClass );
    }


    /**
     * Replaces the name at the same position and moves its class to the new key before refreshing
     * the widget.
     */
    public void	changeItem( String oldItem, String newItem ) {
	int	index = items.indexOf( oldItem );
	if( index == -1 )
	    return;

	items.removeElementAt( index );
	items.insertElementAt( newItem, index );
	classTable.put( newItem, (Class)classTable.remove(oldItem) );

	reloadList();
    }


    /**
     * Empties both structures, and the widget too when it exists.
     */
    public void clear() {
	items.removeAllElements();
	classTable.clear();
	if( list != null ) {
	    list.items().removeAllElements();
	    list.updateView();    
	}
    }


    /**
     * Selects and scrolls to the row whose position in items matches description.
     */
    public void highlight( String description ) {
	if( description == null )
	    return;

	int	index = items.indexOf( description );

	if( list != null ) {
	    list.select( index );
	    list.makeVisible( index );
	    list.updateView();
	}
    }


    /**
     * Returns false when the item is already first; otherwise moves it up one place, e.g. index 2
     * to 1, and refreshes the widget.
     */
    public boolean moveItemUp( String description ) {
	String item = description;
	int index = items.indexOf( item );
	if( index == 0 ) {
	    return false;
	}
	items.removeElementAt(index);
	items.insertElementAt(item, index-1);
	reloadList();
    	return true;
    }


    /**
     * Returns false when the item is already last; otherwise moves it down one place, e.g. index 1
     * to 2, and refreshes the widget.
     */
    public boolean moveItemDown( String description ) {
	String item = description;
	int index = items.indexOf(item);
	if( index == items.size()-1 ) {
	    return false;
	}
	items.removeElementAt(index);
	items.insertElementAt(item, index+1);
	reloadList();
    	return true;
    }
}
