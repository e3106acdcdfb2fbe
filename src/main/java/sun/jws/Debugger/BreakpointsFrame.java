/*
 * Runs the debugger's breakpoint window. A Vector of BreakpointInfo entries is shown in an
 * IndentedList, with fields below it for class, location and an optional condition and skip count.
 * While a debuggee is attached, set and clear requests go to debugger.debuggee, and the list
 * mostly changes when add() and cleared() report back. With no debuggee, stopAt, stopIn and clear
 * edit the list directly through insert() and remove(), which also create and delete editor marks.
 * Selecting a row loads it into the fields and turns the set button into a change button. After
 * the list changes, update() rebuilds the display.
 */
package sun.jws.Debugger;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ColumnLayout;
import sun.jws.awt.ErrorDialog;
import sun.jws.awt.IndentedList;
import sun.jws.awt.IndentedListItem;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextButton;
import sun.jws.awt.UserTextField;
import sun.jws.base.DocumentController;
import sun.jws.env.BasicFrame;
import sun.jws.source.EditorMarkType;
import sun.jws.source.SourceText;
import sun.jws.util.StringUtils;

public class BreakpointsFrame extends IndentedListFrame
{
  // Retrieves and holds the condition of the breakpoint defined on the
  // Advanced Breakpoint Condition dialog box.
  String breakpointCondition = ""; 
  
  // Retrieves and holds the value for the number of times to execute the
  // breakpoint before it stops (defined on the Advanced Breakpoint Condition
  // dialog box.
  int breakpointStopAfter; 
  

  // A flag that tells whether the set button currently acts as "Change".
  private boolean changeButtonSet;

  // A flag that tells whether the advanced fields are currently shown.
  private boolean advancedButtonSet;

  // A variable to hold the current breakpoint information for the selected breakpoint  
  private BreakpointInfo  selectedBP  = null;

  // A vector containing all of the current breakpoints.
  private Vector breakpoints = new Vector();
  
  // Members used for properties and other display.
  private TextField classNameTextField;
  private TextField locationTextField;
  private UserTextButton setBPButton;
  private UserTextButton advancedButton;
  private TextField expTextField;           //Advanced breakpoints
  private UserLabel expLabel;               //Advanced breakpoints
  private TextField stopTextField;          //Advanced breakpoints
  private UserLabel stopLabel;              //Advanced breakpoints
  
  /**
   * Panel below the list holding every control; the advanced fields are added just before
   * buttonPanel, so buttonPanel must stay the last child.
   */
  private Panel column;
  private Panel buttonPanel;
  private UserTextButton clearButton;
  private UserTextButton clearAllButton;
  private UserTextButton showSourceButton;

  /**
   * Static, so every constructed frame replaces the marker type that all breakpoint marks use.
   */
  static EditorMarkType bpMarkerType;

  public BreakpointsFrame(Debugger db, BasicFrame frame, DocumentController docControl)
  {
    super(db, frame, docControl, "jws.debug-breakpoints", "breakpoints");
    bpMarkerType = new EditorMarkType("bp", "jws.glyph.breakpt",
				      Color.red);
  }

