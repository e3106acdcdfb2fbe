package com.sun.jpro.vj.components.memory;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJConnectionChangeEvent;
import com.sun.jpropub.vj.vjcomp.VJConnectionChangeListener;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicOutputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJTriggerInputTransfer;

import java.util.Vector;

/**
 * VJMemory holds on to objects from any type and sends these
 * objects through the output ports connected to it when a trigger
 * is given in its trigger input port.
 */
public class VJMemory
  extends VJComponent implements VJConnectionChangeListener
{
  private static final long serialVersionUID = 5974794911113643205L;

  // define a transitional flag
  private static final boolean TRANSITIONAL = true;

  // Initialize a bit called noMemory
  private boolean     noMemory;

  // a list of port
  VJPort[]      ports;

  /**
   * This Vector is transient, so it is not serialized. loadTransient recreates it after loading.
   */
  private transient Vector objectVector = new Vector();

  // define a constant for the first three port in the ports array
  private static final int FIXED_PORTS = 3;

  //-------------------------------------------------------------------
  //
  // VJMemory-=-=-=-=-
  //
  //-------------------------------------------------------------------
  /**
   * Constructs a VJMemory.
   */
  public VJMemory()
  {
    super();

    setTransitional(TRANSITIONAL);

    // The three fixed ports are trigger input (0), dynamic input (1) and dynamic output (2).
    // Further pairs follow, with inputs at odd and outputs at even indices.
    ports = new VJPort[FIXED_PORTS];
  }

  //-------------------------------------------------------------------
  //
  // VJComponentInit-=-=-=-=-
  //
  //-------------------------------------------------------------------
  public void VJComponentInit( String nm)
  {
    try
    {
      ports[0] = new VJPort( this, new VJTriggerInputTransfer() );
      ports[1] = new VJPort( this, new VJDynamicInputTransfer() );
      ports[2] = new VJPort( this, new VJDynamicOutputTransfer() );
      super.VJComponentInit( null, ports, null );

      // Only input port 1 is watched, so a disconnect there clears slot 0.
      ports[1].addVJConnectionChangeListener( this );

      noMemory = true;
    }
    catch (Exception e)
    {
      ConsoleWarning.print("VJMemory exception in VJComponentInit " + e);
      ConsoleWarning.printStackTrace(e);
    }
  }


  public void receiveMessage( Object msg, int port)
  {
    switch (port)
    {
      // On a trigger, each input/output pair is walked from port 1, and the stored object for that
      // pair is sent on its output.
      case 0:
        try
        {
          int  numPorts = getNumberOfPorts();
          int  objectIndex = 0;
          // The vector is empty until the first input message sizes it, so an early trigger sends
          // nothing.
          if (objectVector.size() == 0)
            break;

          for ( int i = 1; i < numPorts; i++ )
          {
            VJPort  portObj = getPortAt(i);
            if (portObj.isInPort())
            {
              // This is an Input Port. Check next port should be the Output Port.
              // In case of any error print Error Message.
              i++;
              portObj = getPortAt(i);
              if (portObj.isInPort())
              {
      ConsoleWarning.print("VJMemory: Problem in sequence number of Ports");
              }
            }

            // This is an Output port.
            Object msgObj = objectVector.elementAt(objectIndex);
            if (msgObj != null)
            {
              portObj.sendMessage(msgObj);
            }
            objectIndex++;
          }
        }
        catch (Exception e)
        {
          ConsoleWarning.printStackTrace(e);
        }
        break;

      default:
        // Message on vector of Objects
        int portSize = getNumberOfPorts();
        // The vector is resized to one slot per pair on every input, with new slots null. For
        // example, 5 ports give 2 slots.
        objectVector.setSize(portSize/2);
        try
        {
          // Check the port input/Output
          int iResult = port%2;
          // An even port would be an output. This only warns, and the message is still stored.
          if (iResult == 0)
          {
      ConsoleWarning.print("VJMemory: Current port is not a Input port");
          }

          // Assume correct PortNumber, we can check if required
          int objectIndex = port / 2;
          if (objectIndex > objectVector.size())
          {
      ConsoleWarning.print("VJMemory: Object Index is greated than Vector size");
          }
          // An out-of-range slot throws here. The catch prints the trace and the message is
          // dropped.
          objectVector.setElementAt(msg,objectIndex);
        }
        catch (Exception e)
        {
          ConsoleWarning.printStackTrace(e);
        }
        break;
    }
    return;
  }

  //-------------------------------------------------------------------
  //
  // getAdditionalDynamicPorts-=-=-=-
  //
  //-------------------------------------------------------------------
  public int getAdditionalDynamicPorts()
  {
     // Only ports beyond the three fixed ones are counted.
     return getNumberOfPorts() - FIXED_PORTS;
  }

  //-------------------------------------------------------------------
  //
  // setAdditionalDynamicPorts()-=-=-=-
  //
  //-------------------------------------------------------------------
  /**
   * Adds one pair of input and output dynamic ports for every two
   * of the given number.  Values of zero or less add nothing, and
   * no dynamic ports are removed.
   *
   * @param  numberOfPorts  the number of additional ports to add
   */
  public void setAdditionalDynamicPorts(int numberOfPorts)
   {
     if (numberOfPorts > 0)
     {
       // Odd counts round down, so 5 adds two pairs (four ports). If addDynamicPort throws, the
       // error is ignored and pairs already added stay.
       int  objPorts = numberOfPorts / 2;
       int i;
       try
       {
         for (i = 0; i < objPorts; i++)
         {
           addDynamicPort(new VJPort( this, new VJDynamicInputTransfer() ));
           addDynamicPort(new VJPort( this, new VJDynamicOutputTransfer() ));
         }
       }
       catch (Exception e)
       {
       }
      }
   }

  //-------------------------------------------------------------------
  //
  // connectionChange-=-=-=-=-
  //
  //-------------------------------------------------------------------
  public void connectionChange(VJConnectionChangeEvent evt)
  {
    // The index maps to a slot the same way receiveMessage does. The size check avoids
    // setElementAt before the vector has been sized.
    int objectIndex = (evt.getVJPortIndex()) / 2;
    if (objectVector.size() > objectIndex && objectVector.size() != 0)
    {
      // forget the stored object once its input is disconnected
      if (!evt.isConnected())
      {
        // Clearing the slot stops the next trigger from resending an object from a disconnected
        // input.
        objectVector.setElementAt(null,objectIndex);
      }
    }
    return;
  }

   //-------------------------------------------------------------------
   //
   // loadTransient-=-=-=-=-
   //
   //-------------------------------------------------------------------
   public void loadTransient( String name )
   {
     // make sure the transient list of objects exists
     if (objectVector == null)
       objectVector = new Vector();
   }

} // End of VJMemory class
