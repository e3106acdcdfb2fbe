package belvolio.jws.visual.designer.edit;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.MenuComponent;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextArea;
import java.awt.TextField;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.designer.VJUtil;
import belvolio.jws.visual.designer.base.Designer;
import belvolio.jws.visual.rt.awt.CheckboxPanel;
import belvolio.jws.visual.rt.awt.ColumnList;
import belvolio.jws.visual.rt.awt.GBPanel;
import belvolio.jws.visual.rt.awt.ImageButton;
import belvolio.jws.visual.rt.awt.ImageLabel;
import belvolio.jws.visual.rt.awt.KeyField;
import belvolio.jws.visual.rt.awt.LabelBar;
import belvolio.jws.visual.rt.awt.ScrollPanel;
import belvolio.jws.visual.rt.awt.VJPanel;
import belvolio.jws.visual.rt.awt.VJScrollbar;
import belvolio.jws.visual.rt.base.AttributeManager;
import belvolio.jws.visual.rt.base.Message;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.base.Shadow;
import belvolio.jws.visual.rt.shadow.java.awt.CheckboxShadow;
import belvolio.jws.visual.rt.type.OpFilter;
import belvolio.jws.visual.rt.type.TypeEditor;

public class OpFilterEditor extends TypeEditor {

    // items of the filterType choice, indexed by FILTER_TYPE_EVENT and FILTER_TYPE_MSG.
    // The choice is read back as a String, so the selected item is compared
    // against these strings.
    private static final int FILTER_TYPE_EVENT = 0;
    private static final int FILTER_TYPE_MSG = 1;
    /**
     * Filled in initRoot from localized messages, so these are null until the gui is created.
     */
    private String[] filterTypeStrings = { null, null };

    // our gui
    private OpFilterEditorRoot gui;

    // the value we were last reset from.
    // getApplyValue() clones this value so that the original is not altered,
    // and returns the clone with the changes made in the editor applied.
    private OpFilter filterValue;

    // whether the modifiers list currently holds mouse buttons instead of modifier keys.
    private boolean isMouse;

    public OpFilterEditor() {
        addFrameAttributes();
        initEventIdLists();
    }

    /**
     * Restores the remembered location of the editor dialog.
     */
    public void createGroup() {
        Designer.reinstateDialogLocation("opFilterEditor", getWindow());
    }

    /**
     * Creates the editor gui and sets up the filter type choice.
     */
    public Root initRoot() {
        gui = new OpFilterEditorRoot(this);
        addAttributeForward(gui.getMainChild());
        gui.help.set("visible",
                new Boolean(VJUtil.getDesigner(this).VJHelp().isAvailable()));
	// setup filter type choice data
        filterTypeStrings[FILTER_TYPE_EVENT] = I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Event");
        filterTypeStrings[FILTER_TYPE_MSG] = I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Message");
        gui.filterType.set("items", filterTypeStrings);

        return gui;
    }

    /**
     * Enable/disable the editor.
     */
    public void enableEditor(Boolean enable) {
        // enable/disable the filter type selection
        recurseEnable(gui.filterPanel, enable);
        // enable/disable the 'Event' or 'Message' components
        recurseEnable(gui.cardPanel, enable);

        gui.ok.set("enabled", enable);
        gui.apply.set("enabled", enable);
        gui.reset.set("enabled", enable);
    }

