package w3c.jigsaw.http;

/** Stand-in for the W3C Java server's Request (the w3c.* server API can't be had). */
public class Request {
}
