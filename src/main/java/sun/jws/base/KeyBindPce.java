/*
 * Adds build, debug, browse and project bindings on top of the basic file, editor and help ones,
 * which the implicit super() call registers first. Ids live in the 20000 block: build 20000 to
 * 20004, debug 20010 to 20021, browser 20030 to 20031 and project 20040 to 20041, each group
 * starting on a multiple of ten. The constructor reuses one group-name variable, as the parent
 * does, and registers each id with a label, a key string, a name string and a default key.
 */
package sun.jws.base;

import sun.jpro.i18n.I18N;

////////////////////////////////////////////////////////////////////////////
// 
// class: KeyBindPce
//
// description:class for describing all default  key bindings used in the pce 
//
////////////////////////////////////////////////////////////////////////////
public  class KeyBindPce extends KeyBindBasic {

    // Build Menu Actions

    private static final int BUILDGROUP				= 20000;
    /**
     * BUILD_BUILD_FILE takes offset 4, after the two error-navigation ids, although the
     * constructor registers it third.
     */
    public static final int BUILD_BUILD				= BUILDGROUP;
    public static final int BUILD_BUILD_ALL			= BUILDGROUP+1;
    public static final int BUILD_GOTO_NEXT_ERROR	= BUILDGROUP+2;
    public static final int BUILD_GOTO_PREV_ERROR	= BUILDGROUP+3;
    public static final int BUILD_BUILD_FILE			= BUILDGROUP+4;

    //Debug Actions 
    private static final int DEBUGGEROUP				= 20010;
    /**
     * Debug uses twelve offsets, 0 to 11, so its top id 20021 stays below the browser base 20030;
     * up to eight more debug ids fit before that base.
     */
    public static final int DEBUG_RESTART			= DEBUGGEROUP;
    public static final int DEBUG_CONTINUE			= DEBUGGEROUP+1;
    public static final int DEBUG_RUN_TO_HERE		= DEBUGGEROUP+2;
    public static final int DEBUG_STEP_OVER			= DEBUGGEROUP+3;
    public static final int DEBUG_STEP_INTO			= DEBUGGEROUP+4;
    public static final int DEBUG_UP_FRAME			= DEBUGGEROUP+5;
    public static final int DEBUG_DOWN_FRAME		= DEBUGGEROUP+6;
    public static final int DEBUG_BREAKPOINT_TOGGLE	= DEBUGGEROUP+7;
    public static final int DEBUG_EVALUATE			= DEBUGGEROUP+8;
    public static final int DEBUG_EVALUATE_DIALOG	= DEBUGGEROUP+9;
    public static final int DEBUG_THREADSVIEW		= DEBUGGEROUP+10;
    public static final int DEBUG_BREAKPOINTS        = DEBUGGEROUP+11;

    //Browser Action
    private static final int BROWSERGROUP			= 20030;
    public static final int BROWSER_GOTO_NEXT_MATCH	= BROWSERGROUP;
    public static final int BROWSER_GOTO_PREV_MATCH	= BROWSERGROUP+1;

    //Project Action
    private static final int PROJECTGROUP			= 20040;
    public static final int PROJECT_RUN_PROJECT		= PROJECTGROUP;
    public static final int PROJECT_MANAGER			= PROJECTGROUP+1;

