/*
 * Static helpers that drive a design from test code without the user interface: loadDesign opens a
 * design file through the global controller and returns its project, and generate then sets up
 * that project's deploy settings and runs deployment. Both work through the one global controller,
 * so generate expects a project whose controller already holds the opened design's top-level
 * container.
 */
package sun.jws.vj.test;

import com.sun.jpro.vj.components.tlcontainer.VJTopLevelContainer;
import com.sun.jpropub.vj.vjcomp.GenericVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJNetPortComponent;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import sun.jws.vj.deploy.VJBeanExportHelper;
import sun.jws.vj.deploy.VJDeployMgr;
import sun.jws.vj.ui.VJController;
import sun.jws.vj.workspace.VJProject;

public class VJTestApi {


    static public VJProject loadDesign(String designFileName) throws Exception {
	// Now open the design. 
	VJController cont = VJController.getGlobalController();
        cont.setModified(false);  
	cont.openDesign(designFileName);

        return cont.getProject();
    }


    /**
     * Failures from the project or the deploy manager propagate to the caller; only the
     * per-candidate failures in the bean export case are caught and printed.
     */
    static public void generate(VJProject proj) throws Exception {
        int deployType;
	VJDeployMgr mgr;

	// Set the launch type to the same as the deploy type.
	proj.setLaunchType(proj.getDeployType(), 0);


	// ensure that the dir specified in the project exists
        File deployDir = new File(proj.getDeployDir());
	// mkdirs also creates missing parent directories; its boolean result is not checked, so a
	// directory that already exists is accepted.
	deployDir.mkdirs();

	// create a deploy mgr for this project
	mgr = new VJDeployMgr(proj);

        deployType = proj.getDeployType();

	// setup deploy settings
        VJTopLevelContainer tlc = null;
        tlc = proj.getController().getVJTopLevelContainer();
	// Only deploy types 2, 3 and 4 change settings; any other type deploys the project as it
	// stands.
	switch (deployType) {
	case 2:
           tlc.setExitMenuChoice(proj.getExitMenuChoice());
	   break;
	case 3:
	   {
               VJComponentDescriptor compDesc;
               VJPortDescriptor[] portDescArray;
               GenericVJComponentInfo compInfo;
               Vector netPorts = tlc.getAssociatedNetPorts();
               // One two-way port descriptor is built per net port tied to the top-level
               // container, with the port's name passed for both name arguments; with no net ports
               // the array is empty.
               int n = netPorts.size();
               portDescArray = new VJPortDescriptor[n];
               for (int j = 0; j < n; j++) {
                   VJNetPortComponent np = (VJNetPortComponent) netPorts
			.elementAt(j);
        	   String theName = np.getName();
                   portDescArray[j] =
                       new VJPortDescriptor(theName, theName,
                                                VJPortDescriptor.TWO_WAY,
                                                0, null);
	       }

	       compDesc = new VJComponentDescriptor((tlc.getClass()), null, null);
	       compDesc.setDisplayName(proj.getName());
	       compInfo = new GenericVJComponentInfo(compDesc, portDescArray);
	       compInfo.setShowByIconImage(true);
	       proj.setComponentInfo(compInfo);
	   }
	   break;
	case 4:  
	   {
	       VJBeanExportHelper be;
	       be =  mgr.createVJBeanExportHelper();
	       Enumeration e;
	       // The counter rises only after addInputMethod succeeds, so the added methods are named
	       // input0, input1 and so on without gaps.
	       int i = 0;
	       for (e = be.getCandidatesForInputMethods(); e.hasMoreElements(); ) {
		   VJNetPortComponent comp = 
		       (VJNetPortComponent)e.nextElement();
		   try {
		       be.addInputMethod(comp, ("input" + i));
	               i++;
		   } catch (Exception ex) {
		       ex.printStackTrace();
		   }
	       }
	       // Events are numbered from zero again, apart from the input methods, e.g. event0 and
	       // event1 for two accepted candidates.
	       i = 0;
	       for (e = be.getCandidatesForEvents(); e.hasMoreElements(); ) {
		   VJNetPortComponent comp = 
		       (VJNetPortComponent)e.nextElement();
		   try {
		       be.addEvent(comp, ("event" + i) );
	               i++;
		   } catch (Exception ex) {
		       ex.printStackTrace();
		   }
	       }
	   }

	   break;
	default:
	   break;
	}
	
	// run deployment
	if (mgr.isJDK102Deployable()) {
	    // Chosen whenever isJDK102Deployable holds; DEPLOY_JDK11 is the fallback.
	    mgr.deploy(VJDeployMgr.DEPLOY_JDK102, null);
	} else {
	    mgr.deploy(VJDeployMgr.DEPLOY_JDK11, null);
	}

    }

}
