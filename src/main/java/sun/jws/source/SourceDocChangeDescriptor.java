/*
 * Describes one change to a document: an operation code, the line, column and length it affects,
 * and optional text or other data.
 */
package sun.jws.source;

public abstract class SourceDocChangeDescriptor {

  public static final int FILE_TOUCHED = 1;
  public static final int FILE_CLEAN = 2;
  public static final int INSERT = 3;
  public static final int DELETE = 4;
  public static final int ADD_MARK = 5;
  public static final int REMOVE_MARK = 6;
  public static final int V_SCROLL = 7;
  public static final int H_SCROLL = 8;
  public static final int NAME_CHANGE = 9;
  public static final int CM_CHANGE = 10;

  /**
   * The codes from REDRAW on are spaced well apart from the small codes; CHANGE_LINE and
   * CHANGE_LINES are REPAINT plus one and plus two, that is 257 and 258.
   */
  public static final int REDRAW = 32;
  public static final int RELOAD = 48; // modification performed on whole buffer
  public static final int DOCSIZE_CHANGE = 64;
  public static final int REPAINT = 256;
  public static final int CHANGE_LINE = REPAINT+1;
  public static final int CHANGE_LINES = REPAINT+2;


  public int line; // line of interest
  public int column;//  column of interest
  public int operation; // change made to document
  public int length; // length of change
  public char str[];
  public String auxString;
  public Object auxObj;

  public SourceDocChangeDescriptor() {
  }
}
