/*
 * Defines the shared numeric action ids for editor, file and help commands. The constructor
 * registers each id through the inherited defineAction, passing a localized group name, a
 * localized label, the id, a dotted key string, an optional name string and a default key
 * combination. Ids are grouped by base value (10000 editor, 10100 file, 10200 help), so each group
 * can grow by offsets without reaching the next. Subclasses add their own ids in separate ranges
 * and keep these registrations, because Java runs this constructor before theirs.
 */
package sun.jws.base;

import sun.jpro.i18n.I18N;

////////////////////////////////////////////////////////////////////////////
// 
// class: KeyBindBasic
//
// description:class for describing all default  key bindings used in the pce 
//
////////////////////////////////////////////////////////////////////////////
public class KeyBindBasic extends KeyBind {
	
    // editor actions 
	
    private static final int EDITORGROUP			= 10000;
    /**
     * Editor ids use offsets 0 to 43 above the 10000 base, so they run from 10000 to 10043;
     * offsets up to 99 stay clear of the file group at 10100. The declaration order is not the
     * numeric order, so check the highest offset in use (43) before adding a new id rather than
     * taking the last line's offset plus one.
     */
    public static final int EDITOR_UNDO			= EDITORGROUP;
    public static final int EDITOR_REDO			= EDITORGROUP+1;
    public static final int EDITOR_CUT				= EDITORGROUP+2;
    public static final int EDITOR_COPY			= EDITORGROUP+3;
    public static final int EDITOR_PASTE			= EDITORGROUP+4;
    public static final int EDITOR_DELETE_LINE		= EDITORGROUP+5;
    public static final int EDITOR_DELETE_FORWARD	= EDITORGROUP+6;
    public static final int EDITOR_DELETE_BACKWARD   = EDITORGROUP+7;
    public static final int EDITOR_DELETE_REST_OF_LINE=EDITORGROUP+8;
    public static final int EDITOR_DELETE_WORD_LEFT  = EDITORGROUP+9;
    public static final int EDITOR_DELETE_WORD_RIGHT = EDITORGROUP+10;
    public static final int EDITOR_FIND_TOOL          = EDITORGROUP+11;
    public static final int EDITOR_FIND_NEXT          = EDITORGROUP+12;
    public static final int EDITOR_FIND_PREV          = EDITORGROUP+13;
    public static final int EDITOR_REPLACE_TOOL       = EDITORGROUP+14;
    /**
     * Replace next and previous take offsets 40 and 41, after refresh and conversion at 38 and 39,
     * although they are declared beside the other find and replace ids.
     */
    public static final int EDITOR_REPLACE_NEXT       = EDITORGROUP+40;
    public static final int EDITOR_REPLACE_PREV       = EDITORGROUP+41;
    public static final int EDITOR_GOTO_LINE          = EDITORGROUP+15;
    public static final int EDITOR_CURSOR_UP          = EDITORGROUP+16;
    public static final int EDITOR_CURSOR_DOWN        = EDITORGROUP+17;
    public static final int EDITOR_CURSOR_RIGHT       = EDITORGROUP+18;
    public static final int EDITOR_CURSOR_LEFT        = EDITORGROUP+19;
    public static final int EDITOR_CURSOR_LINE_BEGIN  = EDITORGROUP+20;
    public static final int EDITOR_CURSOR_LINE_END    = EDITORGROUP+21;
    public static final int EDITOR_CURSOR_PAGE_UP     = EDITORGROUP+22;
    public static final int EDITOR_CURSOR_PAGE_DOWN   = EDITORGROUP+23;
    public static final int EDITOR_CURSOR_WORD_RIGHT  = EDITORGROUP+24;
    public static final int EDITOR_CURSOR_WORD_LEFT   = EDITORGROUP+25;
    public static final int EDITOR_CURSOR_DOC_BEGIN   = EDITORGROUP+26;
    public static final int EDITOR_CURSOR_DOC_END     = EDITORGROUP+27;
    public static final int EDITOR_MATCHING_BRACKET   = EDITORGROUP+28;
    public static final int EDITOR_SCROLL_UP          = EDITORGROUP+29;
    public static final int EDITOR_SCROLL_DOWN        = EDITORGROUP+30;
    public static final int EDITOR_SCROLL_RIGHT       = EDITORGROUP+31;
    public static final int EDITOR_SCROLL_LEFT        = EDITORGROUP+32;
    public static final int EDITOR_SELECT_ALL         = EDITORGROUP+33;
    public static final int EDITOR_SELECT_UP		    = EDITORGROUP+34;
    public static final int EDITOR_SELECT_DOWN	    = EDITORGROUP+35;
    public static final int EDITOR_SELECT_RIGHT	    = EDITORGROUP+36;
    public static final int EDITOR_SELECT_LEFT	    = EDITORGROUP+37;
    /**
     * Line-begin and line-end selection take offsets 42 and 43, the highest editor values, so
     * EDITOR_SELECT_LINE_END is 10043.
     */
    public static final int EDITOR_SELECT_LINE_BEGIN  = EDITORGROUP+42;
    public static final int EDITOR_SELECT_LINE_END    = EDITORGROUP+43;

