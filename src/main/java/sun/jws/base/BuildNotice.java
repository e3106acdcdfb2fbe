package sun.jws.base;

/**
 * Listener for build progress. Register it with BuildRegistry.
 */
public interface BuildNotice {
  // Indicates build has started, pass usual stuff
  static public final int BUILD_STARTED = 1;

  // Indicates build has completed
  static public final int BUILD_DONE = 2;

  //Indicates that the build succeded with no errors.
  static public final int BUILD_DONE_SUCCESS = 3;

  /**
   * Called with one of the codes above and the project item concerned.
   */

  public void buildNoticeEvent(int what, ProjectItem item);
}
