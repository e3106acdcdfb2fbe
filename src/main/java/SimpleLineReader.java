import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class SimpleLineReader extends LineReader {

    private DataInputStream is = null;

    /** Registers itself as the default reader */
    protected SimpleLineReader() {
        super("Simple", "Naive line reader");
        // Creating an instance is what registers it, so the default exists only after the
        // constructor has run once.
        LineReader.registerDefaultReader(this);
    }                                   // end constructor

    /** Open a new file */
    public void open(File f) throws FileNotFoundException {
        try {
            // The previous file's stream is closed before the next one opens. Errors while closing
            // are ignored.
            if (is!=null) is.close();
        } catch (Exception e) { }
        FileInputStream fis = new FileInputStream(f);
        is = new DataInputStream(fis);
    }                                   // end open(File)

    /** Does this LineReader return Strings */
    public boolean returnsStrings() {return true;}

    /**
     * Return the next line in the file as a String or null.
     * @exception IOException if reading the file fails
     */
    public Object readLine() throws IOException {
        String line = is.readLine();
        // After end of file, readLine() throws NullPointerException until open() is called again.
        if (line==null) is = null;      // favor the gc
        return (Object) line;
    }
}                                       // end class SimpleLineReader
