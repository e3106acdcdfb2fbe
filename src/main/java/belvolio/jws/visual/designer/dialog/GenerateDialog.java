/*
 * Dialog group for editing code-generation settings that live as attributes on the designer's
 * loaded root. reset copies those attributes into the widgets, and apply copies widget values
 * back. checkAndApply writes only values that differ, and the class name is validated only when it
 * has changed since the last reset or apply. showGroup calls initialize and reset, so the dialog
 * opens with the root's current values. action dispatches the buttons. Turning on the group
 * checkbox when the group file would be overwritten raises a warning panel instead. The generator
 * attribute, a GenCode captured in setOnGroup, supplies the default class name and the overwrite
 * check.
 */
package belvolio.jws.visual.designer.dialog;

import java.awt.Event;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.designer.VJUtil;
import belvolio.jws.visual.gen.GenCode;
import belvolio.jws.visual.rt.awt.StatusBar;
import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.Message;
import belvolio.jws.visual.rt.base.Root;

/**
 * Brings up a dialog for controlling code generation settings
 */
public class GenerateDialog extends Group {
  /**
   * Stays null until initRoot runs, so reset and setGroupGenerationFlag check it first.
   */
  private GenerateDialogRoot gui;
  private GenCode generator;
  /**
   * Class name as last loaded or applied, with null meaning none. apply compares the field against
   * it to decide whether to validate and store.
   */
  private String lastClassName;
  private static final int RETURN_KEY = 10;
  
  public GenerateDialog() {
    // Registers the "generator" attribute under the GenCode type name with a null default.
    // setOnGroup copies its value into generator.
    attributes.add("generator", "belvolio.jws.visual.gen.GenCode", null);
    addDialogAttributes();
  }
  
  /**
   * Implementation of initRoot ()
   */
  public Root initRoot() {
    gui = new GenerateDialogRoot(this);
    addAttributeForward(gui.getMainChild());
    return gui;
  }
  
  /**
   * Loads the fields from the root before the dialog shows, so edits left from an earlier
   * cancelled or hidden session are replaced.
   */
  public void showGroup() {
    initialize();
    reset();
    super.showGroup();
  }
  
  /**
   * Fills the five filename fields from one class name. Each Java file adds its suffix attribute
   * from the root and ".java"; the HTML field adds only ".html". For example, class "Foo" with
   * suffixForGUIClass "Root" gives "FooRoot.java". A null or empty name falls back to the
   * generator's default name.
   */
  private void resetClassNames(String class_name) {
    if (class_name == null || class_name.length() == 0) {
      class_name = generator.getNullerClassName();
    }
    
    Root app = VJUtil.getDesigner(this).getLoadedRoot();
    gui.rootField.set("text", class_name + 
		      (String)app.get("suffixForGUIClass")  + ".java");
    gui.opsField.set("text", class_name + 
		     (String)app.get("suffixForOpsClass") + ".java");
    gui.mainField.set("text", class_name + 
		      (String)app.get("suffixForMainClass") + ".java");
    gui.groupField.set("text", class_name +
		       (String)app.get("suffixForGroupClass") + ".java");
    gui.htmlField.set("text", class_name + ".html");
  }
  
  /**
   * True when exactly one side is null or both differ by equals. Two nulls give false. For
   * example, "A" against null gives true, and "A" against "A" gives false.
   */
  private boolean hasClassNameChanged(String new_class) {
    if (lastClassName != null && new_class == null ||
	lastClassName == null && new_class != null ||
	lastClassName != null && !lastClassName.equals(new_class)) {
      return true; 
    }
    return false;
  } 
  
  /**
   * A null or empty name counts as valid because it means the default name. Otherwise GenCode
   * decides. On failure the status bar shows the formatted message and false is returned.
   */
  private boolean validateClassName(String new_class) {
    boolean retval = new_class == null || new_class.length() == 0 || 
      GenCode.isValidClassName(new_class); 
    if (!retval) { 
      setStatusBar(I18N.fmtMsg("belvolio.jws.visual.designer.dialog.GenerateDialog.legal.fmt", new_class));
    }
    return retval;
  }
  
  /**
   * Sets the attribute only if the new value differs. A null current value with a null new value,
   * or two equal values, leaves the root untouched. A non-null current value with a null new value
   * does clear it.
   */
  private void checkAndApply(String attrib, Object new_value) { 
    Root app = VJUtil.getDesigner(this).getLoadedRoot();
    Object current_value = app.get(attrib);
    if (current_value == null && new_value != null || 
	current_value != null && !current_value.equals(new_value)) {
      app.set(attrib, new_value);
    }
  }

  /**
   * Records the name first, so the next apply sees no change unless the field is edited again.
   */
  private void applyClassName(String new_class) {
    lastClassName = new_class;
    checkAndApply("generateClass", new_class);
  }

