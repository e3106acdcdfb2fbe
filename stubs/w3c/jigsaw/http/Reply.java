package w3c.jigsaw.http;

import java.io.PrintStream;

import w3c.jigsaw.html.HtmlGenerator;

/**
 * Stand-in for the W3C Java server's Reply (the w3c.* server API can't be had): a status,
 * the cache headers set on it and an HTML page as its body, written out as an HTTP reply.
 */
public class Reply {
    private int status;
    private boolean noStore;
    private String pragma;
    private HtmlGenerator stream;

    public Reply(int status) {
        this.status = status;
    }

    public void setStream(HtmlGenerator g) {
        stream = g;
    }

    public void setNoStore(boolean noStore) {
        this.noStore = noStore;
    }

    public void addPragma(String pragma) {
        this.pragma = pragma;
    }

    public void write(PrintStream out) {
        out.print("HTTP/1.0 " + status + "\r\nContent-Type: text/html\r\n");
        if (noStore) {
            out.print("Cache-Control: no-store\r\n");
        }
        if (pragma != null) {
            out.print("Pragma: " + pragma + "\r\n");
        }
        out.print("\r\n");
        if (stream != null) {
            out.print(stream);
        }
        out.flush();
    }
}
