package COM.elrorio.compat102;

/**
 * A component event that runs on a 1.0.2 VM: its source and its id.
 */
public interface AWTJSCompatEvent extends JSCompatEvent {
    /**
     * The event's kind, such as Action_Event.ACTION_PERFORMED.
     */
    public int getID();
}
