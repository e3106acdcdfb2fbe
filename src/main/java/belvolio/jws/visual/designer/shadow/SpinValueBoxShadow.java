/*
 * Shadow for a SpinValueBox body that registers value, minVal, maxVal and labelStr attributes and
 * routes reads and writes of those keys to the body's getters and setters; any other key goes to
 * the panel shadow.
 */
package belvolio.jws.visual.designer.shadow;

import belvolio.jws.visual.designer.awt.SpinValueBox;
import belvolio.jws.visual.rt.shadow.java.awt.PanelShadow;

public class SpinValueBoxShadow extends PanelShadow {

	public SpinValueBoxShadow() {
		super();

		// These defaults match the body built in createBody: value 0 and the full int range.
		attributes.add("value", "java.lang.Integer", new Integer(0), 0);
		attributes.add("minVal", "java.lang.Integer", new Integer(Integer.MIN_VALUE), 0);
		attributes.add("maxVal", "java.lang.Integer", new Integer(Integer.MAX_VALUE), 0);
		attributes.add("labelStr", "java.lang.String", "", NOEDITOR);
	}

	protected Object getOnBody(String key) {
		if (key.equals("value")) {
			return new Integer(((SpinValueBox) body).getValue());
		} else if (key.equals("minVal")) {
			return new Integer(((SpinValueBox) body).getMinVal());
		} else if (key.equals("maxVal")) {
			return new Integer(((SpinValueBox) body).getMaxVal());
		} else if (key.equals("labelStr")) {
			return new String(((SpinValueBox) body).getLabelStr());
		} else {
			return super.getOnBody(key);
		}
	}

	/**
	 * Values must already be Integer for the numeric keys and String for labelStr, since each is
	 * cast before reaching the body.
	 */
	protected void setOnBody(String key, Object val) {
		if (key.equals("value")) {
			((SpinValueBox) body).setValue((Integer) val);
		} else if (key.equals("minVal")) {
			((SpinValueBox) body).setMinVal((Integer) val);
		} else if (key.equals("maxVal")) {
			((SpinValueBox) body).setMaxVal((Integer) val);
		} else if (key.equals("labelStr")) {
			((SpinValueBox) body).setLabelStr((String) val);
		} else {
			super.setOnBody(key, val);
		}
	}

	public void createBody() {
		body = new SpinValueBox("", Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 3);
	}
}
