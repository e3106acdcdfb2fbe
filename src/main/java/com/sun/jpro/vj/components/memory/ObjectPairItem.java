package com.sun.jpro.vj.components.memory;

import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

/**
 * This class contains the details about a dynamic port of a VJMemory
 * component. It contains a ItemName, Index, Status, and Descriptor.
 */
public class ObjectPairItem
{
  /**
   * These are the status codes for an item. DELETE marks an item in place, as done by
   * ObjectPairItemList.setDelete.
   */
  public final static  int NEW    = 0;
  public final static  int READ   = 1;
  public final static  int DELETE = 2;
  public final static  int MODIFY = 3;


  /**
   * The name and description start as empty strings rather than null. Index starts at 0, and the
   * descriptor stays null until it is set.
   */
  private String       szObjectName = "";
  private String       descr = "";
  private int          iStatus = NEW;
  private int          index;
  private VJPortDescriptor     descriptor;

  /**
   * Default contructor. Empty object.
   */
  public ObjectPairItem()
  {
  }
  /**
   * The object name is used to identify the item by the user
   * @param szName String contains the ObjectName
   */
  public ObjectPairItem(String szName, String desc, int Status, int index,
                 VJPortDescriptor descr)
  {
    // The references are stored as given, with no checks on status or index.
    szObjectName      = szName;
    this.descr       = desc;
    iStatus           = Status;
    this.index        = index;
    descriptor        = descr;
  }

   /**
     * The object name is used to identify the item by the user
     * @param szName String contains the ObjectName
     */
   public ObjectPairItem(String szName, String desc, int Status, int index)
   {
     // The descriptor starts null here. VJMemoryDynItemInfo fills it in later with the input
     // port's descriptor.
     this(szName, desc, Status, index, null);
   }


  /**
   * Gets the value of objectName property.
   * @return the value of objectName property
   */
  public String getObjectName()
  {
    return szObjectName;
  }

  /**
   * Sets the szName property.
   * @param szName New value of szName property
   */
  public void setObjectName( String szName)
  {
    this.szObjectName = szName;
  }

  public String getDescr()
  {
    return descr;
  }

  /**
   * Sets the value of descr property of ObjectItem
   * @param descr String VJPort Descriptor.
   */
  public void setDescr( String descr)
  {
    this.descr = descr;
  }

  /**
   * Gets the value of index property.
   * @return the value of index property
   */
  public int getIndex()
  {
    return index;
  }

  /**
   * Sets the index property.
   * @param index New value of index property
   */
  public void setIndex(int index)
  {
    this.index = index;
  }

  /**
   * Returns the status (NEW, READ, etc) of ObjectPairItem.
   * @return Status of ObjectPair
   */
  public int getStatus()
  {
    return iStatus;
  }

  /**
   * Sets the status of ObjectPairItem.
   */
  public void setStatus( int status)
  {
    this.iStatus = status;
  }

  /**
   * Returns the Descriptor
   * property.
   * @return the value of descriptor
   */
  public VJPortDescriptor getDescriptor()
  {
    return descriptor;
  }

  /**
   * Sets the descriptor
   * property.
   * @param descr New value of descr
   */
  public void setDescriptor(VJPortDescriptor descr)
  {
    this.descriptor = descr;
  }

}
