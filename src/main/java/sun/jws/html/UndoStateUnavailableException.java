/*
 * A checked exception with no message or fields of its own.
 */
package sun.jws.html;

class UndoStateUnavailableException extends Exception {
}