    /**
     * Refresh (38) and conversion (39) fill the gap between the select ids ending at 37 and the
     * replace ids starting at 40.
     */
    public static final int EDITOR_REFRESH            = EDITORGROUP+38;
    public static final int EDITOR_CONVERSION         = EDITORGROUP+39;    
    //
    // File Menu Actions
    //
    
    private static final int FILEGROUP		= 10100;
    /**
     * File ids occupy 10100 to 10105; FILE_CLONE at offset 5 is the largest.
     */
    public static final int FILE_NEW		= FILEGROUP;
    public static final int FILE_OPEN		= FILEGROUP+1;
    public static final int FILE_SAVE		= FILEGROUP+2;
    public static final int FILE_RELOAD	= FILEGROUP+3;
    public static final int FILE_PRINT		= FILEGROUP+4;
    public static final int FILE_CLONE		= FILEGROUP+5;

    //
    // Help Menu Actions
    //
    private static final int HELPGROUP		= 10200;
    /**
     * The help group holds a single id, 10200.
     */
    public static final int HELP_HELP		= HELPGROUP;

    /**
     * Registers the default bindings in a fixed sequence; every group name and label comes from an
     * I18N.getMsg call made here, at construction time, and is passed along with the id constant
     * and its dotted key such as key.file.new.
     */
    public KeyBindBasic() {

	// gname holds the current group name and is reassigned before each block, so every
	// defineAction call takes the group of the nearest assignment above it; moving a call across
	// an assignment moves it into another group.
	String gname;
	// File Actions
	gname = I18N.getMsg("sun.jws.base.KeyBindBasic.File");
	// The last argument is a textual key spec such as Ctrl+N, with modifiers joined to a key name
	// by a plus sign.
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.New"), FILE_NEW, "key.file.new",
					 "jws.pce.new", "Ctrl+N");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Open"), FILE_OPEN, "key.file.open",
					 "jws.pce.open", "Ctrl+O");
	// Clone gets an empty string as its key spec instead of a combination, unlike New and Open
	// just above.
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Clone"), FILE_CLONE, "key.file.clone",
					 "jws.pce.newwin", "");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Reload"), FILE_RELOAD,"key.file.reload",
					 "jws.pce.reload", "Ctrl+R");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Save"), FILE_SAVE, "key.file.save",
					 "jws.pce.save", "Ctrl+S");

	// Editor Actions
	gname = I18N.getMsg("sun.jws.base.KeyBindBasic.Editor");
	// In this block, Copy, Cut, Paste, Delete Line, Find, Replace, Goto, Undo and Redo pass a
	// jws.pce name as the fifth argument, while the cursor, scroll, select, refresh, conversion
	// and other delete entries pass null.
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Copy"), EDITOR_COPY, "key.editor.copy",
					 "jws.pce.copy", "Ctrl+C");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Cursor__Down"), EDITOR_CURSOR_DOWN, "key.editor.cursordown",
					 null, "DownArrow");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Cursor__Document__Begi.0"), EDITOR_CURSOR_DOC_BEGIN, "key.editor.cursordocbegin",
					 null, "Ctrl+Home");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Cursor__Document__End"), EDITOR_CURSOR_DOC_END, "key.editor.cursordocend",
					 null, "Ctrl+End");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Cursor__Left"), EDITOR_CURSOR_LEFT, "key.editor.cursorleft",
					 null, "LeftArrow");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Cursor__Line__Begin"), EDITOR_CURSOR_LINE_BEGIN, "key.editor.cursorlinebegin",
					 null, "Home");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Cursor__Line__End"), EDITOR_CURSOR_LINE_END, "key.editor.cursorlineend",
					 null, "End");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Cursor__Page__Down"), EDITOR_CURSOR_PAGE_DOWN, "key.editor.cursorpagedown",
					 null, "PageDown");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Cursor__Page__Up"), EDITOR_CURSOR_PAGE_UP, "key.editor.cursorpageup",
					 null, "PageUp");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Cursor__Right"), EDITOR_CURSOR_RIGHT, "key.editor.cursorright",
					 null, "RightArrow");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Cursor__Up"), EDITOR_CURSOR_UP, "key.editor.cursorup",
					 null, "UpArrow");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Cursor__Word__Left"), EDITOR_CURSOR_WORD_LEFT, "key.editor.cursorwordleft",
					 null, "Ctrl+LeftArrow");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Cursor__Word__Right"), EDITOR_CURSOR_WORD_RIGHT, "key.editor.cursorwordright",
					 null, "Ctrl+RightArrow");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Cut"), EDITOR_CUT, "key.editor.cut",
					 "jws.pce.cut", "Ctrl+X");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Delete__Backward"), EDITOR_DELETE_BACKWARD, "key.editor.deletebackward",
					 null, "BackSpace");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Delete__Forward"), EDITOR_DELETE_FORWARD, "key.editor.deleteforward",
					 null, "Del");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Delete__Line"), EDITOR_DELETE_LINE, "key.editor.deleteline",
					 "jws.pce.deleteline", "Ctrl+D");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Delete__Rest__Of__Line"), EDITOR_DELETE_REST_OF_LINE, "key.editor.deleterestofline",
					 null, "Ctrl+K");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Delete__Word__Left"), EDITOR_DELETE_WORD_LEFT, "key.editor.deletewordleft",
					 null, "Ctrl+BackSpace");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Delete__Word__Right"), EDITOR_DELETE_WORD_RIGHT, "key.editor.deletewordright",
					 null, "Ctrl+Del");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Find__Tool"), EDITOR_FIND_TOOL, "key.editor.findtool",
					 "jws.pce.find", "Ctrl+F");
	// Find previous and next share F3 and differ only by Shift; replace previous and next below
	// follow the same pattern with F4.
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Find__Prev"), EDITOR_FIND_PREV, "key.editor.findprev",
					 "jws.pce.findprev", "Shift+F3");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Find__Next"), EDITOR_FIND_NEXT, "key.editor.findnext",
					 "jws.pce.findnext", "F3");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Goto__Line"), EDITOR_GOTO_LINE, "key.editor.gotoline",
					 "jws.pce.goto", "Ctrl+G");
	// The conversion binding's key spec is not a literal: it comes from
	// I18N.getNonLocalizedString, so its default combination is read from a resource rather than
	// written here.
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Wide-character__Input.1"), EDITOR_CONVERSION, "key.editor.conversion",
		     null, I18N.getNonLocalizedString("sun.jws.key.editor.conversion"));
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Paste"), EDITOR_PASTE, "key.editor.paste",
					 "jws.pce.paste", "Ctrl+V");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Redo"), EDITOR_REDO, "key.editor.redo",
					 "jws.pce.redo", "Ctrl+Y");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Refresh"), EDITOR_REFRESH, "key.editor.refresh",
					 null, "Ctrl+L");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Replace__Tool"), EDITOR_REPLACE_TOOL, "key.editor.replacetool",
					 "jws.pce.replace", "Ctrl+T");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Replace__Prev"), EDITOR_REPLACE_PREV, "key.editor.replaceprev",
					 "jws.pce.replaceprev", "Shift+F4");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Replace__Next"), EDITOR_REPLACE_NEXT, "key.editor.replacenext",
					 "jws.pce.replacenext", "F4");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Cursor__scroll__Down"), EDITOR_SCROLL_DOWN, "key.editor.scrolldown",
					 null, "Ctrl+UpArrow");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Cursor__scroll__Left"), EDITOR_SCROLL_LEFT, "key.editor.scrollleft",
					 null, "Ctrl+PageDown");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Cursor__scroll__Right"), EDITOR_SCROLL_RIGHT, "key.editor.scrollright",
					 null, "Ctrl+PageUp");	
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Cursor__scroll__Up"), EDITOR_SCROLL_UP, "key.editor.scrollup",
					 null, "Ctrl+DownArrow");		
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Select__All"), EDITOR_SELECT_ALL, "key.editor.selectall",
		     null, "Ctrl+A");
	// Select down and the other three arrow selections give two combinations separated by a colon,
	// a Shift form and a Meta form, whereas select-all and the line-begin and line-end selections
	// give one.
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Select__Down"), EDITOR_SELECT_DOWN, "key.editor.selectdown",
		     null, "Shift+DownArrow:Meta+DownArrow");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Select__Left"), EDITOR_SELECT_LEFT, "key.editor.selectleft",
		     null, "Shift+LeftArrow:Meta+LeftArrow");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Select__LineBegin"), EDITOR_SELECT_LINE_BEGIN, "key.editor.selectlinebegin",
		     null, "Shift+Home");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Select__LineEnd"), EDITOR_SELECT_LINE_END, "key.editor.selectlineend",
		     null, "Shift+End");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Select__Right"), EDITOR_SELECT_RIGHT, "key.editor.selectright",
		     null, "Shift+RightArrow:Meta+RightArrow");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Select__Up"), EDITOR_SELECT_UP, "key.editor.selectup",
		     null, "Shift+UpArrow:Meta+UpArrow");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Undo"), EDITOR_UNDO, "key.editor.undo",
					 "jws.pce.undo", "Ctrl+Z");

	// Help Menu Actions
	gname = I18N.getMsg("sun.jws.base.KeyBindBasic.Help");
	// The help entry uses one message key, KeyBindBasic.Help, for both its group name and its
	// label.
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindBasic.Help"), HELP_HELP, "key.help.help",
					 null, "F1");
    }
}
