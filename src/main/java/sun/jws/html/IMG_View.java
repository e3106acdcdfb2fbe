/*
 * Shows an HTML IMG tag as a rectangle whose size comes from the image itself unless WIDTH or
 * HEIGHT is given, in which case the superclass sizes it. Layout queries and paintPrep call
 * checkImage, which resolves SRC against the document URL and fetches the image from ImageCache;
 * paintPrep then asks the window to prepare the bits, with this view as the ImageObserver.
 * imageUpdate receives loading progress, records the real size and lowers workDone to force
 * relayout or redraw, handing that to ImageInvalidateThread while a paint is running. write copies
 * the image next to the saved page and rewrites SRC, and handleEvent turns mouse positions into
 * AREA links of a linked MAP view.
 */
package sun.jws.html;

import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.UserFileDialog;
import sun.jws.util.Tree;

/**
 * IMG class.
 */
class IMG_View extends RectangleView implements ImageObserver {

	/**
	 * Defaults handed to the editor entries built in attributeList; WIDTH and HEIGHT use -1, the
	 * lower bound of their integer ranges there.
	 */
	protected static final String SRC_DEFAULT = null;
	protected static final String ALIGN_DEFAULT = "MIDDLE";

	protected static final String ALT_DEFAULT = null;
	protected static final int BORDER_DEFAULT = 0;
	protected static final boolean CONTROLS_DEFAULT = false;
	protected static final String DYNSRC_DEFAULT = null;
	protected static final String UNITS_DEFAULT = "pixels";
	protected static final int WIDTH_DEFAULT = -1;
	protected static final int HEIGHT_DEFAULT = -1;
	protected static final int HSPACE_DEFAULT = 0;
	protected static final int VSPACE_DEFAULT = 0;
	protected static final boolean ISMAP_DEFAULT = false;
	protected static final String LOOP_DEFAULT = null;
	protected static final boolean LOOP_INFINITE_DEFAULT = false;
	protected static final String START_DEFAULT = "MOUSEOVER";
	protected static final String USEMAP_DEFAULT = null;

	/**
	  * Value of the SRC attribute.
	  */
	private String imageURLString = null;
	/**
	 * The image currently shown, either from SRC or the error image; null until checkImage
	 * resolves it, and cleared again by setAttributes or by invalidateSelf at workDone 0.
	 */
	private Image image = null;
	/**
	 * Set once an ERROR update swaps in the error image, which stops invalidateSelf from dropping
	 * it; checkImage returns early while image is set, so the failing SRC is not looked up again.
	 */
	private boolean showingErrorImage;

	/**
	  * iAmAMap is true if the tag has an ISMAP attribute
	  */
	boolean iAmAMap;

	/**
	  * Actual dimensions of the IMG found within the image.
	  */
	private int actualWidth;
	private int actualHeight;

	/**
	 * True when prepareImage reports the bits complete or an update delivers enough pixels; paint
	 * draws nothing while it is false.
	 */
	private boolean imageBitsReady;
	/**
	 * Held true for the length of paintPrep and paint, so an imageUpdate arriving during drawing
	 * defers its invalidation to a separate thread.
	 */
	private boolean isPainting;
	/**
	 * In full mode every FRAMEBITS update is drawn at once; in the other modes, once a frame has
	 * been seen, imageUpdate refuses all later updates.
	 */
	static final byte ANIMATION_NONE = 0;
	static final byte ANIMATION_FREEZE = 1;
	static final byte ANIMATION_FULL = 2;
	/**
	 * Delay handed to draw after an update; frame updates outside full mode pass 250 instead.
	 */
	private static final int UPDATE_DRAW_DELAY = 1 * 1000;
	/**
	 * Shared by all instances and set once, by the first constructor to run.
	 */
	private static byte animationMode = ANIMATION_FULL;
	private static boolean classInitialized;
	/**
	 * Both are reset by invalidateSelf whenever workDone drops below 3.
	 */
	private boolean framebitsSeen;
	private int somebitsCount;

