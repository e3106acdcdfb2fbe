package com.sun.jpro.kfc.beans.flipcard;

/** 
*	FlipCardEvent represents an event which indicates that a tab in a
*	flipcard was selected.
*
*/
public class FlipCardEvent {

	/**
	 * All fields are set only in the constructor. The source is a plain Object rather than a
	 * java.util.EventObject, so callers must cast it.
	 */
	private int	index;
	private String name;
	private Object source;

	/**
	*	Create a new FlipCardEvent.
	*
	*	@param	src	object causing event, typically a flipcard
	*	@param	name	name of the tab
	*	@param	index	index of the tab
	*/
	public FlipCardEvent(Object src, String name, int index) {
		this.index = index;
		this.source = src;
		this.name = name;
	}

	/** 
	* Returns the event's source.  
	*
	* @return the java.lang.Object object originating this event.  
	*/

	public Object getSource() {
		return source;
	}

	/** 
	* Returns the name of the tab which was selected.
	*
	* @return the String indicating the tab which was selected
	*/
	public String getName() {
		return name;
	}

	/** 
	* Returns the index of the tab which was selected.
	*
	* @return the int indicating which tab was selected
	*/
	public int getSelectedIndex() {
		// This is the index exactly as the creator passed it; no range check is done.
		return index;
	}
}
