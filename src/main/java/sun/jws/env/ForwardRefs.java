package sun.jws.env;

import sun.jws.base.DocumentController;
import sun.jws.html.SuperApplet;

/**
 * Implementers receive the document controller after construction. postCreation is the hook for
 * setup that follows instantiation.
 */
public interface ForwardRefs
{

	
	/**
	 * hook for any code that must be run right after instantiation
	 *
	 */	
	public void postCreation();
	

	/**
	 * reference to the editorpanel
	 *
	 */	
	public SuperApplet getEditorPanel();	
	

	/**
	 * forwards various references to e.g. editorpanel
	 *
	 */
	boolean forwardRefs(DocumentController controller);

}
