package belvolio.jws.visual.rt.base;

/**
 * The operations class that the generator writes for a .gui file: the group hands it every
 * message first (see Group.addOperations).
 */
public interface Operations {
    /**
     * Lets the operations reach the group and root they work on.
     */
    public void setGroup(Group group);
    public void setRoot(Root root);
    public boolean handleMessage(Message msg);
}
