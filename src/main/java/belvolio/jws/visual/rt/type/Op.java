package belvolio.jws.visual.rt.type;

import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.Message;
import belvolio.jws.visual.rt.base.Root;

/**
 * An operation wired in the designer: when a message passes its filter, its action runs.
 */
public class Op implements Cloneable {
    public String name;
    public OpFilter filter = new OpFilter();
    /**
     * A new Op starts with an empty filter and action. Either may be null; match then fails and
     * perform does nothing.
     */
    public OpAction action = new OpAction();

    /** True when the action is code of the generated operations class. */
    public boolean hasCode() {
        return action != null && action.actionType == OpAction.CODE;
    }

    public boolean match(Message msg, Root root) {
        return filter != null && filter.match(msg, root);
    }

    /** Carries out an action that is not code. */
    public void perform(Message msg, Root root, Group group) {
        // Code actions are left to the generated operations class.
        if (action != null && !hasCode())
            action.perform(msg, root, group);
    }

    /** Code that assigns this operation to the variable, for the operations class. */
    public void genInitCode(StringBuffer buf, String var) {
        // The generated line rebuilds the Op from its class name and its text form through
        // convert.
        buf.append("    ").append(var).append(" = (Op) convert(");
        ListParser.quote(getClass().getName(), buf, true);
        buf.append(", ");
        ListParser.quote(Converter.getConverter(getClass().getName()).convertToString(this),
                         buf, true);
        buf.append(");");
        Converter.newline(buf);
    }

    public Object clone() {
        try {
            // The filter and action are copied so the clone can be edited on its own. Their own
            // clones are shallow.
            Op op = (Op) super.clone();
            op.filter = (filter == null) ? null : (OpFilter) filter.clone();
            op.action = (action == null) ? null : (OpAction) action.clone();
            return op;
        } catch (CloneNotSupportedException e) {
            throw new Error(e.toString());
        }
    }
}
