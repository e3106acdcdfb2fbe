/*
 * A text run that acts as a link: following it runs its FollowLink action and restyles its spans
 * so it shows as the window's current link.
 */
package sun.jws.links;

public class Link extends NormalText {
    Link            nextLink, prevLink;
    FollowLink          follow;
    
    Link(LinkWindow win, String text, FollowLink follow) {
	super(win, text, Span.LINK);
	this.follow = follow;
    }
    
    public void followLink() {
	// Without an action nothing changes. Otherwise the previous current link is read before the
	// action runs, and if it differs from this one it is restyled as followed.
	if (follow != null) {
	    Link oldLink = win.getCurLink();
	    follow.followLink();
	    if (oldLink != this) {
		changeStyleTo(Span.CURLINK);
		if (oldLink != null) 
		    oldLink.changeStyleTo(Span.FLINK);
	    }
	    win.setCurLink(this);
	}
    }
    
    private void changeStyleTo(int newStyle) {
	int nSpans = spans.size();
	for (int i = 0; i < nSpans; ++i) {
	    Span span = (Span)spans.elementAt(i);
	    span.setStyle(newStyle);
	}
	paint();
    }
    
    public FollowLink getFollow() {
	return follow;
    }
}
