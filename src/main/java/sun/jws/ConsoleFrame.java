/*
 * A console window that shows output in a central text area and forwards keys typed there to the
 * process run by the IDE frame's launcher. Its buttons clear the text, hide the window or open
 * help, and its checkbox stores the pop-up preference in the properties and saves them. In line
 * mode, which applies unless the console.linemode property holds something other than "true",
 * typed characters collect in inputLine until Return or Ctrl-D sends them. Otherwise each key goes
 * straight to the launcher.
 */
package sun.jws;

import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.TextArea;
import java.io.IOException;

import sun.jpro.i18n.I18N;
import sun.jws.awt.UserCheckbox;
import sun.jws.awt.UserFrame;
import sun.jws.awt.UserTextArea;
import sun.jws.awt.UserTextButton;
import sun.jws.base.DeveloperDispatch;
import sun.jws.base.Globals;
import sun.jws.base.Launcher;
import sun.jws.base.Session;
import sun.jws.env.IDEFrame;

class ConsoleFrame extends UserFrame implements DeveloperDispatch {
        
    TextArea display;
    UserCheckbox popupBox;
    UserTextButton clearButton;
    UserTextButton closeButton;
    UserTextButton helpButton;
    /**
     * Holds the characters typed since the last Return or Ctrl-D in line mode; Backspace trims it
     * and ending a line clears it.
     */
    StringBuffer inputLine;

    ConsoleFrame() {
        super("jws.console");

        setUseSessionRegistry(false);

        display = new UserTextArea();
        add("Center", display);

        Panel p = new Panel();
        add("South", p);

        p.setLayout( new FlowLayout() );
        p.add( clearButton = new UserTextButton("jws.clear") );
        p.add( closeButton = new UserTextButton("jws.close") );
        p.add( helpButton = new UserTextButton("jws.help") );
        p.add( popupBox = new UserCheckbox("jws.console.popup") );

	inputLine = new StringBuffer(100);
    }

    public boolean handleEvent( Event evt ) {
	if (evt.id == Event.WINDOW_DESTROY) {
	    hide();
	    return true;
	}

        else if (evt.id == Event.ACTION_EVENT) {

            // The checkbox state is stored as the string "true" or "false" and the properties are
            // saved at once; a failed save only prints the source path to standard error.
            if (evt.target == popupBox) {
                boolean n = popupBox.getState();
                I18N.putProperty("jws.console.popup.state", 
				 String.valueOf(n));

                if (!Globals.save())
                    System.err.println(
                        I18N.fmtMsg("sun.jws.Main.Unable__to__save__prop.fmt", Globals.getSource().getPath()));
                return true;
            }

	    else if (evt.target == clearButton) {
                display.setText( "" );
                return true;
            }

            else if (evt.target == closeButton) {
                hide();
                return true;
            }

            else if (evt.target == helpButton) {
                // If help cannot be shown, the button is disabled so it is not tried again.
                if (!Session.showHelp("jws.console.help.url")) {
                    helpButton.disable();
                }
                return true;
            }
        }

        else if ((evt.id == Event.KEY_PRESS) &&
		 (((evt.modifiers & Event.CTRL_MASK) != 0) && 
		  (evt.key == 3)))
        {
	    // Ctrl with key code 3 goes to the superclass instead of the process, so it never reaches
	    // the line buffer.
	    return super.handleEvent(evt);        
        }

	else if ( evt.id == Event.KEY_PRESS && evt.target == display ) {
	    // Input needs a launcher from the IDE frame; without one the key is not sent and a notice
	    // is printed.
	    Launcher launcher = null;
	    if ( IDEFrame.getFrame() != null )
		launcher = IDEFrame.getFrame().getLauncher();
	    if ( launcher != null ) {
                // map the X keysyms for Return, BackSpace, Tab and Delete to ASCII
                if (evt.key == 65293)   evt.key = '\n';
                if (evt.key == 65288)   evt.key = '\b';
                if (evt.key == 65289)   evt.key = '\t';
                if (evt.key == 65535)   evt.key = 127;;
                String linemodeProp = I18N.getNonLocalizedString("console.linemode");
                // A missing console.linemode property counts as "true", so line mode is the
                // default.
                if (linemodeProp == null) linemodeProp = "true";
                boolean lineMode = linemodeProp.equals("true"); 
                
                if (lineMode) {
                    char c = (char)evt.key;
                    // Backspace removes the last buffered character, does nothing on an empty
                    // buffer, and is never sent itself.
                    if (c == '\b') {
                        if (inputLine.length() > 0)
                            inputLine.setLength(inputLine.length() -1);
        } else if ((c == '\004') || (c == '\n')) {
                        // Ctrl-D (code 4) or Return ends the line; console.includeprompt, "false"
                        // when missing, chooses between sending the display's last line and
                        // sending only the buffered characters.
                        String promptProp = I18N.getDefaultProperty("console.includeprompt");
                        if (promptProp == null) promptProp = "false";
                        boolean includePrompt = promptProp.equals("true");  
                        String s;                        
                        if ( includePrompt) {
                           // get the prompt
                           s = display.getText();
                           // The text after the last newline is taken, so "out\n> " yields "> ";
                           // with no newline the whole text is kept.
                           int i = s.lastIndexOf('\n', s.length()-1);
                           if (i >= 0) {
                                s = s.substring(i+1);
                           } 
                        } else {
                            //line mode without prompt included
                            s = inputLine.toString();
                        }	    	
                        
			// The buffer is cleared before sending, so a failed send still drops the line.
			inputLine.setLength( 0 );
			// Ctrl-D on an empty line signals end of input instead of sending; Ctrl-D after text
			// sends it without a newline, while Return adds one.
			if ((s.length() == 0) && (c == '\004')) {
			    launcher.eof();
			} else  {
                            if (c == '\n') {
                                s = s + '\n';
                            }
                            try {
                                launcher.sendString( s );
                            } catch ( IOException ex ) {
                                // With no process the error says nothing is running; otherwise the
                                // exception itself is reported.
                                if ( launcher.
                                     getProcess() == null )
                                    System.err.println
                                        (I18N.getMsg
                                         ("sun.jws.Main.No__process"));
                                else System.
                                         err.println
                                             (I18N.fmtMsg
                                              ("sun.jws.Main.Can't__send__input-co-__{.fmt",
                                               ex));
                            }
                        }
                    } else {
	    	        // Any other character, control codes included, is added to the buffer.
	    	        inputLine.append( c );
                }
                } else {
                    // Outside line mode every key code, after the mapping above, is sent on its
                    // own with no local buffering.
                    try {
			launcher.sendInput(evt.key);
                    } catch ( IOException ex ) {
			if ( launcher.getProcess() == null )
			    System.err.println( I18N.getMsg("sun.jws.Main.No__process") );
			else System.err.println( I18N.fmtMsg("sun.jws.Main.Can't__send__input-co-__{.fmt", ex) );
		    }
                }
            } else
		System.err.println( I18N.getMsg("sun.jws.Main.No__process,__input__ig.8") );
	}
        // Events not consumed above, including the key presses just forwarded, continue to the
        // superclass.
        return super.handleEvent( evt );
    }

    /**
     * ConsoleStream appends its output text to this area.
     */
    public TextArea getDisplay() {
        return display;
    }

    public boolean action( String cmd, Event evt ) {
        // The show command packs and shows the window; any other command returns false to mark it
        // unhandled.
        if (cmd.equals("jws.java-console.show")) {
            pack();
            show();
            return true;
        }
        return false;
    }

}
