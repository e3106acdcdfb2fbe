package sun.jws.base;

/**
 * Listener for changes to a BookmarkList. pos is the index the item had when the event was sent.
 */
public interface BookmarkWatch {

  //Indicates that an element was added to the list
  static public final int BOOKMARK_NEW_ITEM = 1;

  //Indicates that a url already in the list got a new title
  static public final int BOOKMARK_NEW_TITLE = 2;

  // Indicates that an element was deleted.
  static public final int BOOKMARK_DEL_ITEM = 3;

  // Indicates that an item in the list got moved up or down.
  static public final int BOOKMARK_MOVEUP_ITEM = 4;
  /**
   * For move events, pos is the index the item had before the move.
   */
  static public final int BOOKMARK_MOVEDOWN_ITEM = 5;

  public void bookmarkEvent(int what, int pos, BookmarkItem bmi);
}
