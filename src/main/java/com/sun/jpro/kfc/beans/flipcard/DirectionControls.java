/*
 * Draws a pair of left/right scroll buttons for the FlipCard and handles their clicks; the buttons
 * shift which tab is listed first. The constructor fixes the hit rectangles and arrow triangles
 * once. renderDirectionControls stores the colours that later repaints reuse, so it must run
 * before any mouse handler repaints. mouseDown presses a button, mouseDrag releases it if the
 * pointer leaves, and mouseUp inside a still-pressed button moves flipcard.firstTabIndex by one
 * and reformats.
 */
package com.sun.jpro.kfc.beans.flipcard;

import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

/*
 * The direction controls for the FlipCard.  Left, right.
 */

class DirectionControls {

  FlipCard	flipcard;

  int		x;					// relative to component origin
  int		y;
  int		width;
  int		height;
  int		offset;

  Rectangle	leftArrowBounds;
  Rectangle	rightArrowBounds;
  Color		bg;
  Color		darker;
  Color		brighter;
  Color		insensitive;	

  Polygon	leftArrowPolygon;
  Polygon   rightArrowPolygon;
    
  boolean   leftArrowDown;
  boolean   rightArrowDown;

  DirectionControls(FlipCard fc, int x, int y, int w, int h, int off) {

	flipcard = fc;
	// The control is shifted right by off and narrowed by it. For example, x=10, w=40, off=4 gives
	// this.x=14 and width=36. The left bounds are then 17 wide from 14, and the right bounds,
	// which use the unshifted w, start at 14+20-4=30.
	this.x = x + off; this.y = y; width = w - off; height = h;
	rightArrowDown = false;
	leftArrowDown = false;

	// left direction contol bounds
	leftArrowBounds = 
	  new Rectangle(this.x, this.y, width/2-1, height);

	// right direction contol bounds
	rightArrowBounds = 
	  new Rectangle(this.x + w/2 - 4, this.y, width/2-1, height);

	// define left & right arrows
	leftArrowPolygon = new Polygon();
	rightArrowPolygon = new Polygon();

	// The left triangle's tip is 3 px in at mid-height; its base is 2 px inside the right edge,
	// from 3 px below the top to 4 px above the bottom.
	leftArrowPolygon.addPoint(leftArrowBounds.x+3,
							  leftArrowBounds.y+(leftArrowBounds.height/2));
	leftArrowPolygon.addPoint(leftArrowBounds.x+leftArrowBounds.width-2,
							  leftArrowBounds.y+3);
	leftArrowPolygon.addPoint(leftArrowBounds.x+leftArrowBounds.width-2,
							  leftArrowBounds.y+leftArrowBounds.height-4);
	rightArrowPolygon.addPoint(rightArrowBounds.x+4,
							   rightArrowBounds.y+3);
	rightArrowPolygon.addPoint(rightArrowBounds.x+4,
							   rightArrowBounds.y+rightArrowBounds.height-4);
	rightArrowPolygon.addPoint(rightArrowBounds.x+rightArrowBounds.width-1,
							   rightArrowBounds.y+(rightArrowBounds.height/2));
  }

  void renderDirectionControls(Graphics g, Color bg, Color darker, Color brighter, Color insensitive) {
	// Painting goes through flipcard.getGraphics(), not through g.
	this.insensitive = insensitive;
	this.bg = bg;
	this.darker = darker;
	this.brighter = brighter;
	renderLeftDirectionControlUp();
	renderRightDirectionControlUp();
  }

  /**
   * c2 draws the left and top edges and c1 draws the bottom and right edges. So darker/brighter
   * gives a raised bevel and brighter/darker an inset one.
   */
  private void renderLeftDirectionControlAux(Color c1, Color c2) {
	Graphics g = flipcard.getGraphics();
	g.setColor(c2);
	g.drawLine(x, y, x, y+height-1);
	g.drawLine(x+1, y, x+width/2-2, y);
	g.setColor(c1);
	g.drawLine(x+1, y+height-1, x+width/2-1, y+height-1);
	g.drawLine(x+width/2-1, y, x+width/2-1, y+height-2);

	if (flipcard.firstTabIndex == 0)
	  g.setColor(insensitive);
	else
	  g.setColor(Color.black);
	g.fillPolygon(leftArrowPolygon);
  }

