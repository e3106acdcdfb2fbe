/*
 * Declares the command interface the designer layer offers to an integrator: a table of int
 * command codes plus the calls that act on them. The integrator registers itself through
 * registerIntegrator and drives the designer by passing a code, with or without one argument, to
 * performAction, which returns an Object result. Other methods expose the default window location
 * and size, the unsaved-edits flag and a shutdown confirmation.
 */
package belvolio.jws.visual.designer.base;

import java.awt.Dimension;
import java.awt.Point;

/**
 * Interface to command processor provided by designer layer.
 */

public interface DesignerCommand {
    /**
     * Codes are mostly banded by hundreds (1xx file and project, 2xx edit, 3xx windows and grid
     * rows or columns, 4xx palette, 1000 and up for iconify and shutdown) and are not declared in
     * numeric order, so a new code must be checked against the whole list to stay unique.
     */
    static final int NEW_FILE = 101;
    static final int OPEN_FILE = 102;
    static final int OPEN_URL = 103;
    static final int SAVE_FILE = 107;
    static final int SAVE_AS = 108;
    static final int GENERATE = 106;
    static final int IMPORT_FILE = 104;
    static final int IMPORT_URL = 105;
    static final int QUIT = 109;
    static final int EDIT_ATTRIBUTES = 201;
    static final int CUT = 204;
    static final int COPY = 205;
    static final int PASTE = 206;
    static final int DELETE = 207;
    static final int NEW_WINDOW = 303;
    static final int NEST = 305;
    static final int NEW_FRAME = 301;
    static final int NEW_DIALOG = 302;
    static final int ADD_ROW_ABOVE = 306;
    static final int ADD_ROW_BELOW = 307;
    static final int ADD_COLUMN_LEFT = 308;
    static final int ADD_COLUMN_RIGHT = 309;
    static final int MAIN_CONTAINER = 304;
    static final int EDIT_PALETTE = 408;
    static final int IMPORT_TO_PALETTE = 409;
    static final int BEAN_INFO = 410;
    static final int OPEN_PALETTE = 405;
    static final int SAVE_PALETTE = 406;
    static final int RESET_PALETTE = 407;
    static final int UPDATE_COMPONENTS = 411;
    static final int CLASS_USAGE_REPORT = 412;
    static final int NEW_PROJECT_CHECK = 123;
    static final int NEW_PROJECT = 124;
    static final int EDIT_PROJECT = 125;
    static final int STOP = 126;
    static final int SHOW = 127;
    static final int ENABLE = 128;
    static final int DISABLE = 129;
    static final int IMPORT_STRING = 130;
    static final int OPEN_STRING = 131;
    static final int SET_SAVE_FILE = 132;
    static final int REMOVE_LAUNCHEE = 133;
	static final int ICONIFY = 1000;
	static final int DEICONIFY = 1001;
	static final int INTEGRATOR_SHUTDOWN = 1002;
	static final int DO_INTEGRATOR_SHUTDOWN = 1003;

    // Methods Required by the Integrator
    void registerIntegrator(Integrator integrator);
    void setIntegratorDebug(boolean debugState);
    /**
     * The int alone selects the command; the overload below carries one extra argument for
     * commands that need one.
     */
    Object performAction(int command);
    Object performAction(int command, Object argument);

    // User Methods
    public void setDefaultWindowLocation(Point loc);
    public Point getDefaultWindowLocation();
    public void setDefaultWindowSize(Dimension size);
    public Dimension getDefaultWindowSize();
    public boolean getUnsavedEditsFlag();

    public boolean confirmIntegratorShutdown();

}
