package sun.jws.build;

import sun.jpro.i18n.I18N;
import sun.jws.explore.Factory;

/**
*   Mapping from translator names to translator instances.
*/
public class TranslatorFactory extends Factory {

    /**
    *	Holds the map from name of a translator (e.g. "jar") to its factory instance.
    *	This table is drawn upon for loaded factories only.
    *	The factory instance is translator-specific; its most important 
    *	job is to return properly-instanted Translator_<xxx> objects.
    */  
    private static TranslatorFactory theInstance = new TranslatorFactory();

    //-----------------------------------------------------------------------
    //-------------------- constants, class variables, etc. -----------------

    /** Packages searched when loading a factory class by name */
    private static String [] factoryPackages = {
	"","build.","sun.jws.build."};
	
    private String typeName = null;

    private TranslatorFactory() {
    }
    
    /**
    *   Constructor for subclasses to call.
    */
    public TranslatorFactory(String typeName) {
	this.typeName = typeName;
    }

    //-----------------------------------------------------------------------
    //-------------------- Factory implementations; see Factory -------------

    /** Should be overridden */
    public Translator createTranslator() {
	System.err.println(I18N.getMessage("jws.build.TF.SNH",
				"TranslatorFactory.createTranslator: should not happen"));
	DB.abort(1);
	return null;
    }

    /** Should be overridden */
    public BuildPoint getBuildPoint() {
	DB.abort(2);
	return null;
    }

    /** XXX we should be able to raise this to Factory itself */
    public boolean isCompatibleWith(String otherTypeName) {
	// The comparison is exact and case-sensitive; it throws if typeName is null, as on the map
	// instance.
	return typeName.equals(otherTypeName);
    }
    
    /** XXX we should be able to raise this to Factory itself */
    public final String getTypeName() {
	return typeName;
    }

    /*	Static Methods are to manage the Map.
	Calls are passed to the table contained in theInstance.
	The goal is to make this part look like an extension of TF
	(though the price is this boilerplate duplication of methods).
    */

    /**
    * 	Load the set of TranslatorFactories found in the given directory.
    */
    static void load(String dirname) {
	theInstance.load_(dirname);;	
    }

    /** 
     *	Associate a factory with its TypeName.
     */
    static void put(String typeName, Factory factory) { 
        theInstance.put_(typeName, factory);	
    }

    /**
    *	Return a Translator Factory for the specified TypeName.
    *	If no factory exists, try to make one from a class with an invented name.
    *	If we can't figure out a class for a factory, return null.
    *	This is implemented as a map from type name to TranslatorFactory instance.
    */
    static TranslatorFactory get(String typeName) {
	if (DB.at(8)) 
	    DB.debug(new StringBuffer("TranslatorFactory.get: ").append(
												   typeName).toString());
	// A factory that was loaded is cached under the requested name, so later calls don't load it
	// again.
	TranslatorFactory rc = getIfLoaded(typeName);
	if (rc == null) {
	    // Loading is asked for a class from the base name "Translator" and the type name across
	    // factoryPackages; null means no such factory could be found.
	    rc = (TranslatorFactory)Factory.loadFactory(factoryPackages, 
										"Translator", typeName);
	    if (rc!=null) {
		put(typeName,rc);
		if (DB.at(7))
		    DB.debug(new StringBuffer(
									"TranslatorFactory.get: loaded ").append(
									rc.getTypeName()).toString()	);
	    }
	}
	return rc;	
    }

    /** 
    *	Like get, but never tries to load a factory.
    */
    static TranslatorFactory getIfLoaded(String typeName) {
	return (TranslatorFactory)theInstance.get_(typeName);
    }
	

/**
 *	Create a translator for the given file, by finding the 
 * 	appropriate TF loading it if necessary.
 */
    static Translator create(String name) {
	if (DB.at(1)) 
	    DB.debug(new StringBuffer("TranslatorFactory: creating translator for ").append(
													  name).toString());
	Translator rc = null;
	// A name with no extension gives no translator, and null is returned rather than an exception.
	String typeName = Factory.getExtension(name);
	if (typeName != null) {
	    TranslatorFactory tf = get(typeName);
	    if(tf != null)
		rc = tf.createTranslator();
	}
	if (rc != null && DB.at(4))
	    DB.debug(new StringBuffer("TranslatorFactory.create->").append(rc.getTypeName()).toString());
	if (rc == null && DB.at(4))
	    DB.debug("TranslatorFactory.create->null");
    
	return rc;
    }

}
