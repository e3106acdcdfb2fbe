/*
 * Builds the run-settings tab for an applet project, which holds either a run page URL or the
 * attributes used to make a run page: main class, codebase, size, spacing, instance name,
 * alignment, parameters and alternate text and HTML. update copies a ProjectItem into the widgets
 * and picks run-page mode when the item has a non-empty demo URL; applyCallback copies the widgets
 * back and writes the project file. The yes/no radio pair switches modes through disableMost and
 * enableMost. Key, checkbox and text events set one unsaved-edits flag, which enables Apply and is
 * mirrored to the edit frame.
 */
package sun.jws.project;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.util.StringTokenizer;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ColumnLayout;
import sun.jws.awt.ErrorDialog;
import sun.jws.awt.UserCheckbox;
import sun.jws.awt.UserFileDialog;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextArea;
import sun.jws.awt.UserTextButton;
import sun.jws.awt.UserTextField;
import sun.jws.base.ProjectItem;
import sun.jws.env.IDEFrame;

/* 
 *
 * The Run Applet Panel
 *
 */

class RunAppletPanel extends EditTabPanel {
    
    /**
     * parent.parent is the owner window for error dialogs, and applyCallback casts it to IDEFrame
     * for class name validation.
     */
    EditProjectDialog	parent;
    
    /**
     * Set by update and read back by reset, enableMost and applyCallback, so update must run
     * before any of them.
     */
    ProjectItem		projectItem;

    /* The applet attributes */
    
    UserTextField mainclassTF;
    UserTextField codebaseTF;
    UserTextField widthTF;
    UserTextField heightTF;
    UserTextField hspaceTF;
    UserTextField vspaceTF;
    UserTextField instanceTF;
    Choice alignmentChoice;
    
    ParametersPanel parametersPanel;
    
    UserTextField alttextTF;
    UserTextArea  althtmlTA;
    
    /**
     * Both boxes share group, so exactly one is on; yes means the project runs a given page URL
     * instead of a generated one.
     */
    UserCheckbox yes, no;
    CheckboxGroup group;
    /**
     * Holds the demo URL, and is editable only while yes is chosen.
     */
    UserTextField runpage;
    
    UserLabel mainclassLabel;
    UserLabel codebaseLabel;
    UserLabel widthLabel;
    UserLabel heightLabel;
    UserLabel hspaceLabel;
    UserLabel vspaceLabel;
    UserLabel alignLabel;
    UserLabel instanceLabel;
    UserLabel alttextLabel;
    UserLabel althtmlLabel;

    UserFileDialog	fdialog = null;

    UserTextButton applyButton;
    
    /**
     * Mirrors whether applyButton is enabled; setUnsavedEdits keeps the two in step.
     */
    boolean unsavedEdits;
    
    /**
     * Entry i is the stored value for Choice item i, which reads its label from key align(i+1);
     * for example, picking the third item stores "Middle".
     */
    String[] alignments = new String[9];

