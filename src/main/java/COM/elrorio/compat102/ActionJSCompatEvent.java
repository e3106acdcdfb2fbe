package COM.elrorio.compat102;

/**
 * An action of a component (a press, an entered value) that runs on a
 * 1.0.2 VM.
 */
public interface ActionJSCompatEvent extends AWTJSCompatEvent {
    /**
     * The command given to the constructor, or null if none was given.
     */
    public String getActionCommand();
}
