package sun.jws.env;

import java.util.EventObject;

/**
 * An event generated when VisualJava is launched.
 */
public class VJListenerEvent extends EventObject
{
    private String fileName;
    /**
     * The event source is a fixed string, not the sender; read the file from getFileName().
     */
    public VJListenerEvent(String fn)
    {
	super("Junk filename because noone sets it");
	fileName = fn;
    }
    /** Gets the filename of the file to load.
    @returns The name of the file to load
    */
    public String getFileName(){return fileName;}
}
