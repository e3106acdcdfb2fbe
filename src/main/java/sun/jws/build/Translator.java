package sun.jws.build;

import sun.jws.base.Project;

/** 
*   Required attributes of a class that translates a Buildable
*   to build a Translatable.
*   Examples of translations include:<br>
*       * VJDesktop2Java;<br>
*       * java2class;<br>
*       * class2jar;<br>
*/
public interface Translator {

    /**
    *	Return unique name for this type of Translator.  The name for a 
    *   given type is always the same.
    *	e.g. Translator_java.getTypeName() == "java".
    */
    String  getTypeName();

    /**
    *   Return true if this translator can build extents associated with 
    *   the specified type.
    */
    boolean isCompatibleWith(String typeName);

    /**
    *   Add a Translatable to the agenda at the appropriate place.  
    */
    void    addTo(Agenda agenda) throws BuildOrderException;

    /**
    *   Add the named element to the collection of elements to be translated.
    */
    boolean addElement(String name);

    /**
    *   Do the translation, put results into the context, report status 
    *   to errorHandler.  Rerun Translatables from agenda if necessary. 
    *   Return status for use in Dependent.
    */
    Status build(Agenda agenda, BuildContext targetSite, 
    	   Project project, BuildErrorHandler errorHandler);

    /**
    *   Try to interrupt running translator.  Guaranteed return code for failure
    *   unless build() has already turned contol over to someone else.
    *	e.g. java2class q.java.  Of course, completion status is never certain;
    * 	the interruption may come too late, but that's ok.
    */
    void interrupt(Status severity);
}