  /**
   * Lays out the list in the center and the control column at the bottom; the advanced fields are
   * not created here but by the advanced button in action().
   */
  public void makeGUI() {
    setLayout(new BorderLayout());
    list = new IndentedList(this, 15, true);
    add("Center", list);
    list.setImplementationStyle(1);
    list.setDeselect(true);
    
    column = new Panel();
    column.setLayout(new ColumnLayout(0, 3, 3));

    Panel p;
    p = new Panel();
    p.setLayout(new FlowLayout());
    p.add(clearButton = new UserTextButton("jws.debug-breakpoints.clear"));
    p.add(clearAllButton = new UserTextButton("jws.debug-breakpoints.clear-all"));
    p.add(showSourceButton = new UserTextButton("jws.debug-breakpoints.show-source"));
    column.add(p);
    column.add(new Label("  "));
    column.add(new UserLabel("jws.debug-breakpoints.classname"));
    classNameTextField = new UserTextField(40);
    column.add(classNameTextField);
    column.add(new UserLabel("jws.debug-breakpoints.location"));
    locationTextField = new UserTextField(40);
    column.add(locationTextField);
    column.add(advancedButton = new UserTextButton("jws.debug-breakpoints.advanced"));

    buttonPanel = new Panel();
    buttonPanel.setLayout(new FlowLayout());
    setBPButton = new UserTextButton("jws.debug-breakpoints.set");
    buttonPanel.add(setBPButton);
    buttonPanel.add(new UserTextButton("jws.debug-dialog.close"));
    buttonPanel.add(new UserTextButton("jws.debug-dialog.help"));
    // Added last so the advanced toggle can remove and re-add it below the inserted fields.
    column.add(buttonPanel);
    add("South", column);
  }

  //Make sure that filenames are always set, and that no matching breakpoints
  //already exist.
  private boolean insert(BreakpointInfo bp)
  {
    // If necessary, set the filename of the breakpoint from the pathname.
    if ((bp.filename == null) &&  (bp.pathname != null)) {
      // Takes the text after the last separator; for example "/src/a/Foo.java" gives lastIndexOf
      // 6, start 7, filename "Foo.java", and a path with no separator is used whole.
      int start = bp.pathname.lastIndexOf(File.separatorChar);
      if (start == -1)            //Check for no file separators in path name
	start = 0;
      else
	start++;
      bp.filename = bp.pathname.substring(start);
    }
    // if there is a pathname, then set the canonical pathname.
    if (bp.pathname != null) {
      // Stored paths are canonical so that string comparison in breakpointMatches treats relative
      // and absolute forms of one file alike; on IOException the path is kept as given.
      File f = new File(bp.pathname);
      try {
	bp.pathname = f.getCanonicalPath();
      }
      catch (IOException ioe) { }
    }        
    int size = breakpoints.size();

    for (int i = 0; i < size; i++) {
      BreakpointInfo info = (BreakpointInfo) breakpoints.elementAt(i);
      // The new entry's exact condition is used, so the same location with a different condition
      // becomes a separate entry.
      if (breakpointMatches(info, bp.pathname, bp.classname, bp.lineno,
                            bp.methodname, bp.condition)) {
        // An existing match is completed with whatever class, line or path it lacked rather than
        // duplicated.
        if (info.classname == null)
          info.classname = bp.classname;
        if (info.lineno == -1)
          info.lineno = bp.lineno;
        if (info.pathname == null)
          info.pathname = bp.pathname;
        // Edge condition: append a mark if one doesn't exist.
        if (info.pathname != null && info.mark == null)
          info.mark = SourceText.addMark(info.pathname, info.lineno,
					 0, bpMarkerType, null);
        // False tells stopAt and stopIn callers that no entry was added, so they skip update().
        return false;
      }
    }

    // Add the new entry
    breakpoints.addElement(bp);

    // Add a source text mark (only if pathname is available)
    if (bp.pathname != null) {
      // Entries without a path get no editor mark, and toggling from the editor then cannot find
      // them by path.
      bp.mark = SourceText.addMark(bp.pathname, bp.lineno,
				   0, bpMarkerType, null);
    }
    return true;
  }

  /**
   * Deletes the first entry matching the probe's location and exact condition, removing its editor
   * mark as well; a probe that matches nothing leaves the list unchanged.
   */
  private void remove(BreakpointInfo bp)
  {
    int size = breakpoints.size();
    for (int i = 0; i < size; i++) {
      BreakpointInfo item = (BreakpointInfo)breakpoints.elementAt(i);
      if (breakpointMatches(item, bp.pathname, bp.classname, bp.lineno,
                            bp.methodname, bp.condition)) {
        if (item.mark != null) {
          item.mark.delete();
          item.mark = null;
        }
        breakpoints.removeElementAt(i);
        return;
      }
    }
  }