  private void renderRightDirectionControlAux(Color c1, Color c2) {
	Graphics g = flipcard.getGraphics();
	g.setColor(c2);
	g.drawLine(x+width/2, y, x+width/2, y+height-1);
	g.drawLine(x+width/2+1, y, x+width-2, y);
	g.setColor(c1);
	g.drawLine(x+width/2+1, y+height-1, x+width-1, y+height-1);
	g.drawLine(x+width-1, y, x+width-1, y+height-2);

	// The arrow is greyed when the last tab is neither ripped nor hidden, so it is already fully
	// shown, or when it is already listed first. With no tabs, k is -1 and the first test is
	// skipped.
	int k = flipcard.flipCardData.length-1;
	if ((k >= 0 && !flipcard.flipCardData[k].isRipped && !flipcard.flipCardData[k].isHidden) || flipcard.firstTabIndex == k)
	  g.setColor(insensitive);
	else
	  g.setColor(Color.black);
	g.fillPolygon(rightArrowPolygon);
  }

  private void renderLeftDirectionControlUp() {
	renderLeftDirectionControlAux(darker, brighter);
  }

  private void renderRightDirectionControlUp() {
	renderRightDirectionControlAux(darker, brighter);
  }

  private void renderLeftDirectionControlDown() {
	renderLeftDirectionControlAux(brighter, darker);
  }

  private void renderRightDirectionControlDown() {
	renderRightDirectionControlAux(brighter, darker);
  }

  /**
   * Scrolls only when the release lands inside the button that mouseDown pressed and mouseDrag has
   * not cancelled. Returns false when nothing scrolled.
   */
  boolean mouseUp(Event evt, int mx, int my) {
	if (leftArrowDown && leftArrowBounds.contains(mx, my)) {
	  if (flipcard.firstTabIndex > 0) {	// first listed on left
		leftArrowDown = false;
		flipcard.firstTabIndex--;
		renderLeftDirectionControlUp();
		flipcard.reformat();
		return true;
	  }
	} else if (rightArrowDown && rightArrowBounds.contains(mx, my)) {
	  int k = flipcard.flipCardData.length-1; 
	  if (k >= 0 && !flipcard.flipCardData[k].isRipped && !flipcard.flipCardData[k].isHidden)
		return true;
	  if (flipcard.firstTabIndex < k) {	// some listed on right
		rightArrowDown = false;
		flipcard.firstTabIndex++;
		renderRightDirectionControlUp();
		flipcard.reformat();
		return true;
	  }
	}
	return false;
  }

  boolean mouseDown(Event evt, int mx, int my) {
	// check for hit on direction controls
	if (leftArrowBounds.contains(mx, my)) {
	  // A hit on the left button is always consumed, but it is pressed in only when there is a tab
	  // to scroll back to.
	  if (flipcard.firstTabIndex > 0) {
		leftArrowDown = true;
		renderLeftDirectionControlDown();
	  }
	  return true;
	} else if (rightArrowBounds.contains(mx, my)) {
	  int k = flipcard.flipCardData.length-1;
	  // A fully shown last tab consumes the click without pressing. If the button can't scroll,
	  // control falls through to return false.
	  if (k >= 0 && !flipcard.flipCardData[k].isRipped && !flipcard.flipCardData[k].isHidden)
		return true;
	  if (flipcard.firstTabIndex < k) {	// some listed on right
		rightArrowDown = true;
		renderRightDirectionControlDown();
		return true;
	  }
	} 
    return false;
  }

  public boolean mouseDrag(Event evt, int mx, int my) {
	// Leaving the pressed button clears its flag, so a later mouseUp won't scroll. Dragging back
	// in does not press it again.
	if (leftArrowDown && !leftArrowBounds.contains(mx, my)) {
	  leftArrowDown = false;
	  renderLeftDirectionControlUp();
	  return true;
	} else if (rightArrowDown && !rightArrowBounds.contains(mx, my)) {
	  rightArrowDown = false;
	  renderRightDirectionControlUp();
	  return true;
	}
	return false;
  }

} // DirectionControls
