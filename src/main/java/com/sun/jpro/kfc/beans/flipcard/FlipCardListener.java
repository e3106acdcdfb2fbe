package com.sun.jpro.kfc.beans.flipcard;

/**
* The listener interface for receiving FlipCard events say when 
* a tab on a FlipCard was selected by the user.
*
*/

public interface FlipCardListener {

	/**
	*	Called when user selects a tab on the FlipCard
	*	a.k.a. notifies you that a FlipCard event has occured
	*	and includes information in the event object itself.
	*
	*	@param	evt		an object that contains that actual event
	*					information, including the name and index of the
	*					selected tab, and a reference to the
	*					Object (i.e., the flipcard) that raised
	*					the event
	*/
	public void onCardSelect(FlipCardEvent evt);
}
