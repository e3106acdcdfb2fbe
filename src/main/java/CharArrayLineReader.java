import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
  Reads the whole file into one char array and hands out its lines
  as CharArrayLines, without making a String per line.
 */
public class CharArrayLineReader extends LineReader {

    private char[] chars = null;
    private int count = 0;
    private int pos = 0;
    private File file = null;
    /** The one line object, reused for every line */
    private CharArrayLine line = new CharArrayLine(null, 0, 0);

    protected CharArrayLineReader() {
        super("CharArray", "Reads lines into a char array");
    }                                   // end constructor

    /** Open a new file */
    public void open(File f) throws FileNotFoundException {
        if (!f.isFile()) throw new FileNotFoundException(f.getPath());
        file = f;
        // Dropping chars makes the next readLine load the new file.
        chars = null;
    }                                   // end open(File)

    /** Does this LineReader return Strings */
    public boolean returnsStrings() {return false;}

    /**
     * Return the next line in the file as a CharArrayLine or null.
     * A line ends at \n, \r or \r\n, as for DataInputStream.readLine.
     * @exception IOException if reading the file fails
     */
    public Object readLine() throws IOException {
        if (chars==null) {
            if (file==null) return null;
            FileInputStream is = new FileInputStream(file);
            byte[] bytes = is.readAllBytes();
            is.close();
            // Clearing file means that once the end is reached, readLine keeps returning null
            // instead of reading the file again.
            file = null;
            count = bytes.length;
            chars = new char[count];
            // Each byte becomes the char of the same value from 0 to 255. For example, byte -23
            // becomes char 233.
            for (int i=0; i<count; i++) chars[i] = (char)(bytes[i] & 0xff);
            pos = 0;
            line.buffer = chars;
        }
        if (pos>=count) {
            // A line still held by a caller loses its buffer here.
            chars = line.buffer = null;     // favor the gc
            return null;
        }
        int end = pos;
        while (end<count && chars[end]!='\n' && chars[end]!='\r') end++;
        line.start = pos;
        line.len = end-pos;
        pos = end+1;
        // For "a\r\nb", pos is at the '\n' after "a\r", and this skips it. A final newline gives
        // no empty last line.
        if (end<count && chars[end]=='\r' && pos<count && chars[pos]=='\n') pos++;
        return line;
    }
}                                       // end class CharArrayLineReader
