/*
 * Lets the user choose between generating the applet's HTML page and naming an existing one. The
 * file field, its label and the Browse button are enabled only while the "existing page" choice is
 * selected. Validation never rejects the card; it records the typed page as the project's demo URL
 * only for that choice. The card is the last in its path, so done validates and then writes the
 * project file.
 */
package sun.jws.project;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.io.File;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ColumnLayout;
import sun.jws.awt.UserCheckbox;
import sun.jws.awt.UserFileDialog;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextButton;
import sun.jws.awt.UserTextField;
import sun.jws.awt.WizardCard;
import sun.jws.base.ProjectItem;
import sun.jws.base.Session;
import sun.jws.env.IDEFrame;

/**
 * This class is responsible for creating the second 'card' of the applet wizard.
 * It chooses between generating an HTML page and using an existing one.
 *
 * @see sun.jws.awt.WizardCard
 * @see CreateProject
 * @see AppletWizardCard1
 * @see AppletWizardCard3
 *
 */

class AppletWizardCard2 extends WizardCard {
    IDEFrame				frame;
    CreateProject                       createproject;
    ProjectItem                         pi;
    UserTextField			htmlTF;
    CheckboxGroup			group;
    UserCheckbox                        yesCB, noCB;
    UserLabel				htmlLabel;
    UserTextButton			browseButton;

    public AppletWizardCard2(CreateProject p, WizardCard prev) {
	super("AppletWizardCard2", prev, false);
        createproject = p;
	frame = p.frame;
        pi = p.pi;

	setFont(I18N.getFont("jws.font"));
        setLayout(new ColumnLayout(0,0,0));
	add(new UserLabel("jws.projectw.blank"));
	add(new UserLabel("jws.projectw.html"));
	add(new UserLabel("jws.projectw.html2"));
	group = new CheckboxGroup();
	Panel p1 = new Panel();
	p1.setLayout(new BorderLayout());
	p1.add("West", new UserLabel("jws.projectw.padding"));
	Panel p2 = new Panel();
	p2.setLayout(new FlowLayout(FlowLayout.LEFT));
	p2.add(yesCB = new UserCheckbox("jws.projectw.generate", group));
	p2.add(noCB = new UserCheckbox("jws.projectw.nogenerate", group));
	// Generating is the default, which is why the HTML controls start disabled at the end of the
	// constructor.
	group.setCurrent(yesCB);
	p1.add("Center", p2);
	add(p1);
	add(new UserLabel("jws.projectw.blank"));
	add(htmlLabel = new UserLabel("jws.projectw.htmlname"));
	p2 = new Panel();
	p2.setLayout(new BorderLayout());
	htmlTF = new UserTextField("jws.projectw.htmlfile");
	p2.add("Center", htmlTF);
	browseButton = new UserTextButton("jws.browse");
	p2.add("East", browseButton);
	add(p2);
        add(new UserLabel("jws.projectw.blank"));
	htmlDisable();
    }

    public boolean action(Event evt, Object arg) {
        if (evt.target instanceof Button) {
	    if ((evt.target == browseButton)) {
                UserFileDialog fdialog = new UserFileDialog(frame, "jws.project.createframe");
		// Browse opens in the project directory when it exists on disk; otherwise it opens in the
		// default directory derived from the parent project.
		File f = new File(pi.getDir());
		if (f.exists()) {
		    fdialog.setDirectory(pi.getDir());
		} else {
		    String dir = DefaultNames.getDir(createproject.parentPI);
		    fdialog.setDirectory(dir);
		}
		fdialog.show();
		// A null file name means the dialog was dismissed without a choice, so the field keeps its
		// text.
		if (fdialog.getFile() != null) {
		    htmlTF.setText(fdialog.getDirectory()+fdialog.getFile());
		}
		return true;
	    }
	} else if (evt.target instanceof Checkbox) {
	    Checkbox c = (Checkbox)evt.target;
	    if (c == yesCB) {
		htmlDisable();
		return true;
	    } else if (c == noCB) {
		htmlEnable();
		return true;
	    }
	}
	// Other buttons and events return false so they reach the superclass.
	return false;
    }

    void htmlDisable() {
	htmlLabel.disable();
	htmlTF.disable();
	browseButton.disable();
    }

    void htmlEnable() {
	htmlLabel.enable();
	htmlTF.enable();
	browseButton.enable();
    }

    /**
     * No further card follows, so the wizard can only finish here.
     */
    public WizardCard createNextCard() {
	return null;
    }

    public boolean validateCard() {
        // The demo URL goes onto the shared wizard item createproject.pi. An empty field is stored
        // as an empty URL rather than rejected.
        if (group.getCurrent() == noCB) {
	    String htmlpage = htmlTF.getText();

	    if (htmlpage != null) {
	        createproject.pi.setDemoURL(htmlpage);
	    }
	}
	return false;
    }

    public boolean back() {
	return false;
    }
    public boolean done() {
	if (validateCard()) { return true; }

	return createproject.writeFile();
    }
    public void help() {
        Session.showHelp("button.jws.help.generatehtml.url");
    }

    public void setDefaults() {
        group.setCurrent(yesCB);
    }
}
