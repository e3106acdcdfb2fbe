/*
 * Factory for the prj translator type that creates a new Translator_prj on each call and places it
 * at the prj build point. The constructor records itself in a static field; if an instance already
 * exists, it prints an error and calls DB.abort(1).
 */
package sun.jws.build;

import sun.jpro.i18n.I18N;

/**
*   Responsible for making various Translator_prj translators.  
*/
public class TranslatorFactory_prj extends TranslatorFactory {

    /** For sanity testing */
    private static final String myTypeName = "prj";
    private static TranslatorFactory_prj theInstance=null;
    
    public TranslatorFactory_prj() {
	super(myTypeName);
        if (theInstance != null) {
	    System.err.println(I18N.getMessage("jws.build.TFprj.SNH1",
				"should not happen: created > 1 TranslatorFactory_prj."));
	    DB.abort(1);
	} 
	theInstance = this;
    }
    
    public Translator createTranslator() {
	if (DB.at(8)) DB.debug("TranslatorFactory_prj: creating");
	return new Translator_prj();
    }
    
    public BuildPoint getBuildPoint() {
	return BuildPoint.prj;
    }

    /**
     * Returns the recorded instance, or null if none has been constructed yet.
     */
    protected static TranslatorFactory access() { 
	return theInstance; 
    }


}
