package COM.elrorio.compat102.fake11;

import COM.elrorio.compat102.AWTJSCompatEvent;

/**
 * The 1.1 AWTEvent made for a 1.0.2 VM: a source and an id.
 */
public class AWT_Event implements AWTJSCompatEvent {
    protected Object source;
    protected int id;

    /**
     * Both values are kept as given, with no check.
     */
    public AWT_Event(Object source, int id) {
        this.source = source;
        this.id = id;
    }

    public Object getSource() {
        return source;
    }

    public int getID() {
        return id;
    }
}
