/*
 * Orders event set descriptors by name for a quick sort. String.compareTo is case-sensitive, so
 * "Z" sorts before "a".
 */
package belvolio.jws.visual.designer.edit;

import java.beans.EventSetDescriptor;

import sun.jws.util.QuickSortComparator;

class EventSetSorterCmp implements QuickSortComparator{

    public int compare(Object o1, Object o2){

        EventSetDescriptor eventSet1 = (EventSetDescriptor)o1;
        EventSetDescriptor eventSet2 = (EventSetDescriptor)o2;

        return (eventSet1.getName()).compareTo(eventSet2.getName());
    }
}
