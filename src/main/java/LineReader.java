import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
  Base class for line readers; each reader registers itself by name.
 */

public abstract class LineReader {
    /**
     * Java runs static initializers in the order they are written, and this one is before the
     * static block. A "= null" placed after that block would wipe out the readers it registers.
     */
    private static Hashtable knownReaders = null;
    private static LineReader defaultReader = null;
    String description;
    String name;

    /* initialize the class and register the known readers */
    static {
      // Every known reader is built and registered here, when the class loads.
      createKnownReaders();
    }

    /** Create the known readers; each constructor registers its reader */
    private static void createKnownReaders() {
      new CharArrayLineReader();
      new SimpleLineReader();
    }

    /** register the reader under its name */
    static synchronized void registerReader(LineReader r) {
      if (knownReaders == null) {
	knownReaders = new Hashtable();
      }
      // A reader with a name already in use replaces the earlier one.
      knownReaders.put(r.getName(), r);
    }

    /** set the default reader; it may only be set once */
    static synchronized void registerDefaultReader(LineReader r)
      throws IllegalStateException {
      // Nothing shown calls this, so getDefaultReader returns null until some code does.
      if (defaultReader == null) {
	defaultReader = r;
      }
      else {
	throw(new IllegalStateException("Tried to set default of " +
					 r.getName() +
					 " after " + defaultReader.getName() +
					" was already set"));
      }
    }

    /* get a reader by name */
    public static final LineReader getReader(String name) {
      // An unknown name gives null. A null name throws NullPointerException, as Hashtable does.
      return (LineReader)knownReaders.get(name);
    }

    /** get the default reader */
    public static LineReader getDefaultReader() {
      return defaultReader;
    }

    /* get a Enumeration of all the readers */
    public static Enumeration getAllRegistered() {
      return knownReaders.elements();
    }

    /**
      store name and description and register the new reader
      */
    protected LineReader (String name, String description) {
      this.name = name;
      this.description = description;
      // Registration happens inside the constructor, so every subclass instance is listed under
      // its name.
      registerReader(this);
    }

    /** get the name */
    public String getName() {
      return name;
    }
    /** get the description */
    public String getDescription() {
      return description;
    }
    /** Open a new file */
    public abstract void open(File f) throws FileNotFoundException;

    /** Does this LineReader return Strings (else CharArrayLines) */
    public abstract boolean returnsStrings();

    /** Return the next line of the file, or null at its end */
    public abstract Object readLine() throws IOException;
}
