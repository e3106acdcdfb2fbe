package sun.jws.Debugger;

//
// class StackDataInfo
//
/**
 * State of a stack variable.
 */
public class StackDataInfo extends FieldInfo
{
    /**
     * Determines if the variable is currently in scope.
     */
    public boolean  inScope;

}   /* class StackDataInfo */
