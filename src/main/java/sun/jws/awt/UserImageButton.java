package sun.jws.awt;

import java.awt.Color;
import java.awt.Event;
import java.awt.Image;
import java.util.Hashtable;

import sun.jpro.i18n.I18N;

/**
 * This is an ImageButton which is initialized from an I18N object
 * given the name of the button.  It both initializes from I18N
 * properties and saves itself into global memory for object lookup.
 * Properties obtained (given the name specified directly)
 * include:<p>
 * <p>
 * name.image	base path providing defaults for name.up and name.down
 * name.up	image of button up
 * name.down	image of button down
 * name.width	gadget width
 * name.height	gadget height
 * name.bevel	bevel width
 * name.footerhelp	help to be displayed in footer for the gadget
 * name.text		text to be displayed under the button
 * <p>
 * All properties are referenced to I18N properties as "name.property"; 
 */ 
public class UserImageButton
	extends ImageButton
{
    /**
     * Shared by all buttons and never cleared; a later button with the same name replaces the
     * earlier one for lookup().
     */
    private static Hashtable hashtable = new Hashtable(30, 0.75f);
    String name;
    String propname;		/* name of images, length and so forth */

    static final int defaultSize = 24;
    static final int defaultBevel =
	I18N.getInt("toolbar.button.bevel",1);
  
    public UserImageButton(String name) {
		propname = name;
		// Properties under "name.button" take precedence when an up or image property exists
		// there.
		if ((I18N.getNonLocalizedString(name + ".button.up") != null ||
				 I18N.getNonLocalizedString(name + ".button.image") != null)) {
			propname = name + ".button";
		}
		// help and tooltip may also be given as button.<name>.footerhelp
		String altpropname = propname;		
		// Footer help and tooltip come from "button.<name>" only when that footerhelp property
		// exists.
		if (I18N.getNonLocalizedString("button." + name + 
			".footerhelp") != null) {
			altpropname = "button." + name;
		}
		String imagePath = 
			I18N.getNonLocalizedString(propname + ".image");
		if (imagePath != null) {                   
	    // A base path "p" yields "p_u.gif" for up and "p_d.gif" for down.
	    I18N.putDefaultProperty(propname + ".up",
				imagePath + "_u.gif");
	    I18N.putDefaultProperty(propname + ".down",
				imagePath + "_d.gif");
		}
		int bevel = I18N.getInt(propname + ".bevel", defaultBevel);
		boolean grayWhenDisabled = 
			I18N.getBoolean(propname + ".graywhendisabled", true);
		Image upImage = ImageLoader.getImage(propname + ".up");
		// The down image is loaded only with bevel 0; a beveled button draws its pressed state.
		Image downImage = bevel != 0 ? null :
			ImageLoader.getImage(propname + ".down");
		// null lets the button gray the up image; otherwise the up image is shown unchanged.
		Image disabledImage = grayWhenDisabled ? null: upImage;
		super.init(
			upImage, 
			downImage, 
			disabledImage, 
    	I18N.getMessage(propname + ".text", name), 
			I18N.getInt(propname + ".bevel", defaultBevel),
			I18N.getMessage(altpropname + ".footerhelp"),
			I18N.getMessage(altpropname + ".tooltip"), 
			I18N.getBoolean(propname + ".istoggle", false)
		);
  		init(name);
	}

  	private void init(String name)
	{
		this.name = name;
		addToHash(name);

		int w = I18N.getInt(propname + ".width", defaultSize);
		int h = I18N.getInt(propname + ".height", defaultSize);
    // Size defaults to 24x24 when the properties are absent.
    setMinimumSize(w, h);
    
    Color c = I18N.getColor(propname + ".background");
		if (c != null)
	    	setBackground(c);
    
		setScale(I18N.getBoolean(propname + ".scale", true));
	}

	/** <b>action</b> is called when the button is hit with a left mouse
	 * button and released.  The implementation
	 * sends the action event with this object as the target.  The implementation
	 * can be overridden by subclasses to provide specialized behavior for this gadget */
	public void action() {
		// The event arg is the button name, which UserFrame.action(String, Event) matches as a
		// command.
		postEvent(new Event(this, Event.ACTION_EVENT, name));
	}

	public void addToHash(String name)
	{
		hashtable.put(name, this);
	}

	/** lookup(String name) will look up a named gadget in a global
	 * hashtable of all defined gadgets */
	public static UserImageButton lookup(String name)
	{
		return (UserImageButton)hashtable.get(name);
	}
}
