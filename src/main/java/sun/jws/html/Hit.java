/*
 * Holds a text range as a start index and a length.
 */
package sun.jws.html;

class Hit {

    public int start;
    public int length;


    public Hit(int begin, int howLong) {
	start = begin;
	length = howLong;
    }
}