  public boolean apply() {
    String gendir;
    
    // With the same-directory box checked the directory is stored as null, which reset maps back
    // to this box. An empty directory field becomes ".".
    if (((Boolean)gui.sameDirCheck.get("state")).booleanValue()) {
      gendir = null;
    } else {	
      gendir = (String)gui.directoryField.get("text");
      if (gendir != null && gendir.length() == 0) {
	gendir = ".";
      }
    }
    
    checkAndApply("generateDirectory",gendir);
    checkAndApply("showGenerateConsole", (Boolean)gui.showConsoleCheck.get("state"));
    
    // An empty package field is stored as null.
    String genPkg = (String)gui.packageField.get("text");
    if (genPkg != null && genPkg.length() == 0)
      genPkg = null;
    checkAndApply("generatePackage",genPkg);
    checkAndApply("willGenerateGUI",(Boolean)gui.guiCheck.get("state"));
    checkAndApply("willGenerateMain",(Boolean)gui.mainCheck.get("state"));
    checkAndApply("willGenerateGroup",(Boolean)gui.groupCheck.get("state"));
    checkAndApply("willGenerateHTML",(Boolean)gui.htmlCheck.get("state"));
    
    // Only the class name can make apply fail. Every other setting above is already written even
    // when the class name is rejected.
    boolean retval = true;
    String new_class = (String)gui.classField.get("text");
    if (new_class != null && new_class.length() == 0) {
      new_class = null;
    }
    
    // An unchanged name skips validation, so a name stored earlier is not checked again.
    if (hasClassNameChanged(new_class)) { 
      retval = validateClassName(new_class);
      if (retval) {
	applyClassName(new_class);
      }
    }
    return retval;
  }
  
  public void reset() {
    boolean samedir; 
    String gendir;
    String class_name;
    
    // Nothing to fill before initRoot has built the widgets.
    if (gui == null)
      return;
    
    Root app = VJUtil.getDesigner(this).getLoadedRoot();
    gendir = (String)app.get("generateDirectory");
    // A null directory means the same directory. The two directory checkboxes are always set to
    // opposite states.
    if (gendir == null) {
      gui.directoryField.set("text","");
      samedir = true;
    } else {
      gui.directoryField.set("text",gendir);
      samedir = false;
    }		
    gui.sameDirCheck.set("state", new Boolean(samedir));
    gui.pkgDirCheck.set("state", new Boolean(!samedir));
    
    gui.showConsoleCheck.set("state", app.get("showGenerateConsole"));
    gui.packageField.set("text",(String)app.get("generatePackage"));
    gui.guiCheck.set("state",(Boolean)app.get("willGenerateGUI"));
    gui.mainCheck.set("state",(Boolean)app.get("willGenerateMain"));
    gui.groupCheck.set("state",(Boolean)app.get("willGenerateGroup"));
    gui.htmlCheck.set("state",(Boolean)app.get("willGenerateHTML"));
    class_name = (String)app.get("generateClass");
    gui.classField.set("text", class_name);
    resetClassNames(class_name);
    // Matches lastClassName to the stored name, so an immediate apply treats the class name as
    // unchanged.
    lastClassName = class_name;
  }
  
  protected void setOnGroup(String key, Object value) {
    // Captures the generator before the value is forwarded to the superclass.
    if (key.equals("generator"))
      generator = (GenCode)value;
    super.setOnGroup(key,value);
  }


  private void setStatusBar(String message) {
    ((StatusBar)gui.statusBar.getBody()).setText(message);
  }
  
  /**
   * Writes the flag to the root even before the widgets exist. It updates the checkbox only once
   * gui is built.
   */
  public void setGroupGenerationFlag(boolean flag) {
    Boolean check_value = new Boolean(flag);
    checkAndApply("willGenerateGroup", check_value);
    if(gui!=null) {
      gui.groupCheck.set("state",check_value);
    }
  }
  
  /**
   * OK hides the dialog only if apply succeeds, and Generate asks the parent to generate only
   * after a successful apply. Cancel reloads from the root before hiding, discarding edits. The
   * method returns true for every target.
   */
  public boolean action(Message m, Event e, Object arg) {
    if (m.target == gui.ok) {
      if (apply()) {
	set("visible",Boolean.FALSE);
      } 
    } else if (m.target == gui.apply) {
      apply();
    } else if (m.target == gui.generate) {
      if(apply()) {
	postMessageToParent(new Message(this,"Generate",null));
      }
    } else if (m.target == gui.reset) {
      reset();
    } else if (m.target == gui.cancel) {
      reset();
      set("visible",Boolean.FALSE);
    } else if (m.target == gui.groupCheck) {
      // When the box is being turned on and the group file for the class (or the default name)
      // already exists, the box is unchecked and the warning shows the file name. overwriteGroup
      // re-checks the box; cancelOverwrite leaves it unchecked.
      Boolean check_value = (Boolean) gui.groupCheck.get("state");
      String classname = (String) gui.classField.get("text");
      if (classname == null || classname.length() == 0) {
	classname = generator.getNullerClassName();
      }
      if (check_value.booleanValue() && generator.wouldOverwriteGroup(classname)) {
	gui.groupCheck.set("state",Boolean.FALSE);
	gui.overwriteMessage.set("text", 
			I18N.fmtMsg("belvolio.jws.visual.designer.dialog.GenerateDialog.exist.fmt", 
				generator.getGroupFilename(classname)));
	gui.overwriteWarning.set("visible",Boolean.TRUE);
      } 
    } else if (m.target == gui.overwriteGroup) {
      gui.groupCheck.set("state",Boolean.TRUE);
      gui.overwriteWarning.set("visible",Boolean.FALSE);
    } else if (m.target == gui.cancelOverwrite) {
      gui.overwriteWarning.set("visible",Boolean.FALSE);	
    }
    return true;
  }

  public boolean keyDown(Message m, Event e, int key) {
    // Every key typed in the class field refreshes the filename fields from its current text.
    // Returning false leaves the key event unconsumed.
    if (e.target == gui.classField.getBody()) {
      resetClassNames((String) gui.classField.get("text"));
    }
    return false;
  }
}
