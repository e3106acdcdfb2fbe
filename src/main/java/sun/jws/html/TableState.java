/*
 * Snapshot of a table view's painted border size and bounds, kept on top of the ViewableState base
 * state so that table states can be copied and compared.
 */
package sun.jws.html;

import java.awt.Rectangle;

//////////////////////////////////////////////////////////////////////////
// TableState
class TableState extends ViewableState implements Cloneable {
  public void copy(TableState other) {
    super.copy(other);
    borderSize = other.borderSize;
    // Gives this state its own Rectangle copy rather than sharing the other state's.
    tableBounds = null;
    if (other.tableBounds != null)
      tableBounds = other.bounds();
  }
  public boolean equals(TableState tS) {
    // Two states are equal when the base states and border sizes match and both bounds are null or
    // equal.
    if (tS != null && super.equals(tS) && borderSize == tS.borderSize &&
        (tableBounds == null && tS.tableBounds == null ||
         (tableBounds != null && tableBounds.equals(tS.tableBounds))))
      return true;
    else
      return false;
  }
  public int getBorderSize() {
    return borderSize;
  }
  public Rectangle bounds() {
    if (tableBounds == null)
      return null;
    else
      return new Rectangle(tableBounds.x, tableBounds.y,
			   tableBounds.width, tableBounds.height);
  }
  public String toString() {
    return super.toString() + ", borderSize=" + borderSize +
           ", tableBounds=" + tableBounds;
  }
  public TableState(TABLE_View table) {
    super(table);
    // A null table leaves borderSize 0 and tableBounds null.
    if (table != null) {
      borderSize = table.getPaintedBorderSize();
      tableBounds = table.bounds();
    }
  }
  public TableState(TableState other) {
    super(other);
    copy(other);
  }
  public Object clone() {
    return new TableState(this);
  }
  private int borderSize;
  private Rectangle tableBounds = null;
}
