/*
 * Lets the user edit a top-level container's design panel: its title (for frames only), its size,
 * its background colour and a wallpaper image shown tiled or centred. initPage copies the
 * component's current values into the fields. The listeners then change only this page's state and
 * the image preview, and commitPage writes the result back to the component. initPage must run
 * first, because commitPage and loadImage use the component it stores. The static
 * lastVisitedDirectory is shared by every page, so a later file dialog opens in the folder last
 * used by any page.
 */
package com.sun.jpro.vj.components.tlcontainer;

import com.sun.jpro.kfc.beans.shared.Box;
import com.sun.jpro.kfc.beans.shared.Util;
import com.sun.jpro.vj.designtime.VJColorCanvas;
import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpropub.vj.globals.VJGlobals;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import sun.jws.util.FileName;
import sun.jws.vj.ui.util.VJMessageDialog;
import sun.jws.vj.ui.util.VJMultiLineLabel;

import belvolio.jws.visual.designer.awt.ColorPickerDialog;

/**
 * An instance of VJTopLevelContainerPage acts as a customization page
 * for VJTopLevelContainer.
 *
 * @see VJTopLevelContainer
 */
class VJTopLevelContainerPage extends VJCustomizerPage implements ActionListener, ItemListener {

    // Remember the last visited directory, for user convenience
    static String lastVisitedDirectory = null;

    /**
     * Set by initPage and null until then; commitPage and loadImage use it without checking.
     */
    protected VJTopLevelContainer compObj;

    /**
     * Cast to Frame only after isAFrame() returns true.
     */
    protected Component uiCompObj;

    private VJColorCanvas  backColor     = new VJColorCanvas();
    private TextField      compHeight    = new TextField(8);
    private TextField      compWidth     = new TextField(8);
    private TextField      compTitle     = new TextField(20);
    private VJDesignPanel  designPanel;
    private Button         colorDlgBtn   = new Button(VJMessageCatalog.getMessage("VJTLContainer.editButton"));
    /**
     * Set only when the colour picker returns a colour; commitPage applies the colour and then
     * clears the flag.
     */
    private boolean        backColorChanged;

    TextField              fileName                 = new TextField(30);
    Button                 fileSelectionButton      = new Button(VJMessageCatalog.getMessage("VJTLContainer.browseButton"));
    Button                 clearImageButton         = new Button(VJMessageCatalog.getMessage("VJTLContainer.clearButton"));
    ScrollPane             scrollPane = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
    private ImageEdit      imageEdit                = new ImageEdit();

    /**
     * Null means no image was chosen or cleared on this page, so commitPage leaves the image
     * alone; "" means the image was cleared; any other value is the resource name stored on
     * commit.
     */
    String                 fileNameStr; // The base image file name
    String                 dirNameStr;  // The image file's directory
    /**
     * Full path handed to addResource on commit; a failed load leaves it at its previous value.
     */
    String                 fileNameString; // The full path image file name
    String                 imageName = "";    //imageName with
                                              // extension but without any path
                                              // info
    CheckboxGroup          chkGrp   = new CheckboxGroup();
    /**
     * Both boxes share chkGrp, so exactly one is selected; tiled is selected at first.
     */
    Checkbox               tiledCheckbox = new Checkbox(VJMessageCatalog.getMessage("VJTLContainer.title"), chkGrp, true);
    Checkbox               centerCheckbox= new Checkbox(VJMessageCatalog.getMessage("VJTLContainer.center"), chkGrp, false);

    /**
     * Cached by getParentFrame so that every dialog shares one owner.
     */
    private Frame          parent;

    /**
     * Constructs an instance of VJTopLevelContainerPage.
     */
    public VJTopLevelContainerPage() {
        initInstance();
        colorDlgBtn.addActionListener(this);
        tiledCheckbox.addItemListener(this);
        centerCheckbox.addItemListener(this);
    }

