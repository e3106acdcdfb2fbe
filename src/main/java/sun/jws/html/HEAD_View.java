/*
 * Represents the head element, which can appear only in html content and can hold head content,
 * BASE and META. It is no layout item, ignores its own closing and takes no cursor.
 */
package sun.jws.html;

class HEAD_View extends NullLayoutManager {
    public HEAD_View() { }

    public void tagClosed(Tag tag) {
    }

     /**
      * Hit tests never resolve to this view.
      */
     public TagView findTag(int x, int y) { return null;}

     private static final String[] canContain = { "head.content", "BASE", "META" };
     protected String[] getCanContainStrings(int contentsMode) { return canContain;}

     private static final String[] canAppearIn = { "html.content" };
     protected String[] getCanAppearInStrings(int contentsMode){return canAppearIn;}

     /**
      * can't put cursor into the HEAD element
      */
     protected boolean acceptsCursorWithin() {return false;}

     public boolean isLayoutItem() {
    	return false;
    }

}
