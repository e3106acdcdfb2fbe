package belvolio.jws.visual.designer.base;

import java.awt.Component;
import java.awt.Event;
import java.awt.Label;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.designer.AMObserver;
import belvolio.jws.visual.designer.VJUtil;
import belvolio.jws.visual.designer.layout.GBLayoutBuilder;
import belvolio.jws.visual.designer.layout.VJLayout;
import belvolio.jws.visual.rt.awt.GBPanel;
import belvolio.jws.visual.rt.awt.RootWindow;
import belvolio.jws.visual.rt.base.AttributeManager;
import belvolio.jws.visual.rt.base.DesignerAccess;
import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.Shadow;
import belvolio.jws.visual.rt.shadow.GBPanelShadow;
import belvolio.jws.visual.rt.shadow.java.awt.BeanShadow;
import belvolio.jws.visual.rt.shadow.java.awt.WindowShadow;

/**
 * NameEditor is a label that displays the name of the currently
 * selected object in the designer.
 * A changed name is applied on return or when focus is lost.
 */

public class NameEditor extends Label implements AMObserver {
  private boolean nameChanged;
  private boolean errorShowing;
  private AttributeManager selected;
  private Designer designer;
  /**
   * True while updateAttribute changes the selected object, so the AMUpdate caused by setSelected
   * leaves selected and the displayed text alone.
   */
  private boolean ignoreUpdate;

  public NameEditor() {
    super();
    resetFields();
  }

  /**
   * Reset the displayed name.
   */
  public void resetFields() {
    nameChanged=false;
    if(selected==null) {
      setText(I18N.getMsg("belvolio.jws.visual.designer.base.NameEditor.No__Selected__Object"));
    } else if(selected.hasAttribute("name")) {
      setText((String)selected.get("name"));
    } else {
      setText(I18N.getMsg("belvolio.jws.visual.designer.base.NameEditor.Selected__Object__Has__No__Name"));
    }
  }

  /**
   * Dummy implementation that always returns true.
   * @param mgr is the AttributeManager
   * @return boolean of true.
   */
  public boolean AMConfirm(AttributeManager mgr) {
    return true;
  }


  /**
   * Does nothing.
   */
  public void AMCancel() {}

  /**
   * Called by Designer when an attribute manager is selected.
   * @param mgr is AttributeManager to be updated; the selected object
   */
  public void AMUpdate(AttributeManager mgr) {
    // This runs even while an update is being ignored, so the window and panel highlight still
    // follow the selection.
    updateSelection(mgr);

 //not possible to reenter while updating current name attribute
    if (ignoreUpdate)
      return;

    /* apply any pending name change to the previous selection
     */
    if (selected != mgr) {
      // This must happen before selected is replaced, so that a pending name goes to the object
      // that was being edited.
      checkAttributes();
    }
    selected=mgr;
    /* show the name of the new selection
     */
    resetFields();
  }

  // Attempt to change a string attribute of the selected object.
  private void updateAttribute(String name, String value) {
    Object v;

    if (selected == null) return;
    if (!selected.hasAttribute(name)) return;
    v = selected.get(name);
    if (!(v instanceof String)) return;
    // v is non-null here, because the instanceof check above passed.
    if( (v != null) && ((String)v).equals(value)) return;

    if ( name.equals( "name" ) ) {

      // Test for an invalid name.
      String testValue = DesignerAccess.getProblemWithName(selected.getRoot(),value);
      // A non-null result is the message describing why the name is rejected.
      if (testValue != null) {
        // This prevents a second error dialog while one is showing, for example when showing it
        // takes focus and triggers another apply.
        if (!errorShowing) {
          errorShowing = true;
          Designer().showError(I18N.getMsg("belvolio.jws.visual.designer.base.NameEditor.Name__Change__Failed"),testValue);
          resetFields();
          errorShowing = false;
        }
        return;
      }
    }

    ignoreUpdate = true;
    /* if the attributes value is not the same as the
     *  given value, the set the new value
     */
    String oldValue = (String) v;
    if(!oldValue.equals(value)) {
      selected.set(name, value);
      // changed a recreate property so recreate it immediately
      if((selected.getFlags(name) & AttributeManager.CONTAINER) != 0) {
        selected.recreate();
      }
      // Selecting again notifies the observers of the change. This editor skips the call because
      // ignoreUpdate is set.
      Designer().AMTracker().setSelected(selected);

      // refresh the window showing the selected object
      VJUtil.util.updateWindow(getBody(selected));
    }
    ignoreUpdate = false;
  }