    /**
     * Builds a grid: title, width, height and background colour in rows 0 to 3, the wallpaper box
     * in row 4, and a note in row 5. A grid width or height of 0 equals
     * GridBagConstraints.REMAINDER, so those cells span the rest of their row or column.
     */
    private void initInstance() {
        setInsets(new Insets(10,10,10,10));
        makeLayout(new Label(VJMessageCatalog.getMessage("VJTLContainer.windowTitle"), Label.RIGHT), 0, 0, 1, 1,  0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.EAST);
        makeLayout(compTitle, 1, 0, 1, 1,  1.0, 0.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);

        makeLayout(new Label(VJMessageCatalog.getMessage("VJTLContainer.width"), Label.RIGHT), 0, 1, 1, 1,  0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.EAST);
        makeLayout(compWidth,  1, 1, 1, 1,  1.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST);

        makeLayout(new Label(VJMessageCatalog.getMessage("VJTLContainer.height"), Label.RIGHT), 0, 2, 1, 1,  0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.EAST);
        makeLayout(compHeight, 1, 2, 1, 1,  1.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST);

        makeLayout(new Label(VJMessageCatalog.getMessage("VJTLContainer.background"), Label.RIGHT), 0, 3, 1, 1,  0.0, 0.0, GridBagConstraints.NONE,
        	GridBagConstraints.EAST, new Insets(2,1,1,1));

        makeLayout(backColor, 1, 3, 1, 1,  1.0, 0.0,  GridBagConstraints.BOTH,
        	GridBagConstraints.WEST,  new Insets(2,1,1,1) );

        makeLayout(colorDlgBtn, 2,3, 1, 1,  0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(2,1,1,1));

        VJCustomizerPage filePanel = new VJCustomizerPage();

        fileSelectionButton.addActionListener(this);
        fileName.addActionListener(this);
        filePanel.makeLayout(new Label(VJMessageCatalog.getMessage("VJTLContainer.imageFile"), Label.RIGHT), 0, 0, 1, 1,  1.0, 0.0, GridBagConstraints.NONE,
			GridBagConstraints.EAST);
        filePanel.makeLayout(fileName, 1, 0, 1, 1,  1.0, 0.0, GridBagConstraints.NONE,GridBagConstraints.WEST);
        filePanel.makeLayout(fileSelectionButton, 2, 0, 1, 1,  1.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST,
        	 new Insets(0,0,0,2));
        filePanel.makeLayout(clearImageButton, 3, 0, 1, 1,  1.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST,
        	 new Insets(0,0,0,2));
        clearImageButton.addActionListener(this);
        // Enabled only while the preview holds an image; loadImage and initPage turn it on, and
        // clearImage turns it off.
        clearImageButton.setEnabled(false);

        VJCustomizerPage imagePanel = new VJCustomizerPage();
        scrollPane.add(imageEdit);
        imagePanel.makeLayout(scrollPane, 0, 0, GridBagConstraints.REMAINDER, 1, 1.0, 1.0,
                         GridBagConstraints.BOTH, GridBagConstraints.WEST);
        imagePanel.makeLayout(new Label(VJMessageCatalog.getMessage("VJTLContainer.display")), 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
			GridBagConstraints.EAST, new Insets(5,0,0,0));
        imagePanel.makeLayout(tiledCheckbox, 1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
			GridBagConstraints.WEST, new Insets(5,0,0,0));
        imagePanel.makeLayout(centerCheckbox, 2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
			GridBagConstraints.WEST, new Insets(5,0,0,0));

        // Gives the preview scroll pane a starting size of 300 by 200.
        scrollPane.setSize(300,200);

        VJCustomizerPage wallpaper = new VJCustomizerPage();
        wallpaper.makeLayout(filePanel, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.HORIZONTAL,
        	GridBagConstraints.WEST);
        wallpaper.makeLayout(imagePanel, 0, 1, 1, 1, 1.0, 1.0,
        	GridBagConstraints.BOTH, GridBagConstraints.CENTER, new Insets(5,0,0,0));

        Box box = new Box(wallpaper, VJMessageCatalog.getMessage("VJTLContainer.wallpaper"));
        makeLayout(box, 0, 4, 0, 1, 0.0, 0.0, GridBagConstraints.BOTH,
            GridBagConstraints.CENTER, new Insets(5,0,0,0));

        makeLayout(new VJMultiLineLabel(VJMessageCatalog.getMessage("VJTLContainer.windowText")), 0, 5, 0, 0, 1.0, 1.0,
			GridBagConstraints.BOTH, GridBagConstraints.CENTER, new Insets(8, 0,0,0));

    }

