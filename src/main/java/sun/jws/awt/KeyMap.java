/*
 * Maps keystrokes to action names. A table of built-in bindings is overridden by property files
 * read from each directory of a colon-separated path. action() turns an AWT key event into a
 * string such as "CNTL-F" or "SHIFT-TAB" and looks it up. Because the class is a Properties table,
 * the loaded files use the same key strings and can add bindings as well as replace them. A few
 * debug actions make action() print the whole table before returning the action name.
 */
package sun.jws.awt;

import java.awt.Event;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import sun.jws.base.Globals;

public class KeyMap extends Properties {

    /**
     * When true, action() prints the table to standard output for the three Debug.List.KeyMap
     * actions, and the action name is still returned.
     */
    private boolean debug = true;

    private static final int TAB   = 9;
    private static final int LF    = 10;
    private static final int CR    = 13;
    private static final int ESC   = 27;
    private static final int BKSP  = 8;
    private static final int DEL   = 127;

    public KeyMap(String path, String mapName) {

	// The defaults are put before any file is loaded, so a file entry with the same key string
	// replaces them.
	put("RIGHT",            "NextItem");
	put("SHIFT-RIGHT",      "NextItem");
	put("LEFT",             "PreviousItem");
	put("SHIFT-LEFT",       "PreviousItem");
	put("UP",               "UpLine");
	put("SHIFT-UP",         "UpLine");
	put("DOWN",             "DownLine");
	put("SHIFT-DOWN",       "DownLine");
	put("HOME",             "Home");
	put("SHIFT-HOME",       "Home");
	put("END",              "End");
	put("SHIFT-END",        "End");
	put("PGUP",             "PageUp");
	put("SHIFT-PGUP",       "PageUp");
	put("PGDN",             "PageDown");
	put("SHIFT-PGDN",       "PageDown");
	put("TAB",	        "NextTab");
	put("SHIFT-TAB",        "PreviousTab");
	put("LF",	        "CarriageReturn");
	put("CR",		"CarriageReturn");
	put("SHIFT-LF",       "ShiftCarriageReturn");
	put("SHIFT-CR",       "ShiftCarriageReturn");
	put("BKSP",	        "BackSpace");
	put("DEL",	        "Delete");

	put("CNTL-F",           "TextSearch");
	put("CNTL-I",           "NewTag.IMG");
	put("CNTL-R",           "Reload");
	put("CNTL-Z",           "undo");
	put("CNTL-Y",           "redo");

	put("ESC",		"Stop");
 
	put("F1",               "Help");
	put("F3",               "FindAgain");
	put("F7",               "BoldSelection");
	put("F8",               "ItalicsSelection");
	put("F9",               "UnderSelection");

	put("META-!",	        "Debug.List.KeyMap.ByKey");
	put("META-@",	        "Debug.List.KeyMap.ByAction");

	put("CNTL-D",	        "Debug.Print.Tag.Stack");
	put("CNTL-E",	        "Debug.Print.Display.Stack");
	put("CNTL-L",	        "Debug.Refresh.Page");

	put("META-d",	        "Debug.Print.Tag.Stack");
	put("META-e",	        "Debug.Print.Display.Stack");
	put("META-l",	        "Debug.List.KeyMap");
	put("META-m",	        "Debug.EditMode");
	put("META-p",	        "Debug.DumpBlock");
	put("META-b",	        "Debug.ShowBubbleMode");
	put("META-h",	        "Debug.HideBubbleMode");


	// each directory of the path may override the defaults above
	StringTokenizer st = new StringTokenizer(path, ":");

	// Directories are loaded in path order, so a later directory wins over an earlier one for the
	// same key. A directory without the file, or a read error, is skipped silently and the earlier
	// entries remain.
	while (st.hasMoreTokens()) {
	    path = st.nextToken();

	    try {
		File f = new File(path, mapName);
		FileInputStream fd = new FileInputStream(f);

		load(fd);
		fd.close();
	    } catch (FileNotFoundException e) {
	    }catch (IOException e) {
	    }

	}

    }

 
    public KeyMap() {
	// Loads from the user's home first and the current directory second, so the current
	// directory's Properties.data overrides the home one.
	this(Globals.getUserHome() + ":" + ".", "Properties.data");
    }

