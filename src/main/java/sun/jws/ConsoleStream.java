/*
 * An output stream that appends written text to the console frame's display, holding single bytes
 * until a newline arrives. The frame is fetched from the receiver on the first append, control
 * characters are made visible, and the display is trimmed once it grows large.
 */
package sun.jws;

import java.awt.TextArea;
import java.io.OutputStream;

import sun.jws.util.StringUtils;

class ConsoleStream extends OutputStream
{
    ConsoleReceiver receiver;
    ConsoleFrame frame;
    TextArea display;
    boolean firstTime;
    String pending;

    ConsoleStream(ConsoleReceiver r) {
	receiver = r;
	frame = null;
	display = null;
	firstTime = true;
        pending = "";
    }

    public void write(int b)
    {
        char c[] = new char[1];
        c[0] = (char) b ;
        
        pending += new String(c);

        if (b != '\n') {
            return;
        }
        
        appendText(pending);

        pending = "";
    }

    public void write(byte b[])
    {
        try {
            // Array writes flush any pending single bytes ahead of the new text with no newline
            // needed; the bytes decode in the platform default charset.
            String s = new String(b, 0, b.length);
            appendText(pending + s);                
        } catch (Exception e) {
            e.printStackTrace();
        }
        pending = "";
    }

    public void write(byte b[], int off, int len)
    {
        try {
            String s = new String(b, off, len);
            appendText(pending + s);                
        } catch (Exception e) {
            e.printStackTrace();
        }
        pending = "";
    }

    void appendText(String text)
    {
        if (firstTime) {
            firstTime = false;
            frame = receiver.getFrame();
            display = frame.getDisplay();
            // On first use, one leading character already in the display is removed.
            if (display.getText().length() > 0)
                display.replaceRange("", 0, 1);
        }

        text = StringUtils.makeControlCharsVisible(text);
                
        String oldText = display.getText();
        int last = oldText.length();
        
        display.insertText(text, last); 
        // Once the old text reaches 20480 characters, everything up to the first newline at or
        // after index 4096, or else the first 4096 characters, becomes ". . .".
        if (last >= 20480) {
            int endlineIndex = oldText.indexOf('\n', 4096);
            if (endlineIndex != -1)
                display.replaceText(". . .", 0, endlineIndex);
            else
                display.replaceText(". . .", 0, 4096);
        }
        
        // While the pop-up box is checked, each append brings the frame up.
        if (frame.popupBox.getState()) frame.show();
    }

}
