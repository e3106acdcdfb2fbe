/*
 * Hosts the import dialog. The constructor sizes cards from the font, picks the import type and
 * installs a VJImportTypeWCard as the first card. When a type is given, it moves past that card at
 * once. Later cards register themselves in the shared cards vector and read wizard state such as
 * importItems, beanImporter, allowMultiSel and prefCardSize, so cards that ask beanImporter for
 * candidates rely on initBeanImporter having run. Helper methods format method signatures, switch
 * the busy cursor and report whether any card finished a bean conversion.
 */
package sun.jws.vj.ui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.Wizard;
import sun.jws.awt.WizardCard;
import sun.jws.vj.importer.VJBeanImporter;
import sun.jws.vj.loader.VJJarLoader;

/** 
 * This class is the wizard dialog which allows importing of components into the 
 * palette and loading vjcomp files directly as a whole.            
 * 
 */
public class VJImportWizard extends Wizard
{
    /**
     * Import kinds; passing IMPORT_UNKNOWN to the constructor means no type was chosen, so the
     * type card is shown instead of being skipped.
     */
    protected final static int IMPORT_UNKNOWN = 0;
    protected final static int IMPORT_BEAN    = 1;
    protected final static int IMPORT_VJCOMP  = 2;
    protected final static int IMPORT_CATALOG = 3;
    /**
     * Pixels that cards leave above their first row.
     */
    protected final static int  TOP_INSET = 10;

    protected Frame parent;

    protected int importType;

    protected boolean allowMultiSel;

    protected boolean packagedDesign;

    /**
     * Cards that register themselves here are polled by doneBeanConversion.
     */
    protected Vector cards;

    protected Vector catItems;
    protected Vector importItems;
    protected Vector vjcompItems;

    protected VJController controller;
    protected VJImporter importer;
    protected VJBeanImporter beanImporter;

    protected Vector beanDescriptors;
    protected String jarFileName;

    protected WizardCard paletteCard;

    protected Dimension prefCardSize;

    /**
     *   CONSTRUCTORS
     *   ============
     */

    public VJImportWizard(int initImportType, Frame parent)
    {
    	super(parent, I18N.getMsg("sun.jws.vj.ui.Import"));

	this.parent = parent;

	controller  = VJController.getGlobalController();
	importer    = controller.getImporter();

	//-----------------------------------------------
	// Specify card specific wizard button arrangement.
	//-----------------------------------------------

        hideHelpButton();

	cards = new Vector();

	disableDone();

	setResizable(false);

        FontMetrics      fm = getFontMetrics(getFont());
        int              h  = fm.getHeight();
        // Card size scales with the font's line height: a 15-pixel line gives 600 by 300 pixels,
        // which cards such as VJInPortMethodsWCard return from preferredSize.
        this.prefCardSize   = new Dimension(40 * h, 20 * h);

	// Multiple selection is turned off only on Windows NT with an os.version starting with 3.5;
	// cards pass this flag to the lists they build.
	allowMultiSel = !((System.getProperty("os.name").equals("Windows NT")) && (System.getProperty("os.version").startsWith("3.5"))); 

        if (initImportType != VJImportWizard.IMPORT_UNKNOWN)
        {
            this.importType = initImportType;
        }
        else
        {
            // No import type given: default to vjcomp import.
            this.importType = VJImportWizard.IMPORT_VJCOMP;
        }

	VJImportWizard importWiz = this;

        WizardCard  mainCard;

	mainCard = new VJImportTypeWCard(importWiz, null, true);
	importWiz.addCard(mainCard);
        importWiz.setCurrentCard(mainCard);

	importWiz.pack();

        // pack has sized the dialog around the first card; with a known import type, the wizard
        // then advances straight past it.
        if (initImportType != VJImportWizard.IMPORT_UNKNOWN )
        {
           applyNextButton();
        }
    }

    public void applyCancelButton()
    {
        hide();
        dispose();
    }

    public void applyDoneButton()
    {
        // Without a palette card, Done does nothing here; with one, the dialog closes only when
        // that card's done() returns false.
        if (paletteCard != null)
        {
           if (!paletteCard.done())
           {
                hide();
                dispose();
                return;
           }
        }
    }

    protected boolean doneBeanConversion()
    {
	// The first card whose done() returns true ends the search; an empty cards vector yields
	// false.
	for (int i=0; i < cards.size(); i++)
	{
	    WizardCard card = (WizardCard)cards.elementAt(i);

	    if (card.done())
	    {
		// one or more beans were added to palette
		return true;
	    }
	}

	return false;
    }

    /**
     *   Return a pretty name to represent the method
     *
     *   This will be the method name followed by
     *   the arguments in parens,
     *   ie. foo(int, String)
     */
    public String getLongMethodName(MethodDescriptor mDesc)
    {
        Method method = mDesc.getMethod();
        String mName = method.getName();
        String params = "";

        ParameterDescriptor[] paramDescs = mDesc.getParameterDescriptors();
        // Parameter descriptor names are preferred. Only when there are none are the reflected
        // types shown, without their package, so foo taking int and java.lang.String becomes
        // foo(int, String).
        if (paramDescs != null && paramDescs.length > 0) {
            for (int i = 0; i < paramDescs.length; i++) {
                if (i > 0) {
                    params += ", ";
                }
                params += paramDescs[i].getName();
            }
        } else {
            Class []paramTypes = method.getParameterTypes();
            for (int i = 0; i < paramTypes.length; i++) {
                String className = paramTypes[i].getName();
                // Don't show packages
                int index = className.lastIndexOf('.');
                if (index != -1) {
                    className = className.substring(index + 1, 
                        className.length());
                }
                if (i > 0) {
                    params += ", ";
                }
                params += className;
            }
        }
        // A method with no parameters gets no parentheses, e.g. plain reset rather than reset().
        if (params.length() > 0) {
            mName += "(" + params + ")";
        }
        return mName;
    }

    protected void initBeanImporter(String jarFileName) throws Exception
    {
        try {
            beanImporter = new VJBeanImporter(VJJarLoader.getVJJarLoader(jarFileName));
            if (catItems != null) {
                // jarFileName is set only after every catalog item has been initialized by its jar
                // item name, so on failure it keeps its old value while beanImporter has already
                // been replaced.
                for (Enumeration elementList = catItems.elements(); elementList.hasMoreElements();) {
                    VJCatalogItem cItem = (VJCatalogItem)elementList.nextElement();
                    beanImporter.initializeBeanItem(cItem.getJarItemName());
                }
            }
            this.jarFileName = jarFileName;
        } catch (Exception e) {
            // The exception reaches the caller unchanged.
            throw e;
        }
    }

    public void showGeneralHelp()
    {

    }

    public void setBusy(boolean busy)
    {
       Cursor cursor;

       // A true argument shows the wait cursor; false restores the default.
       if (busy == true)
       {
            cursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
       }
       else
       {
            cursor = Cursor.getDefaultCursor();
       }

       setCursor(cursor);
    }

}
