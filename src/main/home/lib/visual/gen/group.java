%PACKAGELINE%
import java.awt.Event;
import belvolio.jws.visual.rt.base.*;

/**
 * The group of %ROOTCLASSNAME%: add the program's own logic here.
 */
public class %GROUPCLASSNAME% extends Group {
  /**
   * Null until initRoot runs.
   */
  private %ROOTCLASSNAME% gui;

  public %GROUPCLASSNAME%() {
    %ADDATTRIBUTES%
  }

  protected Root initRoot() {
    gui = new %ROOTCLASSNAME%(this);
    // Must follow the assignment above, since gui.getMainChild needs gui built.
    addAttributeForward(gui.getMainChild());
    return gui;
  }

  protected void initGroup() {
  }

  protected void createGroup() {
  }

  protected void destroyGroup() {
  }

  protected void startGroup() {
  }

  protected void stopGroup() {
  }

  public boolean handleMessage(Message msg) {
    // Hands the message to Group and passes back its handled flag unchanged.
    return super.handleMessage(msg);
  }

  public boolean handleEvent(Message msg, Event evt) {
    return super.handleEvent(msg, evt);
  }
}
