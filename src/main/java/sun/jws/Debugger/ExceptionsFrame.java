/*
 * A debugger window lists exception classes, each with how the debugger treats it: break on
 * uncaught, break always or ignore. The user can change the mode of the selected rows, show their
 * source, or name a new class to load. Requests go through debugger.debuggee tagged with
 * getRoutingId(). The displayed rows come from updateDisplay and addExceptionToDisplay, not from
 * the requests themselves. The shared doSort flag stays off while the default list is seeded and
 * while syncDebuggee replays it, and listSynced turns it on.
 */
package sun.jws.Debugger;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Enumeration;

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

public
class ExceptionsFrame extends IndentedListFrame {

  TextField  exceptionName;
  UserTextButton uncaughtButton;
  UserTextButton alwaysButton;
  UserTextButton ignoreButton;
  UserTextButton showSrcButton;
  UserTextButton addButton;
  /**
   * When true, rows are re-sorted by class name after every add or display update; false during
   * seeding and syncDebuggee, true after listSynced.
   */
  boolean doSort;

  ExceptionsFrame(Debugger db, BasicFrame frame, DocumentController docControl) {
    super(db, frame, docControl, "jws.debug-exceptions", "exceptions");
    // The super constructor has already run makeGUI, so list exists here. None of these fields has
    // an initializer, so the values makeGUI assigned during super construction survive; adding an
    // initializer would overwrite them after makeGUI ran.
    initExceptionsList();
  }

  public
  void makeGUI(){

    Panel p = new Panel();
    p.setLayout(new BorderLayout());

    /*
     *      ***       create and add the list
     */
    list = new IndentedList(this, 50, true);
    list.setImplementationStyle(1);
    p.add("Center", list);


    Panel buttons = new Panel();
    buttons.setLayout(new ColumnLayout());

    Panel p1 = new Panel();
    p1.setLayout(new GridLayout(1,5));
    // Each button's key is also the command string that action() compares against.
    uncaughtButton = new UserTextButton("jws.debug-exceptions.break-on-uncaught");
    alwaysButton   = new UserTextButton("jws.debug-exceptions.break-always");
    ignoreButton   = new UserTextButton("jws.debug-exceptions.ignore");
    showSrcButton   = new UserTextButton("jws.debug-exceptions.show-source");
    p1.add(uncaughtButton);
    p1.add(alwaysButton);
    p1.add(ignoreButton);
    p1.add(showSrcButton);
    buttons.add(p1);

    p1 = new Panel();
    p1.setLayout(new BorderLayout());
    p1.add("West", new UserLabel("jws.debug-exceptions.exception"));
    exceptionName  = new UserTextField();
    p1.add("Center", exceptionName);
    addButton      = new UserTextButton("jws.debug-exceptions.add");
    p1.add("East", addButton);
    buttons.add(p1);

    p1 = new Panel();
    p1.setLayout(new FlowLayout());
    // Close and help are not kept in fields; their commands fall through to
    // IndentedListFrame.action.
    p1.add(new UserTextButton("jws.debug-dialog.close"));
    p1.add(new UserTextButton("jws.debug-dialog.help"));

    buttons.add(p1);
    p.add("South", buttons);

    add("Center", p);
  }

  public
  boolean action(Event evt, Object action) {
    if (!(action instanceof String)) return super.action(evt,action);

    String cmd = (String)action;

    if (cmd.equals("jws.debug-exceptions.break-on-uncaught")) {
      setExceptionHandling(ExceptionInfo.ES_BREAK_UNCAUGHT);
      return true;

    } else if (cmd.equals("jws.debug-exceptions.break-always")) {
      setExceptionHandling(ExceptionInfo.ES_BREAK_ALWAYS);
      return true;

    } else if (cmd.equals("jws.debug-exceptions.ignore")) {
      setExceptionHandling(ExceptionInfo.ES_IGNORE);
      return true;

    } else if (cmd.equals("jws.debug-exceptions.show-source")) {
      viewSelectedException();
      return true;

    } else if (cmd.equals("jws.debug-exceptions.add")) {
      addException();
      return true;
    }
    // Unmatched strings, including close and help, are handled by the superclass.
    return super.action(evt,action);
  }


