package sun.jws.vj.ui;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import sun.jpro.i18n.I18N;
import sun.jws.awt.WizardCard;
import sun.jws.vj.ui.util.VJStaticText;

/**
 * VJBeanImagesGWCard is a wizard card for choosing the image of the
 * generated component.
 *
 * @see VJGenerateWizard
 */
class VJBeanImagesGWCard extends WizardCard implements ActionListener {

    VJGenerateWizard    wiz;
    WizardCard          nextCard;

    ImagePanelGW          imagePanel;
    Button              chooseButton;



    /**
     *  VJBeanImagesGWCard is a wizard card for choosing 
     * the component image.
     */
    public VJBeanImagesGWCard(VJGenerateWizard w, WizardCard prev, boolean isNext) {
        // The name suffix is a fixed 1, so every instance of this card gets the same name.
        super("VJBeanImagesGWCard" + 1, prev, isNext);
        wiz      = w;
        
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
        gbc.fill          = GridBagConstraints.NONE;
        gbc.anchor        = GridBagConstraints.NORTHWEST;
        gbc.insets.top    = 10;

        // put up question about choosing an image
        String itemName = I18N.getMsg("sun.jws.vj.ui.PackagedDesign");
        VJStaticText question  = new VJStaticText(
                                I18N.fmtMsg("sun.jws.vj.ui.ChooseImageQ", itemName));
        gbl.setConstraints(question, gbc);
        add(question);

        // create panel for displaying and choosing bean image
        gbc.insets.top    = 0;
        imagePanel = new ImagePanelGW();
        // With no image chosen, getURL() in done() can yield null and the component icons are left
        // unchanged.
        imagePanel.setImage(null);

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

        gbc.gridy++;
        gbc.insets.left   = 0;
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
        // The action command is compared with the same localized string set in init(), so both
        // must come from the same message key.
        if( evt.getActionCommand().equals(I18N.getMsg("sun.jws.vj.ui.Chooser")) ) {
            FileDialog fd = new FileDialog(wiz.parent, I18N.getMsg("sun.jws.vj.ui.ChooseImageDotDot"), FileDialog.LOAD);
            fd.setVisible(true);
            // A cancelled dialog returns a null file name, which clears any image chosen earlier.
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
     * The next card is the component palette properties card.
     */
    public WizardCard createNextCard() {
        if (nextCard == null) {
            // create the palette properties wincard
            nextCard = new VJCompPalettePropsWCard(wiz, this, true);
            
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
     * Get the image specified and set it as the large, medium and small
     * icon of the component in the project.
     */
    public boolean done() {
        // if an image was specified
        URL url = imagePanel.getURL();
        if (url != null) {
            // One chosen image is used for all three icon sizes.
            wiz.project.setLargeIconForComponent(url);
            wiz.project.setMediumIconForComponent(url);
            wiz.project.setSmallIconForComponent(url);            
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
