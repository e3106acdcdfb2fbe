/*
 * Lets the user edit lists of method name patterns and decides, through isIncluded, whether a name
 * passes the active filter. The active list in patterns is null (no filter), the system list, or
 * the custom list, which refers to the exclude list or the include list. isIncluded tells exclude
 * mode from include mode by reference identity alone. create() builds the components on the first
 * show(), and show() reloads the list from the custom patterns each time. OK copies an edited list
 * back, and hide() then writes both lists and the mode to I18N properties and calls
 * Globals.save().
 */
package sun.jws.profile;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.UserDialog;
import sun.jws.awt.UserList;
import sun.jws.awt.UserTextButton;
import sun.jws.awt.UserTextField;
import sun.jws.base.DocumentController;
import sun.jws.base.Globals;
import sun.jws.base.Session;
import sun.jws.util.FastVector;
import sun.jws.util.StringUtils;

/**
* Dialog for editing the method name patterns used to filter the profile display.
*/
public
class FilterDialog extends UserDialog {

    DocumentController 	controller;
    UserTextButton 	addButton;
    UserTextButton 	cancelButton;
    UserTextButton 	deleteButton;
    UserTextButton 	okButton;
    UserTextButton 	helpButton;
    Checkbox 		excludeCheckbox;
    Checkbox 		includeCheckbox;
    ProfileDisplay 	parent;
    List 		patternList;
    TextField 		text;
    /**
     * Always refers to the same object as excludePatterns or includePatterns; isIncluded and
     * hide() rely on that identity to know the mode.
     */
    FastVector 		customPatterns;
    FastVector 		excludePatterns;
    FastVector 		includePatterns;
    FastVector 		systemPatterns;
    /**
     * Active filter list: null lets every name through, otherwise it is systemPatterns or the
     * current custom list.
     */
    FastVector		patterns;

    /**
     * Set by any list edit or mode switch; OK copies the list back only when it is set.
     */
    boolean 		dirty;
    boolean 		exclude = true;
    boolean 		initialized;
    /**
     * Set only by OK after an edit; hide() then writes both lists and clears it.
     */
    boolean 		needsSaving;

    /**
     * Prefix for the button resource keys and for the help URL key.
     */
    static final String name = "profile.FilterDialog";

    FilterDialog(ProfileDisplay parent, DocumentController dc, String title, boolean modal) {

	// 1 = modal, 2 = resizable
	super(parent, null, (modal ? MODAL : 0) | BLOCKING);

	setTitle(title);

	this.parent 	= parent;
	controller 	= dc;

	// system patterns
	systemPatterns 	= new FastVector(2);
	systemPatterns.addElement("java.*");
	systemPatterns.addElement("sun.*");

	// default properties for the filter dialog

	I18N.putDefaultProperty("profile.FilterDialog.excludeList", "java.*:sun.*");
	I18N.putDefaultProperty("profile.FilterDialog.includeList", "*");
	I18N.putDefaultProperty("profile.FilterDialog.excluding", "true");

	// exclude patterns
	Vector v 	= I18N.getPropertyList("profile.FilterDialog.excludeList");
	int n 		= v.size();
	excludePatterns 	= new FastVector(n);
	for (int i = 0; i < n; i++) 
	    excludePatterns.addElement(v.elementAt(i));
	// include patterns
 	v 		= I18N.getPropertyList("profile.FilterDialog.includeList");
 	n 		= v.size();
	includePatterns 	= new FastVector(n);
	for (int i = 0; i < n; i++) 
	    includePatterns.addElement(v.elementAt(i));

	// custom patterns
	if (I18N.getBoolean("profile.FilterDialog.excluding", true)) {
	    // exclude
	    customPatterns = excludePatterns;
	} else {
	    // include
	    customPatterns = includePatterns;
	}
	// The filter starts as the system list, not the custom one, until setFilterCustom is called.
	patterns = systemPatterns;
    }


