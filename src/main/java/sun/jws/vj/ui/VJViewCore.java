/*
 * Base view that turns mouse events on its panel into a small state machine for subclasses.
 * mousePressed asks vcMousePressed which action to start. For a marquee or a drag it records the
 * start point and draws XOR feedback, mouseDragged redraws that feedback, and mouseReleased erases
 * it and reports the result through vcMarqueeAction or vcDragAction before resetting the state.
 * Paint notifications and all other mouse events go to the vc* hooks, which do nothing here, and
 * the VJView notification methods are likewise empty defaults.
 */
package sun.jws.vj.ui;

import com.sun.jpropub.vj.vjcomp.VJPaintListener;
import com.sun.jpropub.vj.vjcomp.VJUIContainer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

class 
VJViewCore implements MouseMotionListener, MouseListener, VJPaintListener, VJView {

private static final long serialVersionUID = -7945545699491953171L;

protected static final int MD_ACTION_NONE       = 0;
protected static final int MD_ACTION_MARQUEE    = 1;
protected static final int MD_ACTION_DRAG       = 2;
protected static final int MD_ACTION_LINE       = 3;

/**
 * Action chosen on the last press; only endMarquee and endDrag reset it to MD_ACTION_NONE, and any
 * other value stays until the next press overwrites it.
 */
private int mdAction;

private Point startPt;
private Point endPt;

/**
 * VJViewPanel implements VJUIContainer, which the constructor's cast relies on.
 */
private Panel viewPanel = (new VJViewPanel(null));

protected Cursor cursor;

	public
	VJViewCore(){

		((VJUIContainer)viewPanel).addVJPaintListener(this);
		viewPanel.addMouseListener(this);
		viewPanel.addMouseMotionListener(this);
		mdAction = MD_ACTION_NONE;
		startPt = new Point(0,0);
		endPt   = new Point(0,0);
		cursor = new Cursor(Cursor.DEFAULT_CURSOR);
	}

	/**
	 * Normalizes the two corners so drawRect gets a top-left corner and a non-negative width and
	 * height; for example, start (30,40) and end (10,20) draw from (10,20) with size 20x20.
	 */
	private void
	drawMarquee(Graphics g){

		if(startPt.x < endPt.x){
			// end to the right
			if(startPt.y < endPt.y)
				// end below start
				g.drawRect(startPt.x,startPt.y,
					   (endPt.x-startPt.x),(endPt.y-startPt.y));
			else
				// end above start
				g.drawRect(startPt.x,endPt.y,
					   (endPt.x-startPt.x),(startPt.y-endPt.y));
		}else {
			// end to the left
			if(startPt.y < endPt.y)
				// end below start
				g.drawRect(endPt.x  ,startPt.y,
					   (startPt.x-endPt.x),(endPt.y-startPt.y));
			else
				// end above start
				g.drawRect(endPt.x , endPt.y,
					   (startPt.x-endPt.x),(startPt.y-endPt.y));
 		}
		return;
	}

	private void
	beginMarquee(Point pt){

	Panel p = getViewPanel();
	Graphics g;

		g = p.getGraphics();
		startPt = pt;
		endPt   = pt;
		/*
		 * draw the boundary marquee as the user slides around.
		 */
		g.setColor(Color.black);
		// In XOR mode a second draw of the same rectangle erases the first, so the rubber-band
		// feedback needs no repaint.
		g.setXORMode(p.getBackground());
		drawMarquee(g);
		g.setPaintMode();
		g.dispose();
		return;
	}

	private void
	doMarquee(Point pt){
	Panel p = getViewPanel();
	Graphics g;

		g = p.getGraphics();
		g.setColor(Color.black);
		g.setXORMode(p.getBackground());
		// Erases the rectangle at the old end point before drawing it at the new one.
		drawMarquee(g);
		endPt   = pt;
		drawMarquee(g);
		g.setPaintMode();
		g.dispose();
		return;
	}

	private void
	endMarquee(MouseEvent e, 
		   Point pt){

	Graphics g;
	Panel p = getViewPanel();

		g = p.getGraphics();
		/*
		 * make sure the marquee is last drawn and is erased on end.
		 */
		g.setColor(Color.black);
		g.setXORMode(p.getBackground());
		// This draw with the last dragged end point removes the marquee; the rectangle from start
		// to the release point is reported afterwards.
		drawMarquee(g);
		g.setPaintMode();
		g.dispose();
		endPt   = pt;
		vcMarqueeAction(e, formRectangle(startPt,pt));
		mdAction = MD_ACTION_NONE;
		return;
	}

	private void
	beginDrag(Point pt){

	Panel p = getViewPanel();
	Graphics g;

		g = p.getGraphics();
		// The move cursor stays until mouseReleased resets it to the default.
		vcSetCursor(Cursor.MOVE_CURSOR);
		startPt = pt;
		endPt   = pt;
		/*
		 * draw the line as the user slides around.
		 */
		g.setColor(Color.black);
		g.setXORMode(p.getBackground());
		vcDrawDrag(pt, pt, g);
		g.setPaintMode();
		g.dispose();
		return;
	}

	private void
	doDrag(Point pt){

	Panel p = getViewPanel();
	Graphics g;

		g = p.getGraphics();
		g.setColor(Color.black);
		g.setXORMode(p.getBackground());
		// Drawn twice in XOR mode, once before and once after the endPt update; what appears
		// depends on the subclass's vcDrawDrag.
		vcDrawDrag(pt, endPt, g);
		endPt   = pt;
		vcDrawDrag(pt, endPt, g);
		g.setPaintMode();
		g.dispose();
		return;
	}

	private void
	endDrag(MouseEvent e, Point pt){

	Graphics g;
	Panel p = getViewPanel();

		g = p.getGraphics();
		/*
		 * make sure the line is last drawn and is erased on end.
		 */
		g.setColor(Color.black);
		g.setXORMode(p.getBackground());
		vcDrawDrag(pt, endPt, g);
		g.setPaintMode();
		g.dispose();
		endPt   = pt;
		// Reports the press point and the release point.
		vcDragAction(e, startPt, endPt);
		mdAction = MD_ACTION_NONE;
		return;
	}

protected Point
getPanelCoordinate(MouseEvent e){

	return e.getPoint();
}

protected void
vcMarqueeAction(MouseEvent e, Rectangle marqueeRect){}

protected void 
vcDragAction(MouseEvent e, Point start, Point end){}

protected Polygon
vcIsLineReset(){

	return null;
}

protected Color
vcGetLineColor(){

	return Color.blue;
}

protected void
vcLineAction(MouseEvent e, Point pt){}

protected void
vcDrawDrag(Point start, Point end, Graphics g){}

protected void
vcPaint(Graphics g){}

/**
 * Subclasses return the action to begin for this press; MD_ACTION_NONE, the default, means no
 * marquee or drag feedback follows.
 */
protected int
vcMousePressed(MouseEvent e, Point pt){

	return MD_ACTION_NONE;
}

protected void
vcMouseReleased(MouseEvent e, Point pt){}

/*
 * default behaviour for a mouse drag is nothing.
 */
protected void
vcMouseDragged(MouseEvent e, Point pt){}

/*
 * default behaviour for a mouse motion is nothing.
 */
protected void 
vcMouseMoved(MouseEvent e, Point pt){}

/*
 * doubleclick....
 */
protected void
vcMouseDoubleClicked(MouseEvent e, Point pt){}

/*
 * default behaviour for a mouse enter/exit is nothing.
 */
protected void
vcMouseEntered(MouseEvent e, Point pt){}

protected void
vcMouseExited(MouseEvent e, Point pt){}

/*
 * protected methods used by subclass to contol view behavior.
 */
protected void
vcSetCursor(int type){

	getViewPanel().setCursor(Cursor.getPredefinedCursor(type));
}


/**
 * Only swaps the reference: the mouse and paint listeners the constructor attached stay on the
 * panel created at construction and are not added to p.
 */
protected void
setViewPanel(Panel p){

	viewPanel = p;
}

/**
 * Builds the rectangle spanned by two corners given in any order; for example, a=(10,40) and
 * b=(30,20) give left 10, top 20, width 20 and height 20. Equal coordinates give a zero width or
 * height.
 */
protected Rectangle
formRectangle(Point aPt, Point bPt){

int     top, left, bottom, right;

	if(aPt.x < bPt.x){
		if(aPt.y < bPt.y){
			top = aPt.y;
			left = aPt.x;
			bottom = bPt.y;
			right  = bPt.x;
		} else {
			top = bPt.y;
			left = aPt.x;
			bottom = aPt.y;
			right  = bPt.x;
		}
	} else {
		// aPt.x >= bPt.x
		if(aPt.y < bPt.y){
			top = aPt.y;
			left = bPt.x;
			bottom = bPt.y;
			right  = aPt.x;
		} else {
			top = bPt.y;
			left = bPt.x;
			bottom = aPt.y;
			right  = aPt.x;
		}
	}

	return new Rectangle(left,top, 
			     (right - left), (bottom - top));
}

/*
 * Global methods needed for the VJView interface.
 */

public Panel
getViewPanel(){

	return viewPanel;
}


/**
 * Returns a new empty Vector, never null, so callers can iterate it directly.
 */
public Vector
getSelection(){

	return new Vector();
}


public  VJDesignContainer
getContainer(){

	return null;
}


public void
setContainer(VJDesignContainer container){

	return;
}

public void
update(){}

public void
componentsSelected(VJDesignContainer container, 
		   VJView            origin,
		   Vector            vjComps,
		   boolean           select){}

public void
componentsAdded(VJDesignContainer container, 
		VJView            origin,
		Vector            comps,
		Vector            contnrs){}

public void
componentsRemoved(VJDesignContainer container, 
		  VJView            origin,
		  Vector            comps){}

public void
componentsNamed(VJDesignContainer container, 
		VJView            origin,
		Vector            comps){}

public void
arcsAdded(VJDesignContainer   container, 
	  VJView              origin,
	  Vector              arcs){}

public void
arcsRemoved(VJDesignContainer   container, 
	    VJView              origin,
	    Vector              arcs){}

public void
itemsPasted(VJDesignContainer   container, 
	    VJView              origin,
	    VJUIClipBoardObject clipBoardObj){}

public void
mouseDragged(MouseEvent e){

Point pt = getPanelCoordinate(e); 

	// The hook runs before the built-in feedback is updated.
	vcMouseDragged(e, pt);

	switch(mdAction){
	case MD_ACTION_MARQUEE:
		doMarquee(pt);
		break;
	case MD_ACTION_DRAG:
	        doDrag(pt);
		break;
	default:
		// no-op
	};
	return;
 }

public void
mouseMoved(MouseEvent e){

Point pt = getPanelCoordinate(e); 

	vcMouseMoved(e, pt);
}

public void
mouseClicked(MouseEvent e){

Point pt;

	// Only exactly two clicks count, so single and triple clicks are ignored.
	if(e.getClickCount() == 2) {
		pt = getPanelCoordinate(e); 
		vcMouseDoubleClicked(e, pt);
	}
	return;
}

public void
mouseEntered(MouseEvent e){

Point pt = getPanelCoordinate(e); 

	vcMouseEntered(e, pt);
}


public void
mouseExited(MouseEvent e){

Point pt = getPanelCoordinate(e); 

	vcMouseExited(e, pt);
}

public void
mousePressed(MouseEvent e){

boolean isSelection = false;
Point pt = getPanelCoordinate(e); 

	// The hook's result is stored first; MD_ACTION_LINE is stored too, but no feedback is begun
	// for it here.
	if((mdAction = vcMousePressed(e, pt)) == MD_ACTION_NONE) {
		return;
	}

	switch(mdAction){
	case MD_ACTION_MARQUEE:
		beginMarquee(pt);
		break;
	case MD_ACTION_DRAG:
		beginDrag(pt);
		break;
	default:
		// nothing to begin
	};
	return;
}		

public void
mouseReleased(MouseEvent e){

Point pt = getPanelCoordinate(e); 

	// The cursor is reset on every release, whether or not an action was in progress.
	vcSetCursor(Cursor.DEFAULT_CURSOR);

	vcMouseReleased(e, pt);

	switch(mdAction){
	case MD_ACTION_MARQUEE:
		{
		endMarquee(e, pt);
		break;
		}
	case MD_ACTION_DRAG:
		{
		endDrag(e, pt);
		break;
		}
	default:
		// do nothing
		;
	}
	return;
}

public void
paintNotify(Component c, Graphics g)
{
    // VJViewPanel calls paintNotify on each paint of the panel, because the constructor registered
    // this view as a listener.
    vcPaint(g);
}

/**
 * Converts a panel point to screen coordinates by adding the panel's screen origin; for example, a
 * panel at (100,50) and pt (5,7) give (105,57). getLocationOnScreen throws if the panel isn't
 * showing.
 */
protected Point getScreenPoint(Point pt)
{
    Panel vPanel = getViewPanel();
    Point pLoc = vPanel.getLocationOnScreen();
    pLoc.x += pt.x;
    pLoc.y += pt.y;
    return pLoc;
}


}
