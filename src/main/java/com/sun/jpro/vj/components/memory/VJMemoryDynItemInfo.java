/*
 * Builds one input and output port pair on a VJMemory for a given ObjectPairItem and keeps that
 * item for later lookup. Both ports take their name and description from the item, with the input
 * on the west side and the output on the east.
 */
package com.sun.jpro.vj.components.memory;

import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJDynamicPortDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicOutputTransfer;

class VJMemoryDynItemInfo
{
    private ObjectPairItem objectItem;
    private VJDynamicPortDescriptor[] descs;

    public VJMemoryDynItemInfo(VJMemory obj, ObjectPairItem item)
    {
      objectItem= item;
      objectItem.getObjectName();
      descs = new VJDynamicPortDescriptor[2];
      // If any step throws, the rest is skipped with no report, so the ports may never be added.
      try
      {
          VJDynamicInputTransfer sInput;
          VJDynamicPortDescriptor inputDesc ;
          VJPort ports[];
          ports = new VJPort[2];
          sInput = new VJDynamicInputTransfer();
          ports[0] = new VJPort(obj, sInput);
          inputDesc = new VJDynamicPortDescriptor(ports[0],
                       item.getObjectName(), item.getDescr(),
                       VJPortDescriptor.IN_ONLY, VJPortDescriptor.WEST, obj.getClass());
          // Registering the VJMemory here lets its connectionChange clear the stored object when
          // this input is disconnected.
          ports[0].addVJConnectionChangeListener(obj);
          VJDynamicOutputTransfer sOutput;
          sOutput = new VJDynamicOutputTransfer();
          ports[1] = new VJPort(obj, sOutput);
          new VJDynamicPortDescriptor(ports[1],
                       item.getObjectName(), item.getDescr(),
                       VJPortDescriptor.OUT_ONLY, VJPortDescriptor.EAST, obj.getClass());
          // Only the descriptor of the input port is recorded in the item.
          objectItem.setDescriptor(inputDesc);
	  // The input is added before the output because VJMemory expects each input port to be
	  // followed by its output, and it finds the stored object for a port by dividing the port
	  // index by two.
	  obj.addDynamicPort( ports[0] );
	  obj.addDynamicPort( ports[1] );
      }
      catch(Exception e){}

    }
    public ObjectPairItem getObjectItem()
    {
      return objectItem;
    }
    public void modify(String newName)
    {
    }
}
