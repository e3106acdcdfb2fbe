package sun.jws.awt;

import java.awt.Event;
import java.awt.Frame;

import sun.jpro.i18n.I18N;
import sun.jws.base.Session;

import belvolio.jws.visual.designer.awt.ColorPickerDialog;

/** 
 * ColorPicker is the color picker dialog class.
 */
public class ColorPicker extends ColorPickerDialog {
	Frame parentFrame = null;

	/** ColorPicker Constructor */
	public ColorPicker(Frame parent) {
		super(parent); 

		parentFrame = parent;

		// The title comes from the I18N message, not from the caller.
		setTitle(); 
	}

	private void setTitle() {
		super.setTitle(I18N.getMessage("htmleditor.colorPicker.title.text"));
	}

	/**
	 *	Asks the help browser to show the help page whose URL is given  
	 * by the message htmleditor.colorPicker.help.url.
	 * Returns false when there is no help browser or no URL.
	 */
	public boolean help() {
		// The URL is read from the key htmleditor.colorPicker.help.url without localization.
		String helpMsgId = "htmleditor.colorPicker"; 
		String helpURL =  
					I18N.getNonLocalizedString(helpMsgId + ".help.url");
		Frame bWindow = Session.getHelpBrowser();
	
		if (bWindow != null && helpURL != null && helpURL.length() > 0) {
			// The help browser gets an ACTION_EVENT whose argument is "help " followed by the URL.
			// true means the event was posted.
			bWindow.postEvent(new Event(bWindow, Event.ACTION_EVENT, new StringBuffer("help ")
				                       .append(helpURL).toString()));
			return true;
		}
		else
			return false;
	}

    //------------------------------------------------------------------------------
    //	Method overrides
    //------------------------------------------------------------------------------
	public boolean action(Event evt, Object what) {
		// action and handleEvent only pass on the superclass result.
		return super.action(evt, what);
	}


	/** 
	 * {@link java.awt.Component#handleEvent Component.handleEvent} 
	 * method. 
	 */
	public boolean handleEvent(Event evt) {
        return super.handleEvent(evt);
	}
}
