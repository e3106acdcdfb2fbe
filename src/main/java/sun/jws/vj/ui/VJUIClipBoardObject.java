/*
 * Captures the current selection of a logical view as a clipboard snapshot. The components go
 * through VJGlobalSupport.copyToClipboard, their UI info from the logical and physical views is
 * kept in two lists, and the knob data of the arcs connecting them is kept as well. paste()
 * rebuilds new components from that snapshot, tags their names with a paste counter and recomputes
 * their connecting arcs; the getters then return these results.
 */
package sun.jws.vj.ui;

import com.sun.jpropub.vj.vjcomp.VJArc;
import com.sun.jpropub.vj.vjcomp.VJComponent;

import java.io.ByteArrayOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.vj.design.VJGlobalSupport;

public class
VJUIClipBoardObject
{

    /**
     * Result of copyToClipboard; paste() casts it to ByteArrayOutputStream, so it must be one.
     */
    private Object		cookie;
    /**
     * Null until paste() has been called; each paste replaces it with newly created components.
     */
    private Vector		compList;                               
    private Vector		arcList;
    private Vector		logInfoList, physInfoList;
    private Vector		arcKnobsList;
    private int			pasteCount;

    public
    VJUIClipBoardObject(VJLogView lview, VJPhysView pview, boolean copy){
    Vector vjuie, vjs;

	vjuie = lview.getSelection();
	// First do the easy one
	cookie = VJGlobalSupport.copyToClipboard(vjuie);
	// Now do the rest
	arcList = new Vector();
	// Both lists are parallel to the selection: entry i belongs to the i-th selected component.
	logInfoList = new Vector(vjuie.size());
	physInfoList = new Vector(vjuie.size());
	for(Enumeration list = vjuie.elements(); list.hasMoreElements();){
		VJComponent vjc = (VJComponent)list.nextElement();
		logInfoList.addElement(lview.getUIInfo(vjc));
		physInfoList.addElement(pview.getUIInfo(vjc));
	}
	arcKnobsList= new Vector();
    	// Without an arc info table no knobs are recorded, and arcKnobsList stays empty.
    	Hashtable arcInfoTable = lview.getArcInfoList();
	if (arcInfoTable != null) {
	    vjs = VJGlobalSupport.getConnectingArcList(vjuie);
	    if (vjs != null) {
		for(Enumeration list = vjs.elements(); list.hasMoreElements();){
		  VJArc vjc = (VJArc)list.nextElement();
		  VJArcUIInfo arcInfo = (VJArcUIInfo)arcInfoTable.get(vjc);
		  arcKnobsList.addElement(arcInfo.getKnobs());
		}
	    }
	}

	// Sets the first tag paste() uses: the first paste is tagged 1 when copy is true, otherwise 0.
	if(copy) {
	    pasteCount = 1;
        } else {
	    pasteCount = 0;
	}
	vjuie = null;
 	arcList = null;
  }

    protected void
    paste(){
    Enumeration list;
    
	compList = VJGlobalSupport.pasteFromClipboard((ByteArrayOutputStream)cookie);
	arcList  = VJGlobalSupport.getConnectingArcList(compList);

	for(list = compList.elements(); list.hasMoreElements();){
		VJComponent vj = (VJComponent)list.nextElement();
		/*
		 * tag the name with the number of times pasted
		 */
		vj.setName(I18N.fmtMsg("sun.jws.vj.ui.CopyTag",vj.getName(),"" + pasteCount));
	}

	// Each further paste of the same object gets the next number; for example, three pastes after
	// a copy are tagged 1, 2 and 3.
	pasteCount++;
    }

    protected Vector
    getVJComponentList(){
	return compList;
    }

    protected Vector
    getVJArcList(){
	return arcList;
    }

	protected Vector
	getArcKnobsList()
	{
		return arcKnobsList;
	}

    protected Vector
    getLogInfoList()
    {
	return logInfoList;
    }

    protected Vector
    getPhysInfoList()
    {
	return physInfoList;
    }

    protected int
    getPasteCount(){
	return pasteCount;
    }

}
