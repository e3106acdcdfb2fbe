/*
 * Defines a fixed set of build outcomes ranked by a numeric level, so callers can combine several
 * results by keeping the more serious one.
 */
package sun.jws.build;

import sun.jpro.i18n.I18N;

/**
*   Return status of a Translatable.  
*/
public final class Status  {

    private String name = null;
    private int level;

    // a higher level means a more serious result
    public static final Status FAILED   = new Status(100, I18N.getMessage("jws.build.Status.Failed", "failed"));
    /**
     * Levels run RUNNING 0, SUCCEEDED 10, USER_STOPPED 50, WARNED 75, FAILED 100; the localized
     * name is used only by toString.
     */
    public static final Status RUNNING  = new Status(0, I18N.getMessage("jws.build.Status.isRunning", "running"));
    public static final Status SUCCEEDED= new Status(10, I18N.getMessage("jws.build.Status.succeeded", "succeeded"));
    public static final Status USER_STOPPED  = new Status(50, I18N.getMessage("jws.build.Status.userStop", "stopped by user"));
    public static final Status WARNED   = new Status(75, I18N.getMessage("jws.build.Status.warned", "succeeded with warning(s)"));
 
    private Status(int level, String name) {
        this.level = level;
        this.name = name;
    }

    public String toString() {
        return name;
    }

    /**
     * Needs a strictly greater level, so equal levels give false and a status is never worse than
     * itself.
     */
    public boolean isWorseThan(Status other) {
        if (level <= other.level)
            return false;
        else
            return true;
    }

    /**
     * On equal levels the argument is returned; for example SUCCEEDED.worseOf(WARNED) yields
     * WARNED because 10 is not above 75.
     */
    public Status worseOf(Status other) {
        if (level > other.level)
            return this;
        else
            return other;
    }
}
