/*
 * An image label tagged with a developer name; one constructor looks up the image by that name.
 */
package sun.jws.awt;

import java.awt.Image;

import sun.jpro.i18n.I18N;
import sun.jws.base.DeveloperName;

public class DeveloperImageLabel extends ImageLabel implements DeveloperName {
	String name;

	public DeveloperImageLabel(String name, Image im) {
		super(im);
		this.name = name;
	}

	public DeveloperImageLabel(String name) {
		Image im = ImageLoader.getImage(name);
		// A missing image only prints a localized notice; the null image is still set and the name
		// still stored.
		if (im == null)
			System.out.println(I18N.fmtMsg(
					"sun.jws.awt.DeveloperImageLabel.No__image__property__f.fmt",
					name));
		setImage(im);

		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String setDevName(String name) {
		String old = this.name;
		this.name = name;
		return old;
	}
}
