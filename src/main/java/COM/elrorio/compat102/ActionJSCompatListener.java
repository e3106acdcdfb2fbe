package COM.elrorio.compat102;

/**
 * Listens to the actions of a component, on a 1.0.2 VM as on a 1.1 one.
 */
public interface ActionJSCompatListener {
    /**
     * Called for each action; e.getSource() tells which component acted.
     */
    public void actionPerformed(ActionJSCompatEvent e);
}
