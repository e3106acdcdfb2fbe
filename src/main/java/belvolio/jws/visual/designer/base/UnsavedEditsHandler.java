/*
 * Guards designer actions that would throw away unsaved edits. checkAction first pushes pending
 * attribute edits through the designer; with no recorded changes it runs the action at once,
 * otherwise showPopup offers save, discard and, except for STOP, cancel. The button chosen is
 * reported to selectedChoiceIndex, which saves or discards and then performs the remembered
 * action. showPopup and selectedChoiceIndex share currentAction, currentActionArg and
 * currentResult, so the value showPopup returns reflects the choice only if selectedChoiceIndex
 * ran before popup.show() returned.
 */
package belvolio.jws.visual.designer.base;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.designer.dialog.ChoiceDialog;
import belvolio.jws.visual.rt.base.DesignerAccess;

public class UnsavedEditsHandler {
  private Designer designer;
  private ChoiceDialog popup;
  private int currentAction;
  private boolean currentResult;
  private Object currentActionArg;
  public  UnsavedEditsHandler(Designer designer, ChoiceDialog popup) {
    this.designer = designer;
    this.popup   = popup;
  }

  /**
   * Index 0 of choices is always save, index 1 performs the action while discarding edits, and
   * index 2 (when present) cancels; selectedChoiceIndex relies on this order.
   */
  private boolean showPopup(int action, Object arg) {
    String[] choices;
    // Leaving offers no cancel choice.
    if (action == DesignerCommand.STOP)
      choices = new String[2];
    else {
      // Cancel goes last so that its index, 2, matches the cancel case in selectedChoiceIndex.
      choices = new String[3];
      choices[2] = I18N.getMsg( "belvolio.jws.visual.designer.base.UnsavedEditsHandler.Cancel");
    }
    String message;
    switch (action) {
      case DesignerCommand.NEW_FILE:
        message = I18N.getMsg( "belvolio.jws.visual.designer.base.UnsavedEditsHandler.You__are__trying__perfo.26");
        choices[1] = I18N.getMsg( "belvolio.jws.visual.designer.base.UnsavedEditsHandler.New");
        break;
      case DesignerCommand.OPEN_FILE:
        message = I18N.getMsg( "belvolio.jws.visual.designer.base.UnsavedEditsHandler.You__are__trying__to__op.27");
        choices[1] = I18N.getMsg( "belvolio.jws.visual.designer.base.UnsavedEditsHandler.Open");
        break;
      case DesignerCommand.OPEN_URL:
        message = I18N.getMsg( "belvolio.jws.visual.designer.base.UnsavedEditsHandler.You__are__trying__to__op.28");
        choices[1] = I18N.getMsg( "belvolio.jws.visual.designer.base.UnsavedEditsHandler.Open__URL");
        break;
      case DesignerCommand.OPEN_STRING:
        message = I18N.getMsg( "belvolio.jws.visual.designer.base.UnsavedEditsHandler.You__are__switching__to.29");
        choices[1] = I18N.getMsg( "belvolio.jws.visual.designer.base.UnsavedEditsHandler.Switch");
        break;
      case DesignerCommand.NEW_PROJECT_CHECK:
      case DesignerCommand.NEW_PROJECT:
        message = I18N.getMsg( "belvolio.jws.visual.designer.base.UnsavedEditsHandler.You__are__switching__pr.30");
        choices[1] = I18N.getMsg( "belvolio.jws.visual.designer.base.UnsavedEditsHandler.Switch");
        break;
      case DesignerCommand.QUIT:
      case DesignerCommand.INTEGRATOR_SHUTDOWN:
        message = I18N.getMsg( "belvolio.jws.visual.designer.base.UnsavedEditsHandler.You__are__trying__to__qu.31");
        choices[1] = I18N.getMsg( "belvolio.jws.visual.designer.base.UnsavedEditsHandler.Quit");
        break;
      case DesignerCommand.STOP:
        message = I18N.getMsg( "belvolio.jws.visual.designer.base.UnsavedEditsHandler.You__are__trying__to__le.32");
        choices[1] = I18N.getMsg( "belvolio.jws.visual.designer.base.UnsavedEditsHandler.Leave");
        break;
      default:
        message = I18N.getMsg( "belvolio.jws.visual.designer.base.UnsavedEditsHandler.You__have__requested__a.33");
        choices[1] = I18N.getMsg( "belvolio.jws.visual.designer.base.UnsavedEditsHandler.Perform");
    }
    // Both fixed labels are filled in after the switch, which has set only the action-specific
    // part of choices[1]; for example, an OPEN_FILE request ends up with its Open label followed
    // by the discard-edits suffix.
    choices[0] =  I18N.getMsg( "belvolio.jws.visual.designer.base.UnsavedEditsHandler.Save__and__");
    choices[1] = choices[1] + I18N.getMsg( "belvolio.jws.visual.designer.base.UnsavedEditsHandler.__(discard__edits)");
    popup.set("message", message);
    popup.set("choices", choices);
    // Stored before show() so that the button handler can perform the same action with the same
    // argument; currentResult starts as false, so a popup closed without any choice reads as not
    // done.
    currentAction = action;
    currentActionArg = arg;
    currentResult = false;
    popup.show();
    return currentResult;
  }

  /**
   * Returns false without asking anything if the pending attribute edits cannot be applied, and
   * returns true after running the action directly when nothing has changed.
   */
  boolean checkAction(int action, Object arg) {
    if (!designer.applyAttributes())
      return false;
    if (DesignerAccess.getChangesMade())
      return showPopup(action, arg);
    else {
      designer.performAction(action, arg, true);
      return true;
    }
  }

  /**
   * The index follows the choices order built by showPopup. Index 2 can only arrive when the
   * action is not STOP, and any other value raises an Error.
   */
  void selectedChoiceIndex(int i) {
    switch (i) {
      case 0:
        // Saves under the known file name if there is one, and otherwise calls the designer's
        // saveFile with no name.
        if (designer.getSaveFileName() != null)
          currentResult  = designer.saveFile(designer.getSaveFileName());
        else
          currentResult  = designer.saveFile();
        // The action runs and the change flag clears only after a successful save; a failed save
        // leaves currentResult false and the edits still marked as unsaved.
        if (currentResult) {
          DesignerAccess.setChangesMade(false);
          designer.performAction(currentAction, currentActionArg, true);
        }
        break;
      case 1:
        currentResult = true;
        // The change flag is cleared before the action runs, so a later checkAction will not raise
        // the popup again for these edits.
        DesignerAccess.setChangesMade(false);
        designer.performAction(currentAction, currentActionArg, true);
        break;
      case 2:
        currentResult = false;
      break;
      default:
        currentResult = false;
        throw new Error( I18N.getMsg( "belvolio.jws.visual.designer.base.UnsavedEditsHandler.unknown__button__press.35"));
    }
  }
}
