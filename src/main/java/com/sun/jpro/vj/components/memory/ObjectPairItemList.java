package com.sun.jpro.vj.components.memory;

import java.util.Vector;

/**
 * This class is used as a Vector of ObjectPairItems.
 */
public class ObjectPairItemList
{
  /**
   * The list is package-visible, so other code in the package can reach the Vector directly.
   */
  Vector      itemList;

  /**
   * Constructor
   */
  public ObjectPairItemList()
  {
      itemList = new Vector();
  }

    /**
     * Append the given ObjectPairItem to the list.
     * @param objectItem the item to append.
     */
  public void addObjectItem( ObjectPairItem objectItem)
  {
    itemList.addElement(objectItem);
  }

  /**
   * Returns the size of the Vector.
   * @return size of vector.
   */
  public int getSize()
  {
    return itemList.size();
  }

  /**
   * Returns the objectPairItem in the Vector specified by index.
   * @param  index of vector element
   * @return ObjectPairItem at the specified index.
   */
  public ObjectPairItem getObjectItem( int index)
  {
     // An index out of range throws ArrayIndexOutOfBoundsException. The cast assumes only
     // ObjectPairItems were added.
     return (ObjectPairItem)itemList.elementAt(index);
  }

  /**
   * Removes the objectPairItem specified by index from vector.
   * @param index of the object to remove.
   */
  public void removeObjectItem( int index)
  {
    // Later items shift down by one, so any index held elsewhere becomes stale.
    itemList.removeElementAt(index);
  }

  /**
   * Sets the delete flag for an ObjectPairItem in the list
   * instead of removing them.
   * @param  index of the object to flag as deleted.
   */
  public void setDelete( int index)
  {
    // The item is flagged, not removed, so the indices of the other items stay valid.
    ObjectPairItem objectItem = (ObjectPairItem)itemList.elementAt(index);
    objectItem.setStatus(ObjectPairItem.DELETE);
  }

  /**
   * Removes all the objectPairItems from vector.
   */
  public void removeAll()
  {
    itemList.removeAllElements();
  }
}
