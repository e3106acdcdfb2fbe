/**
  A line held as a piece of a char array: len chars from buffer[start].
 */
public class CharArrayLine {
    /**
     * The array is shared, not copied. A reader can keep changing it after the line is handed out.
     */
    public char[] buffer;
    public int start;
    public int len;

    public CharArrayLine(char[] buffer, int start, int len) {
        this.buffer = buffer;
        this.start = start;
        this.len = len;
    }
}
