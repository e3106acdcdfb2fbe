/*
 * Maps encoded keystrokes to numbered editor actions and back, and loads and saves the user's
 * bindings in key.properties in the config directory. Actions are first stored as a growable array
 * of raw records (defineAction, modifyAction, deleteAction). These records are turned into a
 * Vector of named groups of actions, and from those into two sorted arrays: one indexed by key id,
 * one by action id. Two dirty flags record when the groups or maps are stale, and every lookup
 * rebuilds them first if needed. A key id is the key code with modifier bits at 0x1000 to 0x8000
 * ORed in, so keyEncode and keyDecode convert between it and text such as "Ctrl+A".
 */
package sun.jws.base;

import java.awt.Event;
import java.io.File;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import sun.jws.util.BufferedFileReader;
import sun.jws.util.BufferedFileWriter;
import sun.jws.util.QuickSort;

/* This KeyBind object is the storage structure of the keybindings.
 * It keeps a Vector of KeyActionGroups, each holding KeyActions.
 * Semantic actions can have one or more keys bound to an action.
 * Reads and writes the key.properties to get the key to action mapping.
 * Constructs sorted maps for mapping keys to actions and actions to keys.
 *
 */
public class KeyBind extends Properties {

	// un-encoded key values, that get modified in keyEncode
	private static final int TAB         = 0x09,
						 	 LF          = 0x0a,
							 CR          = 0x0d,
							 ESC         = 0x1b,
							 BKSP        = 0x08,  // also Ctrl-H
							 SPACE    	 = 0x20,
							 DEL         = 0x7f;


	// Additional key bit values added in keyEncode
	public static final int  SHIFT_MASK  = 0x00001000;
	/**
	 * Each modifier takes one bit in the 0xf000 nibble, above the key codes in use, so a key id
	 * can carry any combination of modifiers without touching the key code.
	 */
	public static final int   CTRL_MASK  = 0x00002000;
	public static final int   META_MASK  = 0x00004000;
	public static final int    ALT_MASK  = 0x00008000;

	// MASK1 selects the modifier bits, MASK2 clears them
	public static final int     MASK1    = 0x0000f000;
	/**
	 * MASK2 is the bitwise complement of MASK1: ANDing with it keeps only the key code.
	 */
	public static final int     MASK2    = 0xffff0fff;

	private static final int BUILDINGROUP = 9999;

	// pseudo function for action response
	// keyidToActionid() returns this for a disabled action
	public static final int DISABLED     = 9999;
	public static final int DUMPKEYBINDINGS = 9998;

	// "raw" list of key bindings in an array of KeyActionRaw objects
	private KeyActionRaw[]      raw_actions;
	/**
	 * raw_action_count is the number of used slots in raw_actions, and raw_action_size is its
	 * capacity; defineAction doubles the capacity when it is full (10, 20, 40, ...).
	 */
	private int                 raw_action_count;
	private int                 raw_action_size = 10;

	/**
	 * Holds whole "name=keys" lines from key.properties whose name matched no defined action, so
	 * that saveProperties can write them back unchanged.
	 */
	private Vector        unrecognizedRawActions;

	// The groups vector is constructed from the raw array of KeyActionRaws
	// each KeyActionGroup contains a Vector of KeyActions
	private Vector              groups;
	/**
	 * Set whenever raw_actions changes; the groups must then be rebuilt from raw_actions before
	 * any lookup.
	 */
	private boolean             groups_dirty;

	// Arrays of key and action objects, sorted for key and action mapping
	private AcListElem[]        map_keyid;
	/**
	 * The map sizes are the number of filled entries and equal the array lengths once
	 * constructNewMaps has finished.
	 */
	private int                 map_keyid_size;

	private AcListElem[]        map_actionid;
	private int                 map_actionid_size;

	// set when the keyid map and actionid map must be rebuilt
	private boolean             map_dirty;

	private boolean debug_trace_on;


	public KeyBind() {

		raw_action_count = 0;
		raw_actions      = new KeyActionRaw[raw_action_size];
		unrecognizedRawActions = new Vector();

		// Construct proper structures _inside_ of groups
		groups		 = null;
		groups_dirty = true;

		// Initialize key map
		map_keyid        = null;
		map_keyid_size   = 0;

		map_actionid     = null;
		map_actionid_size = 0;
		map_dirty        = true;
		debug_trace_on   = false;
	}

