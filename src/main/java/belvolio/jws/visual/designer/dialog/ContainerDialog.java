/*
 * Dialog that picks which child of the loaded root becomes its main child and, for a window
 * shadow, whether it shows as a panel or a frame. createGroup takes the FrameList widget and its
 * backing vector items, and destroyGroup drops them; add, remove, select, reset and clear use both
 * and must run between these two calls. Those methods keep the list matching the root's children,
 * while apply writes the chosen item and panel state back through DesignerAccess.setMainChild.
 * Choosing panel mode for a frame that has a menubar is reverted, and a warning dialog is raised.
 */
package belvolio.jws.visual.designer.dialog;

import java.awt.Event;
import java.awt.Window;
import java.util.Enumeration;

import belvolio.jws.visual.designer.VJUtil;
import belvolio.jws.visual.designer.awt.AMVector;
import belvolio.jws.visual.designer.awt.FrameList;
import belvolio.jws.visual.rt.base.AttributeManager;
import belvolio.jws.visual.rt.base.DesignerAccess;
import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.Message;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.base.RootObserver;
import belvolio.jws.visual.rt.shadow.java.awt.FrameShadow;
import belvolio.jws.visual.rt.shadow.java.awt.WindowShadow;

public class ContainerDialog
        extends Group implements RootObserver {
  private ContainerDialogRoot gui;
  private FrameList list;
  private AMVector items;
  public ContainerDialog() {
	addDialogAttributes();
  }
  public Root initRoot() {
	gui = new ContainerDialogRoot(this);
	addAttributeForward( gui.getMainChild() );
	return gui;
  }
  public void showGroup() {
	Root app = VJUtil.getDesigner(this).getLoadedRoot();
	// The root's current main child is preselected only while the group is live.
	if (isLive())
		select(app.getMainChild());
	// The Help button is shown only when the designer reports that help is available.
	gui.help.set("visible",
				 new Boolean(VJUtil.getDesigner(this).VJHelp().isAvailable()));
	super.showGroup();
  }
  public void createGroup() {
	list = (FrameList)gui.containerList.getBody();
	items = list.items();
  }
  
  public void destroyGroup() {
	list = null;
	items = null;
  }
  
  public void apply() {
	Root app = VJUtil.getDesigner(this).getLoadedRoot();
	AttributeManager mgr = list.getSelectedItem();
	if (mgr instanceof WindowShadow) {
	  WindowShadow win = (WindowShadow) mgr;
	  Boolean isPanel = (Boolean)gui.panelBox.get("state");
	  boolean reselect = false;
	  // When the window being changed is also the designer's current selection and its panel mode
	  // changes, it is selected again after setMainChild so the selection reflects the new mode.
	  if ((VJUtil.AMTracker(this).getSelected() == win) 
		  && (win.isPanel() != isPanel.booleanValue())) {
		reselect = true;
	  }
	  DesignerAccess.setMainChild(app, win, isPanel);
	  if (reselect) 
		VJUtil.AMTracker(this).setSelected(win);
	} else {
	  // Items that are not windows are set as main child with panel mode off.
	  DesignerAccess.setMainChild(app, mgr, false);
	}
	((Window) gui.dialog.getBody()).toFront();
  }
  
  /**
   * Rebuilds items from scratch out of the root's child list, throwing away any edits not yet
   * applied, then reselects the main child.
   */
  public void reset() {
	Root app = VJUtil.getDesigner(this).getLoadedRoot();
	Enumeration e = app.getChildList();
	items.removeAllElements();
	while (e.hasMoreElements()) {
	  AttributeManager mgr = (AttributeManager) e.nextElement();
	  items.addElement(mgr);
	}
	select(app.getMainChild());
	list.updateView();
  }
  
  public void add(AttributeManager mgr) {
	items.addElement(mgr);
	list.updateView();
  }
  
  public void remove(AttributeManager mgr) {
	// Both indexes are read before the removal; if the removed item was the one selected, the
	// selection falls back to the root's main child.
	int index = items.indexOf(mgr);
	int selectedIndex = list.getSelectedIndex();
	items.removeElementAt(index);
	if (index == selectedIndex) {
	  Root app = VJUtil.getDesigner(this).getLoadedRoot();
	  mgr = app.getMainChild();
	  select(mgr);
	}
	list.updateView();
  }
  
  public void select(AttributeManager mgr) {
	list.select(items.indexOf(mgr));
	resetBoxState(mgr);
  }

  public void clear() {
    items.removeAllElements();
	select(null);
	list.updateView();
  }
  
  /**
   * Window shadows get enabled checkboxes showing their own mode. For groups, the group is
   * initialized if needed to reach its container window, and the boxes are disabled so they only
   * display that window's mode. A null item leaves the boxes unchanged.
   */
  private void resetBoxState(AttributeManager mgr) {
	if (mgr ==  null) return;
	WindowShadow win;
	if (mgr instanceof WindowShadow) {
	  win = (WindowShadow) mgr;
	  gui.frameBox.set("enabled", Boolean.TRUE);
	  gui.panelBox.set("enabled", Boolean.TRUE);
	} else {
	  Group group = (Group) mgr;
	  if (!group.isInitialized()) group.initialize();
	  win = (WindowShadow) DesignerAccess.getContainer(group);
	  gui.frameBox.set("enabled", Boolean.FALSE);
	  gui.panelBox.set("enabled", Boolean.FALSE);
	}
	// Only one box is set to true here, and the other is not touched.
	if (win.isPanel()) {
	  gui.panelBox.set("state", Boolean.TRUE);
	} else {
	  gui.frameBox.set("state", Boolean.TRUE);
	}
  }
  
  public boolean handleMessage(Message msg) {
	if (msg.isAWT) {
	  Event evt = (Event) msg.arg;
	  // A selection in the list refreshes the checkboxes for the newly selected item.
	  if (evt.id == Event.LIST_SELECT) {
		doSelect();
		return true;
	  }
	} else if (msg.target == gui.warningDialog &&
			   msg.name.equals("selectedChoice")) {
	  if (((Integer)gui.warningDialog.get("selectedChoiceIndex")).intValue()
		  == 0) {
		gui.panelBox.set("state", Boolean.TRUE);
		gui.frameBox.set("state", Boolean.FALSE);
	  }
	  return true;
	}
	return super.handleMessage(msg);
  }
  
  private void doSelect() {
	FrameList list = (FrameList)gui.containerList.getBody();
	AttributeManager mgr = list.getSelectedItem();
	resetBoxState(mgr);
  }
  
  public boolean action(Message msg, Event evt, Object arg) {
	if (msg.target == gui.panelBox) {
	  Boolean value = (Boolean)gui.panelBox.get("state");
	  if (value.booleanValue()) {
		AttributeManager mgr = list.getSelectedItem();
		// Panel mode is refused only for a FrameShadow that is currently not a panel and has a
		// menubar attribute; in that case the boxes revert to frame and the warning is shown.
		boolean frameHasMenubar = (mgr instanceof FrameShadow) 
		  && !((FrameShadow)mgr).isPanel() 
			&& mgr.get("menubar") != null;
		if (frameHasMenubar) {
		  gui.panelBox.set("state", Boolean.FALSE);
		  gui.frameBox.set("state", Boolean.TRUE);
		  gui.warningDialog.show();
		}
	  }
	}  else if (msg.target == gui.ok) {
	  apply();
	  hide();
	} else if (msg.target == gui.apply) {
	  apply();
	  Root app = VJUtil.getDesigner(this).getLoadedRoot();
	  select(app.getMainChild());
	} else if (msg.target == gui.reset) {
	  reset();
	} else if (msg.target == gui.cancel) {
	  hide();
	} else if (msg.target == gui.help) {
	  VJUtil.getDesigner(this).VJHelp().showHelp("belvolio.jws.visual.designer.dialog.ContainerDialog");
	}
	// Every action is reported as handled, whether or not its target matched.
	return true;
  }
  
}
