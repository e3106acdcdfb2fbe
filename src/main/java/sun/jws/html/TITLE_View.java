package sun.jws.html;

/**
  The view that extracts the title of the tag, and makes it the
  current title of the document it is in.
*/

class TITLE_View extends TagView
{
	private boolean filtered;

	public void tagClosed(Tag tag) {

		// The tag's lock is taken before this view's lock, always in that order, the same as
		// TR_View.
		synchronized (tag != null ? tag.getSynchObj() : getSynchObj()) {
			synchronized (getSynchObj()) {

				// Only the closing of this view's own tag updates the title.
				if (tag != this.tag) {
					return;
        }
			      
				Page page = getPage();
				if (page == null) {
					return;
        }

			  Document doc = page.getDocument();
			  
			  // A TITLE with no content sets an empty title instead of keeping the previous one.
			  if (child == null) {
			    doc.setTitle("");
			    return;
			  }
			  
				// Only a first child that is text is used; other children leave the title
				// unchanged.
				if (child instanceof TextView){
				  TextView t = (TextView)child;
				  doc.setTitle(new String(((Text)t.tag).contents));
				}
			}
		}
	}

    private final static String[] 
      canContain = { "PCDATA"};
			
  	protected String[] getCanContainStrings(int contentsMode) {
  		return canContain;
  	}
  
    private final static String[] 
      canAppearIn = { "file", "html.content", "head.content" };
  
  	protected String[] getCanAppearInStrings(int contentsMode) {
  		return canAppearIn;
  	}
  	
  	public boolean needsEndTag() {
  		return true;
  	}
}
