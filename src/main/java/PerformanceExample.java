import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

//
// Please note that this program is provided as an example for
// performance improvement.  See the comments in the source
// and the chapter about profiling in the book included with
// the JWS for more information.
//
public class PerformanceExample {
    /** Running totals over all counted files */
    int totalLines;
    int totalWords;
    int totalChars;
    /** Command-line specified directories */
    protected Vector directories = new Vector();
    /** The WordCounter to use in this example. */
    protected WordCounter wc = null;
    /** The LineReader to use in this example. */
    protected LineReader lr = null;
    /**
     * Prefix on the command line to indicate that a name of a counter
     * class follows.
     */
    protected static final String COUNTER_PREFIX = "-counter:";
    protected static final int COUNTER_PREFIX_LEN =
      COUNTER_PREFIX.length();
    /**
     * Prefix on the command line to indicate that a name of a reader
     * class follows.
     */
    protected static final String READER_PREFIX = "-reader:";
    protected static final int READER_PREFIX_LEN =
      READER_PREFIX.length();

    /** Process arguments */
    public void processArgs(String[] args) {
        // Arguments are handled left to right, so a later -counter: or -reader: replaces an
        // earlier one. Any argument without one of the two prefixes is taken as a directory.
        int len = args.length;
        for (int i=0; i<len; i++) {
            String arg = args[i];
            if (arg.startsWith(COUNTER_PREFIX))
              processCounter(arg.substring(COUNTER_PREFIX_LEN));
            else if (arg.startsWith(READER_PREFIX))
              processReader(arg.substring(READER_PREFIX_LEN));
            else processDir(arg);
        }
        // Defaults are looked up only when the command line named no counter or reader. If nothing
        // is registered, the program stops here before any output.
        if (wc==null) wc = WordCounter.getDefaultCounter();
        if (wc==null)
          throw new IllegalStateException("No default counter registered");
        if (lr==null) lr = LineReader.getDefaultReader();
        if (lr==null)
          throw new IllegalStateException("No default reader registered");

        // Describe our state
        System.out.println(
 "Please note that this program is provided as"                     );
        System.out.println(
 "an example for performance improvement.  See"                    );
        System.out.println(
 "the comments in the source and the chapter"                      );
        System.out.println(
 "about profiling in the book included with the"                   );
        System.out.println(
 "JWS for more information."                                       );
        System.out.println();
        System.out.println(
          new StringBuffer("Using ")
            .append(wc.getName())
              .append(" to count words").toString()
         );
        System.out.println(
          new StringBuffer("Using ")
            .append(lr.getName())
              .append(" to read lines").toString()
         );
        System.out.println();
    }                                   // end processArgs(String[])

    /**
     * Process a counter name on the command line
     */
    protected void processCounter(String counterName) {
        // usageAndExit ends the process, so wc is never left null after this method returns.
        wc = WordCounter.getCounter(counterName);
        if (wc==null)
          usageAndExit("Unknown counter "+counterName);
    }                                   // end processCounter(String)

    /**
     * Process a reader name on the command line
     */
    protected void processReader(String readerName) {
        lr = LineReader.getReader(readerName);
        if (lr==null)
          usageAndExit("Unknown reader " +readerName);
    }                                   // end processReader(String)

    /** Process a directory name on the command line */
    protected void processDir(String dirName) {
        File f = new File(dirName);
        if (!f.isDirectory()) usageAndExit(
          new StringBuffer().append(dirName)
            .append(" is not a directory").toString()
        );
        // The directory check runs first and usageAndExit does not return, so only real
        // directories are ever added.
        directories.addElement(f);
    }

    /** file counting */
    public void count(PrintStream out) {
        int dirCnt, filesCounted, len;
        File dir, file;
        // The totals are reset on every call, so calling count twice does not add the runs
        // together.
        totalLines = totalWords = totalChars = filesCounted = 0;
        dirCnt = directories.size();
        for (int j=0; j<dirCnt; j++) {
            dir = (File)directories.elementAt(j);
            String[] names = dir.list();
            len = names.length;
            // Only regular files directly inside each directory are counted. Subdirectories are
            // skipped, not descended into.
            for (int i=0; i<len; i++) {
                file = new File(dir, names[i]);
                if (file.isFile()) {
                    filesCounted++;
                    count(file, out);
                }
            }
        }
        // When no file was counted, a hint is printed instead of a total line of zeros.
        if (filesCounted==0) {
            out.println("No files found to count.  Specify a directory on ");
            out.println("the command line.");
        } else {
            out.println(
              new StringBuffer("")
                .append(totalLines).append("\t")
                  .append(totalWords).append("\t")
                    .append(totalChars).append("\t")
                      .append("total").toString()
            );
        }
    }                                   // end count(PrintStream)

