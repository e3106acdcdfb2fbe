package w3c.jigsaw.ssi;

import w3c.jigsaw.http.Reply;
import w3c.jigsaw.http.Request;

/** Stand-in for the W3C Java server's SSIResource (the w3c.* server API can't be had). */
public class SSIResource {
    public Reply createCommandReply(Request request, int status) {
        return new Reply(status);
    }
}
