/*
 * Test-harness command interpreter. dispatch takes a dot-separated command, splits off components
 * one at a time through nextSubCmd, and forwards the matching action to the main IDE frame, the
 * build receiver or the profile receiver. All parsing state lives in the static commandbuffer, so
 * calls must not overlap. Each call prints a header with the command and ends with a status line.
 */
package sun.jws;

import sun.jws.base.DeveloperDispatch;
import sun.jws.base.Session;
import sun.jws.build.BuildReceiver;
import sun.jws.env.BasicFrame;

public
class TestHarnessDispatch {

    // holds the command after removing first component
    static String commandbuffer = null;

    /**
     * Pops the text before the first dot and keeps the rest. For File.SaveAs the first call
     * returns File and the second returns SaveAs, which leaves the buffer null, so a further call
     * returns null.
     */
    static String nextSubCmd() {
	String ret;

	if (commandbuffer == null)
	    ret = null;
	else {
	    int i;
	    if ((i=commandbuffer.indexOf('.')) >= 0) {
		ret = commandbuffer.substring(0,i);
		commandbuffer = commandbuffer.substring(i+1);
	    } else {
		ret        = commandbuffer;
		commandbuffer = null;
	    }
	}
	
	return ret;
    }

    /**
     * The remaining unparsed text, or null once everything has been consumed.
     */
    static String stringArg() {
	return commandbuffer;
    }

    static public void dispatch(String cmd) {
        
        // Resets the shared buffer, so any leftover from an earlier command is discarded.
        commandbuffer    = cmd;

	System.out.println("------------------------------");
	System.out.println("command: `" + cmd + "'");

	String subcmd = nextSubCmd();

		
				if (subcmd.equals("File")) {

		    // File subcommands are replayed as action strings on the main IDE frame; for example
		    // File.New sends jws.pce.new.
		    BasicFrame f = (BasicFrame)Session.getMainIDE();
                    subcmd = nextSubCmd();
		    if (subcmd.equals("New")){ 
                        f.action("jws.pce.new",null);
                    }
		    else 
		    	if (subcmd.equals("Open")) {
                            f.action("jws.pce.open",null);
                            
                        }
		    	else 
			    if (subcmd.equals("Close")) {
                                f.action("closewin",null);
                            }
			    else 
				if (subcmd.equals("Reload")) {
                                    f.action("jws.pce.reload",null);
                                }
				else
				    if (subcmd.equals("Save")) {
                                        f.action("jws.pce.save",null);
                                    }
				    else
					if (subcmd.equals("SaveAs")) {
                                            f.action("jws.pce.saveas",null);
                                        }
					else
					    if (subcmd.equals("SaveAll")) {
                                                f.action("jws.pce.saveall",null);
                                            }
					    else
						if (subcmd.equals("NewEditorWindow")) {
                                                    f.action("jws.pce.newwin",null);
                                                }
						else 
						    if (subcmd.equals("NewEmptyEditorWindow")) {
                                                        f.action("jws.pce.newwin-empty",null);
                                                    }
						    else 
							if (subcmd.equals("ProfileWindow")) {
                                                            f.action("jws.profile.show",null);
                                                        }
							else
							    System.out.println("Error: unknown subcommand: " + subcmd);

		} else 
			if (subcmd.equals("Edit")) {
			    subcmd = nextSubCmd();
			} else 
		    		if (subcmd.equals("View")) {
				    subcmd = nextSubCmd();
				} else 
			    		if (subcmd.equals("Build")) {
						// Build commands go to the receiver registered under the jws.build.
						// prefix, e.g. Build.BuildAll sends jws.build.buildall.
						BuildReceiver br = (BuildReceiver)Session.getRegistry().getReceiver("jws.build.");
                                                subcmd = nextSubCmd();
						if (subcmd.equals("Build")) {
                                                    br.action("jws.build.build",null);
                                                } else if (subcmd.equals("BuildAll")) {
                                                    br.action("jws.build.buildall",null);
                                                }
						else
						    System.out.println("Error: unknown subcommand: " + subcmd);
					    } else
						if (subcmd.equals("Profile")) {
                                                    // Profile commands go to the receiver registered
                                                    // under jws.profile.; the rest of the buffer,
                                                    // Show_All in Profile.Show_All, becomes the action
                                                    // Show All.
                                                    DeveloperDispatch d = Session.getRegistry().getReceiver("jws.profile.");
                                                    // change _ to space for make sense of cmd
                                                    commandbuffer=commandbuffer.replace('_',' ');
                                                    d.action(commandbuffer,null);
                                                    
                                                }
                                                else
						    System.out.println("Error: unknown subcommand: " + subcmd);
	// Printed after every dispatch, including those that reported an unknown subcommand.
	System.out.println("status:  OK");
    }
}
