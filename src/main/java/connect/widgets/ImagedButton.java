package connect.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

import sunw.io.Serializable;

public class ImagedButton extends ButtonBlank implements Serializable {
	// image position
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int TOP = 2;
	public static final int BOTTOM = 3;

	// what to display
	public static final int DISPLAY_BOTH = 0;
	public static final int DISPLAY_ONLY_LABEL = 1;
	public static final int DISPLAY_ONLY_IMAGE = 2;

	private String sLabel;

	private transient Image imageNormal;
	private transient Image imagePressed;
	private transient Image imageDisabled;
	private transient Image imageChecked;	
	private transient Image imageAlternate;
	private transient Image imageAltPressed;
	private transient Image imageAltDisabled;	
	private transient Image imageAltChecked;
	private transient Image currentImage; 		

	private ImageObserver imageObserver;

	private boolean bToggleMode = false;	
	private boolean bUseImageAlternate = false;
	private int displayMode = DISPLAY_BOTH;

	private int imageLocation;
	private int osAdjustment;
	private int userWidth = -1;
	private int userHeight = -1;
	
	private Color cForegroundEnabled = Color.black;	
	private Color cForegroundDisabled = Color.gray;

/**
 * ImagedButton constructor without label or image.
 */
public ImagedButton()
{
	this("", -1, true, null, null, LEFT, -1, -1);
}

/**
 * ImagedButton constructor sized to the image.
 * @param sLabel The text to be displayed with the image, if any.  An empty string ("") indicates no text.
 * @param nImagePosition Passed on to ButtonBlank.
 * @param bCentered Passed on to ButtonBlank.
 * @param imageNormal  An optional image.
 * @param imageObserver  Optional image observer -- can be null.
 * @param bImageOnLeft If true, the image is placed LEFT of the text, otherwise RIGHT.
 */
public ImagedButton(String sLabel, int nImagePosition, boolean bCentered,
	Image imageNormal, ImageObserver imageObserver, boolean bImageOnLeft)
{
	this(sLabel, nImagePosition, bCentered, imageNormal, imageObserver, bImageOnLeft ? LEFT : RIGHT, -1, -1);
}

/**
 * ImagedButton constructor sized to the image.
 * @param sLabel The text to be displayed with the image, if any.  An empty string ("") indicates no text.
 * @param nImagePosition Passed on to ButtonBlank.
 * @param bCentered Passed on to ButtonBlank.
 * @param imageNormal  An optional image.
 * @param imageObserver  Optional image observer -- can be null.
 * @param imageLocation The position of the image relative to the text (LEFT, RIGHT, TOP, BOTTOM).
 */
public ImagedButton(String sLabel, int nImagePosition, boolean bCentered,
	Image imageNormal, ImageObserver imageObserver, int imageLocation)
{
	this(sLabel, nImagePosition, bCentered, imageNormal, imageObserver, imageLocation, -1, -1);
}

/**
 * ImagedButton constructor that accepts all parameters.  <BR>
 *  See other constructors to create a button sized to the image.  <BR>
 * @param sLabel The text to be displayed with the image, if any.  An empty string ("") indicates no text.
 * @param nImagePosition Passed on to ButtonBlank.
 * @param bCentered Passed on to ButtonBlank.
 * @param imageNormal  An optional image.
 * @param imageObserver  Optional image observer -- can be null.
 * @param imageLocation The position of the image relative to the text (LEFT, RIGHT, TOP, BOTTOM).
 * @param userWidth The width the image should be -- otherwise, sized to fit
 * @param userHeight The height the image should be -- otherwise, sized to fit
 */
public ImagedButton(String sLabel, int nImagePosition, boolean bCentered,
	Image imageNormal, ImageObserver imageObserver, int imageLocation,
	int userWidth, int userHeight) 
{
	super(nImagePosition, bCentered);
	
  	this.sLabel = sLabel;
  		 	
	this.imageNormal = imageNormal;		
	// Every state image starts as the normal image, so later setters can replace states one at a
	// time.
	imagePressed = imageNormal;	
	imageDisabled = imageNormal;	
	imageChecked = imageNormal;		
	imageAlternate = imageNormal;	
	imageAltPressed = imageNormal;	
	imageAltDisabled = imageNormal;	
	imageAltChecked = imageNormal;
		
	// sLabel must not be null; an empty label hides text by switching to image-only mode.
	if (sLabel.length() == 0) 
		displayMode = DISPLAY_ONLY_IMAGE;
	
	if (imageObserver == null)
		this.imageObserver = this;
	else
		this.imageObserver = imageObserver;

	if (imageNormal != null) {
		// An image already fully loaded gets the load-complete handling right away; otherwise
		// loading is started and imageUpdate runs later.
		if (checkImage(imageNormal, this.imageObserver) > 0)
			imageUpdate(imageNormal, ImageObserver.ALLBITS, 0,0,0,0);
		else	
			prepareImage(imageNormal, this.imageObserver); 			
  	}
	
	this.imageLocation = imageLocation;
	this.userWidth = userWidth;
	this.userHeight = userHeight;
	
// on OS names starting with "S", use a 12 point Dialog font and shift the label up by 3
if (System.getProperty("os.name").startsWith("S")) {
	setFont(new Font("Dialog",Font.PLAIN,12));
	osAdjustment=-3;
	}	
}

/**
 * Set the user specified width and height of the image.
 * These will be used in place of the dimensions of the
 * given image.
 * @param userWidth The width the image should be -- otherwise, sized to fit
 * @param userHeight The height the image should be -- otherwise, sized to fit
 */
public void setImageSize (int userWidth, int userHeight) 
{
	this.userWidth = userWidth;
	this.userHeight = userHeight;
}

/**
 * Get the user specified width and height of the image
 * @return a Dimension object with the user specified sizes.
 * A -1 in the Dimension width or height means that the user didn't specify one
 */	
public Dimension getImageSize () 
{
	return new Dimension(userWidth,userHeight);	
}	

/**
 * Return image location LEFT, RIGHT, TOP or BOTTOM
 * @return image location
 */	
public int getImageLocation() {
	return imageLocation;
	}

/**
 * Set the location of the image LEFT, RIGHT, TOP or BOTTOM
 * @param position image location
 */
public void setImageLocation(int position) {
	this.imageLocation = position;	
}

/**
 * Return the button toggle mode (true=alternate images).
 * When true, the alternate images of each state (pressed, unpressed, disabled) will be used.
 * @return true=alternate images are displayed based on state, else normal images are returned
 */
public boolean getToggleMode() 
{
	return bToggleMode;
}

/**
 * Set the button toggle mode (true=allow images to alternate between set A and B .
 * When true, the alternate images of each state (pressed, unpressed, disabled) will be used.
 * @param bMode true=alternate images are displayed based on state
 */
public void setToggleMode(boolean bMode) 
{
	bToggleMode = bMode;
}

/**
 * Get the normal image for when the button is not pressed or checked
 * @return this button's 'normal' image
 */
public Image getNormalImage() 
{
	return imageNormal;
}

/**setNormalImage -------------------------------------------------------
 * Set the normal image for when the button is not pressed or checked.  <BR>
 * A null image is ignored.
 * @param imageNormal The image to use for the normal state
 */
public void setNormalImage(Image imageNormal)
{
	if (imageNormal != null)
		this.imageNormal = imageNormal;	
}

/**
 * Set the images to use for all three states (normal, pressed, and disabled)
 * This method assigns the "pressed" image to the "checked"
 * state.  If a different image is needed for the "checked" state,
 * use the alternate method signature which allows for the image to
 * be specified.
 * @param imageNormal image for the normal (unpushed) state
 * @param imagePressed image for when the button is pressed
 * @param imageDisabled image to display when the button is disabled
 */
public void setImages(Image imageNormal, Image imagePressed, Image imageDisabled)
{
	setImages(imageNormal, imagePressed, imageDisabled, imagePressed);
}

/**
 * Set the images to use for the normal, pressed, disabled and checked states.
 *
 * @param imageNormal image for the normal (unpushed) state
 * @param imagePressed image for when the button is pressed
 * @param imageDisabled image to display when the button is disabled
 * @param imageChecked image to display when the button is checked
 */
public void setImages(Image imageNormal, Image imagePressed, Image imageDisabled, Image imageChecked)
{
	// The normal image is set first because the pressed and disabled setters fall back to the
	// current normal image when given null.
	setNormalImage(imageNormal);	
	setPressedImage(imagePressed);	
	setDisabledImage(imageDisabled);	
	// Checked is set last so a null checked image falls back to the pressed image just set.
	setCheckedImage(imageChecked);
}

/**
 * Get the image for the state when the button is pressed
 *
 * @return this button's 'pressed' image
 */
public Image getPressedImage() 
{
	return imagePressed;
}

/**
 * Set the image to display when the button is pressed.
 * @param imagePressed image to display when the button is pressed
 */
public void setPressedImage(Image imagePressed)
{
	if (imagePressed == null)
		this.imagePressed = imageNormal;
	else 	
		this.imagePressed = imagePressed;
}

/**
 * Get the image for the checked state
 *
 * @return this button's image used when the button is in the checked (down) state.
 */
public Image getCheckedImage() 
{
	return imageChecked;
}

/**
 * Set the image to display when the button is checked.
 * @param imageChecked image to display when the button is checked
 */
public void setCheckedImage(Image imageChecked)
{
	if (imageChecked == null)
		this.imageChecked = imagePressed;
	else 			
		this.imageChecked = imageChecked;	
}

/**
 * Get the image for the state when the button is disabled
 *
 * @return this button's 'disabled' image
 */
public Image getDisabledImage() 
{
	return imageDisabled;
}

/**
 * Set the image to display when the button is disabled.
 * @param imageDisabled image to display when the button is disabled
 */
public void setDisabledImage(Image imageDisabled)
{
	if (imageDisabled == null)
		this.imageDisabled = imageNormal;
	else 			
		this.imageDisabled = imageDisabled;
}

/**
 * Get the alternate image for when the button is not pressed or checked
 * @return this button's alternate 'normal' image
 */
public Image getAlternateImage()
{
	return imageAlternate;
}

/**
 * Set the alternate image to display when the button is in the 'normal' state.
 * This method is used to give buttons 2 sets of images (normal,
 * pressed, and disabled.)  In toggle mode these images will be alternately used.
 * @param imageAlternate Image to set as alternate image
 */
public void setAlternateImage(Image imageAlternate)
{
	if (imageAlternate == null)
		this.imageAlternate = imageNormal;
	else 				
		this.imageAlternate = imageAlternate;	
}

/**
 * Set the alternate images to display for each button state 
 * @param imageAlternate alternate image to display normally
 * @param imageAltPressed alternate image to display when the button is pressed or checked
 * @param imageAltDisabled alternate image to display when the button is disabled
 */
public void setAlternateImages(Image imageAlternate, Image imageAltPressed, Image imageAltDisabled)
{
	setAlternateImages(imageAlternate, imageAltPressed, imageAltDisabled, imageAltPressed);	
}

/**
 * Set the alternate images to display for each button state 
 * @param imageAlternate alternate image to display normally
 * @param imageAltPressed alternate image to display when the button is pressed
 * @param imageAltDisabled alternate image to display when the button is disabled
 * @param imageAltChecked alternate image for the checked state
 */
public void setAlternateImages(Image imageAlternate, Image imageAltPressed, Image imageAltDisabled, Image imageAltChecked)
{
	// Same ordering as setImages: alternate first, then pressed, then checked, since each null
	// falls back to an earlier one.
	setAlternateImage(imageAlternate);	
	setAltPressedImage(imageAltPressed);
	setAltDisabledImage(imageAltDisabled);
	setAltCheckedImage(imageAltChecked);	
}
	
/**
 * Get the alternate image to display when the button is pressed
 * @return this button's alternate 'pressed' image
 */
public Image getAltPressedImage() 
{
	return getAlternatePressedImageImpl();
}

/**
 * Same as getAltPressedImage.
 * @see #getAltPressedImage
 */
public Image getAlternatePressedImage() 
{
	return getAlternatePressedImageImpl();
}

private Image getAlternatePressedImageImpl() 
{
	return imageAltPressed;
}

/**
 * Set the alternate image to display when the button is pressed
 * @param imageAltPressed the image to display when the button is pressed
 */
public void setAltPressedImage(Image imageAltPressed) 
{
	setAlternatePressedImageImpl(imageAltPressed);
}

/**
 * Same as setAltPressedImage.
 * @see #setAltPressedImage
 */
public void setAlternatePressedImage(Image imageAltPressed) 
{
	setAlternatePressedImageImpl(imageAltPressed);
}

private void setAlternatePressedImageImpl(Image imageAltPressed)
{
	if (imageAltPressed == null)
		this.imageAltPressed = imageAlternate;
	else 	
		this.imageAltPressed = imageAltPressed;
}

/**
 * Get the alternate image to display when the button is in the checked (down) state.
 * @return  this button's alternate 'checked' image
 */
public Image getAltCheckedImage() 
{
	return getAlternateCheckedImageImpl();
}

/** 
 * Same as getAltCheckedImage.
 * @see #getAltCheckedImage 
 */
public Image getAlternateCheckedImage() 
{
	return getAlternateCheckedImageImpl();
}

private Image getAlternateCheckedImageImpl() 
{
	return imageAltChecked;
}

/** 
 * Set the alternate image to display when the button is in the checked (down) state.
 * @param imageAltChecked  this button's alternate 'checked' image
 */
public void setAltCheckedImage(Image imageAltChecked)
{
	setAlternateCheckedImageImpl(imageAltChecked);
}

/** 
 * Same as setAltCheckedImage.
 * @see #setAltCheckedImage
 */
public void setAlternateCheckedImage(Image imageAltChecked)
{
	setAlternateCheckedImageImpl(imageAltChecked);
}

private void setAlternateCheckedImageImpl(Image imageAltChecked)
{
	if (imageAltChecked == null)
		this.imageAltChecked = imageAltPressed;
	else 	
		this.imageAltChecked = imageAltChecked;
}

/**
 * Get the alternate 'disabled' image to be displayed when the button is disabled.
 * @return the image to be displayed when the button is disabled
 */
public Image getAltDisabledImage() 
{
	return getAlternateDisabledImageImpl();
}

/**
 * Same as getAltDisabledImage.
 * @see #getAltDisabledImage
 */
public Image getAlternateDisabledImage() 
{
	return getAlternateDisabledImageImpl();
}

private Image getAlternateDisabledImageImpl() 
{
	return imageAltDisabled;
}

/**
 * Set the alternate 'disabled' image to be displayed when the button is disabled.
 * @param imageAltDisabled the image to be displayed when the button is disabled.
 */
public void setAltDisabledImage(Image imageAltDisabled)
{
	setAlternateDisabledImageImpl(imageAltDisabled);
}

/** 
 * Same as setAltDisabledImage.
 * @see #setAltDisabledImage
 */
public void setAlternateDisabledImage(Image imageAltDisabled)
{
	setAlternateDisabledImageImpl(imageAltDisabled);
}

private void setAlternateDisabledImageImpl(Image imageAltDisabled)
{
	if (imageAltDisabled == null)
		this.imageAltDisabled = imageAlternate;
	else 	
		this.imageAltDisabled = imageAltDisabled;
}

/**
 * getLabel --------------------------------------------------
 * @return button menu label
 */
public String getLabel()
{
	return sLabel;
}

/**setLabel ---------------------------------------------------
 * @param sText button menu label
 */
public void setLabel(String sText)
{
	sLabel = sText;
	
	// Unlike setDisplayMode, a non-empty label always resets to DISPLAY_BOTH, discarding a
	// label-only choice.
	if (sText.length() == 0)
		displayMode = DISPLAY_ONLY_IMAGE;
	else
		displayMode = DISPLAY_BOTH;
	
	repaint();
}

/**
 * Determine which parts of the button to display -- the image, label or both.
 * Default state is DISPLAY_BOTH
 * @param mode One of the defined modes (DISPLAY_BOTH, DISPLAY_ONLY_IMAGE, DISPLAY_ONLY_LABEL).  All other values will cause the display to revert to DISPLAY_BOTH.
 */
public void setDisplayMode(int mode) 
{
	switch (mode) {	
		case DISPLAY_ONLY_IMAGE:
		case DISPLAY_ONLY_LABEL:
			displayMode = mode;
			break;		
		default:
			// Any unknown mode falls back to DISPLAY_BOTH.
			displayMode = DISPLAY_BOTH;
		}
		
	repaint();
}

/**
 * Return the current display mode.  See ImagedButton.setDisplayMode.
 * @return currently set display mode.
 */
public int getDisplayMode() 
{
	return displayMode;
}

/**
 * Determine the current image based on the button's state (disabled, pressed,
 * checked, normal), return the image's dimensions
 * @param useUserSize If true and both user-supplied values exist, they are
 * returned without determining the current image.  This allows minimumSize()
 * to report the button size for the user-supplied image size.
 * @return A dimension object containing the image's height and width.  Will be (0,0) if
 * no image exists.
 */
private Dimension readyCurrentImage (boolean useUserSize)
{
	if (displayMode == ImagedButton.DISPLAY_ONLY_LABEL)
		// we don't want image size reported -- treat the display as if the image is size (0,0)
		return new Dimension(0,0);
		
	if (useUserSize && (userWidth > 0) && (userHeight > 0))
		return new Dimension(userWidth,userHeight);
		
	// With useUserSize, both user values must be positive to skip image lookup; with only one set,
	// the image is still chosen and the other side comes from it.
	Dimension imageSize = new Dimension(0,0);
	currentImage  = null;
		
	if (isEnabled()) {
		if (isPressed()) {
			// The alternate set is shown when the flag is false, so in toggle mode the first paint
			// uses the alternate images and each mouse-up switches sets.
			if (bToggleMode && !bUseImageAlternate)
				currentImage = imageAltPressed;
			else
				currentImage = imagePressed;
		} else if (isChecked()) {
			if (bToggleMode && !bUseImageAlternate)
				currentImage = imageAltChecked;
			else
				currentImage = imageChecked;			
	
		} else if (bToggleMode && !bUseImageAlternate)
			currentImage = imageAlternate;
		else    currentImage = imageNormal;
	} else
		if (bToggleMode && !bUseImageAlternate)
			currentImage = imageAltDisabled;
		else    currentImage = imageDisabled;

	// currentImage is shared with paint(), which draws whatever this method picked last;
	// minimumSize() can replace it, so paint must call this first.
	if (currentImage != null) {
		// getWidth(null) returns -1 while the image is still loading, so a pending image can
		// report a negative size here.
		imageSize.width = currentImage.getWidth(null);
		imageSize.height = currentImage.getHeight(null);
		}

	// A positive user size overrides the matching image side; -1 or 0 keeps the image's own side.
	if (userWidth > 0) imageSize.width = userWidth;
	if (userHeight > 0) imageSize.height = userHeight;
	
	return imageSize;
}	

@Override
public void paint(Graphics g) 
{
	super.paint(g);
		
	Rectangle bounds = bounds();
	bounds.width--;
	bounds.height--;
	Color currColor = g.getColor();
		
	Dimension displayDimensions = readyCurrentImage(false);
		
	// A negative width from an unloaded image skips drawing; a zero width is allowed only when a
	// height and an image both exist.
	if (displayMode != DISPLAY_ONLY_LABEL &&
		(displayDimensions.width > 0 ||
		 (displayDimensions.height > 0 && currentImage != null))
		) {			  	
	    		
		int imageX = (bounds.width-displayDimensions.width)/2;
		int imageY = (bounds.height-displayDimensions.height)/2;
	    		
		if (displayMode == DISPLAY_ONLY_IMAGE)
			// centered image
			g.drawImage(currentImage, imageX, imageY, displayDimensions.width, displayDimensions.height, imageObserver);
		else
			// paint image according to imageLocation
			switch (imageLocation) {									
				case RIGHT:
					g.drawImage(currentImage, bounds.width-4-displayDimensions.width, imageY, displayDimensions.width, displayDimensions.height, imageObserver);
					// The clip narrows later drawing to the area left of the image, so the label
					// cannot overwrite it. The clip is never restored, which this method relies on
					// being the last user of g.
					g.clipRect(0,0,bounds.width-4-displayDimensions.width,bounds.height-4);
					break;
									
				case BOTTOM:
					g.drawImage(currentImage, imageX, bounds.height-displayDimensions.height-4, displayDimensions.width, displayDimensions.height, imageObserver);							
					g.clipRect(0,0,bounds.width-4,bounds.height-displayDimensions.height-4);
					break;

				case TOP:
					g.drawImage(currentImage, imageX, 4, displayDimensions.width, displayDimensions.height, imageObserver);
					// Clips away the image band at the top, 4 pixels of margin plus the image
					// height, so the label stays below it.
					g.clipRect(0,displayDimensions.height+4,bounds.width-4,bounds.height-4);							
					break;
									
				case LEFT:
				default:
					// LEFT sets no clip; the label is instead moved past the image by its x
					// offset.
					g.drawImage(currentImage, 4, imageY, displayDimensions.width, displayDimensions.height, imageObserver);							
				}				
		}
	    		
	if (displayMode != DISPLAY_ONLY_IMAGE) {
		// get font metrics of current font
		Font font = g.getFont();
		FontMetrics fontMetrics = getFontMetrics(font);
	    		
		int textX;
		int textY;
		int lImageLocation = imageLocation;
	    		
		if (displayMode == DISPLAY_ONLY_LABEL) {			
			// centered text
		    textX = (bounds.width-fontMetrics.stringWidth(sLabel))/2;
			
		    if ((osAdjustment == 0)) {
		    	// Example for a 30-pixel-high button (bounds.height 29) and ascent 11: (29 - 11 +
		    	// 4) / 2 = 11 as the baseline.
		    	textY = ( bounds.height-fontMetrics.getMaxAscent() + 4)/2;
		    } else
		    	textY = ( bounds.height-fontMetrics.getMaxAscent() + 2)/2;
		}
	    else
	    	// position text according to imageLocation
				switch (lImageLocation) {	
					case TOP:   													
						textX = (bounds.width-fontMetrics.stringWidth(sLabel))/2;

						if ((osAdjustment == 0))
							textY = bounds.height-fontMetrics.getMaxAscent()+3;
						else							
							textY = bounds.height-fontMetrics.getMaxAscent()+8;
						break;
							
					case BOTTOM:
						textX = (bounds.width-fontMetrics.stringWidth(sLabel))/2;
						
						if ((osAdjustment == 0))
							textY = fontMetrics.getMaxAscent()+4;
						else
							textY = fontMetrics.getMaxAscent()+2;																											
						break;
													
					case RIGHT:										
						// With the image on the right, the text starts at a fixed 8 pixels and is
						// clipped before the image.
						textX = 8 ;
						textY = (bounds.height+fontMetrics.getMaxAscent())/2;
						break;
							
					case LEFT:
					default:
						// text to the right of the image
						textX = displayDimensions.width + 8;
						textY = (bounds.height+fontMetrics.getMaxAscent())/2;
						break;						
				}
	    			
				// only paint the 'disabled' shadow if button disabled
				if (!isEnabled()) {
					g.setColor(Color.white);
					// The white copy is offset by one pixel down and right to give an etched look
					// beneath the foreground text.
					g.drawString(sLabel, textX+1, textY+1+osAdjustment);
				}
					
				// getForeground() already holds the enabled or disabled color, set by
				// setEnabledImpl.
				g.setColor(getForeground());
				g.drawString(sLabel, textX, textY+osAdjustment);
		}
}

/**
 * Look for and handle specific events
 * @param e Event to be handled
 * @return the result of the base class handling.
 */
@SuppressWarnings("deprecation")
public boolean handleEvent(Event e) 
{		
	switch(e.id) {
		case Event.MOUSE_UP:
		    // toggle the alternate images flag 
		    if (bToggleMode)
		    	bUseImageAlternate = !bUseImageAlternate;		    	
			break;
		}		
	return super.handleEvent(e);
}

/**
 * Implementation that returns the current size or the minimum size, whichever is largest
 * in each dimension.<BR>
 */
public Dimension preferredSize() 
{
	return getPreferredSizeImpl();
}

/**
 * Same as preferredSize.
 * @see #preferredSize
 */
public Dimension getPreferredSize() 
{
	return getPreferredSizeImpl();
}

private Dimension getPreferredSizeImpl() 
{
	Dimension size = size();
	// Takes the larger of the current size and the minimum size per side, so a button never
	// reports a preferred size below what its content needs.
	Dimension minSize = minimumSize();

	return new Dimension(Math.max(size.width,minSize.width), Math.max(size.height,minSize.height));
}

/**
 * Implementation that returns the dimension required to draw the button label and image icons.  Takes
 * the position of the image relative to the label into account.<BR>
 */
public Dimension minimumSize() 
{
	return getMinimumSizeImpl();
}

/**
 * Same as minimumSize.
 * @see #minimumSize
 */
public Dimension getMinimumSize() 
{
	return getMinimumSizeImpl();
}

private Dimension getMinimumSizeImpl() 
{
	FontMetrics fontMetrics = getFontMetrics(getFont());
	Dimension min = new Dimension(0,0);	
	int labelWidth=0, labelHeight=0;
	Dimension displayDimensions;	
	// image dimensions should be based on user specified width/height
	displayDimensions = readyCurrentImage(true);
	
	if (displayMode == DISPLAY_ONLY_IMAGE) {
			// 9 pixels of padding around the content on each axis. Example: a 16x16 image gives a
			// 25x25 minimum.
			min.width = displayDimensions.width + 9;
			min.height = displayDimensions.height + 9;
	} else {
		int lImageLocation = imageLocation;
		
		if (displayMode == DISPLAY_ONLY_LABEL)
			lImageLocation = BOTTOM;
						
		switch (lImageLocation) {			
			case BOTTOM:
			case TOP:
				labelHeight = fontMetrics.getHeight();
				min.width = Math.max(fontMetrics.stringWidth(sLabel), displayDimensions.width) + 9;
				min.height = labelHeight + displayDimensions.height + 9;
				
				// The 4-pixel gap between label and image is added only when both are present.
				if (labelHeight > 0 && displayDimensions.height > 0)
					min.height+=4;
						
				break;
				
			case LEFT:
			case RIGHT:
			default: 
				labelWidth = fontMetrics.stringWidth(sLabel);
				min.height = Math.max(fontMetrics.getHeight(), displayDimensions.height) + 9;					
				min.width = labelWidth + displayDimensions.width + 9;

				// A 12-pixel horizontal gap is added only when both the label and the image have
				// width, matching the 8-pixel text offset plus margins in paint().
				if (labelWidth > 0 && displayDimensions.width > 0)
					min.width+=12;
		}
	}
	return min;
}

/**
 * Called when an image asynchronously loads, causing
 * the button area to be invalidated, validated and repainted
 * once the whole image is available.
 * @see java.awt.image.ImageObserver#imageUpdate
 * @return false if imageUpdate handles the repaint for the whole
 * Image, true if <B>more</B> is needed to complete the
 * drawing of the Image
 */
public boolean imageUpdate(
	Image image,
	int 	infoflags,
	int 	x,
	int 	y,
	int 	width,
	int 	height)
	{
		// Returning false tells AWT to stop sending updates once the whole image is loaded;
		// earlier partial updates return true and change nothing.
		if ((infoflags & ImageObserver.ALLBITS) == ImageObserver.ALLBITS) {			
			// invalidate and validate run before repaint so the layout can pick up the new image
			// size first.
			invalidate();
			validate();
			repaint();
			return false;
		}					
		return true;
	}

/**
 * Set the foreground color when the button is enabled.
 * @param cColor color for enabled state
 */
public void setForegroundEnabled (Color cColor) 
{
	setForegroundEnabledColorImpl(cColor);
}

/** 
 * Same as setForegroundEnabled.
 * @see #setForegroundEnabled 
 */
public void setForegroundEnabledColor (Color cColor) 
{
	setForegroundEnabledColorImpl(cColor);
}

private void setForegroundEnabledColorImpl(Color cColor) 
{
	cForegroundEnabled = cColor;
	
	// The stored color takes effect at once only if it matches the current state; otherwise it is
	// applied by setEnabled.
	if (isEnabled())
		super.setForeground(cColor);
}

/**
 * Get the foreground color when the button is enabled.
 * @return Color object
 */
public Color getForegroundEnabledColor()
{
	return cForegroundEnabled;
}

/**
 * Set the foreground color when the button is disabled.
 * @param cColor color for disabled state
 */
public void setForegroundDisabled (Color cColor) 
{
	setForegroundDisabledColorImpl(cColor);
}

/**
 * Same as setForegroundDisabled.
 * @see #setForegroundDisabled 
 */
public void setForegroundDisabledColor (Color cColor) 
{
	setForegroundDisabledColorImpl(cColor);
}

private void setForegroundDisabledColorImpl(Color cColor) 
{
	cForegroundDisabled = cColor;
	
	if (!isEnabled())
		super.setForeground(cColor);
}

/**
 * Get the foreground color when the button is disabled.
 * @return Color object
 */
public Color getForegroundDisabledColor()
{
	return cForegroundDisabled;
}

/**
 * Enable the button and set the foreground color to cForegroundEnabled.
 */
public void enable()
{
	setEnabledImpl(true);
}

/**
 * Set the button's enabled state and set the foreground color to cForegroundEnabled or cForegroundDisabled.
 */
public void setEnabled(boolean bEnabled)
{
	setEnabledImpl(bEnabled);
}

private void setEnabledImpl(boolean bEnabled)
{		
	// The foreground is set before the base state changes, so the next repaint already uses the
	// new color.
	if (bEnabled) {
		setForeground(cForegroundEnabled);
		super.enable();
	} else {
		setForeground(cForegroundDisabled);
		super.disable();
	}				
}

/**
 * Disable the button and set the foreground color to cForegroundDisabled.
 */
public void disable()
{
	// Goes through setEnabled so the disabled foreground color is applied as well.
	setEnabled(false);
}
}