    /**
     * A null argument leaves the matching field as it is, except the directory: it falls back to
     * the last visited directory, or to the user's home directory plus a separator.
     */
    private void initFileNameFields(String fullName, String baseName, String dirName) {
	if (fullName != null)
	    fileName.setText(fullName);
	if (baseName != null)
	    fileNameStr = baseName;
	if (dirName != null)
	    dirNameStr = dirName;
	else if (lastVisitedDirectory == null)
	    dirNameStr = new StringBuffer().append(System.getProperty("user.home"))
            .append(File.separator).toString();
	else
	    dirNameStr = lastVisitedDirectory;
    }

    /**
     * Called during startup to initialize a page after
     * it has been added to a panel.
     */
    public void initPage(Object obj) {
        compObj       = (VJTopLevelContainer)obj;
        uiCompObj     = ((VJComponent)compObj).getUIComponent();
        // Only a frame has a title, so the title field stays empty for other containers.
        if (compObj.isAFrame()) {
            Frame f = (Frame) uiCompObj;
    	    compTitle.setText(f.getTitle());
        }
        designPanel  = (VJDesignPanel) compObj.getPanel();
        backColor.setColor(designPanel.getBackground());
        Dimension curDimension = designPanel.size();
        compHeight.setText("" + curDimension.height);
        compWidth.setText( "" + curDimension.width);
	if (designPanel.isTiledImage())
	    tiledCheckbox.setState(true);
        else
	    centerCheckbox.setState(true);
	Image image = designPanel.getImage();
	imageEdit.setTiledImage(designPanel.isTiledImage());
        if (image != null) {
	    imageName = designPanel.getImageName();
	    fileNameString = VJGlobals.getResourceFileName(compObj, imageName);
	    File file = new File(fileNameString);
	    // If the resource file exists, the fields get its full path, base name and parent
	    // directory (with a trailing separator). Otherwise the bare image name fills both the text
	    // field and the base name.
	    if (file.exists())
	        initFileNameFields(fileNameString, file.getName(), file.getParent() + File.separator);
	    else
		// The file was not found, so only the image name from the
		// bean is known.
	        initFileNameFields(imageName, imageName, null);

	    imageEdit.setImage(image);
	    clearImageButton.setEnabled(true);
	}
	else
	    if (lastVisitedDirectory == null)
		dirNameStr = System.getProperty("user.home") + "/";
	    else
		dirNameStr = lastVisitedDirectory;
    }

