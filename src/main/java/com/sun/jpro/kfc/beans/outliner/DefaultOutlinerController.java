package com.sun.jpro.kfc.beans.outliner;

/**
 * Package-private, so only classes in this package create it.
 */
class DefaultOutlinerController extends OutlinerController {
		
    /**
     * The default controller just is a subclass of the superclass.
     */

    public DefaultOutlinerController (Outliner operateOn) {
	super (operateOn);
    }

}