    public RunAppletPanel(EditProjectDialog parent, EditProject editFrame) {
	
	this.parent = parent;
	
	this.editFrame = editFrame;
	
	this.setLayout(new BorderLayout());
	
	this.setFont(I18N.getFont("jws.font"));
      
	/* Create a panel to hold the items */
	
	Panel p = new Panel();
	// Every settings row is a left-flowing panel stacked in this single column, with the buttons
	// placed separately at the bottom.
	p.setLayout(new ColumnLayout(1, 0, 0));
	
	Panel p1;

	/*
	 * Create the choice for selecting the target
	 */
	
	group = new CheckboxGroup();
      
	p1 = new Panel();
	p1.setLayout(new FlowLayout(FlowLayout.LEFT));
	
	p1.add(new UserLabel("jws.project.runpage"));
    
	yes = new UserCheckbox("jws.project.runpage.yes", group);
	p1.add(yes);

	no  = new UserCheckbox("jws.project.runpage.no", group);
	p1.add(no);

	// Starts in attribute mode; update later sets the real mode from the project.
	group.setCurrent(no);

	runpage = new UserTextField("jws.project.empty");
	p1.add(runpage);
	p.add(p1);

	/* Create the main class */
	
	p1 = new Panel();
	p1.setLayout(new FlowLayout(FlowLayout.LEFT));
	p1.add(mainclassLabel = new UserLabel("jws.project.mainclass"));
	p1.add(mainclassTF    = new UserTextField("jws.project.mainclasstextfield"));
	p.add(p1);
	
	/* Create the codebase */
	
	p1 = new Panel();
	p1.setLayout(new FlowLayout(FlowLayout.LEFT));
	p1.add(codebaseLabel = new UserLabel("jws.project.codebaselabel"));
	p1.add(codebaseTF    = new UserTextField("jws.project.codebaseTF"));
	p.add(p1);

	/* Create the width, height and spacing fields */
	
	p1 = new Panel();
	p1.setLayout(new FlowLayout(FlowLayout.LEFT));
	
	p1.add(widthLabel    = new UserLabel("jws.project.widthlabel"));
	p1.add(widthTF       = new UserTextField("jws.project.widthtextfield"));
	p1.add(heightLabel   = new UserLabel("jws.project.heightlabel"));
	p1.add(heightTF      = new UserTextField("jws.project.heighttextfield"));
	p1.add(hspaceLabel   = new UserLabel("jws.project.hspacelabel"));
	p1.add(hspaceTF      = new UserTextField("jws.project.hspacetextfield"));
	// The spacing fields default to 0 until update loads stored values.
	hspaceTF.setText("0");
	p1.add(vspaceLabel   = new UserLabel("jws.project.vspacelabel"));
	p1.add(vspaceTF      = new UserTextField("jws.project.vspacetextfield"));
	vspaceTF.setText("0");

	p.add(p1);

	/* Create the rest of the fields */
	
	p1 = new Panel();
	p1.setLayout(new FlowLayout(FlowLayout.LEFT));

	p1.add(instanceLabel = new UserLabel("jws.project.instancelabel"));
	p1.add(instanceTF    = new UserTextField("jws.project.instancetextfield"));
	p1.add(alignLabel    = new UserLabel("jws.project.alignmentlabel"));
	alignmentChoice = new Choice();
	Integer  numChoices = I18N.getInteger("jws.project.alignchoices.num");
	
	// If the count resource is absent, an error is shown and the Choice is left with no items.
	if (numChoices != null) {
	    // Message keys are 1-based, so a count of 3 reads align1.choice, align2.choice and
	    // align3.choice.
	    for (int i = 1; i <= numChoices.intValue(); i++) {
		alignmentChoice.addItem( 
		  I18N.getMessage("jws.project.align" + String.valueOf(i) + ".choice"));
	    }
	} else {
	    ErrorDialog.show(parent.parent,
		I18N.getMsg("sun.jws.project.RunAppletPanel.Internal__error-co-__null.2"));
	}
	p1.add(alignmentChoice);
	p.add(p1);

	p.add(parametersPanel =
			new ParametersPanel(parent));

	p1 = new Panel();
	p1.setLayout(new FlowLayout(FlowLayout.LEFT));
	p1.add(alttextLabel   = new UserLabel("jws.project.alttextlabel"));
	p1.add(alttextTF      = new UserTextField("jws.project.alttexttextfield"));
	alttextTF.setText(I18N.getMessage("jws.project.alttext.default"));
	p.add(p1);
	
	p1 = new Panel();
	p1.setLayout(new FlowLayout(FlowLayout.LEFT));
	p1.add(althtmlLabel   = new UserLabel("jws.project.althtmllabel"));
	p1.add(althtmlTA      = new UserTextArea("jws.project.althtmltextarea"));
	althtmlTA.setText(I18N.getMsg("sun.jws.project.RunAppletPanel.-ba-n<hr>If__your__browse.3"));
	p.add(p1);

	p.add(new UserLabel("jws.projectw.blank"));
	add("Center", p);
	

	/* Create the ok/cancel buttons */
	p1 = new Panel();
	p1.setLayout(new FlowLayout());
	
	// Buttons are labelled with their resource keys, and action compares the event argument
	// against these same keys.
	p1.add(new UserTextButton("jws.ok"));
	p1.add(applyButton = new UserTextButton("jws.apply"));
	p1.add(new UserTextButton("jws.cancel"));
	p1.add(new UserTextButton("jws.help"));
	helpURL = I18N.getNonLocalizedString("button.jws.help.runapplet.url");
	add("South", p1);
	
	alignments[0] = "Top";
	alignments[1] = "Bottom";
	alignments[2] = "Middle";
	alignments[3] = "Left";
	alignments[4] = "Right";
	alignments[5] = "TextTop";
	alignments[6] = "Absmiddle";
	alignments[7] = "Baseline";
	alignments[8] = "Absbottom";
	    
    }
    
