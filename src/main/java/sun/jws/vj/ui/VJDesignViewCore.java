package sun.jws.vj.ui;

import com.sun.jpro.vj.kernel.VJIntrospectionException;
import com.sun.jpro.vj.kernel.VJIntrospector;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJStatusChangeEvent;
import com.sun.jpropub.vj.vjcomp.VJStatusChangeListener;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.base.Session;

public class VJDesignViewCore extends VJViewCore
   implements VJDesignView, VJStatusChangeListener, ActionListener {

   private static final long serialVersionUID = -5828070657522868244L;

   /**
    * The last location handed out by getDefaultNodeLocation.
    */
   private Point prevLocation;

   /**
    * The container object that contains the view.
    */
   protected VJDesignContainer container;

   /**
    * The palette object.
    */
   protected transient VJPaletteInterface palette;

   /** 
    * The component information for the view.
    */
   protected Hashtable nodeInfoList;

   /**
    * Top level component node UI information 
    */
   protected VJNodeUIInfo tlNodeInfo;

   /**
    * The Frame in which VJ system was displayed.
    */
   protected transient Frame frame;

   /**
    * VJ Cursor type.
    */
   protected int cursorType;

   /**
    * The starting point for drag operations.
    */
   protected Point dragStartPt;

   /**
    * The component context node popup menu.
    */
   protected PopupMenu nodePopup;

   /**
    * The canvas context popup menu.
    */
   protected PopupMenu viewPopup;

   /**
    * The location of the popup in canvas coordiantes.
    */
   protected Point popupPt;

   /**
    * The node for which the context node popup was invoked.
    */
   protected VJNodeUIInfo popupNodeInfo;

   /**
    * Used by drag and move operations to determine whether the drag failed.
    */
   protected boolean dragFailed;

/**
 * Creates the view.
 * @param c The container in which this view resides.
 * @param p The palette whose component can be dropped in this view.
 */
public VJDesignViewCore(VJDesignContainer c, VJPaletteInterface p)
{
   this.container = c;
   this.palette = p;
   this.nodeInfoList = new Hashtable();
   this.frame = null;
   // -1 matches no predefined cursor, so the first vcSetCursor call always applies a cursor.
   this.cursorType = -1;
   this.dragStartPt = null;
   this.prevLocation = null;
}

/**
 * Handle the popup menu actions.
 * @param evt The popup event.
 */
public void actionPerformed( ActionEvent evt )
{
   VJComponentCustomizer dlg;

   // The edit commands are reposted to the main window as legacy action events. Node and view
   // variants send the same command and act on the current selection.
   if ( evt.getActionCommand().equals( "popup.node.cut" )) {
      VJMainWindow mainWindow = VJController.getGlobalController().getMainWindow();
      mainWindow.postEvent(new Event( mainWindow, Event.ACTION_EVENT, "vjCut" ));
   } else if ( evt.getActionCommand().equals( "popup.node.copy" )) {
      VJMainWindow mainWindow = VJController.getGlobalController().getMainWindow();
      mainWindow.postEvent(new Event( mainWindow, Event.ACTION_EVENT, "vjCopy" ));
   } else if ( evt.getActionCommand().equals( "popup.node.paste" )) {
      VJMainWindow mainWindow = VJController.getGlobalController().getMainWindow();
      mainWindow.postEvent(new Event( mainWindow, Event.ACTION_EVENT, "vjPaste" ));
   } else if ( evt.getActionCommand().equals( "popup.node.delete" )) {
      VJMainWindow mainWindow = VJController.getGlobalController().getMainWindow();
      mainWindow.postEvent(new Event( mainWindow, Event.ACTION_EVENT, "vjClear" ));
   } else if ( evt.getActionCommand().equals( "popup.node.customize" )) {
      dlg = VJController.getGlobalController().getComponentCustomizer();
      dlg.setCurrentNode( popupNodeInfo.getNode() );
      if ( !dlg.isVisible() )
         dlg.setVisible( true );
   } else if ( evt.getActionCommand().equals( "popup.node.help" )) {
      try
      {
         URL url = VJIntrospector.getHelpURL( popupNodeInfo.getNode() );
         String urlStr = url.toExternalForm();
         Frame helpFrame = Session.getHelpBrowser();
         // The help browser receives "help " followed by the URL. Nothing is sent when no browser
         // is open or the URL is empty.
         if ( (helpFrame != null) && (urlStr != null && urlStr.length() > 0 ) )
               helpFrame.postEvent(new Event(helpFrame, Event.ACTION_EVENT,
                    new StringBuffer().append("help ").append(urlStr).toString() ) );
      } catch (VJIntrospectionException ie)
      {
      }
   } else if ( evt.getActionCommand().equals( "popup.view.cut" )) {
      VJMainWindow mainWindow = VJController.getGlobalController().getMainWindow();
      mainWindow.postEvent(new Event( mainWindow, Event.ACTION_EVENT, "vjCut" ));
   } else if ( evt.getActionCommand().equals( "popup.view.copy" )) {
      VJMainWindow mainWindow = VJController.getGlobalController().getMainWindow();
      mainWindow.postEvent(new Event( mainWindow, Event.ACTION_EVENT, "vjCopy" ));
   } else if ( evt.getActionCommand().equals( "popup.view.paste" )) {
      VJMainWindow mainWindow = VJController.getGlobalController().getMainWindow();
      mainWindow.postEvent(new Event( mainWindow, Event.ACTION_EVENT, "vjPaste" ));
   } else if ( evt.getActionCommand().equals( "popup.view.delete" )) {
      VJMainWindow mainWindow = VJController.getGlobalController().getMainWindow();
      mainWindow.postEvent(new Event( mainWindow, Event.ACTION_EVENT, "vjClear" ));
   } else if ( evt.getActionCommand().equals( "popup.view.select" )) {
      VJMainWindow mainWindow = VJController.getGlobalController().getMainWindow();
      mainWindow.postEvent(new Event( mainWindow, Event.ACTION_EVENT, "vjSelectAll" ));
   } else if ( evt.getActionCommand().equals( "popup.view.help" )) {
      String url = null;

      // VJLogView uses the design-view help key. Every other view uses the GUI-view key.
      if (this instanceof VJLogView)
         // These URLs don't have to get localized.
         url = I18N.getNonLocalizedString("vj.help.design.view.url");
      else
         // These URLs don't have to get localized.
         url = I18N.getNonLocalizedString("vj.help.gui.view.url");

      Frame helpFrame = Session.getHelpBrowser();
      if (helpFrame != null && url != null && url.length() > 0)
            helpFrame.postEvent(new Event(helpFrame, Event.ACTION_EVENT,
                 new StringBuffer().append( "help " ).append(url).toString() ) );
   }
}

/**
 * Selects the node and shows the node popup menu.
 * @param pt The point in the view panel where the popup occurs.
 */
protected void showNodePopup( VJNodeUIInfo nodeInfo, Point pt )
{
   Vector selNodes = new Vector( 1 );
   selNodes.addElement( nodeInfo.getNode() );
   // Clears everything first, so the popup always acts on exactly the node under the pointer.
   container.selectComponents( this, null, false );
   container.selectComponents( this, selNodes, true );

   // Index 2 is Paste. This depends on the add order in buildPopups, where separators come after
   // index 3.
   MenuItem disItem = nodePopup.getItem( 2 );
   disItem.setEnabled( Session.getClipBoard().get() != null );

   // Stored for actionPerformed. The node customize and help commands read popupNodeInfo.
   popupNodeInfo = nodeInfo;
   popupPt = pt;

   nodePopup.show( this.getViewPanel(), pt.x, pt.y );
}

/**
 * Shows the view popup menu.
 * @param pt The point in the view panel where the popup occurs.
 */
protected void showViewPopup( Point pt )
{
   int selectionCount = getSelectionCount();
   // Indices 0 to 3 are Cut, Copy, Paste and Delete, in buildPopups order. Select All and Help are
   // always enabled.
   MenuItem cutItem = viewPopup.getItem( 0 );
   cutItem.setEnabled( selectionCount > 0 );
   MenuItem copyItem = viewPopup.getItem( 1 );
   copyItem.setEnabled( selectionCount > 0 );
   MenuItem pasteItem = viewPopup.getItem( 2 );
   pasteItem.setEnabled( Session.getClipBoard().get() != null );
   MenuItem deleteItem = viewPopup.getItem( 3 );
   deleteItem.setEnabled( selectionCount > 0 );
   popupPt = pt;
   viewPopup.show( this.getViewPanel(), pt.x, pt.y );
}

/**
 * Builds the popup menus.
 */
protected void buildPopups()
{
   Panel p = this.getViewPanel();

   MenuItem nodeCut = new MenuItem( I18N.getMsg( "sun.jws.vj.ui.PopupNodeCut" ));
   MenuItem nodeCopy = new MenuItem( I18N.getMsg( "sun.jws.vj.ui.PopupNodeCopy" ));
   MenuItem nodePaste = new MenuItem( I18N.getMsg( "sun.jws.vj.ui.PopupNodePaste" ));
   MenuItem nodeDelete = new MenuItem( I18N.getMsg( "sun.jws.vj.ui.PopupNodeDelete" ));
   MenuItem nodeCustomize = new MenuItem( I18N.getMsg( "sun.jws.vj.ui.PopupNodeCustomize" ));
   MenuItem nodeHelp = new MenuItem( I18N.getMsg( "sun.jws.vj.ui.PopupNodeHelp" ));

   MenuItem viewCut = new MenuItem( I18N.getMsg( "sun.jws.vj.ui.PopupViewCut" ));
   MenuItem viewCopy = new MenuItem( I18N.getMsg( "sun.jws.vj.ui.PopupViewCopy" ));
   MenuItem viewPaste = new MenuItem( I18N.getMsg( "sun.jws.vj.ui.PopupViewPaste" ));
   MenuItem viewDelete = new MenuItem( I18N.getMsg( "sun.jws.vj.ui.PopupViewDelete" ));
   MenuItem viewSelect = new MenuItem( I18N.getMsg( "sun.jws.vj.ui.PopupViewSelect" ));
   MenuItem viewHelp = new MenuItem( I18N.getMsg( "sun.jws.vj.ui.Help" ));

   nodeCut.addActionListener( this );
   nodeCut.setActionCommand( "popup.node.cut" );
   nodeCopy.addActionListener( this );
   nodeCopy.setActionCommand( "popup.node.copy" );
   nodePaste.addActionListener( this );
   nodePaste.setActionCommand( "popup.node.paste" );
   nodeDelete.addActionListener( this );
   nodeDelete.setActionCommand( "popup.node.delete" );
   nodeCustomize.addActionListener( this );
   nodeCustomize.setActionCommand( "popup.node.customize" );
   nodeHelp.addActionListener( this );
   nodeHelp.setActionCommand( "popup.node.help" );
   viewCut.addActionListener( this );
   viewCut.setActionCommand( "popup.view.cut" );
   viewCopy.addActionListener( this );
   viewCopy.setActionCommand( "popup.view.copy" );
   viewPaste.addActionListener( this );
   viewPaste.setActionCommand( "popup.view.paste" );
   viewDelete.addActionListener( this );
   viewDelete.setActionCommand( "popup.view.delete" );
   viewSelect.addActionListener( this );
   viewSelect.setActionCommand( "popup.view.select" );
   viewHelp.addActionListener( this );
   viewHelp.setActionCommand( "popup.view.help" );

   nodePopup = new PopupMenu();
   nodePopup.add( nodeCut );
   nodePopup.add( nodeCopy );
   nodePopup.add( nodePaste );
   nodePopup.add( nodeDelete );
   nodePopup.addSeparator();
   nodePopup.add( nodeCustomize );
   nodePopup.addSeparator();
   nodePopup.add( nodeHelp );
   // Each popup must be added to the view panel before show can display it there.
   p.add( nodePopup );

   viewPopup = new PopupMenu();
   viewPopup.add( viewCut );
   viewPopup.add( viewCopy );
   viewPopup.add( viewPaste );
   viewPopup.add( viewDelete );
   viewPopup.add( viewSelect );
   viewPopup.addSeparator();
   viewPopup.add( viewHelp );
   p.add( viewPopup );
}

/**
 * Invokes the customizer.
 * @param node The component to customize.
 */
protected void showCustomizer( VJComponent node )
{
   VJComponentCustomizer dlg;

   // A null node opens nothing.
   if ( node != null ) {
      dlg = VJController.getGlobalController().getComponentCustomizer();
      dlg.setCurrentNode( node );
      if ( !dlg.isVisible() )
         dlg.setVisible( true );
   }
}

/**
 * Select all nodes that intersect with area.
 */
private synchronized void selectArea( Rectangle area )
{
   Vector changedNodes = new Vector( nodeInfoList.size() );
   Enumeration list = nodeInfoList.elements();

   while ( list.hasMoreElements() ) {
      VJNodeUIInfo curNodeInfo = (VJNodeUIInfo)list.nextElement();
      // Only unselected nodes are passed on. Nodes outside the area are never deselected here, so
      // the marquee adds to the existing selection.
      if ( intersectsNode( curNodeInfo, area )) {
         if ( !curNodeInfo.isSelected() )
            changedNodes.addElement( curNodeInfo.getNode() );
      }
   }
   // An empty change set sends no notification to the container.
   if ( changedNodes.size() > 0 )
      container.selectComponents( this, changedNodes, true );
}

/**
 * Finds node which contains point pt, if any.
 * Selected nodes take precedence.
 */
protected VJNodeUIInfo onAnyNode( Point pt )
{
   VJNodeUIInfo curNodeInfo;

   // Two passes, so a selected node wins over an unselected one under the same point, even when
   // the unselected one comes first in the table.
   Enumeration list = nodeInfoList.elements();
   while ( list.hasMoreElements() ) {
      curNodeInfo = (VJNodeUIInfo)list.nextElement();
      if ( curNodeInfo.isSelected() && onNode( curNodeInfo, pt ))
         return curNodeInfo;
   }
   list = nodeInfoList.elements();
   while ( list.hasMoreElements() ) {
      curNodeInfo = (VJNodeUIInfo)list.nextElement();
      if ( !curNodeInfo.isSelected() && onNode( curNodeInfo, pt ))
         return curNodeInfo;
   }
   return ( null );
}

/**
 * Determine whether node nodeInfo occupies pt.
 */
protected boolean onNode( VJNodeUIInfo nodeInfo, Point pt )
{
   // The default onNode reports no hit, so hit-testing finds nothing unless a subclass overrides
   // onNode.
   return( false );
}


/**
 * Determines whether node nodeInfo intersects area.
 */
protected boolean intersectsNode( VJNodeUIInfo nodeInfo, Rectangle area )
{
   return( nodeInfo.getBounds().intersects( area ));
}

/**
 * Draw the node nodeInfo.
 */
protected void drawNode( VJNodeUIInfo nodeInfo, Graphics g )
{
}

/**
 * Draws the outlines of the selected nodes moved by the drag distance.
 * end is the last reported position.
 */
protected void vcDrawDrag( Point start, Point end, Graphics g )
{
   Rectangle nodeBounds;
   VJNodeUIInfo curNodeInfo;

   // Only the first call of a drag sets the origin. vcDragAction reads dragStartPt without a null
   // check, so a drag is expected to draw at least once before it ends.
   if ( dragStartPt == null )
      dragStartPt = new Point( start.x, start.y );

   Enumeration list = nodeInfoList.elements();

   while ( list.hasMoreElements() ) {
      curNodeInfo = (VJNodeUIInfo)list.nextElement();
      if ( curNodeInfo.isSelected() ) {
         nodeBounds = curNodeInfo.getBounds();
         // The -1 offset and the +1 size put the outline one pixel outside the node on every side.
         // For a node at (10,10) sized 50x20 dragged 5 to the right, the rectangle starts at
         // (14,9) and covers x 14..65, y 9..31.
         int xDelta = nodeBounds.x - 1 + end.x - dragStartPt.x;
         int yDelta = nodeBounds.y - 1 + end.y - dragStartPt.y;
         g.drawRect( xDelta, yDelta, nodeBounds.width + 1, nodeBounds.height + 1 );
      }
   }
}

/**
 * This method is called when the component was dragged towards an
 * alternate location, and the mouse button has been released.
 * If at the end of the drag op, all selected objects still intersect
 * the view, the drag was successful, otherwise it failed.
 * If successful, the position of each selected node in the view is
 * updated, otherwise, dragFailed is set to true.
 */
protected void vcDragAction( MouseEvent e, Point start, Point end )
{
   VJNodeUIInfo curNodeInfo;
   Rectangle bounds, nodeBounds, newRect;
   Panel p;
   Enumeration list;
   Enumeration locList;
   Point location;
   boolean isError = false;

   /*
    * Check whether drag should be canceled (in case of move out of bounds)
    */
   bounds = new Rectangle();
   p = this.getViewPanel();
   bounds.setSize( p.getSize() );

   // A release at the press point moves nothing and shows no error. The drag origin is still
   // cleared below.
   if ( ( start.x != end.x ) || ( start.y != end.y )) {
      Vector moveNodeInfoList = new Vector();
      Vector newLocations = new Vector();
      list = nodeInfoList.elements();

      // The first pass only computes and checks the new positions. Nodes are moved in a second
      // pass, so a failed check never leaves some nodes moved and others not.
      while ( list.hasMoreElements() ) {
         curNodeInfo = (VJNodeUIInfo)list.nextElement();
         if ( !curNodeInfo.isSelected() )
            continue;
         nodeBounds = curNodeInfo.getBounds();
         newRect = new Rectangle( nodeBounds.x + end.x - dragStartPt.x,
                                  nodeBounds.y + end.y - dragStartPt.y,
                                  nodeBounds.width, nodeBounds.height );
         // Every selected node must still overlap the view panel at its new place. One node
         // outside aborts the whole move.
         if ( !bounds.intersects( newRect )) {
            isError = true;
            break;
         }
         moveNodeInfoList.addElement( curNodeInfo );
         newLocations.addElement( newRect.getLocation() );
      }
      if ( isError ) {
         VJErrorDialog errorDialog = new VJErrorDialog( getFrame() );
         errorDialog.showError( I18N.getMsg(
              "sun.jws.vj.ui.MoveOutOfBoundsErr" ) );
         dragFailed = true;
      } else {
         list = moveNodeInfoList.elements();
         locList = newLocations.elements();
         while ( list.hasMoreElements() ) {
            curNodeInfo = (VJNodeUIInfo)list.nextElement();
            location = (Point)locList.nextElement();
            // The location is set before snapping, so snapToGrid works from the dropped position.
            // The visual is refreshed after the final, snapped location is known.
            curNodeInfo.setLocation( location );
            snapToGrid( curNodeInfo );
            updateNodeVisual( curNodeInfo );
         }
         ( VJController.getGlobalController() ).setModified( true );
         // force the canvas out of the scroll pane to redraw
         this.getViewPanel().invalidate();
         this.getViewPanel().repaint();
      }
   }
   // Cleared on every path, including failure and no movement, so the next drag picks up a new
   // origin.
   dragStartPt = null;
}

/**
 * Sets the selected state of curNodeInfo.
 */
protected void setSelectedState( VJNodeUIInfo curNodeInfo,
   boolean selected)
{
   curNodeInfo.setSelected( selected );
}

/**
 * Snap node nodeInfo to designer grid.
 */
protected void snapToGrid( VJNodeUIInfo nodeInfo )
{
}

/**
 * Returns the currently selected component that occupies point pt.
 */
protected VJNodeUIInfo onSelectedComponent( Point pt )
{
   VJNodeUIInfo curNodeInfo;

   Enumeration list = nodeInfoList.elements();
   while ( list.hasMoreElements() ) {
      curNodeInfo = (VJNodeUIInfo)list.nextElement();
      if ( curNodeInfo.isSelected() && onNode( curNodeInfo, pt ))
         return curNodeInfo;
   }
   return( null );
}

/**
 * Determines if the "alternate" operation requested.
 */
protected boolean isAlternateOp( InputEvent e )
{
   return e.isControlDown();
}



/**
 * Updates the visual appearance of the component
 */
protected void updateNodeVisual( VJNodeUIInfo nInfo )
{
}

/**
 * Adds any sub components for nodeInfo that need to be displayed.
 */
protected void addNodeSubComponents( VJNodeUIInfo nodeInfo )
{
}

/**
 * Deletes any sub components for nodeInfo that need to be displayed.
 */
protected void deleteNodeSubComponents( VJNodeUIInfo nodeInfo )
{
}

/**
 * Places the selected palette item at marqueeRect, or, if no palette item
 * is selected, selects the nodes in marqueeRect.
 */
protected void vcMarqueeAction( MouseEvent e, Rectangle marqueeRect )
{
   VJComponent comp;
   Vector compList, addInfoList;
   Component uic;
   boolean altOp;

   // With Ctrl held, the current selection and the palette selection are kept, so several items
   // can be placed in a row.
   altOp = isAlternateOp( e );
   if ( palette.itemsSelected() ) {
      comp = palette.instantiate();
      // If the palette cannot create the component, nothing is added and the selection is left as
      // it was.
      if ( comp == null )
         return;
      uic = comp.getUIComponent();
      if ( uic != null )
         uic.setLocation( marqueeRect.x, marqueeRect.y );
      compList = new Vector( 1 );
      compList.addElement( comp );
      addInfoList = new Vector( 1 );
      addInfoList.addElement( marqueeRect );
      if ( !altOp ) {
         container.selectComponents( this, null, false );
         palette.mayResetSelection();
      }
      // The new component is added before it is selected, so the selection notice can find its
      // node info.
      container.addComponents( this, compList, addInfoList );
      container.selectComponents( this, compList, true );
   }
   else {
      selectArea( marqueeRect );
   }
}

/**
 * Handle mouseExited events when the pointer is outside the view.
 */
protected void vcMouseExited( MouseEvent e, Point pt )
{
   vcSetCursor( Frame.DEFAULT_CURSOR );
}

/**
 * Handle mouseEntered events in the view.
 */
protected void vcMouseEntered( MouseEvent e, Point pt )
{
   vcSetCursor( Frame.DEFAULT_CURSOR );
}

/**
 * Handle mouseReleased events in the view
 */
protected void vcMouseReleased( MouseEvent e, Point pt )
{
   vcSetCursor( Frame.DEFAULT_CURSOR );
}

/**
 * Handle keyTyped events in the view (used for direct editing)
 */
protected void vcKeyTyped( KeyEvent e )
{
}

/**
 * Sets the cursor for type type to this view.
 */
protected void vcSetCursor( int type )
{
   Frame f;

   // A type already applied is skipped, to avoid resetting the cursor on every mouse event.
   if ( ( type != cursorType ) ) {
      // On Solaris the cursor is set on the view panel. Elsewhere it is set on the enclosing
      // frame, and nothing happens if no frame is found yet.
      if ( VJController.getGlobalController().isSolaris() )
         this.getViewPanel().setCursor(
              Cursor.getPredefinedCursor( type ) );
      else {
         f = getFrame();
         if ( f != null )
            f.setCursor( Cursor.getPredefinedCursor( type ) );
      }
      cursorType = type;
   }
}

/**
 * Determines whether the point pt lies within epsilon of a node's bounds.
 * Returns a Vector of all such nodes if all is true, otherwise returns
 * the first one found, or null.
 */
protected Object nearAnyNodes( Point pt, int epsilon, boolean all )
{
   Rectangle nodeBounds, nearRect;
   Vector nearNodesList = new Vector();
   VJNodeUIInfo curNodeInfo;

   // the node bounds grown by epsilon on every side
   nearRect = new Rectangle();

   Enumeration list = nodeInfoList.elements();
   while ( list.hasMoreElements() ) {
      curNodeInfo = (VJNodeUIInfo)list.nextElement();
      nodeBounds = curNodeInfo.getBounds();
      // The rectangle reuses one instance and is grown by epsilon on every side. With epsilon 50,
      // a node at (100,100) sized 40x20 covers (50,50) through 190x120.
      nearRect.x = nodeBounds.x - epsilon;
      nearRect.y = nodeBounds.y - epsilon;
      nearRect.width = nodeBounds.width + ( 2 * epsilon );
      nearRect.height = nodeBounds.height + ( 2 * epsilon );
      if ( nearRect.contains( pt ) ) {
         if ( all )
            nearNodesList.addElement( curNodeInfo );
         else
            return curNodeInfo;
      }
   }
   // With all set, the result is always a Vector, possibly empty. Otherwise it is the first
   // matching node or null.
   if ( all )
      return nearNodesList;
   else
      return null;
}

/**
 * Returns the number of selected nodes in the view.
 */
protected int getSelectionCount()
{
   VJNodeUIInfo curNodeInfo;
   int ct = 0;
   Enumeration list = nodeInfoList.elements();

   while( list.hasMoreElements() )
   {
      curNodeInfo = (VJNodeUIInfo)list.nextElement();
      if ( curNodeInfo.isSelected() )
         ct++;
   }
   return ct;
}

/**
 * Returns the hint point where a component can be placed.
 * @param startLoc Hint point
 */

protected Point getDefaultNodeLocation( Point startLoc )
{
    Rectangle vport = getViewport();
    // Remembered so the next placement without a hint continues from here.
    if( vport.contains( startLoc ) ) {
	this.prevLocation = startLoc;
	return startLoc;
    }
    Point location = null;
    int elementCount = nodeInfoList.size();
    // With no nodes left, the old position no longer means anything, so the search starts over.
    if( elementCount == 0 )
        this.prevLocation = null;
	
    // circulate nodes searching for empty space 
    if( this.prevLocation != null ) {
	// A 50-pixel margin around each node counts as occupied. With all false, nearAnyNodes returns
	// a single node or null, so the cast is valid.
	VJNodeUIInfo nodeInfo = (VJNodeUIInfo)nearAnyNodes( this.prevLocation, 50, false ); // free space to another component
	
	location = new Point(); 
	if ( nodeInfo != null ) { 
	    Point endPt = new Point();
	    // skip to next location       
	    Rectangle bounds  = nodeInfo.getBounds();
	    // The search starts at the right edge of the blocking node, on its top row.
	    location.x = bounds.x + bounds.width;
	    location.y = bounds.y;

	    endPt.x = location.x + bounds.width;
	    endPt.y = location.y + bounds.height;
	    
	    while( nodeInfo != null ) {		    
		// The search moves right in steps of 40. endPt tracks the far corner so the whole node,
		// not only its corner, has to fit.
		location.x += 40;
		endPt.x += 40;
		
		// When the node would stick out of the viewport, the search wraps to x = left edge + 20
		// and moves down by 40. It gives up when the next row does not fit either.
		if ( !( vport.contains( location ) && vport.contains( endPt ) ) ) {
		    // not fits horizontally
		    location.x  = vport.x + 20;
		    endPt.x = location.x + bounds.width;

		    endPt.y = location.y + bounds.height;
		    location.y += 40;

		    if ( !( vport.contains( location ) && vport.contains( endPt ) ) ) {
			// not fit diagonally
			break;
		    }
		}
		// Free space inside the loop uses a 30-pixel margin, tighter than the 50 used for the
		// starting point.
		nodeInfo = (VJNodeUIInfo)nearAnyNodes( location, 30, false ); 
	    }		  
	} else 
	    // no node near prevLocation
	    location = this.prevLocation;
		   
	// If the search left the viewport, it falls through to the column placement below.
	if( location != null && vport.contains( location ) ) {
	    this.prevLocation = location;
	    return location;
	}	
    }
	
    // empty canvas            
    int offset = nodeInfoList.size() * 20;
    location = new Point( vport.x + 20, vport.y + 20 + offset  );
    if ( !vport.contains( location ) && offset > 0 ) {
	location.x = vport.x + vport.width / offset;
	location.y = vport.y + vport.height / offset;
    }
    this.prevLocation = location;
    return location;
}
	
/**
 * Asks this object to put up any visual indications of item selection
 * in the palette.
 * @param selected true if an item was selected, false otherwise.
 */
public void paletteItemNotify( boolean selected )
{
}

/**
 * Sets the current Frame.
 */
public void setFrame( Frame f )
{
   frame = f;
}

/**
 * Sets the current palette.
 */
public void setPalette( VJPaletteInterface p )
{
   palette = p;
}


/** Sets the display mode for the view.
 * @param mode	The display mode.
 */
public void setShowMode( int mode )
{
}

/**
* Get this view's gui information for a node.
@param vjComp The node for which gui information is requested.
*/
public VJNodeUIInfo getUIInfo( VJComponent vjComp )
{
    return (VJNodeUIInfo)nodeInfoList.get( vjComp );
}

/**
 * A port was added to a node being monitored by this element listener. No
 * action is required here.
 */
public void addedPort( VJStatusChangeEvent evt )
{
}


/**
 * A set of ports were added to a node being monitored by this element listener. 
 No action is required here.
 */
public void addedPorts( VJStatusChangeEvent evt )
{
}

/**
 * A port was removed from a node being monitored by this element listener.
 No action is required here.
 */
public void removedPort( VJStatusChangeEvent evt )
{
}

/**
 * A set of ports were removed from a node being monitored by this element
 * listener. No action is required here.
 */
public void removedPorts( VJStatusChangeEvent evt )
{
}

/**
 * Gets the container that this view is a member of.
 */
public VJDesignContainer getContainer()
{
   return container;
}

/**
 * Sets the container that this view is a member of.
 * @param c The container for this view.
 */
public void setContainer( VJDesignContainer c )
{
   this.container = c;
}

/**
 * Gets the current Frame.
 */
public Frame getFrame()
{
   // Once found, the frame is cached. A frame set through setFrame takes priority over the parent
   // search.
   if ( frame != null )
      return frame;
   Component c = this.getViewPanel();
   // Walks up the parents starting at the panel's parent. If no Frame ancestor exists, the result
   // stays null.
   while( c != null ) {
      c = c.getParent();
      if ( c instanceof Frame ) {
         frame = (Frame)c;
         break;
      }
   }
   return frame;
}

/**
 * Update the state of the view after a modification to the model has been
 * made.
 */
public void update()
{
}

/**
 * Returns the part of the view that is currently visible to the user.
 */
public Rectangle getViewport()
{
   Panel p = this.getViewPanel();
   Component parent = p.getParent();
   Rectangle vp;

   // Inside a ScrollPane, the visible part is the scroll position plus the viewport size, in panel
   // coordinates. Otherwise the whole panel counts as visible.
   if ( parent != null && ( parent instanceof ScrollPane ) ) {
      ScrollPane pane = (ScrollPane)parent;
      vp = new Rectangle( pane.getScrollPosition(),
			  pane.getViewportSize() );
   } else {
      Dimension size = p.getSize();
      vp = new Rectangle( 0, 0, size.width, size.height );
   }
   return vp;
}

/**
 * Gets the currently selected components.
 */
public Vector getSelection()
{
   Vector selectedList = new Vector();
   VJNodeUIInfo curNodeInfo;

   Enumeration list = nodeInfoList.elements();
   while ( list.hasMoreElements() ) {
      curNodeInfo = (VJNodeUIInfo)list.nextElement();
      if ( curNodeInfo.isSelected() ) {
         selectedList.addElement( curNodeInfo.getNode() );
      }
   }
   return selectedList;
}

/**
 * This method is called when a change in node selection status has occurred.
 */
public void componentsSelected( VJDesignContainer container, VJView originator,
           Vector components, boolean selectedState )
{
   Enumeration nodes;
   VJComponent curNode;
   VJNodeUIInfo curNodeInfo;
   int selNodes = 0;

   nodes = components.elements();

   while ( nodes.hasMoreElements() ) {
      curNode = (VJComponent)nodes.nextElement();
      // Components that this view does not show have no entry and are skipped.
      curNodeInfo = (VJNodeUIInfo)nodeInfoList.get( curNode );
      if ( curNodeInfo != null ) {
         selNodes++;
         // A node already in the requested state is not touched, so no redundant change is
         // triggered.
         if ( curNodeInfo.isSelected() != selectedState )
            setSelectedState( curNodeInfo, selectedState );
      }
   }
}

/**
 * Write the design time info (gui information) for the view's node 
 * to the stream.
@param out The serialization stream.
@exception IOException An I/O error occurred.
*/

public void writeDesignTimeInfo( ObjectOutputStream out )
        throws IOException
{
}
/**
 * Read the node gui information from the stream.
@param in The deserialization stream.
@param version The info version.
@exception IOException An I/O error occurred.
*/

public void readDesignTimeInfo( ObjectInputStream in, int version )
        throws IOException
{
}

}