  public
  void enable() {
    // Only these five controls are toggled; the list and the close and help buttons stay as they
    // are.
    uncaughtButton.enable();
    alwaysButton.enable();
    ignoreButton.enable();
    showSrcButton.enable();
    addButton.enable();
  }

  public
  void disable() {
    uncaughtButton.disable();
    alwaysButton.disable();
    ignoreButton.disable();
    showSrcButton.disable();
    addButton.disable();
  }

  /**
   * Seeds eleven runtime exception classes, each marked break-always; addExceptionToDisplay keys
   * rows by class name and skips any class already listed.
   */
  private
  void initExceptionsList(){
    doSort = false;  // don't sort the initial list
    // mode 1: break always
    addExceptionToDisplay("java.lang.ArithmeticException",                  ExceptionInfo.ES_BREAK_ALWAYS);
    addExceptionToDisplay("java.lang.ArrayIndexOutOfBoundsException",       ExceptionInfo.ES_BREAK_ALWAYS);
    addExceptionToDisplay("java.lang.ArrayStoreException",                  ExceptionInfo.ES_BREAK_ALWAYS);
    addExceptionToDisplay("java.lang.ClassCastException",                   ExceptionInfo.ES_BREAK_ALWAYS);
    addExceptionToDisplay("java.lang.IllegalArgumentException",             ExceptionInfo.ES_BREAK_ALWAYS);
    addExceptionToDisplay("java.lang.IllegalMonitorStateException",         ExceptionInfo.ES_BREAK_ALWAYS);
    addExceptionToDisplay("java.lang.IndexOutOfBoundsException",            ExceptionInfo.ES_BREAK_ALWAYS);
    addExceptionToDisplay("java.lang.NegativeArraySizeException",           ExceptionInfo.ES_BREAK_ALWAYS);
    addExceptionToDisplay("java.lang.NullPointerException",                 ExceptionInfo.ES_BREAK_ALWAYS);
    addExceptionToDisplay("java.util.EmptyStackException",                  ExceptionInfo.ES_BREAK_ALWAYS);
    addExceptionToDisplay("java.util.NoSuchElementException",               ExceptionInfo.ES_BREAK_ALWAYS);
  }

  /**
   * Sends the mode for each selected row to the debuggee, then update() asks for the list again.
   * Rows are not relabelled here, so the new mode shows only once updateDisplay gets fresh data.
   */
  void setExceptionHandling(int mode){

    if (list == null) return;
      IndentedListItem root = list.getRootItem();
    if (root == null) return;

    Enumeration enumeration = root.elements();
    while (enumeration.hasMoreElements()){
      IndentedListItem item = (IndentedListItem)enumeration.nextElement();
      if (! item.isSelected()) continue;
      Object data = item.getItemData();
      if ((data == null) || !(data instanceof ExceptionInfo)) continue;
      ExceptionInfo info = (ExceptionInfo)data;
      debugger.debuggee.setExceptionHandling(getRoutingId(), info.classname, mode);
    }
    update();

  }

  private
  void viewSelectedException(){

    if (list == null) return;
      IndentedListItem root = list.getRootItem();
    if (root == null) return;

    Enumeration enumeration = root.elements();
    while (enumeration.hasMoreElements()){
      IndentedListItem item = (IndentedListItem)enumeration.nextElement();
      if (! item.isSelected()) continue;
      Object data = item.getItemData();
      // Each selected row's data goes to debugger.listSource, so several selections request
      // several source views.
      debugger.listSource((ExceptionInfo)data);
    }
    update();

  }