    /**
     * update copies the frame's flag into this panel, so the flag is forced false afterwards to
     * discard edits on reset.
     */
    public void reset() {
	update(projectItem);
	setUnsavedEdits(false);
    }

    /**
     * parametersPanel is refreshed in both modes, before the mode is chosen.
     */
    public void update(ProjectItem pi) {
	
	projectItem = pi;
    
	/* Update unsaved edits flag */
	setUnsavedEdits(editFrame.getUnsavedEdits());

	String value = pi.getDemoURL();
	
	/* Update the parameters panel */
	
	parametersPanel.update(pi);
	
	// A non-null but empty demo URL counts as attribute mode.
	if (value != null && (value.length() > 0)) {
	    
	    /* Non-empty runpage */
	    
	    disableMost();
	    
	    // disableMost clears the attribute fields but leaves runpage alone, so the URL set here
	    // stays.
	    runpage.setText(value);
	    group.setCurrent(yes);
	    
	} else {
	    
	    enableMost();
	  
	    runpage.setText("");
	    group.setCurrent(no);
    
	    value = pi.getClassname();
	    mainclassTF.setText(value);
	    
	    value = pi.getString("sun.jws.codebase");
	    codebaseTF.setText(value);
	    
	    value = pi.getString("sun.jws.width");
	    widthTF.setText(value);
	    
	    value = pi.getString("sun.jws.height");
	    heightTF.setText(value);
	    
	    value = pi.getString("sun.jws.hspace");
	    hspaceTF.setText(value);
	    
	    value = pi.getString("sun.jws.vspace");
	    vspaceTF.setText(value);
    
	    // With no stored instance name, the project name is shown instead.
	    value = pi.getString("sun.jws.instance");
	    if (value != null) {
		instanceTF.setText(value);
	    } else {
		instanceTF.setText(pi.getName());
	    }
    
	    value = pi.getString("sun.jws.alignment");
	    // A stored value that matches none of the nine names leaves the Choice selection
	    // unchanged.
	    if (value != null) {
		for (int i = 0; i < alignments.length; i++) {
		    if (alignments[i].equals(value)) {
			alignmentChoice.select(i);
			break;
		    }
		}
	    }
	    
	    // If nothing is stored, the field keeps its current text, which on first use is the
	    // default set in the constructor.
	    value = pi.getString("sun.jws.altText");
	    if (value != null) {
		alttextTF.setText(value);
	    }

	    Vector alt = pi.getList("sun.jws.altHTML");
	    if (alt != null) {
		StringBuffer buf = new StringBuffer();
		// Each line gets a trailing newline, so the list ["a","b"] shows as "a\nb\n".
		for (int i=0 ; i < alt.size() ; i++) {
		    buf.append((String)alt.elementAt(i) + "\n");
		}
		althtmlTA.setText(buf.toString());
	    }
	}
    }
    
