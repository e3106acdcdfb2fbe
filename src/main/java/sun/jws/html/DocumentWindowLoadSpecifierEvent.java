package sun.jws.html;

import sun.jws.util.ThreadedQueue;
import sun.jws.util.ThreadedQueueEvent;

// Load new content into a DocumentWindow via a DocumentSourceSpecifier
class DocumentWindowLoadSpecifierEvent extends ThreadedQueueEvent {
  /**
   * The specifier is held by reference, so changes made to it before fire() take effect in the
   * load.
   */
  private DocumentSourceSpecifier	sourceSpec = null;

  DocumentWindowLoadSpecifierEvent(DocumentSourceSpecifier spec) {
    sourceSpec = spec;
  }

  public void fire(ThreadedQueue queue) {
    ((DocumentWindowQueue)queue).target.asynchLoadFromSpecifier(sourceSpec);
  }  // fire()

}
