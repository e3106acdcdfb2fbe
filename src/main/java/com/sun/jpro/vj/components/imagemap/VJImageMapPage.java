/*
 * Implements the customizer page for an image map component: the user picks an image file, draws
 * areas on it in an ImageEdit panel using the shape chosen on the toolbar, and names each area and
 * gives it a value. initPage copies the component's image and areas from its ImageMapTransBean
 * into the editor and the file fields. actionPerformed handles browsing, typed paths, and adding
 * or removing areas. commitPage writes the areas back and rebuilds or patches the component's
 * dynamic output ports. initPage must run before commitPage, because commitPage relies on imageMap
 * and mapTransBean being set. The file fields fileNameStr, fileNameString, dirNameStr and
 * usingDefaultImage carry the chosen image between these steps.
 */
package com.sun.jpro.vj.components.imagemap;

import com.sun.jpro.kfc.beans.shared.Box;
import com.sun.jpro.kfc.beans.shared.Orientation;
import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpropub.vj.globals.VJGlobals;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJDynamicPortDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;
import com.sun.jpropub.vj.vjcomp.util.StringToBasicOutputTransfer;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.util.Vector;

import sun.jws.util.FileName;
import sun.jws.vj.ui.util.VJButtonLayout;
import sun.jws.vj.ui.util.VJMessageDialog;

