package sun.jws.base;

public interface PCENotice {

    // Current Project Editor actions
    static final int CURRENT_FILE = 1;

    public void pceNoticeEvent(int action, String filename);

}