  private
  void addException(){
    String ex = exceptionName.getText();
    // Null or empty text shows an error instead of a request; a non-empty name is sent to the
    // debuggee to load, and no row is added here.
    if ((ex != null) && (ex.length() != 0)){
      debugger.debuggee.loadExceptionClass(getRoutingId(), ex);
    } else {
      ErrorDialog.show(this, I18N.getMsg("sun.jws.Debugger.ExceptionsFrame.You__must__specify__an__.1"));
    }

  }

  void update(){
    // Only sends the request; the display changes when updateDisplay is later given the result.
    debugger.debuggee.getExceptions(getRoutingId());
  }

  void updateDisplay(ExceptionInfo[] eiList){

    if (list == null) return;
      IndentedListItem root = list.getRootItem();
    if (root == null) return;

    // A null or empty array clears every row instead of leaving old entries.
    if ((eiList == null) || (eiList.length == 0)){
      root.clear();
      list.show();
      return;
    }

    IndentedListItem[] items = new IndentedListItem[eiList.length];
    if (items == null) return;
    for (int i=0;i<items.length;i++){
      ExceptionInfo info = eiList[i];
      // The label is the mode text, " : " and the class name, e.g. the ES_BREAK_ALWAYS string then
      // " : java.lang.NullPointerException"; the key is the class name alone, which findByKey and
      // sortByKey use.
      String label = ExceptionInfo.toModeString(info.mode) + " : " +
                    info.classname;
      String key = info.classname;
      items[i] = new IndentedListItem(null, null, null,
                        label, info, key, this);
      items[i].setExpandable(false);
    }

    // The whole array goes to updateItems in one call; sorting follows only once doSort is on.
    root.updateItems(items);
    if (doSort){
      root.sortByKey();
    }


    list.show();
  }


  void addExceptionToDisplay(String aClassname, int aMode){
    ExceptionInfo ei = new ExceptionInfo();
    ei.classname = aClassname;
    ei.mode = aMode;
    addExceptionToDisplay(ei);
  }

  void addExceptionToDisplay(ExceptionInfo info){

    if ((list == null) || (info == null)){
      return;
    }

    IndentedListItem root = list.getRootItem();
    if (root == null) return;

    String label = ExceptionInfo.toModeString(info.mode) + " : " +
                    info.classname;
    String key = info.classname;
    // An existing row with this class name is left unchanged, so a repeated add neither duplicates
    // it nor changes its mode.
    IndentedListItem current = root.findByKey(key);

    if (current == null){
      IndentedListItem newItem = new IndentedListItem(null, null, null, label, info,
                                                      key, this);

      newItem.setExpandable(false);
      root.addItem(newItem);
    }

    if (doSort){
      root.sortByKey();
    }

    list.show();
  }

  /**
   * Replays every non-root row to the debuggee under routing id -2. Each class is loaded before
   * its stored mode is set, and a synchronize message tagged exceptions-list-synced follows the
   * last one.
   */
  void syncDebuggee() {

     if (list == null) return;
      IndentedListItem root = list.getRootItem();
    if (root == null) return;

    int routingId = -2;  // synch debuggee

    // Sorting stays off during the replay so the list keeps its order until listSynced.
    doSort = false;
    Enumeration enumeration = root.elements();
    while (enumeration.hasMoreElements()){
      IndentedListItem item = (IndentedListItem)enumeration.nextElement();
      if (item.isRoot()) continue;   //ignore the root
      ExceptionInfo info = (ExceptionInfo)item.getItemData();
      debugger.debuggee.loadExceptionClass(routingId, info.classname);
      debugger.debuggee.setExceptionHandling(routingId, info.classname, info.mode);
    }

    debugger.debuggee.synchronizeMessage(routingId, "exceptions-list-synced", false);
  }

  void listSynced(){
    // From here on, adds and display updates sort rows by class name.
    doSort = true;
  }

}
