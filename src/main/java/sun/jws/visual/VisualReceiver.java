package sun.jws.visual;

import java.awt.Event;

import sun.jpro.i18n.I18N;
import sun.jws.base.DeveloperDispatch;
import sun.jws.base.DocumentController;
import sun.jws.base.Session;
import sun.jws.env.IDEFrame;

import belvolio.jws.visual.designer.base.DesignerCommand;

/**
 * Registered under name in the frame's registry. It maps "jws.visual.*" command strings to
 * designer action codes.
 */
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
	
		// A failed registration is only reported on stdout, so construction still completes.
		try {
			frame.registry.register(this, name);
		} catch (Throwable e) {
			System.out.println(I18N.getMessage("jws.portfolio.noregister"));
		}
	}


	/**
	 * Returns true when the command is recognized and handled. Returns false for unknown commands
	 * or when no designer command object can be obtained. Calls are serialized per receiver.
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
					command = visual.getDesignerCommand();
				}
			}
			// Also reached when the designer reports being inited but has no command object, or
			// when init produced none.
			if (command == null)
				return false;
		}


		if (cmd.equals("jws.visual.file.import")) {
			command.performAction(104);
			return true;
		}

		if (cmd.equals("jws.visual.file.importURL")) {
			command.performAction(105);
			return true;
		}

		if (cmd.equals("jws.visual.file.generate")) {
			// The wait cursor is shown only around the action call and restored right after.
			frame.setCursor(java.awt.Frame.WAIT_CURSOR);
			// Generate runs the same step as save first, then action 106. Keep this order.
			command.performAction(107);
			command.performAction(106);
			frame.setCursor(java.awt.Frame.DEFAULT_CURSOR);
			return true;
		}

		if (cmd.equals("jws.visual.file.save")) {
			frame.setCursor(java.awt.Frame.WAIT_CURSOR);
			command.performAction(107);
			frame.setCursor(java.awt.Frame.DEFAULT_CURSOR);
			return true;
		}

		if (cmd.equals("jws.visual.edit.cut")) {
			frame.setCursor(java.awt.Frame.WAIT_CURSOR);
			command.performAction(204);
			frame.setCursor(java.awt.Frame.DEFAULT_CURSOR);
			return true;
		}

		if (cmd.equals("jws.visual.edit.copy")) {
			frame.setCursor(java.awt.Frame.WAIT_CURSOR);
			command.performAction(205);
			frame.setCursor(java.awt.Frame.DEFAULT_CURSOR);
			return true;
		}

		if (cmd.equals("jws.visual.edit.paste")) {
			frame.setCursor(java.awt.Frame.WAIT_CURSOR);
			command.performAction(206);
			frame.setCursor(java.awt.Frame.DEFAULT_CURSOR);
			return true;
		}

		if (cmd.equals("jws.visual.edit.delete")) {
			frame.setCursor(java.awt.Frame.WAIT_CURSOR);
			command.performAction(207);
			frame.setCursor(java.awt.Frame.DEFAULT_CURSOR);
			return true;
		}

		if (cmd.equals("jws.visual.edit.attributes")) {  
			command.performAction(201);
			return true;
		}

		if (cmd.equals("jws.visual.insert.rowmenu.above")) {
			frame.setCursor(java.awt.Frame.WAIT_CURSOR);
			command.performAction(306);
			frame.setCursor(java.awt.Frame.DEFAULT_CURSOR);
			return true;
		}

		if (cmd.equals("jws.visual.insert.rowmenu.below")) {
			frame.setCursor(java.awt.Frame.WAIT_CURSOR);
			command.performAction(307);
			frame.setCursor(java.awt.Frame.DEFAULT_CURSOR);
			return true;
		}

		if (cmd.equals("jws.visual.insert.columnmenu.left")) {
			frame.setCursor(java.awt.Frame.WAIT_CURSOR);
			command.performAction(308);
			frame.setCursor(java.awt.Frame.DEFAULT_CURSOR);
			return true;
		}

		if (cmd.equals("jws.visual.insert.columnmenu.right")) {
			frame.setCursor(java.awt.Frame.WAIT_CURSOR);
			command.performAction(309);
			frame.setCursor(java.awt.Frame.DEFAULT_CURSOR);
			return true;
		}


		if (cmd.equals("jws.visual.insert.newwindow")) {
			command.performAction(303);
			return true;
		}

		if (cmd.equals("jws.visual.insert.nestedpanel")) {
			frame.setCursor(java.awt.Frame.WAIT_CURSOR);
			command.performAction(305);
			frame.setCursor(java.awt.Frame.DEFAULT_CURSOR);
			return true;
		}

		// The key ends in a literal '?' and must match exactly.
		if (cmd.equals("jws.visual.view.show?")) {
			command.performAction(127);
			return true;
		}

		if (cmd.equals("jws.visual.view.enable") || cmd.equals("jws.visual.enable")) {
			command.performAction(128);
			return true;
		}

		// Once a designer exists, "jws.visual.enable" is matched by the enable branch above.
		if (cmd.equals("jws.visual.disable")) {
			command.performAction(129);
			return true;
		}


		if (cmd.equals("jws.visual.options.mainwindow")) {
			command.performAction(304);
			return true;
		}

		if (cmd.equals("jws.visual.options.editpalette")) {
			command.performAction(408);
			return true;
		}

		if (cmd.equals("jws.visual.options.importtopalette")) {
			command.performAction(409);
			return true;
		}

		if (cmd.equals("jws.visual.options.beaninfo")) {
			command.performAction(410);
			return true;
		}


		if (cmd.equals("jws.visual.options.openpalette")) {
			command.performAction(405);
			return true;
		}

		if (cmd.equals("jws.visual.options.savepalette")) {
			command.performAction(406);
			return true;
		}

		if (cmd.equals("jws.visual.options.resetpalette")) {
			command.performAction(407);
			return true;
		}


		if (cmd.equals("jws.visual.options.updatecomponents")) {
			command.performAction(411);
			return true;
		}

		if (cmd.equals("jws.visual.options.classusagereport")) {
			command.performAction(412);
			return true;
		}

		if (cmd.equals("jws.visual.help")) {
    		// The status message appears only when the help page cannot be shown. This path needs
    		// a non-null controller.
    		if (!Session.showHelp("jws.visual.help.url"))
			controller.showStatus(I18N.getMsg("sun.jws.visual.VisualReceiver.Could__not__load__Visua.3"));
			return true;
		}
		return false;
	}
}
