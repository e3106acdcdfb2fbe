package sun.jws.base;

import java.util.Vector;

public class BuildRegistry {
  /**
   * Listeners are kept in the order they registered. The same listener can be registered more than
   * once.
   */
  Vector buildRegistry = new Vector(10);

  BuildRegistry() {
  }

  /**
   * Add BuildNotice listener to base.
   */
  public void register(BuildNotice d) {
    buildRegistry.addElement(d);
  }

  /**
   * Remove BuildNotice listener from base.
   */
  public void unregister(BuildNotice d) {
    // Only the first matching registration is removed.
    buildRegistry.removeElement(d);
  }

  public Vector getRegistered() {
    // The live Vector is returned, not a copy.
    return buildRegistry;
  }
}
