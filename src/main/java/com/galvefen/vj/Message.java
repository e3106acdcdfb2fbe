/*
 * Modal dialog that shows one line of text with an OK button and hides on any action event.
 */
package com.galvefen.vj;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

public class Message extends Dialog {
    Label label;

    public Message (Frame frame) {
	super(frame, "Message", true);
	setLayout(new GridLayout (2, 1, 0, 0));
	add(label = new Label("*******************************************",
			      Label.CENTER));
	Panel panel;
	add(panel = new Panel());
	panel.add(new Button("OK"));
    }

    public void say(String message) {
	// pack runs before the new text is set, so the size comes from the label's text at that
	// moment, the asterisk placeholder on first use. The dialog is then centered on the screen.
	pack();
	Dimension d = size();
	int w = d.width, h = d.height;
        Dimension sd = getToolkit().getScreenSize();
	move((sd.width - w) / 2, (sd.height - h) / 2);
	label.setText(message);
	show();
    }

    public boolean action (Event evt, Object arg) {
	hide();
	return true;
    }
}
