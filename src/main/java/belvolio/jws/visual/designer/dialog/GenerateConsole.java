package belvolio.jws.visual.designer.dialog;

import java.awt.Event;
import java.awt.TextArea;

import belvolio.jws.visual.rt.base.Global;
import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.Message;
import belvolio.jws.visual.rt.base.Root;

/**
 * Brings up the console window that shows code generation
 * status information.
 */
public class GenerateConsole extends Group {

  /**
   * This stays null until initRoot runs. action and appendLine dereference it, so they must not be
   * called before then.
   */
  private GenerateConsoleRoot gui;

  public GenerateConsole() {
    addDialogAttributes();
  }

  /**
   * Implementation of initRoot ()
   */
  protected Root initRoot() {
    gui = new GenerateConsoleRoot(this);
    // Attributes set on this group, such as "visible", are forwarded to the console dialog.
    addAttributeForward(gui.getMainChild());
    return gui;
  }

  /**
   * Implementation of initGroup ()
   */
  protected void initGroup() {
  }

  /**
   * Implementation of showGroup ()
   */
  protected void showGroup() {
  }

  /**
   * Implementation of hideGroup ()
   */
  protected void hideGroup() {
  }

  /**
   * Implementation of createGroup ()
   */
  protected void createGroup() {
  }

  /**
   * Implementation of destroyGroup ()
   */
  protected void destroyGroup() {
  }

  /**
   * Implementation of startGroup ()
   */
  protected void startGroup() {
  }

  /**
   * Implementation of stopGroup ()
   */
  protected void stopGroup() {
  }

  /**
   * Implementation of getOnGroup ()
   */
  protected Object getOnGroup(String key) {
    return super.getOnGroup(key);
  }

  /**
   * Implementation of setOnGroup ()
   */
  protected void setOnGroup(String key, Object value) {
    super.setOnGroup(key, value);
  }

  /**
   * Implementation of handleMessage ()
   */
  public boolean handleMessage(Message m) {
    return super.handleMessage(m);
  }

  /**
   * Implementation of handleEvent ()
   */
  public boolean handleEvent(Message m, Event e) {
    return super.handleEvent(m, e);
  }

  /**
   * Close and Clear are handled here. Options and Generate only post a named message to the
   * parent, which does the work. The method always returns true, so every action reaching it
   * counts as handled.
   */
  public boolean action(Message message, Event evt, Object arg) {
    if (message.target == gui.consoleClose) {
      set("visible", Boolean.FALSE);
    } else if (message.target == gui.consoleClear) {
      gui.consoleText.set("text", "");
    } else if (message.target == gui.consoleOptions) {
      postMessageToParent(new Message(this, "ShowGenerateOptions", null));
    } else if (message.target == gui.consoleGenerate) {
      postMessageToParent(new Message(this, "Generate", null));
    }

    return true;
  }

  /**
   * Appends one line and a platform line separator to the console's AWT TextArea body.
   */
  public void appendLine(String line) {
    TextArea area = (TextArea) gui.consoleText.getBody();
    area.appendText(line + Global.newline());
  }
}
