/*
 * Edits the console input settings: a radio pair chooses line-at-a-time or character mode, and a
 * separate include-prompt checkbox applies only to line mode. Initial states come from the
 * console.linemode and console.includeprompt properties, apply writes them back as "true" or
 * "false", and reset rereads them.
 */
package sun.jws.env;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;

import sun.jpro.i18n.I18N;
import sun.jws.awt.UserCheckbox;
import sun.jws.awt.UserLabel;

class ConsolePanel extends PropsPanel {
    CheckboxGroup cbg;
    /**
     * Field initialisers run after super(...) returns, so this reads the layout installed by the
     * superclass constructor.
     */
    GridBagLayout gbl = (GridBagLayout)getLayout();
    Checkbox lineAtATime;
    Checkbox includePrompt;
    Checkbox charMode;

    static final String titleProp = "console";

    ConsolePanel(Frame owner) {
	super(new GridBagLayout(), owner);
	GridBagConstraints c = new GridBagConstraints();
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.gridy = GridBagConstraints.RELATIVE;
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.WEST;

	Label l = new UserLabel("propswin.inputlabel");
	c.gridx = 0;
	gbl.setConstraints(l, c);
	add(l);
	
	cbg = new CheckboxGroup();
	// A one-column pad indents the mode choices under the label; a second pad at column 1 indents
	// includePrompt further, under line mode.
	Label pad = new Label(" ");
	c.gridx = 0;
	c.gridwidth = 1;
	gbl.setConstraints(pad, c);
	add(pad);

	c.gridwidth = GridBagConstraints.REMAINDER;
	// Any value other than "true" counts as false; line mode is on by default.
	boolean b1 = I18N.getNonLocalizedString("console.linemode",
					     "true").equals("true");
	lineAtATime = new UserCheckbox("propswin.lineatatime", cbg);
	lineAtATime.setState(b1);
	c.gridx = 1;
	gbl.setConstraints(lineAtATime, c);
	add(lineAtATime);

	pad = new Label("  ");
	c.gridx = 1;
	c.gridwidth = 1;
	gbl.setConstraints(pad, c);
	add(pad);

	c.gridwidth = GridBagConstraints.REMAINDER;
	boolean b2 = I18N.getNonLocalizedString("console.includeprompt",
					     "false").equals("true");
	includePrompt = new UserCheckbox("propswin.includeprompt");
	includePrompt.setState(b2);
	c.gridx = 2;
	gbl.setConstraints(includePrompt, c);
	add(includePrompt);
	
	charMode = new UserCheckbox("propswin.charactermode", cbg);
	charMode.setState(!b1);
	c.gridx = 1;
	// An explicit row 3 places character mode below includePrompt.
	c.gridy = 3;
	gbl.setConstraints(charMode, c);
	add(charMode);

	// includePrompt can be used only while line mode is selected.
	includePrompt.enable(b1);
    }

    public boolean
    handleEvent(Event ev) {
	if (ev.id == Event.ACTION_EVENT) {
	    // Keeps includePrompt's enabled state in step with the mode choice; returning false
	    // reports the event as not handled.
	    if (ev.target == lineAtATime || ev.target == charMode) {
		includePrompt.enable(ev.target == lineAtATime);
	    }
	}
	return false;
    }
	    
    boolean apply() {
	Checkbox current = cbg.getCurrent();
	
	if (current == lineAtATime) {
	    I18N.putProperty("console.linemode", "true");
	} else {
	    I18N.putProperty("console.linemode", "false");
	}

	if (includePrompt.getState()) {
	    I18N.putProperty("console.includeprompt", "true");
	} else {
	    I18N.putProperty("console.includeprompt", "false");
	}
	return true;
    }

    void reset() {
	boolean b1 = I18N.getNonLocalizedString("console.linemode", "true").equals("true");
	lineAtATime.setState(b1);
	charMode.setState(!b1);
	includePrompt.setState(I18N.getNonLocalizedString("console.includeprompt", "false").equals("true"));
	// includePrompt keeps its state even while disabled, and apply still saves it.
	includePrompt.enable(b1);
    }
}
