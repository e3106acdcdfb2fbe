/*
 * Builds a wizard card showing a scrolling grid with one row per item being imported, where the
 * user sets whether each item appears in the palette and which category it goes under. The
 * constructor builds the rows through init, enables the wizard's Done action and registers this
 * card as the wizard's paletteCard. When Done is pressed, done first turns imported beans into
 * component code and a jar and loads that jar. It then copies each row's checkbox and category
 * choice onto the loaded item at the same index and imports the whole list.
 */
package sun.jws.vj.ui;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.Warning;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.util.Enumeration;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.WizardCard;
import sun.jws.vj.ui.util.VJStaticText;

/*
 * The `Specify Palette' card.
 */
class VJPaletteWCard extends WizardCard {
    VJImportWizard wiz;
    /**
     * One Checkbox per real item row, in item order; done reads them back by index.
     */
    Vector paletteCbs;
    /**
     * One Choice per real item row, in the same order as paletteCbs.
     */
    Vector categoryChoices;
    /**
     * done applies rows 0 to itemAmt-1 to vjcompItems by position, so that list has to line up
     * with the rows built in init.
     */
    int itemAmt;

    public VJPaletteWCard(VJImportWizard w, WizardCard prev, boolean isNext) {
	super("VJPaletteWCard", prev, isNext);
	wiz = w;
	init();
	wiz.enableDone();
	wiz.paletteCard = this;
    }
    
    protected void init() {
        // Component and catalog imports keep their items in vjcompItems; any other type, including
        // bean imports, keeps them in importItems.
        boolean importComp = (wiz.importType == VJImportWizard.IMPORT_VJCOMP
                              || wiz.importType == VJImportWizard.IMPORT_CATALOG);

	GridBagLayout gbl = new GridBagLayout();
	setLayout(gbl);
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.insets = new Insets(0,0,0,0);

	gbc.gridwidth = 1;
	gbc.gridheight = 1;
	gbc.weightx = 1.0; // totalx = 1.0
	gbc.weighty = 1.0; // totaly = 1.0
	gbc.ipadx = 0;
	gbc.ipady = 0;
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.insets.top = 10;
	gbc.fill = GridBagConstraints.NONE;
	gbc.anchor = GridBagConstraints.NORTHWEST;

	VJStaticText question =
	    new VJStaticText(I18N.getMsg("sun.jws.vj.ui.SRBeanInfoQ"));
	gbl.setConstraints(question, gbc);
	add(question);
	gbc.insets.top = 0;

        // Count the items to show
        if ( importComp )
            itemAmt = wiz.vjcompItems.size();
        else
            itemAmt = wiz.importItems.size();

        // At least four rows are laid out, and a short list is padded with blank rows; e.g. 2
        // items give a 5-by-3 grid: header, 2 item rows and 2 blank rows.
        int iRows = itemAmt;
        if ( iRows < 4 )
            iRows = 4;

        Panel itemPanel = new Panel( new GridLayout(iRows+1, 3) );

        Label nameLabel = new Label(I18N.getMsg("sun.jws.vj.ui.NameC"));
        itemPanel.add(nameLabel);

        Label paletteLabel = new Label(I18N.getMsg("sun.jws.vj.ui.PaletteC"));
        itemPanel.add(paletteLabel);

        Label categoryLabel = new Label(I18N.getMsg("sun.jws.vj.ui.CategoryC"));
        itemPanel.add(categoryLabel);

        paletteCbs = new Vector(itemAmt);
        categoryChoices = new Vector(itemAmt);
        VJCatalog catalog = wiz.controller.getPalette();
        Vector categories = catalog.getCategories();

        VJCatalogItem catItem = null;
        for (int i=0; i<iRows; i++) {
            if ( i < itemAmt ) {
                if ( importComp )
                    catItem = (VJCatalogItem)wiz.vjcompItems.elementAt(i);
                else
                    catItem = (VJCatalogItem)wiz.importItems.elementAt(i);

                itemPanel.add(new Label(catItem.getDisplayName()));
                Checkbox cb = new Checkbox(I18N.getMsg("sun.jws.vj.ui.VisibleInPalette"),
                                           null, catItem.isVisible());
                paletteCbs.addElement(cb);
                itemPanel.add(cb);

                Choice catChoice = new Choice();
                Enumeration elementList = categories.elements();
                while (elementList.hasMoreElements()) {
                    String catName = (String)elementList.nextElement();
                    catChoice.addItem(catName);
                    // select runs after each add, so the item's category becomes selected once its
                    // name has been added to the list.
                    catChoice.select(catItem.getCategoryName());
                }
                categoryChoices.addElement(catChoice);
                itemPanel.add(catChoice);
            } else {
                // A padding row gets three blank labels so the grid's cells stay filled in order.
                itemPanel.add(new Label(""));
                itemPanel.add(new Label(""));
                itemPanel.add(new Label(""));
            }
        }

        ScrollPane sPane = new ScrollPane();
        sPane.add(itemPanel);
        
        gbc.gridx = 0;
	gbc.gridy = 1;
	gbc.fill = GridBagConstraints.BOTH;
	gbl.setConstraints(sPane, gbc);
	add(sPane);
    }
    