    public KeyBindPce() {
	String gname;

	gname = I18N.getMsg("sun.jws.base.KeyBindPce.Building");
	
	// Several entries give two names in the fifth argument separated by a colon, for example
	// jws.build.build and jws.main.build for Build; the others give one.
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindPce.Build"), BUILD_BUILD, "key.build.build",
					 "jws.build.build:jws.main.build", "Shift+F8");
	// Build All, Breakpoints, Evaluate dialog, Threadsview and Manager pass an empty key spec
	// instead of a combination.
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindPce.Build__All"), BUILD_BUILD_ALL,"key.build.buildall",
					 "jws.build.buildall" , "");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindPce.Build__File"), BUILD_BUILD_FILE, "key.build.buildfile",
					 "jws.build.file", "Ctrl+F8");
	// Error navigation uses F5 to move forward and Shift+F5 to move back.
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindPce.Build__Goto__Next__Erro.2"), BUILD_GOTO_NEXT_ERROR, "key.build.gotonexterror",
					 "jws.build.next", "F5");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindPce.Build__Goto__Previous__.3"), BUILD_GOTO_PREV_ERROR, "key.build.gotopreverror",
					 "jws.build.prev", "Shift+F5");

	gname = I18N.getMsg("sun.jws.base.KeyBindPce.Debug");
	// Debug keys pair a function key with its Shift form: Step Over F7 and Run To Here Shift+F7,
	// Continue F6 and Restart Shift+F6, Up Frame F9 and Down Frame Shift+F9, plus Step Into on F8
	// and Ctrl+F7 for the breakpoint toggle.
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindPce.Breakpoint__Toggle"), DEBUG_BREAKPOINT_TOGGLE, "key.debug.breakpointtoggle",
				     "jws.debug.stopat:jws.pce.stopat", "Ctrl+F7");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindPce.Breakpoints"), DEBUG_BREAKPOINTS, "key.debug.breakpoints",
				     "jws.debug.show-breakpoints-frame", "");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindPce.Evaluate"), DEBUG_EVALUATE, "key.debug.evaluate",
					 "jws.debug.evaluate", "Ctrl+E");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindPce.Evaluate_dialog"), DEBUG_EVALUATE_DIALOG,"key.debug.evaluatedialog",
					 "jws.debug.show-evaluate", "");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindPce.Continue"), DEBUG_CONTINUE, "key.debug.continue",
					 "jws.debug.cont", "F6");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindPce.Run__To__Here"), DEBUG_RUN_TO_HERE, "key.debug.runtohere",
					 "jws.debug.runtohere:jws.pce.runtohere", "Shift+F7");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindPce.Up__Frame"), DEBUG_UP_FRAME, "key.debug.upframe",
					 "jws.debug.upFrame", "F9");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindPce.Down__Frame"), DEBUG_DOWN_FRAME, "key.debug.downframe",
					 "jws.debug.downFrame", "Shift+F9");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindPce.Restart"), DEBUG_RESTART, "key.debug.restart",
					 "jws.debug.restart", "Shift+F6");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindPce.Step__Into"), DEBUG_STEP_INTO, "key.debug.stepinto",
					 "jws.debug.step-into", "F8");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindPce.Step__Over"), DEBUG_STEP_OVER, "key.debug.stepover",
					 "jws.debug.step-over", "F7");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindPce.Threadsview"), DEBUG_THREADSVIEW,"key.debug.threadsview",
					 "jws.debug.show-threads-frame", "");

	gname = I18N.getMsg("sun.jws.base.KeyBindPce.Browse");
	// Browse follows the same pattern, with F2 for the next match and Shift+F2 for the previous
	// one.
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindPce.Go__To__Next__Match"), BROWSER_GOTO_NEXT_MATCH, "key.browse.gotonextmatch",
					 "jws.sbrowser.next", "F2");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindPce.Go__To__Previous__Match.0"), BROWSER_GOTO_PREV_MATCH, "key.browse.gotoprevmatch",
					 "jws.sbrowser.prev", "Shift+F2");

	gname = I18N.getMsg("sun.jws.base.KeyBindPce.Project");
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindPce.Manager"), PROJECT_MANAGER, "key.project.manager",
					 "jws.portfolio.update:jws.main.palette", "");
	// Run Project binds Ctrl+F6, next to Continue on F6 and Restart on Shift+F6 in the debug
	// group.
	defineAction(gname, I18N.getMsg("sun.jws.base.KeyBindPce.Run__Project"), PROJECT_RUN_PROJECT, "key.project.runproject",
					 "jws.project.run:jws.main.run", "Ctrl+F6");

    }

}
