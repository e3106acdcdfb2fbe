package sun.jws.html;

import sun.jws.util.TagProperties;

/**
 * generic tagview that represents any HTML tag that can appear only with APPLET_CONTENT.
 */
abstract class ParamView extends TagView {

	/** handle incoming events. for events we don't recognize, return false. */
	public boolean handleEvent(String eventName, Object arg1, Object arg2) {
		// arg1 must be a TagProperties. Names are stored upper-cased. A PARAM lacking NAME or
		// VALUE is skipped, but the event still counts as handled.
		if (eventName.equals("collect.parameters")) {
			TagProperties props = (TagProperties) arg1;
			String name = (String) tag.attributes.get("NAME");
			String value = (String) tag.attributes.get("VALUE");
			if (name == null || value == null) return true;
			props.put(name.toUpperCase(), value);
			return true;
		}
		return false;
	}

	/** this tag only appears in applet content. */
	private static final String[] canAppearIn = {"APPLET_CONTENT"};

	/** return a list of tag names that this tag appears only with. */
	protected String[] getCanAppearInStrings(int contentsMode) {
		return canAppearIn;
	}

	/** this tag does not accept the cursor. */
	public boolean acceptsCursor() {
		return false;
	}

	/** these tags don't need end tags. */
	public boolean needsEndTag() {
		return false;
	}

	/** when the cursor comes to us, just give it to the parent so it can place it in our siblings. */
	public CursorPos cursorIncoming(boolean gotoEnd, boolean includeSiblings) {
		// The cursor never rests in this tag; it goes to the parent at offset 1 for the end, else
		// 0.
		if (gotoEnd)
			return new CursorPos((TagView) parent, 1);
		else
			return new CursorPos((TagView) parent, 0);
	}
}