    /** Count lines, words and chars of a single file */
    protected void count(File f, PrintStream out) {
        try {
            lr.open(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace(out);              // not expected
        }
        int lines = 0;
        int words = 0;
        int chars = 0;
        Object line;
        try {
            // The reader's returnsStrings() decides the cast. Every line it returns must then be a
            // String, or else a CharArrayLine, or the cast throws ClassCastException.
            if (lr.returnsStrings()) {
                while ((line = lr.readLine())!=null) {
                    lines++;
                    words += wc.count((String)line);
                    chars += countChars((String)line);
                }
            } else {
                CharArrayLine ca;
                while ((line = lr.readLine())!=null) {
                    ca = (CharArrayLine)line;
                    lines++;
                    words += wc.count(ca);
                    chars += countChars(ca);
                }
            }
        } catch (IOException e) {
            e.printStackTrace(out);
        }
        // If reading fails partway, the counts gathered so far are still added to the totals and
        // printed.
        totalLines += lines;
        totalWords += words;
        totalChars += chars;
        // The output row is lines, words and chars separated by tabs, then the file name, e.g.
        // "3\t12\t80\tnotes.txt".
        out.println(
          new StringBuffer("")
            .append(lines).append("\t")
              .append(words).append("\t")
                .append(chars).append("\t")
                  .append(f.getName()).toString()
        );
    }

    /** counting chars */
    protected int countChars(String line) {
        // Counts only the characters the reader returned. DataInputStream.readLine strips line
        // terminators, so with such a reader newlines are not counted.
        return line.length();
    }

    /** counting chars */
    protected int countChars(CharArrayLine line) {
        // Only the len characters belonging to the line are counted, not the whole buffer.
        return line.len;
    }

    /** Main */
    public static void main(String[] args)  {
        // This is wall-clock time from argument parsing to the total line, so console output is
        // included.
        long start = System.currentTimeMillis();

        PerformanceExample ex = new PerformanceExample();
        ex.processArgs(args);
        ex.count(System.out);

        long end = System.currentTimeMillis();
        System.out.println();
        System.out.println(
          new StringBuffer("Total time was ")
            .append(end-start).append(" milliseconds").toString()
        );

        // Make sure we leave.
        System.exit(0);
    }                                   // end main

    /** Print usage statement and exit */
    static void usageAndExit() {
        usageAndExit(null);
    }                                   // end usageAndExit()


    /** Print usage statement and exit */
    static void usageAndExit(String error) {
        // With a null error, only the usage text is printed.
        if (error!=null) {
            System.err.println(error);
            System.err.println();     // Just so out doesn't look bad
        }
        System.err.println(
          "Usage: java PerformanceExample "+
                "[-reader:<reader>] [-counter:<counter>] dir [dir] ..."
        );
        System.err.println();
        System.err.println("Where");
        System.err.println("<dir> is a directory containing files to count");
        System.err.println("<reader> is one of");
        // Lists the registered readers and counters, so the user sees the names accepted after
        // -reader: and -counter:.
        Enumeration e = LineReader.getAllRegistered();
        while (e.hasMoreElements()) {
            LineReader r = (LineReader)e.nextElement();
            String name = r.getName();
            String description = r.getDescription();
            System.err.println(
              new StringBuffer("    ")
                .append(name).append(": ")
                  .append(description).toString()
            );
        }
        System.err.println("<counter> is one of");
        e = WordCounter.getAllRegistered();
        while (e.hasMoreElements()) {
            WordCounter w = (WordCounter)e.nextElement();
            String name = w.getName();
            String description = w.getDescription();
            System.err.println(
              new StringBuffer("    ")
                .append(name).append(": ")
                  .append(description).toString()
            );
        }
        System.err.println();
        System.err.println("Please note that this program is provided as");
        System.err.println("an example for performance improvement.  See");
        System.err.println("the comments in the source and the chapter");
        System.err.println("about profiling in the book included with the");
        System.err.println("JWS for more information.");
        // Status 1 separates a usage error from the normal exit(0) in main.
        System.exit(1);
    }                 // end usageAndExit(String)
}                                       // end class PerformanceExample
