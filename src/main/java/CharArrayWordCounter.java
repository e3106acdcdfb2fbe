/**
  Counts words straight in a char array; a word is a run of chars
  other than space, tab, newline, carriage return and form feed.
 */
public class CharArrayWordCounter extends WordCounter {

    protected CharArrayWordCounter() {
        super("CharArray", "Counts in the char array, no Strings made");
    }

    /** Count the words of a string */
    public int count(String line) {
        // The String is copied to a new array, so the line covers all of it from 0.
        char[] c = line.toCharArray();
        return count(new CharArrayLine(c, 0, c.length));
    }

    /** Count the words of a char array line */
    public int count(CharArrayLine line) {
        char[] buf = line.buffer;
        // end is exclusive. For example, start 4 and len 3 read indexes 4 to 6.
        int end = line.start + line.len;
        int words = 0;
        boolean inWord = false;
        for (int i=line.start; i<end; i++) {
            char c = buf[i];
            // These are the same five separators as BetterWordCounter, so both counters agree.
            if (c==' ' || c=='\t' || c=='\n' || c=='\r' || c=='\f') {
                inWord = false;
            } else if (!inWord) {
                inWord = true;
                words++;
            }
        }
        return words;
    }                                   // end count(CharArrayLine)
}                                       // end class CharArrayWordCounter
