package sun.jws.html;

import java.awt.Panel;

/* package */ class Shell extends Panel {
}