	// True when the WIDTH / HEIGHT attribute is absent, so the image's own size is used.
	private boolean useActualImageWidth;
	private boolean useActualImageHeight;
	/**
	 * USEMAP value with any leading '#' removed; mapView stays null until setUseMapView supplies
	 * the matching MAP view.
	 */
	private String useMapString = null;
	boolean iAmAUseMap;
	private MAP_View mapView = null;
	private UserFileDialog saveFileDialog = null;

	IMG_View() {
		style.setBreakIsAllowed(true);
		// The property is read once per class; only the exact string "false" turns animation off,
		// and a missing property or any other value keeps full animation.
		if (!classInitialized) {
			synchronized (this) {
				if (!classInitialized) {

					if (debug) {
						Debug.g.println("IMG_View - reading properties");
					}

					// Animation Property.
					String prop = I18N.getNonLocalizedString("browser.images.animate");
					animationMode = ANIMATION_FULL;
					if ((prop != null) && prop.equals("false")) {
						animationMode = ANIMATION_NONE;
					}
					classInitialized = true;
				}
			}
		}
		if (debug) {
			Debug.g.println("IMG_View() - animationMode: " + animationMode);
		}

	}

	protected boolean shouldSelectOnSingleClick() {
		return true;
	}

	boolean isMap() {
		return iAmAMap;
	}

	boolean isUseMap() {
		return iAmAUseMap;
	}

	String getUseMapString() {
		return useMapString;
	}

	void setUseMapView(MAP_View useMapView) {
		this.mapView = useMapView;
	}

	/**
	 * "(ignored)" marks a dimension that WIDTH or HEIGHT overrides, so the image's own size is not
	 * used for layout.
	 */
	public String toString() {
		String str = debugID +
			" IMG_View[" +
			workDoneToString(workDone) + " " + x + "," + y + "," + width + "x" + height +
			", Img size=" + actualWidth + (useActualImageWidth ? "" : "(ignored)") +
			"x" + actualHeight + (useActualImageHeight ? "" : "(ignored)") + ", paint size=" + rwidth + "x" + rheight;
		if ((tag != null) &&
			(tag.attributes != null)) {
			str += ",SRC=" + (String) tag.attributes.get("SRC") +
				",ISMAP=" + new Boolean(iAmAMap).toString();
		}
		str += "]";
		return str;
	}

	public boolean needsEndTag() {
		return false;
	}

	public boolean isLayoutItem() {
		return true;
	}

	public void initialize() {
		super.initialize();
		setAttributes();
	}

	/**
	 * Resets all loading state, so after new attributes the next checkImage fetches and measures
	 * the image afresh.
	 */
	public void setAttributes() {
		useActualImageWidth = false;
		useActualImageHeight = false;
		image = null;
		showingErrorImage = false;
		iAmAMap = false;
		actualWidth = 0;
		actualHeight = 0;
		imageBitsReady = false;
		useMapString = null;

		imageURLString = (String) tag.attributes.get("SRC");
		// Only the presence of WIDTH or HEIGHT matters here, not its value.
		useActualImageWidth = (tag.attributes.get("WIDTH") == null);
		useActualImageHeight = (tag.attributes.get("HEIGHT") == null);
		iAmAMap = (tag.attributes.get("ISMAP") != null);

		String attributeString = tag.attributes.getProperty("USEMAP", null);
		if (attributeString != null) {
			iAmAUseMap = true;
			// For example USEMAP="#shapes" and USEMAP="shapes" both give the map name "shapes".
			if (attributeString.trim().startsWith("#")) {
				useMapString = attributeString.trim().substring(1);
			}
			else {
				useMapString = attributeString.trim();
			}
		}
	}