  /**
   * Returns the first matching entry, or null; the filename parameter is matched against stored
   * pathnames.
   */
  public BreakpointInfo getExistingBP(String filename,
      String classname, int lineno,
      String methodname, String condition) {
    Vector matchingBPs = getExistingBPs(filename, classname, lineno,
                                        methodname, condition);

    if (matchingBPs == null) {
      return null;
    }
    else {
      return (BreakpointInfo)matchingBPs.elementAt(0);
    }
  }

  /**
   * Returns null, never an empty Vector, when neither path nor class is given, when there is no
   * positive line and no method, or when nothing matches.
   */
  private Vector getExistingBPs(String pathname, String classname,
      int lineno, String methodname, String condition) {
    Vector matchingBPs;

    if ((pathname == null) && (classname == null))
      return null;
    else if (lineno <= 0 && methodname == null)
      return null;
    else {
      int size = breakpoints.size();
      matchingBPs = new Vector();

      for (int i = 0; i < size; i++) {
        BreakpointInfo info = (BreakpointInfo) breakpoints.elementAt(i);
        if (breakpointMatches(info, pathname, classname, lineno, methodname, condition)) {
          matchingBPs.addElement(info);
        }
      }
    }

    if (matchingBPs.size() == 0) {
      return null;
    }
    else {
      return matchingBPs;
    }
  }

  /**
   * When a method is given, the method names are compared; otherwise the line numbers are. Path
   * and class are compared only when both sides have them, so a missing value acts as a wildcard.
   * For example, an entry with class "A" and no path matches a query with path "/x/A.java", class
   * "A" and the same line and condition.
   */
  private static boolean breakpointMatches(BreakpointInfo info,
      String pathname, String classname, int line, String method, String condition) {
    if (info == null)
      return false;
    if (method != null) {
      if (!StringUtils.streq(method, info.methodname))
      {
        return false;
      }
    }
    else {
      if (line != info.lineno) {
        return false;
      }
    }
    if (pathname != null && info.pathname != null)
    {
      if (!StringUtils.streq(pathname, info.pathname))
      {
        return false;
      }
    }
    if (classname != null && info.classname != null)
    {
      if (!StringUtils.streq(classname, info.classname))
      {
        return false;
      }
    }
    return conditionsMatch(condition, info);
  }

  /**
   * With a debuggee and a known class, only a request is sent and the entry stays listed until
   * cleared() is called; otherwise it is removed at once.
   */
  private void clear(BreakpointInfo info) {
    if (debugger.debuggee != null &&
	info.classname != null) {
      debugger.debuggee.clear(getRoutingId(), info.classname, info.lineno, info.condition);
    } else {
      remove(info);
    }
  }

  /**
   * With a debuggee, the request is sent and true is returned whatever happens remotely; the class
   * is looked up from the path and line if missing, and the source-based request is used if none
   * is found. Without a debuggee, a local entry is created and insert's result is returned, which
   * is false for an existing match.
   */
  private boolean stopAt(String pathname, String classname,
                         int lineno, String condition, int count) {
    if (debugger.debuggee != null) {
      if (classname == null) {
        classname = debugger.classmaps.getClassName(pathname, lineno);
      }
      if (classname != null) {
        debugger.debuggee.stopAt(getRoutingId(), classname,
                                 lineno, condition, count, false);
      }
      else {
        debugger.debuggee.stopAtSource(getRoutingId(), pathname,
                                       lineno, false);
      }
      return true;
    }
    else {
      BreakpointInfo info = new BreakpointInfo();
      info.classname = classname;
      info.filename = null;
      info.pathname = pathname;
      info.lineno = lineno;
      info.oneShot = false;
      info.appletClass = false;
      info.condition = condition;
      info.stopAfter = count;
      return insert(info);
    }
  }

