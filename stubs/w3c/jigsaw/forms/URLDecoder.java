package w3c.jigsaw.forms;

import java.util.Hashtable;

/** Stand-in for the W3C Java server's URLDecoder (the w3c.* server API can't be had): the fields of a posted form. */
public class URLDecoder {
    private Hashtable values = new Hashtable();

    /** Decodes a form body, name=value pairs joined by '&'. */
    public URLDecoder(String form) {
        String[] pairs = form.split("&");
        for (int i = 0; i < pairs.length; i++) {
            int eq = pairs[i].indexOf('=');
            if (eq > 0) {
                values.put(decode(pairs[i].substring(0, eq)), decode(pairs[i].substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        return java.net.URLDecoder.decode(s, java.nio.charset.StandardCharsets.UTF_8);
    }

    public String getValue(String name) {
        return (String) values.get(name);
    }
}
