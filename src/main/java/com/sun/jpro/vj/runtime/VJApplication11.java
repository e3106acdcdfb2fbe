/*
 * Starts a stand-alone application from a serialized top-level container, named by the
 * sun.js.vj.deploy.ser system property and loaded as a classpath resource, then starts it and
 * shows its frame.
 */
package com.sun.jpro.vj.runtime;

import com.sun.jpro.vj.components.tlcontainer.VJTopLevelContainer;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJContainer;

import java.awt.Frame;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.Vector;

public class VJApplication11 extends VJApplication {
      
    public static void main(String[] args) {
	VJApplication theApp = new VJApplication11();

	String serFile = System.getProperty("sun.js.vj.deploy.ser");
        if (serFile == null) {
            System.out.println("Could not locate the serilized application file");
	    return;
	}
	
	try {
	    InputStream is = theApp.getClass().getResourceAsStream("/"+serFile);
	    ObjectInputStream ois = new ObjectInputStream(is);
	    // The stream holds the container followed by a Vector of parameters, so these two reads
	    // must stay in this order.
	    VJTopLevelContainer comp = (VJTopLevelContainer) ois.readObject();
	    (comp).loadTransient(null);
	    Vector params = (Vector)ois.readObject();
	    ois.close();
	    // The cast assumes the container's UI component is a Frame; any other type throws and is
	    // reported by the catch below.
	    Frame f = (Frame)((VJComponent)comp).getUIComponent();
	    handleGlobalSetups(f);
	    ((VJContainer)comp).start();
	    addParams(params);
            handleApplicationParams(args);
            f.validate();
            f.show();
	    
	} catch (Exception e) {
	    System.out.println("Exception during loading of application");
	    e.printStackTrace();
	}
    }

    private VJApplication11() {}
}