		/**
		 * Builds a fresh group Vector from every raw action. The KeyAction objects are new, so
		 * bindings added with addBinding or enable flags set with EnableAction on the old objects
		 * do not carry over. The maps are marked stale because they point at the old objects.
		 */
		void constructNewGroups() {

			groups = new Vector(2);

			for (int i=0; i< raw_action_count; i++) {
				KeyActionRaw ra = raw_actions[i];
				addAction(ra);
			}

			groups_dirty = false;
			map_dirty = true;
		}

		/**
		 * Needs groups to be non-null, so callers go through constructNewGroups first. Finds the
		 * group by name, creating it on first use, then wraps the raw record in a KeyAction and
		 * adds one binding per ':'-separated key string.
		 */
		public void addAction(KeyActionRaw ra) {

			KeyActionGroup ag = null;

			// Discard groupless actions
			if (ra.groupName == null)
				return;

			// Find existing group
			for (int i=0 ; i<getGroupCount(); i++) {
				if (getGroupAt(i).getName().equals(ra.groupName)) {
					ag = getGroupAt(i);
					break;
				}
			}
			if (ag == null) {
				ag = new KeyActionGroup(ra.groupName);
				addGroup(ag);
			}

			KeyAction ac = new KeyAction(ra);
			// Add key bindings, separated by ':'
			if (ra.keys != null && ra.keys.length() > 0) {
				int from = 0;
				int to;
				// Example: "Ctrl+A:F1" finds ':' at 6, which gives "Ctrl+A" with from=7. The next
				// search returns -1 and from is not 0, so the tail "F1" is taken and the loop
				// ends. With no ':' at all, the whole string is one binding.
				do {
					String bd;
					to = ra.keys.indexOf(":", from);
					if (to > 0) {
						bd = ra.keys.substring(from, to);
						from = to + 1;
					}
					else if (from == 0)
						bd = ra.keys;
					else
						bd = ra.keys.substring(from);

					ac.addBinding(keyEncode(bd));
				} while (to > 0);
			}

			ag.addAction(ac);
			map_dirty = true;
		}

		void addGroup(KeyActionGroup ag) {
			groups.addElement(ag);
		}

		void deleteGroupAt(int index) {
			 groups.removeElementAt(index) ;
		}

		public int getGroupCount() {
			 return( groups.size() ) ;
		}

		public KeyActionGroup getGroupAt(int i) {
			return((KeyActionGroup)groups.elementAt(i));
		}


		/**
		 * Uses two passes. The first counts actions and bindings to size the arrays; the second
		 * fills them, reusing the size fields as write indexes. An action with three bindings
		 * gives one actionid entry and three keyid entries, all pointing at the same KeyAction.
		 */
		void constructNewMaps() {

			int i,j,k;

			// count bindings
			map_keyid_size = 0;
			map_actionid_size = 0;
			for (i = 0; i < getGroupCount(); i++) {
				map_actionid_size += getGroupAt(i).getActionCount();
				for (j = 0; j < getGroupAt(i).getActionCount(); j++) {
					map_keyid_size += getGroupAt(i).getActionAt(j).getBindingCount();
				}
			}

			map_keyid = new AcListElem[map_keyid_size];
			map_keyid_size = 0;

			// Each action is a unique instance
			map_actionid = new AcListElem[map_actionid_size];
			map_actionid_size = 0;

			for (i = 0; i < getGroupCount(); i++) {

			    for (j = 0; j < getGroupAt(i).getActionCount(); j++) {

					// Build actionid map
					AcListElem listelem;
					listelem = new AcListElem(getGroupAt(i).getActionAt(j).getActionId(), getGroupAt(i).getActionAt(j));
					map_actionid[map_actionid_size++] = listelem;

					// Build keyid map, one entry per binding
					for (k = 0; k < getGroupAt(i).getActionAt(j).getBindingCount(); k++) {
						listelem = new AcListElem(getGroupAt(i).getActionAt(j).getBindingAt(k),
													getGroupAt(i).getActionAt(j));

						map_keyid[map_keyid_size++] = listelem;
					}

				}
			}

		    // keyidToAction's binary search depends on map_keyid being ordered by sortkey.
		    QuickSort.sort(map_keyid, new ListSort());
		    QuickSort.sort(map_actionid, new ListSort());
			map_dirty = false;
		}

