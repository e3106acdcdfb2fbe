/*
 * Orders reflected Method objects for a QuickSortComparator sort. Public methods come first, then
 * protected, then private, then package-private. Within one group, methods are ordered by name
 * using String.compareTo.
 */
package belvolio.jws.visual.designer.edit;

import java.lang.reflect.Method;

import sun.jws.util.QuickSortComparator;

class MethodSorterCmp implements QuickSortComparator {

    public int compare(Object a, Object b)
    {
	Method mA = (Method) a;
	Method mB = (Method) b;

	// A public a paired with a package-private b matches none of the inner branches. It falls
	// through to the modifier-mask check below, which returns -1. Protected or private a against
	// package-private b reaches -1 the same way.
	if (java.lang.reflect.Modifier.isPublic(mA.getModifiers()))
	{
	    if (java.lang.reflect.Modifier.isPublic(mB.getModifiers()))
	    {
		// Names compare case-sensitively by character code, so "Zeta" sorts before "alpha".
		// Overloads with the same name and the same access compare as 0.
		return mA.getName().compareTo(mB.getName());
	    }
	    else if (java.lang.reflect.Modifier.isProtected(mB.getModifiers()))
	    {
			return -1;
	    }
	    else if (java.lang.reflect.Modifier.isPrivate(mB.getModifiers()))
	    {
			return -1;
	    }
	}
	else if (java.lang.reflect.Modifier.isProtected(mA.getModifiers()))
	{
	    	    if (java.lang.reflect.Modifier.isPublic(mB.getModifiers()))
		return 1;
	    else if (java.lang.reflect.Modifier.isProtected(mB.getModifiers()))
	    {
		return mA.getName().compareTo(mB.getName());
	    }
	    else if (java.lang.reflect.Modifier.isPrivate(mB.getModifiers()))
	    {
		return -1;
	    }
	}
	else if (java.lang.reflect.Modifier.isPrivate(mA.getModifiers()))
	{
	    if (java.lang.reflect.Modifier.isPublic(mB.getModifiers()))
		return 1;
	    else if (java.lang.reflect.Modifier.isProtected(mB.getModifiers()))
		return 1;
	    else if (java.lang.reflect.Modifier.isPrivate(mB.getModifiers()))
	    {
		return mA.getName().compareTo(mB.getName());
	    }

	}
	else
	{
	    // When both methods are package-private, none of these branches returns. The mask check
	    // then sees no access bits, and the result comes from the name comparison at the end.
	    if (java.lang.reflect.Modifier.isPublic(mB.getModifiers()))
		return 1;
	    else if (java.lang.reflect.Modifier.isProtected(mB.getModifiers()))
		return 1;
	    else if (java.lang.reflect.Modifier.isPrivate(mB.getModifiers()))
		return 1;

	}

	// A method with an access modifier sorts before a package-private one.
	if ((mA.getModifiers() & (java.lang.reflect.Modifier.PUBLIC | java.lang.reflect.Modifier.PROTECTED | java.lang.reflect.Modifier.PRIVATE)) != 0)
	    return -1;

	return mA.getName().compareTo(mB.getName());
    }
}
