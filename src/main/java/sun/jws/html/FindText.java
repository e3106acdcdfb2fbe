/*
 * Runs find, find-all and replace over a DocumentWindow's text through its FindController, reading
 * the text chunk by chunk and matching with UserString with or without case. find walks the chunks
 * forward or backward, wraps once at the end or start with a status message, selects the first
 * match and enables or disables the find-again menu item. findAll splits the search string on '|'
 * and highlights every match of each term. replace swaps the current selection when it equals the
 * search string and then finds the next match. The public methods are static and synchronized on
 * the class.
 */
package sun.jws.html;

import java.awt.Event;
import java.util.StringTokenizer;

import sun.jpro.i18n.I18N;
import sun.jws.base.FindController;
import sun.jws.util.UserString;

public class FindText {
   /**
    * Last status message posted, shared by all calls.
    */
   static String  footerStr = null;

   /**
    * Returns 0 when a match was found and selected, and -1 for a null or empty search string or
    * when nothing matched anywhere.
    */
   public static synchronized int find( DocumentWindow window,  String  findString,
         boolean ignoreCase,  boolean findBackward,  boolean atTop  ) {

      int startOffset    = 0;
      int wrapCount      = 0;
      boolean startAtTop = atTop;
      boolean wrap       = false;
      boolean found      = false;

      FindController fc = window.getFindTextController();
      window.clearStatusMessage();

      if( findString == null || findString.length() == 0 ) {
         // if user is searching for "nothing" then disable
         // the FindAgain feature
         window.postEvent( new Event( null, Event.ACTION_EVENT,
               "disable.menuitem:find.again" ) );
         return -1;
      }

      window.postEvent( new Event( null, Event.ACTION_EVENT,
            "enable.menuitem:find.again" ));

      // Sets the controller's start point, direction and case mode before the first chunk is
      // requested.
      fc.initFind( startAtTop, findBackward, ignoreCase, findString );
      while( !found ) {
         String   textChunk;
         if( !findBackward ) {
            // wrap is true only on the request right after the end was reached, asking the
            // controller to continue from the other end; it is cleared straight after.
            textChunk = fc.getNextTextChunk( wrap );
         } else {
            textChunk = fc.getPreviousTextChunk( wrap );
         }
         wrap = false;
         // Example: a forward search for an absent word. When the chunks run out, a null chunk
         // with wrapCount 0 shows the end-of-text message and sets wrap. The chunks from the top
         // then run out too, and the second null chunk, now with wrapCount 1, ends the loop as not
         // found.
         if( textChunk != null ) {
            UserString userStr = new UserString(textChunk);
            if (!findBackward)
               startOffset = userStr.indexOf( ignoreCase, findString );
            else
               startOffset = userStr.lastIndexOf( ignoreCase, findString );

            if( startOffset != -1 ) {
               found = true;
            }

         } else if ( wrap || ((wrapCount != 0)  ) ) {
            // if we've already wrapped around, then we've
            // looked everywhere else and couldn't find it.
            break;
         // we reached the end, but we haven't wrapped around yet.
         } else {
            // adjust footer msg
            if( !findBackward ) {
               footerStr = I18N.getMessage("html.find.msg.eof.text");
               window.setStatusMessage( footerStr );
            } else {
               footerStr = I18N.getMessage("html.find.msg.bof.text");
               window.setStatusMessage( footerStr );
            }
            // wrap around
            wrap = true;
            wrapCount++;
         }
      } //while

      if( found ) {
         // Selects the match at its offset within the last chunk read, as long as the search
         // string.
         fc.selectText(  startOffset, findString.length() );
      } else {

         // adjust footer msg
         footerStr = I18N.getMessage("html.find.msg.notfound.text");
         window.setStatusMessage( footerStr );
         return -1;
      }

      return 0;
   }


