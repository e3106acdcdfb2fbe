/*
 * Shows instantiation errors in the designer's error dialog under a localized title, or prints
 * them to standard output when no designer exists.
 */
package belvolio.jws.visual.designer.base;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.rt.base.DesignerErrorInterface;

public class DesignerErrorImpl implements DesignerErrorInterface {
    private Designer designer=null;

    public DesignerErrorImpl() {
	// Looked up once here, not on each report.
	designer = Designer.getDesigner();
    }

    public void reportInstantiationError(String errMsg) {
	if (designer != null) {
	    String title = I18N.getMsg("belvolio.jws.visual.designer.base.DesignerErrorImpl.InstErr");
            designer.showError(title, errMsg);
	} else {
	    System.out.println(errMsg);
	}
    }
}
