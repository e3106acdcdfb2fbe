/*
 * Maps a designer command number to the property key of an item in the visual menu, then enables
 * or disables that item. The frame and context are stored at construction. Each enableAction call
 * looks up the menu "jws.visual.visualmenu" through the context again, so a call made while that
 * menu is absent changes nothing. An unknown command number prints a localized message followed by
 * the number and returns.
 */
package sun.jws.env;

import java.awt.MenuItem;

import sun.jpro.i18n.I18N;
import sun.jws.awt.UserMenu;
import sun.jws.base.DocumentController;

import belvolio.jws.visual.designer.base.DesignerCommand;

/**
 * This class goes out and takes care of enabling
 * and disabling the right pieces of menu on the
 * state of visual editing.
 *
 * @see IDEFrame
 */

public class VisualMenus {

    // The frame this belongs to.
    IDEFrame frame;

    /**
     * Supplies the menu lookup used by enableAction.
     */
    DeveloperContext context;

    public VisualMenus(DeveloperContext context,
		DocumentController controller, 
		IDEFrame f)
    {
	frame = f;
	this.context = context;
    }


    /*
     * Enables or disables a menuitem based on a menu event number
     */
    public void enableAction(int action, boolean enabled) {
	// Stays null when no branch matches, which is the unrecognized case handled below; for
	// example, DesignerCommand.CUT selects "jws.visual.edit.cut".
	String menuProp = null;
	if (action == DesignerCommand.IMPORT_FILE) {
	    menuProp = "jws.visual.file.import";
	} else if (action == DesignerCommand.IMPORT_URL) {
	    menuProp = "jws.visual.file.importURL";
	} else if (action == DesignerCommand.GENERATE) {
	    menuProp = "jws.visual.file.generate";
	} else if (action == DesignerCommand.SAVE_FILE) {
	    menuProp = "jws.visual.file.save";
	} else if (action == DesignerCommand.BEAN_INFO) {
	    menuProp = "jws.visual.options.beaninfo";
	} else if (action == DesignerCommand.CUT) {
	    menuProp = "jws.visual.edit.cut";
	} else if (action == DesignerCommand.COPY) {
	    menuProp = "jws.visual.edit.copy";
	} else if (action == DesignerCommand.PASTE) {
	    menuProp = "jws.visual.edit.paste";
	} else if (action == DesignerCommand.DELETE) {
	    menuProp = "jws.visual.edit.delete";
	} else if (action == DesignerCommand.EDIT_ATTRIBUTES) {
	    menuProp = "jws.visual.edit.attributes";
	} else if (action == DesignerCommand.NEW_WINDOW) {
	    menuProp = "jws.visual.insert.newwindow";
	} else if (action == DesignerCommand.NEST) {
	    menuProp = "jws.visual.insert.nestedpanel";
	} else if (action == DesignerCommand.MAIN_CONTAINER) {
	    menuProp = "jws.visual.options.mainwindow";
	} else if (action == DesignerCommand.EDIT_PALETTE) {
	    menuProp = "jws.visual.options.editpalette";
	} else if (action == DesignerCommand.OPEN_PALETTE) {
	    menuProp = "jws.visual.options.openpalette";
	} else if (action == DesignerCommand.SAVE_PALETTE) {
	    menuProp = "jws.visual.options.savepalette";
	}
	
	if (menuProp == null) {
	    System.out.println(I18N.getMsg("sun.jws.env.VisualMenus.Unrecognized__enableA.3") + action);
	    return;
	}

	// Fetched on each call rather than kept in a field, so the menu the context holds at that
	// moment is used.
	UserMenu vm = (UserMenu)context.getMenu("jws.visual.visualmenu");
	if (vm == null) {
	    return;
	}
	// An item the menu does not contain is skipped without a message.
	MenuItem mi = vm.getItem(menuProp);
	if (mi != null) {
	    if (enabled) {
		mi.enable();
	    } else {
		mi.disable();
	    }
	} 
    }
}
