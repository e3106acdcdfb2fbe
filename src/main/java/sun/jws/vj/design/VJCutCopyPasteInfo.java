/*
 * Bundles everything copyToClipboard serializes as one object: the cut components, their saved
 * transient strings and cached resource vectors keyed by component, and the registered dynamic
 * port descriptors. pasteFromClipboard reads it back to restore those caches.
 */
package sun.jws.vj.design;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

public class VJCutCopyPasteInfo implements Serializable {
  private Vector          cutList = null ;
  /**
   * Components whose saveTransient returned null have no entry here.
   */
  private Hashtable       transientInfo = null;
  private Vector          dynamicPortInfo = null ;
  private Hashtable       resourceInfo = null;

  public VJCutCopyPasteInfo(Vector c, Hashtable t, Vector d, Hashtable r) {
    cutList = c;
    transientInfo = t;
    dynamicPortInfo = d ;
    resourceInfo = r ;
  }

  public Vector getCutList() { return cutList ;}
  public Hashtable getTransientInfo() { return transientInfo;}
  public Vector getDynamicPortInfo() {return dynamicPortInfo ;}
  public Hashtable getResourceInfo() {return resourceInfo ;}
}