  /**
   * Same as stopAt for method breakpoints; a line of -1 marks the local entry as method-based for
   * update(), resendBP and selectItem.
   */
  private boolean stopIn(String pathname, String classname,
                         String methodname, String condition, int count) {
    if (debugger.debuggee != null) {
      debugger.debuggee.stopIn(getRoutingId(), classname, methodname, condition, count);
      return true;
    }
    else {
      BreakpointInfo info = new BreakpointInfo();
      info.classname = classname;
      info.filename = null;
      info.pathname = pathname;
      info.lineno = -1;
      info.methodname = methodname;
      info.oneShot = false;
      info.appletClass = false;
      info.condition = condition;
      info.stopAfter = count;
      return insert(info);
    }
  }

  /**
   * Handles the frame's buttons; any action that is not a String, or comes from another target,
   * goes to the superclass.
   */
  public boolean action(Event evt, Object action)
  {
    if (!(action instanceof String))
      return super.action(evt, action);
    // See if they pressed any of our buttons.
    if (evt.target == clearButton)
    {
      clearSelectedBreakpoints();
      return true;
    }
    else if (evt.target == clearAllButton)
    {
      clearAllBreakpoints();
      return true;
    }
    else if (evt.target == showSourceButton)
    { // "Show Source" button:
      viewSelectedBreakpoint();
      return true;
    }
    else if (evt.target == setBPButton)
    {
      // add or change a breakpoint                         
      BreakpointInfo starting = selectedBP;
      // In change mode the selected breakpoint is cleared before the edited one is set; starting
      // keeps a reference to it so the duplicate check can skip it while a debuggee's clear is
      // still pending.
      if (changeButtonSet && selectedBP != null) {

        this.clear(selectedBP);

        this.update();

      }

      String className = classNameTextField.getText();

      if ( className != null && className.length() != 0 ) {

        String location = locationTextField.getText();
        if ( location != null && location.length() != 0 ) {
          // A numeric location is a line, and anything else is a method name; for example "42"
          // gives 42 and "main" gives -1.
          int lineno = -1;

          // See if the location is an int.  In this case breakpoint
          // is being set at this location on the source line.
          try {
            lineno = Integer.parseInt(location);
          }
          catch (NumberFormatException e1) {
            // Not a number, must be a method name
            lineno = -1;
          }

          // The advanced fields are read only while shown; otherwise the condition and count last
          // set by selectItem or clearBreakpointFields are used.
          if (expTextField != null) {
            breakpointCondition = expTextField.getText();
          }

          if (stopTextField != null) {
            try {
              breakpointStopAfter = Integer.parseInt(stopTextField.getText());
            }
            catch (NumberFormatException e2) {
              breakpointStopAfter = 0;
            }
          }

          // Check to make sure that this is not a duplicate for an existing
          // breakpoint that is not conditional.
          Vector v = getExistingBPs(null, className, lineno, location, "*");
          if (v != null) {
            // An unconditional new breakpoint conflicts with any match, except when the single
            // match is the entry being changed.
            if (breakpointCondition.length() == 0 &&
                (v.size() > 1 || v.elementAt(0) != starting)) {
              ErrorDialog.show(this,
                               I18N.getMsg("sun.jws.Debugger.BreakpointsFrame.Uncond__already__set"));
              return true;
            }
            else {
              // A conditional new breakpoint conflicts only with another match whose condition is
              // null.
              int size = v.size();
              for (int i = 0; i < size; i++) {
                BreakpointInfo info = (BreakpointInfo) v.elementAt(i);
                if (info != null && info != starting && info.condition == null) {
                  ErrorDialog.show(this,
                                   I18N.getMsg("sun.jws.Debugger.BreakpointsFrame.Uncond__already__set"));
                  return true;
                }
              }
            }
          }

          // Now put the new breakpoint into the list.
          if (lineno == -1) {
            // update() runs only when a local entry was really added or a request was sent.
            if (stopIn(null, className, location,
                       breakpointCondition, breakpointStopAfter)) {
              update();
            }
            return true;
          }
          else if (stopAt(null, className, lineno,
                          breakpointCondition, breakpointStopAfter)) {
            update();
          }
          return true;
        }
        else {
          // If location text field is blank display an error message.
          ErrorDialog.show(this,
                           I18N.getMsg("sun.jws.Debugger.BreakpointsFrame.Missing__location"));
          return true;
        }
      }
      else {
        // If class text field is blank display an error message
        ErrorDialog.show(this,
                         I18N.getMsg("sun.jws.Debugger.BreakpointsFrame.Missing__class"));
        return true;
      }
    }
    else if (evt.target == advancedButton) {


      // Removing the fields and nulling their references makes every later read of them treat the
      // advanced section as hidden.
      if ( advancedButtonSet ) {  // turn off the Advanced Breakpoint condtion set

        advancedButtonSet = false;
        advancedButton.setLabel("jws.debug-breakpoints.advanced");

        // Remove the advanced fields from the column.
        column.remove(expLabel);
        column.remove(expTextField);
        expTextField = null;

        column.remove(stopLabel);
        column.remove(stopTextField);
        stopTextField = null;

        Dimension d1 = getSize();
        Dimension d2 = preferredSize();

        // Keeps the current width and shrinks the height to the new preferred size.
        this.resize(d1.width, d2.height);
      }
      else {  // turn on the Advanced Breakpoint condition fields

        advancedButtonSet = true;

        // Remove the button panel prior to adding the advanced options.
        column.remove(buttonPanel);

        // set the button label
        advancedButton.setLabel("jws.debug-breakpoints.advanced2");

        // Insert the new text fields.
        column.add(expLabel = new UserLabel("jws.debug-breakpoints.expression"));
        column.add (expTextField = new UserTextField(25));
        column.add (stopLabel = new UserLabel("jws.debug-breakpoints.skip"));
        column.add (stopTextField = new UserTextField(25));


        // Prefills from the selected breakpoint; a skip count of 0 leaves the field blank.
        if ( selectedBP != null ) {

          if (selectedBP.condition != null)
            expTextField.setText (selectedBP.condition);

          if (selectedBP.stopAfter != 0) {
            Integer i = new Integer (selectedBP.stopAfter);
            stopTextField.setText (i.toString());
          }
        }

        column.add(buttonPanel);

        Dimension d1 = getSize();
        Dimension d2 = preferredSize();

        this.resize(d1.width, d2.height);
      }

      // Redisplay the frame.
      this.show();

      return true;
    }
    // If nothing was caught above, pass it on to the super class.
    return super.action(evt, action);
  }

