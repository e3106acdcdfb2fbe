/*
 * Marks itself changed and passes the expanded or collapsed folder to its registered observers.
 */
package com.sun.jpro.kfc.beans.outliner;

import java.util.Observable;

public
class OutlinerFolderObservable extends Observable
{
  public void expandedOrCollapsed(OutlinerFolder folder)
  {
    setChanged();
    notifyObservers(folder);
  }
}
