/*
 * Event codes handed to listeners together with the affected item and list. Each *_CHECK code is
 * one less than its paired action code: ADD_FILE_CHECK 8 pairs with ADD_FILE 9. EDIT_PROJECT,
 * CONVERT_TO_GUI_PROJECT and RENAME_PROJECT have no check code. The boolean result is left to
 * callers to interpret.
 */
package sun.jws.base;

public interface ProjectNotice {

    public static final int  CURRENT_PROJECT_CHECK = 1;
    public static final int  CURRENT_PROJECT = 2;

    public static final int  ADD_PROJECT_CHECK = 3;
    public static final int  ADD_PROJECT = 4;

    public static final int  REMOVE_PROJECT_CHECK = 5;
    public static final int  REMOVE_PROJECT = 6;

    public static final int  EDIT_PROJECT = 7;

    public static final int  ADD_FILE_CHECK = 8;
    public static final int  ADD_FILE = 9;

    public static final int  REMOVE_FILE_CHECK = 10;
    public static final int  REMOVE_FILE = 11;

    public static final int  ADD_SUBPROJECT_CHECK = 12;
    public static final int  ADD_SUBPROJECT = 13;

    public static final int  REMOVE_SUBPROJECT_CHECK = 14;
    public static final int  REMOVE_SUBPROJECT = 15;

    public static final int  CONVERT_TO_GUI_PROJECT = 16;

    public static final int  RENAME_PROJECT = 17;

    public boolean  projectNoticeEvent( int  eventType, ProjectItem  item, ProjectList list);
}