	/*
	 * Override write so that images will be saved correctly.
	 */
	public void write(BufferedWriter out, String fileName,
			boolean saveImageApplet, int indent) throws IOException {
		// Block-level tags start on a new line, indented by indent spaces.
		boolean toIndent = (TagViewClass.getClass(tag.name) instanceof BlockView);

		if (toIndent || TagView.priorTagOutputNeedsNewline) {
			out.newLine();
		}
		for (int i = 0; toIndent && i < indent; ++i) {
			out.write(' ');
		}

		// Error tags are written back verbatim from their raw text, with no attribute handling.
		if (tag.name.equals("error")) {
			String s = (String) tag.rawData;
			out.write(s);
			writeChildren(out, fileName, saveImageApplet, indent + 2);
			return;
		}

		out.write('<');
		writeString(out, tag.name);
		if (tag.attributes != null) {
			Enumeration e = tag.attributes.propertyNames();
			while (e.hasMoreElements()) {
				String key = (String) e.nextElement();
				String value = (String) tag.attributes.get(key);
				boolean quoted = false;

				// Save the image and change tag if necessary.
				if (key.toLowerCase().equals("src")) {
					String inputURLString = imageURLString;
					String outputURLString = null;
					URL inputFileURL = null;
					URL outputFileURL = null;
					File tobeSavedFile = new File(fileName);
					File imageFile = new File(imageURLString);
					outputURLString = new String(
							tobeSavedFile.getParent() +
							File.separator +
							imageFile.getName());
					File outputFile = new File(outputURLString);
					try {
						Page page = getPage();
						inputFileURL = new URL(page.getDocument().getURL(true),
								inputURLString);
					} catch (MalformedURLException e2) {
						inputFileURL = null;
					}
					try {
						Page page = getPage();
						outputFileURL = new URL(page.getDocument().getURL(true),
								outputURLString);
					} catch (MalformedURLException e1) {
						outputFileURL = null;
					}

					// Only do real save image when the input and output
					// URLs are different and user check save image applet.
					if (inputFileURL != null && outputFileURL != null &&
							!inputFileURL.equals(outputFileURL) && saveImageApplet) {

						// Open the original image file stream.
						InputStream inputStream = inputFileURL.openStream();

						// Check whether the same image file already exists, and give
						// user notice.
						if (outputFile.exists()) {
							// Shows a notice when a file of that name already exists; the
							// FileOutputStream below truncates and overwrites it.
							SaveImageAppletDialog saveImageAppletDialog = null;
							saveImageAppletDialog = new SaveImageAppletDialog(getPage().getFrame(), getPage(), tobeSavedFile.getParent() + File.separator + imageFile.getName());
							saveImageAppletDialog.show();
						}

						// Open output stream, create a new file in the same directory
						FileOutputStream outputStream =
								new FileOutputStream(
								tobeSavedFile.getParent() +
								File.separator +
								imageFile.getName());

						// Begin to save the file.
						while (true) {
							// Copies one byte at a time until read returns -1 at end of stream.
							int readByte = inputStream.read();
							if (readByte == -1) {
								break;
							}
							outputStream.write(readByte);
						}
						inputStream.close();
						outputStream.close();

						// Change the value of SRC to new image file name;
						value = new String(imageFile.getName());
					}
				}

				// A value stays unquoted only when every character is an uppercase letter or a
				// digit, e.g. MIDDLE or 100; a.gif is quoted, and an empty value is written bare
				// as KEY=.
				for (int i = 0; i < value.length(); ++i) {
					char c = value.charAt(i);
					if (!Character.isUpperCase(c) && !Character.isDigit(c)) {
						quoted = true;
						break;
					}
				}
				out.write(' ');
				writeString(out, key);
				out.write('=');
				if (quoted) {
					out.write('\"');
				}
				writeString(out, value);
				if (quoted) {
					out.write('\"');
				}
			}
		}
		out.write('>');

		writeChildren(out, fileName, saveImageApplet, indent + 2);

		// IMG itself needs no end tag, so this writes one only when the parsed tag carried one.
		if (tag.hasEndTag()) {
			writeEndTag(out, indent);
		}
	}

