package sun.jws.explore;

import sun.jpro.i18n.I18N;

public class ExplorableUnknown implements Explorable {

    private String childName = null;
    private String fullName = null;

    /**
     * Either name stands in for a missing other; only when both are null do both take the
     * localized "unknown" text, so getName never returns null.
     */
    public ExplorableUnknown(String childName, String fullName) {
	if (childName == null) childName = fullName;
	if (fullName == null) fullName = childName;
	if (childName == null) {
	    childName = fullName = 
	      I18N.getMsg("sun.jws.explore.ExplorableUnknown.*unknown*");
	}
	this.childName = childName;
	this.fullName = fullName;
    }

    /**
     * full selects the full name, otherwise the short child name.
     */
    public String getName(boolean full) {
	if (full) return fullName;
	else return childName;
    }

    public String getTypeName() 
    {
        return ExplorableUnknownFactory.getTypeName();
    }


    // Description value
    public String getDescription() {
	return I18N.getMsg("sun.jws.explore.ExplorableUnknown.An__unknown__type");
    }

    // Can this item be expanded?
    public boolean canExpand() {
	return false;
    }

    // Determines if does expand
    public boolean doesExpand(boolean all)
      throws CannotExpandException {
	return false;
    }
    
    // Expand
    public ExplorableEnumeration expand(boolean all)
      throws CannotExpandException {
	// A fresh empty enumeration rather than null, so callers can iterate without a check.
	return new SimpleExplorableEnumeration();
    }

    // This object's primary associated action; a command that does nothing.
    public Command getPrimaryCommand() {
	return new NullCommand();
    }

    // This object's secondary associated action; a command that does nothing.
    public Command getSecondaryCommand() {
	return new NullCommand();
    }

    // Enumeration of secondary object-specific commands (always empty).
    public CommandEnumeration getItemCommands() {
	return new SimpleCommandEnumeration();
    }
    
    // Enumeration of secondary commands relative to container object (always
    // empty).  parent is parent explorable (can be null).
    public CommandEnumeration getContainerCommands(Explorable parent) {
	return new SimpleCommandEnumeration();
    }

}
