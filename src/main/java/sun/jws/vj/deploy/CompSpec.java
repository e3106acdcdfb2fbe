/*
 * Pairs a component's introspected info with the first class descriptor the controller holds for
 * its class; getCompSpec gathers both, and either may end up null.
 */
package sun.jws.vj.deploy;

import com.sun.jpro.vj.kernel.VJIntrospector;
import com.sun.jpro.vj.util.Debug;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJComponentInfo;

import java.util.Vector;

import sun.jws.vj.design.VJCompClassInfo;
import sun.jws.vj.workspace.VJBaseController;

class CompSpec {
	VJComponentInfo cinfo;
	VJCompClassInfo desc;

	CompSpec(VJComponentInfo i, VJCompClassInfo d) {
		this.cinfo = i;
		this.desc = d;
	}

	static CompSpec getCompSpec(VJComponent comp, VJBaseController controller) {
		VJCompClassInfo descriptor = null;

		Vector vec = controller.getComponentClassInfos(comp.getClass());
		if (vec.size() != 0) {
			// if there is more than one descriptor, take the first one
			descriptor = (VJCompClassInfo) vec.elementAt(0);
		}


		VJComponentInfo info = null;
		try {
			info = VJIntrospector.getVJComponentInfo(comp);
		} catch (Exception e) {
			if (Debug.isDebugOn()) e.printStackTrace();
		}

		return new CompSpec(info, descriptor);
	}
	public String toString() {
		// Null members print as null.
		return  new StringBuffer("CompSpec: ").append(cinfo).append(" ").append(desc).toString();
	}
}