	// Fetches the image from the cache and takes over its size when known.
	private void checkImage() {
		// Returns at once while an image is held, so repeated layout queries cost nothing.
		if (image != null) {
			return;
		}
		imageBitsReady = false;

		Page page = getPage();
		if (page == null) {
			return;
		}
		String urlString = imageURLString;
		URL pageURL = page.getDocument().getURL(true);
		URL url;

		int i = 0;

		if (urlString == null) {
			image = null;
			showingErrorImage = false;
			return;
		}

		// Normalize the url string.
		urlString = urlString.replace('\\', '/');

		try {
			url = new URL(pageURL, urlString);
		} catch (MalformedURLException e) {
			// A malformed SRC falls back to the error image URL; showingErrorImage still stays
			// false in that case.
			url = getErrorURL();
			if (url == null) {
				image = null;
				showingErrorImage = false;
				return;
			}
		}
		image = ImageCache.getImage(url);
		showingErrorImage = false;
		if (image == null) {
			return;
		}
		if (useActualImageWidth) {
			// getWidth and getHeight return -1 while the size is unknown; since this view is
			// passed as observer, the size arrives later through imageUpdate's WIDTH and HEIGHT
			// flags.
			if ((i = image.getWidth(this)) >= 0) {
				rwidth = actualWidth = i;
			}
		}
		if (useActualImageHeight) {
			if ((i = image.getHeight(this)) >= 0) {
				rheight = actualHeight = i;
			}
		}
	}

	public boolean imageUpdate(Image updatedImage,
			int imageflags,
			int updateX,
			int updateY,
			int updateWidth,
			int updateHeight) {
		boolean needImage = true;
		// Locks the tag's sync object first, then this view's own, the same order on every update.
		Object tagLock = (tag != null) ? tag.getSynchObj() : getSynchObj();

		synchronized (tagLock) {
			synchronized (getSynchObj()) {
				if (debug) {
					Debug.g.println("IMG.imageUpdate(" +
						imageFlagsToString(imageflags) +
						",x=" + updateX + ",y=" + updateY +
						",w=" + updateWidth + ",h=" + updateHeight + "): " + this);
				}

				// Once a frame has been seen, only full animation mode keeps
				// taking updates.
				if (framebitsSeen && animationMode != ANIMATION_FULL) {
					// Returning false tells the image producer to stop sending further updates for
					// this image.
					Thread.yield();
					return false;
				}
				int newWorkDone = workDone;
				boolean needDraw = false;
				int drawDelay = UPDATE_DRAW_DELAY;

				// Updates for an image other than the current one are not ours.
				if (updatedImage != image) {
					return false;
				}

				if ((imageflags & ImageObserver.ERROR) != 0) {
					// Switch to the error image.
					image = getErrorImage();
					showingErrorImage = true;
					// The error image's sizes are written into updateWidth and updateHeight and
					// the WIDTH and HEIGHT flags forced on, so the blocks below adopt them like
					// real size updates.
					actualWidth = updateWidth = image.getWidth(this);
					if (actualWidth >= 0) {
						imageflags |= ImageObserver.WIDTH;
					}
					else {
						actualWidth = 0;
					}
					actualHeight = updateHeight = image.getHeight(this);
					if (actualHeight >= 0) {
						imageflags |= ImageObserver.HEIGHT;
					}
					else {
						actualHeight = 0;
					}
					newWorkDone = 2;
					needImage = false;
					// Drops the failing SRC from the cache, and returning false ends updates for
					// it.
					ImageCache.removeImage(imageURLString);
				}

				// A new width that changes rwidth drops workDone to 0 for full relayout; otherwise
				// it is capped at 2. Example: workDone 4, rwidth 0, width 100 arrives, newWorkDone
				// becomes 0 and invalidate(0) runs.
				if ((imageflags & ImageObserver.WIDTH) != 0) {
					actualWidth = updateWidth;
					if (useActualImageWidth) {
						if (rwidth != actualWidth) {
							rwidth = actualWidth;
							newWorkDone = 0;
						}
					}
					newWorkDone = Math.min(newWorkDone, 2);
				}

				if ((imageflags & ImageObserver.HEIGHT) != 0) {
					actualHeight = updateHeight;
					if (useActualImageHeight) {
						if (rheight != actualHeight) {
							rheight = actualHeight;
							newWorkDone = 0;
						}
					}
					newWorkDone = Math.min(newWorkDone, 2);
				}

				// Only every 250th SOMEBITS update counts, so partial loading repaints at a
				// limited rate.
				if (((imageflags & ImageObserver.SOMEBITS) != 0) &&
						(++somebitsCount >= 250)) {
					// No whole frame yet, but enough partial updates have come
					// in to be worth a repaint.
					somebitsCount = 0;
					imageBitsReady = true;
					newWorkDone = Math.min(newWorkDone, 3);
					needDraw = true;
					needImage = true;
				}

				// Complete image: draw it and return false to stop further updates.
				if ((imageflags & ImageObserver.ALLBITS) != 0) {
					imageBitsReady = true;
					needDraw = true;
					newWorkDone = Math.min(newWorkDone, 3);
					needImage = false;
				}

				if ((imageflags & ImageObserver.FRAMEBITS) != 0) {
					imageBitsReady = true;
					needDraw = true;

					boolean useDraw = false;
					if ((animationMode == ANIMATION_FREEZE) ||
							(animationMode == ANIMATION_NONE)) {
						useDraw = true;
						needImage = true;
					}
					if (needDraw) {
						// Outside full mode the background is invalidated and a quicker delayed
						// draw is requested, instead of painting straight away.
						if (useDraw) {
							// Let the next draw repaint, with a shorter delay.
							if ((workDone >= 2) &&
									(parent != null)) {
								((TagView) parent).invalidateBackground(bounds());
							}
							newWorkDone = Math.min(newWorkDone, 3);
							needDraw = true;

							// a little quicker paint.
							drawDelay = 250;
						}
						else {
							// Paint the new frame directly.
							Rectangle offset = getColumn().getViewArea();
							Graphics g = getGraphics();

							if (workDone >= 2) {
								((TagView) parent).paintBackground(g, bounds());
								if (useActualImageWidth && useActualImageHeight) {
									g.drawImage(image,
										x + hspace - offset.x,
										y + vspace - ascent - offset.y,
										this);
								}
								else {
									g.drawImage(image,
										x + hspace - offset.x,
										y + vspace - ascent - offset.y,
										rwidth, rheight, this);
								}
							}
							needDraw = false;
							g.dispose();
							g = null;
						}
					}
					framebitsSeen = true;
				}

				// this is where we draw.
				if (newWorkDone < workDone) {
					if (debug) {
						Debug.g.println("IMG invalidating to " +
							workDoneToString(newWorkDone) + ": " +
							toShortString());
					}
					// Invalidating from inside a paint would change layout state while it is being
					// drawn, so a separate thread does it after drawDelay.
					if (isPainting) {
						// While painting, invalidate later from another thread.
						ImageInvalidateThread iiThread = new ImageInvalidateThread(this, newWorkDone, drawDelay);
						iiThread.start();
					}
					else {
						invalidate(newWorkDone);
						draw(UPDATE_DRAW_DELAY);
					}
				}
				else if (needDraw) {
					draw(drawDelay);
				}
				if (debug) {
					Debug.g.println("IMG.imageUpdate() -> " +
						needImage + ", for " + this);
				}
			}
		}
		// Yields after releasing both locks so other threads, such as the painter, can run between
		// image updates.
		Thread.yield();
		return needImage;
	}

