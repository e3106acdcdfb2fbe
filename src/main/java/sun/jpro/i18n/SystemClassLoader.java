package sun.jpro.i18n;

/**
 * The class loader that ResourcePropertyFiller finds its bundles with:
 * classes and resources both come from the class path.
 */
class SystemClassLoader extends ClassLoader {

    SystemClassLoader() {
	// The system loader is the parent, so classes and resources are looked up on the class path.
	super(ClassLoader.getSystemClassLoader());
    }
}
