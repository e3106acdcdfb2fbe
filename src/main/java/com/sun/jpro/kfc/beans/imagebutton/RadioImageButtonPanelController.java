package com.sun.jpro.kfc.beans.imagebutton;

import java.awt.Event;

/*
*	The RadioImagebutton controller which allows
*	for only one selected commodity at a time.
*	Like any mutually exclusive radio button 
*	interface, if one ImageButton is raised, than another
*	is forced down.
*/
public class RadioImageButtonPanelController extends ImageButtonPanelController {

  /**
   * This tracks at most one down button. It stays null until the first press or setDownButton.
   */
  ImageButton down;

  public RadioImageButtonPanelController(ImageButtonPanel c) {
	super(c);
  }

  /**
   * This changes the down button without an event. Passing the current button does nothing. The
   * first call only marks b as not raised; later calls repaint the old button raised and the new
   * one inset.
   */
  public void setDownButton(ImageButton b) {
    if (down == b)
      return;
	if (down == null) {
	  b.setRaised(false);
	  down = b;
	} else {
	  down.paintRaised();
 	  down = b;
	  down.paintInset();
	}
  }

  /**
   * This always returns false so the event keeps propagating.
   */
  public boolean mouseDown(Event evt, int x, int y) {
	// only allow one raised button at a time
	if (evt.target instanceof ImageButton) {
	  ImageButton button = (ImageButton)evt.target;
	  if (down == button)
	    return false;
	  if (down != null)
	    down.paintRaised();
	  down = button;
	  down.paintInset();
	}
	return false;
  }

  public boolean mouseUp(Event evt, int x, int y) {
	return false;
  }

  public boolean mouseDrag(Event evt, int x, int y) {
	return false;
  }
  
}
