package belvolio.jws.visual.rt.base;

/**
 * The class loader of the runtime: the system classes first, then the custom loader of imported
 * components, when one is set.
 */
public class VBClassLoader extends ClassLoader {
    private CustomClassLoader custom;

    public VBClassLoader(CustomClassLoader custom) {
        // The parent is the runtime's own loader, so findClass runs only for classes that loader
        // can't find.
        super(VBClassLoader.class.getClassLoader());
        this.custom = custom;
    }

    protected Class findClass(String name) throws ClassNotFoundException {
        // With no custom loader, or one that returns null, the class is reported missing.
        Class c = (custom == null) ? null : custom.loadClass(name);
        if (c == null)
            throw new ClassNotFoundException(name);
        return c;
    }
}
