/*
 * Turns a dev: URL into the frame action "jws.protocol." plus the full URL, e.g.
 * "jws.protocol.dev:quit", and reports it handled.
 */
package sun.jws.env;

import java.net.URL;

import sun.jws.awt.UserFrame;

public class ProtocolInterceptor {
    public static boolean intercepted(UserFrame frm, URL url) {
        if (url != null) {
            String s = url.getProtocol();
            if (s != null && s.equals("dev")) {
                frm.action("jws.protocol." + url.toExternalForm(), null);
                return true;
            }
        }
        return false;
    }
}
