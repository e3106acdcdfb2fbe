/*
 * Compares two PropertyDescriptors by name for the QuickSortComparator sort; the casts throw
 * ClassCastException for any other argument type.
 */
package belvolio.jws.visual.designer.edit;

import java.beans.PropertyDescriptor;

import sun.jws.util.QuickSortComparator;

/**
 * Orders property descriptors by name in case-sensitive String.compareTo order.
 */
class PropertySorterCmp implements QuickSortComparator{

    public int compare(Object o1, Object o2){

        PropertyDescriptor property1 = (PropertyDescriptor)o1;
        PropertyDescriptor property2 = (PropertyDescriptor)o2;

        // Uppercase sorts first, so "Zoom" precedes "alpha".
        return (property1.getName()).compareTo(property2.getName());
    }
}
