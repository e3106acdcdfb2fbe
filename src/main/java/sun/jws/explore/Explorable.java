package sun.jws.explore;

/**
 * This interface describes an object capable of being explored and processed.
 * Objects that implement this interface know how to manipulate themselves
 * and how to describe commands that can manipulate themselves or their children.
 */
public interface Explorable {

/**
 * Get the textual name of an <code> Explorable </code>.
 *
 * @param full if <code> true </code>, the full name is returned, otherwise
 *	the child name is returned.
 *
 * @see ExplorableBase
 */
String getName(boolean full);
    
/** 
 * Get a textual name of the object's type.
 * 
 * @see ExplorableBase
 */
String getTypeName();

/**
 * Get a convenient textual description of a <code> Explorable </code>.
 */
String getDescription();

// -------------------------------------------------------------------
//                   calls which describe the display state    
// -------------------------------------------------------------------

/** Returns true if this objects can expand. */
boolean canExpand();

/**
 * Returns true if the object does expand.
 *
 * @param all   if true, all children are considered, including
 *              ones that are normally hidden.
 *
 * @return true if it is not an error to now call expand().
 */
boolean doesExpand(boolean all)
    throws CannotExpandException;
    
/**
 * Return an enumeration of the objects that result from expanding this
 * <code>Explorable</code>.
 *
 * @param all   if true, all children are returned, including
 *              ones that are normally hidden.
 *
 * @throws CannotExpandException If the object type cannot expand.
 */
ExplorableEnumeration expand(boolean all)
    throws CannotExpandException;
    
/**
 * Get the most characteristic command for an object.
 * This command is expected to facilitate processing the object.  For
 * example, a machine would have "reboot", a file would have "display",
 * a method would have "run".
 */
Command getPrimaryCommand();

/**
 * Get the command related to the primary command, often a command
 * that undoes the primary or provides an alternative method.
 * For example, a file would have "edit", a machine would have "shutdown".
 */
Command getSecondaryCommand();
    
/**
 * Get commands that act on this <code> Explorable </code>.
 * These can be summarized as buttons in a graphical interface.
 */
CommandEnumeration getItemCommands();
    
/**
 * Get commands that act on containers of this <code> Explorable </code>.
 */
CommandEnumeration getContainerCommands(Explorable container);
}
