package sun.jws.vj.design;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.Debug;
import com.sun.jpro.vj.util.VJClassUtil;
import com.sun.jpropub.vj.globals.VJDynamicInfoCache;
import com.sun.jpropub.vj.vjcomp.VJArc;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJDynamicPortDescriptor;
import com.sun.jpropub.vj.vjcomp.VJNetPortComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.Vector;

import sun.jws.vj.loader.ObjectInputStreamWithLoader;
import sun.jws.vj.loader.VJClassLoader;

import sunw.io.Serializable;

/**
 *	Globals to are used by any applications
 */
public class VJGlobalSupport implements Serializable {
	private static final long serialVersionUID = 4597426407729337276L;


  public static ByteArrayOutputStream copyToClipboard(Vector cutList) {
    // first remove those arcs which are not totally within our cutlist
    Vector remList = new Vector() ;
		Hashtable transientInfo = new Hashtable();

    Vector  dynPortInfo = new Vector() ;
    Hashtable resourceInfo = new Hashtable() ;

    // this class is with netportcomponent pckg, verify in this pckg
    Class netportClass = null ;
    try {
	  // If this lookup fails, netportClass stays null and the netport steps below are skipped or
	  // fail for every component.
	  netportClass = Class.forName("com.sun.jpropub.vj.vjcomp.VJNetPortComponent");
    } catch (Exception e) {
	  ConsoleWarning.print("Internal Error, unable to find VJNetPortComponent class");
    }
    for (int i = 0; i<cutList.size() ; i++) {
      Vector netportinfo = null ;		// allow multiple removal and then restoration
      boolean cleanedUp = false ;
      try {

	    VJComponent comp = (VJComponent)cutList.elementAt(i) ;

        for (int j=0;j<comp.getNumberOfPorts() ;j++) {
          VJPort port = comp.getPortAt(j) ;
          Vector arcs = port.getArcList() ;
          if (arcs != null) {
              for (int k=0;k<arcs.size();k++) {
                VJArc curArc = (VJArc)arcs.elementAt(k) ;
                VJComponent testComp = null ;
                if (curArc.getSource() == comp) {
                  testComp = curArc.getDest() ;
                } else if (curArc.getDest() == comp) {
                  testComp = curArc.getSource() ;
                } else {
								  ConsoleWarning.print("Invalid arc passed to copyToClipbard, Internal Error");
                }
                // Arcs to components outside the cut list are cut off so they are not serialized,
                // and kept in remList to be joined again afterwards.
                if (testComp != null && cutList.indexOf(testComp) == -1) {
                  port.severArc(curArc) ;
                  remList.addElement(curArc);
                }
            }
          }
        } // finished handling arcs of this component

        comp.clearInfoUptoDate();

		// if this is a netport component, prepare enclosed object for serialization

		if (VJClassUtil.isAssignable( comp.getClass(), netportClass)) {
			Debug.print("Cutting a netport component onto clipboard, do cleanup first");
			// The returned state must be passed to restoreAfterCut at the end of this loop pass so
			// the live component is put back as it was.
			netportinfo = ((VJNetPortComponent)comp).cleanupForCut() ;
			cleanedUp = true ;
		}

        // now handle transient info and reset fields which have to be reassigned
        String s = comp.saveTransient();
        if(s != null) {
	          Debug.print("Save transient info during cutToClipboard for " + comp.getName()+
		           " : "+s);
            transientInfo.put((Object)comp,(Object)s);
        }

        // also, handle dynamic port info and stuff into list to be saved to clipboard later
        if (comp.hasDynamicallyUpdatedPorts()) {
            // Dynamic ports come after the static ones; only those with a registered descriptor
            // are saved.
            for (int m=comp.getNumberOfStaticPorts();m<comp.getNumberOfPorts();m++) {
                // get saved port info if any
                VJPort dynPort = comp.getPortAt(m) ;
                VJDynamicPortDescriptor dynDesc = (VJDynamicPortDescriptor)VJDynamicInfoCache.findDynamicPortInfo(dynPort) ;
                if (dynDesc != null) {
                    // was registered, save the info so can be put back at paste time
                    dynPortInfo.addElement((Object)dynDesc) ;
                }
            }
        }

        // handle resource info and save in hashtable for later use
        Vector r = VJCompResourceCache.getResources(comp) ;
        if (r != null) {
            resourceInfo.put((Object)comp, (Object)r) ;
        }
		// for netport restore state here
        if (VJClassUtil.isAssignable( comp.getClass(), netportClass)) {
		  Debug.print("Cutting a netport component onto clipboard, restore state");
		  ((VJNetPortComponent)comp).restoreAfterCut(netportinfo) ;
		  cleanedUp = false ;
		}
      } catch (Exception e) {
        ConsoleWarning.print("Error: Unable to copy to clipboard, invalid cutlist");
        // One bad component stops the whole copy; arcs already cut off are joined again first.
        if (cleanedUp) {
          try {
            ((VJNetPortComponent)cutList.elementAt(i)).restoreAfterCut(netportinfo) ;
          } catch (Exception ex) {
            ConsoleWarning.print("Unable to restore netport component state");
          }
        }
        rejoinSeveredArcs(remList, cutList) ;
        return null ;
      }
    } // end for

    try {
	    ByteArrayOutputStream byteStream = new ByteArrayOutputStream() ;
	    ObjectOutputStream objStream = new ObjectOutputStream(byteStream) ;
      VJCutCopyPasteInfo cutInfo = new VJCutCopyPasteInfo(cutList, transientInfo, dynPortInfo, resourceInfo) ;

      // The whole graph is written as one object so shared references among the components, arcs
      // and tables are kept.
      objStream.writeObject(cutInfo);
      objStream.flush();

      byteStream.close() ;

      // restore connections among remaining components
      rejoinSeveredArcs(remList, cutList) ;
      return byteStream ;
    } catch (Exception e) {
      ConsoleWarning.print("Trouble saving cut list to clipboard, got exception: "+e.getMessage());
        e.printStackTrace();
      rejoinSeveredArcs(remList, cutList) ;
      return null ;
    }
  } // copyToClipboard