    /**
     * Returning null gives this card no following card.
     */
    public WizardCard createNextCard() {
	return null;
    }

    public boolean validateCard() {
	return false;
    }
    
    public boolean back() {
	return false;
    }
    
    public boolean done() {
	// Busy is set for the whole import and cleared on each return path below, including every
	// error exit.
	wiz.controller.setBusy(true);

	if ( wiz.importType == VJImportWizard.IMPORT_BEAN ) {
	    // Generate the VJComponent JavaBean and import the VJComponent JavaBean.
            int i = 0;
	    // i advances only after a bean's code is generated; any failure returns at once, so no
	    // bean is retried.
	    while (i < wiz.importItems.size()) {
                VJCatalogItem beanItem = (VJCatalogItem)wiz.importItems.elementAt(i);
		try {
                    wiz.beanImporter.generateVJCodeForBean(
                        beanItem.getJarItemName());
		    i++;
		}
		catch(Exception E) {
                    Warning.print(I18N.getMsg("sun.jws.vj.ui.BeanGenCodeErr"));
		    ConsoleWarning.printStackTrace(E);
		    wiz.controller.setBusy(false);
		    // Returning true here ends done before the jar is built and before importComponents is
		    // called.
		    return true;
		}
	    }

	    try {
	        wiz.beanImporter.generateVJComponentJarFile();

	        try {
                    String jarFileName = wiz.beanImporter.getVJComponentJarFileName();
	            // The loader always gets a name ending in .jar; e.g. "beans" becomes "beans.jar".
	            if (!jarFileName.endsWith(".jar"))
		        jarFileName = jarFileName + ".jar";

	            // The loaded items replace vjcompItems, so the loop below applies rows that were
	            // built from importItems to the generated components by position.
	            wiz.vjcompItems = wiz.importer.loadJarFile(jarFileName, 4);
		}
		catch(Exception E) {
                    Warning.print(I18N.getMsg("sun.jws.vj.ui.LoadJarFileErr"));
		    ConsoleWarning.printStackTrace(E);
		    wiz.controller.setBusy(false);
		    return true;
		}
	    }
	    catch(Exception E) {
                Warning.print(I18N.getMsg("sun.jws.vj.ui.CreateSRBeanJarErr"));
		ConsoleWarning.printStackTrace(E);
		wiz.controller.setBusy(false);
		return true;
	    }
	}

        if (itemAmt > 0) {
            for (int i=0; i<itemAmt; i++) {
                // A failure on one row leaves that item as loaded, and the loop goes on with the
                // next row.
                try {
                    VJCatalogItem catItem = (VJCatalogItem)wiz.vjcompItems.elementAt(i);
                    Checkbox paletteCb = (Checkbox)paletteCbs.elementAt(i);
                    catItem.setVisible(paletteCb.getState());

                    Choice catChoice = (Choice)categoryChoices.elementAt(i);
                    catItem.setCategoryName(catChoice.getSelectedItem());
                } catch(Exception E) {
                }
            }

            // Reached only when at least one row was built.
            wiz.importer.importComponents(wiz.vjcompItems);
        }

	wiz.controller.setBusy(false);

	return false;
    }

    public void help() {
	wiz.showGeneralHelp();
    }

    /**
     * The size comes from the wizard, not from this card's own layout.
     */
    public Dimension preferredSize() {
	return(wiz.prefCardSize);
    }
}