  /**
   * Only the set button is enabled or disabled; the list and the other buttons are left as they
   * are.
   */
  public void enable() {
    setBPButton.enable();
  }

  public void disable() {
    setBPButton.disable();
  }

  public void toggleBreakpoint(String pathname, int lineno) {
    if (pathname != null) {
      File f = new File(pathname);
      try {
        // The path is made canonical so that it compares equal to the stored paths.
        pathname = f.getCanonicalPath();
      }
      catch (IOException ioe) { }
    }        
    String className = null;
    if (debugger.classmaps != null)
      className = debugger.classmaps.getClassName(pathname, lineno);

    // The "*" condition clears every breakpoint on the line whatever its condition. A line of 0 or
    // less makes getExistingBPs return null, so that call always sets a breakpoint.
    Vector matchingBPs = getExistingBPs(pathname, className,
                                        lineno, null, "*");
    if (matchingBPs != null) {
      int size = matchingBPs.size();
      for (int i = 0; i < size; i++) {
        BreakpointInfo info = (BreakpointInfo)matchingBPs.elementAt(i);
        clear(info);
      }
    }
    else {
      // A toggled-on breakpoint is unconditional, with an empty condition and a count of 0.
      stopAt(pathname, className, lineno, "", 0);
    }
    this.update();
  }
  // Clear all of the breakpoints.  This takes a message from the
  // remote side in "clear()" to know if the breakpoint is actually
  // removed, and if it is, this method will remove the breakpoint from
  // the master list.  Clear also removes the mark from the debugger.
  public void clearAllBreakpoints () {
    BreakpointInfo bp;
    // Walks from the end because clear() may remove the entry at i, which would shift later
    // indices.
    for (int i = breakpoints.size() - 1; i >= 0; i--) {
      bp = (BreakpointInfo) breakpoints.elementAt(i);
      if (bp != null)
	this.clear(bp);
    }
    this.update();
    this.clearBreakpointFields();
  }

  
  // Clear the entire BPs list, for when the debugger stops.
  public void clearBreakpointsList() {
    BreakpointInfo item = null;
    int size = breakpoints.size();
    for (int i = 0; i < size; i++) {
      item = (BreakpointInfo) breakpoints.elementAt(i);
      if (item.mark != null)
      {
	item.mark.delete();
      }
    }
    breakpoints.removeAllElements();
    clearList();
  }
  