		/**
		 * Turns a live keystroke into the same id that keyEncode(String) gives for its text. For
		 * example, Ctrl+A arrives as control character 1; adding 64 makes it 'A' (0x41), and the
		 * Ctrl bit then gives 0x2041, the same as keyEncode("Ctrl+A").
		 */
		public static int keyEncode(Event evt, int key) {

			int id = key;

			if (evt.controlDown()) {
				// ESC and BKSP are left as they are so that they still match the "Esc" and
				// "BackSpace" names. DEL (0x7f) is already outside 0..31.
				if (id >= 0  && id <= 31 && id != ESC && id != BKSP && id != DEL)
					id += 64;
			}

			// id values were always upper case.
			if (id >= 'a'  &&  id <= 'z') {
				id = (id - ('a' - 'A'));
			}

			if (evt.shiftDown()) 		id |= SHIFT_MASK;
			if (evt.controlDown()) 		id |= CTRL_MASK;
			if (evt.metaDown()) 		id |= META_MASK;

			// Event.ALT_MASK is the event's modifier bit, not this class's ALT_MASK.
			if ((evt.modifiers & Event.ALT_MASK) != 0) 	id |= ALT_MASK;

			return id;
		}


		/**
		 * Parses text such as "Shift+Ctrl+F5". Modifier words are found anywhere in the string,
		 * and the key name is whatever follows the last '+'. An unknown multi-character name
		 * yields 0, which keyDecode turns into null.
		 */
		public static int keyEncode(String s) {

			int id = 0;
			int i;

			// Get modifier keys first
			if (s.indexOf("Shift+") >= 0) 	id |= SHIFT_MASK;
			if (s.indexOf("Ctrl+") >= 0) 	id |= CTRL_MASK;
			if (s.indexOf("Meta+") >= 0) 	id |= META_MASK;
			if (s.indexOf("Alt+") >= 0) 	id |= ALT_MASK;

			i = s.lastIndexOf("+");
			String key;
			if (i <= 0)
				key = s;
			else {
				// Handles '+' as the key itself. For "Ctrl++", lastIndexOf gives 5 and the
				// character before it is '+', so i becomes 4 and the key is "+".
				if (i >= 3 && s.charAt(i-1) == '+')
					i--;
				key = s.substring(i+1);
			}

			    if (key.equals("Home"))   		id |= Event.HOME;
			    else if (key.equals("End")) 	id |= Event.END;
			    else if (key.equals("PageUp")) 	id |= Event.PGUP;
			    else if (key.equals("PageDown")) 	id |= Event.PGDN;
			    else if (key.equals("UpArrow")) 	id |= Event.UP;
			    else if (key.equals("DownArrow")) 	id |= Event.DOWN;
			    else if (key.equals("LeftArrow")) 	id |= Event.LEFT;
			    else if (key.equals("RightArrow")) 	id |= Event.RIGHT;
			    else if (key.equals("F1")) 		id |= Event.F1;
			    else if (key.equals("F2")) 		id |= Event.F2;
			    else if (key.equals("F3")) 		id |= Event.F3;
			    else if (key.equals("F4")) 		id |= Event.F4;
			    else if (key.equals("F5")) 		id |= Event.F5;
			    else if (key.equals("F6")) 		id |= Event.F6;
			    else if (key.equals("F7")) 		id |= Event.F7;
			    else if (key.equals("F8")) 		id |= Event.F8;
			    else if (key.equals("F9")) 		id |= Event.F9;
			    else if (key.equals("F10")) 	id |= Event.F10;
			    else if (key.equals("F11")) 	id |= Event.F11;
			    else if (key.equals("F12")) 	id |= Event.F12;

			    else if (key.equals("Esc")) 		id |= ESC;
			    else if (key.equals("BackSpace")) 	id |= BKSP;
			    else if (key.equals("Space")) 		id |= SPACE;
			    else if (key.equals("Del")) 		id |= DEL;

			    else if (key.length() != 1)			// No error report, return 0
					id = 0;

				else {
					// A single character is used as its own code, with its case kept.
					id |= key.charAt(0);
				}

			return id;
		}