  /** If the name has changed, try to apply it to the selected object.
   */
  public void checkAttributes() {


    if (nameChanged) {
      updateAttribute("name",getText());
    }
  }

  private void checkAttributes(Object target) {


    // Only events aimed at this component apply the name.
    if (target == this) {
      if (nameChanged) {
        updateAttribute("name",getText());
      }
    }
  }


  /**
   * Lost focus event handler.
   * Applies a changed name.
   */
  public boolean lostFocus(Event evt, Object what) {
    // Returning false lets other handlers see the event.
    checkAttributes(evt.target);
    return false;
  }

  public boolean mouseDown(Event evt, int x, int y) {
    checkAttributes();
    return false;
  }



  /**
   * Marks the name as changed and applies it on return.
   * @return boolean of false.
   */
  public boolean keyDown(Event evt, int key) {
    if (evt.target == this) {
      nameChanged=true;
    }
    if (key == (int) '\n') { // check for return
      checkAttributes(evt.target);
    }
    return false;
  }

  private void updateSelection(AttributeManager mgr) {
    // A null selection only flushes and clears the pending window.
    if (mgr == null) {
      if (Designer().pendingWindow() != null) {
        // update and clear the pending window
        Designer().pendingWindow().updatePendingPanel();
        Designer().pendingWindow(null);
      }
      return;
    }

    RootWindow oldwin = Designer().selectedWindow();
    RootWindow newwin = findWindow(mgr);
    GBPanel panel = findPanel(mgr);

    /* Select the new window if it differs from the previous one.
     */
    if (oldwin != newwin)
      Designer().selectWindow(newwin);

    if (panel == null) {
      if (oldwin != null) {
        if (oldwin instanceof VJLayout)
          ((VJLayout) oldwin).unselectPanel();
      }
      /* If a window shadow is selected, select the window's scroll panel.
       */
      if (mgr instanceof WindowShadow && newwin instanceof VJLayout)
        ((VJLayout) newwin).selectScrollPanel();
    } else {
      // The panel's container must be a GBLayoutBuilder and the new window must be a VJLayout.
      GBLayoutBuilder lb = (GBLayoutBuilder) panel.getGBContainer();
      ((VJLayout) newwin).selectPanel(lb);
      lb.unselectAllComponents();
      lb.selectComponent(getBody(mgr));
      lb.repaint();
    }
  }

  private RootWindow findWindow(AttributeManager mgr) {
    // Beans have no window or panel.
    if (mgr instanceof BeanShadow) return null;
    if (mgr instanceof Group) {
      // See if this group is open in a window
      Group g = (Group) mgr;
      WindowShadow win = DesignerAccess.getWindow(g);
      if (win != null) return (RootWindow) win.getBody();

      // If not, get the parent
      mgr = (AttributeManager) g.getParent();
    }

    // Now, make sure it is a shadow.
    if (mgr instanceof Shadow) {
      Shadow s = (Shadow) mgr;
      // Every shadow passed here must have a WindowShadow ancestor. The walk has no stop for a
      // null parent.
      while(!(s instanceof WindowShadow)) {
        s = (Shadow) s.getParent();
      }
      Object body = s.getBody();
      if (body instanceof RootWindow) {
        return (RootWindow) body;
      } else return null;
    } else return null;
  }

  private GBPanel findPanel(AttributeManager mgr) {
    if (mgr instanceof BeanShadow) return null;
    if (mgr instanceof Group) {
      // get the parent
      mgr = (AttributeManager) ((Group) mgr).getParent();
    } else if (mgr instanceof Shadow) {
      mgr = (AttributeManager) mgr.getParent();
    }

    // walk up to the enclosing GBPanel shadow
    while (mgr instanceof Shadow && !(mgr instanceof GBPanelShadow)) {
      mgr = (AttributeManager) mgr.getParent();
    }

    if (mgr instanceof Shadow)
      return (GBPanel) ((Shadow) mgr).getBody();
    else return null;

  }

  private Component getBody(AttributeManager mgr) {

    Shadow shadow = null;

    if (mgr instanceof Shadow) {
      shadow = (Shadow) mgr;
    }
    else if (mgr instanceof Group) {
      // A group is represented by its container shadow.
      shadow = DesignerAccess.getContainer((Group) mgr);
    }

    if (shadow == null)
      return null;

    Object body = shadow.getBody();
    if (body instanceof java.awt.Component) {
      return (java.awt.Component) body;
    } else
      return null;
  }

  private synchronized Designer Designer() {
    return Designer.getDesigner();
  }
}
