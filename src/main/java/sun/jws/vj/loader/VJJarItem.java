package sun.jws.vj.loader;

import com.sun.jpro.vj.util.ConsoleWarning;

import java.lang.reflect.Modifier;

/**
 * An entry of a jar archive.
 * getTypeSpecificObject returns the object that is specific to this type of
 * jar item. Futher Inspection and manipulation can be done using the APIs
 * these objects provide.
 */
public class VJJarItem{
    //masking constants for the types of items in the jar archive
    public final static int BEAN_ITEMS              = 0x0001;
    /**
     * Each constant is a distinct bit in mask, so an item can carry several kinds at once.
     */
    public final static int CLASS_ITEMS             = 0x0002;
    public final static int VJCOMPONENT_ITEMS       = 0x0004;
    public final static int SERIALIZED_ITEMS        = 0x0008;
    /**
     * ALL_ITEMS is a bit of its own, not the union of the others; every item starts with it set.
     */
    public final static int ALL_ITEMS               = 0x0010;
    public final static int MANIFEST_ITEMS          = 0x0020;
    /* this definition actually points to a non-abstract classobj
     * that's a subclass of VJComponent
     */
    public final static int IMPLICIT_VJCOMPONENT_ITEMS = 0x0040;

    /* These are our internal definitions */
    final static int IMAGE_ITEMS    = 0x0080;
    /**
     * Package-private bits, queried only through isImage and isAudio.
     */
    final static int AUDIO_ITEMS    = 0x0100;

    /* Class object of VJComponent, used to detect implicit VJComponent
     * items in setClassObj.
     */
    private static Class vjCompCls;
    static {
		try {
			// If VJComponent cannot be loaded, vjCompCls stays null and setClassObj never sets the
			// implicit bit.
			vjCompCls = Class.forName ("com.sun.jpropub.vj.vjcomp.VJComponent");
		}catch (ClassNotFoundException e){
			ConsoleWarning.print("Internal error: Can't find class object for VJComponent");
			vjCompCls = null;
		}
	}

    private String name;
    private String className;
    private byte[] rawBytes;
    private Object typeSpecificObject;
	private Class classObj;
    /**
     * Starts with only ALL_ITEMS set; the setters add or clear single bits and leave the rest
     * alone.
     */
    private int    mask = ALL_ITEMS;

    /**
     * Empty Constructor
     */
    VJJarItem(){
	}

    /** Get the name of the JarItem
     * @return Name of the JarItem
     */
    public String getName(){
	return this.name;
    }

    /** Get the Classname of the JarItem
     * For non-class items the classname is the same as
     * name of the item in the archive.
     * @return Classname of the JarItem
     */
    public String getClassName(){
	return this.className;
    }

    /** Get Raw Bytes of the JarItem
     * Use this method to get the raw bytes for Applet
     * specific items
     * @return Rawbytes of the JarItem
     */
    public byte[] getRawBytes(){
	// The array is returned as stored, so changes by a caller are seen by later readers.
	return this.rawBytes;
    }

    /** Get Objects that correspond to the type-specific object
     * The type specific object differs for different types of
     * jar items.
     * @return typespecific object
     */
    public Object getTypeSpecificObject(){
	return this.typeSpecificObject;
    }

    /**
     * Class Object associated with the jar item entry
     * @return a JavaClass Object corresponding to this item
     *       null is returned if no such Class was set
     */
    public Class getClassObj(){
	return classObj;
    }

    /** Does this instance correspond to a bean?
     * @return <code>true</code> if it is a bean,
     *         <code>false</code>otherwise.
     */
    public boolean isBean(){
        if((mask & BEAN_ITEMS) == 0)
            return false;
        else
            return true;
    }

    /** Does this instance correspond to serializable?
     * @return <code>true</code> if it is serializable,
     *          <code>false</code>otherwise.
     */
    public boolean isSerialized(){
        if((mask & SERIALIZED_ITEMS) == 0)
            return false;
        else
            return true;
    }

    /** Does this instance correspond to VJComponent?
     * @return <code>true</code> if it is a VJComponent,
     *          <code>false</code>otherwise.
     */
    public boolean isVJComponent(){
        if((mask & VJCOMPONENT_ITEMS) == 0)
            return false;
        else
            return true;
    }

