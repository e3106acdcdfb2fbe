package sun.jpro.i18n;

/**
 * This class is primarily to abstract out methods 
 * for i18nLoaded, so callers using i18n need not
 * set this status themselves.
 */

public class I18NStatus  {
    
    /**
     * Set once, from I18N's static initializer; nothing resets it.
     */
    static boolean i18nLoaded = false;
 
    static void i18nIsLoading() {
        i18nLoaded = true;
    } 
    
    public static boolean isI18NLoaded() {
        return i18nLoaded;
    }

} // I18NStatus
