/*
 * Builds a table-of-contents tree from a text resource located through I18N. The no-argument
 * constructor reads the whole text via getTOCFile, has TOCParser split it into records of
 * semicolon-separated fields, and nests each entry by its label's count of leading whitespace. A
 * level table maps each depth to the latest node that takes children there, with slot 0 holding
 * the root.
 */
package sun.jws.base;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import sun.jpro.i18n.I18N;
import sun.jws.util.Tree;

public class TOC extends Tree {

   static int      LABEL = 0;
   static int      DOCURL = 1;

   int             ROOT;
   int             DEFLEVELS = 8;
   int             nlevels;
   public     String          title;
   public     String          urlStr;
   public     boolean         visible;
   TOC             level[] = null;

   public TOC() {
      level = new TOC[DEFLEVELS];
      level[0] = this;		// make root available
      boolean   display = true;
      String TOCInputBuffer = getTOCFile();
      if (TOCInputBuffer == null) return;
      TOCParser tocParser = new TOCParser(TOCInputBuffer, ";") ;
      TOC item = null;
      while (tocParser.nextEntry()) {
	  nlevels = 0;
	  String TOCFields[] = tocParser.getFields();
	  String docURL = null;
	  // A record with fewer than two fields stops loading, so later records are not read.
	  if (TOCFields.length < 2) break;

	  // a leading '*' on the URL marks an entry that is not displayed
	  if (TOCFields[DOCURL].startsWith("*")) {
	      display = false;
	      docURL = (TOCFields[DOCURL]).substring(1);
	  } else  {
	      display = true;
	      docURL = TOCFields[DOCURL];
	  }
	  // leading whitespace in the label gives the nesting level
	  while (nlevels < TOCFields[LABEL].length()) {
	      if (TOCFields[LABEL].charAt(nlevels) <= ' ') {
		  nlevels++;
	      } else {
		  break;
	      }
	  }
	  // Grows the parent table when an entry, or the parent slot after it, would fall past its
	  // end, e.g. 8 slots grow to 16.
	  if (nlevels + 1 >= level.length) {
	      TOC[] newLevel = new TOC[Math.max(level.length * 2, nlevels + 2)];
	      System.arraycopy(level, 0, newLevel, 0, level.length);
	      level = newLevel;
	  }
	  // An entry whose depth has no parent yet attaches to the nearest shallower one: after one
	  // top-level entry, three leading spaces find slots 3 and 2 empty and land under slot 1.
	  while (level[nlevels] == null) {
	      nlevels--;
	  } 
	  item = new TOC(TOCFields[LABEL].trim(), docURL.trim(), display);
	  Tree  tree = (level[nlevels]);
	  // The new entry becomes the parent for entries one level deeper.
	  level[nlevels+1] = item;
	  tree.appendChild(item);
      }
   }

   public TOC(String title, String urlStr, boolean visible) {
       this.title = title;
       this.urlStr = urlStr;
       this.visible = visible;
   }

   /**
    * Returns the whole TOC text, or null when it cannot be opened or read.
    */
   private String getTOCFile() {
       String TOCInputBuffer = null;
       TOCInput toc = null;
       URL tocurl = null;
       try {
	   tocurl = I18N.getURL("jws.help.toc.tocfile");
       } catch (MalformedURLException me) {
	   System.err.println(I18N.getMsg("sun.jws.base.TOC.TOC-co-__bad__Table__of__Co.0"));
       }
       
       try {
	   toc = new TOCInput(tocurl);
       } catch (IOException me) {
	   System.err.println(I18N.fmtMsg("sun.jws.base.TOC.Error__in__TOC{0}.fmt", me.toString()));
	   return null;
       }
       try {
	   TOCInputBuffer = toc.getBuffer();
       } catch (IOException io) {
	   if (TOCInputBuffer == null) 
	       System.err.println(I18N.getMsg("sun.jws.base.TOC.No__TOC__File"));
       }
       return TOCInputBuffer;
   }
}
