package belvolio.jws.visual.designer.edit;

import java.awt.Event;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.TextField;
import java.util.Enumeration;
import java.util.Vector;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.designer.VJUtil;
import belvolio.jws.visual.designer.base.Designer;
import belvolio.jws.visual.rt.awt.TextList;
import belvolio.jws.visual.rt.base.AMContainer;
import belvolio.jws.visual.rt.base.Attribute;
import belvolio.jws.visual.rt.base.AttributeManager;
import belvolio.jws.visual.rt.base.DesignerAccess;
import belvolio.jws.visual.rt.base.Global;
import belvolio.jws.visual.rt.base.Message;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.shadow.java.awt.FrameShadow;
import belvolio.jws.visual.rt.shadow.java.awt.MenuBarShadow;
import belvolio.jws.visual.rt.shadow.java.awt.MenuComponentShadow;
import belvolio.jws.visual.rt.shadow.java.awt.MenuItemShadow;
import belvolio.jws.visual.rt.shadow.java.awt.MenuShadow;
import belvolio.jws.visual.rt.shadow.java.awt.TextFieldShadow;
import belvolio.jws.visual.rt.type.AMRef;
import belvolio.jws.visual.rt.type.ApplyException;
import belvolio.jws.visual.rt.type.TypeEditor;

/**
 * Class for editing MenuBars.
 */
public class MenuBarEditor extends TypeEditor {
  // The generated editor GUI.
  private MenuBarEditorRoot gui;

  // Bodies of the list and text field components.
  private TextList list;
  private TextField nameField;
  private TextField textField;

  // A vector to hold menus
  private Vector menuVector;

  // The font attribute used by the fontSlot
  private Attribute fontAttr = new Attribute("font", "java.awt.Font", null, 16);
  

  public MenuBarEditor() {
    addFrameAttributes();
  }

  protected Root initRoot() {
    gui = new MenuBarEditorRoot(this);
    addAttributeForward(gui.getMainChild());
	gui.help.set("visible", new Boolean(VJUtil.getDesigner(this).
										VJHelp().isAvailable()));
    return gui;
  }

  /**
   * Do the initialization of the editor
   */
  protected void initGroup() {
    // Create the menu list
    menuVector = new Vector();

    // We have a font slot
    addChildEditor(gui.fontSlot);
    // The slot starts with an empty font attribute until a row is selected.
    gui.fontSlot.setValue(new Attribute("font", "java.awt.Font", null, 0));
  }

  protected void createGroup() {
    // When the editor is going up, get the fields defined the editor file.

    // Set up list colors for the platform
    if (Global.isWindows()) {
      gui.menulist.set("background", SystemColor.window);
    }
    if (Global.isMotif()) {
      gui.menulist.set("background", SystemColor.text);
      gui.menulist.set("foreground", SystemColor.textText);
    }
    list = (TextList)gui.menulist.getBody();
    nameField = (TextField)gui.namefield.getBody();
    textField = (TextField)gui.textfield.getBody();

    // The font slot needs a label
    gui.fontSlot.setLabel(I18N.getMsg("belvolio.jws.visual.designer.edit.MenuBarEditor.Font"));

    // Restore the saved menu editor location
    Designer.reinstateDialogLocation("menuBarEditor", getWindow());
  }

  protected void destroyGroup() {
    list = null;
    nameField = null;
    textField = null;
  }

  /**
   * Handle when the shiftleft button is pressed.
   */
  private void shiftleftButtonAction(Message msg, Event e, Object arg, int selectedItem, MenuEditorAttributes selectedAttr) {
    // Level 0 is the lowest; shifting left stops there.
    if (selectedAttr == null || selectedAttr.level <= 0) {
      return;
    } else {
      hasChanges = true;
      selectedAttr.level--;
      list.replaceItem(selectedAttr.listEntry(), selectedItem);
      selectVisible(selectedItem);
    }
  }

  /**
   * Handle when the shiftright button is pressed.
   */
  private void shiftrightButtonAction(Message msg, Event e, Object arg, int selectedItem, MenuEditorAttributes selectedAttr) {
    // No upper bound here; too deep a level is only reported when applying.
    if (selectedAttr == null) {
      return;
    } else {
      hasChanges = true;
      selectedAttr.level++;
      list.replaceItem(selectedAttr.listEntry(), selectedItem);
      selectVisible(selectedItem);
    }
  }

