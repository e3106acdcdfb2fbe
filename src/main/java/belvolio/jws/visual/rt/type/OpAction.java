package belvolio.jws.visual.rt.type;

import java.awt.Event;

import belvolio.jws.visual.rt.base.AttributeManager;
import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.Message;
import belvolio.jws.visual.rt.base.Root;

/**
 * What an operation does: set an attribute (actionType 0), send a message (1) or run the code
 * of the generated operations class (2). The target and the value come from the action itself
 * (source 10), from the message's target (11) or from its argument (12). actionDetail tells the
 * editor which form it showed (show, hide, exit ...).
 */
public class OpAction implements Cloneable {
    public static final int ATTRIBUTE = 0;
    public static final int MESSAGE = 1;
    public static final int CODE = 2;
    public static final int CONSTANT = 10;
    public static final int TARGET = 11;
    public static final int ARG = 12;

    public int actionType;
    public int actionDetail;
    public int targetSource = CONSTANT;
    public AMRef target;
    public String name;
    public int valueSource = CONSTANT;
    public Object value;
    public String code;

    private Object source(int src, Object constant, Message msg) {
        if (src == TARGET)
            return msg.target;
        if (src == ARG)
            return (msg.isAWT && msg.arg instanceof Event) ? ((Event) msg.arg).arg : msg.arg;
        return constant;
    }

    /** Carries out an attribute or message action for the message. */
    public void perform(Message msg, Root root, Group group) {
        Object t = source(targetSource, target, msg);
        if (t instanceof AMRef)
            t = "GROUP".equals(((AMRef) t).getName()) ? group : ((AMRef) t).getRef(root);
        Object v = source(valueSource, value, msg);
        if (actionType == ATTRIBUTE) {
            // A target that is not an attribute manager, null included, is ignored.
            if (t instanceof AttributeManager)
                ((AttributeManager) t).set(name, v);
        } else if (actionType == MESSAGE) {
            Message m = new Message(t, name, v);
            if (t instanceof AttributeManager)
                m.targetName = ((AttributeManager) t).getName();
            // The message is posted whatever t is; targetName is set only when t is a manager.
            group.postMessage(m);
        }
    }

    public Object clone() {
        try {
            // Shallow: target and value are shared with the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error(e.toString());
        }
    }
}
