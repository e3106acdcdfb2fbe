/*
 * Declares two callbacks, initialize and doneLoading, the latter receiving an AttributeManager.
 */
package belvolio.jws.visual.designer.base;

import belvolio.jws.visual.rt.base.AttributeManager;

public interface TestNotification {


	public void initialize();

	public void doneLoading(AttributeManager 
				visualContainer);

}
