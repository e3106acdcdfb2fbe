/*
 * Supplies default Explorable behaviour for leaf objects. It keeps the parent and both names given
 * at construction and builds a localized description from a prefix and the full name. It reports
 * that nothing expands and returns empty enumerations and NullCommand objects for every command
 * query, so subclasses with children must override canExpand, doesExpand and expand, and every
 * subclass must supply getTypeName.
 */
package sun.jws.explore;

import sun.jpro.i18n.I18N;

/**
 * This base class is used for building classes that represent objects
 * that can be explored and processed.
 */
public abstract class ExplorableBase implements Explorable {

    ///////
    // instance variables
    //
    protected Explorable parent = null;
    protected String childName	= "";
    protected String fullName 	= "";
    protected String description = "";

public ExplorableBase(Explorable parent, String childName, 
		      String fullName, String descPrefix) {
    this.parent = parent;
    this.childName = childName;
    this.fullName = fullName;
    // The description is built once from the full name passed in, so a subclass that later changes
    // fullName leaves the description showing the old name.
    description = I18N.fmtMsg("sun.jws.explore.ExplorableBase.{0}-co-__{1}.fmt", descPrefix, fullName);
}
    
/** Return the name. */
public String getName(boolean full_p) {
    if (full_p) { return fullName; }
    return childName;
}
    
public abstract String getTypeName();

/** Return the description */
public String getDescription() { return description; }

public boolean canExpand() { return false; }

public boolean doesExpand(boolean all) throws CannotExpandException { return false; }

public ExplorableEnumeration expand(boolean all) throws CannotExpandException { return new SimpleExplorableEnumeration(); }

public Command getPrimaryCommand() { return new NullCommand(); }

public Command getSecondaryCommand() { return new NullCommand(); }

public CommandEnumeration getItemCommands() { return new SimpleCommandEnumeration(); }

public CommandEnumeration getContainerCommands(Explorable containee) { return new SimpleCommandEnumeration(); }
}
