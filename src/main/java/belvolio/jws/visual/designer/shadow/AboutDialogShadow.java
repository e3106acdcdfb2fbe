/*
 * Shadow whose body is an AboutDialog built on the shadow's frame; pressing any button in the
 * dialog hides it, and other actions go to the dialog shadow.
 */
package belvolio.jws.visual.designer.shadow;

import java.awt.Button;
import java.awt.Event;

import belvolio.jws.visual.designer.awt.AboutDialog;
import belvolio.jws.visual.rt.base.Message;
import belvolio.jws.visual.rt.shadow.java.awt.DialogShadow;

public class AboutDialogShadow extends DialogShadow {

	public AboutDialogShadow() {
		super();
	}

	public void createBody() {
		body = new AboutDialog(getFrame());
	}

	public boolean action(Message msg, Event evt, Object arg) {
		if (evt.target instanceof Button) {
			hide();
			return true;
		} else {
			return super.action(msg, evt, arg);
		}
	}
}
