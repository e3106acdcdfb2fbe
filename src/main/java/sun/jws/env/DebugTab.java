/*
 * A panel that shows debug output in a text area, with methods to append text and to clear it.
 */
package sun.jws.env;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Panel;
import java.awt.TextArea;

import sun.jws.awt.UserTextArea;

class DebugTab extends Panel {

    TextArea ta;

    public
    DebugTab() {
	setLayout(new BorderLayout());
	ta = new UserTextArea(5, 80);
	ta.setCursor(Cursor.getDefaultCursor());
	add("Center", ta);
    }

    public void
    write(String s) {
	ta.appendText(s);
	// Moves the caret to the end so the newest output stays in view.
	ta.setCaretPosition(ta.getText().length());
    }
    
    public void
    clear() {
	ta.setText("");
    }
}
