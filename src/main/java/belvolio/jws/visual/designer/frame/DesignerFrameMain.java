package belvolio.jws.visual.designer.frame;

import java.applet.Applet;

import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.MainHelper;

/**
 * Create a container group that holds a designer.
 */
public class DesignerFrameMain extends Applet {
  private MainHelper helper;  // Set in init method, used by lifecycle methods

  /**
   * Main program to start application for standalone use.
   * All this method does is create and call the mainhelper and then
   * create a new instance of itself as a group and call it's main method
   * passing the group itself.
   */
  public static void main(String args[]) {
    MainHelper helper = new MainHelper();
    // Check the runtime version before the designer group is built.
    helper.checkVersion(1.0);
    Group group = new DesignerFrame();
    // No applet is given here, so closing the designer exits the VM.
    helper.main(group, args);
  }

  /**
   * init method.
   * Create mainhelper and new group instance and let the helper init itself.
   */
  public void init() {
    // start, stop and destroy use this helper, so they rely on init having run first.
    helper = new MainHelper();
    helper.checkVersion(1.0);
    Group group = new DesignerFrame();
    helper.init(this, group);
  }

  /**
   * Lifecycle Start method.
   * Calls the mainhelpers start method
   */
  public void start() {
    helper.start();
  }


  /**
   * Lifecycle Stop method
   * Calls the mainhelpers stop method
   */
  public void stop() {
    helper.stop();
  }


  /**
   * Lifecycle destroy method
   * Calls the main helpers destroy method
   */
  public void destroy() {
    helper.destroy();
  }
}
