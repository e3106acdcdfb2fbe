/*
 * Abstract base for debugger windows built around an Outliner, with the same close and help
 * handling as IndentedListFrame. The constructor runs makeGUI, which must assign list, packs the
 * window, and then registers an ExpansionHandler on the outliner. When a folder is expanded, the
 * handler asks the debugger to fetch that folder's contents. clearList empties the tree and tells
 * the outliner its data changed.
 */
package sun.jws.Debugger;

import com.sun.jpro.kfc.beans.outliner.Outliner;
import com.sun.jpro.kfc.beans.outliner.OutlinerFolder;

import java.awt.BorderLayout;
import java.awt.Event;

import sun.jpro.i18n.I18N;
import sun.jws.awt.UserFrame;
import sun.jws.base.DocumentController;
import sun.jws.base.Session;
import sun.jws.env.BasicFrame;

public abstract
class OutlinerFrame extends UserFrame {

    protected Debugger debugger;
    protected DocumentController dc;
    protected String property;
    protected Outliner list;

    protected ExpansionHandler expansionHandler;


    public OutlinerFrame(Debugger db, 
                         BasicFrame frame, 
                         DocumentController docControl,
                         String aName, 
                         String aProperty) {
        super(aName);
        setUseSessionRegistry(false);
        debugger = db;
        dc = docControl;
        property = aProperty;
        setLayout(new BorderLayout());
        makeGUI();
        // Packing after makeGUI sizes the frame to the controls the subclass added.
        pack();
        // Registration must follow makeGUI, since list is null until then.
        expansionHandler = new ExpansionHandler(this);
        list.addOutlinerFolderObservable(expansionHandler);
    }

    abstract public void makeGUI();

    public boolean handleEvent(Event evt) {

      switch (evt.id) {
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

    public Outliner
    getList() {
      return list;
    }

    public int
    getRoutingId() {
      return debugger.context.getRoutingId();
    }


   /// clear the display of all folders and items.
    public
    void clearList(){

      if (list == null) return;
      // The top node is used as a folder; all its children are removed in one call.
      OutlinerFolder root = (OutlinerFolder)list.getTopNode();
      if (root == null) return;
      root.removeAllNodes();
      // dataChanged lets the outliner notice the removed nodes before it is shown.
      list.dataChanged();
      list.show();
    }

}
