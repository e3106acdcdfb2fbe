package sun.jws.build;

import sun.jpro.i18n.I18N;

/**
 * A Singleton of the Debug.
 */
public class DB {
  private static sun.jws.explore.Debug d = new sun.jws.explore.Debug("B: ");
  private static DB db = new DB();
  private DB() {
    int level = 0;
    // initialize debug from property "jws.build.trace", capped at 2;
    // "jws.build.TRACE" sets the level without a cap.
    String slevel = I18N.getNonLocalizedString("jws.build.trace");
    if (slevel != null) {
      try {
        // A value that is not a number leaves the level as it was.
        level = Integer.parseInt(slevel);
      } catch (Exception e) {
      }
      if (level > 2)
        level = 2;
    }
    // Read after the capped property, so it overrides it; "jws.build.trace"=5 gives 2,
    // "jws.build.TRACE"=5 gives 5.
    slevel = I18N.getNonLocalizedString("jws.build.TRACE");
    if (slevel != null) {
      try {
        level = Integer.parseInt(slevel);
      } catch (Exception e) {
      }
    }
    if (level > 0) {
      d.enable();
      d.setLevel(level);
      // The prefix is cleared here, while setDebugLevel sets it to "B: ".
      d.setPrefix("");
    }
  }

  /**
   * Aborts the run. Only for Debugging purposes.
   */
  public static void abort(int rc) {
    System.err.println("Aborting");
    backtrace();
    // rc is ignored; the run is stopped through the current builder, not by exiting.
    Builder.terminate();
  }

  /**
   * Prints the current thread and its stack trace.
   */
  public static void backtrace() {
    Thread current = Thread.currentThread();
    System.err.println(current.toString());
    Thread.dumpStack();
  }

  public static void setDebugLevel(int level) {
    d.setPrefix("B: ");
    d.enable();
    d.setLevel(level);
  }
  
  public static int getDebugLevel() {
  	  return(d.getLevel());
  }
  
  public static boolean at(int level) {
       return d.at(level);
  }		

  public static void debug(String s) {
     d.println(s);
  }

  public static void indent(boolean in) {
    if (in) {
      d.indent();
    } else {
      d.unindent();
    }
  }
}