    /**
     * Return the new model value.  The value may have to be created.
     */
    protected Object getApplyValue() {

        // clone the value we were reset from if there is one; otherwise, create one.
        // The clone gets all the changes made since the reset.

        OpFilter filter;
        if (filterValue != null) {
	    // reset from a filter.
            filter = (OpFilter)filterValue.clone();
        } else {
            filter = new OpFilter();
        }
        // set according the the specified filter type.
        // do this first since the filter we're currently editing may not be
        // the same type that we were reset from.
        String str = (String)gui.filterType.get("selectedItem");
        // Any selected item other than the Event string, including a null one, is taken as a
        // message filter; a null selectedItem would throw here.
        if (str.equals(filterTypeStrings[FILTER_TYPE_EVENT])) {
            filter.filterType = OpFilter.EVENT;
        }
        else {
            filter.filterType = OpFilter.MESSAGE;
        }

        // The filter type is set before this test so the fields written below match the card
        // showing now, not the type of the value reset from.
        if (filter.filterType == OpFilter.EVENT) {
            filter.id = stringToId((String)gui.id.get("selectedItem"));

            if (checked(gui.keyBox)) {
                filter.key = ((KeyField)gui.key.getBody()).getKey();
            }
            else {
                // -1 is the value resetFromValue reads as no key.
                filter.key= -1;
            }

            // Modifiers
            if (checked(gui.modifiersBox)) {
                filter.modifiers = getModifiers();
            }
            else {
                // -1 is the value resetFromValue reads as any modifier; with a mouse id and no
                // button selected getModifiers also yields -1.
                filter.modifiers = -1;
            }

            // click count
            if (checked(gui.clickCountBox)) {
                // Click count items are matched as "1", "2", ..., so index 0 means one click; e.g.
                // the third item gives clickCount 3. 0 in the filter means any count.
                filter.clickCount = ((Choice)gui.clickCount.getBody()).getSelectedIndex() + 1;
            }
            else {
                filter.clickCount = 0;
            }

        } else {
	    // gather message stuff:
	    //
	    // if string is empty, make it null in the filter,
	    // else set the string
            filter.name = (String)gui.name.get("text");
            // An empty field is stored as null, and resetFromValue shows null as an empty field
            // again, so the two stay in step.
            if( filter.name.length() == 0 ) {
                filter.name = null;
            }
            filter.type = (String)gui.type.get("text");
            if( filter.type.length() == 0 ) {
                filter.type = null;
            }
            filter.targetName = (String)gui.targetName.get("text");
            if( filter.targetName.length() == 0 ){
                filter.targetName = null;
            }
        }

        return filter;
    }

    // "checked" meaning the shadow "state" property is true. (the object is in 'check'-ed mode)
    private boolean checked(CheckboxShadow box) {
        return ((Boolean)box.get("state")).booleanValue();
    }

    /*---------------------------- initEventIdLists() and friends --------------------------- */

    // Default event lists for various WindowDesigner objects.
    // The associated hashtable, 'filterLists', is filled lazily,
    // i.e., only when an object of that class is selected.

    static final int[] awtComponentEvents =
    { Event.GOT_FOCUS, Event.LOST_FOCUS, Event.KEY_ACTION, Event.KEY_ACTION_RELEASE,
      Event.KEY_PRESS, Event.KEY_RELEASE, Event.MOUSE_DOWN, Event.MOUSE_UP,
      Event.MOUSE_ENTER, Event.MOUSE_EXIT, Event.MOUSE_DRAG, Event.MOUSE_MOVE
    };
    static final int [] awtWindow = { Event.WINDOW_DESTROY, Event.WINDOW_EXPOSE,
			Event.WINDOW_MOVED, Event.WINDOW_ICONIFY, Event.WINDOW_DEICONIFY,
			Event.GOT_FOCUS, Event.LOST_FOCUS,
			Event.KEY_ACTION, Event.KEY_ACTION_RELEASE, Event.KEY_PRESS, Event.KEY_RELEASE,
			Event.MOUSE_DOWN, Event.MOUSE_UP, Event.MOUSE_ENTER, Event.MOUSE_EXIT,
			Event.MOUSE_DRAG, Event.MOUSE_MOVE };

    // plain vanilla awt.Component with no additional event IDs.
    static final int[] awtPanelEvents = awtComponentEvents;
    static final int[] awtButtonEvents = {
      Event.ACTION_EVENT, Event.GOT_FOCUS, Event.LOST_FOCUS,
      Event.KEY_ACTION, Event.KEY_ACTION_RELEASE, Event.KEY_PRESS, Event.KEY_RELEASE
    };
    static final int[] awtLabelEvents = {
      Event.ACTION_EVENT, Event.GOT_FOCUS, Event.LOST_FOCUS, Event.KEY_ACTION,
      Event.KEY_ACTION_RELEASE, Event.KEY_PRESS, Event.KEY_RELEASE
    };
    static final int[] awtTextFieldEvents = {
      Event.ACTION_EVENT, Event.GOT_FOCUS, Event.LOST_FOCUS,
      Event.KEY_ACTION, Event.KEY_ACTION_RELEASE, Event.KEY_PRESS, Event.KEY_RELEASE
    };

    // text area does NOT offer Action_Event
    static final int[] awtTextAreaEvents = {
      Event.KEY_PRESS, Event.KEY_RELEASE, Event.KEY_ACTION, Event.KEY_ACTION_RELEASE,
      Event.GOT_FOCUS, Event.LOST_FOCUS
    };
    static final int[] awtCheckboxEvents = {
      Event.ACTION_EVENT, Event.GOT_FOCUS, Event.LOST_FOCUS,
      Event.KEY_ACTION, Event.KEY_ACTION_RELEASE, Event.KEY_PRESS, Event.KEY_RELEASE
    };
    static final int[] awtListEvents = {
      Event.ACTION_EVENT, Event.LIST_DESELECT, Event.LIST_SELECT, Event.GOT_FOCUS,
      Event.LOST_FOCUS, Event.KEY_ACTION, Event.KEY_ACTION_RELEASE, Event.KEY_PRESS, Event.KEY_RELEASE
    };

