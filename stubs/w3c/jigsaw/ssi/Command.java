package w3c.jigsaw.ssi;

import java.util.Dictionary;

import w3c.jigsaw.http.Reply;
import w3c.jigsaw.http.Request;
import w3c.util.ArrayDictionary;

/** Stand-in for the W3C Java server's server-side-include Command (the w3c.* server API can't be had). */
public interface Command {
    String getName();

    Reply execute(SSIResource ssi, Request request, ArrayDictionary args, Dictionary extra);
}