		/**
		 * Reverses keyEncode. Modifier names are written in a fixed order (Shift, Ctrl, Meta,
		 * Alt), so a round trip normalises the order. For example, 0x2041 becomes "Ctrl+" and
		 * then, with the modifiers cleared, 0x41 becomes "A".
		 */
		public static String keyDecode(int id) {

			StringBuffer key = new StringBuffer();

			if (id == 0)
				return null;

			// First get modifier keys
			if ((id & SHIFT_MASK) != 0) 	key.append("Shift+");
			if ((id & CTRL_MASK) != 0) 		key.append("Ctrl+");
			if ((id & META_MASK) != 0) 		key.append("Meta+");
			if ((id & ALT_MASK) != 0) 		key.append("Alt+");

			// Get rid of modifiers
			id &= ~MASK1;

			switch (id) {
			    case Event.HOME:			key.append("Home");			break;
			    case Event.END: 			key.append("End");			break;
			    case Event.PGUP: 			key.append("PageUp");		break;
			    case Event.PGDN: 		    key.append("PageDown");		break;
			    case Event.UP: 				key.append("UpArrow");		break;
			    case Event.DOWN: 			key.append("DownArrow");	break;
			    case Event.LEFT: 			key.append("LeftArrow");	break;
			    case Event.RIGHT: 			key.append("RightArrow");	break;
			    case Event.F1: 				key.append("F1");			break;
			    case Event.F2: 				key.append("F2");			break;
			    case Event.F3: 				key.append("F3");			break;
			    case Event.F4: 				key.append("F4");			break;
			    case Event.F5: 				key.append("F5");			break;
			    case Event.F6: 				key.append("F6");			break;
			    case Event.F7: 				key.append("F7");			break;
			    case Event.F8: 				key.append("F8");			break;
			    case Event.F9: 				key.append("F9");			break;
			    case Event.F10: 			key.append("F10");			break;
			    case Event.F11: 			key.append("F11");			break;
			    case Event.F12: 			key.append("F12");			break;

			    case ESC: 		key.append("Esc");			break;
			    case BKSP: 	    key.append("BackSpace");	break;
			    case SPACE: 	key.append("Space");		break;
			    case DEL: 		key.append("Del");			break;

			    default:
					if ((id & CTRL_MASK) != 0) {
						if (id >= 0  && id <= 31)
							id += 64;
					}

					// id values were always upper case.
					if (id >= 'a'  &&  id <= 'z') {
						id = (id - ('a' - 'A'));
					}

					key.append((char)id);
			}

			return new String(key);
		}

	/**
	 * Returns 0 when no key matches and DISABLED when the bound action is switched off. Otherwise
	 * it returns the action's id.
	 */
	public int keyidToActionid(int keyid) {

		KeyAction ka = keyidToAction(keyid);
		if (ka == null) return 0;
		if (ka.getEnabled())
			return ka.getActionId();
		else
			return DISABLED;
	}

	/**
	 * Binary search over the sorted key map. If two actions share the same key id, the entry the
	 * search reaches first is returned.
	 */
	public KeyAction keyidToAction(int keyid) {

		// rebuild data structures if invalid
		if (groups_dirty) constructNewGroups();
		if (map_dirty)    constructNewMaps();

		int low = 0;
		int high = map_keyid_size - 1;
		int mid = 0;

		while (low <= high) {
			mid = (low + high)/2;

			if (map_keyid[mid].sortkey < keyid) {
				low = mid + 1;
				continue;
			}

			if (map_keyid[mid].sortkey > keyid) {
				high = mid - 1;
				continue;
			}

			// key == map entry, return the action
			return map_keyid[mid].action;
		}

		// no key found
		return null;
	}

	/**
	 * Appends a raw action and marks both derived structures stale. Nothing is rebuilt until the
	 * next lookup.
	 */
	public void defineAction(String group, String actionName, int actionId, String propertyName, String menuAction, String binding) {

		KeyActionRaw ra = new KeyActionRaw(group, actionName, actionId, propertyName, menuAction, binding);

		if (raw_action_count >= raw_action_size) {
			// Copies into an array twice as large.
			raw_action_size = (raw_action_size * 2);
			KeyActionRaw [] newspace = new KeyActionRaw[raw_action_size];
			for (int i=0; i<raw_action_count; i++)
				newspace[i] = raw_actions[i];
			raw_actions = newspace;
		}

		raw_actions[raw_action_count++] = ra;
		groups_dirty = true;
		map_dirty    = true;
	}