    /** Is this instance's name corresponding to a directory? */
    public boolean isDirectoryName(){
        // Throws NullPointerException if setName was never called.
        return name.endsWith("/");
    }

    /** Does this instance correspond to Image Resource?
     * @return <code>true</code> if it is Image,
     *          <code>false</code>otherwise.
     */
    boolean isImage(){
        if((mask & IMAGE_ITEMS) == 0)
            return false;
        else
            return true;
    }


    /** Does this instance correspond to Audio Resource?
     * @return <code>true</code> if it is Audio,
     *          <code>false</code>otherwise.
     */
    boolean isAudio(){
        if((mask & AUDIO_ITEMS) == 0)
            return false;
        else
            return true;
    }

    /** Get the bit mask associated with this entry, indicating
     * the characteristics of this entry.
     *
     */
    int getMask(){
        return mask;               
    }

    /** Sets the name of the Jar item
     * @param name Name of the JarItem
     */
    void setName(String name){
	this.name = name;
    }

    /** Sets the Class name of the Jar item
     * @param className Name of the class corresponding to the Item
     */
    void setClassName(String className){
	this.className = className;
    }

    /** Sets the Rawbytes of the item
     * @param rawBytes Rawbytes of the item
     */
    void setRawBytes(byte[] rawBytes){
	this.rawBytes = rawBytes;
    }

    /** Sets the Java object corresponding to the type specific object
     * @param o Object specific to the type of Jar item.
     */
    void setTypeSpecificObject(Object o){
	this.typeSpecificObject = o;
    }

    /** Set this item to be a VJComponent
     * @param b <code>true</code> if it is a vjcomponent;
     *          <code>false</code> otherwise
     */
    void setVJComponent(boolean b){
        // Clearing uses the complement, so only this bit changes and every other flag is kept.
        if(b) mask |= VJCOMPONENT_ITEMS;
        else mask &=~VJCOMPONENT_ITEMS;
    }


    /** Set this item to be an Image
     * @param b <code>true</code> if it is an image;
     *          <code>false</code> otherwise
     */
    void setImage(boolean b){
        if(b) mask |= IMAGE_ITEMS;
        else mask &=~IMAGE_ITEMS;
    }

    /** Set this item to be an Audio
     * @param b <code>true</code> if it is an audio file;
     *          <code>false</code> otherwise
     */
    void setAudio(boolean b){
        if(b) mask |= AUDIO_ITEMS;
        else mask &=~AUDIO_ITEMS;
    }

    /** Set this  item to be a bean
     * @param b <code>true</code> if it is a bean;
     *          <code>false</code> otherwise
     */
    void setBean(boolean b){
        if(b) mask |= BEAN_ITEMS;
        else mask &=~BEAN_ITEMS;
    }

    /** Set this item to be a serialized object
     * @param b <code>true</code> if it is a serialized object;
     *          <code>false</code> otherwise
     */
    void setSerialized(boolean b){
        if(b) mask |= SERIALIZED_ITEMS;
        else mask &=~SERIALIZED_ITEMS;
    }

    /**
     * CLASS_ITEMS is set even for a null class, but a null argument throws NullPointerException
     * when vjCompCls is present.
     */
    void setClassObj(Class c){
	classObj = c;
	mask |= CLASS_ITEMS;
	// Only concrete subclasses are flagged, since an abstract class cannot be instantiated as a
	// component.
	if ((vjCompCls != null) &&
	    (vjCompCls.isAssignableFrom(c)) &&
	    (!Modifier.isAbstract(c.getModifiers())))
	  mask |= IMPLICIT_VJCOMPONENT_ITEMS;
    }

    void setManifest(boolean b) {
        if(b) mask |= MANIFEST_ITEMS;
        else mask &= ~MANIFEST_ITEMS;
    }
    public String toString(){
	StringBuffer ret = new StringBuffer("JarItem: ");
	ret.append("\n\tName: " + name);
	ret.append("\n\tClassname: " + className);
	// Prints the array reference, not its contents or length.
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
