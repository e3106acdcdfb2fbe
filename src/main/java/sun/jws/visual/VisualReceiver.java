/*
 * Routes command strings to the visual designer. The constructor registers the receiver in the
 * frame's registry under the given name. action then maps each known "jws.visual..." string to one
 * DesignerCommand.performAction call, creating the designer on first use when needed. It returns
 * true when a command was handled and false when there is no visual, no command object or an
 * unknown string.
 */
package sun.jws.visual;

import java.awt.Event;

import sun.jpro.i18n.I18N;
import sun.jws.base.DeveloperDispatch;
import sun.jws.base.DocumentController;
import sun.jws.base.Session;
import sun.jws.env.IDEFrame;

import belvolio.jws.visual.designer.base.DesignerCommand;

public class VisualReceiver implements DeveloperDispatch{
	String name;
	DocumentController controller;
	IDEFrame frame;
	Visual visual;

	public VisualReceiver(Visual visual, DocumentController controller, IDEFrame frame, String name) {
		this.visual = visual;
		this.controller = controller;
		this.name = name;
		this.frame = frame;
	
		try {
			// Any failure, including an Error, is caught and only reported on standard output, so
			// the receiver is still built but stays unregistered.
			frame.registry.register(this, name);
		} catch (Throwable e) {
			System.out.println(I18N.getMessage("jws.portfolio.noregister"));
		}
	}