	/**
	 * Removes only the first raw action with this id by shifting the later entries down one slot.
	 * The structures are marked stale even when no match is found.
	 */
	public void deleteAction(int actionId) {

		// Find the action to delete and then remove it.
		int i;
		for (i = 0; i < raw_action_count; i++) {
			if (raw_actions[i].actionId == actionId)
				break;
		}
		if (i < raw_action_count) {
			while (i < raw_action_count-1) {
				raw_actions[i] = raw_actions[i+1];
				i++;
			}
			raw_action_count--;
		}

		groups_dirty = true;
		map_dirty    = true;
	}

	/**
	 * Replaces the key string of the first raw action whose property name matches. The stored hash
	 * is compared first, so equals runs only on likely matches. Returns false for a null or empty
	 * name, a null key string, or no match, which getProperties uses to tell that a line is
	 * unrecognised.
	 */
	public boolean modifyAction(String propertyName, String newKeys) {

		if (propertyName == null || propertyName.length() < 1 || newKeys == null)
			return false;

		int hash = propertyName.hashCode();
		for (int i = 0; i < raw_action_count; i++) {
			if (raw_actions[i].propertyNameHashKey == hash &&
				raw_actions[i].propertyName.equals(propertyName)) {
				raw_actions[i].keys = newKeys;
				groups_dirty = true;
				map_dirty    = true;
				return true;
			}
		}
		return false;
	}

	/**
	 * Linear scan of the action map. Only the first binding of the matching action is decoded.
	 */
	public String actionidToKey(int actionid) {
		if (groups_dirty) constructNewGroups();
		if (map_dirty)    constructNewMaps();

		for (int i = 0; i < map_actionid_size; i++) {
			if (map_actionid[i].sortkey == actionid)
				return(keyDecode(map_actionid[i].action.getBindingAt(0)));
		}
		return null;
	}

	/**
	 * Changes the enabled flag on the KeyAction held in the current groups. A later rebuild of the
	 * groups makes fresh KeyAction objects.
	 */
	public boolean EnableAction(int actionid, boolean b) {
		if (groups_dirty) constructNewGroups();
		if (map_dirty)    constructNewMaps();

		for (int i = 0; i < map_actionid_size; i++) {
			if (map_actionid[i].sortkey == actionid) {
				map_actionid[i].action.setEnabled(b);
				return true;
			}
		}
		return false;
	}

	/**
	 * Same as the id version, but it matches on the menu action name. Actions without one are
	 * skipped, and only the first match is changed.
	 */
	public boolean EnableAction(String menuAction, boolean b) {
		if (groups_dirty) constructNewGroups();
		if (map_dirty)    constructNewMaps();

		if (menuAction == null)
			return false;

		for (int i = 0; i < map_actionid_size; i++) {
			if (map_actionid[i].action.getMenuAction() != null &&
			    map_actionid[i].action.getMenuAction().equals(menuAction)) {
				map_actionid[i].action.setEnabled(b);
				return true;
			}
		}
		return false;
	}

	/**
	 * Main entry point for key events. The DUMPKEYBINDINGS action is handled here rather than
	 * returned: it prints the tables, turns on tracing of every later key, and reports 0 as if the
	 * key were unbound.
	 */
	public int action(Event evt, int key) {
		int actionid = keyidToActionid(keyEncode(evt, key));
	if (debug_trace_on)
		System.out.println(keyDecode(keyEncode(evt,key)) + " ==> " +actionid);

		if (actionid == DUMPKEYBINDINGS) {
			dumpKeyBindings();
			debug_trace_on = true;
			actionid = 0;
		}
		return actionid;
	}

	/**
	 * Applies the key strings in key.properties over the defined actions, so defineAction must
	 * have been called for every action before this. The groups are rebuilt even if the file is
	 * missing or unreadable.
	 */
	public void getProperties() {

		File                    ifile           = null;
		BufferedFileReader          istream        = null;

		String propfile = Globals.getConfigDirWithSeparator() + "key.properties";
		ifile = new File(propfile);

		if (ifile.exists()) {

			// Any property values that do not match an action
			// are stored in an unrecognizedRawActions Vector for re-saving
			unrecognizedRawActions.removeAllElements();

			try{

				istream        = new BufferedFileReader(propfile);

				String buf ;
				int i;
				while ((buf = istream.readLine()) != null) {

					// Reading stops at the first empty line, so any lines after it are neither
					// applied nor kept.
					if (buf.length() == 0)
						break;

					i = buf.indexOf("=");

					// A line like "name=" gives an empty key string, which leaves that action with
					// no bindings. Lines with no '=', or starting with '=', are dropped.
					if (i > 0) {
						String pname = buf.substring(0, i);
						String key;
						if (i < buf.length() - 1)
							key = buf.substring(i+1);
						else
							key = "";

						if (! modifyAction(pname, key))
							unrecognizedRawActions.addElement(buf);
					}
				}

			}catch(IOException e){
		    }finally {
		    	try{
				    if(istream  != null) istream.close();
		        }catch (IOException e){}
		    }
		}

	    constructNewGroups();
	}

