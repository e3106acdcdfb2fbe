/*
 * Lists component class names, derived from shadow class names by removing the Shadow suffix, and
 * records whether the user chose Update or Cancel. The caller sets the vector with
 * setComponentClassesList before the dialog shows and reads getChoice after it hides. showGroup
 * resets choice to CANCEL, so closing without either button counts as cancel. Selecting items
 * enables Update, and an empty selection disables it.
 */
package belvolio.jws.visual.designer.dialog;

import java.awt.Event;
import java.awt.List;
import java.util.Vector;

import belvolio.jws.visual.designer.VJUtil;
import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.Message;
import belvolio.jws.visual.rt.base.Root;

public class UpdateComponentsDialog extends Group {
    private UpdateComponentsDialogRoot gui;
    private Vector componentClassesList;

    /**
     * Holds UPDATE or CANCEL.
     */
    private int choice;
    private static final String shadowStr = "Shadow";
    // Choice Values
    public static final int UPDATE = 0;
    public static final int CANCEL = 1;

    public UpdateComponentsDialog() {
        addForwardedAttributes();
        choice = CANCEL;
    }

    protected Root initRoot() {
        gui = new UpdateComponentsDialogRoot(this);
        addAttributeForward(gui.getMainChild());
        return gui;
    }

    protected void initGroup() {
    }

    /**
     * The list is rebuilt only for a non-empty vector; an empty vector leaves earlier entries in
     * place.
     */
    protected void showGroup() {
    	setChoice(CANCEL);
        if (componentClassesList == null) {
            return;
        }

        if (componentClassesList.size() > 0) {
            List classList = (List) gui.componentClassList.getBody();
            classList.removeAll();
            for (int i = 0; i < componentClassesList.size(); i++) {
                String beanShadowClassName = (String)
                        componentClassesList.elementAt(i);
                // Strip the Shadow suffix from the name.
                int len = beanShadowClassName.length();
                // Drops the six-character suffix, so FooShadow becomes Foo; an entry shorter than
                // the suffix makes substring throw.
                String className = beanShadowClassName.substring(0, len -
                    shadowStr.length());
                classList.add(className);
            }
        }
    }

    protected void hideGroup() {
    }

    protected void createGroup() {
    }

    protected void destroyGroup() {
    }

    protected void startGroup() {
    }

    protected void stopGroup() {
    }

    protected Object getOnGroup(String key){
	return super.getOnGroup (key);
    }

    protected void setOnGroup(String key, Object val){
	super.setOnGroup (key, val);
    }

    public boolean handleMessage(Message msg) {
	return super.handleMessage(msg);
    }

    /**
     * Any event from the list recomputes whether Update is enabled from the current selection
     * count.
     */
    public boolean handleEvent(Message msg, Event sunEvent) {
        if (msg.target == gui.componentClassList) {
            List list = (List) gui.componentClassList.getBody();
            String[] selItems = list.getSelectedItems();
            if (selItems.length < 1)
                gui.update.set("enabled", Boolean.FALSE);
            else
                gui.update.set("enabled", Boolean.TRUE);
            return true;
        } else {
            return super.handleEvent(msg, sunEvent);
        }
    }

    /**
     * Update and Cancel record the choice before hiding, so a caller that reads getChoice after
     * hide sees it.
     */
    public boolean action(Message msg, Event ev, Object arg) {
        if (msg.target == gui.update) {
        	setChoice(UPDATE);
        	hide();
        } else if (msg.target == gui.cancel) {
        	setChoice(CANCEL);
        	hide();
        } else if( msg.target == gui.help ) {
		VJUtil.getDesigner(this).VJHelp().showHelp("belvolio.jws.visual.designer.dialog.UpdateComponentsDialog");
	}
        return true;
    }

    public void disableUpdateButton() {
        gui.update.set("enabled", Boolean.FALSE);
    }

    public List getClassesListComponent() {
        return (List) gui.componentClassList.getBody();
    }

    public void setComponentClassesList(Vector c) {
        componentClassesList = c;
    }

    public int getChoice() {
    	return choice;
    }

    public void setChoice(int newChoice) {
    	choice = newChoice;
    }
}
