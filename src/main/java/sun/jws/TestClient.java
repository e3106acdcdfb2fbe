/*
 * Command-line client that sends one start command to a running instance over IPC. It exits with
 * status 0 after printing the reply, and with status 1 on a timeout or when no instance answers.
 */
package sun.jws;

import sun.jpro.i18n.I18N;
import sun.jws.base.IPC;
import sun.jws.util.Platform;

class TestClient {
    public static void main(String argv[]) {
        String str;
        String startCmd = I18N.getNonLocalizedString("jws.startcmd");
        if (startCmd == null)
            startCmd = "jws.showwin.mainide";  // default to starting IDE

        Platform.host.setUserHome(System.getProperty("user.home"));

	if (IPC.send(startCmd)) {
	    if ((str = IPC.completed()) != null) {
		System.out.println(str);
                System.exit(0);
            } else {
                System.err.println("Command timed out.");
                System.exit(1);
            }
        }
        System.err.println("TestClient: Couldn't find running process");
        System.exit(1);
    }
}