    /**
     * Called by the designer to apply changes made in this page
     * to the target component.
     */
    public void commitPage() {
        if (compObj.isAFrame()) {
            Frame f = (Frame) uiCompObj;
	        f.setTitle(compTitle.getText());
        }
        if (backColorChanged) {
            designPanel.setBackground(backColor.getColor()); // apply changes
                                              // to component browser
	        // Remove and re-add each child component
            Component[] comps = designPanel.getComponents();
            // Each child is removed and appended at the end, so the original order comes back
            // after the loop; for example [a,b,c] becomes [b,c,a], then [c,a,b], then [a,b,c].
            for (int i = 0; i < comps.length; i++) {
        		designPanel.remove(comps[i]);
        		designPanel.add(comps[i]);
	        }
        }
        // Empty or non-numeric text keeps the current size and shows it again; the rest is still
        // applied.
        try {
            // Both fields must parse before resize is called, so a valid width with an invalid
            // height changes nothing.
            Dimension curDimension = new Dimension(new Integer(compWidth.getText()).intValue(), new Integer(compHeight.getText()).intValue());
            designPanel.resize(curDimension); // apply changes to component
                                              // browser
        } catch (NumberFormatException e) {
            compHeight.setText("" + designPanel.size().height);
            compWidth.setText("" + designPanel.size().width);
        }
        // Example: the current name is "a.gif" and fileNameStr is "b.gif", so "a.gif" is removed
        // and fileNameString is added under "b.gif". If fileNameStr is "" instead, "a.gif" is
        // removed and the image name is set to null. Equal names change nothing.
        String currentImageName = designPanel.getImageName();
	boolean needRepaint = false;
	// If there is no other image set, or if the image name is changed, we
	// need to do something to change the image.
	if (fileNameStr != null &&
	    (currentImageName == null  || !fileNameStr.equals(currentImageName))) {
	    // remove old image
	    if (currentImageName != null)
	        VJGlobals.removeResource(compObj, currentImageName);
    	    if (fileNameStr.length() > 0) {
	        // add new image
	        VJGlobals.addResource(compObj, fileNameString, fileNameStr);
	        compObj.setImageName(fileNameStr);
	    } else if (currentImageName != null) {
		// Set it to null, so it will be cleared
		compObj.setImageName(null);
	    }
	    needRepaint = true;
	}
	// The checkbox decides tiling only here; itemStateChanged changes just the preview.
	if (designPanel.isTiledImage() != tiledCheckbox.getState()) {
	    designPanel.setTiledImage(tiledCheckbox.getState());
	    needRepaint = true;
	}
	if (needRepaint)
	    designPanel.repaint();
	    
        // Runs after the resize so the frame can resize itself around the design panel.
        if (compObj.isAFrame()) {
            Frame f = (Frame) uiCompObj;
            f.pack();
	}
        // This flag is reset only at the end, once the color has been applied.
        backColorChanged = false;
    }

    /************************************************************************
     *****************************************************************************
     **          Code below this line needed for image file maintenance         **
     *****************************************************************************
     ***************************************************************************/

    private void openImageFile() {
        // If the stored directory no longer exists, the dialog starts in the user's home
        // directory.
        Frame frame = getParentFrame();
        FileDialog fileDlg = new FileDialog(frame, VJMessageCatalog.getMessage("VJTLContainer.openImage"));
        if (dirNameStr != null) {
	    File dir = new File(dirNameStr);
	    if (!dir.exists())
		dirNameStr = System.getProperty("user.home");
	}
        fileDlg.setDirectory(dirNameStr);
        fileDlg.show();
        String filename = fileDlg.getFile();
        String dirname  = fileDlg.getDirectory();
        // A cancelled dialog gives a null file name, and the page stays as it was.
        if (filename == null || filename.length() == 0)
            return;

	loadImage(dirname + filename);
	// After a failed load fileNameString keeps its old value, so the field shows the previous
	// choice again.
	fileName.setText(fileNameString);
    }

