package COM.elrorio.compat102.fake11;

import COM.elrorio.compat102.ActionJSCompatEvent;

/**
 * The 1.1 ActionEvent made for a 1.0.2 VM: a source, an id and a command.
 */
public class Action_Event extends AWT_Event implements ActionJSCompatEvent {
    /** The id the components give their actions */
    public static final int ACTION_PERFORMED = 10700;

    protected String command;

    /**
     * The id is stored as given, so it can differ from ACTION_PERFORMED. Callers pass that
     * constant for actions.
     */
    public Action_Event(Object source, int id, String command) {
        super(source, id);
        this.command = command;
    }

    public String getActionCommand() {
        return command;
    }
}
