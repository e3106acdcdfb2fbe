package sun.jws.vj.design;

import java.io.Serializable;
import java.net.URL;

/**
 * Resource info object used to track resources requested by components
 * while being held in the vj-design's resource cache.
 *
 */
/*
 * NOT TO BE USED EXTERNALLY
 */
public class VJCompResourceInfo implements Serializable{
    private static final long serialVersionUID = -7389502535948470739L;
    private String tag = null;
    private String origResourceName = null;
    private URL url = null ;
    private boolean clResource = false ;
    /**
     * Not serialized; after deserializing it is null until setClassObject is called again.
     */
    private transient Class classObject = null ;
    private boolean absolute = true ;

    /**
     * Constructor for a not-class resource descriptor
     *
     */
    public VJCompResourceInfo (String tag, String rname, URL url, boolean abs) {
	this.tag = tag ;
	origResourceName = rname ;
	this.url = url ;
	clResource = false ;
	classObject = null ;
	absolute = abs;
    }

    /**
     * Constructor for a class related resource descriptor
     *
     */
    public VJCompResourceInfo (String tag, String rname, URL url, Class c, boolean abs) {
	this.tag = tag ;
	origResourceName = rname ;
	this.url = url ;
	// Marks this as a class resource so that setClassObject will accept a new class after the
	// object is read back.
	clResource = true ;
	classObject = c ;
	absolute = abs;
    }

    /**
     * Get the tag associated with this resource descriptor
     *
     * @return resource tag
     *
     */
    public String getTag() {return tag ;}

	/**
	 * Gets the original name of the resource
	 */
	public String getOriginalResourceName () {
		return origResourceName;
	}

    /**
     * Get the URL of the resource
     *
     * @return URL of the resource
     */
    public URL getResourceURL() {return url ;}

    /*
     * Get the class object (if any) associated with this resource.
     * The object is transient and only valid locally.
     *
     * @return Class object associated with this resource, or null
     */
    public Class getClassObject() {return classObject ;}

    /**
     * Is the resource related to a class?
     *
     * @return true if this resource tag is associated with a class
     */
    public  boolean isClassResource() {return clResource ;}

    public boolean isAbsolute() {return absolute ; }

    /**
     * Set the URL of the resource
     *
     * @param u the URL to set the resource to
     */
    public  void setResourceURL(URL u){this.url = u ;}

    /*
     * Set the class object of the resource; ignored unless this is a
     * class resource.
     *
     * @param c the Class (if any) which should be associated with this resource
     */
    public void setClassObject(Class c) {if (this.isClassResource()) {this.classObject = c;}}
} //VJCompResourceInfo