	/**
	 * Resolves the img.errimg property against the document URL; returns null when the property is
	 * missing, no page is attached or the URL is malformed, and in those last two cases also
	 * clears image.
	 */
	private URL getErrorURL() {
		String urlString = I18N.getNonLocalizedString("img.errimg");

		if (urlString == null) {
			Debug.g.println("SERIOUS PROBLEM: ***** ERROR IMAGE NOT FOUND: " + urlString + " *****");
		}

		Page page = getPage();
		if (page == null) {
			return null;
		}
		URL url;
		int i = 0;

		if (urlString == null) {
			image = null;
			showingErrorImage = false;
			return null;
		}
		try {
			url = new URL(page.getDocument().getURL(true), urlString);
		} catch (MalformedURLException e) {
			image = null;
			showingErrorImage = false;
			url = null;
		}
		return url;
	}

	/**
	 * Stores the error image in the image field and marks it as the error image, besides returning
	 * it.
	 */
	private Image getErrorImage() {
		URL url = getErrorURL();
		image = ImageCache.getImage(url);
		showingErrorImage = true;
		return image;
	}

	public void invalidateSelf(int newWorkDone) {
		// Only lowering workDone does anything; a request at or above the current level returns at
		// once.
		if (workDone <= newWorkDone) {
			return;
		}
		super.invalidateSelf(newWorkDone);
		// Below level 3 the bits must be prepared again, so the readiness flags and the
		// partial-update counter start over.
		if (workDone < 3) {
			imageBitsReady = false;
			framebitsSeen = false;
			somebitsCount = 0;
		}
		// At level 0 the image is dropped so the next checkImage reloads and re-measures it; the
		// error image is kept to avoid retrying a failed load.
		if (workDone == 0 &&
				!showingErrorImage) {
			image = null;
		}

	}

