/*
 * A button that, when clicked, posts a reset.elements event through the tag view it was given.
 */
package sun.jws.html;

import java.awt.Button;
import java.awt.Event;

class ResetButton extends Button {

	TagView inputTagView;
	
	public ResetButton(TagView tv, String s) {
		super(s);
		inputTagView = tv;
	}
	
	public boolean action(Event evt, Object what) {
        inputTagView.postEvent("reset.elements", inputTagView);
		return true;
	}
}
