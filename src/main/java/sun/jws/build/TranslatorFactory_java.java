/*
 * Factory for the java translator type that creates a new Translator_java on each call and places
 * it at the java2class build point. The constructor records itself in a static field and ends the
 * process with exit code 1 if an instance already exists.
 */
package sun.jws.build;

import sun.jpro.i18n.I18N;

/**
*   Responsible for making various Translator_java translators.  
*/
public class TranslatorFactory_java extends TranslatorFactory {

    /** For sanity testing */
    private static final String myTypeName = "java";
    private static TranslatorFactory_java theInstance=null;
    
    public TranslatorFactory_java() {
	super(myTypeName);
	if (theInstance != null) {
	    System.err.println(I18N.getMessage("jws.build.TFjava.SNH1",
				"should not happen: created > 1 TranslatorFactory_java."));
	    System.exit(1);
	} 
	theInstance = this;
    }
    
    public Translator createTranslator() {
	if (DB.at(8)) DB.debug("TranslatorFactory_java: creating");
	return new Translator_java();
    }
    
    public BuildPoint getBuildPoint() {
	return BuildPoint.java2class;
    }

    /**
     * Returns the recorded instance, or null if none has been constructed yet.
     */
    protected static TranslatorFactory access() { 
	return theInstance; 
    }


}
