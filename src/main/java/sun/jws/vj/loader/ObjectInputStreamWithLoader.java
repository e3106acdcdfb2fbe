package sun.jws.vj.loader;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * An ObjectInputStream that finds the classes of the objects it reads through
 * the given class loader (the one holding the classes of the loaded jars).
 */
public class ObjectInputStreamWithLoader extends ObjectInputStream {
    private ClassLoader loader;

    public ObjectInputStreamWithLoader(InputStream in, ClassLoader loader)
	    throws IOException {
	super(in);
	// super(in) reads only the stream header, so no class is resolved before loader is set.
	this.loader = loader;
    }

    protected Class resolveClass(ObjectStreamClass classDesc)
	    throws IOException, ClassNotFoundException {
	try {
	    // false: the classes are not initialized while objects are read.
	    return Class.forName(classDesc.getName(), false, loader);
	} catch (ClassNotFoundException e) {
	    // primitive types and arrays of them
	    return super.resolveClass(classDesc);
	}
    }
}
