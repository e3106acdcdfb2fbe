package sun.jws.vj.ui;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.VJResourceLocator;
import com.sun.jpro.vj.util.Warning;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import sun.jpro.i18n.I18N;
import sun.jws.awt.WizardCard;
import sun.jws.vj.ui.util.VJStaticText;

/**
 * VJBeanImagesWCard is a wizard card for choosing the images of a
 * guest bean.
 *
 * @see VJImportWizard
 */
class VJBeanImagesWCard extends WizardCard implements ActionListener {

    VJImportWizard      wiz;
    WizardCard          nextCard;

    int                 beanIndex;
    VJCatalogItem       beanItem;

    VJImportImagePanel  imagePanel;
    Button              chooseButton;



    /**
     *  VJBeanImagesWCard is a wizard card for choosing 
     * the component images of a guest bean.
     */
    public VJBeanImagesWCard(VJImportWizard w, WizardCard prev, boolean isNext, int index) {
        // The name suffix is a fixed 1, not the bean index, so image cards for different beans
        // share one name.
        super("VJBeanImagesWCard" + 1, prev, isNext);
        wiz         = w;
        beanIndex   = index;
        // The index must be valid for wiz.importItems, or elementAt throws.
        beanItem    = (VJCatalogItem)wiz.importItems.elementAt(index);

        init();

        wiz.cards.addElement(this);
    }

    protected void init() {
        GridBagLayout gbl = new GridBagLayout();
        setLayout(gbl);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets        = new Insets(0, 0, 0, 0);
        gbc.gridwidth     = 1;
        gbc.gridheight    = 1;
        gbc.weightx       = 1.0;
        gbc.weighty       = 1.0;
        gbc.ipadx         = 0;
        gbc.ipady         = 0;
        gbc.gridx         = 0;
        gbc.gridy         = 0;
        gbc.insets.top    = 10;
        gbc.fill          = GridBagConstraints.NONE;
        gbc.anchor        = GridBagConstraints.NORTHWEST;

        // put up question about choosing an image
        String itemName = I18N.getMsg("sun.jws.vj.ui.ComponentLC");
        VJStaticText question  = new VJStaticText(
                                I18N.fmtMsg("sun.jws.vj.ui.ChooseImageQ", itemName));
        gbl.setConstraints(question, gbc);
        add(question);

        // create panel for displaying and choosing bean image
        gbc.insets.top    = 0;
        imagePanel = new VJImportImagePanel();
        // The default image is written directly to img and not through setImage, so it is only a
        // preview; unless the user picks a file, getURL() sees no chosen file.
        imagePanel.setImage(null);

        // show the bean's existing image as the default
        Image  largeImage = beanItem.getLargeImage();
        Image  smallImage = beanItem.getSmallImage();

        // set smallImg as default, use largeImg scale if smallImg null
        if (smallImage == null) {
            if (largeImage != null) {
                imagePanel.img = largeImage.getScaledInstance(24, 24, Image.SCALE_DEFAULT);
                // The scaled instance is produced lazily, so it is loaded synchronously here so
                // that it is ready to paint.
                imagePanel.img  = VJResourceLocator.loadImageSynchronously(imagePanel.img);                
            }
        } else {
                imagePanel.img  = VJResourceLocator.loadImageSynchronously(smallImage);
        }

        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor        = GridBagConstraints.CENTER;
        gbl.setConstraints(imagePanel, gbc);
        add(imagePanel);
        
        // create a choose button to bring up another panel for choosing a new
        // image file
        chooseButton = new Button(I18N.getMsg("sun.jws.vj.ui.ChooseImageDotDot"));
        chooseButton.setActionCommand(I18N.getMsg("sun.jws.vj.ui.Chooser"));
        chooseButton.addActionListener(this);

        gbc.gridx = 0;
        gbc.gridy = 2;
        gbl.setConstraints(chooseButton, gbc);
        add(chooseButton);

        // The filler row goes directly under the button at row 3 and takes up spare height.
        gbc.gridy++;
        gbc.weighty       = 2.0;
        VJStaticText filler   = new VJStaticText("");
        gbl.setConstraints(filler, gbc);
        add(filler);
    }

    /**
     * This method handles events for any 'choose' button in the card.
     *
     * @param evt   the event that triggered the action.
     */
    public void actionPerformed(ActionEvent evt){
        if( evt.getActionCommand().equals(I18N.getMsg("sun.jws.vj.ui.Chooser")) ) {
            FileDialog fd = new FileDialog(wiz.parent, I18N.getMsg("sun.jws.vj.ui.ChooseImageDotDot"), FileDialog.LOAD);
            fd.setVisible(true);
            // A cancelled dialog returns a null file name, which clears the selection.
            if (fd.getFile() != null) {
                imagePanel.setImage(fd.getDirectory() + fd.getFile());
            } else {
                imagePanel.setImage(null);
            }
        }
    }

    /**
     * Remove all components from the card and reinitialize the display. This
     * method should be called everytime the component data is changed.
     */
    protected void updatePanel() {
        // init() adds components to this card again, so existing ones are removed first to avoid
        // duplicates.
        removeAll();
        init();
    }

    /**
     * If this is the final bean, go to the bean jar name card. If there are more
     * beans remaining, create a new bean name w/card.
     */
    public WizardCard createNextCard() {
        if (nextCard == null) {
            // create next name wincard for a new bean
            int  nextIndex = beanIndex + 1;

            // Each bean gets a name card followed by an image card; after the last bean the flow
            // moves on to the jar name card.
            if (nextIndex < wiz.importItems.size()) {
                // go to a new bean name wincard
                nextCard = new VJBeanCompNameWCard(wiz, this, true, nextIndex);
            } else {
                // we're done w/ all the individual beans, go to jar name card now
                nextCard = new VJBeanJarNameWCard(wiz, this, true);
            }
            
            wiz.addCard(nextCard);
        }

        return nextCard;
    }

    public boolean validateCard() {
        // there is no special validation at the wincard level
        return false;
    }

    public boolean back() {
        // there is no special back processing at the wincard level
        return false;
    }

    /**
     * Get the image specified and set it as the component images of the
     * bean in the bean importer.
     */
    public boolean done() {
        // if an image was specified
        URL url = imagePanel.getURL();
        // With no chosen file, the bean keeps its existing images in the importer.
        if (url != null) {
            try {
                // The same URL is supplied for all three image slots.
                wiz.beanImporter.setVJComponentImagesInfo(beanItem.getJarItemName(), url, url, url);
            } catch (Exception E) {
                // A failure is only reported as a warning; done() still returns false, so the
                // wizard advances.
                Warning.print(I18N.getMsg("sun.jws.vj.ui.SetCompInfoErr"));
                ConsoleWarning.printStackTrace(E);
            }
        }

        return false;
    }

    public void help() {
        wiz.showGeneralHelp();
    }

    public Dimension preferredSize() {
        return wiz.prefCardSize;
    }
}
