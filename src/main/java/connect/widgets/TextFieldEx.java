package connect.widgets;

import COM.elrorio.compat102.ActionJSCompatEvent;
import COM.elrorio.compat102.ActionJSCompatListener;
import COM.elrorio.compat102.fake11.Action_Event;

import java.awt.Event;
import java.awt.TextField;
import java.util.Vector;

/**
 * A TextField that tells its ActionJSCompatListeners when Enter is
 * pressed. It takes its events the 1.0 way (action), so the keys still
 * reach the handleEvent of the container, as SpinControl needs.
 */
public class TextFieldEx extends TextField
{
    private Vector listeners = new Vector();

    public TextFieldEx()
    {
        super();
    }

    public synchronized void addActionJSCompatListener(ActionJSCompatListener l)
    {
        listeners.addElement(l);
    }

    public synchronized void removeActionJSCompatListener(ActionJSCompatListener l)
    {
        listeners.removeElement(l);
    }

    /** Enter was pressed: tell the listeners, then pass the event on */
    public boolean action(Event evt, Object what)
    {
        // The event carries the current text, so listeners need not read the field back.
        notifyActionListeners(new Action_Event(this, Action_Event.ACTION_PERFORMED, getText()));
        // Passing on what the superclass returns lets the event travel on to the container's
        // handlers.
        return super.action(evt, what);
    }

    protected void notifyActionListeners(ActionJSCompatEvent evt)
    {
        Vector targets;
        synchronized (this)
        {
            // The copy is taken under the lock, but listeners run outside it. A listener may then
            // add or remove listeners during notification without changing the list being walked.
            targets = (Vector) listeners.clone();
        }
        for (int i = 0; i < targets.size(); i++)
            ((ActionJSCompatListener) targets.elementAt(i)).actionPerformed(evt);
    }
}
