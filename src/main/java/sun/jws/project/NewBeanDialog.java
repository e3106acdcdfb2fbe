/*
 * Implements a modal dialog that creates a new JavaBean source file in a project, with optional
 * BeanInfo and Customizer companion files. The Create button first runs NewBeanPanel.checkValues
 * and then this class's checkValues. That method resolves the target path and rejects duplicates,
 * existing files and a name clashing with the project package. It then writes files from
 * ProjectUtil templates and opens the bean in an editor. filename holds the resulting path, or
 * null after a rejection, and callers read it through getFilename.
 */
package sun.jws.project;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ErrorDialog;
import sun.jws.awt.UserDialog;
import sun.jws.awt.UserTextButton;
import sun.jws.base.DocumentController;
import sun.jws.base.ProjectItem;
import sun.jws.base.Session;
import sun.jws.env.IDEFrame;
import sun.jws.source.SourceText;
import sun.jws.util.FileName;
import sun.jws.util.Platform;

public class NewBeanDialog extends UserDialog
{
    private UserTextButton createButton;
    private UserTextButton cancelButton;
    private UserTextButton helpButton;
    private NewBeanPanel newBeanPanel;
    private Frame parent;
    private DocumentController controller;
    /**
     * The caller's list of project file paths. It is used to detect duplicates, and companion
     * files created here are appended to it.
     */
    private Vector currentList;
    private ProjectItem pi;
    /**
     * Cleared to null on every rejection in checkValues. On success it is the absolute path of the
     * bean source.
     */
    private String filename;

    public NewBeanDialog(Frame parent, DocumentController controller, 
						Vector currentList, 
						ProjectItem pi)
    {
	super(parent, "jws.projectw.newbean", MODAL|BLOCKING);
	setLayout(new BorderLayout());
	setFont(I18N.getFont("jws.font"));
	this.parent = parent;
	this.controller = controller;
	this.currentList = currentList;
	this.pi = pi;
	filename = null;
	add("Center", this.newBeanPanel = new NewBeanPanel(parent));
	Panel p = new Panel();
	p.setLayout(new FlowLayout());
	p.add(createButton = new UserTextButton("jws.newjavabean.create"));
	p.add(cancelButton = new UserTextButton("jws.newjavabean.cancel"));
	p.add(helpButton = new UserTextButton("jws.newjavabean.help"));
	add("South", p);
	pack();
    }
    
    public NewBeanPanel getNewBeanPanel()
    {
	return newBeanPanel;
    }

    public String getFilename()
    {
	return filename;
    }

