/*
 * Models a tree folder that holds child nodes and can be collapsed, partially expanded or
 * expanded. Label, image, selection and visibility are delegated to an OutlinerItem, the
 * plus/minus box to an OutlinerFolderExpandControl, and the child list and parent link to a
 * VectorNode. Layout places the expand control at the folder's location, then a gap, then the
 * item. Clicks on the control, or on the icon when the outliner allows it, toggle expansion and
 * notify the outliner, while clicks on the item select the folder. As a drop target, it accepts
 * the outliner's current selection and moves those nodes in as children, and removals keep the
 * outliner's selector in step.
 */
package com.sun.jpro.kfc.beans.outliner;

import com.sun.jpro.kfc.beans.shared.Assert;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

public
class OutlinerFolder implements OutlinerNode,FolderNode,Expandable
{
					  // Identification

    private static final String sccs_id =
      "@(#)OutlinerFolder.java 1.13 96/10/09 SMI";

					  // Members

  private Object object;
  private String key = null;
  private OutlinerItem item;
  private OutlinerFolderExpandControl expandControl;
  private VectorNode node = new VectorNode();
  private Point location = new Point(0,0);
  /**
   * Three states: only EXPANDED shows the open image and the minus control, while
   * PARTIALLY_EXPANDED looks like COLLAPSED.
   */
  private COLLAPSE collapsed = COLLAPSE.COLLAPSED;
  private Image openImage,closedImage;
  /**
   * Stored for callers; nothing in this class reads it.
   */
  private boolean alreadyExpanded;

					  // Constructors

  public OutlinerFolder ( Outliner outliner, String text, Object value )
  {
    this(outliner,text,null,null,value);
  }

  public OutlinerFolder ( Outliner outliner, Image openImage, Image closedImage, Object value )
  {
    this(outliner,null,openImage,closedImage,value);
  }

  public OutlinerFolder ( Outliner outliner, String text )
  {
    this(outliner,text,null,null,null);
  }

  public OutlinerFolder ( Outliner outliner, String text, Image openImage,
                          Image closedImage )
  {
    this(outliner,text,openImage,closedImage,null);
  }

  public OutlinerFolder ( Outliner outliner,
                          String text,
                          Image openImage,
                          Image closedImage,
                          Object value )
  {
      // With no key given, findByKey on a parent never matches this folder.
      this(outliner,text,openImage,closedImage,value,null);
  }

  public OutlinerFolder ( Outliner outliner,
                          String text,
                          Image openImage,
                          Image closedImage,
                          Object value,
                          String keyName)
  {
    object = value;
    key = keyName;
    // The item first gets the image as passed, which may be null; it is replaced once the defaults
    // are applied.
    item = new OutlinerItem(outliner,text,openImage);
    expandControl = new OutlinerFolderExpandControl(this);
    assignImages(openImage,closedImage);
    // When an image is omitted, the matching Outliner default must be non-null or this assertion
    // fails.
    Assert.notFalse(this.openImage != null && this.closedImage != null);
    item.setImage(getImage());
  }

					  // Accessing

  public void setObject(Object value) { object = value; }

  public Object getObject() { return object; }

  public void setKey(String value) { key = value; }

  public String getKey() { return key; }
  
  public Insets insets() { return new Insets(0,0,0,0); }

  public void collapse() { collapsed = COLLAPSE.COLLAPSED; }

  public void expand() { collapsed = COLLAPSE.EXPANDED; }

  public void partiallyExpand() { collapsed = COLLAPSE.PARTIALLY_EXPANDED; }

  public boolean isCollapsed()
  {
    // True only for COLLAPSED; a partially expanded folder is neither collapsed nor expanded.
    if(collapsed != COLLAPSE.COLLAPSED) return false;
    return true;
  }

  public boolean isExpanded()
  {
    if(collapsed != COLLAPSE.EXPANDED) return false;
    return true;
  }

  public boolean isPartiallyExpanded()
  {
    if(collapsed != COLLAPSE.PARTIALLY_EXPANDED) return false;
    return true;
  }


  public int numChildren()
  {
    return node.numChildren();
  }

  public Node first()
  {
    return node.first();
  }

  public Node last()
  {
    return node.last();
  }

  public boolean isEmpty()
  {
    return node.isEmpty();
  }

  public int indexOf(Node aNode)
  {
    return node.indexOf(aNode);
  }

  public Node nodeAt(int index)
  {
    return node.nodeAt(index);
  }

  public boolean contains(Node aNode)
  {
    return node.contains(aNode);
  }

  public Enumeration elements()
  {
    return node.elements();
  }

  public void setLineTo ( OutlinerNode node ) { item.setLineTo(node); }

  public void setImage ( Image image ) { item.setImage(image); }

  public void setString ( String string ) { item.setString(string); }

  public void setGap ( int val ) { item.setGap(val); }

  public void setTextColor ( Color color ) { item.setTextColor(color); }

  public void setParent(FolderNode parent) { node.setParent(parent); }