    /**
     * Loads the image file at the given path and shows it in the
     * preview area.
     */
    private void loadImage(String path) {
	// Any exception from path validation, or a file that does not exist, is treated the same way:
	// an error dialog appears and no field changes.
	String fullPath = null;
	File file = null;
	boolean err = false;
	try {
	    fullPath = FileName.validateAbsolute(path);
	    file = new File(fullPath);
	    err = !file.exists();
	} catch (Exception e) {
	    err = true;
	}
	if (err) {
	    VJMessageDialog dlg = new VJMessageDialog(getParentFrame(),
		VJMessageCatalog.getMessage("VJTLContainer.incorrectPath") + path);
	    dlg.setMessageType(VJMessageDialog.ERROR);
	    dlg.show();
	    return;
	}
	// These are set before the image is checked, so a file that later proves to be a bad image
	// still changes imageName and the remembered directory.
	imageName = file.getName();
        dirNameStr = file.getParent() + "/";
        lastVisitedDirectory = file.getParent() + File.separatorChar;
	boolean resourceAdded = false;
	// The image is added as a resource just long enough for getImage to find it, and only if no
	// resource with that name exists yet. It is removed again on both paths, so the real add still
	// happens in commitPage.
	if (VJGlobals.getResourceFileName(compObj, imageName) == null) {
	    VJGlobals.addResource(compObj, fullPath, imageName);
	    resourceAdded = true;
	}
        Image image = VJGlobals.getImage(compObj, imageName);
	if (image == null) {
	    if (resourceAdded)
		VJGlobals.removeResource(compObj, imageName);
	    VJMessageDialog dlg = new VJMessageDialog(getParentFrame(),
		VJMessageCatalog.getMessage("VJTLContainer.badImageFile") + path);
	    dlg.setMessageType(VJMessageDialog.ERROR);
	    dlg.show();
	    return;
	}
	// Waiting for the whole image to load lets a broken file be detected before it reaches the
	// preview.
	MediaTracker tracker = new MediaTracker(imageEdit);
	tracker.addImage(image, 0);
	try {
	    tracker.waitForID(0);
	} catch (Exception ex) {
	}  // An interrupted wait is ignored
	if (resourceAdded)
	    VJGlobals.removeResource(compObj, imageName);
	// A file that does not load as an image is refused like a missing one, and the fields keep
	// the previous choice.
	if (tracker.isErrorID(0)) {
	    VJMessageDialog dlg = new VJMessageDialog(getParentFrame(),
		VJMessageCatalog.getMessage("VJTLContainer.badImageFile") + path);
	    dlg.setMessageType(VJMessageDialog.ERROR);
	    dlg.show();
	    return;
	}
	// Reached only after a successful load, so the page's image state changes only for a usable
	// file.
	fileNameString = fullPath;
	fileNameStr = imageName;
        imageEdit.setImage(image);
	imageEdit.repaint();
	clearImageButton.setEnabled(true);
    }

    private void chooseColor(VJColorCanvas comp, Frame frame) {
        // The dialog starts at the canvas's current colour; a null result means it was closed
        // without a choice, and the flag stays unchanged.
        ColorPickerDialog dlg = new ColorPickerDialog(frame);
	    dlg.setColor(comp.getColor());
	    dlg.show();
	    Object obj = dlg.getColor();
  	    if (obj != null) {
            backColorChanged = true;
	        comp.setColor((Color)obj);
	        comp.repaint();
        }
    }

    /**
     * Looks for the frame that encloses this page; if there is none, a new Frame serves as the
     * dialog owner. The result is kept for later calls.
     */
    Frame getParentFrame() {
	if (parent == null) {
	    parent = Util.findFrame(this);
	    if (parent == null)
		parent = new Frame();
	}
	return parent;
    }

    /**
     * Leaves the text field and fileNameString untouched; the empty base name makes commitPage
     * remove the current image.
     */
    void clearImage() {
	fileNameStr = "";
	imageEdit.setImage(null);
	imageEdit.repaint();
	clearImageButton.setEnabled(false);
    }

    /**
     * Implementation of the ActionListener interface.
     */
    public void actionPerformed(ActionEvent e) {
	// Called first so that parent is set before chooseColor, which takes the field directly.
	getParentFrame();
	Object src = e.getSource();
	if (src == fileSelectionButton)
	    openImageFile();
	else if (src == colorDlgBtn) // invoke ColorPickerDialog
        chooseColor(backColor, parent);
    else if (src == fileName) {
	    String s = fileName.getText();
	    // Pressing Enter in the name field clears the image when the text is empty, and otherwise
	    // loads the typed path.
	    if (s.length() == 0)
		clearImage();
	    else
		loadImage(s);
	} else if (src == clearImageButton)
	    clearImage();
    }

    /**
     * Implementation of the ItemListener interface.
     */
    public void itemStateChanged(ItemEvent e) {
	Checkbox chk = chkGrp.getSelectedCheckbox();
	boolean tiled = (chk == tiledCheckbox);
	// Repaints the preview only when the mode really changed.
	if (tiled != imageEdit.isTiledImage()) {
	    imageEdit.setTiledImage(tiled);
	    imageEdit.repaint();
	}
    }

}
