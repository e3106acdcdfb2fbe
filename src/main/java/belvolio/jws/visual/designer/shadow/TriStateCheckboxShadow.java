/*
 * Shadow for a TriStateCheckbox body with state and label attributes; reads and writes of those
 * keys go to the body's getState/setState and getLabel/setLabel, and other keys go to the panel
 * shadow.
 */
package belvolio.jws.visual.designer.shadow;

import belvolio.jws.visual.designer.awt.TriStateCheckbox;
import belvolio.jws.visual.rt.shadow.java.awt.PanelShadow;

public class TriStateCheckboxShadow extends PanelShadow {

	public TriStateCheckboxShadow() {
		super();

		attributes.add("state", "java.lang.Integer", new Integer(1), 0);
		attributes.add("label", "java.lang.String", "", NOEDITOR);
	}

	protected Object getOnBody(String key) {
		if (key.equals("state")) {
			return new Integer(((TriStateCheckbox) body).getState());
		} else if (key.equals("label")) {
			return new String(((TriStateCheckbox) body).getLabel());
		} else {
			return super.getOnBody(key);
		}
	}

	protected void setOnBody(String key, Object val) {
		// The state value is cast to Integer before being passed on, so callers must supply one.
		if (key.equals("state")) {
			((TriStateCheckbox) body).setState((Integer) val);
		} else if (key.equals("label")) {
			((TriStateCheckbox) body).setLabel((String) val);
		} else {
			super.setOnBody(key, val);
		}
	}

	public void createBody() {
		body = new TriStateCheckbox("");
	}
}
