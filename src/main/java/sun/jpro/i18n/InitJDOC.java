/*
 * Sets the system property jdoc.path from jws.home according to the default locale's language. For
 * a language other than that of Locale.US it joins three directories with the path separator, from
 * most to least specific: home/variant/lib/locale/<lang>, home/lib/locale/<lang>, then home. For
 * example, home /opt/j, variant v and language fr on a system using '/' and ':' give
 * "/opt/j/v/lib/locale/fr:/opt/j/lib/locale/fr:/opt/j".
 */
package sun.jpro.i18n;

import java.util.Locale;

/*
 * A handy utility class for setting the locale-specific jdoc.path property.
 */

public class InitJDOC {

    public static void initJDOC () {
        String jwsHome = System.getProperty("jws.home");
	    
	Locale defaultLocale = Locale.getDefault();
       
        // Only the language is compared, so any English locale, such as en_GB, takes the home-only
        // branch.
        if (!defaultLocale.getLanguage().equals(Locale.US.getLanguage()))	    
	{
	    String pathSeparator = System.getProperty("path.separator");
	    String fs = System.getProperty("file.separator");
        String variant = System.getProperty("jws.variant");
	    String libLocale = "lib" + fs + "locale" + fs +defaultLocale.getLanguage();
	    // If any of these properties is unset, jdoc.path is left unchanged.
	    if (jwsHome != null && fs != null && variant != null && libLocale != null && pathSeparator != null) {
                System.getProperties().put("jdoc.path",
			                    new StringBuffer().append(jwsHome).append(fs)
                                        .append(variant).append(fs)
					.append(libLocale).append(pathSeparator)
					.append(jwsHome).append(fs)
					.append(libLocale).append(pathSeparator)
					.append(jwsHome).toString());
            }
	} else { 
	    // English locales use the home directory only
	    if (jwsHome != null)
	        System.getProperties().put("jdoc.path", jwsHome);
        }
    }	
}
