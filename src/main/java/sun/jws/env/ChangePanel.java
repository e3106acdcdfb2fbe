/*
 * Lets the user pick the session's change manager from radio buttons, with a leading "none" button
 * for no manager. The constructor lists three known classes plus the current manager's class, and
 * loads each by reflection to show its public name. cbVector is kept parallel to classNames by
 * index. apply maps the selected button back to a class name and installs a fresh instance, and
 * reset re-selects the button for the current manager.
 */
package sun.jws.env;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.util.Vector;

import java.awt.GridLayout;
import sun.jpro.i18n.I18N;
import sun.jws.awt.UserLabel;
import sun.jws.base.Session;
import sun.jws.source.SourceText;
import sun.jws.util.ChangeManager;

class ChangePanel extends PropsPanel {
    
    Vector classNames = new Vector();
    Vector cbVector;
    CheckboxGroup cbg;
    Checkbox cbNone;

    static final String titleProp = "change";

    ChangePanel(Frame owner) {
	super(new GridBagLayout(), owner);
	
	// Known change manager classes
	classNames.addElement("sun.jws.change.CMrcs");
	classNames.addElement("sun.jws.change.CMsccs");
	classNames.addElement("sun.jws.change.CMpvcs");

	ChangeManager currentCM = Session.getChangeManager();
	String currentCMName = "";
	if (currentCM != null) {
	    currentCMName = currentCM.getClass().getName();
	    // Example: if the current manager's class is not one of the three, it becomes the fourth
	    // entry and gets its own button.
	    if (classNames.indexOf(currentCMName) == -1) {
		classNames.addElement(currentCMName);
	    }
	}
	
	// display classes
	add (new UserLabel("propswin.changemanagerlabel"));

	Panel radioBox;
	add(radioBox = new Panel());
	radioBox.setLayout(new GridLayout(0, 1));

	// Setup Checkbox controls
	cbVector = new Vector(classNames.size());
	cbg = new CheckboxGroup();
	radioBox.add(cbNone = new Checkbox(I18N.getMessage(
					"propswin.changemanagernone.text"),
					   cbg, false));
	// "none" stays selected unless a loop pass finds the current manager's class.
	cbg.setCurrent(cbNone);
	try {
	    for (int i = 0; i < classNames.size(); i++) {
		ChangeManager cm = (ChangeManager)Class.forName((String)classNames.elementAt(i)).newInstance();
		Checkbox cb;
		radioBox.add(cb = new Checkbox(cm.getPublicName(), 
					       cbg, false));
		
		if (cm.getClass().getName().equals(currentCMName)) {
		    cbg.setCurrent(cb);
		}
		
		cbVector.addElement(cb);
	    }
	}
	catch (Throwable e) {
	    // Any class that fails to load or instantiate prints an internal error and exits the
	    // session with status 1.
	    System.out.println(I18N.fmtMsg("sun.jws.env.PropertiesWindow.Internal__error-co-__{0}.fmt", 
						 I18N.getMessage(e)));
	    Session.exit(1);
	}
    }

    boolean apply() {
	Checkbox current = cbg.getCurrent();

	if (current == cbNone) {
	    Session.setChangeManager(null);
	    I18N.putProperty("changeManagerClass", "");
	}
	else {
	    // cbVector and classNames share indices, so the second button maps to the second class
	    // name.
	    String changeManagerClass = (String)classNames.elementAt(cbVector.indexOf(cbg.getCurrent()));
	    try {
		Session.setChangeManager((ChangeManager)Class.forName(changeManagerClass).newInstance());
		I18N.putProperty("changeManagerClass", changeManagerClass);
	    } catch (Throwable e) {
		// When the class fails to load or instantiate, the property is left unchanged and
		// updateCMStatus is skipped.
		showError(".badchangemanager", e.getMessage());
		return false;
	    }
	}
	SourceText.updateCMStatus();
	return true;
    }

    void reset() {
	ChangeManager currentCM = Session.getChangeManager();
	if (currentCM == null) {
	    cbg.setCurrent(cbNone);
	}
	else {
	    // Relies on the current manager's class being listed in classNames.
	    cbg.setCurrent((Checkbox)cbVector.elementAt(classNames.indexOf(currentCM.getClass().getName())));
	}
    }
}