/**
* This page allows the customization of the image map.
*/
class VJImageMapPage extends VJCustomizerPage implements ActionListener, 
    MouseListener, MouseMotionListener {

    /**
     * Shared by every page instance: loadImage sets it to the parent directory plus a separator,
     * and initFileNameFields falls back to it when no directory is known.
     */
    static String lastVisitedDirectory = null;

    /**
     * Shown in the status label only until initPage blanks it.
     */
    static final String POLYGON_STATUS = 
        VJMessageCatalog.getMessage("VJImageMap.polygonMessage");
    VJImageMap imageMap;
    ImageMapTransBean mapTransBean;
    ImageToolBar toolbar = new ImageToolBar(Orientation.VERTICAL);
    TextField fileName = new TextField(30);
    Button fileSelectionButton = new Button(
            VJMessageCatalog.getMessage("VJImageMap.browseButton"));
    ScrollPane scrollPane = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
    TextField mapName = new TextField(20);
    TextField mapValue = new TextField(20);
    Button addButton = new Button(VJMessageCatalog.getMessage("VJImageMap.addButton"));
    Button deleteButton = new Button(VJMessageCatalog.getMessage("VJImageMap.removeButton"));
    Label statusLabel = new Label(POLYGON_STATUS);
    /**
     * Base file name; commitPage stores it as the bean's image name, and a null value makes
     * commitPage do nothing.
     */
    String fileNameStr;
    /**
     * Directory for the file dialog, normally ending in a separator so the file name can be
     * appended directly.
     */
    String dirNameStr;
    /**
     * fileNameString is the full path registered as a resource on commit; imageName is set by
     * loadImage only on success, which actionPerformed uses as a success flag.
     */
    String fileNameString, imageName = "";

    Checkbox portStateCheckbox = 
        new Checkbox(VJMessageCatalog.getMessage("VJImageMap.separateConnector"));
    /**
     * The editor receives this page so it can ask for the current shape and selection mode through
     * the public getters below.
     */
    ImageEdit image_edit = new ImageEdit(this);

    int curr_selection = -1;
    Dimension m_original;
    int _currentShape = -1;
    boolean _selectionMode = false; 
    boolean _portState = false;
    boolean changesMade = false;
    /**
     * Copied from the component in initPage and cleared by loadImage; while true, commitPage skips
     * registering the image as a resource.
     */
    boolean usingDefaultImage = false;

  
	 /**
	  * Sets the page margins, then builds all child components.
	  */
	 public VJImageMapPage() {
        setInsets(new Insets(10,10,10,10)); 
		initInstance(); 
    }

    // This method will contain all of the instance construction code.
    private void initInstance() {
		// Builds three sub-panels, each a fresh customizer page: the file row, the name and value
		// row with its add and remove buttons, and the image area with toolbar, scroll pane,
		// checkbox and status line.
		VJCustomizerPage filePanel = new VJCustomizerPage();
		// Listeners
        fileSelectionButton.addActionListener(this);
        deleteButton.addActionListener(this);
        addButton.addActionListener(this);
        fileName.addActionListener(this);

        filePanel.makeLayout(
            new Label(VJMessageCatalog.getMessage("VJImageMap.imageFile"), Label.RIGHT),
            0, 0, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        filePanel.makeLayout( fileName,1, 0, 1, 1, 1,0, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST);
        filePanel.makeLayout( fileSelectionButton,2, 0, 1, 1, 0,0, GridBagConstraints.NONE, GridBagConstraints.WEST);

		VJCustomizerPage valuePanel = new VJCustomizerPage();
        valuePanel.makeLayout( new Label(VJMessageCatalog.getMessage("VJImageMap.areaName"), Label.LEFT),
            0, 0, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        valuePanel.makeLayout( new Label(VJMessageCatalog.getMessage("VJImageMap.areaValue"), Label.LEFT),
            1, 0, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        valuePanel.makeLayout( mapName,0, 1, 1, 1, 1,0, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
        valuePanel.makeLayout( mapValue,1, 1, 1, 1, 1,0, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
        Panel buttonPanel = new Panel(new VJButtonLayout());
        buttonPanel.add(addButton);
        buttonPanel.add(deleteButton);
        valuePanel.makeLayout( buttonPanel, 0, 2, 0, 1, 1,0, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);

		VJCustomizerPage imagePanel = new VJCustomizerPage();
        imagePanel.makeLayout( toolbar,0, 0, 1, 1, 0,0, GridBagConstraints.NONE,
            GridBagConstraints.EAST, new Insets(0,0,0,5));
        scrollPane.add(image_edit);
        imagePanel.makeLayout( scrollPane, 1, 0, 0, 1, 1, 1, GridBagConstraints.BOTH,
            GridBagConstraints.WEST, new Insets(2,0,2,0));
        imagePanel.makeLayout( portStateCheckbox, 0, 2, 0, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(5,0,5,2));
        imagePanel.makeLayout( statusLabel, 0, 3, 0, 1, 0,0, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
        statusLabel.setForeground(Color.red);

	  	// Gives the scroll pane an initial size of 320 by 250 so the image area has a fixed
	  	// starting size whatever the image dimensions.
	  	scrollPane.setSize(320, 250);
 		Box box = new Box(imagePanel, 
			VJMessageCatalog.getMessage("VJImageMap.imageText"));

        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        // REMAINDER makes each added panel end its row, so the three panels stack vertically.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        add(filePanel, c);
        c.insets = new Insets(1, 5, 1, 5);
		add(valuePanel, c);
        c.insets = new Insets(1, 5, 5, 5);
		// Only the boxed image panel gets weight and BOTH fill, so extra space in the page goes to
		// the image area and the rows above keep their height.
		c.weightx = 1; c.weighty = 1;
		c.fill = GridBagConstraints.BOTH;
		add(box, c);
    }

	/**
	 * A null argument leaves the text field or fileNameStr unchanged, but dirNameStr is always
	 * assigned. The directory falls back to lastVisitedDirectory, or, before any file has been
	 * loaded, to the home directory with a separator; for example, a user.home of /home/u gives
	 * /home/u/.
	 */
	private void initFileNameFields(String fullName, String baseName,
			String dirName) 
	{
		// Setting the file name text field
		if (fullName != null)
			fileName.setText(fullName);

		// Setting the fileNameStr
		if(baseName != null)
			fileNameStr = baseName;

		// Setting the dirNameStr
		if(dirName != null) 
			dirNameStr = dirName;
		else if(lastVisitedDirectory == null)
			dirNameStr = new StringBuffer(
					String.valueOf(System.getProperty("user.home"))).append(
						File.separator).toString();
		else
			dirNameStr = lastVisitedDirectory;
	}


    /**
     * Requires obj to be a VJImageMap whose UI component is an ImageMapTransBean. If the bean has
     * no image, the editor is not initialized and the file fields keep their previous values.
     */
    public void initPage(Object obj) 
	{
        imageMap = (VJImageMap) obj;
        mapTransBean = (ImageMapTransBean) ((VJComponent) imageMap).getUIComponent();

        // Initializing Default Image and Name
        usingDefaultImage = imageMap.isUsingDefaultImage();
        Image img = mapTransBean.getImage();
        if (img != null) {
            Vector v = mapTransBean.getArea();
            // Both calls only pass this page as image observer; the returned sizes are discarded.
            img.getWidth(this);
            img.getHeight(this);

            image_edit.initInstance(img, v, this);
            portStateCheckbox.setState(imageMap.getPortState());
            imageName = mapTransBean.getImageName();

            if (imageName != null) {
                if (!usingDefaultImage) {
                    // A non-default image is looked up as a registered resource; if its file
                    // exists, the field shows the full path and the directory becomes the file's
                    // parent plus a separator, otherwise the bare image name is used for both.
                    fileNameString = 
						VJGlobals.getResourceFileName(imageMap, imageName);

		            File file = new File(fileNameString);
					if (file.exists()) {
						initFileNameFields(fileNameString, file.getName(),
								new StringBuffer(String.valueOf(file.getParent())).append(
									File.separator).toString());
					}
					else {
                    	initFileNameFields(imageName, imageName, null);
					}
                }
				else {
					initFileNameFields(imageName, imageName, null);
				}
            }
            else {
				initFileNameFields(null, null, null);
			}
        }
        // Resets the toolbar to the rectangle tool, so getCurrentShape reports 0 until the user
        // picks another tool.
        toolbar.setSelectedButton(VJMessageCatalog.getMessage("VJImageMap.buttonRectangle"));
        statusLabel.setText("                                              ");

        repaint();

        // Both buttons start disabled; actionPerformed disables them again after each add or
        // remove.
        addButton.setEnabled(false);
        deleteButton.setEnabled(false);
    }

    /**
     * Takes one of two paths. If the image name and the separate-connector choice are unchanged,
     * it patches areas and ports item by item using status codes: 0 for new, 1 for committed, 2
     * for removed. Otherwise it clears everything and rebuilds areas and ports from the editor's
     * list.
     */
    public void commitPage() {
        boolean portCreated = false;
        imageName = fileNameStr;
        String currentImageName = mapTransBean.getImageName();
        if ( imageName == null)
            return;

        boolean oldPortState = imageMap.getPortState();
        boolean portState = portStateCheckbox.getState();
        imageMap.setPortState(portState);
        Vector mapItemList = image_edit.getMapItemList();

        if (currentImageName != null &&
            imageName.equals(currentImageName) && oldPortState == portState) {
            Vector deletedMaps = new Vector();
            Vector newMaps = new Vector();
            Vector maps = mapTransBean.getArea();
            // In single-connector mode, a component with no ports gets one port named after the
            // first area, even if that area is not new.
            if (!portState && ((VJComponent) imageMap).getNumberOfPorts() == 0 &&
                mapItemList.size() > 0) {

                ImageData imageData = (ImageData) mapItemList.elementAt(0);
                try {
                    VJPort port = 
						new VJPort(imageMap, new StringToBasicOutputTransfer());
                    new VJDynamicPortDescriptor(
                            port,
                            imageData.getName(),
                            imageData.getURL(),
                            VJPortDescriptor.OUT_ONLY,
                            VJPortDescriptor.EAST,
                            imageMap.getClass());
                    newMaps.addElement(port);
                } 
				catch (Exception e) {}
            }
            int iCount = mapItemList.size();
            for (int i = 0; i < iCount; i++) {
                ImageData imageData = (ImageData) mapItemList.elementAt(i);

                // status 2: item marked for removal, 0: newly added item
                if (imageData.getStatus() == 2) {
                    if (portState) {
                        // Relies on port i matching area i in the editor's list, which holds when
                        // every area has its own port.
                        deletedMaps.addElement(((VJComponent) imageMap).getPortAt(i));
                    }
                }
				else if (imageData.getStatus() == 0) {
                    if (portState) {
                        try {
                            VJPort port = 
								new VJPort(imageMap, new StringToBasicOutputTransfer());
                            new VJDynamicPortDescriptor(
                                    port,
                                    imageData.getName(),
                                    imageData.getURL(),
                                    VJPortDescriptor.OUT_ONLY,
                                    VJPortDescriptor.EAST,
                                    imageMap.getClass());
                            newMaps.addElement(port);
                            // A new area is marked committed and appended only after its port is
                            // built; if port creation throws, it stays at status 0 and is left out
                            // of the bean.
                            imageData.setStatus(1);
                            maps.addElement(imageData);
                        } 
						catch (Exception e) {}
                    }
					else {
                        imageData.setStatus(1);
                        maps.addElement(imageData);
                    }
                }
            }

            // The index advances only when nothing is removed, because removeElementAt shifts the
            // next element into slot i. For example, statuses [2,2,1] end as [1].
            for (int i = 0; i < maps.size(); ) {
                ImageData imageData = (ImageData) maps.elementAt(i);

                if (imageData.getStatus() == 2) {
                    maps.removeElementAt(i);
                }
				else {
                    i++;
                }
            }
            // A single-connector component whose areas were all removed loses its only port.
            if (maps.size() == 0 && !portState && ((VJComponent) imageMap).getNumberOfPorts() > 0) {
                ((VJComponent) imageMap).removeDynamicPort(
                    ((VJComponent) imageMap).getPortAt(0));
            }

            // Removed ports are taken away before new ones are added, so the index-based lookups
            // above stay valid.
            if (deletedMaps.size() > 0) {
                VJPort[] deletedPorts = new VJPort[deletedMaps.size()];

                for (int i = 0; i < deletedPorts.length; i++) {
                    deletedPorts[i] = (VJPort) deletedMaps.elementAt(i);
                }
                ((VJComponent) imageMap).removeDynamicPorts(deletedPorts);
            }
			if (newMaps.size() > 0) {
                VJPort[] ports = new VJPort[newMaps.size()];

                for (int i = 0; i < ports.length; i++) {
                    ports[i] = (VJPort) newMaps.elementAt(i);
                }
                ((VJComponent) imageMap).addDynamicPorts(ports);
            }
            // Reloads the editor from the bean's area list so the editor shows the committed
            // items.
            image_edit.setMapItemList(mapTransBean.getArea());
            image_edit.repaint();
            return;
        }
        // Full rebuild: a new image or a toggled connector mode discards all existing areas and
        // ports.
        mapTransBean.setImageName(imageName);

        if (!usingDefaultImage) {
            if (currentImageName != null) {
                // The old image resource is swapped for the new file under its base name, using
                // the full path saved when the file was loaded.
                VJGlobals.removeResource(imageMap,currentImageName);
            }
            VJGlobals.addResource(imageMap, fileNameString, imageName);
            imageMap.setUsingDefaultImage(false);
        }
        mapTransBean.removeAllMaps();
        imageMap.removeAllPorts();

        VJPort[] ports;
        int iCount = mapItemList.size();

        if (portState) {
            ports = new VJPort[iCount];
        }
		else {
            // Single-connector mode needs only one slot; for example, with 3 areas the array has
            // length 1 and only area 0 creates a port, because portCreated blocks the rest.
            ports = new VJPort[1];
        }
        Vector maps = mapTransBean.getArea();

        for (int i = 0; i < iCount; i++) {
            ImageData imageData = (ImageData) mapItemList.elementAt(i);
            maps.addElement(imageData);
            imageData.setStatus(1);

            if (portState || !portCreated) {
                try {
                    ports[i] = new VJPort(imageMap, new StringToBasicOutputTransfer());
                    new VJDynamicPortDescriptor(
                            ports[i],
                            imageData.getName(),
                            imageData.getURL(),
                            VJPortDescriptor.OUT_ONLY,
                            VJPortDescriptor.EAST,
                            imageMap.getClass());
                } catch (Exception e) {}
                // Set even if construction threw, which leaves that array slot null.
                portCreated = true;
            }
        }
        // Called after setImageName so the component loads the newly named image.
        imageMap.loadImage();
        if (iCount > 0) {
            ((VJComponent) imageMap).addDynamicPorts(ports);
        }
    }

    /**
     * Opens a modal file dialog with a throwaway Frame as owner. Cancelling returns before any
     * state changes; otherwise the chosen file is loaded and its full path is shown in the text
     * field.
     */
    private void openImageFile() {
        Frame frame = new Frame();
        FileDialog fileDlg = new FileDialog(frame, 
                VJMessageCatalog.getMessage("VJImageMap.openFileImage"));

        if(dirNameStr != null) {
            File dir = new File(dirNameStr);
            if(!dir.exists()) {
                // A directory that no longer exists falls back to the home directory, here without
                // a trailing separator.
                dirNameStr = System.getProperty("user.home");
            }
        }
        fileDlg.setDirectory(dirNameStr);
        fileDlg.show();
        String filename = fileDlg.getFile();
        String dirname = fileDlg.getDirectory();
        if (filename == null || filename.length() == 0) {
            return;
        }

        fileNameStr = filename;
        dirNameStr  = dirname;

		// Plain concatenation, so the dialog's directory string must end with a separator.
		fileNameString = new StringBuffer(String.valueOf(dirNameStr)).append(fileNameStr).toString();

        loadImage(fileNameString);
        fileName.setText(fileNameString);
    }

	/**
	 * Validates the path, registers the file as a resource only for as long as it takes to fetch
	 * and fully load the image, then hands the image to the editor. An invalid path or a missing
	 * file shows an error dialog and returns with imageName unchanged.
	 */
	private void loadImage(String _path)
	{
		String fullPath = null;
		File file = null;
		boolean err = false;

		try {
			fullPath = FileName.validateAbsolute(_path);
			file = new File(fullPath);
			err = !file.exists();	
		}
		catch (Exception e) {
			err = true;
		}

		if (err) {
			VJMessageDialog dlg = new VJMessageDialog(new Frame(), 
			   new StringBuffer(String.valueOf(VJMessageCatalog.getMessage("VJImageMap.incorrectPath"))).append(_path).toString());
			dlg.setMessageType(VJMessageDialog.ERROR);
			dlg.show();
			return;
		}
		imageName = file.getName();
		usingDefaultImage = false;

		lastVisitedDirectory = 
		  (new StringBuffer(String.valueOf(file.getParent()))).append(File.separatorChar).toString();
		boolean resourceAdded = false;

		// An image name already registered is reused as is and is not removed afterwards.
		if (VJGlobals.getResourceFileName(imageMap,imageName) == null) {
			VJGlobals.addResource(imageMap, fullPath, imageName);
			resourceAdded = true;
		}

		Image image = VJGlobals.getImage(imageMap,imageName);
		if (image == null) {
			VJMessageDialog dlg = new VJMessageDialog(new Frame(), 
				new StringBuffer(String.valueOf(VJMessageCatalog.getMessage("VJImageMap.badImageFile"))).append(_path).toString());
			dlg.setMessageType(VJMessageDialog.ERROR);
			dlg.show();
			return;
		}

		MediaTracker tracker = new MediaTracker(image_edit);
		tracker.addImage(image, 0);
		// Blocks until the image is loaded so the editor gets its real dimensions; interruption is
		// ignored.
		try { tracker.waitForID(0); } catch (Exception e) { }

         if (resourceAdded) {
             // The temporary registration is dropped here; commitPage registers the resource
             // permanently.
             VJGlobals.removeResource(imageMap,imageName);
         }

		// Existing areas are cleared because they were drawn for the previous image.
		image_edit.removeAllItems();
		image_edit.setImage(image);

		image_edit.repaint();
		validate();
	}


    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == fileSelectionButton) {
            openImageFile();
        }
		else if (evt.getSource() == deleteButton) {
            // Remove drops the editor's current item and clears both fields; it does nothing when
            // no item is current.
            ImageData currentData = image_edit.getCurrItem();
            if (currentData != null) {
                mapName.setText("");
                mapValue.setText("");
                image_edit.removeCurrItem();
                deleteButton.setEnabled(false);
                addButton.setEnabled(false);
                image_edit.repaint();
            }
        }
		else if (evt.getSource() == addButton) {
            ImageData currentData = image_edit.getCurrItem();
            if (currentData != null) {
                // Copies the typed value and name into the current item before the editor adds it.
                currentData.url = mapValue.getText();
                currentData.nameStr = mapName.getText();
                image_edit.addCurrItem();
                mapName.setText("");
                mapValue.setText("");
                addButton.setEnabled(false);
                deleteButton.setEnabled(false);
            }
        }
		else if (evt.getSource() == fileName) {
			String path = fileName.getText();
			// Cleared first because loadImage assigns imageName only on success, so a non-null
			// value afterwards means the typed path loaded.
			imageName = null;
			loadImage(path);
			if (imageName != null) {
				fileNameStr = imageName;
				fileNameString = path;
			}
		}
    }

    public void mouseClicked( MouseEvent evt ) { }

    public void mouseEntered( MouseEvent evt ) { }

    public void mouseExited( MouseEvent evt ) { }

    public void mousePressed( MouseEvent evt ) { }

    public void mouseReleased( MouseEvent evt ) { }

    public void mouseDragged( MouseEvent evt ) { }

    public void mouseMoved( MouseEvent evt ) { }

	/**
	 * Polls the toolbar on every call, so the result follows the selected button: -1 means no
	 * shape, 0 a rectangle, 1 an ellipse and 2 a polygon.
	 */
	public int getCurrentShape() { 
		getInfoFromToolbar();
		return _currentShape; } 

	/**
	 * A value set here lasts only until the next getter call while a toolbar button is selected.
	 */
	public void setCurrentShape(int iShape) { _currentShape = iShape; }

	/**
	 * True only while the select tool is chosen; it is refreshed from the toolbar like the shape.
	 */
	public boolean getSelectionMode() { 
		getInfoFromToolbar();
		return _selectionMode; 
	}
    
	/**
	 * Matches the selected button's name against catalog strings. With no selection, or with an
	 * unmatched name, both fields keep their previous values.
	 */
	private void getInfoFromToolbar() {
		String strName = toolbar.getSelectedButtonName();
		if (strName == null) {
			return;
		}
		if (strName.equals(VJMessageCatalog.getMessage("VJImageMap.nullText"))) {
			_selectionMode = false;
			_currentShape = -1;
		}
		else if (strName.equals(VJMessageCatalog.getMessage("VJImageMap.buttonSelect"))) {
			_selectionMode = true;
			_currentShape = -1;
		}
		else if (strName.equals(VJMessageCatalog.getMessage("VJImageMap.buttonRectangle"))) {
			_selectionMode = false;
			_currentShape = 0;
		}
		else if (strName.equals(VJMessageCatalog.getMessage("VJImageMap.buttonElipse"))){
			_selectionMode = false;
			_currentShape = 1;
		}
		else if (strName.equals(VJMessageCatalog.getMessage("VJImageMap.buttonPoloygon"))) {
			_selectionMode = false;
			_currentShape = 2;
		}
	}

	public void setSelectionMode(boolean bool) { _selectionMode = bool; }

    /**
     * Holds its own flag; commitPage reads the checkbox rather than this field.
     */
    public void setPortState(boolean state) {_portState = state;}

    public boolean getPortState() {return _portState;}
}
