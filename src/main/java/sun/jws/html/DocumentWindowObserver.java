package sun.jws.html;

/**
 * Each observer of an active DocumentWindow needs to provide an
 * implementation of this interface.
 *
 * @see DocumentWindow
 * @see DocumentWindowEvent
 */
public interface DocumentWindowObserver {
  // Return values of docwinNotify
 /** Unspecified condition */
  byte DOCWIN_UNDEF = 0;
 /** Continue asynch event processing */
  int DOCWIN_CONTINUE = 1;
 /** Stop asynch event processing as this is the last observer */
  int DOCWIN_LAST_OBSERVER = 2;
 /** Abort the whole loading operation */
  int DOCWIN_ABORT = 3;
 
  // Status values
 /** Unspecified condition */
  byte DOCWIN_STATUS_UNDEF = 0;
 /** Parsing currently in progress */
  byte DOCWIN_STATUS_PARSING = 1;
 /** Page is waiting for some process to complete */
  byte DOCWIN_STATUS_WAITING = 2;
 /** Page is waiting for some process to complete, but is stalled */
  byte DOCWIN_STATUS_STALLED = 3;
 /** Parsing and waiting has been aborted */
  byte DOCWIN_STATUS_ABORTED = 4;
 /** Parsing complete */
  byte DOCWIN_STATUS_COMPLETE = 5;

  // Event types, see DocumentWindowEvent.getType
 /** Unspecified condition */
  byte DOCWIN_UNDEF_EVENT = 0;
 /** URL resolution in progress */
  byte DOCWIN_RESOLVE_URL_EVENT = 1;
 /** New content has been pushed onto the DocumentWindow */
  byte DOCWIN_CONTENT_PUSHED_EVENT = 2;
 /** Document title has been set or reset */
  byte DOCWIN_TITLE_EVENT = 3;
 /** New URL has been assigned to this document */
  byte DOCWIN_URL_EVENT = 4;
 /** DocumentWindow focus event (gained or lost) */
  byte DOCWIN_FOCUS_EVENT = 5;
 /** Important status state (see above) */
  byte DOCWIN_STATUS_EVENT = 6;
 /** Status message text message */
  byte DOCWIN_STATUS_MESSAGE_EVENT = 7;
 /** Style info (BGCOLOR, etc) has changed */
  byte DOCWIN_STYLE_EVENT = 8;
 /** EditMode change */
  byte DOCWIN_EDIT_MODE_EVENT = 9;
 /** Clipboard change */
  byte DOCWIN_CLIPBOARD_EVENT = 10;
 /** UndoQueue change */
  byte DOCWIN_UNDO_EVENT = 11;

/**
 * Whenever a DocumentWindow has some state to advertise to its
 * observers, the DocumentWindow posts a notification using
 * this DocumentWindowObserver method.
 *
 * @param event the event to process
 * @return whether to keep sending, be done, or if caller should
 * dispose of everything ASAP
 */

  int docwinNotify(DocumentWindowEvent event);

}
