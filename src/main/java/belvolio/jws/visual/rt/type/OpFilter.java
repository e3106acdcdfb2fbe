package belvolio.jws.visual.rt.type;

import java.awt.Event;

import belvolio.jws.visual.rt.base.AttributeManager;
import belvolio.jws.visual.rt.base.Message;
import belvolio.jws.visual.rt.base.Root;

/**
 * When an operation fires: for an AWT event (filterType 0) its id (0 for the action event), key,
 * modifiers and click count; for a message (filterType 1) its name, type and target name. -1
 * and 0 and null match anything. targetRef names the manager the message must come from.
 */
public class OpFilter implements Cloneable {
    public static final int EVENT = 0;
    public static final int MESSAGE = 1;

    public int filterType;
    public int id;
    public int key = -1;
    public int modifiers = -1;
    public int clickCount;
    public String name;
    public String type;
    public String targetName;
    public Object target;
    public AMRef targetRef;

    public boolean match(Message msg, Root root) {
        if (targetRef != null) {
            AttributeManager mgr = targetRef.getRef(root);
            // When targetRef is set but does not resolve, nothing matches.
            if (mgr == null || msg.target != mgr)
                return false;
        }
        if (filterType == EVENT) {
            if (!msg.isAWT || !(msg.arg instanceof Event))
                return false;
            Event evt = (Event) msg.arg;
            // An id of 0 means Event.ACTION_EVENT, not any id.
            return evt.id == (id == 0 ? Event.ACTION_EVENT : id)
                && (key == -1 || evt.key == key)
                && (modifiers == -1 || evt.modifiers == modifiers)
                && (clickCount == 0 || evt.clickCount == clickCount);
        }
        // A message filter never matches an AWT message, just as an event filter never matches
        // anything else.
        return !msg.isAWT
            && (name == null || name.equals(msg.name))
            && (type == null || type.equals(msg.type))
            && (targetName == null || targetName.equals(msg.targetName));
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error(e.toString());
        }
    }
}
