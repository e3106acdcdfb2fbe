package sun.jws.build;

/**
 * The value of the "javac" option: -d and -classpath set the class
 * directory and class path of the build, every other token is passed
 * on to the compiler.
 */
class JavaOptionsFile extends OptionsFile {

   JavaOptionsFile(String value, char[] switchChars) {
      super();
      switchChar = switchChars;
      // Added before the value is tokenized, so -d and -classpath find their options.
      options.addElement(new Classdir());
      options.addElement(new Classpath());
      setOptionsTokenizer(value);
   }
}