    /* Action Listener Methods */
    public boolean action(Event event, Object what) {

	// Switching mode marks the dialog dirty and shows it again, so the list is reloaded from the
	// chosen stored list and unconfirmed edits to the list on screen are dropped.
	if (event.target == excludeCheckbox) {
	   customPatterns = excludePatterns;
	   dirty = true;
	   show();
	   return false;
	   
	} else if (event.target == includeCheckbox) {
	   customPatterns = includePatterns;;
	   dirty = true;
	   show();
	   return false;

	} else if ((event.target == addButton) || (event.target == text)) {
	    // Pressing Enter in the field lands here too; empty text is ignored, and duplicates are
	    // added as typed.
	    String s = text.getText();
	    if (s != null && s.length() > 0) {
		patternList.addItem(s);
		text.setText(null);
		dirty = true;
	    }
	    return true;
	} else if (event.target == deleteButton) {
	    // Delete acts only on a selected row; handleEvent keeps the button disabled otherwise.
	    int i = patternList.getSelectedIndex();
	    if (i != -1) {
		patternList.delItem(i);
		dirty = true;
	    }
	    return true;
	} else if (event.target == okButton) {
	    // Without edits, OK only hides and leaves patterns untouched.
	    if (dirty) {
		// Example: rows "com.*" and "org.*" become a new two-element vector, which is now the
		// active filter.
		int n = patternList.countItems();
		patterns = new FastVector(n);
		for (int i = 0; i < n; i++) {
		    patterns.addElement(patternList.getItem(i));
		}
		parent.customFilterChanged();
		
		dirty = false;

		// memorize settings
		if (customPatterns == excludePatterns) {
		    excludePatterns = patterns;
		    customPatterns 	= excludePatterns;
		} else {
		    includePatterns	= patterns;
		    customPatterns	= includePatterns;
		}
		needsSaving 	= true;	    
	    }
	    hide();
	    return true;
	} else if (event.target == cancelButton) {
	    // List edits are not copied back; the next show() rebuilds the list from customPatterns.
	    hide();
	    dirty = false;
	    return true;
	} else if (event.target == helpButton) {
	    if (!Session.showHelp("button." + name + ".help.url"))
		controller.showStatus(I18N.getMessage("jws.portfolio.nohelp"));
	}
	return false;
    }

    public boolean handleEvent(Event event) {
	// Every event goes to the usage tracker first, if the parent has one.
	if (parent.usageTracking != null) {
	    parent.usageTracking.handleEvent(event);
	}
	if (event.id == Event.WINDOW_DESTROY) {
	    hide();
	    dirty = false;
	    return true;
	} else
	if (event.id == Event.LIST_SELECT) {
	    deleteButton.enable();
	    return true;
        } else
	if (event.id == Event.LIST_DESELECT) {
	    // A deselect disables Delete only once no row is still selected.
	    int i = patternList.getSelectedIndex();
	    if (i == -1)
	      deleteButton.disable();
	    return true;
        }
	return super.handleEvent(event);
    }

    void create() {
	// Runs once; the initialized flag keeps repeat calls from adding a second set of components.
	if (!initialized) {

	    setLayout(new BorderLayout(0, 5));

            /* Caption section. */
            Label label = new Label(I18N.getMsg("sun.jws.profile.FilterDialog.Filter__out__these__met.0"));
        
            /* Exclude/Include */
            Panel northPanel = new Panel();
            northPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	    CheckboxGroup cbGroup = new CheckboxGroup();
	    // The box that starts checked follows which stored list customPatterns refers to.
	    excludeCheckbox = new Checkbox(I18N.getMsg("sun.jws.profile.FilterDialog.Exclude__List-co-"), cbGroup, customPatterns == excludePatterns);
	    includeCheckbox = new Checkbox(I18N.getMsg("sun.jws.profile.FilterDialog.Include__List-co-"), cbGroup, customPatterns == includePatterns);
	    northPanel.add(excludeCheckbox);
	    northPanel.add(includeCheckbox);	    
            add("North", northPanel);

	    // West Panel - just a placeholder
	    Panel p = new Panel();
	    add("West", p);

	    // East Panel - just a placeholder
	    p = new Panel();
	    add("East", p);

            /* Center */
	    Panel centerPanel = new Panel();
	    centerPanel.setLayout(new BorderLayout(0, 10));

            Panel listPanel = new Panel();
	    listPanel.setLayout(new BorderLayout(20, 0));
            
	    p = new Panel();
	    p.setLayout(new FlowLayout(FlowLayout.LEFT, 20, 0));
	    listPanel.add("West", p);

	    patternList = new UserList(4, false);
	    patternList.bounds();	    
	    listPanel.add("Center", patternList);

	    p 		= new Panel();
	    p.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
	    deleteButton 	= new UserTextButton(name + ".delete");
	    // Stays disabled until handleEvent sees a list selection.
	    deleteButton.disable ();
	    p.add(deleteButton);
	    listPanel.add("East", p);

	    centerPanel.add("Center", listPanel);

            p 		= new Panel();
	    p.setLayout(new BorderLayout(0, 5));
            label 	= new Label(I18N.getMsg("sun.jws.profile.FilterDialog.Method-co-"));
            p.add("West", label);

	    text = new UserTextField(20);
	    p.add("Center", text);

            Panel p2 = new Panel();
	    p2.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 0));
	    addButton = new UserTextButton(name + ".add");
            p2.add(addButton);
            p.add("East", p2);