  /**
   * "*" matches any condition; otherwise the two conditions are compared with streq. The condition
   * passed in must be non-null because equals is called on it.
   */
  private static boolean conditionsMatch(String condition, BreakpointInfo info) {

    if (condition.equals("*" ))
      return true;

    if (!StringUtils.streq(condition, info.condition))
      return false;

    return true;
  }

  public void update() {
    if (list == null)
      return;

    IndentedListItem root = list.getRootItem();  // Just to be sure.
    if (root == null)
      return;

    if (breakpoints == null || breakpoints.size () == 0) {
      root.clear();
      list.show();
      return;
    }
    IndentedListItem items[] = new IndentedListItem[breakpoints.size()];

    if (items == null)
      return;

    int size = breakpoints.size();

    for (int i = 0; i < size; i++) {
      BreakpointInfo info = (BreakpointInfo) breakpoints.elementAt(i);
      String line;
      if (info.lineno == -1)
        line = info.methodname;
      else {
      	line = "000000000".concat(Integer.toString(info.lineno));
        line = line.substring(line.length() - 9);
      }
      // The sort key orders rows by class, then line or method, then condition.
      String key = info.classname + ":" + line + ":" + info.condition;
      String label;
      // The label starts from the class, else the file name, else an unknown-location message; the
      // method or line is then added, and the condition and skip count only when present.
      if (info.classname != null)
      {
          label = info.classname;
      }
      else if (info.filename != null)
      {
          label = info.filename;
      }
      else
      {
          label = I18N.getMsg("sun.jws.Debugger.BreakpointsFrame.Unknown__loc");
      }
      if (info.lineno == -1)
      {
          label = I18N.fmtMsg("sun.jws.Debugger.BreakpointsFrame.FMT.1A",
			      label, info.methodname);
      }
      else
      {
          label = I18N.fmtMsg("sun.jws.Debugger.BreakpointsFrame.FMT.1",
			      label, ("" + info.lineno));
      }
      if ((info.condition != null) && (info.condition.length() > 0))
      {
          label = I18N.fmtMsg("sun.jws.Debugger.BreakpointsFrame.FMT.2",
			      label, info.condition);
      }
      if (info.stopAfter > 0)
      {
          label = I18N.fmtMsg("sun.jws.Debugger.BreakpointsFrame.FMT.3",
			      label, ("" + info.stopAfter));
      }
      items [i] = new IndentedListItem(
          null,
          null, //   iconNormal
          null, //   iconFlipped
          label,
          info,
          key,
          this);
      items [i].setExpandable(false);
    }
    // The rows are replaced and then sorted by key, so the display order does not follow the
    // Vector's order.
    root.updateItems(items);
    root.sortByKey();

    list.show();

  }

