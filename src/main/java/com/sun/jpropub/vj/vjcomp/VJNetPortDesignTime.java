package com.sun.jpropub.vj.vjcomp;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.VJMessage;

/**
 * The <code>VJNetPortDesignTime</code> class is used during design time
 * to customize the actions that need to be taken when interacting with
 * the special class of VJComponent known as VJNetPortComponent.  This
 * particular class deals specifically with the VJNetPortComponent class.  
 * It sets up the default dynamic ports required
 * by the connector and performs other configuration actions that allow the
 * design time tools to interact with the component.
 */
public class VJNetPortDesignTime implements VJDesignTimeInterface {
   
   static	Class netPortClass;
   
   static {
      try {
         netPortClass = Class.forName("com.sun.jpropub.vj.vjcomp.VJNetPortComponent");
      }
      catch (Exception e) {
         ConsoleWarning.print("Trouble finding core VJ class: External Connector");         
      }      
   }
   
   
   public VJNetPortDesignTime() {
   }
   
   /**
    * This method configures the external connector and creates its
    * default dynamic port.
    * @param comp the external connector to setup
    */
   public void createDefaultDynamicPorts(VJComponent comp) {
      try {
         if (netPortClass.isInstance(comp)==false) {
            ConsoleWarning.print("Internal error: Only external connector should use this default port creation mechanism");         
            return;
         }
         VJNetPortComponent np = (VJNetPortComponent)comp;
         // net port mode 2
         np.setNetPort(VJNetPortComponent.IMPORT);
         VJPort[] ports = np.getCurrentDynamicPorts();
         new VJDynamicPortDescriptor(ports[0], 
            VJMessage.get("com.sun.jpropub.vj.vjcomp.Import","Export/Import"), 
            VJMessage.get("com.sun.jpropub.vj.vjcomp.ImportMessages","Export & Import messages"), 
            VJPortDescriptor.OUT_ONLY,
            VJPortDescriptor.EAST, np.getClass());
         // Adds the ports after the descriptor has been registered, in the same order as in
         // VJContainerDesignTime.
         np.addCurrentDynamicPorts();
      }
      catch (Exception e)  {
         ConsoleWarning.printStackTrace(e);
      }
   }
}