	public int getPreferredWidth(Graphics g) {
		// Loads the image first so rwidth already holds its width when the superclass computes the
		// preferred width.
		checkImage();
		return super.getPreferredWidth(g);
	}

	/**
	  * Uses the image's own width when no WIDTH attribute is given.
	  */
	public int getMinimumWidth(Graphics g) {
		checkImage();
		if (useActualImageWidth) {
			return actualWidth;
		}
		else {
			return super.getMinimumWidth(g);
		}
	}

	/**
	 * Without HEIGHT the image's own height is returned whatever width is asked; with HEIGHT the
	 * superclass applies the attribute constraint.
	 */
	public int getMinimumHeightForWidth(int width, Graphics g) {
		int minHeight = actualHeight;
		checkImage();
		if (!useActualImageHeight) {
			// check super for constraints.
			minHeight = super.getMinimumHeightForWidth(width, g);
		}
		if (debug) {
			Debug.g.println("getMinimumHeightForWidth(" + width + ") -> " + minHeight);
		}
		return minHeight;
	}

	public int getVBaseline(int myHeight, int textAscent, Graphics g) {
		checkImage();
		return super.getVBaseline(myHeight, textAscent, g);
	}

	// Starts loading the image bits if they are not ready yet.
	public void paintPrep(Graphics g) {
		// prepareImage returns true only when the bits are fully loaded; otherwise it starts
		// loading and reports progress through imageUpdate. A scaled preparation is used when
		// either WIDTH or HEIGHT is given, matching how paint draws.
		isPainting = true;
		checkImage();
		super.paintPrep(g);
		if (image == null) {
			imageBitsReady = false;
			isPainting = false;

			return;
		}
		Component w = this.getWindow();
		if (w == null) {
			isPainting = false;
			return;
		}

		if (!imageBitsReady) {
			if (useActualImageHeight && useActualImageWidth) {
				if (debug) {
					Debug.g.println("IMG calling prepareImage()");
				}
				imageBitsReady = w.prepareImage(image, this);
			}
			else {
				if (debug) {
					Debug.g.println("IMG calling prepareImage(" +
						rwidth + "," + rheight + ")");
				}
				imageBitsReady = w.prepareImage(image, rwidth, rheight, this);
			}
		}
		isPainting = false;
	}

	public void paint(Graphics g) {
		isPainting = true;

		// Marks the view as fully painted, so any later invalidation to a lower level takes
		// effect.
		workDone = 4;
		if (image == null) {
			isPainting = false;
			return;
		}
		// Drawing position is the layout position plus hspace and vspace, shifted up by ascent to
		// the top edge and moved by the column's scroll offset.
		Rectangle offset = getColumn().getViewArea();

		if (imageBitsReady) {
			if (useActualImageWidth && useActualImageHeight) {
				g.drawImage(image, x + hspace - offset.x, y + vspace - ascent - offset.y, this);
			}
			else {
				g.drawImage(image,
					x + hspace - offset.x, y + vspace - ascent - offset.y,
					rwidth, rheight, this);
			}

			// The selection outline sits inside the image bounds, hence rwidth - 1 and rheight -
			// 1.
			if (selected && rwidth > 0 && rheight > 0) {
				g.setColor(TagView.selectColor);
				g.drawRect(x + hspace - offset.x, y + vspace - ascent - offset.y, rwidth - 1, rheight - 1);
			}
		}
		isPainting = false;
	}

	//-----------------------------   ATTRIBUTE ACTION LIST  --------------------------

