package sun.jws.Debugger;

/**
 * Maps one source line to its range of machine code.
 */
class LineNumber {

	/***
	 * The Thread that this this line_number belongs to
	 */
	Thread thread;

	/**
	 * The Class that this this line_number belongs to
	 */
	Class clazz;

	/**
	 * The source line number
	 */
	int line_number;

	/**
	 * Program counter (in abstract machine code) of the start of this source line_number
	 */
	int startPC;

	/**
	 * Program counter (in abstract machine code) of the end of this source line_number
	 */
	int endPC;
}
