package com.sun.jpro.kfc.beans.imagebutton;

import java.awt.Point;

/**
*	This must be implemented by whatever container
*	is used to show the tooltips.  Things which must be
*	implemented are the clear and show methods.
*/
public interface TooltipInterface {

	/** Shows a tip at the given point, along with
	* the string label of the button and the string
	* tip which is the text to show.
	*/
	public void showTooltip(Point point, String buttonLabel, String tipString);

	/** Clears, hides, does what ever needs to be done to
	* remove the tooltip from the screen.
	*/
	public void clearTooltip();

}