  private static void rejoinSeveredArcs(Vector remList, Vector cutList) {
    for (int i=0;i<remList.size();i++) {
      try {
        VJArc a = (VJArc)remList.elementAt(i) ;
        if (cutList.indexOf(a.getSource()) != -1) {
          a.getSourcePort().rejoinArc(a);
        } else if (cutList.indexOf(a.getDest()) != -1) {
          a.getDestPort().rejoinArc(a);
        }
      } catch (Exception e) {
        ConsoleWarning.print("Unable to restore connection after copy to clipboard");
      }
    }
  }

	// assumes that repainting will be handled by the caller
	public static Vector pasteFromClipboard(ByteArrayOutputStream copyStream) {
		if (copyStream == null) {
			ConsoleWarning.print("Nothing to paste from clipboard!");
			return null;
		}
		try {
				// Reads a copy of the buffer, so the same clipboard can be pasted more than once,
				// each time giving new objects.
				ByteArrayInputStream byteIn = new ByteArrayInputStream(copyStream.toByteArray()) ;
				// Uses the design class loader so component classes loaded from jars can be
				// resolved.
				ObjectInputStream objIn = new ObjectInputStreamWithLoader(byteIn, VJClassLoader.getLoader());
				if (objIn == null) return null ;

				// read back the saved cut/copy info
			  	VJCutCopyPasteInfo inf = (VJCutCopyPasteInfo)(objIn.readObject()) ;

			  	Vector pasteList = inf.getCutList() ;
			  	Hashtable transientInfo = inf.getTransientInfo() ;
				Vector dynInfoList = inf.getDynamicPortInfo() ;
				Hashtable resourceInfo = inf.getResourceInfo() ;
		   		for (int i = 0; i<pasteList.size() ; i++) {
					VJComponent comp = (VJComponent)pasteList.elementAt(i) ;
					// reassign the id first, this is important as in case
					// of saved groups info is uses the comp id !!
					comp.reassignID() ;
					String s = (String)transientInfo.get((Object)comp) ;

					// load the res info first as important in case s was null
					Vector v = (Vector)resourceInfo.get((Object)comp) ;
					if (v != null) {
						VJCompResourceCache.setResources(comp,v) ;
					}
					comp.loadTransient(s) ;
			 	}
				if (dynInfoList != null) {
					for (int i=0;i<dynInfoList.size();i++) {
						VJDynamicPortDescriptor portDesc = (VJDynamicPortDescriptor)dynInfoList.elementAt(i);
						if (portDesc != null) {
							// we know its a dynamic port
							VJDynamicInfoCache.registerDynamicPortInfo(portDesc.getVJDynamicPort(), portDesc) ;
						}
					}
				}

		  		objIn.close();
		   		return pasteList ;
		} catch(Exception e) {
			ConsoleWarning.print("Paste from clipboard failed due to exception: "+e.getMessage());
      			ConsoleWarning.printStackTrace(e);
			return  null;
  		}

 	} // pasteFromClipboard

  public static Vector getConnectingArcList(Vector compList) {
    // get list of arcs that connect these components together
    Vector connectingArcs = new Vector() ;

    // Null for a null list; an empty list gives an empty Vector.
    if (compList == null) return null ;

    for (int i = 0; i<compList.size() ; i++) {
	    VJComponent comp = (VJComponent)compList.elementAt(i) ;

        for (int j=0;j<comp.getNumberOfPorts() ;j++) {
          VJPort port = comp.getPortAt(j) ;
          Vector arcs = port.getArcList() ;
          if (arcs != null) {
              for (int k=0;k<arcs.size();k++) {
                VJArc curArc = (VJArc)arcs.elementAt(k) ;
                // Arcs are counted only from their source end, so an arc joining two listed
                // components is added once and not twice.
                if (curArc.getSource() == comp && compList.indexOf(curArc.getDest()) != -1) {
                  connectingArcs.addElement((Object)curArc);
				}
			  }
		  }
		}
	  }
		return connectingArcs ;
  } // getConnectingArcList
}
