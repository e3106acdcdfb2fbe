/*
 * Orders KeyAction objects by the natural string order of their action names, as a
 * QuickSortComparator.
 */
package sun.jws.base;

import sun.jws.util.QuickSortComparator;

class ActionNameSort implements QuickSortComparator
{
    public	int compare(Object e1, Object e2)
    {
	KeyAction   firstAction = (KeyAction )e1;
	KeyAction   secondAction = (KeyAction )e2;
	
	return firstAction.getActionName().compareTo(secondAction.getActionName());
    }
}
