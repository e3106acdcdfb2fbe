/*
 * Factory for the jar translator type that creates a new Translator_jar on each call and places it
 * at the post_java2class build point. The constructor records itself in a static field; if an
 * instance already exists, it prints an error and calls DB.abort(1).
 */
package sun.jws.build;

import sun.jpro.i18n.I18N;

/**
*   Responsible for making various Translator_jar translators.
*/
public class TranslatorFactory_jar extends TranslatorFactory {

    /** For sanity testing */
    private static final String myTypeName = "jar";
    private static TranslatorFactory_jar theInstance=null;
    
    public TranslatorFactory_jar() {
	super(myTypeName);
	if (theInstance != null ) {
	    System.err.println(I18N.getMessage("jws.build.TFjar.SNH1",
				"should not happen: created > 1 TranslatorFactory_jar."));
	    DB.abort(1);
	}
	theInstance = this;
    }
    
    public Translator createTranslator() {
	if (DB.at(8)) DB.debug("TranslatorFactory_jar: creating");
	return new Translator_jar();
    }
    
    public BuildPoint getBuildPoint() {
	return BuildPoint.post_java2class;
    }

    /**
     * Returns the recorded instance, or null if none has been constructed yet.
     */
    protected static TranslatorFactory access() { 
	return theInstance; 
    }

}
