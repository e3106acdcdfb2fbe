%PACKAGELINE%
import java.applet.Applet;
import belvolio.jws.visual.rt.base.*;

/**
 * Starts %GROUPCLASSNAME% as a program (main) or as an applet.
 */
public class %MAINCLASSNAME% extends Applet {
  /**
   * Set only by init and then used by start, stop and destroy. main uses its own local helper
   * instead.
   */
  private MainHelper helper;

  public static void main(String args[]) {
    MainHelper helper = new MainHelper();
    // Checks the runtime version before the group is built.
    helper.checkVersion(%RUNTIMEVERSION%);
    Group group = new %GROUPCLASSNAME%();
    helper.main(group, args);
  }

  public void init() {
    helper = new MainHelper();
    helper.checkVersion(%RUNTIMEVERSION%);
    Group group = new %GROUPCLASSNAME%();
    helper.init(this, group);
  }

  public void start() {
    helper.start();
  }

  public void stop() {
    helper.stop();
  }

  public void destroy() {
    helper.destroy();
  }
}
