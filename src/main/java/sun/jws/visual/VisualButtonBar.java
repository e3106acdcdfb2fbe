/*
 * Toolbar of image buttons keyed by the same command strings that VisualReceiver.action handles
 * for save, generate, attributes, new window, cut, copy, paste and help.
 */
package sun.jws.visual;

import sun.jws.awt.DeveloperButtonBar;
import sun.jws.awt.DeveloperImageButton;

public class VisualButtonBar extends DeveloperButtonBar {

	DeveloperImageButton saveButton;
	DeveloperImageButton generateButton;
	DeveloperImageButton cutButton;
	DeveloperImageButton copyButton;
	DeveloperImageButton pasteButton;
	DeveloperImageButton attributesButton;
	DeveloperImageButton newWindowButton;
	
	public 
	VisualButtonBar() {
		super();

		add(saveButton = new DeveloperImageButton("jws.visual.file.save"));
		add(generateButton = new DeveloperImageButton("jws.visual.file.generate"));
		add(attributesButton = new DeveloperImageButton("jws.visual.edit.attributes"));
		add(newWindowButton = new DeveloperImageButton("jws.visual.insert.newwindow"));
		add(cutButton = new DeveloperImageButton("jws.visual.edit.cut"));
		add(copyButton = new DeveloperImageButton("jws.visual.edit.copy"));
		add(pasteButton = new DeveloperImageButton("jws.visual.edit.paste"));
		// Unlike the others, the help button is not kept in a field, so nothing can refer to it
		// after construction.
		add(new DeveloperImageButton("jws.visual.help"));

	}
}
