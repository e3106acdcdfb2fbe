/*
 * Stand-in for the JDK 1.1 bean type sunw.io.Serializable, which no
 * current JDK ships: it is java.io.Serializable under its old name.
 */
package sunw.io;

public interface Serializable extends java.io.Serializable {
}
