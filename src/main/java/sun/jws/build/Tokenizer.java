package sun.jws.build;

/**
*   Interface for all type of tokenizer classes.
*/
interface Tokenizer {
	/**
	 * Tokens are taken in order; ProcessOptions calls hasMoreTokens before each nextToken.
	 */
	int     countTokens();
	boolean hasMoreTokens();
	String  nextToken();
}