  /**
   * Handle when the shiftdown button is pressed.
   */
  private void shiftdownButtonAction(Message msg, Event e, Object arg, int selectedItem, MenuEditorAttributes selectedAttr) {
    if (selectedAttr == null) {
      return;
    }
    // Row 0 is the menu bar and must stay first.
    if (selectedItem < 1) {
      showError(I18N.getMsg("belvolio.jws.visual.designer.edit.MenuBarEditor.Cannot__move__MENUBAR__.4"));
      return;
    } else if (selectedItem == menuVector.size()-1) {
      MenuEditorAttributes mA = new MenuEditorAttributes(MenuEditorAttributes.MENUITEM, 0, null, "", null, true, false);
      menuVector.insertElementAt(mA, selectedItem);
      list.addItem(mA.listEntry(), selectedItem);
      setGUI(selectedItem+1);
      hasChanges = true;
    } else {
      swapElements(selectedItem+1, selectedItem);
      selectVisible(selectedItem+1);
      hasChanges = true;
    }
  }

  /**
   * Handle when the shiftup button is pressed.
   */
  private void shiftupButtonAction(Message msg, Event e, Object arg, int selectedItem, MenuEditorAttributes selectedAttr) {
    if (selectedAttr == null) {
      return;
    }
    // Row 1 cannot move up, since that would swap it with the menu bar row.
    if (selectedItem < 2) {
      showError(I18N.getMsg("belvolio.jws.visual.designer.edit.MenuBarEditor.Cannot__move__MENUBAR__.5"));
      return;
    } else {
      swapElements(selectedItem-1, selectedItem);
      selectVisible(selectedItem-1);
      hasChanges = true;
    }
  }

  /**
   * Handle when the next button is pressed.
   */
  private void nextButtonAction(Message msg, Event e, Object arg, int selectedItem, MenuEditorAttributes selectedAttr) {
    // Next with an empty list starts the list with a menu bar row; at the end of the list it
    // appends a blank item at the same level.
    if (selectedAttr == null && menuVector.size() == 0) {
      addMenuBar();
      setGUI(0);
    } else if (selectedAttr == null) {
      setGUI(0);
    } else if (selectedItem != menuVector.size()-1) {
        setGUI(selectedItem + 1);
    } else {
      MenuEditorAttributes mA = new MenuEditorAttributes(MenuEditorAttributes.MENUITEM, selectedAttr.level, null, "", null, true, false);
      menuVector.insertElementAt(mA, selectedItem+1);
      list.addItem(mA.listEntry(), selectedItem+1);
      setGUI(selectedItem+1);
      hasChanges = true;
    }
  }

  /**
   * Handle when the insert button is pressed.
   */
  private void insertButtonAction(Message msg, Event e, Object arg, int selectedItem, MenuEditorAttributes selectedAttr) {
    if (menuVector.size() == 0) {
      addMenuBar();
      setGUI(0);
    } else {
      // With no selection a new item goes just after the menu bar row, at index 1.
      int insertPoint = 1;
      MenuEditorAttributes mA=null;

      if (selectedAttr == null) {
        mA = new MenuEditorAttributes(MenuEditorAttributes.MENUITEM, 0, null, "", null, true, false);
      } else{
        insertPoint = selectedItem+1;
        mA = new MenuEditorAttributes(MenuEditorAttributes.MENUITEM, selectedAttr.level, null, "", null, true, false);
      }
      menuVector.insertElementAt(mA, insertPoint);
      list.addItem(mA.listEntry(), insertPoint);
      setGUI(insertPoint);
      hasChanges = true;
    }
  }

  /**
   * Handle when the delete button is pressed.
   */
  private void deleteButtonAction(Message msg, Event e, Object arg, int selectedItem, MenuEditorAttributes selectedAttr) {
    if (selectedAttr == null) {
      return;
    }
    // Delete the menu bar
    if (selectedItem == 0 && menuVector.size() > 1 ) {
      showDeleteWarning();

    } else {
      // Delete the selected element
      list.delItem(selectedItem);
      menuVector.removeElementAt(selectedItem);
      if (menuVector.size() == 0) {
        resetGUI();
      } else {
        // After deleting the last row the selection moves to the new last row; otherwise the row
        // that slid into the deleted index is selected.
        setGUI(selectedItem == menuVector.size() ? selectedItem-1 : selectedItem);
      }
      hasChanges = true;
    }
  }

