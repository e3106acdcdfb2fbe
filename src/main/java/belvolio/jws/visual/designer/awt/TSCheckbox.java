package belvolio.jws.visual.designer.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;

/**
  A checkbox that has 3 states
 */
class TSCheckbox extends Canvas {
    /**
     * Starts UNCHECKED. Any int is stored, but update draws a fill or check only for the three
     * TriStateCheckbox constants.
     */
    private int state = TriStateCheckbox.UNCHECKED;
    private final static int WIDTH = 20;
    private final static int HEIGHT = 20;
    private final static int DX = 5;
    private final static int DY = 5;
    private final static int DWD = 10;
    private final static int DHT = 10;
    private boolean clickTriState = true;

    /**
     * Sets the state of the checkbox to the specified state and
     * repaints it if the state changed.
     * @param newState   the desired state used to update the checkbox.
     */
    public void setState(int newState) {
       // An unchanged state returns early, so repeated calls cause no repaint.
       if (state == newState)
	  return;
       state = newState; 
       repaint(); 
    }
    
    /**
     * Returns the state of this checkbox (CHECKED, UNCHECKED or DISABLED).
     * @return  the state of this checkbox.
     */
    public int getState() {
       return(state);
    }
    
    /**
     * Returns the fixed size of the Canvas object.
     * @return the dimension of the Canvas
     */
    public Dimension size() {
       // The box is always 20x20. minimumSize and preferredSize report the same value, so layouts
       // are asked for exactly this size.
       return(new Dimension(WIDTH,HEIGHT));
    }

    public Dimension minimumSize() {
        return size();
    }
    
    public Dimension preferredSize() {
        return size();
    }
    
    /**
      * The paint method for the Checkbox.
      * @param g the Graphics object for this paint operation
      */
    public void paint(Graphics g) {
	// With a null g this falls back to the component's own graphics; if that is null too, update
	// draws nothing.
	Graphics pg = g;
	if (pg == null)
	   pg = getGraphics();
	update(pg);
    }

    /**
     * The update method for the Checkbox.  Paints the
     * Checkbox.
     * @param g the Graphics object for this update operation
     */
    public void update(Graphics g) {
	if (g == null)
	   return;

       // The bevelled frame takes the background colour, so only the inner fill marks the state.
       g.setColor(getBackground());
    
       // Draw the checkbox
       g.draw3DRect(DX, DY, DWD, DHT, false);
       
       // Draw the checkmark
       if (state == TriStateCheckbox.UNCHECKED) {
          g.setColor(Color.white);
	  // The fill covers (7,7) to (15,15), inside the 10x10 frame drawn at (5,5).
	  g.fillRect(DX+2, DY+2, DWD-2, DHT-2);
       }
       else if(state == TriStateCheckbox.CHECKED) {
          g.setColor(Color.white);
	  g.fillRect(DX+2, DY+2, DWD-2, DHT-2);
   
	  g.setColor(Color.black);
          // The check mark is two strokes, (7,10) to (10,13) and then up to (13,7).
          g.drawLine(DX+2, DY+5, DX+5, DY+8);
          g.drawLine(DX+5, DY+8, DX+8, DY+2);
       }
       else if (state == TriStateCheckbox.DISABLED) {
          g.setColor(Color.lightGray);
	  g.fillRect(DX+2, DY+2, DWD-2, DHT-2);

	  g.setColor(Color.darkGray);
          g.drawLine(DX+2, DY+5, DX+5, DY+8);
          g.drawLine(DX+5, DY+8, DX+8, DY+2);
       }
    }
      
    /**
     * Sets the Checkbox to cycle in a tri-state fashion upon mouse clicks
     */
    public void setClickTriState(boolean val) {
       clickTriState=val;
    }

    /**
     * Returns the whether the user interface cycles through all tri-states
     * upon a single click or between two states
     * @return the 'clickTriState' flag
     */
    public boolean getClickTriState() {
       return clickTriState;
    }
      
    /**
     * Handle the mouse-up event when the mouse is clicked in the canvas.
     * Changes the state of the checkbox.
     *
     * @param evt The pressed event
     * @param x The x-location of the mouse event
     * @param y The y-location of the mouse event
     * @return true
     */
    public boolean mouseUp(Event evt, int x, int y) {
       // these are separated just for clarity, they could
       // be compared more concisely
       if (clickTriState) {
          // In tri-state mode clicks cycle DISABLED, UNCHECKED, CHECKED, DISABLED. A value outside
          // the three is left as is.
          if (state == TriStateCheckbox.DISABLED)
	     setState(TriStateCheckbox.UNCHECKED);
	  else if (state == TriStateCheckbox.UNCHECKED)
	     setState(TriStateCheckbox.CHECKED);
	  else if (state == TriStateCheckbox.CHECKED)
	     setState(TriStateCheckbox.DISABLED);
       }
       else {
          // In two-state mode CHECKED and DISABLED both go to UNCHECKED, so a click never yields
          // DISABLED here.
          if (state == TriStateCheckbox.DISABLED || state == TriStateCheckbox.CHECKED)
	     setState(TriStateCheckbox.UNCHECKED);
	  else if (state == TriStateCheckbox.UNCHECKED)
	     setState(TriStateCheckbox.CHECKED);
       }

       // Every mouse-up is reported as handled.
       return(true);
    }
}
