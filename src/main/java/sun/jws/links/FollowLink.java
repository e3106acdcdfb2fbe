package sun.jws.links;

//
// Action run when a link is followed.
//
public interface FollowLink {
    /**
     * Link calls this only when its follow object is non-null.
     */
    void followLink();
}
