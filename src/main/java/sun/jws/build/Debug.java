package sun.jws.build;

import sun.jws.util.DebugImpl;

/*
 * A Singleton of the Debug.
 */
class Debug extends DebugImpl {
  /**
   * Created when the class loads and shared by the whole package.
   */
  public static DebugImpl g = new Debug();
}