	    centerPanel.add("South", p);

	    add("Center", centerPanel);	    

            /* South */
	    Panel buttonPanel = new Panel();

	    okButton 	= new UserTextButton(name + ".ok");
	    cancelButton = new UserTextButton(name + ".cancel");
	    helpButton 	= new UserTextButton(name + ".help");
	    buttonPanel.add(okButton);
  	    buttonPanel.add(cancelButton);
  	    buttonPanel.add(helpButton);

	    add("South", buttonPanel);

	    initialized = true;
	}
    }

    FastVector getPatterns () {
	return patterns;
    }

    boolean isIncluded(String  s) {
	// setFilterNone leaves patterns null, so every name passes.
	if (patterns == null)
	    return true;

	int n = patterns.size ();
	// Exclude mode is recognised by reference, not content: a name fails on its first matching
	// pattern and passes if none match, so an empty exclude list passes everything.
	if ((patterns == systemPatterns) || (patterns == excludePatterns)) {
	    for (int i = 0; i < n; i++) {
		if (StringUtils.match (s, (String) patterns.elementData[i])) {
		    return false;
		}
	    }
	    return true;
	} else {
	    // include
	    for (int i = 0; i < n; i++) {
		if (StringUtils.match (s, (String) patterns.elementData[i])) {
		    return true;
		}
	    }
	    return false;
	}
    }

    public void setFilterCustom () {
	// After this, patterns and customPatterns are the same object, which isIncluded compares
	// against excludePatterns.
	patterns = customPatterns;
    }

    public void setFilterNone () {
	patterns = null;
    }

    public void setFilterSystem () {
	patterns = systemPatterns;
    }

    public void show () {

	// create() must run first, since patternList does not exist until then.
	if (!initialized) {
	    create();
	}

	// update list 
	patternList.clear();
	int n = customPatterns.size();
	for (int i = 0; i < n; i++) {
	    patternList.addItem((String) customPatterns.elementData[i]);
	}
	pack();
	super.show();
    }

    public void hide () {

      // OK, Cancel and closing the window all call hide(), so settings confirmed with OK are
      // written here, once, on close.
      if (needsSaving) {

        // excludePatterns
        int n 		     = excludePatterns.size();
        Vector v           = new Vector(n);
        for (int i = 0; i < n; i++) 
        v.addElement(excludePatterns.elementAt(i));
        I18N.putPropertyList("profile.FilterDialog.excludeList", v);                
        
        // includePatterns
        n = includePatterns.size();
        v = new Vector(n);
        for (int i = 0; i < n; i++) 
        v.addElement(includePatterns.elementAt(i));
        I18N.putPropertyList("profile.FilterDialog.includeList", v);

        // store current one
        if (customPatterns == excludePatterns)
          I18N.putProperty ("profile.FilterDialog.excluding", "true");
        else
          I18N.putProperty ("profile.FilterDialog.excluding", "false");            

        // save state
        Globals.save();
        
        needsSaving = false;
        
        }
          
	super.hide();
    }
}
