/*
 * Shadow whose body is a new FrameList, otherwise behaving as a canvas shadow.
 */
package belvolio.jws.visual.designer.shadow;

import belvolio.jws.visual.designer.awt.FrameList;
import belvolio.jws.visual.rt.shadow.java.awt.CanvasShadow;

public class FrameListShadow extends CanvasShadow {
	public FrameListShadow() {
		super();
	}

	public void createBody() {
		body = new FrameList();
	}
}
