/*
 * Holds a pair of ints, begin and end, with no check on their order.
 */
package sun.jws.profile;

class Range {
    int begin;
    int end;

    Range(int b, int e) {
	begin = b;
	end   = e;
    }
}