	Vector attributeList() {
		// The order of entries is the order shown in the attribute editor; NullAttribute entries
		// separate groups, and setIsImplemented(false) marks attributes that are offered but not
		// acted on by this view.
		Vector attrlist = new Vector();
		Vector choices = null;
		TagAttribute attr = null;

		attr = new TextAttribute("SRC", true, SRC_DEFAULT);
		attrlist.addElement(attr);

		choices = new Vector();
		choices.addElement("TOP");
		choices.addElement("MIDDLE");
		choices.addElement("BOTTOM");
		attr = new UniqueChoiceAttribute("ALIGN", true, ALIGN_DEFAULT, choices);
		attrlist.addElement(attr);

		attrlist.addElement(new NullAttribute());

		attr = new TextAttribute("ALT", false, ALT_DEFAULT);
		attrlist.addElement(attr);

		attr = new IntegerAttribute("BORDER", false, BORDER_DEFAULT);
		attr.setIsImplemented(false);
		attrlist.addElement(attr);

		attr = new BooleanAttribute("CONTROLS", false, CONTROLS_DEFAULT);
		attr.setIsImplemented(false);
		attrlist.addElement(attr);

		attr = new TextAttribute("DYNSRC", false, DYNSRC_DEFAULT);
		attr.setIsImplemented(false);
		attrlist.addElement(attr);

		attrlist.addElement(new NullAttribute());

		choices = new Vector();
		choices.addElement("pixels");
		choices.addElement("en");
		attr = new UniqueChoiceAttribute("UNITS", false, UNITS_DEFAULT, choices);
		attr.setIsImplemented(false);
		attrlist.addElement(attr);

		attr = new IntegerAttribute("WIDTH", false, WIDTH_DEFAULT, -1, Integer.MAX_VALUE);
		attrlist.addElement(attr);

		attr = new IntegerAttribute("HEIGHT", false, HEIGHT_DEFAULT, -1, Integer.MAX_VALUE);
		attrlist.addElement(attr);

		attr = new IntegerAttribute("HSPACE", false, HSPACE_DEFAULT, 0, Integer.MAX_VALUE);
		attrlist.addElement(attr);

		attr = new IntegerAttribute("VSPACE", false, VSPACE_DEFAULT, 0, Integer.MAX_VALUE);
		attrlist.addElement(attr);

		attrlist.addElement(new NullAttribute());

		attr = new BooleanAttribute("ISMAP", false, ISMAP_DEFAULT);
		attrlist.addElement(attr);

		attr = new TextAttribute("LOOP", false, LOOP_DEFAULT);
		attr.setIsImplemented(false);
		attrlist.addElement(attr);

		attr = new BooleanAttribute("LOOP=INFINITE", false, LOOP_INFINITE_DEFAULT);
		attr.setIsImplemented(false);
		attrlist.addElement(attr);

		return attrlist;
	}