  public OutlinerNode getLineTo () { return item.getLineTo(); }

  public Point getLocation () { return location; }

  public Outliner getOutliner () { return item.getOutliner(); }

  public String getString () { return item.getString(); }

  public int getGap () { return item.getGap(); }

  public Color getTextColor () { return item.getTextColor(); }

  public FolderNode getParent() { return node.getParent(); }

  public void select() { item.select(); }

  public void deselect() { item.deselect(); }

  public boolean isSelected() { return item.isSelected(); }

  public void toggleSelection() { item.toggleSelection(); }

  public void show() { item.show(); }

  public void hide() { item.hide(); }

  public boolean isVisible() { return item.isVisible(); }

  public boolean getAlreadyExpanded() { return alreadyExpanded; }

  public void setAlreadyExpanded(boolean state) { alreadyExpanded = state; }

  public int lineY()
  {
    // The last pixel row of the expand control; for example, location.y 40 and control height 9
    // give 48.
    return location.y+expandControl.getSize().height-1;
  }

  public int lineY2()
  {
    // Uses the item's current image, so the result changes when that image has a different height.
    return location.y+item.getImage().getHeight(getOutliner())-1;
  }

  public void setLocation ( Point p )
  {
    location.x = p.x; location.y = p.y;

    // The item sits to the right of the control plus the gap; for example, p.x 10, control width 9
    // and gap 4 put the item at x 23.
    int x = p.x+expandControl.getSize().width+getGap();
    item.setLocation(new Point(x,p.y));
  }

  public boolean isInside ( Point p )
  {
    Dimension size = getSize();

    // Comparisons are strict, so points on the border count as outside.
    if ( p.x > location.x && p.x < location.x+size.width &&
         p.y > location.y && p.y < location.y+size.height ) {
      return true;
    }

    return false;
  }

  public boolean intersects (Rectangle rect)
  {
    Dimension size = getSize();

    // Tests against the same combined box that getSize reports.
    return rect.intersects(new Rectangle(
      location.x,location.y,size.width,size.height));
  }

  public boolean isInsideExpandControl ( Point p )
  {
    return expandControl.isInside(p);
  }

  public Dimension getSize ()
  {
    Dimension size = item.getSize();
    // Width is the item plus the control plus the gap, and height is the taller of item and
    // control.
    size.width += expandControl.getSize().width+getGap();
    if ( size.height < expandControl.getSize().height ) {
      size.height = expandControl.getSize().height;
    } /* if */
    return size;
  }

  public Dimension expandControlSize () { return expandControl.getSize(); }

					  // Drawing

  public void paint ()
  {
    Graphics g = item.getOutliner().getImageGraphics();
    int x,y;

    // The connector runs from the control's centre to the horizontal centre of the folder image.
    x = location.x+expandControl.getSize().width/2;
    y = location.y+expandControl.getSize().height/2;

    if ( g == null ) return;

    g.setColor(getOutliner().getLineColor());
    g.drawLine(x,y,x+expandControl.getSize().width/2+getGap()+
      getImage().getWidth(getOutliner())/2,y);

    // Refreshes the item image so it matches the current expansion state before painting.
    item.setImage(getImage());
    item.paint();
    expandControl.paint(g);
  }

  public void erase ()
  {
    Graphics g = item.getOutliner().getImageGraphics();

    if ( g == null ) return;

    expandControl.erase(g);
    item.erase();
  }

  public void repaint ()
  {
    erase();
    paint();
  }

					  // Mouse Handling

  public void mouseDown ( Event event, int x, int y )
  {
    Point point = new Point(x,y);
    Outliner outliner = getOutliner();

    // Because && binds tighter than ||, a hit on the control always toggles, while a hit on the
    // icon toggles only when the outliner enables it. Only EXPANDED collapses; both other states
    // expand.
    if ( isInsideExpandControl(point) || item.isInsideImage(point) && outliner.getClickIconToExpandOrCollapse()) {
      if ( isExpanded() ) {
        collapse();
        outliner.nodeCollapsed(this);
      } else {
        expand();
        outliner.nodeExpanded(this);
      }
    } else if ( item.isInside(point) ) {
      outliner.select(event,this);
    } /* if */
  }

  public void mousePressed ( MouseEvent event )
  {
    Point point = new Point(event.getX(),event.getY());
    Outliner outliner = getOutliner();

    // Same logic as mouseDown, for a MouseEvent.
    if ( isInsideExpandControl(point) || item.isInsideImage(point) && outliner.getClickIconToExpandOrCollapse()) {
      if ( isExpanded() ) {
        collapse();
        outliner.nodeCollapsed(this);
      } else {
        expand();
        outliner.nodeExpanded(this);
      }
    } else if ( item.isInside(point) ) {
      outliner.select(event,this);
    } /* if */
  }


					  // Folder Behaviour

  public Image getImage ()
  {
    // The open image is shown only in the EXPANDED state.
    if ( !isCollapsed() && !isPartiallyExpanded() )
      return openImage;
    return closedImage;
  }

