package sun.jws.html;

import java.awt.Button;
import java.awt.Event;

/**
* This widget defines a button suitable for SUBMITing elements of an HTML
* document.
**/
class SubmitButton extends Button {
    // Element that is being submitted
    TagView inputTagView;

    /**
    * Creates the submit button with its tag view and label
    */
    public SubmitButton(TagView tv, String label) {
	super(label);
	inputTagView = tv;
    }

    /**
    * Handle events
    */
    public boolean action(Event event, Object arg) {
	// Forwards the click as a "submit.elements" event. Returning true marks it as handled.
	inputTagView.postEvent("submit.elements", inputTagView);

	return true;
    }
}