  /**
   * Handle when the addhelp button is pressed.
   */
  private void addhelpButtonAction(Message msg, Event e, Object arg, int selectedItem, MenuEditorAttributes selectedAttr) {
    if (menuVector.size() == 0) {
      showError(I18N.getMsg("belvolio.jws.visual.designer.edit.MenuBarEditor.Can't__add__helpMenu__w.6"));
    } else {
      MenuEditorAttributes mA;
      // Only one help menu is allowed; the new one is always appended at the end at level 0.
      for (Enumeration elements=menuVector.elements(); elements.hasMoreElements();) {
        mA = (MenuEditorAttributes)elements.nextElement();
        if (mA.menuType == MenuEditorAttributes.HELPMENU) {
          showError(I18N.getMsg("belvolio.jws.visual.designer.edit.MenuBarEditor.There__is__already__a__h.7"));
          return;
        }
      }
      MenuEditorAttributes helpAttr = new MenuEditorAttributes(MenuEditorAttributes.HELPMENU, 0, null, I18N.getMsg("belvolio.jws.visual.designer.edit.MenuBarEditor.Help"), null, true, false);
      menuVector.addElement(helpAttr);
      list.addItem(helpAttr.listEntry());
      setGUI(menuVector.size()-1);
      hasChanges = true;
    }
  }

  /**
   * Handle when the enablecheckbox is pressed.
   */
  private void enableCheckboxAction(Message msg, Event e, Object arg, int selectedItem, MenuEditorAttributes selectedAttr) {
    // Remember the selected state
    if (selectedAttr != null) {
      selectedAttr.enabled = ((Boolean)gui.enablecheckbox.get("state")).booleanValue();
    }
    hasChanges = true;
  }

  /**
   * Handle when the tearoffcheckbox is pressed.
   */
  private void tearoffCheckboxAction(Message msg, Event e, Object arg, int selectedItem, MenuEditorAttributes selectedAttr) {
    // Remember the selected state
    if (selectedAttr != null) {
      selectedAttr.tearoff = ((Boolean)gui.tearoffcheckbox.get("state")).booleanValue();
    }
    hasChanges = true;
  }

  /**
   * Handle when the separatorcheckbox is pressed.
   */
  private void separatorCheckboxAction(Message msg, Event e, Object arg, int selectedItem, MenuEditorAttributes selectedAttr) {
    if (selectedAttr != null) {
      // Turn on/off the separator bit
      Boolean b = (Boolean)gui.separatorcheckbox.get("state");
      // Only plain menu items toggle to separators and back; other row types keep their type,
      // though the checkbox state may differ.
      if (b.booleanValue() && selectedAttr.menuType == MenuEditorAttributes.MENUITEM) {
        selectedAttr.menuType = MenuEditorAttributes.SEPARATOR;
      } else if (!b.booleanValue() && selectedAttr.menuType == MenuEditorAttributes.SEPARATOR) {
        selectedAttr.menuType = MenuEditorAttributes.MENUITEM;
      }
      list.replaceItem(selectedAttr.listEntry(), selectedItem);
      selectVisible(selectedItem);
    }
    hasChanges = true;
  }

  /**
   * Handle when one of the textfields is changed
   */
  private void textFieldAction(Message msg, Event e, Object arg, int selectedItem, MenuEditorAttributes selectedAttr) {
    // Typing with nothing selected creates the menu bar row in an empty list, or selects row 0,
    // instead of losing the text.
    if (selectedAttr == null && menuVector.size() == 0) {
      addMenuBar();
      setGUI(0);
    } else if (selectedAttr == null) {
      setGUI(0);
    } else {
      // set the change in the attributes.
      setAttrText(selectedItem);
      hasChanges = true;
    }
  }

  /**
   * Handle when a item on the menu list is selected
   */
  private void menuListAction(Message msg, Event e, Object arg, int selectedItem, MenuEditorAttributes selectedAttr) {
    if (selectedAttr == null) {
      resetGUI();
    } else {
      setGUI(selectedItem);
    }
  }

  /**
   * Handle a message that got pushed
   */
  public boolean handleMessage(Message msg) {

    if (msg.name.equals("selectedChoice")) {
      String s = (String)msg.arg;
      // Confirmation of delete?
      if (s.equals(I18N.getMsg("belvolio.jws.visual.designer.edit.MenuBarEditor.Delete__Menubar"))) {
        menuVector.removeAllElements();
        list.clear();
        resetGUI();
        hasChanges = true;
      }
      return true;
    } else {
      return super.handleMessage(msg);
    }
  }

