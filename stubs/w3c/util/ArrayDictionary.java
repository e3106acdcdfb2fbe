package w3c.util;

import java.util.Hashtable;

/** Stand-in for the W3C Java server's ArrayDictionary (the w3c.* server API can't be had). */
public class ArrayDictionary extends Hashtable {
}