    static final int[] awtChoiceEvents = {
      Event.ACTION_EVENT, Event.GOT_FOCUS, Event.LOST_FOCUS, Event.KEY_ACTION,
      Event.KEY_ACTION_RELEASE, Event.KEY_PRESS, Event.KEY_RELEASE
    };
    static final int[] awtScrollbarEvents = {
      Event.SCROLL_ABSOLUTE, Event.SCROLL_LINE_DOWN, Event.SCROLL_LINE_UP,
      Event.SCROLL_PAGE_DOWN, Event.SCROLL_PAGE_UP
    };
    static final int[] awtFrameEvents = awtWindow;
    static final int[] awtDialogEvents = awtWindow;
    // 68496 = fetch card, 68497 = current card, 4862 = confirm switch
    static final int[] cardPanelEvents = {
      Event.ACTION_EVENT, 68496, 68497, Event.GOT_FOCUS, Event.LOST_FOCUS,
      Event.KEY_ACTION, Event.KEY_ACTION_RELEASE, Event.KEY_PRESS, Event.KEY_RELEASE,
      Event.MOUSE_DOWN, Event.MOUSE_UP, Event.MOUSE_ENTER, Event.MOUSE_EXIT,
      Event.MOUSE_DRAG, Event.MOUSE_MOVE
    };
    static final int[] tabbedFolderEvents = {
      Event.ACTION_EVENT, 4862, 68496, 68497, Event.GOT_FOCUS, Event.LOST_FOCUS,
      Event.KEY_ACTION, Event.KEY_ACTION_RELEASE, Event.KEY_PRESS, Event.KEY_RELEASE,
      Event.MOUSE_DOWN, Event.MOUSE_UP, Event.MOUSE_ENTER, Event.MOUSE_EXIT,
      Event.MOUSE_DRAG, Event.MOUSE_MOVE
    };
    static final int[] imageLabelEvents = awtComponentEvents;
    static final int[] imageButtonEvents = {
      Event.ACTION_EVENT, Event.GOT_FOCUS, Event.LOST_FOCUS, Event.KEY_ACTION,
      Event.KEY_ACTION_RELEASE, Event.KEY_PRESS, Event.KEY_RELEASE, Event.MOUSE_DOWN,
      Event.MOUSE_UP, Event.MOUSE_ENTER, Event.MOUSE_EXIT, Event.MOUSE_DRAG, Event.MOUSE_MOVE
    };
    static final int[] columnListEvents = {
      Event.ACTION_EVENT, Event.LIST_DESELECT, Event.LIST_SELECT, Event.GOT_FOCUS,
      Event.LOST_FOCUS, Event.KEY_ACTION, Event.KEY_ACTION_RELEASE, Event.KEY_PRESS,
      Event.KEY_RELEASE, Event.MOUSE_DOWN, Event.MOUSE_UP, Event.MOUSE_ENTER,
      Event.MOUSE_EXIT, Event.MOUSE_DRAG, Event.MOUSE_MOVE
    };
    static final int[] labelBarEvents = awtComponentEvents;

    // allowed Filters according to object type.
    // mapping is from:
    // Key = class of the target object
    // Value = Vector of the event id strings for that class
    Hashtable filterLists = null;

    // The default eventIdStrings list
    Vector defaultEventIdStrings;

    // the class the id choice was last filled for (set at end of updateEventIdList())
    Class curClazz = null;

    /**
     * Initialize filter lists data
     */
    private void initEventIdLists() {
        // create a hashtable of event id lists, keyed by the class of the target object.
	filterLists = new Hashtable();
        defaultEventIdStrings = createEventIdStrings(awtComponentEvents,null);
    }