  /**
   * Handle an action
   */
  public boolean action(Message msg, Event e, Object arg) {
    
    // The selected row is looked up once here and passed to every handler; -1 means nothing is
    // selected and yields a null attribute.
    int selectedItem = list.getSelectedIndex();
    MenuEditorAttributes selectedAttr = null;
    if (selectedItem != -1) {
      selectedAttr = (MenuEditorAttributes)menuVector.elementAt(selectedItem);
    }
   
    if(msg.target == gui.shiftleft) {
      shiftleftButtonAction(msg, e, e.arg, selectedItem, selectedAttr);
    } else if(msg.target == gui.shiftright) {
      shiftrightButtonAction(msg, e, e.arg, selectedItem, selectedAttr);
    } else if(msg.target == gui.shiftdown) {
      shiftdownButtonAction(msg, e, e.arg, selectedItem, selectedAttr);
    } else if(msg.target == gui.shiftup) {
      shiftupButtonAction(msg, e, e.arg, selectedItem, selectedAttr);
    } else if(msg.target == gui.nextbutton) {
      nextButtonAction(msg, e, e.arg, selectedItem, selectedAttr);
    } else if(msg.target == gui.insertbutton) {
      insertButtonAction(msg, e, e.arg, selectedItem, selectedAttr);
    } else if(msg.target == gui.deletebutton) {
      deleteButtonAction(msg, e, e.arg, selectedItem, selectedAttr);
    } else if(msg.target == gui.addhelp) {
      addhelpButtonAction(msg, e, e.arg, selectedItem, selectedAttr);
    } else if(msg.target == gui.okbutton) {
      ok();
    } else if(msg.target == gui.applybutton) {
      apply();
    } else if(msg.target == gui.resetbutton) {
      reset();
    } else if(msg.target == gui.cancelbutton) {
      cancel();
    } else if(msg.target == gui.help) {
		VJUtil.getDesigner(this).VJHelp().showHelp("belvolio.jws.visual.designer.edit.MenuBarEditor");
    } else if(msg.target == gui.enablecheckbox) {
      enableCheckboxAction(msg, e, e.arg, selectedItem, selectedAttr);
    } else if(msg.target == gui.tearoffcheckbox) {
      tearoffCheckboxAction(msg, e, e.arg, selectedItem, selectedAttr);
    } else if(msg.target == gui.separatorcheckbox) {
      separatorCheckboxAction(msg, e, e.arg, selectedItem, selectedAttr);
    } else if(msg.target instanceof TextFieldShadow) {
      textFieldAction(msg, e, e.arg, selectedItem, selectedAttr);
    } else if(msg.target == gui.menulist) {
      menuListAction(msg, e, e.arg, selectedItem, selectedAttr);
    } else {
      return false;
    }
    return true;
  }

  public boolean handleEvent(Message msg, Event e) {
    // Remember the menu editor's location
    if (e.id == Event.WINDOW_MOVED) {
      Designer.rememberDialogLocation("menuBarEditor", getWindow());
      return true;
    }

    // list is null after destroyGroup, so events that come before createGroup or after destroy see
    // no selection.
    int selectedItem = -1;
    MenuEditorAttributes selectedAttr = null;
    if (list != null) {
      selectedItem = list.getSelectedIndex();
      if (selectedItem != -1) {
        selectedAttr = (MenuEditorAttributes)menuVector.elementAt(selectedItem);
      }
    }
    // Selecting a list row and each key release in a text field update the form immediately, not
    // only on action events.
    if (e.id == Event.LIST_SELECT && msg.target == gui.menulist) {
      menuListAction(msg, e, e.arg, selectedItem, selectedAttr);
      return true;
    } else if (e.id == Event.KEY_RELEASE && msg.target instanceof TextFieldShadow) {
      textFieldAction(msg, e, e.arg, selectedItem, selectedAttr);
      return true;
    } else {
      return super.handleEvent(msg, e);
    }
  }

  /**
   * Left empty on purpose: the font slot is filled from the selected row in setGUI.
   */
  protected void resetChildFromValue(TypeEditor child, Object value) {
    // Nested editors are reset at the same time the MenuBarEditor is reset
  }


  protected boolean shouldEnableChild(TypeEditor child, Object value) {
    return true;
  }

  protected void childApply(TypeEditor child, Object value) {
    // A font chosen in the slot goes to the row selected at that moment; with no selection it is
    // dropped.
    if (child == gui.fontSlot) {
      int selectedItem = list.getSelectedIndex();
      if (selectedItem != -1) {
        MenuEditorAttributes selectedAttr = (MenuEditorAttributes)menuVector.elementAt(selectedItem);
        Attribute attribute = (Attribute)value;
        selectedAttr.menuFont = (Font)attribute.getValue();
        hasChanges = true;
      }
    }
  }

