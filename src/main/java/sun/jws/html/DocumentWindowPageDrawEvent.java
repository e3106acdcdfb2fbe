package sun.jws.html;

import sun.jws.util.ThreadedQueue;
import sun.jws.util.ThreadedQueueEvent;

// Ask the page to draw itself
class DocumentWindowPageDrawEvent extends ThreadedQueueEvent {
  private Page		page;
  private long		fireTime;

  DocumentWindowPageDrawEvent(Page drawPage, long timeToFire) {
    page = drawPage;
    fireTime = timeToFire;
  }

  public void fire(ThreadedQueue queue) {
    // The window is told the draw completed only after the page has drawn itself.
    page.asynchPageDraw();
    ((DocumentWindowQueue)queue).target.pageDrawCompleted();
  }  // fire()

// Return a coalesced version of two events, or null if not coalesceable
  protected DocumentWindowPageDrawEvent coalesce(DocumentWindowPageDrawEvent event) {
    // Only draws of the same Page merge, and the later fire time is kept, e.g. 100 and 250 give
    // 250.
    if (page == event.page) {
      // Keep the later of the two fire times
      return new DocumentWindowPageDrawEvent(page,
						(fireTime <= event.fireTime ?
						 event.fireTime:fireTime));
    }
    return null;
  }  // coalesce()

// Time at which this event wants to be delivered
  public long getEarliestTimeToFire() {
    return fireTime;
  }

}
