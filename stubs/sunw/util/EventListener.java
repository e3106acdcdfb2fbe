/*
 * Stand-in for the JDK 1.1 bean type sunw.util.EventListener, which no
 * current JDK ships: it is java.util.EventListener under its old name.
 */
package sunw.util;

public interface EventListener extends java.util.EventListener {
}
