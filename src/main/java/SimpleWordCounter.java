import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class SimpleWordCounter extends WordCounter {

    /** Registers itself as the default counter */
    protected SimpleWordCounter() {
        super("Simple", "Naive, slow word counter");
        WordCounter.registerDefaultCounter(this);
    }

    /** public entry point */
    public int count(String line) {
        // Words are runs of characters between whitespace, which is StringTokenizer's default
        // delimiter set. "a  b\tc" gives 3, and an empty line gives 0.
        StringTokenizer tok = new StringTokenizer(line);

        int words = 0;
        while (tok.hasMoreTokens()){
            try {
                // hasMoreTokens() has already confirmed a token, so this exception is not
                // expected. The word is counted either way.
                tok.nextToken();
            } catch (java.util.NoSuchElementException e) {
                // Print it out, just so we know
                e.printStackTrace();
            }
            words++;
        }
        return words;
    }                                   // end count(String)

    /** Count the words of a char array line */
    public int count(CharArrayLine line) {
        // Copies only len characters starting at start, then counts them like a String line.
        String text = new String(line.buffer, line.start, line.len);
        return count(text);
    }                                   // end count(CharArrayLine)
}                                       // end class SimpleWordCounter