  /**
   * Set and show the current gui state from the attributes.
   */
  private void setGUI(int listIndex) {
    if (menuVector.size() == 0) {
      resetGUI();
      return;
    }
    MenuEditorAttributes mA = (MenuEditorAttributes)menuVector.elementAt(listIndex);
    gui.namefield.set("text", mA.menuName);
    gui.textfield.set("text", mA.menuText);
    gui.enablecheckbox.set("state", new Boolean(mA.enabled));
    gui.tearoffcheckbox.set("state", new Boolean(mA.tearoff));
    if (mA.menuType == MenuEditorAttributes.SEPARATOR) {
      gui.separatorcheckbox.set("state", Boolean.TRUE);
    } else {
      gui.separatorcheckbox.set("state", Boolean.FALSE);
    }
    // The shared fontAttr is reused for every row; a null font leaves the slot empty.
    fontAttr.setValue(mA.menuFont);
    gui.fontSlot.set("enabled", Boolean.TRUE);
    gui.fontSlot.setValue(fontAttr);
    list.replaceItem(mA.listEntry(), listIndex);
    selectVisible(listIndex);
    // The menu bar row has only a name and font, so text, enable, tear-off and separator controls
    // are disabled for it.
    if (listIndex == 0) {
      gui.textfield.set("enabled", Boolean.FALSE);
      gui.textlabel.set("enabled", Boolean.FALSE);
      gui.enablecheckbox.set("enabled", Boolean.FALSE);
      gui.tearoffcheckbox.set("enabled", Boolean.FALSE);
      gui.separatorcheckbox.set("enabled", Boolean.FALSE);
    } else {
      gui.textfield.set("enabled", Boolean.TRUE);
      gui.textlabel.set("enabled", Boolean.TRUE);
      gui.enablecheckbox.set("enabled", Boolean.TRUE);
      gui.tearoffcheckbox.set("enabled", Boolean.TRUE);
      gui.separatorcheckbox.set("enabled", Boolean.TRUE);
    }
  }


  /**
   * Set the attributes in the structure to the current GUI.
   */
  private void setAttrText(int listIndex) {
    if (listIndex == -1 || menuVector.size() == 0) {
      resetGUI();
    } else {
      MenuEditorAttributes mA = (MenuEditorAttributes)menuVector.elementAt(listIndex);
      mA.menuName = nameField.getText();
      mA.menuText = textField.getText();
      list.replaceItem(mA.listEntry(), listIndex);
      selectVisible(listIndex);
    }
  }

  /**
   * Set and show the current gui to the empty state.
   */
  private void resetGUI() {
    gui.namefield.set("text", "");
    gui.textfield.set("text", "");
    gui.enablecheckbox.set("state", Boolean.TRUE);
    gui.tearoffcheckbox.set("state", Boolean.FALSE);
    gui.separatorcheckbox.set("state", Boolean.FALSE);
    fontAttr.setValue(null);
    gui.fontSlot.set("enabled", Boolean.FALSE);
    gui.fontSlot.setValue(fontAttr);
    // Selecting -1 clears the list selection so later actions see no selected row.
    list.select(-1);
  }

  protected void enableEditor(Boolean enable) {
    if (!enable.booleanValue()) {
      // Clear the menu list if we're disabling
      list.clear();
    }

    gui.namefield.set("enabled", enable);
    gui.textfield.set("enabled", enable);
    gui.enablecheckbox.set("enabled", enable);
    gui.tearoffcheckbox.set("enabled", enable);
    gui.separatorcheckbox.set("enabled", enable);
    gui.fontSlot.set("enabled", enable);
    gui.deletebutton.set("enabled", enable);
    gui.addhelp.set("enabled", enable);
    gui.shiftleft.set("enabled", enable);
    gui.shiftright.set("enabled", enable);
    gui.shiftdown.set("enabled", enable);
    gui.shiftup.set("enabled", enable);
    gui.insertbutton.set("enabled", enable);
    gui.nextbutton.set("enabled", enable);
    gui.menulist.set("enabled", enable);
    gui.okbutton.set("enabled", enable);
    gui.applybutton.set("enabled", enable);
    gui.resetbutton.set("enabled", enable);
  }

  /**
   * Return the value to apply
   */
  protected Object getApplyValue() throws ApplyException {
    // Error check

    // First case: no elements
    if (menuVector.size() == 0) {
      return null;
    } else if (menuVector.size() == 1) {
      throw new ApplyException(I18N.getMsg("belvolio.jws.visual.designer.edit.MenuBarEditor.The__menubar__must__hav.8"));
    }

    MenuEditorAttributes mA;
    boolean hasNullNames = false;
    boolean hasHelpMenu = false;

    for (int index=0; index < menuVector.size(); index++) {
      mA = (MenuEditorAttributes)menuVector.elementAt(index);

      // Check for null or empty names; empty names are stored as null.
      if (mA.menuName == null) {
        hasNullNames = true;
      } else if (mA.menuName.equals("")) {
        mA.menuName = null;
        hasNullNames = true;
      } else if (!DesignerAccess.isValidName(mA.menuName)) {
        // Selecting the offending row before throwing lets the user see which entry the error
        // message refers to.
        setGUI(index);
        throw new ApplyException(I18N.getMsg("belvolio.jws.visual.designer.edit.MenuBarEditor.Menu__editor__error-co-__E.9")+ (index+1) + Global.newline() +
        I18N.getMsg("belvolio.jws.visual.designer.edit.MenuBarEditor.does__not__have__a__lega.10"));
      }

      // Error check for illegal help menus
      if (hasHelpMenu && mA.level == 0) {
        setGUI(index);
        throw new ApplyException(I18N.getMsg("belvolio.jws.visual.designer.edit.MenuBarEditor.Menu__editor__error-co-__E.11")+ (index+1) + Global.newline() +
        I18N.getMsg("belvolio.jws.visual.designer.edit.MenuBarEditor.is__an__illegal__help__m.12"));
      }
      if (mA.menuType == MenuEditorAttributes.HELPMENU) {
        hasHelpMenu = true;
      }
    }

    // Build a menu bar so that we can set it as the value
    MenuBarShadow menuBar = buildMenuBar();

    return menuBar;
  }

