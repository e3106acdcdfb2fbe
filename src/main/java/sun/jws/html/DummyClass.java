/*
 * Empty package-private class with no members or behavior of its own.
 */
package sun.jws.html;

class DummyClass {
}
