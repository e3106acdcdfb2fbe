package sun.jws.vj.ui;

/**
 * The constants below are the statusChange codes passed to containerStatusChangeNotify. Each one
 * names the container operation that has just finished.
 */
public interface VJContainerObserver {

    public static final int ITEMS_PASTED = 0;
    public static final int SELECTIONS_ADDED = 1;
    public static final int SELECTIONS_REMOVED = 2;
    public static final int COMPONENTS_ADDED = 3;
    public static final int COMPONENTS_REMOVED = 4;
    public static final int ARCS_ADDED = 5;
    public static final int ARCS_REMOVED = 6;

    /**
     * Notification of change to the design container
     * @param container is the affected design container.
     * @param statusChange is an integer indicating the type of status change.
     */
    void containerStatusChangeNotify(VJDesignContainer container,                                     int statusChange);
}
