/*
 * Carries a message between managers and groups in public fields that senders fill in and
 * receivers read directly. The constructors differ only in which fields they set, and toString
 * lists every field for tracing.
 */
package belvolio.jws.visual.rt.base;

import java.awt.Event;

/**
 * What managers and groups send each other. An AWT message carries the Event as its arg.
 */
public class Message {
    public Object target;
    public String targetName;
    public String type;
    public String name;
    public Object arg;
    public boolean isAWT;

    public Message() {
    }

    public Message(Object target, String name, Object arg) {
        this(target, null, null, name, arg);
    }

    /**
     * Stores the Event as arg through the five-argument constructor, so targetName and type stay
     * null.
     */
    public Message(Object target, String name, Event evt, boolean isAWT) {
        this(target, null, null, name, evt);
        this.isAWT = isAWT;
    }

    public Message(Object target, String targetName, String type, String name, Object arg) {
        this.target = target;
        this.targetName = targetName;
        this.type = type;
        this.name = name;
        this.arg = arg;
    }

    public String toString() {
        return "Message[" + target + "," + targetName + "," + type + "," + name + "," + arg
            + "," + isAWT + "]";
    }
}