    public String action(Event evt, int key)
    {
	String action  = null;

	// construct key string

	StringBuffer keyb = new StringBuffer();

	// Only one modifier prefix is used: META takes precedence over CNTL, and CNTL over SHIFT. META
	// with SHIFT therefore yields "META-" plus the typed character, which is why bindings such as
	// "META-!" use the shifted character itself.
	if (evt.metaDown()) {
	    keyb.append("META-");
	} else if (evt.controlDown()) {
	    keyb.append("CNTL-");
	    // Control codes 1 to 31 are moved up to the letter range. Ctrl+F arrives as 6 and becomes
	    // 70, 'F', giving "CNTL-F". TAB (9) with control becomes 'I', so it hits the "CNTL-I"
	    // binding, and CR (13) becomes "CNTL-M", never "CNTL-CR".
	    if ((key >=1) && (key <= 31)) {
		key = key + 0x40;
	    }
	} else if (evt.shiftDown()) {
	    keyb.append("SHIFT-");
	}

	// Several numeric codes fold onto the same name for BKSP, TAB, LF, CR and DEL, so any of them
	// matches the one binding for that name.
	switch (key) {

	case BKSP:
	case 65288:
	case 65416:
	    keyb.append("BKSP");
	    break;
	case TAB:
	case 65289:
	case 65417:
	    keyb.append("TAB");
	    break;
	case LF:
	case 65290:
	case 65418:
	    keyb.append("LF");
	    break;
	case CR:
	case 65293:
	case 65421:
	    keyb.append("CR");
	    break;
	case ESC:
	    keyb.append("ESC");
	    break;
	case DEL:
	case 65407:
	case 65535:
	    keyb.append("DEL");
	    break;
	case Event.HOME:
	    keyb.append("HOME");
	    break;
	case Event.END:
	    keyb.append("END");
	    break;
	case Event.PGUP:
	    keyb.append("PGUP");
	    break;
	case Event.PGDN:
	    keyb.append("PGDN");
	    break;
	case Event.UP:
	    keyb.append("UP");
	    break;
	case Event.DOWN:
	    keyb.append("DOWN");
	    break;
	case Event.LEFT:
	    keyb.append("LEFT");
	    break;
	case Event.RIGHT:
	    keyb.append("RIGHT");
	    break;
	case Event.F1:
	    keyb.append("F1");
	    break;
	case Event.F2:
	    keyb.append("F2");
	    break;
	case Event.F3:
	    keyb.append("F3");
	    break;
	case Event.F4:
	    keyb.append("F4");
	    break;
	case Event.F5:
	    keyb.append("F5");
	    break;
	case Event.F6:
	    keyb.append("F6");
	    break;
	case Event.F7:
	    keyb.append("F7");
	    break;
	case Event.F8:
	    keyb.append("F8");
	    break;
	case Event.F9:
	    keyb.append("F9");
	    break;
	case Event.F10:
	    keyb.append("F10");
	    break;
	case Event.F11:
	    keyb.append("F11");
	    break;
	case Event.F12:
	    keyb.append("F12");
	    break;
	default:
	    // Any other code is appended as its character, so "CNTL-" plus 'Z' gives "CNTL-Z", and a
	    // plain letter gives a key string with no prefix.
	    keyb.append((char)key);
	    break;
	}

	String keys = new String(keyb);

	// When the composed string has no binding, action stays null and null is returned.
	if (containsKey(keys)) {

	    action = (String)get(keys);

	    if (debug) {
		if (action.equals("Debug.List.KeyMap")) {
		    list(System.out);
		} else if (action.equals("Debug.List.KeyMap.ByAction")) {
		    list(System.out, true);
		} else if (action.equals("Debug.List.KeyMap.ByKey")) {
		    list(System.out, false);
		}
	    }
	}

	return action;
    }

    public void list(PrintStream outStream) {
	list(outStream, true);
    }

    public void list(PrintStream outStream, boolean sortByAction) {
	// sortByAction is currently ignored

	Enumeration allNames = propertyNames();

	// Names are copied into a vector and printed in the table's own enumeration order; no sorting
	// is applied.
	Vector sortedNames = new Vector();

	String name = null;
	String value = null;

	while (allNames != null && allNames.hasMoreElements()) {
	    name = (String)allNames.nextElement();
	    sortedNames.addElement(name);
	}

	allNames = sortedNames.elements();


	while (allNames != null && allNames.hasMoreElements()) {
	    name = (String)allNames.nextElement();
	    value = (String)get(name);
	    outStream.println(name + " = " + value);
	}
    }

}
