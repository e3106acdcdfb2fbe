package w3c.jigsaw.http;

/** Stand-in for the W3C Java server's HTTPException (the w3c.* server API can't be had). */
public class HTTPException extends Exception {
    public HTTPException(String msg) {
        super(msg);
    }
}
