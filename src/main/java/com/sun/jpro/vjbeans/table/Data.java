/*
 * Abstract observable data model whose subclasses supply cloning and an element enumeration;
 * changed and notify broadcast updates to registered observers.
 */
package com.sun.jpro.vjbeans.table;

import java.util.Enumeration;
import java.util.Observable;

public abstract
class Data extends Observable implements Cloneable {
    private static final String sccs_id = "@(#)Data.java 1.10 96/10/02 SMI";

    abstract public Object clone();

    abstract public Enumeration elements();
    
    public void changed() {
        // Observable.notifyObservers does nothing unless the object is marked changed, so
        // setChanged must come first.
        setChanged();
        notifyObservers();
    }

    public void notify(Object arg) {
        setChanged();
        notifyObservers(arg);
    }

    public String getClassVersion() {
        return ( "@(#)Data.java 1.10 96/10/02 SMI");
    }
}
