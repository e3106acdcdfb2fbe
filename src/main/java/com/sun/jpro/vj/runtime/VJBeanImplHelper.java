package com.sun.jpro.vj.runtime;

import com.sun.jpropub.vj.globals.VJDesignTmResLoader;
import com.sun.jpropub.vj.globals.VJGlobals;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

/**
 *
 *  This class is a helper class to VJComponentImpl for the deployed class.
 *  This is where all the code that is shared by all classes is provided. Such
 *  code includes listener management code and resource loading code
 */

public class VJBeanImplHelper implements VJDesignTmResLoader, Serializable {

    /**
     * Transient, so it is rebuilt in readObject; field initializers do not run on deserialization.
     */
    private transient Hashtable listeners = new Hashtable();

    public URL getResource(Object obj, String resourcePath) { 
	return obj.getClass().getResource(resourcePath);
    }

    public String addResource(Object   comp,     String rname, String tag) { 
	return null;
    }

    public boolean removeResource(Object comp, String tag) { 
	return false; 
    }

    public String  getResourceFileName(Object comp, String tag) { 
	return null;
    }

    public String   addClassResource(Object comp, String tag) { 
	return null; 
    }

    /**
     * A null tag or any lookup failure gives null.
     */
    public Class getClassResource(Object comp, String tag) {
	Class c = null;
	if (tag != null) {
	    try {
		c = Class.forName(tag);
	    } catch (Exception e) {
		return null;
	    }
	}

	return c; 
    }


    /**
     * Only the first instance created becomes the global loader.
     */
    public VJBeanImplHelper() {
	// This check makes sure the DesignTimeResourceLoader is
	// registered only once
	if (VJGlobals.getDesignTimeResourceLoader() == null)
	    VJGlobals.registerDesignTimeResourceLoader(this);
    }

    public synchronized void add(String listenerKind, Object l) {
	Vector list = (Vector) listeners.get(listenerKind);
	if (list == null) {
	    list = new Vector();
	    listeners.put(listenerKind, list);
	}
	list.addElement(l);

    }

    /**
     * Removing from an unknown kind creates an empty list, so getListeners then returns an empty
     * Vector rather than null.
     */
    public synchronized void remove(String listenerKind, Object l) {
	Vector list = (Vector) listeners.get(listenerKind);
	if (list == null) {
	    list = new Vector();
	    listeners.put(listenerKind, list);
	}
	list.removeElement(l);
    }

    /**
     * Returns a copy so callers can iterate while listeners change. Null means the kind was never
     * added or removed.
     */
    public Vector getListeners(String listenerKind) {
	Vector orig = (Vector) listeners.get(listenerKind);
	if (orig == null) {
	    return null;
	}
	Vector clone;

	synchronized(this) {
	    clone = (Vector) orig.clone();
	}
	
	return clone;
    }

    private void readObject(ObjectInputStream s) 
      throws ClassNotFoundException, IOException {
	s.defaultReadObject();
	// Recreated because the transient table is null after defaultReadObject.
	listeners = new Hashtable();

	// for reference, see the constructor
	if (VJGlobals.getDesignTimeResourceLoader() == null)
	    VJGlobals.registerDesignTimeResourceLoader(this);
    }

}