  /**
   * A one-shot entry is never listed: it becomes the debugger's run-to-here breakpoint and
   * execution resumes. Other entries get their path from the source lookup and are inserted even
   * without a path, after a message, in which case they get no mark.
   */
  public void add(BreakpointInfo info)
  {
    if (info.oneShot) {
      // One-shot (run to here) breakpoint
      debugger.runToHereBP = info;
      debugger.resumeAll();
    }
    else {
      // Real breakpoint
      info.pathname = debugger.getSourceFilename(info.filename);
      if (info.pathname == null) {
        debugger.showMessage(I18N.fmtMsg("sun.jws.Debugger.Debugger.FMT.No__source__for", info.classname));
      }
      // An empty method name becomes null so that breakpointMatches compares lines for this entry.
      if (info.methodname != null && info.methodname.length() == 0)
        info.methodname = null;
      this.insert(info);
      this.update();
    }
  }

  public void cleared(String name, int line, String condition)
  {
    // The probe has no path or method, so it matches on line, class and exact condition only.
    BreakpointInfo item = new BreakpointInfo();
    item.classname = name;
    item.lineno = line;
    item.condition = condition;
    remove(item);
    this.update();

    this.clearBreakpointFields();
  }

  /**
   * Re-sends only entries that syncDebuggee flagged as applet classes and whose class name equals
   * className.
   */
  public void resendBPsInClass(String className, int routing_id)
  {
    BreakpointInfo item = null;
    for(int i=0; i < breakpoints.size(); i++) {
      item = (BreakpointInfo) breakpoints.elementAt(i);
      if (item.appletClass && item.classname != null &&
          item.classname.equals(className)) {
        resendBP(item);
      }
    }
  }

  private void resendBP(BreakpointInfo info)
  {
    if (info.lineno != -1)
      stopAt(info.pathname,
             info.classname,
             info.lineno,
             info.condition,
             info.stopAfter);
    else
      stopIn(info.pathname,
             info.classname,
             info.methodname,
             info.condition,
             info.stopAfter);
  }

  /**
   * Calls the debugger's listSource once for each selected row, passing that row's breakpoint.
   */
  public void viewSelectedBreakpoint() {

    if (list == null)
      return;

    IndentedListItem root = list.getRootItem();
    if (root == null)
      return;

    IndentedListItem item;

    Object data;

    Enumeration enumeration = root.elements();
    while (enumeration.hasMoreElements()) {

      item = (IndentedListItem) enumeration.nextElement();

      if (! item.isSelected())
        continue;

      data = item.getItemData();

      debugger.listSource((BreakpointInfo) data);

    }
    this.update();
  }

  // Clear all of the selected breakpoints in the list.
  public void clearSelectedBreakpoints() {

    if (list == null)
      return;

    IndentedListItem root = list.getRootItem();
    if (root == null)
      return;

    IndentedListItem item;
    Enumeration enumeration;
    BreakpointInfo bp = null;

    // Each selected row is cleared through clear(), so with a debuggee attached it may stay listed
    // until cleared() is called.
    Vector items = new Vector ();
    enumeration = root.elements();
    while (enumeration.hasMoreElements()) {
      item = (IndentedListItem) enumeration.nextElement();
      if (item.isSelected()) {
	bp = (BreakpointInfo) item.getItemData();
	clear(bp);
      }
    }// while moreElements

    this.update();
    return;
  }

  /**
   * Returns -1 for a null field, null text or non-numeric text.
   */
  private int getBreakpointLineNumber(TextField tf) {

    int lineno = -1;

    if ( tf == null )
      return -1;

    String text = tf.getText();
    if ( text == null ) {
      return -1;
    }

    try {
      lineno = Integer.parseInt(text);
    }
    catch (NumberFormatException nfe) {
      lineno = -1;
    }
    return lineno;
  }

