package sun.jws.html;

/**
 * Views for ERROR tags, which represent HTML that cannot be 
 * parsed.
 */
  
class ErrorTagView extends TagView {

    /**
     * Builds a fresh error tag holding the given raw text.
     */
    ErrorTagView(String s) {
    	super(Tag.createTag("error"));
    	tag.rawData = s;
    }

    ErrorTagView(Tag t) {
	    super(t);
    }

    ErrorTagView() {}

    /**
     * "*" lets this view appear inside any content mode.
     */
    private String[] canAppearIn = { "*" };

    protected String[] getCanAppearInStrings(int contentsMode) {
         return canAppearIn;
    }

    public boolean needsEndTag() {
        return false;
    }

}
