package COM.elrorio.compat102;

/**
 * An event that runs on a 1.0.2 VM as well as on a 1.1 one: the
 * object it comes from.
 */
public interface JSCompatEvent {
    /**
     * The object the event came from, as given at construction.
     */
    public Object getSource();
}
