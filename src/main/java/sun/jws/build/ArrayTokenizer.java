/*
 * Hands out the strings of an array one at a time, in array order, through the Tokenizer methods.
 */
package sun.jws.build;

class ArrayTokenizer implements Tokenizer {

    ArrayTokenizer(String[] str) {
	contains = str;
    }

    public int countTokens() {
	return contains.length;
    }

    public boolean hasMoreTokens() {
	if (index < contains.length) return true;
	return false;
    }

    public String nextToken() {
	// Precondition: hasMoreTokens is true; the index moves past the element that is returned.
	index++;
	return contains[index-1];
    }

    private String[] contains = null;
    private int index;

} // class ArrayTokenizer
