package sun.jws.env;

import java.awt.MenuItem;

import sun.jpro.i18n.I18N;
import sun.jws.awt.UserMenu;
import sun.jws.base.DocumentController;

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
	// Each action number maps to a property key; the same key names the item looked up in the
	// visual menu.
	String menuProp = null;
	if (action == 104) {
	    menuProp = "jws.visual.file.import";
	} else if (action == 105) {
	    menuProp = "jws.visual.file.importURL";
	} else if (action == 106) {
	    menuProp = "jws.visual.file.generate";
	} else if (action == 107) {
	    menuProp = "jws.visual.file.save";
	} else if (action == 410) {
	    menuProp = "jws.visual.options.beaninfo";
	} else if (action == 204) {
	    menuProp = "jws.visual.edit.cut";
	} else if (action == 205) {
	    menuProp = "jws.visual.edit.copy";
	} else if (action == 206) {
	    menuProp = "jws.visual.edit.paste";
	} else if (action == 207) {
	    menuProp = "jws.visual.edit.delete";
	} else if (action == 201) {
	    menuProp = "jws.visual.edit.attributes";
	} else if (action == 303) {
	    menuProp = "jws.visual.insert.newwindow";
	} else if (action == 305) {
	    menuProp = "jws.visual.insert.nestedpanel";
	} else if (action == 304) {
	    menuProp = "jws.visual.options.mainwindow";
	} else if (action == 408) {
	    menuProp = "jws.visual.options.editpalette";
	} else if (action == 405) {
	    menuProp = "jws.visual.options.openpalette";
	} else if (action == 406) {
	    menuProp = "jws.visual.options.savepalette";
	}
	
	// An unknown action number prints a message and changes no menu item.
	if (menuProp == null) {
	    System.out.println(I18N.getMsg("sun.jws.env.VisualMenus.Unrecognized__enableA.3") + action);
	    return;
	}

	// A missing visual menu or menu item is silently ignored.
	UserMenu vm = (UserMenu)context.getMenu("jws.visual.visualmenu");
	if (vm == null) {
	    return;
	}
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
