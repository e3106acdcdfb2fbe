package sun.jws.build;

 /**
  * Thrown when the compiler executable does not exist.
  */
 class JavacException
				extends Exception {


    /**
       * Create a new
      * <code>JavacException</code> with the specified detail message.
       */
    JavacException(String message) {
	super(message);
    }
}
