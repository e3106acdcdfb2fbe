/*
 * Lets the user build the source file list for a beans project, using a table of file names,
 * Delete and Delete All buttons, and a panel that adds a new bean with optional BeanInfo and
 * Customizer companions. Each table row carries a bean flag. The flag links a bean row to its
 * companion files on delete and decides which names go into the bean file list. done writes a
 * template for each listed file that is missing on disk, then stores the file lists on the project
 * item and writes the project. This is the last card, so createNextCard always returns null.
 */
package sun.jws.project;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.BorderedPanel;
import sun.jws.awt.ColumnLayout;
import sun.jws.awt.ErrorDialog;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextButton;
import sun.jws.awt.WizardCard;
import sun.jws.base.ProjectItem;
import sun.jws.base.Session;
import sun.jws.env.IDEFrame;
import sun.jws.util.FileName;

import belvolio.jws.visual.rt.awt.ColumnList;

class PackageWizardCard3 extends WizardCard {

    // UI CONTROLS
    IDEFrame frame;
    CreateProject createproject;
    ProjectItem pi;
    SourceTable sourceTable;
    UserTextButton addButton;
    UserTextButton delButton;
    UserTextButton delAllButton;
    NewBeanPanel newBeanPanel;

public PackageWizardCard3(CreateProject createproject,WizardCard prev)
{
    super("PackageWizardCard3",prev,false);

    this.createproject = createproject;
    frame = createproject.frame;
    pi = createproject.pi;

    Panel main = new Panel();
    main.setLayout(new ColumnLayout(1,5,5));

    // SOURCE FILE TABLE
    main.add(new UserLabel("sun.jws.project.SourceTable.Title"));

    sourceTable = new SourceTable(10, true);
    sourceTable.setSelectable(true);
    main.add(sourceTable);

    // DELETE BUTTONS
    Panel p = new Panel();
    p.setLayout(new FlowLayout());
    p.add(delButton = new UserTextButton("jws.delete")); 
    p.add(delAllButton = new UserTextButton("jws.deleteall"));
    main.add(p);

    // BEAN PANEL
    BorderedPanel borderedPanel =
	new BorderedPanel(I18N.getMsg("jws.projectw.newbeanpanel.title"),
	    30, Color.darkGray);
	borderedPanel.setLayout(new ColumnLayout(0,0,0));

    borderedPanel.add(newBeanPanel = new NewBeanPanel(frame));

    // ADD BUTTON
    p = new Panel();
    p.setLayout(new ColumnLayout());
    p.add(addButton = new UserTextButton("jws.newjavabean.create"));
    borderedPanel.add(p);

    main.add(borderedPanel);

    // BLANK LINE
    main.add(new UserLabel("jws.projectw.blank"));

    this.add(main);

    setDefaults(pi);
}

public boolean action(Event evt, Object arg)
{
	if (evt.target instanceof Button) {
	    if (evt.target == addButton) {
	        addCallback();
	        return true;
	    } else if (evt.target == delButton) {
	        delCallback();
	        return true;
	    } else if (evt.target == delAllButton) {
	        delAllCallback();
	        return true;
	    }
	}
	return false;
}

public boolean handleEvent(Event evt)
{
	// Delete can be used only while a table row is selected, and delCallback relies on this when
	// it reads the selected row.
	if (evt.id == Event.LIST_SELECT) {
	    if (evt.target instanceof ColumnList) {
		    delButton.enable();
	    }
	} else if (evt.id == Event.LIST_DESELECT) {
	    if (evt.target instanceof ColumnList) {
		    delButton.disable();
	    }
	}
	return super.handleEvent(evt);
}

/**
 * Adds a bean from the panel values. For example, the name Foo becomes Foo.java, plus
 * FooBeanInfo.java and FooCustomizer.java when those options are set. Any failed check returns
 * early and leaves the fields as they are, so the user can correct them.
 */
void addCallback()
{
    if (!newBeanPanel.checkValues()) {
    	return;
    }

    String beanName = newBeanPanel.getName();
    if (!FileName.endsWith(beanName, ".java")) {
    	beanName += ".java";
    }

    // Make the bean name relative to the project directory if it contains a path.
    if (beanName.indexOf(File.separator) != -1) {
	    // Names with a separator are stored relative to the project directory, because done builds
	    // each path by joining that directory and the name.
	    beanName = FileName.makeRelative(beanName, pi.getDir());
    }

    // Make sure the file isn't a duplicate.
    if (sourceTable.inList(beanName)) {
	String err = beanName + I18N.getMsg("jws.projectw.newjavabean.dup");
	ErrorDialog.show(frame, err);
	return;
    }

    // Check for a valid class name.
    String basename =
	beanName.substring(0, beanName.indexOf(".java"));
    String shortname;
    // shortname is the text after the first separator, so sub/Foo gives Foo; only that part is
    // checked as a Java class name.
    int index = basename.indexOf(File.separator);
    if (index != -1) {
	    shortname = basename.substring(index + 1);
    } else {
	    shortname = basename;
    }

    String validateMsg =
	ProjectUtil.javaNameValidation(shortname, frame, true, true);
    if (validateMsg != null) {
    	return;
    }

    // Check for a class name collision with the package name.
    if (shortname.equals(pi.getString("sun.jws.package"))) {
	    String err = I18N.getMsg("jws.projectw.newjavabean.pkgnamedup");
	    ErrorDialog.show(frame, err);
	    return;
    }

    // The main file is added with its bean flag set. Its companions follow without the flag,
    // BeanInfo before Customizer, and done depends on that order.
    sourceTable.addFilename(beanName, true);

    // Now handle the bean info and customizer files.
    if (newBeanPanel.getBeanInfo()) {
	String infoName = basename + "BeanInfo.java";
	// Make sure it isn't a duplicate.
	if (!sourceTable.inList(infoName)) {
	    sourceTable.addFilename(infoName, false);
	}
    }
    if (newBeanPanel.getCustomizer()) {
	String customizerName = basename + "Customizer.java";
	// Make sure it isn't a duplicate.
	if (!sourceTable.inList(customizerName)) {
	    sourceTable.addFilename(customizerName, false);
	}
    }

    // Clean off all the fields.
    newBeanPanel.setName("");
    newBeanPanel.setBeanInfo(false);
    newBeanPanel.setCustomizer(false);
}

void delCallback()
{
    boolean bean = false;

    // Get the item being deleted.
    int index = sourceTable.getSelectedRow();
    String filename = sourceTable.getFilename(index);
    if (sourceTable.isBean(index)) {
	    bean = true;
    }

    sourceTable.delSelected();

    // If it is from the bean panel, remove the associated BeanInfo and
    // Customizer files.
    if (bean) {
	// Deleting the bean Foo.java also asks the table to remove FooBeanInfo.java and
	// FooCustomizer.java.
	String basename = 
	    filename.substring(0, filename.indexOf(".java"));
	String name = basename + "BeanInfo.java";
	sourceTable.delFilename(name);
	name = basename + "Customizer.java";
	sourceTable.delFilename(name);
    }

    // The delete clears the selection, so Delete stays disabled until the next row is selected.
    delButton.disable();
}

void delAllCallback()
{
    sourceTable.clear();
    delButton.disable();
}

public WizardCard createNextCard()
{
    return (WizardCard) null;
}

public boolean back()
{
    return false;
}

public boolean validateCard()
{
    return false;
}

/**
 * Returns true after an I/O error; the project is then not written and the file lists are not
 * stored, but templates already written stay on disk. Files that already exist are never
 * overwritten.
 */
public boolean done()
{
    // Write a template for each file that doesn't already exist.
    int num = sourceTable.entries();
    Vector tmpList = new Vector(num);
    Vector beanList = new Vector(3);
    for (int i = 0; i < num; i++) {
    	String name = sourceTable.getFilename(i);
        tmpList.addElement(name);
    	if (sourceTable.isBean(i)) {
    	    beanList.addElement(name);
    	}

    	File f = new File(pi.getDir() + File.separatorChar + name);

    	if (!f.exists()) {

    	    // Creates only the immediate parent directory. If the path still cannot be opened, the
    	    // IOException from the stream constructor leads to the error below.
    	    File pdir = new File(f.getParent());
    	    pdir.mkdir();

    	    try {
                FileOutputStream fos = new FileOutputStream(f);
                // The template kind is 0 for a plain class, 1 for a BeanInfo and 2 for a
                // Customizer. Companion templates receive the bean name, so FooBeanInfo.java gives
                // Foo.
                if (FileName.endsWith(name, "BeanInfo.java")) {
                    // BeanInfo template
                    String beanname =
                    	name.substring(0, name.lastIndexOf("BeanInfo.java"));

                    boolean hasCustomizer = false;
                    // A BeanInfo is told its bean has a customizer only when the next row is a
                    // Customizer file, which holds for companions added together by addCallback.
                    if (i+1 < num) {
                        String nextName = sourceTable.getFilename(i+1);
                        if (FileName.endsWith(nextName, "Customizer.java")) {
                            hasCustomizer = true;
                        }
                    }
                    ProjectUtil.addTemplate(fos, name, beanname,
                        pi.getString("sun.jws.package"),
                        1, hasCustomizer);
                } else if (FileName.endsWith(name, "Customizer.java")) {
                    // Customizer template
                    String beanname =
                    	name.substring(0, name.lastIndexOf("Customizer.java"));
                    ProjectUtil.addTemplate(fos, name, beanname,
                    pi.getString("sun.jws.package"),
                    2);
                } else {
                    // Normal template
                    ProjectUtil.addTemplate(fos, name, name,
                                          pi.getString("sun.jws.package"),
                                          0);
                }
                fos.close();
    	    } catch (IOException e) {
                String err = I18N.getMsg("jws.projectw.newjavabean.nocreate")+name;
                ErrorDialog.show(frame, err);
                return true;
    	    }
    	}
    }

    // Every listed name goes into the file list, and only rows flagged as beans also go into the
    // bean file list.
    pi.setList("sun.jws.files", tmpList);
    pi.setList("sun.jws.beanfiles", beanList);
    return createproject.writeFile();
}

public void help()
{
    Session.showHelp("button.jws.help.beannamewizard.url");
}

/**
 * Merges the item's file list into the table without duplicates, taking the bean flags from
 * CreateProject. It then resets the bean panel and disables Delete, since no row is selected.
 */
public void setDefaults(ProjectItem pi)
{
    Vector files = pi.getList("sun.jws.files");
    if (files != null && files.size() > 0) {
        for (int i = 0; i < files.size(); i++) {
    	    String file = (String) files.elementAt(i);
            if (!sourceTable.inList(file)) {
                sourceTable.addFilename(file, createproject.isBean(file));
            }
        }
    }

    newBeanPanel.reset();

    delButton.disable();
}

}
