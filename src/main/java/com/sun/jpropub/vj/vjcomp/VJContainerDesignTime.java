package com.sun.jpropub.vj.vjcomp;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.Debug;
import com.sun.jpro.vj.util.VJMessage;

/**
 * The <code>VJContainerDesignTime</code> class is used during design time
 * to customize the actions that need to be taken when interacting with
 * certain classes of VJComponents. This particular class deals specifically
 * with the VJContainer class.  It sets up the default dynamic ports required
 * by the container and performs other configuration actions that allow the
 * design time tools to interact with the component.
 */
public class VJContainerDesignTime implements VJDesignTimeInterface {
   
   static	Class containerClass;
   
   static {
      try {
         // Loaded by name at class initialization. If the lookup fails, containerClass stays null,
         // and createDefaultDynamicPorts will throw a NullPointerException that its own catch
         // block reports.
         containerClass = Class.forName("com.sun.jpropub.vj.vjcomp.VJContainer");
      }
      catch (Exception e) {
         ConsoleWarning.print("Trouble finding core VJ class: Container");         
      }      
   }
   
   public VJContainerDesignTime() {
   }
   
   public void createDefaultDynamicPorts(VJComponent comp) {
      try {
         // Rejects components that are not containers before the cast below, which would otherwise
         // throw ClassCastException.
         if (containerClass.isInstance(comp)==false) {
            ConsoleWarning.print("Internal error: Only container should use this default port creation mechanism");         
            return;
         }
         VJContainer c = (VJContainer)comp;
         // The show/hide ports must exist before the getters below are called and before the net
         // port's dynamic ports are read.
         c.createShowHidePorts();
         VJPort showHidePort = c.getShowHidePort();
         VJNetPortComponent showHideNetPort = c.getShowHideNetPort();
         //create ports on the net port for Hide|Show services
         VJPort 	npPorts[] = showHideNetPort.getCurrentDynamicPorts();
         // Assumes the net port exposes at least one current dynamic port. The descriptor
         // registers itself with the info cache from its constructor, so the object does not need
         // to be kept.
         new VJDynamicPortDescriptor(npPorts[0], 
            VJMessage.get("com.sun.jpropub.vj.vjcomp.ShowSlashHide","Hide/Show"), 
            VJMessage.get("com.sun.jpropub.vj.vjcomp.ShowHideMessage","Imports a Hide/Show message"), 
            VJPortDescriptor.OUT_ONLY, 
            VJPortDescriptor.EAST,
            showHideNetPort.getClass());
         // Adds the ports only after their descriptor has been registered.
         showHideNetPort.addCurrentDynamicPorts();
         Debug.print("Added external show/hide connector port, now add container port");
         //describe the container's own show/hide port
         new VJDynamicPortDescriptor(showHidePort, 
            VJMessage.get("com.sun.jpropub.vj.vjcomp.ShowSlashHide","Hide/Show"), 
            VJMessage.get("com.sun.jpropub.vj.vjcomp.ShowHidePortMessage","Hide or Show the control"), 
            VJPortDescriptor.IN_ONLY, 
            VJPortDescriptor.WEST,
            c.getClass());
         // Links the container's show/hide port only once both ports have been described.
         c.associateShowHidePort();
      }
      catch (Exception e)  {
         ConsoleWarning.printStackTrace(e);
      }
   }
}
