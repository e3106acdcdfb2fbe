package belvolio.jws.visual.designer.loader;

import java.io.File;

/**
 * An in-memory structure representing a jar entry.
 */
public class VJJarItem
{
    /**
     * Bits for the item mask; getJarItems takes one of these as a filter, and ALL_ITEMS is the
     * default on creation.
     */
    public static final int BEAN_ITEMS = 0x00000001;
    public static final int CLASS_ITEMS = 0x00000002;
    public static final int VJCOMPONENT_ITEMS = 0x00000004;
    public static final int SERIALIZED_ITEMS = 0x00000008;
    public static final int ALL_ITEMS = 0x00000010;
    public static final int MANIFEST_ITEMS = 0x00000020;

    private String name;
    private String className;
    private byte[] rawBytes;
    private Object typeSpecificObject;
    private Class classObj;
    private int mask;

    /**
     * Every item starts with only ALL_ITEMS set, so any item carries ALL_ITEMS unless the mask is
     * later changed.
     */
    VJJarItem() { mask = ALL_ITEMS; }

    /**
     * Get the name of the encoded jar item
     */
    public String getName() { return name; }

    /**
     * Return true if this object is a directory.
     */
    public boolean isDirectoryName() 
    { 
	// Directory status depends only on a leading platform separator in the name; a null name
	// throws here.
	return name.startsWith(File.separator);
    }

    /**
     * Return the classname if this object is a class object
     */
    public String getClassName() { return className; }

    /**
     * Return the encoded bytes
     */
    public byte[] getRawBytes() { return rawBytes; }

    /**
     * Type specific object if present.
     */
    public Object getTypeSpecificObject() { return typeSpecificObject; }

    /**
     * If this is a class object, return the generated Class object
     */
    public Class getClassObj() { return classObj; }

    /**
     * Return true if this JarItem is a bean
     */
    public boolean isBean() 
    {
	if ((mask&BEAN_ITEMS) == 0) return false;
	return true;
    }

    /**
     * Return true if this JarItem is a serialized file
     */
    public boolean isSerialized()
    {
	if ((mask&SERIALIZED_ITEMS) == 0) return false;
	return true;
    }

    /**
     * Return true if this jar item is a VJ GUI component
     */
    public boolean isVJComponent()
    {
	if ((mask&VJCOMPONENT_ITEMS) == 0) return false;
	return true;
    }

    /**
     * Package-private so only loader classes can read the raw bit set.
     */
    int getMask()
    {
	return mask;
    }

    void setName(String name) { this.name = name; }
    void setClassName(String className) { this.className = className; }
    void setRawBytes(byte[] rawBytes) { this.rawBytes = rawBytes; }
    void setTypeSpecificObject(Object value) { typeSpecificObject = value; }
    void setBean(boolean bean) 
    { 
	// Only the BEAN_ITEMS bit is changed; the other flags keep their values.
	if (bean) mask|=BEAN_ITEMS;
	else mask = mask&(~BEAN_ITEMS);
    }
    void setSerialized(boolean serialized) 
    { 
	if (serialized) mask|=SERIALIZED_ITEMS;
	else mask = mask&(~SERIALIZED_ITEMS);
    }      
    /**
     * Setting the class also sets CLASS_ITEMS, even for null, and nothing clears that bit
     * afterwards.
     */
    void setClassObj(Class clazz) 
    {
	classObj = clazz;
	mask|=CLASS_ITEMS;
    }
    void setManifest(boolean manifest)
    {
	if (manifest) mask|=MANIFEST_ITEMS;
	else mask = mask&(~MANIFEST_ITEMS);
    }

    /**
     * Return a String representation of this object
     */
    public String toString()
    {
	StringBuffer ret = new StringBuffer("JarItem: ");
	ret.append("\n\tName: " + name);
	ret.append("\n\tClassname: " + className);
	// Raw bytes print as the array's identity, not their contents.
	ret.append("\n\tRawbytes: " + rawBytes);
	ret.append("\n\ttypeSpecificObject: " + typeSpecificObject);
	ret.append("\n\tisBean: " + isBean());
	ret.append("\n\tisSerialized: " + isSerialized());
	ret.append("\n\tisVJComponent: " + isVJComponent());
	ret.append("\n\tclassObj: " + classObj);
	ret.append("\n");
	return ret.toString();
    }

}
