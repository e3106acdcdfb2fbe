/*
 * Splits a string on whitespace, as StringTokenizer does, for Tokenizer users.
 */
package sun.jws.build;

import java.util.StringTokenizer;

class BatchStringTokenizer extends StringTokenizer implements Tokenizer {

    BatchStringTokenizer(String str) {
	super(str);
    }

} // class BatchStringTokenizer