  public Image getClosedImage () { return closedImage; }

  public Image getOpenImage () { return openImage; }

  public void insertAt(Node insertMe,int index)
    throws ArrayIndexOutOfBoundsException
  {
    // If the index is out of range, the exception propagates before the parent is set.
    node.insertAt(insertMe,index);
    insertMe.setParent(this);
  }

  public void append(Node appendMe)
  {
    node.append(appendMe);
    appendMe.setParent(this);
  }

  public void printSubnodes()
  {
    System.out.print(this);
    node.printSubnodes();
    System.out.println();
  }

  public boolean remove(Node aNode)
  {
    // Deselects the node and drops it from the selector's vector before detaching it; only its
    // first occurrence is removed, and its descendants are untouched.
    Vector selected = getOutliner().getSelector().getSelected();
    for ( int i=0; i<selected.size(); i++ ) {
      if ( aNode == selected.elementAt(i) ) {
        ((Selectable)selected.elementAt(i)).deselect();
        selected.removeElementAt(i);
        break;
      } /* if */
    } /* for */
    return node.remove(aNode);
  }

  public void removeAllNodes()
  {
    elements();

    Selector selector = getOutliner().getSelector();
    Vector selected = selector.getSelected();

    // Drops every selected node whose parent is this folder; after each removal, i becomes -1, so
    // the scan restarts at index 0 since later elements have shifted down.
    for ( int i=0; i<selected.size(); i++ ) {
      Selectable nextNode = (Selectable)selected.elementAt(i);
      if ( ((Node)nextNode).getParent() == this ) {
        selected.removeElementAt(i);
        // restart the scan from the first element
        i=-1;
      } /* if */
    } /* for */

    node.removeAllNodes();
  }

  public void assignImages(Image openImage,Image closedImage)
  {
    if ( openImage != null ) {
      this.openImage = openImage;
    } else {
      this.openImage = Outliner.getDefaultOpenFolderImage();
    }

    if ( closedImage != null ) {
      this.closedImage = closedImage;
    } else {
      this.closedImage = Outliner.getDefaultClosedFolderImage();
    }
  }

  public String toString()
  {
    return super.toString()+" children="+numChildren()+" "+collapsed;
  }

  public boolean accepts()
  {
    // Refuses the drop when this folder is itself selected, the selection is empty, or any
    // selected node is already a direct child, is this folder, or is an ancestor of it, since
    // moving an ancestor inside itself would make a cycle.
    Enumeration selection = getOutliner().getSelector().getSelected().elements();

    if(isSelected() || ! selection.hasMoreElements()) return false;

    OutlinerNode selected;

    while(selection.hasMoreElements()) {
      selected = (OutlinerNode)selection.nextElement();
      if(selected.getParent() == this || this == selected || isDescendantOf(selected)) {
        return false;
      }
    }
    return true;
  }

  public boolean isDescendantOf(OutlinerNode aNode)
  {
    // Walks up parent links until a match or the root, whose parent is null.
    FolderNode ancestor = getParent();
    while(ancestor != null) {
      if(ancestor == aNode) return true;
      ancestor = ancestor.getParent();
    }
    return false;
  }

  public void handleDrag(int dragType)
  {
    // Only drag type 0 moves anything.
    if(dragType != 0) return;
    // Iterates over a clone because removing a node from its parent also edits the selector's
    // vector. Each selected node is detached from its old parent and appended here.
    Enumeration selection = ((Vector)getOutliner().getSelector().getSelected().clone()).elements();
    OutlinerNode selected;
    boolean dataChanged = selection.hasMoreElements();
    while(selection.hasMoreElements()) {
      selected = (OutlinerNode)selection.nextElement();
      FolderNode folder = selected.getParent();
      folder.remove(selected);
      append(selected);
    }
    // The outliner is told about the change only when something moved and this folder is expanded.
    if(dataChanged && isExpanded()) getOutliner().dataChanged();
    return;
  }

  public void showDroppableFeedback(Graphics g)
  {
    item.showDroppableFeedback(g);
  }

  public void removeDroppableFeedback(Graphics g)
  {
    item.removeDroppableFeedback(g);
  }

  public String getClassVersion() { return sccs_id; }

  /**
   * Searches direct children only and returns the first whose key matches. A child with a null key
   * never matches.
   */
  public OutlinerNode findByKey(String keyName,boolean pc)
  {
    Enumeration e = elements();
    OutlinerNode n;

    while(e.hasMoreElements()) {
        n = (OutlinerNode)e.nextElement();
        // With pc true, keys are compared ignoring case.
        if(pc) {
            if(n.getKey() != null && n.getKey().equalsIgnoreCase(keyName))
                return n;
        }
        else {
            if(n.getKey() != null && n.getKey().equals(keyName))
                return n;
        }
    }
    return null;
  }

  public OutlinerNode findByKey(String keyName) {
    return findByKey(keyName,false);
  }

  public OutlinerNode findByKeyIgnoreCase(String keyName) {
    return findByKey(keyName,true);
  }
}
