package belvolio.jws.visual.designer.base;

import java.awt.Choice;
import java.awt.Container;
import java.awt.Event;
import java.awt.Window;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.designer.AMObserver;
import belvolio.jws.visual.designer.awt.AMVector;
import belvolio.jws.visual.rt.base.AttributeManager;
import belvolio.jws.visual.rt.base.DesignerAccess;
import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.NVGroup;
import belvolio.jws.visual.rt.base.RootObserver;
import belvolio.jws.visual.rt.shadow.java.awt.BeanShadow;
import belvolio.jws.visual.rt.shadow.java.awt.FileDialogShadow;
import belvolio.jws.visual.rt.shadow.java.awt.WindowShadow;

/**
 * FrameEditor is a shared Choice item of the Window menu in the Designer.
 * It lists the windows and beans of the designer.
 * Items appear in the order in which they were added.
 */

public class FrameEditor extends Choice
                         implements RootObserver, AMObserver {
  /**
   * Parallel to the choice entries: element i here is the object shown as choice item i.
   * resetChoiceItems rebuilds the entries from this list, so every change to it must keep the two
   * in the same order.
   */
  private AMVector items;               // list of AttributeManager's
  private Designer designer;

  // last editable window (note order of declarations)
  private AttributeManager prevSelection = null;

  // last selected object
  private AttributeManager selected;

  // true when a reshape was skipped because there were no items yet
  private boolean deferLayout;

  /**
   * Saved for each selection and used in order to determine if size has grown
   * and invalidate/layout necessary.
   */
  private int oldSelectionLen;

  // prints trace messages when true
  private boolean debug;

  /**
   * Constructor.
   *@param trimTitleLength is int for maximum number characters to trim
   *window titles.  Window titles longer than this length will be trimmed
   *to this length.
   */
  public FrameEditor(int trimTitleLength) {
    // The field initializer for titleTrimLength has already run, so the next call replaces its
    // default of 30.
    items = new AMVector();
    setTitleTrimLength(trimTitleLength);
  }

  /**
   * Add an AttributeManager to the FrameEditor as an item.
   * @param mgr is the AttributeManager to add
   */
  @Override
  public void add(AttributeManager mgr) {
    if(debug) System.out.println("FrameEditor.add: mgr="+mgr);
    addItem(mgr);
  }

  /**
   * Remove an AttributeManager item from the FrameEditor.
   * @param mgr is the AttributeManager to remove
   */
  @Override
  public void remove(AttributeManager mgr) {
    // A removed selection must not be restored by AMCancel, so the remembered selection is dropped
    // with it.
    if(mgr == selected) {
      prevSelection = null;
    }
    if(debug) System.out.println("FrameEditor.remove: mgr="+mgr);
    deleteItem(mgr);
  }

  /**
   * Select an AttributeManager when it is added.
   * @param mgr is the AttributeManager to select
   */
  @Override
  public void select(AttributeManager mgr) {
    Designer().AMTracker().setSelected(mgr);
  }

  /** Clear out any state. This is called when the designer clears out
   * any current window, such as preparing to load a saved group.
   */
  @Override
  public void clear() {
    prevSelection = null;
    selected = null;
    deleteAllItems();
    if(debug) System.out.println("FrameEditor.clear: called deleteAllItems");
    return;
  }

  /**
   * Dummy implementation that always returns true.
   * @param mgr is the AttributeManager
   * @return boolean of true.
   */
  @Override
  public boolean AMConfirm(AttributeManager mgr) {
    return true;
  }

  /**
   * Called when an AttributeManager is selected.
   * If a window shadow or bean is selected, select its item.
   * If a member of a window is selected, select the enclosing window shadow.
   * Also updates the title of the selected item.
   * @param mgr is the selected AttributeManager
   */
  @Override
  public void AMUpdate(AttributeManager mgr) {
    if(debug) System.out.println("FrameEditor.AMUpdate: entered");

    // expand "mgr" to its enclosing window shadow because others are
    // not kept in the items; except for beans
    if(!(mgr instanceof WindowShadow) && !(mgr instanceof Group)) {
      if(!(mgr instanceof BeanShadow))
        mgr = getWindowShadow(mgr);
    } else if(mgr instanceof Group) {
      // force group title to update
      mgr.initialize();
      // A group that has a panel has no entry of its own, so null leaves the list selection
      // unchanged.
      if(DesignerAccess.getPanel((Group) mgr) != null)
        mgr = null;
    }

    // have the selection mgr be whatever we are currently selecting (note
    // ordering of statements)
    if(selected != mgr) {
      if(debug) System.out.println("FrameEditor.AMUpdate: updating sel");
      if(mgr == null) {
        prevSelection = null;
      } else {
        prevSelection = mgr;
        selectObject(mgr);
      }
      selected = mgr;
    }

    // update current popup selection only (name or new window selected)
    if(mgr != null) {
      if(debug) System.out.println("FrameEditor.AMUpdate: updating title");
      // If the trimmed title differs from the text of the selected entry (for example after a
      // rename), the entries are rebuilt and this object is selected again by index.
      String titleStr = trimTitle(getTitle(mgr));
      if(titleStr != null) {
        String selectedStr = getSelectedItem();
        getSelectedIndex();
        int selectedLength = (selectedStr == null) ? 0 : selectedStr.length();
        int titleLength = titleStr.length();
        if(debug) System.out.println("FrameEditor.AMUpdate: selectedStr="+selectedStr+
           " titleStr="+titleStr);

        //Note can update if names same length
        if((selectedStr == null) ||
           ((selectedLength != titleLength) ||
            (selectedStr == null) ||
            (!titleStr.regionMatches(0,getSelectedItem(),0,titleLength)))) {

          // always reset choice item list
          resetChoiceItems();

          // select by index
          selectObject(mgr);
          if(debug) System.out.println("FrameEditor.AMupdate: called resestChoiceItems() and select(index)");
        }
      }
    }
  }

  /**
   * Reselect the previous selection.
   */
  @Override
  public void AMCancel() {
    selectObject(prevSelection);
    if(debug) {
      System.out.println("FrameEditor.AMCancel: ");
    }
  }

  /**
   * Select an item from the list by its index.
   * Do nothing if there are no items.
   * @param index is index into item list
   */
  @Override
  public void select(int index) {
    // Only an empty list is guarded here. Choice.select still rejects an index outside the item
    // range.
    if(countItems() > 0) {
      if(debug) {
        System.out.println("FrameEditor.select(index): selected choice index: "+index);
      }
      super.select(index);
    }
  }

  /**
   * Print the state to System.out.println for debugging.
   */
  public void printState() {
    System.out.println(I18N.getMsg("belvolio.jws.visual.designer.base.FrameEditor.number__of__items-co-__") + countItems());

    int selIndx=getSelectedIndex();
    String selItem=getSelectedItem();
    if(selIndx>=0) {
      System.out.println(I18N.getMsg("belvolio.jws.visual.designer.base.FrameEditor.selected__index-co-__") + selIndx);
      System.out.println(I18N.getMsg("belvolio.jws.visual.designer.base.FrameEditor.selected__item-co-__") + selItem);
    } else {
      System.out.println(I18N.getMsg("belvolio.jws.visual.designer.base.FrameEditor.nothing__selected"));
    }

    int last=items.size();
    System.out.println(I18N.getMsg("belvolio.jws.visual.designer.base.FrameEditor.number__of__objects-co-__") + last);
  }

  /**
   * Select the item in the choice list associated with
   * an AttributeManager object which is a WindowShadow.
   * Does nothing if obj is null or not listed.
   * @param AttributeManager obj is AttributeManager object; must be first
   * extracted from pop-up, group shadow, etc.
   */
  public void selectObject(AttributeManager obj) {
    if(debug) System.out.println("FrameEditor.selectObject: entered");

    if(obj == null)
      return;

    int index=items.indexOf(obj);
    if(index == -1)
      return;
    select(index);
    if(getSelectedItem() == null)
      return;

    // refresh the entire dashboard because the selected item has grown longer
    int newLength = getSelectedItem().length();
    if (newLength > oldSelectionLen) {
   if(debug) System.out.println("FrameEditor.selectObject: new string is longer");
      invalidate();
      layout();
      // force a validate at the top level of the dashboard
      relayoutDash();
    }
    oldSelectionLen = getSelectedItem().length();
  }

  /**
   * Get AttributeManager object associated with selected item of FrameEditor.
   * @return AttributeManager object; null if no selected item
   */
  public AttributeManager getSelectedObject() {
    int index = getSelectedIndex();
    if(index >= 0) {
      return items.elementAt(getSelectedIndex());
    } else {
      return null;
    }
  }

  /**
   * Trim a title string to fit in the menu. The middle of a long title
   * is replaced by an ellipsis, keeping the start and the end.
   * DO NOT ALLOW THE EXPRESSION (trimTitleLength < 3) TO
   * BECOME TRUE OR STRING WILL BE GARBLED!
   * @param title is string to be trimmed
   * @return String trimmed by maximum number of characters.
   */
  public String trimTitle(String title) {
    // With the default length of 30: (30-3)/2 = 13 characters per side, and 13+13+3 = 29, so the
    // start keeps 14. A 40-character title becomes its first 14 characters, "...", and its
    // characters 27 to 39. The result is 30 characters.
    char[] ellipsis = {'.', '.', '.'};
    int ellipsisLength = ellipsis.length;
    // title must be non-null. A title no longer than the limit is returned unchanged.
    int tlen = title.length();
    if(tlen <= titleTrimLength) return title;

    char[] t = new char[tlen];

    char[] trimmedTitle = new char[titleTrimLength];

    title.getChars(0,tlen,t,0);
    int skipIndex = (titleTrimLength-ellipsisLength)/2;
    int firstHalfSkipLen = skipIndex;
    int secondHalfSkipLen = firstHalfSkipLen;
    if((skipIndex+skipIndex+ellipsisLength) < titleTrimLength)
      firstHalfSkipLen += 1;

    // copy start, ellipsis and end
    int startOffset = tlen-secondHalfSkipLen;
    System.arraycopy(t,0,trimmedTitle,0,firstHalfSkipLen);
    System.arraycopy(ellipsis,0,trimmedTitle,firstHalfSkipLen,ellipsisLength);
    System.arraycopy(t,startOffset,trimmedTitle,firstHalfSkipLen+ellipsisLength,
                     secondHalfSkipLen);

    return new String(trimmedTitle);
  }

  private int titleTrimLength = 30;

  /**
   * Set title trim length where 30 is typical.
   * @param numChars is max number of characters to display for title.
   */
  public void setTitleTrimLength(int numChars) {
    titleTrimLength = numChars;
  }

  /**
   * Get title trim length.
   * @return int of max number of chars to display.
   */
  public int getTitleTrimLength() {
    return titleTrimLength;
  }

  /**
   * Add WindowShadow or BeanShadow item to the FrameEditor.
   * Do nothing if the object is already a member of the list.
   * @param AttributeManager obj is AttributeManager which is a WindowShadow.
   */
  public void addItem(AttributeManager obj) {
    int index;

    // Only window shadows, beans and non-visual groups are listed. A null object or any other type
    // is ignored.
    if((obj == null) ||
       (!(obj instanceof WindowShadow)) && (!(obj instanceof BeanShadow)) &&
       (!(obj instanceof NVGroup)))
      return;

    // add to hold the object
    if((index=items.indexOf(obj)) == -1) {
      // also add to choice, but check first if item count is 0
      boolean noItems = (getItemCount() == 0);

      items.addElement(obj);
      // This is Choice.addItem(String). The entry is appended at the same index as obj in items.
      addItem(trimTitle(getTitle(obj)));
      if(debug)
    System.out.println("FrameEditor.addItem(obj): added item "+
                         trimTitle(getTitle(obj)));

      /**
       * Refresh the layout when the first item is added or when a
       * reshape was skipped earlier.
       */
      if(noItems || deferLayout) {
        if(debug) System.out.println("FrameEditor.addItem(obj): refreshed");
        invalidate();
        layout();
        // force a validate at the top level of the dashboard
        relayoutDash();
        // The flag is cleared only when the list already had items. After the first item it stays
        // set, so the next add relayouts again.
        if(!noItems) deferLayout = false;
      }
    }
  }

  /**
   * Invalidate and relayout immediate parent and dashboard after
   * menu changes.
   */
  private void relayoutDash() {
    // The component must already be inside a container. Without the dashboard panel, only the
    // parent is validated.
    Container p = this.getParent();
    p.invalidate();
    Container dashPanel = Designer().getDashPanel();

    if (dashPanel != null) {
      dashPanel.invalidate();
      dashPanel.validate();
    } else {
      p.validate();
    }
  }

  /**
   * Delete WindowShadow item from the FrameEditor. Do nothing if obj is
   * null or not a member of item list.
   * @param AttributeManager obj is AttributeManager which is a WindowShadow.
   */
  public void deleteItem(AttributeManager obj) {
    int index;

    if(obj == null)
      return;

    // first delete the item which has the AttributeManager pointer
    if((index=items.indexOf(obj)) >= 0) {
      if(debug) System.out.println("FrameEditor.deleteItem(obj): deleting item "+obj);
      items.removeElement(obj);
      // Choice entries are rebuilt from items rather than removed one by one, so the indices stay
      // aligned.
      resetChoiceItems();
    }
  }

  /**
   * Reset the choice list items.
   */
  private void resetChoiceItems() {
    int n;
    AttributeManager obj;
    if(debug) System.out.println("FrameEditor: resetChoiceItems: entered");

    n = items.size();
    // Every title is trimmed again from its current value, so renamed objects show their new
    // names.
    removeAll();
    for(int i=0; i<n; i++) {
      obj=items.elementAt(i);
      addItem(trimTitle(getTitle(obj)));
    }

    // relayout the parent so the choice fits its new items
    invalidate();
    Container parent=getParent();
    if (parent!=null) {
      parent.invalidate();
      parent.doLayout();
      parent.validate();
    }

    if(debug) System.out.println("FrameEditor: resetChoiceItems: exit");
  }

  /**
   * Delete all items from the FrameEditor.
   * Do nothing if number of items is 0.
   */
  public void deleteAllItems() {
    int count = getItemCount();

    if(count > 0) {
      removeAll();
      items.removeAllElements();

      if(debug) System.out.println("FrameEditor.deleteAllItems: ");
    }
  }

  /**
   * Find selected object and raise associated window to front.
   */
  boolean doSelect() {
    if(debug) System.out.println("FrameEditor.doSelect: ---- entered");

    requestFocus();

    // Returning true marks the event as handled even when nothing is selected.
    AttributeManager mgr=getSelectedObject();
    if(mgr==null) return true;

    // show the window
    showWindow(mgr);

    // make designer aware of selection (if not selected)
    if(selected != mgr) {
      Designer().AMTracker().setSelected(mgr);
    }

    // make sure AttributeEditor is visible
    Designer().showAttributeEditor();

    if(debug) System.out.println("FrameEditor.doSelect: ---- exit");
    return true;
  }

  /**
   * Window selected.
   */
  @Override
  public boolean handleEvent(Event e) {
    // Both list selection and action events lead to the same handling.
    if(e.id==Event.LIST_SELECT) {
      return doSelect();
    } else {
      return super.handleEvent(e);
    }
  }

  /**
   * Action event handler. Selects the chosen window.
   */
  @Override
  public boolean action(Event evt, Object what) {
    return doSelect();
  }

  /**
   * Get attribute manager pop-up title.
   */

   public String getTitle(AttributeManager mgr) {
    // mgr must be non-null. The title attribute is cast to String.
    if (mgr.hasAttribute("title")) {
      return (String)mgr.get("title");
    } else {
      if (mgr instanceof NVGroup) {
        return mgr.getName() +
          I18N.getMsg("belvolio.jws.visual.designer.base.FrameEditor.__(non-visual)");
      } else if (mgr instanceof BeanShadow) {
        return mgr.getName() +
          I18N.getMsg("belvolio.jws.visual.designer.base.FrameEditor.__(non-visual)");
      } else {
        return I18N.getMsg("belvolio.jws.visual.designer.base.FrameEditor.Panel");
      }
    }
  }

  /**
   * Get the window shadow enclosing an object.
   * @param AttributeManager leaf is AttributeManager to look for a better
   * window association.
   */
  private AttributeManager getWindowShadow(AttributeManager leaf) {
    AttributeManager obj;

    if(leaf == null) return null;

    // try to find enclosing window
    for(obj=(AttributeManager)leaf.getParent(); obj!=null;
        obj=(AttributeManager)obj.getParent())
    {
      if(obj instanceof WindowShadow)
        break;
    }
    return obj;
  }

  /**
   * Show a window on the screen by selecting it from the menu.
   * @param AttributeManager mgr is associated with window shadow.
   */
  private void showWindow(AttributeManager mgr) {
    WindowShadow win;
    Group group;

    if(mgr instanceof Group) {
      group = (Group)mgr;
      if(Designer().isLayoutMode())
        group.layoutMode();
      DesignerAccess.internalShowGroup(group);
    } else if((mgr instanceof WindowShadow) && !(mgr instanceof FileDialogShadow)) {
      win = (WindowShadow)mgr;

      // must emulate enclosing group/window state when relayout mode is active
      if(Designer().isLayoutMode()) {
        win.layoutMode();
        win.show();
      }

      win.showComponent();
      ((Window)win.getBody()).toFront();
    }
  }

  private synchronized Designer Designer() {
    return Designer.getDesigner();
  }

  /**
   * Skip the reshape while there are no items; the layout is refreshed
   * when the next item is added.
   */
  @Override
  public synchronized void reshape(int x, int y, int width, int height) {
    // While the list is empty the reshape is skipped and remembered, and addItem lays out again
    // later. Component.setBounds passes through reshape, so this also covers setBounds.
    if(countItems() == 0) {
      if(debug)
        System.out.println("FrameEditor.reshape: skip because no items yet");
      deferLayout = true;
    } else {
      super.reshape(x, y, width, height);
    }
  }
}