    /**
     * Switches to run-page mode: runpage becomes editable and every attribute widget, including
     * parametersPanel, is disabled. All attribute fields except the alignment Choice are emptied.
     * A later enableMost refills only the main class, so the other fields stay empty until update
     * reloads them.
     */
    void disableMost() {
	
	runpage.enable();
	
	mainclassLabel.disable();
	widthLabel.disable();
	heightLabel.disable();
	hspaceLabel.disable();
	vspaceLabel.disable();
	alignLabel.disable();
	alignmentChoice.disable();
	instanceLabel.disable();
	alttextLabel.disable();
	althtmlLabel.disable();
	
	mainclassTF.disable();
	codebaseLabel.disable();
	codebaseTF.disable();
	widthTF.disable();
	heightTF.disable();
	hspaceTF.disable();
	vspaceTF.disable();
	instanceTF.disable();
	alttextTF.disable();
	althtmlTA.disable();
	
	parametersPanel.disablePanel();

	mainclassTF.setText("");
	codebaseTF.setText("");
	widthTF.setText("");
	heightTF.setText("");
	hspaceTF.setText("");
	vspaceTF.setText("");
	instanceTF.setText("");
	alttextTF.setText("");
	althtmlTA.setText("");
    }
    
    /**
     * Switches to attribute mode. It disables runpage and re-enables the attribute widgets, and it
     * reloads the main class from projectItem.
     */
    void enableMost() {
	
	runpage.disable();
	
	mainclassLabel.enable();
	widthLabel.enable();
	heightLabel.enable();
	hspaceLabel.enable();
	vspaceLabel.enable();
	alignLabel.enable();
	alignmentChoice.enable();
	instanceLabel.enable();
	alttextLabel.enable();
	althtmlLabel.enable();
	
	mainclassTF.enable();
	mainclassTF.setText(projectItem.getClassname());
	codebaseLabel.enable();
	codebaseTF.enable();
	widthTF.enable();
	heightTF.enable();
	hspaceTF.enable();
	vspaceTF.enable();
	instanceTF.enable();
	alttextTF.enable();
	althtmlTA.enable();
	
	parametersPanel.enablePanel();
    }

	
    /**
     * Besides storing the flag, it enables Apply only while there are edits and pushes the same
     * state to the edit frame.
     */
    public void setUnsavedEdits(boolean s) {
	unsavedEdits = s;
	
	if (s) {
	    applyButton.enable();
	} else {
	    applyButton.disable();
	}
	
	editFrame.setUnsavedEdits(s);
    }

    public boolean getUnsavedEdits() {
	return unsavedEdits;
    }

    /**
     * A key release in any text field or area marks the tab dirty, and the event still goes on to
     * the superclass.
     */
    public boolean handleEvent(Event evt) {
	if (evt.target instanceof TextField ||
	    evt.target instanceof TextArea) {
		if (evt.id == Event.KEY_RELEASE) {
		    setUnsavedEdits(true);
	    }
	}
	return super.handleEvent(evt);
    }
    
    /**
     * Returns true when the event is handled here. Text-field actions and unmatched buttons return
     * false so the event can travel further.
     */
    public boolean action(Event e, Object arg) {
	
	if (e.target instanceof Button) {
	
	    String label = (String) arg;

	    if (label.equals("jws.ok") || label.equals("jws.apply")) {
		// The debug tab is applied before this one, so the applet class and URL written here stand
		// over its copies of them.
		if (editFrame.debugPanel != null) {
		    editFrame.debugPanel.applyCallback();
		}
		// applyCallback returns true on a validation error, so the dialog stays open and the
		// general and build panels are left as they are.
		if (!applyCallback()) {
		    
		    /* Now update the other panels.
		        This is necessary since the applet classname can affect
		        other panels. */
		    
		    editFrame.generalPanel.applyCallback();
		    // Each sibling is updated after its own apply because a changed applet class name
		    // affects what they show.
		    editFrame.generalPanel.update(projectItem);
		    if (editFrame.buildPanel != null) {
			editFrame.buildPanel.applyCallback();
			editFrame.buildPanel.update(projectItem);
		    }
		    if (editFrame.debugPanel != null) {
			editFrame.debugPanel.update(projectItem);
		    }
		
		    // Notice goes out only after a successful apply; OK then also closes the dialog.
		    sendEditProjectNotice(projectItem);
		    
		    if (label.equals("jws.ok")) {
			parent.hide();
		    }
		}
		return true;
	     
	    } else if (label.equals("jws.cancel")) {
		parent.hide();
		return true;
		
	    } else if (label.equals("jws.help")) {
		help();
		return true;
  	    }
        }
	// Any checkbox toggle marks edits and re-derives the mode from yes, so clicking the current
	// choice again still resets the widgets.
	if (e.target instanceof Checkbox) {
	
	    setUnsavedEdits(true);
  
	    if (yes.getState()) {
		disableMost();
	    } else {
		enableMost();
	    }
	    return true;
	} 
	if (e.target instanceof TextField ||
	    e.target instanceof TextArea) {
	    setUnsavedEdits(true);
	}
	return false;
    }
    
