/*
 * Stand-in for the JDK 1.1 bean type sunw.util.EventObject, which no
 * current JDK ships: it is java.util.EventObject under its old name.
 */
package sunw.util;

public class EventObject extends java.util.EventObject {

    public EventObject(Object source) {
	super(source);
    }
}
