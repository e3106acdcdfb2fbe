package com.sun.jpropub.vj.vjcomp.i18nutil;

import com.sun.jpro.vj.util.ConsoleWarning;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/*
 * Utility class for translating runtime messages.
 * A message consists of a resource key, the original default English message,
 * and the formatting objects (if any).  Depending upon what static method
 * is called, a VJMessageCatalog will do the following:
 * (1) try to find a value corresponding to resource-key (else, use the default
 *     English message) and (2) format the resulting Java String.
 *
 */
public class VJMessageCatalog
{
    /**
     * Stays null when the bundle cannot be loaded; every lookup then falls back to the default
     * English text.
     */
    private static ResourceBundle compDTMessages = null;

    static {
	// Any load failure is only printed, so class initialization never fails because of a missing
	// bundle.
	try {
	    compDTMessages =
		ResourceBundle.getBundle("com.sun.jpro.vj.components.VJCompDTMessages");
	} catch (Exception e) {
	    ConsoleWarning.print(" Couldn't find res. bundle due to exception " +
		e.getMessage());
	}
    }


    /**
     * Default message translation method for when the message
     * has no format objects.
     * @param java.util.ResourceBundle .. the bundle to look-up
     * @param java.lang.String  .. the default English message
     * @return java.lang.String .. the translation or the default
     */
    static public String
    getMessage(ResourceBundle resBundle, String defaultEnglishMsg) {
	// The English text doubles as the resource key, so the bundle must be keyed by the full
	// English message.
	return(getKeyMessage(resBundle,
			     defaultEnglishMsg,
			     defaultEnglishMsg));

    }

  /**
     * Default message translation method for when the message
     * has no format objects.
     * @param String  .. the default English message
     * @return Translation
     */
    static public String
    getMessage(String defaultEnglishMsg) {
	// Uses the component bundle, which may be null; the English text is then returned unchanged.
	return(getKeyMessage(compDTMessages,defaultEnglishMsg,
			     defaultEnglishMsg));

    }


    /**
     * Translation method for the case where the message
     * contains one format object.
     */
    static public String
    getFormattedMessage(ResourceBundle resBundle,
			String defaultEnglishMsg,
			Object argument) {
	// The English text is also the key, and the chosen pattern is passed through MessageFormat, so
	// quotes and braces in it follow MessageFormat rules.
	return(getFormattedKeyMessage(resBundle,
				      defaultEnglishMsg,
				      defaultEnglishMsg,
				      argument));
    }


     /**
     * Translation method for the case where the message
     * contains one format object.
     */
    static public String
    getFormattedMessage(String defaultEnglishMsg, Object argument) {
	// With no bundle loaded, the English text is still formatted, so its placeholders are filled
	// in.
	return(getFormattedKeyMessage(compDTMessages, defaultEnglishMsg,
				      defaultEnglishMsg, argument));
    }

    /**
     * Translation method for the case where the message
     * contains two format objects.
     */
    static public String
    getFormattedMessage(ResourceBundle resBundle,
			String defaultEnglishMsg,
			Object arg0, Object arg1) {
	return(getFormattedKeyMessage(resBundle,
				      defaultEnglishMsg,
				      defaultEnglishMsg,
				      arg0, arg1));
    }

    /**
     * Translation method for the case where the message
     * contains two format objects.
     */
    static public String
    getFormattedMessage(String defaultEnglishMsg,
			Object arg0, Object arg1) {
	return(getFormattedKeyMessage(compDTMessages,
				      defaultEnglishMsg,
				      defaultEnglishMsg,
				      arg0, arg1));
    }

    /**
     * Translation method for the case where the message
     * contains three format objects.
     */
    static public String
    getFormattedMessage(ResourceBundle resBundle,
			String defaultEnglishMsg,
			Object arg0, Object arg1, Object arg2) {
	return(getFormattedKeyMessage(resBundle,
				      defaultEnglishMsg,
				      defaultEnglishMsg,
				      arg0, arg1, arg2));
    }

    /**
     * Translation method for the case where the message
     * contains three format objects.
     */
    static public String
    getFormattedMessage(String defaultEnglishMsg,
			Object arg0, Object arg1,Object arg2) {
	return(getFormattedKeyMessage(compDTMessages, defaultEnglishMsg,
				      defaultEnglishMsg, arg0, arg1,arg2));
    }