  /**
   * Build the menu.
   */
  private MenuBarShadow buildMenuBar() throws ApplyException {
    MenuBarShadow menuBar = new MenuBarShadow();
    Vector menuList = new Vector();
    int index;

    // Need a temporary Root to allow the constructor of the Shadow set the parent attribute
    // and to stay out of autoNaming.
    Root menuBarRoot = new Root();
    menuBarRoot.set("autoNaming", Boolean.FALSE);
    menuBarRoot.add(menuBar);

    // Build the main list
    for (index=0; index < menuVector.size(); index++) {
      buildMenuElement(index, menuList, menuBar, menuBarRoot);
    }

    menuBarRoot.remove(menuBar);
    return menuBar;
  }

  /**
   * Build a menu element.  This checks the state of the element at the index passed in and builds a
   * correct structure of the menu.  It checks for some illegal menu bar constructs.
   */
  private void buildMenuElement(int mIndex, Vector menuList, MenuBarShadow menuBar,
                                Root menuBarRoot)
    throws ApplyException {

    // Builds one list row into the shadow tree. menuList holds the open menu chain by depth: entry
    // k is the menu that children at level k+1 are added to, so it must be called for rows in
    // order from index 0.
    MenuEditorAttributes mA = (MenuEditorAttributes)menuVector.elementAt(mIndex);
    MenuEditorAttributes prevMA;
    MenuEditorAttributes nextMA;
    MenuShadow m;
    prevMA = null;
    if (mIndex != 0) {
      prevMA = (MenuEditorAttributes)menuVector.elementAt(mIndex-1);
    }
    nextMA = null;
    if (mIndex+1 < menuVector.size()) {
      nextMA = (MenuEditorAttributes)menuVector.elementAt(mIndex+1);
    }
    

    // The first menu item must be a menu bar
    if (mIndex == 0) {
      // Row 0 is the menu bar itself; every other row hangs under it.
      if (mA.menuType != MenuEditorAttributes.MENUBAR) {
        setGUI(mIndex);
        throw new ApplyException(I18N.getMsg("belvolio.jws.visual.designer.edit.MenuBarEditor.Menu__editor__error-co-__") +
                                 I18N.getMsg("belvolio.jws.visual.designer.edit.MenuBarEditor.1st__element__is__not__o.13"));
      }
      // 2nd line is a top level line
    } else if (mIndex == 1) {
      // Row 1 sits right under the menu bar row, so it must open a top-level menu before menuList
      // can hold a parent for deeper rows.
      if (mA.level != 0) {
        setGUI(mIndex);
        throw new ApplyException(I18N.fmtMsg("belvolio.jws.visual.designer.edit.MenuBarEditor.Menu__editor__error_not_top_level_fmt",
                                             new Integer(mIndex+1), Global.newline()));
      }
    // All other lines may be at most one level deeper than the previous line.
    } else if (mA.level <= prevMA.level || mA.level - prevMA.level == 1) {
      // This line is OK.
    } else {
      setGUI(mIndex);
      throw new ApplyException(I18N.fmtMsg("belvolio.jws.visual.designer.edit.MenuBarEditor.Menu__editor__error_not_child_fmt",
                                           new Integer(mIndex) , Global.newline(),
                                           new Integer(mIndex-1)));
    }

    // Build up a temporary root of all the menu elements.  This will catch errors such as name
    // duplication.  Also, check the current namespace to makes sure that we aren't creating a new 
    // value with a name of another existing item.

    if (mA.menuName != null) {
      // A name must be unique both among rows already built into the temporary root and in the
      // loaded design, excluding the menu bar being replaced, so reapplying the same names does
      // not clash with themselves.
      MenuBarShadow currentMenuBar = getCurrentMenuBar();
      if (!DesignerAccess.isUniqueName(menuBarRoot, mA.menuName) ||
          !DesignerAccess.isUniqueName(VJUtil.getDesigner(this).getLoadedRoot(), mA.menuName, null, currentMenuBar)) {
        setGUI(mIndex);
        throw new ApplyException(I18N.fmtMsg("belvolio.jws.visual.designer.edit.MenuBarEditor.Menu__editor__error-co-__.fmt",
                                             new Integer(mIndex+1), Global.newline()));
      }
    }


    // Create the component:
    // Special case the first element
    if (mIndex == 0) {
      setMenuEditorAttributes(menuBar, mA);
      return;
      // All top level components are Menus
    } else if (mA.level == 0 && mA.menuType != MenuEditorAttributes.HELPMENU) {
      // The list is reset with each top level menu
      menuList.removeAllElements();
      m = new MenuShadow();
      menuList.addElement(m);
      menuBar.add(m);
      setMenuEditorAttributes(m, mA);
      return;
      // Top level help menu.
    } else if (mA.level==0 && mA.menuType == MenuEditorAttributes.HELPMENU) {
      // The list is reset with each top level menu
      menuList.removeAllElements();
      m = new MenuShadow();
      menuList.addElement(m);
      menuBar.add(m);
      setMenuEditorAttributes(m, mA);
      menuBar.set("helpMenu", new AMRef(m));
      return;
      // All other components are either Menu or MenuItems. If the level
      // of next element is greater, then this item must be a Menu.
    } else if (nextMA != null && nextMA.level > mA.level) {
      m = new MenuShadow();
      // The level rule checked above ensures a parent exists at level-1; for example rows at
      // levels 0,1,2 fill menuList as [top, sub] before the level-2 row is added to sub.
      MenuShadow parentMenu = (MenuShadow)menuList.elementAt(mA.level-1);
      parentMenu.add(m);
      // Reusing a slot replaces a deeper menu from an earlier branch, so later siblings attach to
      // the newest menu at that depth, never a closed one.
      if (menuList.size() == mA.level) {
        menuList.addElement(m);
      } else {
        menuList.setElementAt(m, mA.level);
      }
      setMenuEditorAttributes(m, mA);
      return;
    } else {
      MenuItemShadow m1;
      m1 = new MenuItemShadow();
      MenuShadow parentMenu = (MenuShadow)menuList.elementAt(mA.level-1);
      parentMenu.add(m1);
      setMenuEditorAttributes(m1, mA);
      return;
    }
  }