    /**
     * Returns false after showing an error and nulling filename. Otherwise it returns true,
     * including when the name is blank and nothing was done, and when a companion file could not
     * be written.
     */
    private boolean checkValues()
    {
	String beanName = newBeanPanel.getName();
	if (beanName == null) { 
	    return true;
	}
	// filename keeps the user's text with its extension, while beanName drops ".java". For
	// example, "Foo.java" gives beanName "Foo" and eventually filename "<project dir>/Foo.java".
	filename = new String(beanName);
	if (FileName.endsWith(beanName, ".java")) {
	    beanName = beanName.substring(0, beanName.length() - 5);
	}
	// A name containing a separator is made relative to the project directory before it is used as
	// the class name.
	if (beanName.indexOf(File.separator) != -1) {
	    beanName = FileName.makeRelative(beanName, pi.getDir());
	}
 	if (!FileName.endsWith(filename, ".java")) {
	    filename += ".java";
	}
	if (Platform.host.isRelativeFilename(filename)) {
	    filename = pi.getDir() + File.separatorChar 
						+ filename;
	}
	/* check for matching filenames */
	for (int i = 0; i < currentList.size(); i++) {
	    if (currentList.elementAt(i).equals(filename)) {
		String err = new String(I18N.fmtMsg("sun.jws.project.ProjectUtil.File__'{0}'__is__alrea.fmt", filename));
		ErrorDialog.show(parent, err);
		filename = null;
		return false;
	    }
	}
	File f = new File(filename);
	if (f.exists()) {
	    String err = I18N.fmtMsg("jws.project.fileexists", filename);
	    ErrorDialog.show(parent, err);
	    filename = null;
	    return false;
	}
	/* reject a bean named like the project's package */
	String shortname;
	// Only the part after the first separator is compared with the package. "util/Foo" gives
	// "Foo", and "a/b/Foo" gives "b/Foo".
	int index = beanName.indexOf(File.separator);
	if(index != -1)	{
	    shortname = beanName.substring(index + 1);
	}
	else {
	    shortname = beanName;
	}

	if (shortname.equals(pi.getString("sun.jws.package"))) {
	    String err = I18N.getMsg("jws.projectw.newjavabean.pkgnamedup"); 
	    ErrorDialog.show(parent, err);
	  filename = null;
	    return false;
	}
	/* create the parent directory, if necessary */
	File pdir = new File(f.getParent());
	// mkdir creates only the immediate parent directory, not any missing ancestors.
	pdir.mkdir();
	try {
	    FileOutputStream fos = new FileOutputStream(filename);
	    // The last argument selects the template: 0 for the bean, 1 for BeanInfo and 2 for the
	    // customizer, as used in this method.
	    ProjectUtil.addTemplate(fos, filename, beanName, 
		pi.getString("sun.jws.package"), 0);
	    fos.close();
	} catch (IOException e) {
	    String err = new String(I18N.fmtMsg("sun.jws.project.ProjectUtil.Could__not__create__fi.fmt", beanName));
	    ErrorDialog.show(parent, err);
	    filename = null;
	    return false;
	}
	// Opens the new bean in the IDE. The cast requires the parent frame passed to the constructor
	// to be an IDEFrame.
	SourceText.loadFile(((IDEFrame)parent).getDocumentController(), filename);
	/* gen BeanInfo */
	if (newBeanPanel.getBeanInfo()) {
	    // The companion name replaces the ".java" suffix, so "/p/Foo.java" becomes
	    // "/p/FooBeanInfo.java".
	    String basename = filename.substring(0, filename.lastIndexOf(".java"));
	    String infoName = basename + "BeanInfo.java";
	    boolean infoFound = false;
	    for (int i = 0; i < currentList.size(); i++) {
		if (currentList.elementAt(i).equals(infoName)) {
		    infoFound = true;
		    break;
		}
	    }
	    // A companion already in the project list is not rewritten. A write failure shows an error
	    // but does not undo the bean, so checkValues still returns true.
	    if (!infoFound) {
		f = new File(infoName);
		try {
		    FileOutputStream fos = new FileOutputStream(infoName);
		    // The BeanInfo template is also told whether a customizer was requested.
		    ProjectUtil.addTemplate(fos, infoName, beanName, 
			pi.getString("sun.jws.package"), 1, 
			newBeanPanel.getCustomizer());
		    fos.close();
		    currentList.addElement(infoName);
		} catch (IOException e) {
		    String err = new String(I18N.fmtMsg("sun.jws.project.ProjectUtil.Could__not__create__fi.fmt", infoName));
		    ErrorDialog.show(parent, err);
		}
	    }
	}
	/* gen customizer */
	if (newBeanPanel.getCustomizer()) {
	    String basename = filename.substring(0, filename.lastIndexOf(".java"));
	    String customizerName = basename + "Customizer.java";
	    boolean customizerFound = false;
	    for (int i = 0; i < currentList.size(); i++) {
		if (currentList.elementAt(i).equals(customizerName)) {
		    customizerFound = true;
		    break;
		}
	    }
	    if (!customizerFound) {
		f = new File(customizerName);
		try {
		    FileOutputStream fos = new FileOutputStream(customizerName);
		    ProjectUtil.addTemplate(fos, customizerName, beanName, 
			pi.getString("sun.jws.package"), 2);
		    fos.close();
		    currentList.addElement(customizerName);
                    return true;
		} catch (IOException e) {
		    String err = new String(I18N.fmtMsg("sun.jws.project.ProjectUtil.Could__not__create__fi.fmt", customizerName));
		    ErrorDialog.show(parent, err);
                    return true;
		}
            } else {
                return true;
            }
	}
	return true;
    }

    public boolean action(Event e, Object arg)
    {
	if (e.target instanceof Checkbox) {
	    // checkbox handled by NewBeanPanel
	} else if (e.target instanceof UserTextButton) {
            UserTextButton b = (UserTextButton)e.target;
	    if (b == createButton) {
		// Both checks must pass before the dialog hides. The panel rejects a blank name first, so
		// this class's check never sees one from this path.
		if (newBeanPanel.checkValues()) 
		    if (checkValues())
			hide();
		return true;
	    }
	    else if (b == cancelButton) {
		// Clearing the panel on cancel means the next opening starts with an empty form.
		hide();
		newBeanPanel.reset();
		return true;
	    }
	    else if (b == helpButton) {
                if (!Session.showHelp("button.jws.newjavabean.help.url"))
		    ErrorDialog.show(parent, I18N.getMsg("jws.newjavabean.nohelp"));
		return true;
	    }
	}
	// Events not handled above hide the dialog and report that they were not handled.
	hide();
	return false;
    }

    public boolean handleEvent(Event evt)
    {
	// Closing the window behaves like Cancel: it hides the dialog and clears the form.
	if (evt.id ==  Event.WINDOW_DESTROY) {
	    hide();
	    newBeanPanel.reset();
	    return true;
	}
	return super.handleEvent(evt);
    }
}
