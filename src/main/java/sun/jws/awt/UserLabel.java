package sun.jws.awt;

import java.awt.Color;
import java.awt.Font;
import java.awt.Label;

import sun.jpro.i18n.I18N;

/**
 * The UserLabel is an implementation of a AWT label.
 * Properties are pulled from an I18N object given by name.
 * The properties include:<p>
 * <p>
 * name.font		font for the label<br>
 * name.background	background color for the label<br>
 * name.foreground	text color for the label<br>
 * name.text		text of the label<br>
 * name.alignment	alignment of the label<p>
 * 
 * @see sun.jpro.i18n.I18N
 */
public class UserLabel
	extends Label
{
	/**
	 * null when built with the no-argument constructor.
	 */
	String name;

	/**
	 * Intentionally exposed null constructor 
	 */
	public UserLabel() {}

	public UserLabel(String name) {
		// 0 is Label.LEFT.
		this(name, 0);
	}

	public UserLabel(String name, int fallbackAlignment)
	{
		this.name = name;

		Font f = I18N.getFont(name + ".font");
		if (f != null)
			setFont(f);

		Color c = I18N.getColor(name + ".background");
		if (c != null)
			setBackground(c);

		c = I18N.getColor(name + ".foreground");
		if (c != null)
			setForeground(c);

		String txt = I18N.getMessage(name + ".text");
		if (txt != null)
			setText(txt);

	  // A name.alignment property overrides the fallback; values other than LEFT, CENTER or RIGHT
	  // make setAlignment throw IllegalArgumentException.
	  setAlignment(I18N.getInt(name + ".alignment", fallbackAlignment));
	}
}