  /**
   * Returns the menu bar associated with the current loaded namespace.  It returns null if 
   * there is none.
   */
  private MenuBarShadow getCurrentMenuBar() {
    // Assumes the selected object in the tracker is a frame; returns the frame's first menu bar
    // child, or null.
    FrameShadow fs = (FrameShadow)VJUtil.AMTracker(this).getSelected();
    AMContainer cntr = (AMContainer)fs;
    for (Enumeration children = cntr.getChildList(); children.hasMoreElements();) {
      AttributeManager mgr = (AttributeManager)children.nextElement();
      if (mgr instanceof MenuBarShadow) {
        return (MenuBarShadow)mgr;
      }
    }
    return null;
  }

  /**
   * Reset the editor.  Take the value and instantiate it into the editor.
   */

  protected void resetFromValue(Object value) {
    // Clear everything and remove all the items.
    list.clear();
    gui.namefield.set("text", "");
    gui.textfield.set("text", "");
    menuVector.removeAllElements();
    MenuShadow helpMenu = null;

    MenuBarShadow menuBar = (MenuBarShadow)value;
    if (menuBar == null) {
      // Nothing to reset
      return;
    }
    // Rebuilds the flat list from a shadow tree: menu bar row first, then each top-level menu
    // depth first, and the help menu moved to the end so the rule checked in getApplyValue holds
    // on reapply.
    MenuEditorAttributes menuBarA = new MenuEditorAttributes(menuBar);
    menuBarA.level = 0;
    menuVector.addElement(menuBarA);
    list.addItem(menuBarA.listEntry());


    AMRef helpMenuRef = (AMRef)menuBar.get("helpMenu");
    if (helpMenuRef != null) {
      // The reference is resolved against the menu bar's own root; if it does not resolve, the
      // help menu is read as a normal menu.
      helpMenu = (MenuShadow)helpMenuRef.getRef(menuBar.getRoot());
    }

    // Read each top level menu recursively
    for (Enumeration children=menuBar.getChildList(); children.hasMoreElements();) {
      MenuShadow m = (MenuShadow)children.nextElement();
      // Special case the help menu.
      if (m.equals(helpMenu)) {
        continue;
      }
      recurseReadMenuShadows(m, 0);
    }

    // The help menu is (possibly) last
    if (helpMenu != null) {
      MenuEditorAttributes mA = new MenuEditorAttributes(helpMenu);
      mA.level = 0;
      mA.menuType = MenuEditorAttributes.HELPMENU;
      menuVector.addElement(mA);
      list.addItem(mA.listEntry());

      for (Enumeration helpChildren=helpMenu.getChildList(); helpChildren.hasMoreElements();) {
        MenuItemShadow menuItem = (MenuItemShadow)helpChildren.nextElement();
        recurseReadMenuShadows(menuItem, 1);
      }
    }

    // Show the menu bar entry.
    if (menuVector.size() != 0) {
      setGUI(0);
    }
  }