	/**
	 * Synchronized, so commands sent to one receiver run one at a time.
	 */
	public synchronized boolean
	action(String cmd, Event evt) {

		/* If there is no visual yet, then return immediately */
		if (visual == null) {
			return false;

		}

		DesignerCommand command = visual.getDesignerCommand();

		/* If visual is not yet initialized, then initialize it, and perform the command
		 * unless the command is to enable or disable it.
		 */
		if (command == null) {
			if (visual.isInited() == false) {
				if (cmd.equals("jws.visual.disable") || cmd.equals("jws.visual.enable")) {
					/* If we are enabling or disabling the designer and it has not been inited,
					 * then ignore the command */
					return true;
				} else {
					/* In all other cases, we need the designer, so we initialize it and continue
					 * processing this command */
					visual.init();
					// The command object was null before init, so it is read again afterwards.
					command = visual.getDesignerCommand();
				}
			}
			// A command object still missing after init, or missing while the visual reports
			// itself inited, means no command can run.
			if (command == null)
				return false;
		}


		if (cmd.equals("jws.visual.file.import")) {
			command.performAction(DesignerCommand.IMPORT_FILE);
			return true;
		}

		if (cmd.equals("jws.visual.file.importURL")) {
			command.performAction(DesignerCommand.IMPORT_URL);
			return true;
		}

		if (cmd.equals("jws.visual.file.generate")) {
			// Save, generate, cut, copy, paste, delete, row and column insertion and nesting show
			// the wait cursor while they run, then restore the default; the other commands leave
			// the cursor alone.
			frame.setCursor(java.awt.Frame.WAIT_CURSOR);
			// Generate runs the same step as save first, then GENERATE. Keep this order.
			command.performAction(DesignerCommand.SAVE_FILE);
			command.performAction(DesignerCommand.GENERATE);
			frame.setCursor(java.awt.Frame.DEFAULT_CURSOR);
			return true;
		}

		if (cmd.equals("jws.visual.file.save")) {
			frame.setCursor(java.awt.Frame.WAIT_CURSOR);
			command.performAction(DesignerCommand.SAVE_FILE);
			frame.setCursor(java.awt.Frame.DEFAULT_CURSOR);
			return true;
		}

		if (cmd.equals("jws.visual.edit.cut")) {
			frame.setCursor(java.awt.Frame.WAIT_CURSOR);
			command.performAction(DesignerCommand.CUT);
			frame.setCursor(java.awt.Frame.DEFAULT_CURSOR);
			return true;
		}

		if (cmd.equals("jws.visual.edit.copy")) {
			frame.setCursor(java.awt.Frame.WAIT_CURSOR);
			command.performAction(DesignerCommand.COPY);
			frame.setCursor(java.awt.Frame.DEFAULT_CURSOR);
			return true;
		}

		if (cmd.equals("jws.visual.edit.paste")) {
			frame.setCursor(java.awt.Frame.WAIT_CURSOR);
			command.performAction(DesignerCommand.PASTE);
			frame.setCursor(java.awt.Frame.DEFAULT_CURSOR);
			return true;
		}

		if (cmd.equals("jws.visual.edit.delete")) {
			frame.setCursor(java.awt.Frame.WAIT_CURSOR);
			command.performAction(DesignerCommand.DELETE);
			frame.setCursor(java.awt.Frame.DEFAULT_CURSOR);
			return true;
		}

		if (cmd.equals("jws.visual.edit.attributes")) {  
			command.performAction(DesignerCommand.EDIT_ATTRIBUTES);
			return true;
		}

		if (cmd.equals("jws.visual.insert.rowmenu.above")) {
			frame.setCursor(java.awt.Frame.WAIT_CURSOR);
			command.performAction(DesignerCommand.ADD_ROW_ABOVE);
			frame.setCursor(java.awt.Frame.DEFAULT_CURSOR);
			return true;
		}

		if (cmd.equals("jws.visual.insert.rowmenu.below")) {
			frame.setCursor(java.awt.Frame.WAIT_CURSOR);
			command.performAction(DesignerCommand.ADD_ROW_BELOW);
			frame.setCursor(java.awt.Frame.DEFAULT_CURSOR);
			return true;
		}

		if (cmd.equals("jws.visual.insert.columnmenu.left")) {
			frame.setCursor(java.awt.Frame.WAIT_CURSOR);
			command.performAction(DesignerCommand.ADD_COLUMN_LEFT);
			frame.setCursor(java.awt.Frame.DEFAULT_CURSOR);
			return true;
		}

		if (cmd.equals("jws.visual.insert.columnmenu.right")) {
			frame.setCursor(java.awt.Frame.WAIT_CURSOR);
			command.performAction(DesignerCommand.ADD_COLUMN_RIGHT);
			frame.setCursor(java.awt.Frame.DEFAULT_CURSOR);
			return true;
		}


		if (cmd.equals("jws.visual.insert.newwindow")) {
			command.performAction(DesignerCommand.NEW_WINDOW);
			return true;
		}

		if (cmd.equals("jws.visual.insert.nestedpanel")) {
			frame.setCursor(java.awt.Frame.WAIT_CURSOR);
			command.performAction(DesignerCommand.NEST);
			frame.setCursor(java.awt.Frame.DEFAULT_CURSOR);
			return true;
		}

		// The match is exact, so the question mark is part of the command string.
		if (cmd.equals("jws.visual.view.show?")) {
			command.performAction(DesignerCommand.SHOW);
			return true;
		}

		// Both the view-menu string and the plain enable string map to ENABLE.
		if (cmd.equals("jws.visual.view.enable") || cmd.equals("jws.visual.enable")) {
			command.performAction(DesignerCommand.ENABLE);
			return true;
		}

		// Once a designer exists, "jws.visual.enable" is matched by the enable branch above.
		if (cmd.equals("jws.visual.disable")) {
			command.performAction(DesignerCommand.DISABLE);
			return true;
		}


		if (cmd.equals("jws.visual.options.mainwindow")) {
			command.performAction(DesignerCommand.MAIN_CONTAINER);
			return true;
		}

		if (cmd.equals("jws.visual.options.editpalette")) {
			command.performAction(DesignerCommand.EDIT_PALETTE);
			return true;
		}

		if (cmd.equals("jws.visual.options.importtopalette")) {
			command.performAction(DesignerCommand.IMPORT_TO_PALETTE);
			return true;
		}

		if (cmd.equals("jws.visual.options.beaninfo")) {
			command.performAction(DesignerCommand.BEAN_INFO);
			return true;
		}


		if (cmd.equals("jws.visual.options.openpalette")) {
			command.performAction(DesignerCommand.OPEN_PALETTE);
			return true;
		}

		if (cmd.equals("jws.visual.options.savepalette")) {
			command.performAction(DesignerCommand.SAVE_PALETTE);
			return true;
		}

		if (cmd.equals("jws.visual.options.resetpalette")) {
			command.performAction(DesignerCommand.RESET_PALETTE);
			return true;
		}


		if (cmd.equals("jws.visual.options.updatecomponents")) {
			command.performAction(DesignerCommand.UPDATE_COMPONENTS);
			return true;
		}

		if (cmd.equals("jws.visual.options.classusagereport")) {
			command.performAction(DesignerCommand.CLASS_USAGE_REPORT);
			return true;
		}

		if (cmd.equals("jws.visual.help")) {
    		// Help goes through Session rather than the designer, yet is only reached once a
    		// command object exists, since the checks above return earlier. It counts as handled
    		// even when the page fails to load, in which case the controller shows a status
    		// message.
    		if (!Session.showHelp("jws.visual.help.url"))
			controller.showStatus(I18N.getMsg("sun.jws.visual.VisualReceiver.Could__not__load__Visua.3"));
			return true;
		}
		// Strings not matched above are left unhandled by this receiver.
		return false;
	}
}
