/**
  Counts words by scanning the String itself, with no tokenizer
  and no exception handling in the loop.
 */
public class BetterWordCounter extends WordCounter {

    protected BetterWordCounter() {
        super("Better", "Scans the String, no tokenizer");
    }

    /** Count the words of a string */
    public int count(String line) {
        int len = line.length();
        int words = 0;
        boolean inWord = false;
        for (int i=0; i<len; i++) {
            char c = line.charAt(i);
            // Only these five chars separate words. Any other char, even a non-breaking space,
            // counts as part of a word.
            if (c==' ' || c=='\t' || c=='\n' || c=='\r' || c=='\f') {
                inWord = false;
            } else if (!inWord) {
                inWord = true;
                // A word is counted at its first char. For example, "  a b\t" gives 2 and "" gives
                // 0.
                words++;
            }
        }
        return words;
    }                                   // end count(String)

    /** Count the words of a char array line */
    public int count(CharArrayLine line) {
        // The counted String is only the piece of the buffer from start, of len chars.
        return count(new String(line.buffer, line.start, line.len));
    }
}                                       // end class BetterWordCounter