   /**
    * A null string, or one starting with '|', is searched as a single term; any other string is
    * split into terms, and all matches of each term are highlighted.
    */
   public static synchronized void findAll( DocumentWindow window,  String findString,
         boolean ignoreCase) {

      int startOffset    = 0;
      int wrapCount      = 0;
      boolean wrap       = false;
      boolean found      = false;

      FindController fc = window.getFindTextController();
      window.clearStatusMessage();

      // reset global selection
      fc.initFindAll( true, ignoreCase, findString );
      if( findString == null || findString.indexOf("|") == 0 ) {
         findAllText(fc, findString, ignoreCase);
      } else {
         // '|' separates search terms; a token ending in a single backslash is joined with the next
         StringBuffer sbuff = null;
         StringTokenizer stok = new StringTokenizer(findString, "|", false);
         while (stok.hasMoreTokens()) {
            String tok = stok.nextToken();
            // Example: "a\|b|c" gives the tokens "a\", "b" and "c". "a\" ends in a single
            // backslash, so it is joined with "b" as "a\b" (the '|' itself is dropped), and "c" is
            // searched alone. A token ending in two backslashes stays separate, and
            // StringTokenizer skips the empty term between "||".
            if (tok.endsWith("\\") && !tok.endsWith("\\\\")) {
               if (sbuff == null) sbuff = new StringBuffer(tok);
               else sbuff.append(tok);
            } else {
               if (sbuff == null) findAllText(fc, tok, ignoreCase);
               else {
                  sbuff.append(tok);
                  findAllText(fc, sbuff.toString(), ignoreCase);
                  sbuff = null;
               }
               // Resets the controller before the next term, so every term scans the whole text.
               fc.initFindAll( true, ignoreCase, findString );
            }
         }
      }
   }

   /**
    * Makes a single forward pass with wrap always false. Chunks without a match are skipped; each
    * match is highlighted, and initFindAll(false, ...) tells the controller to carry on after it.
    * The loop ends at the first null chunk.
    */
   private static synchronized void findAllText( FindController fc,  String findString,
         boolean ignoreCase) {

      int startOffset    = 0;
      int wrapCount      = 0;
      boolean wrap       = false;
      boolean found      = false;

      while( true ) {
         if( !found ) {
            String   textChunk;
            textChunk = fc.getNextTextChunk( wrap );
            wrap = false;
            if( textChunk != null ) {
               UserString userStr = new UserString(textChunk);
               startOffset = userStr.indexOf( ignoreCase, findString );
               if( startOffset != -1 ) found = true;
               else continue;
            }
         }
         if( found ) {
            fc.highlightText( startOffset, findString.length() );
            fc.initFindAll( false, ignoreCase, findString );
            found = false;
         } else {
            break; // not found and we are out of text - abort
         }
      }
   }


   /**
    * Replaces only when the current selection equals findString, ignoring case if asked. With no
    * selection or a different one it only runs find, and after a replacement it runs find again
    * for the next match. It returns quietly when the window has no page.
    */
   public static synchronized void replace( DocumentWindow window,  String findString,
         String replaceString, boolean ignoreCase, boolean findBackward,
         boolean atTop ) {
      window.getFindTextController();
      window.clearStatusMessage();

      Page p = window.getPage();
      if (p == null) return;

      TagSet selection = p.getSelection();

      if( (selection == null) || selection.isEmpty() ) {
         // selection isn't there, so do find only
         find(window, findString, ignoreCase, findBackward, atTop);
         return;
      }

      // if the selection doesn't match findString, just find the next occurrence
      String selText  = ((Selection) selection).getSelectionText();
      if( ignoreCase ) {
         if( !selText.equalsIgnoreCase( findString )) {
            find(window, findString, ignoreCase, findBackward, atTop);
            return;
         }

         // ok to replace the selection
         if (replaceString.equals("")) {
            // An empty replacement calls deleteChar; any other text goes through insertText.
            p.deleteChar();
         } else {
            p.insertText( replaceString.toCharArray() );
         }
         // if backward search then reposition pointer to selection.offset
         if (findBackward) {
            // A backward search moves the cursor back by the replacement's length so the next
            // search starts before the new text: offset 12 after inserting "abc" becomes 9.
            TagPos tpos = p.getCursorTagPos();
            if( tpos != null ) {
               p.moveCursor(new TagPos(tpos.tag,
                                       tpos.offset - replaceString.length()));
            }
         }
      } else {
         // case-sensitive search
         if( !selText.equals( findString )) {
            find(window, findString, ignoreCase, findBackward, atTop);
            return;
         }

         if (replaceString.equals("")) {
            p.deleteChar();
         } else {
            p.insertText( replaceString.toCharArray() );
         }
         // if backward search then reposition pointer to selection.offset
         if (findBackward) {
            // Same cursor step back as in the case-insensitive branch.
            TagPos tpos = p.getCursorTagPos();
            if( tpos != null ) {
               p.moveCursor(new TagPos(tpos.tag,
                                       tpos.offset - replaceString.length()));
            }
         }
      }

      // invoke find again to do the next find
      find(window, findString, ignoreCase, findBackward, atTop);
   }

} //class FindText
