/*
 * Wraps one KeyActionRaw with a list of key codes bound to it and an enabled flag, and reads the
 * action's id, group, name, property and menu action straight from that raw record.
 */
package sun.jws.base;

import java.util.Vector;

public class KeyAction {
    KeyActionRaw rawAction;
    Vector keys;
    boolean enabled;

    KeyAction(KeyActionRaw ra)
    {
        rawAction = ra;
        keys = new Vector(1);
        enabled = true;
    }

    void addBinding(int key)
    {
        // A key code of 0 is never stored, so 0 can safely mean "no binding", as getBindingAt
        // returns for an index past the end.
        if (key == 0)
            return;
        keys.addElement(new Integer(key));
    }

    void deleteBindingAt(int index)
    {
        keys.removeElementAt(index);
    }

    public boolean deleteBinding(int keyid)
    {
        for (int i = 0; i < getBindingCount(); i++) {
            // Only the first matching code is removed; duplicates added by addBinding stay.
            if (getBindingAt(i) == keyid) {
                deleteBindingAt(i);
                return true;
            }
        }
        return false;
    }

    public int getBindingCount()
    {
        return keys.size();
    }

    public int getBindingAt(int i)
    {
        // An index at or past the count gives 0 instead of throwing.
        if (keys != null && i < keys.size()) {
            return ((Integer) keys.elementAt(i)).intValue();
        }
        return 0;
    }

    public String getBindingNameAt(int index)
    {
        return KeyBind.keyDecode(getBindingAt(index));
    }

    public int getActionId()
    {
        return rawAction.actionId;
    }

    public String getActionGroup()
    {
        return rawAction.groupName;
    }

    public String getActionName()
    {
        return rawAction.actionName;
    }

    public String getPropertyName()
    {
        return rawAction.propertyName;
    }

    public String getMenuAction()
    {
        return rawAction.menuAction;
    }

    void setEnabled(boolean b)
    {
        enabled = b;
    }

    boolean getEnabled()
    {
        return enabled;
    }

}