  public void syncDebuggee() {

    // Evaluated before the debuggee check, so projectType must be non-null here.
    boolean appletProj = (debugger.projectType.equals("applet") &&
                          debugger.useJWSforDebugging());
    if (debugger.debuggee == null)
      return;
    int size = breakpoints.size();
    boolean changes = false;
    for (int i = 0; i < size; i++) {
      BreakpointInfo info = (BreakpointInfo) breakpoints.elementAt(i);
      if (!info.appletClass) {
        // Picks up the line where the editor mark now sits, so edits above a breakpoint move it
        // before it is sent.
        if (info.mark != null && info.mark.curlineno != info.lineno) {
          info.lineno = info.mark.curlineno;
          changes = true;
        }
        // In an applet project debugged this way, entries whose class is in the class map are
        // flagged and skipped here, to be sent later by resendBPsInClass.
        if (appletProj) {
          if (info.classname == null) {
            String mClass = debugger.classmaps.getClassName(info.pathname,
                            info.lineno);
            if (mClass != null) {
              info.appletClass = true;
              continue;
            }
          }
          else {
            if (debugger.classmaps.classInMap(info.classname)) {
              info.appletClass = true;
              continue;
            }
          }
        }
        // Otherwise, re-send the breakpoint:
        if (info.lineno != -1)
          stopAt(info.pathname,
                 info.classname,
                 info.lineno,
                 info.condition,
                 info.stopAfter);
        else
          stopIn(info.pathname,
                 info.classname,
                 info.methodname,
                 info.condition,
                 info.stopAfter);
      }
    }
    if (changes)
      this.update();
  }

  public void selectItem(Event evt, IndentedList lw,
			 IndentedListItem node) {

    // Remembered so that the set button can clear this entry in change mode and the advanced
    // fields can be filled from it.
    selectedBP = (BreakpointInfo) node.getItemData();

    BreakpointInfo bp = (BreakpointInfo) node.getItemData();

    classNameTextField.setText(bp.classname);

    // Test to see if the bp.methodname String is empty.  If it is,
    // then it is a line number breakpoint, otherwise, it is a method
    // name breakpoint.

    if (bp.methodname != null && bp.methodname.length() != 0) {
      locationTextField.setText(bp.methodname);
    }
    else {
      locationTextField.setText(Integer.toString(bp.lineno));
    }

    // Stored in the fields too, so that setting without opening the advanced section keeps the
    // condition and count.
    breakpointCondition = (bp.condition != null) ? bp.condition : "";
    if (expTextField != null)
      expTextField.setText(breakpointCondition);

    breakpointStopAfter = bp.stopAfter;
    if (stopTextField != null ) {
      if ( breakpointStopAfter == 0 ) {
        stopTextField.setText("");
      }
      else {
        Integer i = new Integer(breakpointStopAfter);
        stopTextField.setText(i.toString());
      }
    }

    setBPButton.setLabel("jws.debug-breakpoints.change");
    changeButtonSet = true;

    return;
  }

  /**
   * Nodes without data are ignored; otherwise the selection is dropped and the form returns to set
   * mode.
   */
  public void deselectItem(Event evt, IndentedList lw,
      IndentedListItem node)    {

    Object data = node.getItemData();
    if (data == null)
      return;

    selectedBP = null;

    this.clearBreakpointFields();

    return;
  }

  /**
   * Blanks every field, puts the button back in set mode and resets the stored condition to "" and
   * the count to 0.
   */
  private void clearBreakpointFields() {

    classNameTextField.setText ( "" );
    locationTextField.setText ( "" );

    if (expTextField != null)
      expTextField.setText("");
    if (stopTextField != null)
      stopTextField.setText("");


    setBPButton.setLabel("jws.debug-breakpoints.set");
    changeButtonSet = false;

    breakpointCondition = "";
    breakpointStopAfter = 0;

  }
}
