/*
 * An image button whose name goes straight to the superclass constructor.
 */
package sun.jws.awt;

public class DeveloperImageButton extends UserImageButton {

	public DeveloperImageButton(String name) {
		super(name);
	}
}
