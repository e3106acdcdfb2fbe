/*
 * Holds a named, ordered list of KeyAction entries that callers add, remove by index, read by
 * index, and reorder with QuickSort using an ActionNameSort comparator.
 */
package sun.jws.base;

import java.util.Vector;

import sun.jws.util.QuickSort;

/**
 * A Group of KeyAction's.
 */
public class KeyActionGroup {
    String name;
    Vector actions;

    KeyActionGroup(String nm)
    {
        name = nm;
        actions = new Vector(4);
    }

    void addAction(KeyAction ac)
    {
        actions.addElement(ac);
    }

    void deleteActionAt(int index)
    {
        actions.removeElementAt(index);
    }

    public String getName()
    {
        return name;
    }

    public int getActionCount()
    {
        return actions.size();
    }

    public KeyAction getActionAt(int i)
    {
        // An index at or past the count yields null rather than an exception.
        if (actions != null && i < actions.size()) {
            return (KeyAction) actions.elementAt(i);
        }
        return null;
    }

    public void sortActionNames()
    {
        QuickSort.sort(actions, new ActionNameSort());
    }

}