    /**
     * Generic translation method where the format objects are in
     * an array.
     */
    static public String
    getFormattedMessage(ResourceBundle resBundle,
			String defaultEnglishMsg,
			Object[] args) {
	return(getFormattedKeyMessage(resBundle,
				      defaultEnglishMsg,
				      defaultEnglishMsg,
				      args));
    }



    /**
     * Generic translation method where the format objects are in
     * an array.
     */
    static public String
    getFormattedMessage(String defaultEnglishMsg, Object[] args) {
	// The array is handed to MessageFormat as is; placeholders beyond its length are left in the
	// output unformatted.
	return(getFormattedKeyMessage(compDTMessages,defaultEnglishMsg,
				      defaultEnglishMsg,
				      args));
    }


    /**
     * Principle translation method for the case where there
     * is no format object.  Users should call this method either
     * directly or indirectly to avoid duplicating the solution of
     * searching and resolving on a bundle.
     * @param java.util.ResourceBundle .. the bundle to look-up
     * @param java.lang.String  .. the resource key
     * @param java.lang.String  .. the default English message
     * @return java.lang.String .. the translation or the default
     */
    static public String
    getKeyMessage(ResourceBundle resBundle,
		  String resourceKey,
		  String defaultEnglishMsg) {
	// Every path assigns result, so null comes back only if the bundle or the default itself
	// yields null.
	String result = null;
	// A null bundle skips the lookup and returns the default.
	if (resBundle == null) {
	    result = defaultEnglishMsg;
	} else {
	    // A null key makes getString throw, and that exception falls into the generic catch below.
	    try 	{
		result = resBundle.getString(resourceKey);
	    } catch (MissingResourceException e) {
		result = defaultEnglishMsg;
	    } catch (Exception e) {
		result = defaultEnglishMsg;
	    }
	}
	return(result);
    }

    /**
     * Default translation method for the case where there
     * is no format object.  Users should call this method either
     * directly or indirectly to avoid duplicating the solution of
     * searching and resolving on a bundle.
     * @param java.lang.String  .. the resource key
     * @param java.lang.String  .. the default English message
     * @return java.lang.String .. the translation or the default
     */
    static public String
    getKeyMessage(String resourceKey, String defaultEnglishMsg) {
	return(getKeyMessage(compDTMessages,resourceKey,defaultEnglishMsg));
    }

    /**
     * Principle translation method for the case where the message
     * has one format object.
     */
    static public String
    getFormattedKeyMessage(ResourceBundle resBundle,
			   String resourceKey,
			   String defaultEnglishMsg, Object argument) {
	// The pattern is chosen first and formatted second, so a translated pattern must use the same
	// argument indexes as the English one.
	String tempStr =
	    getKeyMessage(resBundle, resourceKey, defaultEnglishMsg);
	// For example, the pattern "Found {0} rows" with argument 3 gives "Found 3 rows".
	Object[] rarg = { argument };
	// A malformed pattern makes the MessageFormat constructor throw IllegalArgumentException, and
	// nothing here catches it.
	return(new MessageFormat(tempStr).format(rarg));
    }

    /**
     * Default translation method for the case where the message
     * has one format object.
     */
    static public String
    getFormattedKeyMessage(String resourceKey, String defaultEnglishMsg,
			   Object argument) {
	return(getFormattedKeyMessage
	       (compDTMessages, resourceKey,defaultEnglishMsg, argument));
    }

    /**
     * Principle translation method for the case where
     * the message contains two format objects.
     */
    static public String
    getFormattedKeyMessage(ResourceBundle resBundle, String resourceKey,
			   String defaultEnglishMsg,
			   Object argument0, Object argument1) {
	String tempStr =
	    getKeyMessage(resBundle, resourceKey, defaultEnglishMsg);
	Object[] args = { argument0, argument1 };
	return(new MessageFormat(tempStr).format(args));
    }

    /**
     * Default translation method for the case where
     * the message contains two format objects.
     */
    static public String
    getFormattedKeyMessage(String resourceKey, String defaultEnglishMsg,
			   Object argument0, Object argument1) {
	return(getFormattedKeyMessage
	       (compDTMessages,resourceKey,defaultEnglishMsg,
		argument0,argument1));
    }


