package sun.jws.Debugger;

import com.sun.jpro.kfc.beans.outliner.Outliner;
import com.sun.jpro.kfc.beans.outliner.OutlinerFolder;
import com.sun.jpro.kfc.beans.outliner.OutlinerNode;
import com.sun.jpro.kfc.beans.outliner.OutlinerSelectionEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Panel;

import sun.jws.awt.ColumnLayout;
import sun.jws.awt.UserTextButton;
import sun.jws.base.DocumentController;
import sun.jws.base.ProjectContext;
import sun.jws.env.BasicFrame;

/**
 * Handles the Threads frame for the debugger.  It is similar to the 
 * other Frame classes except that it also disables the appropriate
 * buttons when an item in the tree is selected.
 */


public class ThreadsFrame extends OutlinerFrame {

  // All of the controls that are a part of the GUI.
  private UserTextButton suspendThreadButton;
  private UserTextButton resumeThreadButton;
  private UserTextButton showSourceButton;
  private UserTextButton helpButton;
  private UserTextButton closeButton;


  /*
  * Constructor
  *
  * frame -- used by callback
  * docControl -- used by callback
  */
  public ThreadsFrame(
      Debugger db,
      BasicFrame frame,
      DocumentController docControl
      ) {

      // Requires makeGUI to build the buttons before any enable or disable method runs, because
      // those methods dereference the button fields.
      super(db, frame, docControl, "jws.debug-threads", "threads");
  }  
  /*-----------------
  * Create the GUI, which consists of a tree of threads on the top and a set
  * of buttons on the bottom.
  * */
  public void makeGUI() {

      // A null project name is shown as an empty root label.
      String projectname = ProjectContext.getCurrentProject().getName();

      Panel p = new Panel();

      p.setLayout(new BorderLayout());

      list = new Outliner();
      list.setViewportBackground(Color.white);
      list.setSize(360,350);
      OutlinerFolder root = new OutlinerFolder(list, (projectname == null) ? "" : projectname);
      list.setTopNode(root);
      p.add("Center",list);

      Panel buttons = new Panel();
      buttons.setLayout(new ColumnLayout());

      Panel p1 = new Panel();
      p1.setLayout(new FlowLayout());
      suspendThreadButton = new UserTextButton("jws.debug-threads.suspend-thread");
      resumeThreadButton = new UserTextButton("jws.debug-threads.resume-thread");
      showSourceButton = new UserTextButton("jws.debug-threads.view-selected-thread");

      p1.add(suspendThreadButton);
      p1.add(resumeThreadButton);
      p1.add(showSourceButton);

      //  Nothing is selected yet, so start with these buttons disabled.
      disableThreadSourceButtons();

      buttons.add(p1);

      Panel p2 = new Panel();
      p2.setLayout(new FlowLayout());
      closeButton = new UserTextButton("jws.debug-dialog.close");
      helpButton = new UserTextButton("jws.debug-dialog.help");

      p2.add(closeButton);
      p2.add(helpButton);

      // All of these buttons are always enabled.
      closeButton.enable();
      helpButton.enable();

      buttons.add(p2);

      p.add("South",buttons);

      // If the outliner reports no top node, the panel is never added and the frame stays empty.
      OutlinerNode top = list.getTopNode();
      if (top == null)
          return;

      add("Center", p);
  }

  /*-----------------
  * Handle button presses and pass to debugger
  */
  public boolean action(Event evt, Object action)  {

     // See if it is one of the buttons we care about
     if (!(action instanceof String))
         return super.action(evt, action);

      String cmd = (String)action;

      // Only the three thread commands go to the debugger. Close, help and anything else are left
      // to the superclass.
      if (!(cmd.equals("jws.debug-threads.suspend-thread")||
               cmd.equals("jws.debug-threads.resume-thread") ||
               cmd.equals("jws.debug-threads.view-selected-thread"))) {

        return super.action(evt, action);
      }

      // Pass the action to the debugger for processing
      return debugger.action(cmd, evt);
  }


  /**
   * Each selection change first disables every thread button, then enables only the group that
   * fits the selected node. A thread node enables suspend and resume; a stack frame node enables
   * view source.
   */
  public boolean handleEvent(Event evt) {

    if (evt instanceof OutlinerSelectionEvent) {
      OutlinerSelectionEvent oEvt = (OutlinerSelectionEvent)evt;
      Object objt = oEvt.target;

      // Any time the selection changes, we will want to disable
      // the buttons
      disableThreadSourceButtons();

      if (objt instanceof OutlinerNode) {
        Object objd = ((OutlinerNode)objt).getObject();
        if (oEvt.isSelected() && objd instanceof StackFrameInfo) {

          // Enable the source buttons
          enableSourceButtons();

        } else if (oEvt.isSelected() && objd instanceof ThreadInfo) {

          // Enable the thread buttons
          enableThreadButtons();

        } else if (oEvt.isDoubleClicked() && objd instanceof StackFrameInfo) {

          // Enable the source buttons
          enableSourceButtons();

          // A double click on a frame opens its source at once and consumes the event.
          return debugger.action("jws.debug-threads.view-selected-thread", evt);
        }
      }
    }
    return super.handleEvent(evt);
  }

  /*--------------------------
  * Enable the buttons for a selected thread
  * */
  public void enableThreadButtons() {
      suspendThreadButton.enable();
      resumeThreadButton.enable();
      showSourceButton.disable();
  }

  /*--------------------
  * Enable the buttons for a selected stack frame
  * */
  public void enableSourceButtons() {
      suspendThreadButton.disable();      // Can't do anything to a single frame
      resumeThreadButton.disable();      // Can't do anything to a single frame
      showSourceButton.enable();
  }

  /*--------------------
  * Disable thread source buttons, usually call first
  * */
  public void disableThreadSourceButtons() {

      suspendThreadButton.disable();
      resumeThreadButton.disable();
      showSourceButton.disable();
  }

  /*--------------------
  * Disable buttons.
  * */
  public void disableAllButtons() {
      disableThreadSourceButtons();
  }

  /*-----------------
  * No buttons to enable here
  * */
  public void enableAllButtons() {
  }

}   /* Class ThreadsFrame */
