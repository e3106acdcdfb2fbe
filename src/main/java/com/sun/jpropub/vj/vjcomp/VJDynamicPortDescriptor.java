package com.sun.jpropub.vj.vjcomp;

import com.sun.jpropub.vj.globals.VJDynamicInfoCache;

import sunw.io.Serializable;

/**
 * The <code>VJDynamicPortDescriptor</code> class implements the
 * port descriptions that can be added or removed dynamically to
 * and from a component instance on the design time.
 * 
 * <p>Each new descriptor registers itself with its port through
 * <code>VJDynamicInfoCache.registerDynamicPortInfo</code>.
 * 
 * @see com.sun.jpropub.vj.globals.VJDynamicInfoCache
 */
public class VJDynamicPortDescriptor extends VJPortDescriptor implements Serializable {
   
   /**
    * Fixed for serialization compatibility.
    */
   private static final long serialVersionUID = 546115379276090295L;
   // associated port instance on the dynamic bean instance on
   // the design time.
   VJPort assocPort;

    /**
     * Constructs a new dynamic port descriptor. All the parameters
     * are same as in the relevant constructor of VJPortDescriptor.
     */
    public VJDynamicPortDescriptor(VJPort      dynamicPort,
                                   String      displayname,
                                   String      shortdescription,
                                   int         porttype,
                                   int         portlocation,
                     Class compclass) {
                     // The location index is left at -1 by the five-argument superclass
                     // constructor.
                     super(displayname, shortdescription, porttype, 
                           portlocation, compclass);
                     // Keeps the port before registering, so the descriptor is complete when the
                     // cache receives it.
                     assocPort = dynamicPort;       
        // register with global dynamic port information cache
        VJDynamicInfoCache.registerDynamicPortInfo(dynamicPort, this);

    }
    
    /**
     * Returns the associated instance of dynamic port for this
     * dynamic port description.
     */
    public VJPort getVJDynamicPort() {
        return assocPort;
    }
}