    /**
     * Creates a list of localized event id strings based on an int list of event IDs.
     * If non-null the clazz indicates that the list is associated with that class
     * and will be stored in the filterLists Hashtable in case this object is reselected.
     */
    private Vector createEventIdStrings(int[] eventIds, Class clazz) {
	// Built once per class and cached, so the strings are in the language current when the class
	// is first selected.
	Vector strings = new Vector(eventIds.length);
        for (int i=0; i<eventIds.length; i++) {
            strings.addElement(idToString(eventIds[i]));
        }
        if (clazz != null) {
            // add/update this filter list given the new clazz key
            filterLists.put(clazz, strings);
        }
        // The dump below is skipped unless this flag is set true by hand.
        boolean debug = false;
        // debug only
        if (clazz != null && debug) {

            System.out.println(" ");
            System.out.println("class=" + clazz);
            System.out.println("eventIdStrings=" + strings);
            try {
                // dump the event sets of the class
                BeanInfo beanInfo = Introspector.getBeanInfo(clazz);
                EventSetDescriptor[] events = beanInfo.getEventSetDescriptors();
                for (int i=0; i<events.length; i++) {
                    String eventName = events[i].getDisplayName();
                    System.out.println("  displayName[" + i + "]=" + eventName);
                    Method [] methods = events[i].getListenerMethods();
                    for (int j=0; j<methods.length; j++) {
                            System.out.println("    listenerMethod[" + j + "]=" + methods[j].getName());
                    }
                }
            } catch (IntrospectionException e) {
                System.out.println(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.introspection__except.20"));
            }

        }
        return strings;
    }

    /**
     * Fills the event id choice with the ids that fit the selected object.
     */
    private void updateEventIdList() {
        AttributeManager mgr = VJUtil.AMTracker(this).getSelected();
        if (mgr == null) {
            return;
        }
        // operate on the body rather than on its shadow.
        Object obj = mgr;
        if (mgr instanceof Shadow) {
            obj = ((Shadow)mgr).getBody();
        }
        Class clazz = obj.getClass();
        // Skipping when the class is unchanged keeps the user's current id selection; the choice
        // is only cleared and refilled when a different class is selected.
        if (clazz == curClazz) {
            // the class didn't change since the last time we came through
            return;
        }
        Vector eventIdStrings;
        // get the appropriate eventIdStrings for the new type, or create() them
        if ((eventIdStrings = (Vector) filterLists.get(clazz)) == null) {
            if (obj instanceof MenuComponent) {
                // menu components use the button filters
                eventIdStrings = createEventIdStrings(awtButtonEvents, clazz);
            }
            else if (obj instanceof Button) {
                eventIdStrings = createEventIdStrings(awtButtonEvents, clazz);
            }
            else if (obj instanceof Label) {
                eventIdStrings = createEventIdStrings(awtLabelEvents, clazz);
            }
            else if (obj instanceof TextField) {
                eventIdStrings = createEventIdStrings(awtTextFieldEvents, clazz);
            }
            else if (obj instanceof TextArea) {
                eventIdStrings = createEventIdStrings(awtTextAreaEvents, clazz);
            }
            else if (obj instanceof Checkbox) {
                eventIdStrings = createEventIdStrings(awtCheckboxEvents, clazz);
            }
            else if (obj instanceof List) {
                eventIdStrings = createEventIdStrings(awtListEvents, clazz);
            }
            else if (obj instanceof Choice) {
                eventIdStrings = createEventIdStrings(awtChoiceEvents, clazz);
            }
            else if (obj instanceof Frame) {
                eventIdStrings = createEventIdStrings(awtFrameEvents, clazz);

            } else if (obj instanceof Dialog) {
                eventIdStrings = createEventIdStrings(awtDialogEvents, clazz);
            } else if ((obj instanceof Scrollbar) || (obj instanceof VJScrollbar)) {
                eventIdStrings = createEventIdStrings(awtScrollbarEvents, clazz);
            }
            // for tabbedfolder
            else if (clazz.getName().equals("belvolio.jws.visual.designer.awt.TabbedFolder")) {
                // Matched by class name rather than instanceof; it must stay before the panel
                // branch for the same reason as the card panel test below.
                eventIdStrings = createEventIdStrings(tabbedFolderEvents, clazz);

            }
            // card panels are recognized by the class name of their shadow
            else if (mgr.getClass().getName().equals("belvolio.jws.visual.rt.shadow.CardPanelShadow")) {
                // This branch tests mgr, the shadow, not obj, because the card panel is told apart
                // by its shadow class; it must stay ahead of the panel branch, or a card panel
                // body that is also a Panel would get the plain panel list.
                eventIdStrings = createEventIdStrings(cardPanelEvents, clazz);
            }
            // panels
            else if (obj instanceof CheckboxPanel || obj instanceof ScrollPanel || obj instanceof GBPanel || obj instanceof VJPanel || obj instanceof Panel) {
                eventIdStrings = createEventIdStrings(awtPanelEvents, clazz);
            }

            else if (obj instanceof ImageLabel) {
                eventIdStrings = createEventIdStrings(imageLabelEvents, clazz);
            }
            else if (obj instanceof ImageButton) {
                eventIdStrings = createEventIdStrings(imageButtonEvents, clazz);
            }
            else if (obj instanceof ColumnList) {
                eventIdStrings = createEventIdStrings(columnListEvents, clazz);
            }
            else if (obj instanceof LabelBar) {
                eventIdStrings = createEventIdStrings(labelBarEvents, clazz);
            }
            else {
                // The default list is not stored under clazz, so an unmatched class is looked up
                // again each time it becomes the current class.
                eventIdStrings = defaultEventIdStrings;
            }


        }
        // set the new list into the choice
        Choice choice = (Choice)gui.id.getBody();
        // curClazz is left unchanged when there is no choice body, so the next call tries to fill
        // it again.
        if (choice == null) {
            return;
        }
        choice.removeAll();
        for (int i=0; i<eventIdStrings.size(); i++) {
            choice.add((String) eventIdStrings.elementAt(i));
        }
        // remember which class the choice was filled for
        curClazz = clazz;
    }


    /**
     * Reset the editor from the given value, a OpFilter.  Performed to reset.
     */
    protected void resetFromValue(Object value) {

        OpFilter filter = (OpFilter)value;
        filterValue = filter;

        // If the value is an event filter (or null) select the Event card.  Otherwise, select the Msg card.
        if (filter == null || filter.filterType == OpFilter.EVENT) {
            gui.filterType.set("selectedItem", filterTypeStrings[FILTER_TYPE_EVENT]);
            gui.cardPanel.show(filterTypeStrings[FILTER_TYPE_EVENT]);
        }
        else {
            gui.filterType.set("selectedItem", filterTypeStrings[FILTER_TYPE_MSG]);
            gui.cardPanel.show(filterTypeStrings[FILTER_TYPE_MSG]);
        }

        // FILTER_TYPE_EVENT is 0, the same value stored in filter.filterType, so this tests the
        // same condition as the card choice above.
        if (filter == null || filter.filterType == FILTER_TYPE_EVENT) {
	    // event filter

	    // update the id list, in case a new class has been selected.
            updateEventIdList();

            // select the filter's id, or the Action Event by default.
            if (filter != null && filter.id != 0) {
                gui.id.set("selectedItem", idToString(filter.id));
            }
            else {
                // An id of 0 is taken as unset; if the Action Event string is not in the current
                // list the choice keeps its previous selection.
                gui.id.set("selectedItem",  I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Action__Event"));
            }

            // update the modifiers list for the selected id
            updateModifiers();

            // key: -1 means no key
            if (filter != null && filter.key != -1) {
                gui.keyBox.set("state", Boolean.TRUE);
                ((KeyField)gui.key.getBody()).setKey(filter.key);
            }
            else {
                gui.keyBox.set("state", Boolean.FALSE);
                ((KeyField)gui.key.getBody()).setKey(0);
            }
            // modifiers: -1 means any modifier
            if (filter != null && filter.modifiers != -1) {
                gui.modifiersBox.set("state", Boolean.TRUE);
                // Relies on updateModifiers having already loaded the list for the current id, so
                // isMouse matches the items shown.
                selectModifiers(filter.modifiers);
            }
            else {
                gui.modifiersBox.set("state", Boolean.FALSE);
                unselectModifiers();
            }

            // click count: 0 means any click count
            if (filter != null && filter.clickCount != 0) {
                gui.clickCountBox.set("state", Boolean.TRUE);
                // The count is selected by its string form, so it only takes effect for a count
                // the choice offers.
                gui.clickCount.set("selectedItem", Integer.toString(filter.clickCount));
            }
            else {
                gui.clickCountBox.set("state", Boolean.FALSE);
                gui.clickCount.set("selectedItem", "1");
            }

        }
        else {
	    // message filter
            // a null name, type or targetName shows as an empty field
            if (filter.name == null) {
                gui.name.set("text", "");
            }
            else {
                gui.name.set("text", filter.name);
            }
            if (filter.type == null) {
                gui.type.set("text", "");
            }
            else {
                gui.type.set("text", filter.type);
            }
            if (filter.targetName == null) {
                gui.targetName.set("text", "");
            }
            else {
                gui.targetName.set("text", filter.targetName);
            }
        }
    }

    /*---------------------------- handleEvent() and action() --------------------------- */

    public boolean handleEvent(Message msg, Event evt) {
        // Selecting a modifier checks the box so getApplyValue reads the selection instead of
        // storing -1.
        if ((msg.target == gui.modifiers) && (evt.id == Event.LIST_SELECT)) {
            hasChanges = true;
            // selecting a modifier turns the modifiers box on.
            gui.modifiersBox.set("state", Boolean.TRUE);
            return true;
        }
        if (evt.id == Event.WINDOW_MOVED) {
            Designer.rememberDialogLocation("opFilterEditor", getWindow());
            return true;
        }
        return super.handleEvent(msg,evt);
    }

    public boolean keyDown(Message msg, Event evt, int key) {
        hasChanges = true;
        if (msg.target == gui.key) {
            // typing a key turns the key box on.
            gui.keyBox.set("state", Boolean.TRUE);
            return true;
        }
        // Every key counts as a change and is consumed, whichever component has focus.
        return true;
    }

    /**
     * Handle the editor's action events and set the "hasChanges" flag properly
     */
    public boolean action(Message msg, Event evt, Object what) {
	if (msg.target == gui.filterType) {
            hasChanges = true;
            // hide the currently visible panel and show the selected panel
            gui.cardPanel.show((String)what);
        }
        else if (msg.target == gui.keyBox) {
            hasChanges = true;
            if (!((Boolean)what).booleanValue())  {
                // if the checkbox got cleared, clear the field
                ((KeyField)gui.key.getBody()).setKey(0);
            }
        }
        else if (msg.target == gui.modifiersBox) {
            hasChanges = true;
            if (!((Boolean)what).booleanValue())  {
                // if the checkbox got cleared, deselect all modifiers
                unselectModifiers();
            }
            else if (isMouse) {
                // select the left mouse button
                ((List)gui.modifiers.getBody()).select(0);
            }
        }
        else if (msg.target == gui.clickCountBox ) {
            hasChanges = true;
            if (!((Boolean)what).booleanValue())  {
                // if the checkbox got cleared, set the choice back to 1
                gui.clickCount.set("selectedItem", "1");
            }
        }
        else if (msg.target == gui.id) {
            hasChanges = true;
            updateModifiers();
        }
        else if (msg.target == gui.clickCount ) {
            hasChanges = true;
            // choosing a click count turns its box on.
            gui.clickCountBox.set("state", Boolean.TRUE);
        }
        else if (msg.target == gui.ok) {
            ok();
        }
        else if (msg.target == gui.apply) {
            apply();
        }
        else if (msg.target == gui.reset) {
            reset();
        }
        else if (msg.target == gui.cancel) {
            cancel();
        }
        else if (msg.target == gui.help) {
            VJUtil.getDesigner(this).VJHelp().showHelp("belvolio.jws.visual.designer.edit.OpFilterEditor");
        }
        else{
            return false;
        }
        return true;
    }



    /*---------------------------- utilities for modifiers --------------------------- */

    // For mouse ids the modifiers name a single mouse button,
    // otherwise they are a mask of modifier keys.

    private void selectModifiers(int modifiers) {
        // mouse: 0 = left, 8 = middle, 4 = right button

        List list = (List)gui.modifiers.getBody();
        // The button codes are the reverse of getModifiers: 0 gives item 0 (left), 8 gives item 1
        // (middle), 4 gives item 2 (right); other values select nothing.
        if (isMouse) {
            switch (modifiers) {
            case 0:
                list.select(0);
                break;
            case 4:
                list.select(2);
                break;
            case 8:
                list.select(1);
                break;
            default:
                break;
            }
        }
        else {
            // List items are in the order Shift, Control, Meta, Alt as added in updateModifiers;
            // e.g. SHIFT_MASK|ALT_MASK selects items 0 and 3.
            if ((modifiers & Event.SHIFT_MASK) != 0 && !list.isSelected(0)) {
                list.select(0);
            }
            if ((modifiers & Event.CTRL_MASK) != 0 && !list.isSelected(1)) {
                list.select(1);
            }
            if ((modifiers & Event.META_MASK) != 0 && !list.isSelected(2)) {
                list.select(2);
            }
            if ((modifiers & Event.ALT_MASK) != 0 && !list.isSelected(3)) {
                list.select(3);
            }
    	}
    }

    /*
     * Loads the modifiers list with mouse buttons or modifier keys, depending on
     * whether the selected id is a mouse event, and updates the isMouse flag.
     * Nothing is done when the mouse state did not change.
     */
    private void updateModifiers() {
        boolean mouse = isMouse();
        // Returning early keeps the current selection when the user moves between two ids of the
        // same kind; the box is only cleared when the list contents change.
        if (mouse == isMouse) {
            return;
        }
	// Unchecked because the old selection refers to items that are removed just below.
	gui.modifiersBox.set("state", Boolean.FALSE);
        isMouse = mouse;
        List list = (List)gui.modifiers.getBody();

        // the kind of modifiers changed, so clear the list and refill it.
        list.clear();

        if (isMouse) {
            // only one mouse button can be selected
            list.setMultipleSelections(false);
            list.addItem(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Left__Mouse"));
            list.addItem(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Middle__Mouse"));
            list.addItem(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Right__Mouse"));
        }
        else {
            // not mouse, so allow ALL key-items and support multi-seln.
            list.setMultipleSelections(true);
            list.addItem(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Shift"));
            list.addItem(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Control"));
            list.addItem(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Meta"));
            list.addItem(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Alt"));
        }
    }

    /**
    Return the current modifiers as set by the user in the gui.
    This should be kept in sync with the isMouse flag via updateModifiers().
    **/

    private int getModifiers() {
        List list = (List)gui.modifiers.getBody();
        int mask = 0;
        if (isMouse) {
            // getSelectedIndex gives -1 when nothing is selected, which falls to the default case.
            int index = list.getSelectedIndex();
            switch (index) {
            case 0:
                // The left button maps to 0, so a mask of 0 here still names a button; -1 is kept
                // for no selection.
                mask = 0;
                break;
            case 1:
                mask = 8;
                break;
            case 2:
                mask = 4;
                break;
            default:
                // no button selected
                mask = -1;
                break;
            }
        }
        else {
            // Bits are or-ed in item order; e.g. Shift and Control selected give
            // SHIFT_MASK|CTRL_MASK.
            if (list.isSelected(0)) mask |= Event.SHIFT_MASK;
            if (list.isSelected(1)) mask |= Event.CTRL_MASK;
            if (list.isSelected(2)) mask |= Event.META_MASK;
            if (list.isSelected(3)) mask |= Event.ALT_MASK;
        }
        return mask;
    }

    private void unselectModifiers() {
        List list = (List)gui.modifiers.getBody();
        // The indexes are fetched first so deselecting does not change the array being walked.
        int[] items = list.getSelectedIndexes();
        for (int i=0; i < items.length; i++) {
            list.deselect(items[i]);
        }
    }

    /*
     * Returns true if the current selected event (list value) represents
     * a mouse event, false otherwise.
     */
    private boolean isMouse() {
        //get selected id
        int id = stringToId((String)gui.id.get("selectedItem"));
        switch (id) {
        case Event.MOUSE_DOWN:
        case Event.MOUSE_UP:
        case Event.MOUSE_MOVE:
        case Event.MOUSE_ENTER:
        case Event.MOUSE_EXIT:
        case Event.MOUSE_DRAG:
            //is valid mouse event
            return true;
        default:
            return false;
        }
    }

    /**
     * Maps a localized event name to its event id; -1 if the name is unknown.
     */

    private int stringToId(String str){
	// The name is matched against the localized strings, so both lists must use the same message
	// keys as idToString.
	int val = -1;
	if(str.equals(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Action__Event"))) {
	    val = Event.ACTION_EVENT;
	} else if(str.equals(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Key__Press"))) {
	    val = Event.KEY_PRESS;
	} else if(str.equals(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Key__Release"))) {
	    val =  Event.KEY_RELEASE;
	} else if(str.equals(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Key__Action"))) {
	    val =  Event.KEY_ACTION;
	} else if(str.equals(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Key__Action__Release"))) {
	    val =  Event.KEY_ACTION_RELEASE;
	} else if(str.equals(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Mouse__Down"))) {
	    val =  Event.MOUSE_DOWN;
	} else if(str.equals(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Mouse__Up"))) {
	    val =  Event.MOUSE_UP;
	} else if(str.equals(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Mouse__Move"))) {
	    val =  Event.MOUSE_MOVE;
	} else if(str.equals(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Mouse__Enter"))) {
	    val =  Event.MOUSE_ENTER;
	} else if(str.equals(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Mouse__Exit"))) {
	    val =  Event.MOUSE_EXIT;
	} else if(str.equals(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Mouse__Drag"))) {
	    val =  Event.MOUSE_DRAG;
	} else if(str.equals(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Got__Focus"))) {
	    val =  Event.GOT_FOCUS;
	} else if(str.equals(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Lost__Focus"))) {
	    val =  Event.LOST_FOCUS;
	} else if(str.equals(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Window__Destroy"))) {
	    val =  Event.WINDOW_DESTROY;
        }else if(str.equals(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Window__Expose"))) {
	    val =  Event.WINDOW_EXPOSE;
	} else if(str.equals(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Window__Iconify"))) {
	    val =  Event.WINDOW_ICONIFY;
	} else if(str.equals(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Window__Deiconify"))) {
	    val =  Event.WINDOW_DEICONIFY;
	} else if(str.equals(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Window__Moved"))) {
	    val =  Event.WINDOW_MOVED;
	} else if(str.equals(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Scroll__Line__Up"))) {
	    val =  Event.SCROLL_LINE_UP;
	} else if(str.equals(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Scroll__Line__Down"))) {
	    val =  Event.SCROLL_LINE_DOWN;
	} else if(str.equals(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Scroll__Page__Up"))) {
	    val =  Event.SCROLL_PAGE_UP;
	} else if(str.equals(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Scroll__Page__Down"))) {
	    val =  Event.SCROLL_PAGE_DOWN;
	} else if(str.equals(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Scroll__Absolute"))) {
	    val =  Event.SCROLL_ABSOLUTE;
	} else if(str.equals(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.List__Select"))) {
	    val =  Event.LIST_SELECT;
	} else if(str.equals(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.List__Deselect"))) {
	    val =  Event.LIST_DESELECT;
	} else if(str.equals(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Load__File"))) {
	    val =  Event.LOAD_FILE;
	} else if(str.equals(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Save__File"))) {
	    val =  Event.SAVE_FILE;
	} else if(str.equals(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Confirm__Switch"))) {
	    // These three ids are not Event constants; they are kept equal to the numbers in
	    // cardPanelEvents and tabbedFolderEvents so a stored id maps back to its name.
	    val =  4862;
	} else if(str.equals(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Fetch__Card"))) {
	    val =  68496;
	} else if(str.equals(I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Current__Card"))) {
	    val =  68497;
	}
	return val;
    }

    /**
     * Maps an event id to its localized name; null if the id is unknown.
     */

    private String idToString(int val){
        // An id missing here would put a null item into the event lists built by
        // createEventIdStrings.
        String str = null;
	switch (val){
        case Event.ACTION_EVENT:
            str = I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Action__Event");
            break;
	case Event.KEY_PRESS:
            str = I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Key__Press");
	    break;
        case Event.KEY_RELEASE:
            str = I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Key__Release");
            break;
        case Event.KEY_ACTION:
            str = I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Key__Action");
            break;
        case Event.KEY_ACTION_RELEASE:
            str = I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Key__Action__Release");
            break;
        case Event.MOUSE_DOWN:
            str = I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Mouse__Down");
            break;
        case Event.MOUSE_UP:
            str = I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Mouse__Up");
            break;
        case Event.MOUSE_MOVE:
            str = I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Mouse__Move");
            break;
        case Event.MOUSE_ENTER:
            str = I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Mouse__Enter");
            break;
        case Event.MOUSE_EXIT:
            str = I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Mouse__Exit");
            break;
        case Event.MOUSE_DRAG:
            str = I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Mouse__Drag");
            break;
        case Event.GOT_FOCUS:
            str = I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Got__Focus");
            break;
        case Event.LOST_FOCUS:
            str = I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Lost__Focus");
            break;
        case Event.WINDOW_DESTROY:
            str = I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Window__Destroy");
            break;
        case Event.WINDOW_EXPOSE:
            str = I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Window__Expose");
            break;
        case Event.WINDOW_ICONIFY:
            str = I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Window__Iconify");
            break;
        case Event.WINDOW_DEICONIFY:
            str = I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Window__Deiconify");
            break;
        case Event.WINDOW_MOVED:
            str = I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Window__Moved");
            break;
        case Event.SCROLL_LINE_UP:
            str = I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Scroll__Line__Up");
            break;
        case Event.SCROLL_LINE_DOWN:
            str = I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Scroll__Line__Down");
            break;
        case Event.SCROLL_PAGE_UP:
            str = I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Scroll__Page__Up");
            break;
        case Event.SCROLL_PAGE_DOWN:
            str = I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Scroll__Page__Down");
            break;
        case Event.SCROLL_ABSOLUTE:
            str = I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Scroll__Absolute");
            break;
        case Event.LIST_SELECT:
            str = I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.List__Select");
            break;
        case Event.LIST_DESELECT:
            str = I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.List__Deselect");
            break;
        case Event.LOAD_FILE:
            str = I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Load__File");
            break;
        case Event.SAVE_FILE:
            str = I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Save__File");
            break;
        case 4862:
            str = I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Confirm__Switch");
            break;
        case 68496:
            str = I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Fetch__Card");
            break;
        case 68497:
            str = I18N.getMsg("belvolio.jws.visual.designer.edit.OpFilterEditor.Current__Card");
            break;
        default:
            break;
        }
        return str;
    }

}