    /**
     * Returns true when input is rejected and false after the item is written. The dirty flag is
     * cleared first, on both outcomes.
     */
    public boolean applyCallback() {
	
	setUnsavedEdits(false);
	
	if (yes.getState()) {
	    
	    String url = runpage.getText();
		
	    // An empty or missing URL is rejected in run-page mode before anything is stored.
	    if (url == null || (url.length() == 0)) {
		ErrorDialog.show(parent.parent, I18N.getMsg("sun.jws.project.RunAppletPanel.Please__enter__the__nam.4"));
		return true;
	    }
	    
	    projectItem.setDemoURL(url);
	    cleanup();
	    return false;
	} 

	    
	/* Here we will do the verification of what is put in all the fields */
	
	String codebase = codebaseTF.getText();
	// The demo URL is cleared before the class name is checked, so a rejected class name returns
	// with the item already out of run-page mode.
	projectItem.setDemoURL(null);
	
	String cname = mainclassTF.getText();
	if (cname != null && cname.length() > 0) {
	    // validateClassname returns null when it rejects the name, and otherwise the name to
	    // store.
	    cname = ProjectUtil.validateClassname(cname, 
		(IDEFrame) parent.parent, true);
	    if (cname == null) {
		return true;
	    } else {
		projectItem.setClassname(cname);
	    }
	} else {
	    // An empty class name bypasses validation and is stored as given.
	    projectItem.setString("sun.jws.classname", cname);
	}
	
	projectItem.setString("sun.jws.codebase", codebase);
	projectItem.setString("sun.jws.width",    widthTF.getText());
	projectItem.setString("sun.jws.height",	  heightTF.getText());
	projectItem.setString("sun.jws.hspace",	  hspaceTF.getText());
	projectItem.setString("sun.jws.vspace",	  vspaceTF.getText());
	projectItem.setString("sun.jws.instance", instanceTF.getText());
	
	// The Choice index selects the matching English name from alignments.
	String alignment = alignments[alignmentChoice.getSelectedIndex()];
	projectItem.setString("sun.jws.alignment",
				  alignment);
    
	parametersPanel.apply();
    
	projectItem.setString("sun.jws.altText", alttextTF.getText());

	String value = althtmlTA.getText();
	if (value != null && value.length() > 0) {
	    Vector alt = new Vector(5);
	    // StringTokenizer skips empty tokens, so "a\n\nb\n" is stored as ["a","b"]; empty text
	    // stores a null list.
	    StringTokenizer st = new StringTokenizer(value, "\n", false);
	    while (st.hasMoreTokens()) {
		alt.addElement(st.nextToken());
	    }
	    projectItem.setList("sun.jws.altHTML", alt);
	} else {
	    projectItem.setList("sun.jws.altHTML", null);
	}
	
	cleanup();
	
	return false;
    }
    
    
    /**
     * Writes the project file for the edited item; both successful paths of applyCallback end
     * here.
     */
    void cleanup() {
	editFrame.writeFile(projectItem);
    }
}
