package belvolio.jws.visual.rt.base;

/**
 * Loads the classes of imported components for the runtime (see VBClassLoader).
 */
public interface CustomClassLoader {
    /**
     * Throws ClassNotFoundException when the named class cannot be loaded.
     */
    public Class loadClass(String className) throws ClassNotFoundException;
}
