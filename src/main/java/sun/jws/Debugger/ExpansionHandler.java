package sun.jws.Debugger;

import com.sun.jpro.kfc.beans.outliner.OutlinerFolder;

import java.util.Observable;
import java.util.Observer;

/**
 *  This handles expanding toplevel list items
 */


class ExpansionHandler implements Observer {
  OutlinerFrame pm;

  public ExpansionHandler (OutlinerFrame pm) {
    this.pm = pm;
  }

  /**
   * obj is cast to OutlinerFolder unchecked; the observable must only ever pass folders.
   */
  public void update(Observable o, Object obj) {
    OutlinerFolder folder = (OutlinerFolder)obj;
    if(folder.isExpanded()) {
      // expand item to get the info from the debuggee
      pm.debugger.expandItem(null, pm.list, folder);
    }
  }
}