	public boolean handleEvent(String event, Object arg1, Object arg2) {

		// Image map lookups run only when the tag has USEMAP and a MAP view has been linked.
		boolean doMapCalcs = false;

		if (this.isUseMap() && mapView != null) {
			doMapCalcs = true;
		}

		Page page = getPage();
		if (page == null) {
			return super.handleEvent(event, arg1, arg2);
		}
		Rectangle va = this.getColumn().getViewArea();

		if (event.equals("click")) {
			// Follow the selected link here...

			String href = null;
			if (doMapCalcs) {
				// Converts the event position into image coordinates: event x 50, this.x 20,
				// hspace 5 and no scroll give 25.
				int clickX = ((Event) arg1).x - (this.x + hspace) + va.x;
				int clickY = ((Event) arg1).y - (this.y + vspace - ascent) + va.y;

				// Look up the map area under the click, relative to the image.
				href = getHrefFromImageMapArea(clickX, clickY);
			}

			// Links are followed only outside edit mode; in edit mode the click falls through to
			// the superclass, which handles selection.
			if ((href != null)
				&&
				// shouldn't follow links in edit mode
				!page.editMode()) {

				URL url;
				URL base = getPage().getDocument().getURL(true);
				try {
					url = new URL(base, href);
				} catch (MalformedURLException e) {
					url = null;
				}
				if (url != null) {
					DocumentWindow docwin = getPage().getDocumentWindow();
					if (docwin != null) {
						docwin.push(url.toExternalForm());
					}
					return true;
				}
			}
		}
		else if (event.equals("mouse.enter") ||
				event.equals("mouse.move")) {
			String href = null;

			if (doMapCalcs) {
				int clickX = ((Event) arg1).x - (this.x + hspace) + va.x;
				int clickY = ((Event) arg1).y - (this.y + vspace - ascent) + va.y;
				href = getHrefFromImageMapArea(clickX, clickY);
			}
			// Outside any map area the status line shows the image source in edit mode and is
			// cleared otherwise.
			if (href == null) {
				setMouseCursorType(Frame.DEFAULT_CURSOR);
				if (tag != null && tag.attributes != null && page.editMode()) {
					getPage().showStatus(IMGLOCPREFIX + " " + (String) tag.attributes.get("SRC"));
				}
				else {
					getPage().showStatus("");
				}
				return true;
			}

			URL url;
			URL base = getPage().getDocument().getURL(true);
			try {
				url = new URL(base, href);
			} catch (MalformedURLException e) {
				url = null;
			}
			// Over a map area the status line previews the resolved link, and the hand cursor
			// appears only when browsing.
			if (url != null) {
				String prefix = EDITORLINKPREFIX;
				if (!page.editMode()) {
					prefix = BROWSERPREFIX;
					setMouseCursorType(Frame.HAND_CURSOR);
				}
				getPage().showStatus(prefix + " " + url.toExternalForm());
				return true;
			}

		}
		else if (event.equals("mouse.leave")) {
			setMouseCursorType(Frame.DEFAULT_CURSOR);
			getPage().showStatus("");
			return true;
		}
		return super.handleEvent(event, arg1, arg2);

	}

	/**
	 * Walks the MAP view's children in sibling order and returns the first AREA whose getHref
	 * gives a link for the point; non-AREA children are skipped, and null means no area matched.
	 */
	private String getHrefFromImageMapArea(int x, int y) {
		String areaHref = null;
		Tree t = null;

		for (t = this.mapView.child; t != null; t = t.sibling) {
			if (t instanceof AREA_View) {
				areaHref = ((AREA_View) t).getHref(x, y);
				if (areaHref != null) {
					return areaHref;
				}
			}
		}
		return areaHref;
	}

	// Localized prefixes for status messages.
	protected static final String BROWSERPREFIX =
		I18N.getMessage("htmleditor.le.urlPeekBrowserPrefix.text");
	protected static final String EDITORLINKPREFIX =
		I18N.getMessage("htmleditor.le.urlPeekEditorLinkPrefix.text");
	protected static final String IMGLOCPREFIX =
		I18N.getMessage("htmleditor.img.picturePrefix.text");
	protected static final String ALTTXTPREFIX =
		I18N.getMessage("htmleditor.img.altTextPrefix.text");

	// Conversion of imageObserver flags into string representation
	public static String imageFlagsToString(int flags) {
		String s = "";
		if ((flags & ImageObserver.WIDTH) != 0) {
			s += ",WIDTH";
		}
		if ((flags & ImageObserver.HEIGHT) != 0) {
			s += ",HEIGHT";
		}
		if ((flags & ImageObserver.PROPERTIES) != 0) {
			s += ",PROPERTIES";
		}
		if ((flags & ImageObserver.SOMEBITS) != 0) {
			s += ",SOMEBITS";
		}
		if ((flags & ImageObserver.FRAMEBITS) != 0) {
			s += ",FRAMEBITS";
		}
		if ((flags & ImageObserver.ALLBITS) != 0) {
			s += ",ALLBITS";
		}
		if ((flags & ImageObserver.ERROR) != 0) {
			s += ",ERROR";
		}
		if ((flags & ImageObserver.ABORT) != 0) {
			s += ",ABORT";
		}
		if (s.length() < 1) {
			s = "NOFLAGS(" + flags + ")";
		}
		else {
			s = "[" + flags + "=" + s.substring(1) + "]";
		}
		return s;
	}

}
