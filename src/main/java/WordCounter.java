import java.util.Enumeration;
import java.util.Hashtable;

/**
  Base class for word counters; each counter registers itself by name.
 */

public abstract class WordCounter {
    private  static Hashtable knownCounters = null;
    private static WordCounter defaultCounter = null;
    String description;
    String name;

    /* initialize the class and register the known counters */
    static {
      // Runs at class load; each constructor below registers itself, so the table exists before
      // any lookup.
      createKnownCounters();
   }
    /** Create the known counters -- this is part of the initialization method
      */
    private static void createKnownCounters() {
      //nothing else to do because each constructor registers its counter
      new CharArrayWordCounter();
      new BetterWordCounter();
      new SimpleWordCounter();
    }

    /** register the counter under its name */
    static synchronized void registerCounter(WordCounter c) {
      // Created lazily because subclass constructors may run during static initialization before
      // any other setup.
      if (knownCounters == null) {
	knownCounters = new Hashtable();
      }
      // A later counter with the same name replaces the earlier one.
      knownCounters.put(c.getName(), c);
    }

    /** set the default counter; it may only be set once */
    static synchronized void registerDefaultCounter(WordCounter c) 
      throws IllegalStateException {
      // Only the first call succeeds; any second call throws, even with the same counter.
      if (defaultCounter == null) {
	defaultCounter = c;
      }
      else {
	String newName = c.getName();
	String oldName = defaultCounter.getName();
	throw(new IllegalStateException("Tried to set default of " +
					 newName +
					 " after " + oldName +
					" was already set"));
      }
    }

    /* get a counter by name */
    public static final WordCounter getCounter(String name) {
      // Returns null for an unknown name.
      return (WordCounter)knownCounters.get(name);
    }

    /** get the default counter */
    public static WordCounter getDefaultCounter() {
      return defaultCounter;
    }

    /* get a Enumeration of all the counters */
    public static Enumeration getAllRegistered() {
      return knownCounters.elements();
    }

    /** 
      store name and description and register the new counter
      */
    protected WordCounter (String name, String description) {
      this.name = name;
      this.description = description;
      // Registration happens before the subclass constructor body runs, so the subclass fields are
      // not yet set here.
      registerCounter(this);
    }


    /** get the name */
    public String getName() {
      return name;
    }
    /** get the description */
    public String getDescription() {
      return description;
    }
    /** count a string */
    public abstract int count(String s);
    
    /** count a char array line */
    public abstract int count(CharArrayLine cal);
}
