/*
 * Observable data model base whose subclasses supply cloning and element enumeration, and whose
 * change methods notify observers immediately.
 */
package com.sun.jpro.kfc.beans.table;

import java.util.Enumeration;
import java.util.Observable;

public abstract class Data extends Observable implements Cloneable {
    private static final String sccs_id =
        "@(#)Data.java 1.10 96/10/02 SMI";

    public abstract Object clone();
    public abstract Enumeration elements();

    public void changed() {
        // setChanged must come first, or notifyObservers does nothing.
        setChanged();
        notifyObservers();
    }

    public void notify(Object arg) {
        setChanged();
        notifyObservers(arg);
    }

    public String getClassVersion() {
        return sccs_id;
    }
}
