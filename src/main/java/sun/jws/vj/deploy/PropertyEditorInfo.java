/*
 * Holds one PropertyEditor reference passed in at construction.
 */
package sun.jws.vj.deploy;

import java.beans.PropertyEditor;

class PropertyEditorInfo {
	PropertyEditor editor; 
	PropertyEditorInfo(PropertyEditor editor) {
		this.editor = editor;
	}
}
