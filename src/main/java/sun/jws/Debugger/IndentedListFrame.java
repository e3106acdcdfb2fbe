/*
 * Abstract base for debugger windows built around an IndentedList. Subclasses build their controls
 * in makeGUI, which the constructor calls and which must assign list. The base hides the window on
 * close and handles the shared close and help commands. It also supplies do-nothing list and
 * client-data callbacks for subclasses to override.
 */
package sun.jws.Debugger;

import java.awt.BorderLayout;
import java.awt.Event;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ClientDataCallback;
import sun.jws.awt.IndentedList;
import sun.jws.awt.IndentedListCallback;
import sun.jws.awt.IndentedListItem;
import sun.jws.awt.UserFrame;
import sun.jws.base.DocumentController;
import sun.jws.base.Session;
import sun.jws.env.BasicFrame;

public abstract
class IndentedListFrame extends UserFrame
  implements IndentedListCallback, ClientDataCallback {

    protected Debugger debugger;
    protected DocumentController dc;
    protected String property;
    protected IndentedList list;


    public IndentedListFrame(Debugger db, BasicFrame frame, DocumentController docControl,
                             String aName, String aProperty) {
        super(aName);
        setUseSessionRegistry(false);
        debugger = db;
        dc = docControl;
        property = aProperty;
        setLayout(new BorderLayout());
        // makeGUI runs before the subclass constructor body, so it must not rely on state that
        // constructor sets.
        makeGUI();
        // Throws if makeGUI left list null.
        list.show();
    }

    abstract public void makeGUI();

    public boolean handleEvent(Event evt) {

      switch (evt.id) {
        // Closing the window only hides it, so the same frame can be shown again.
        case Event.WINDOW_DESTROY:
		hide();
		return true;

        default:
		return super.handleEvent(evt);
        }

    }
    public
    boolean action(Event evt, Object action) {
      if (action instanceof String) {
        String cmd = (String) action;

        if (cmd.equals("jws.debug-dialog.close")) {
		hide();

        } else if (cmd.equals("jws.debug-dialog.help")){
                // For property "exceptions" the key is "button.jws.help.exceptions.url"; if that
                // resource is missing or empty, a message naming the key is shown and help is not
                // opened.
                String helpURL = "button.jws.help."+property+".url";
                String url = I18N.getNonLocalizedString(helpURL);
                if ((url == null) || (url.length() == 0)){
                    debugger.showMessage(I18N.getMsg("sun.jws.Debugger.IndentedListFrame.help__resource__not__de.2")+helpURL);
                    return true;
                }

                Session.showHelp(helpURL);
        }

      }

      return false;
    }


    public IndentedList
    getList() {
      return list;
    }

    public int
    getRoutingId() {
      // Every request from this window carries the routing id of the debugger's current context.
      return debugger.context.getRoutingId();
    }


   /// clear the display of all folders and items.
    public
    void clearList(){

      if (list == null) return;
      IndentedListItem root = list.getRootItem();
      if (root == null) return;
      root.clear();
      list.show();
    }


    /**
     * These list callbacks do nothing unless a subclass overrides them.
     */
    public
    void selectItem(Event evt, IndentedList list, IndentedListItem node) {
    }

    public
    void deselectItem(Event evt, IndentedList list, IndentedListItem node) {
    }

    public
    void expandItem(Event evt, IndentedList list, IndentedListItem node) {
    }

    public
    void dropOn(Event evt, IndentedList list, IndentedListItem from, IndentedListItem to){
    }
    /**
     * Nothing is saved, and loadClientData returns null, so list items carry no client data across
     * save and load.
     */
    public
    void saveClientData(DataOutputStream s, Object clientData) throws IOException{
      // nothing to save
    }

    public
    Object loadClientData(DataInputStream s) throws IOException{
      return null;
    }


}