	/**
	 * Writes from the groups rather than the raw array, so bindings changed with addBinding or
	 * deleteBindingAt are saved. Each line has the form property=key1:key2, followed by the
	 * unrecognised lines. IO errors are ignored.
	 */
	public void saveProperties() {

		File                    ofile           = null;
		BufferedFileWriter          ostream        = null;

		String propfile = Globals.getConfigDirWithSeparator() + "key.properties";
		ofile = new File(propfile);

		try {

			ostream        = new BufferedFileWriter(propfile);

			for (int i = 0; i < getGroupCount(); i++) {

			    for (int j = 0; j < getGroupAt(i).getActionCount(); j++) {

					ostream.write (getGroupAt(i).getActionAt(j).getPropertyName() + "=");

					int count = getGroupAt(i).getActionAt(j).getBindingCount();
					for (int k = 0; k < count; k++) {
						ostream.write(keyDecode(getGroupAt(i).getActionAt(j).getBindingAt(k)));
						if (k < count - 1)
							ostream.write(":");	// no space here
					}
					ostream.newLine();
				}
			}

			// Save unrecognized property=key values at the end of the file
			for (int i = 0; i < unrecognizedRawActions.size(); i++) {
				ostream.writeln((String)unrecognizedRawActions.elementAt(i));
			}


		}catch(IOException e){
	    }finally{
			try{
		    	if( ostream != null)	ostream.close();
	        }catch (IOException e){}
        }

	}

	/**
	 * A key id of 0 means "no key" (keyDecode returns null for it), so it is never added.
	 */
	public void addBinding(KeyAction ac, int keyid) {
		if (keyid == 0) return;
		ac.addBinding(keyid);

		map_dirty = true;
	}

	public void deleteBindingAt(KeyAction ac, int index) {
		ac.deleteBindingAt(index);
		map_dirty = true;

	}

	/**
	 * Sorts only groups with more than one action. The maps are not affected.
	 */
	public void sortActionNames() {
		for (int i = 0; i<getGroupCount(); i++) {
			if (getGroupAt(i).getActionCount() > 1)
				getGroupAt(i).sortActionNames();
		}
	}

	/**
	 * Prints the key map, the action map and the property lines in the same format that
	 * saveProperties writes.
	 */
	public void dumpKeyBindings() {

		// rebuild data structures if invalid
		if (groups_dirty) constructNewGroups();
		if (map_dirty)    constructNewMaps();

		System.out.println("map_keyid-----------------------------");
		AcListElem le;
		for (int i = 0; i < map_keyid_size; i++) {
			le = map_keyid[i];

			System.out.println(i+": " + le.sortkey + " == " + keyDecode(le.sortkey) + " ==> " + le.action.getActionId() + " == \"" + le.action.getActionName() + "\"");
		}

		System.out.println("map_actionid-----------------------------");
		for (int i = 0; i < map_actionid_size; i++) {
			le = map_actionid[i];

			System.out.println(i+": " + le.sortkey + " ==> " + le.action.getBindingAt(0) + " == \"" + le.action.getActionName() + "\" == " + keyDecode(le.action.getBindingAt(0))+"  [" + le.action.getEnabled() +"]");
		}

		System.out.println("propertys--------------------------------");
		for (int i = 0; i < getGroupCount(); i++) {

		    for (int j = 0; j < getGroupAt(i).getActionCount(); j++) {

				System.out.print(getGroupAt(i).getActionAt(j).getPropertyName() + "=");

				int count = getGroupAt(i).getActionAt(j).getBindingCount();
				for (int k = 0; k < count; k++) {
					System.out.print(keyDecode(getGroupAt(i).getActionAt(j).getBindingAt(k)));
					if (k < count - 1)
						System.out.print(":");	// no space here
				}
				System.out.println("");
			}
		}
	}

}
