/*
 * Runs on a thread named "Unsaved" and performs the unsaved-edits check for action code 126 with
 * no argument when a handler exists. It then hides the designer whatever the check returned.
 */
package belvolio.jws.visual.designer.base;

class UnsavedThread extends Thread {
  private UnsavedEditsHandler unsavedEditsHandler;
  private Designer designer;

  public  UnsavedThread(UnsavedEditsHandler unsavedEditsHandler, Designer designer) {
    super("Unsaved");
    this.unsavedEditsHandler = unsavedEditsHandler;
    this.designer = designer;
  }

  public void run() {
    if (unsavedEditsHandler != null)
      unsavedEditsHandler.checkAction(126, null);
    designer.hide();
  }
}
