package sun.jws.html;

import sun.jpro.i18n.I18N;

/**
 * This class is the View for the SCRIPT tag.  It warns the
 * user that scripting is not supported, and then discards the
 * intervening text so that the interpreter will not just spray
 * the text all over the HTML document.
 *
 */
class SCRIPT_View extends NullLayoutManager {
    /**
     * The Constructor.
     */
    public SCRIPT_View() {
	super();
    }

    /**
     * Method initialize() gives the object a chance to set up before
     * layout() is called.
     */
    public void initialize() {
	// pass to super
	super.initialize();
	// Only a SCRIPT tag with a LANGUAGE attribute raises the warning. Without a page, nothing is
	// reported.
	String language = tag.getAttribute("LANGUAGE");
	if (language != null) {
	    Page page = getPage();
	    if (page != null) {
		page.setWarning(I18N.fmtMsg("jws.main.browser.warning.script", 
					    language));
	    }
	}
    }

    /**
     * Method that returns the array of types of content that 
     * the tag MUST contain in order to be a "valid" tag--content can
     * be omitted from this object.
     */
    private static final String[] canContain = {"text"};
    /**
     * Only text is accepted, so the script body stays inside this view instead of being laid out
     * as document content.
     */
    protected String[] getCanContainStrings(int contentsMode) {
	return canContain;
    }

    /**
     * Return true since this tag needs its end tag in order
     * to know where the script text ends.
     */
    public boolean needsEndTag() {
	return true;
    }

    /**
     * Method acceptsCursorWithin() handles returning whether this object
     * can "accept" cursor locations "within".  The SCRIPT block contents
     * are not editable as such, and hence this object returns false,
     * as its only content is never editable.
     *
     * @see Viewable#acceptsCursorWithin
     */
    protected boolean acceptsCursorWithin() {
	// The script text is never editable, so the cursor is never placed inside.
	return false;
    }

    /**
     * The <code>isLayoutItem()</code> method should return
     * false if the object is never stateful or interactave
     * and does nothing but render basic styled text.
     */
    public boolean isLayoutItem() {
	return false;
    }
}