  /**
   * Recursively read in the Shadow menus and menuItems.  Starts at the current menu of Shadows
   * and adds it to the vector and the list.
   */
  public void recurseReadMenuShadows(MenuComponentShadow m, int level) {
    // Attributes are the same for either a Menu or a MenuItem
    MenuEditorAttributes mA = new MenuEditorAttributes(m);
    mA.level = level;
    menuVector.addElement(mA);
    list.addItem(mA.listEntry());

    // Get the sub menuItems.
    if (m instanceof MenuShadow) {
      Enumeration children = ((AMContainer)m).getChildList();
      while (children.hasMoreElements()) {
        // Only menus are descended into; each child gets one level more than its parent, so the
        // stored levels match the list indentation.
        MenuItemShadow menuItem = (MenuItemShadow)children.nextElement();
        recurseReadMenuShadows(menuItem, level+1);
      }
    }
    // Menu item has no children.
    return;
  }

  /**
   * Set the attributes stored onto the components found.
   */
  void setMenuEditorAttributes(MenuComponentShadow mC, MenuEditorAttributes mA) {
    if (mA.menuName != null) {
      mC.set("name", mA.menuName);
    }
    if (mA.menuFont != null) {
      mC.set("font", mA.menuFont);
    }
    // Text, enabled state and separator apply only to menu items; tear-off applies only to menus.
    // A menu bar row gets just name, font and operations.
    if (mC instanceof MenuItemShadow) {
      if (mA.menuText != null) {
        mC.set("text", mA.menuText);
      }
      mC.set("enabled", new Boolean(mA.enabled));
      if (mA.menuType == MenuEditorAttributes.SEPARATOR) {
        mC.set("separator", Boolean.TRUE);
      }
    }
    if (mC instanceof MenuShadow) {
      mC.set("canTearOff", new Boolean(mA.tearoff));
    }
    // Only set the operations if they are present.
    if (mA.ops != null) {
      mC.set("operations", mA.ops);
    }
  }

  /**
   * Select (and show) the item in the list.  A convenience method.
   */
  private void selectVisible(int listIndex) {
    list.select(listIndex);
    list.makeVisible(listIndex);
  }

  /**
   * Performs a swap between two elements in the vector and the menulist.
   */

  private void swapElements(int pos1, int pos2) {
    // Swaps both the vector and the visible list so row indices in the two stay matched.
    MenuEditorAttributes temp = (MenuEditorAttributes)menuVector.elementAt(pos1);
    menuVector.setElementAt((MenuEditorAttributes)menuVector.elementAt(pos2), pos1);
    menuVector.setElementAt(temp, pos2);
    list.replaceItem(((MenuEditorAttributes)menuVector.elementAt(pos1)).listEntry(), pos1);
    list.replaceItem(((MenuEditorAttributes)menuVector.elementAt(pos2)).listEntry(), pos2);
  }

  /**
   * Always adds at the end; callers only use it when the list is empty, so it becomes row 0.
   */
  private void addMenuBar() {
    MenuEditorAttributes mA = new MenuEditorAttributes(MenuEditorAttributes.MENUBAR, 0, null, "", null,
                                                       true, false);
    menuVector.addElement(mA);
    list.addItem(mA.listEntry());
    hasChanges = true;
  }

  /**
   * This is the code that ends up invoking the "Cancel and Delete Menu Bar" choice list.
   */

  private void showDeleteWarning() {
    String message = I18N.getMsg("belvolio.jws.visual.designer.edit.MenuBarEditor.Deleting__the__menubar.19");
    String choices[] = new String[2];
    choices[0] = I18N.getMsg("belvolio.jws.visual.designer.edit.MenuBarEditor.Delete__Menubar");
    choices[1] = I18N.getMsg("belvolio.jws.visual.designer.edit.MenuBarEditor.Cancel");
    gui.deleteWarningDialog.set("message", message);
    gui.deleteWarningDialog.set("choices", choices);
    gui.deleteWarningDialog.show();
  }

}
