/*
 * Declares what a component's class record exposes: its class name, jar or serialized file names,
 * the loaded Class, and a recorded jar modification time.
 */
package sun.jws.vj.design;

import java.io.Serializable;

/*
 * Information about class/serialized-object of enclosed component
 */
public interface VJCompClassInfo extends Serializable {
public String getFullyQualifiedName();
public String getJarFileName();
public String getSerializedFileName();
public boolean isEnclosedBeanSerialized();
public boolean isAdaptor();
public Class getClassObj();
public void setClassObj(Class c);
/**
 * When false, VJCompClassInfoSetter first extracts the jar and loads the class by name before
 * trying a jar class loader.
 */
public boolean getUseJar();
public long getJarModTime();
public void setJarModTime(long modTime);
} // VJCompClassInfo
