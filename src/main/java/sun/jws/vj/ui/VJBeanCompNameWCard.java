package sun.jws.vj.ui;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.Warning;
import com.sun.jpropub.vj.vjcomp.GenericVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

import sun.jpro.i18n.I18N;
import sun.jws.awt.WizardCard;
import sun.jws.vj.ui.util.VJStaticText;

/**
 * VJBeanCompNameWCard is a wizard card for choosing the component name and
 * description of a guest bean.
 *
 * @see VJImportWizard
 */
class VJBeanCompNameWCard extends WizardCard {

    VJImportWizard      wiz;
    WizardCard          nextCard;

    int                 beanIndex;
    VJCatalogItem       beanItem;

    TextField           nameTf;
    TextField           descTf;



    /**
     *  VJBeanCompNameWCard is a wizard card for choosing the component name
     * of a guest bean.
     */
    public VJBeanCompNameWCard(VJImportWizard w, WizardCard prev, boolean isNext, int index) {
        // The bean index is added to the card name so each bean in the import gets its own card
        // name.
        super("VJBeanCompNameWCard" + index, prev, isNext);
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

        // get the default name/desc for the bean
        String defName    = beanItem.getDisplayName();
        String defDesc    = beanItem.getShortHelp();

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

        // only show intro on the first card
        if (beanIndex == 0) {
            VJStaticText intro  = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.BeanToSRBean"));
            gbl.setConstraints(intro      , gbc);
            add(intro);
            gbc.gridy++;
            gbc.insets.top    = 0;
        }

        // display header indicating bean being referenced
        VJStaticText header = new VJStaticText(I18N.fmtMsg("sun.jws.vj.ui.BeanInfoH", defName));
        gbl.setConstraints(header     , gbc);
        add(header);

        gbc.gridy++;
        VJStaticText question  = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.BeanInfoQ"));
        gbl.setConstraints(question   , gbc);
        add(question);

        // positional top space
        if (beanIndex > 0) {
            // Redundant for later beans, since top inset is already zero for them and is set to 10
            // just below anyway.
            gbc.insets.top    = 0;
        }

        GridBagLayout  nameGbl = new GridBagLayout();
        Panel namePanel = new Panel(nameGbl);

        // From here gbc positions cells inside namePanel, so the grid restarts at 0.
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets.top    = 10;
        gbc.insets.left   = 25;
        Label  nameLabel  = new Label(I18N.getMsg("sun.jws.vj.ui.NameC"));
        nameGbl.setConstraints(nameLabel, gbc);
        namePanel.add(nameLabel);

        gbc.insets.top    = 0;
        gbc.gridx++;
        nameTf  = new TextField(defName, 30);
        nameGbl.setConstraints(nameTf     , gbc   );
        namePanel.add(nameTf);

        gbc.gridx = 0;
        gbc.gridy = 1;
        Label descLabel   = new Label(I18N.getMsg("sun.jws.vj.ui.DescriptionC"));
        nameGbl.setConstraints(descLabel  , gbc   );
        namePanel.add(descLabel);

        gbc.gridx++;
        descTf  = new TextField(defDesc, 30);
        nameGbl.setConstraints(descTf     , gbc   );
        namePanel.add(descTf);

        gbc.insets.left   = 0;
        gbc.gridx   = 0;
        // Places the name panel below the rows added so far; the intro adds one row on the first
        // card, so the row is 4 there and 3 otherwise.
        if (beanIndex == 0) {
            gbc.gridy   = 4;
        } else {
            gbc.gridy   = 3;
        }
        gbl.setConstraints(namePanel, gbc   );
        add(namePanel);

        gbc.gridy++;
        gbc.weighty       = 2.0;
        VJStaticText filler = new VJStaticText("");
        gbl.setConstraints(filler, gbc);
        add(filler);
    }

    /**
     * The next card is the in-port methods card for the same bean.
     */
    public WizardCard createNextCard() {
        if (nextCard == null) {
            // create the in-port methods wincard for this bean
            nextCard = new VJInPortMethodsWCard(wiz, this, true, beanIndex);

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
     * Set the component info (display name and description) of the bean
     * in the bean importer.
     */
    public boolean done() {
        // use bean name/desc to update
        String name     = nameTf.getText();

        // Fields left empty are not set on the descriptor, so blank name or description entries
        // are skipped.
        VJComponentDescriptor compDesc   = new VJComponentDescriptor(null, null, null);

        // set display name
        if (name != null && name.length() > 0) {
            compDesc.setDisplayName(name);
        }
        
        // set desc
        String desc = descTf.getText();
        if (desc != null && desc.length() > 0) {
            compDesc.setShortDescription(desc);
        }

        GenericVJComponentInfo  compInfo  = new GenericVJComponentInfo(compDesc, null);

        // A failure is reported as a warning and does not stop the wizard, which still advances
        // because false is returned.
        try {
            wiz.beanImporter.setVJComponentInfo(beanItem.getJarItemName(), compInfo, null, null, null);
        } catch (Exception E) {
            Warning.print(I18N.fmtMsg("sun.jws.vj.ui.SetCompInfoErr", beanItem.getJarItemName()));
            ConsoleWarning.printStackTrace(E);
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