    /**
     * Principle translation method for the case where
     * the message contains three format objects.
     */
    static public String getFormattedKeyMessage(ResourceBundle resBundle,
						String resourceKey,
						String defaultEnglishMsg,
						Object argument0,
						Object argument1,
						Object argument2) {
	String tempStr =
	    getKeyMessage(resBundle, resourceKey, defaultEnglishMsg);
	Object[] args = { argument0, argument1, argument2 };
	return(new MessageFormat(tempStr).format(args));
    }

    /**
     * Default translation method for the case where
     * the message contains three format objects.
     */
    static public String getFormattedKeyMessage(String resourceKey,
						String defaultEnglishMsg,
						Object argument0,
						Object argument1,
						Object argument2) {
	return(getFormattedKeyMessage
	       (compDTMessages,resourceKey,defaultEnglishMsg,
		argument0,argument1,argument2));
    }

    /**
     * Principle translation method for message binding an array
     * of arguments.
     */
    static public String
    getFormattedKeyMessage(ResourceBundle resBundle,
			   String resourceKey,
			   String defaultEnglishMsg, Object[] args) {
	String tempStr =
	    getKeyMessage(resBundle, resourceKey,defaultEnglishMsg);
	// A null args array is passed straight to format.
	return(new MessageFormat(tempStr).format(args));
    }

    /**
     * Default translation method for message binding an array
     * of arguments.
     */
    static public String
    getFormattedKeyMessage(String resourceKey,
			   String defaultEnglishMsg, Object[] args) {
	return(getFormattedKeyMessage
	       (compDTMessages,resourceKey,defaultEnglishMsg, args));
    }

    /**
     * Pass-thru's for strings which don't need translation.
     */

    static public String noTranslation(ResourceBundle resBundle,
				       String defaultEnglishMsg) {
	// The bundle is ignored; the text is returned exactly as given.
	return(defaultEnglishMsg);
    }

    static public String noTranslation(String defaultEnglishMsg) {
	return(defaultEnglishMsg);
    }

    static public String
    noTranslation(ResourceBundle resBundle,
		  String defaultEnglishMsg, Object arg) {
	String str = noTranslation(resBundle, defaultEnglishMsg);
	Object[] args = { arg };
	// Skips translation but still formats, so a literal brace or single quote in the text must be
	// escaped.
	return(new MessageFormat(str).format(args));
    }
    static public String
    noTranslation(String defaultEnglishMsg, Object arg) {
	// The bundle is passed only for symmetry, since the text is never looked up.
	return(noTranslation(compDTMessages, defaultEnglishMsg,arg));
    }

    static public String
    noTranslation(ResourceBundle resBundle, String defaultEnglishMsg,
		  Object arg0, Object arg1) {
	String str = noTranslation(resBundle, defaultEnglishMsg);
	Object[] args = { arg0, arg1 };
	return(new MessageFormat(str).format(args));
    }

    static public String
    noTranslation(String defaultEnglishMsg, Object arg0, Object arg1) {
	return(noTranslation(compDTMessages, defaultEnglishMsg,arg0,arg1));
    }

    static public String
    noTranslation(ResourceBundle resBundle, String defaultEnglishMsg,
		  Object arg0, Object arg1, Object arg2) {
	String str = noTranslation(resBundle, defaultEnglishMsg);
	Object[] args = { arg0, arg1, arg2 };
	return(new MessageFormat(str).format(args));
    }

    static public String
    noTranslation(String defaultEnglishMsg,
		  Object arg0, Object arg1, Object arg2) {
	return(noTranslation(compDTMessages, defaultEnglishMsg,
			     arg0,arg1,arg2));
    }

    static public String
    noTranslation(ResourceBundle resBundle,
		  String defaultEnglishMsg, Object[] args) {
	String str = noTranslation(resBundle, defaultEnglishMsg);
	return(new MessageFormat(str).format(args));
    }

    static public String
    noTranslation(String defaultEnglishMsg, Object[] args) {
	return(noTranslation(compDTMessages,defaultEnglishMsg, args));
    }

}
