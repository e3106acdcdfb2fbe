/*
 * Factory for the gui translator type that creates a new Translator_gui on each call and places it
 * at the gui2java build point. The constructor records itself in a static field; if an instance
 * already exists, it prints an error and calls DB.abort(1).
 */
package sun.jws.build;

import sun.jpro.i18n.I18N;

/**
*   Responsible for making various Translator_gui translators.  
*/
public class TranslatorFactory_gui extends TranslatorFactory {

    /** For sanity testing */
    private static final String myTypeName = "gui";
    private static TranslatorFactory_gui theInstance=null;
    
    public TranslatorFactory_gui() {
	super(myTypeName);
        if (theInstance != null) {
	    System.err.println(I18N.getMessage("jws.build.TFgui.SNH1",
				"should not happen: created > 1 TranslatorFactory_gui."));
	    DB.abort(1);
	} 
	theInstance = this;
    }
    
    public Translator createTranslator() {
	if (DB.at(8)) DB.debug("TranslatorFactory_gui: creating");
	return new Translator_gui();
    }
    
    public BuildPoint getBuildPoint() {
	return BuildPoint.gui2java;
    }

    /**
     * Returns the recorded instance, or null if none has been constructed yet.
     */
    protected static TranslatorFactory access() { 
	return theInstance; 
    }


}
