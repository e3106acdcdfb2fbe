package belvolio.jws.visual.designer.edit;

import java.awt.Frame;

import belvolio.jws.visual.designer.AMObserver;
import belvolio.jws.visual.rt.base.AttributeManager;
import belvolio.jws.visual.rt.base.Shadow;

/**
 * Tracks the bean currently selected in the attribute editor, so its introspection dialog can be
 * opened on request.
 */
public class BeanInfoMgr implements AMObserver{
  	private AttributeEditor attributeEditor;
  	private Object bean;
  	private Frame f;
	
	
	public BeanInfoMgr(Frame f, AttributeEditor attributeEditor) {
		this.attributeEditor = attributeEditor;
		this.f = f;
	}
	
	
	public void showBeanInfoDialog() {
		// Does nothing while no bean is selected. Each call opens a new non-modal dialog.
		if (bean != null) {
			BeanInfoDialog bid = new BeanInfoDialog(f, false, bean.getClass());
			bid.setVisible(true);
		}
	}


    /**
     * Remembers the bean behind the given Attribute Manager: the body
     * of a Shadow, otherwise the manager itself.
     */
	public void AMUpdate(AttributeManager mgr) {
		if (mgr != null) {
			if (mgr instanceof Shadow) {
				// A Shadow is introspected through its body, not through the Shadow itself.
				bean = ((Shadow)mgr).getBody();
			} else {
			    bean = mgr;
			}
		} else 
		    bean = null;
	}


    /**
     * Always confirms.
     */
	public boolean AMConfirm(AttributeManager mgr) {
		return true;
	}

    /**
     * Nothing to do on cancel.
     */
	public void AMCancel() {
	}
}
