package w3c.jigsaw.html;

/**
 * Stand-in for the W3C Java server's HtmlGenerator (the w3c.* server API can't be had):
 * collects the body of an HTML page under a title.
 */
public class HtmlGenerator {
    private String title;
    private StringBuffer body = new StringBuffer();

    public HtmlGenerator(String title) {
        this.title = title;
    }

    public void append(String s) {
        body.append(s);
    }

    public void append(String s1, String s2, String s3) {
        body.append(s1).append(s2).append(s3);
    }

    /** The whole page. */
    public String toString() {
        return "<html><head><title>" + title + "</title></head>\n<body>\n" + body + "\n</body></html>\n";
    }
}
