package sun.jws.build;

import sun.jws.base.Project;
import sun.jws.explore.Factory;

/**
*  Partial implementation of a Translator, upon which real Translators
*  can be based. 
*/
public abstract class TranslatorBase implements Translator {

    /** 
    *  Associated TranslatorFactory. 
    */
    private TranslatorFactory tf = null;
    
    /**
    *  Collection of elements to be translated.
    */
    protected StringEnumeration translatables = new StringEnumeration();

    /**
    *   Constructor made private so subclasses will always give a tf.
    */
    private TranslatorBase() {};

    /**
    *   Protected constructor to ensure objects are associated with a TF.
    */
    protected TranslatorBase(TranslatorFactory tf) {
	// The tf must be non-null, since prefix, getTypeName and addTo all call through it.
	this.tf = tf;
	if (DB.at(8)) DB.debug(new StringBuffer().append(prefix()).
												   append(": creating").toString());
    }

    protected String prefix() {
	return new StringBuffer("Translator for ").append(tf.getTypeName()).toString();
    }

    /** 
    *  Trace starting translation. 
    */
    protected void traceStartBuild() {
	if (DB.at(2))
	    DB.debug(new StringBuffer().append(prefix()).append(
										": starting translations").toString());
    }
	
    /** 
    *  Trace translation from src to dest. 
    */
    protected void traceTranslate(String name, String dest) {

	if (DB.at(2)) {
	    String msg = new StringBuffer().append(prefix()).append(
		": translating ").append(name).toString();
	    if (dest != null) 
		msg = new StringBuffer().append(msg).append(" to ").append(dest).toString();
	    DB.debug(msg);
	}
    }

    //-----------------------------------------------------------------------
    //-------------------- Implementation of Translator ---------------------

    public String getTypeName() {
	return tf.getTypeName();
    }

    public boolean isCompatibleWith(String otherTypeName) {
	return tf.isCompatibleWith(otherTypeName);
    }

    /**
    *	Add this Translator to the Translatables already on the Agenda,
    *	in the proper place.
    */

    public void addTo(Agenda agenda) throws BuildOrderException{
	if(DB.at(8)) DB.debug(new StringBuffer().append(prefix()).append(
	    ".addTo").toString());
	// Where this translator is placed comes from its factory's build point, not from the
	// translator itself.
	agenda.addAt(this,tf.getBuildPoint());
    }

    /**
    *   Add the named element to the collection of elements to be translated, 
    *   if the given name matches the extent of this translator.
    */
    public boolean addElement(String name) {

	boolean rc = false;
	// A name is accepted only when its extension equals the factory's type name, so "a.java"
	// matches only the "java" factory.
	if(isCompatibleWith(Factory.getExtension (name))){
	    if(DB.at(1))
		DB.debug(new StringBuffer().append(prefix()).append(
		    ": adding ").append(name).toString());
	    // A duplicate name is not added again, yet the result is still true, so callers can't tell
	    // a new element from a repeat.
	    if(!translatables.contains(name))
		translatables.addElement(name);
	    rc = true;
	}
	if (DB.at(4)) 
	    DB.debug(new StringBuffer().append(prefix()).append(
		".addElement: ").append(name).append("->").append(rc).toString());
	return rc;
    }

    /** 
    *  Concrete subclasses must implement this method.
    */
    public abstract Status build(Agenda agenda, BuildContext bc, 
						Project item, BuildErrorHandler errorHandler);
    /** 
    *  Concrete subclasses must implement this method.
    */
    public abstract void interrupt(Status severity);


}
