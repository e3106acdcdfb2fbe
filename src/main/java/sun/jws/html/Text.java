package sun.jws.html;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Arrays;

/**
  A Tag class that represents a run of text.
  <P>
  Null text values should be represented by an empty 
  string (i.e., "")
  <P>
  Observers of a text tag are notified when text is
  inserted, deleted, split or merged.
*/
public class Text
  extends	Tag  {
  
  protected	boolean		justWhiteSpace;
  protected	boolean		filtered;	
  protected	char[]		contents;
  protected	char[]		tabbedContents;
  static	char[] 		tabFill 
    = "       ".toCharArray();
  static	int		tabSize = 8;
  
  /**
    Create a new Text tag with the specified text
    @param str	The text for this tag
  */
  public Text(String str)  {
    // Every constructor calls init first so the tag is named "text" before the contents and the
    // whitespace flag are set.
    init("text", null);
    contents  = str.toCharArray();
    // justWhiteSpace has to be recomputed whenever contents is assigned outside the editing
    // methods, which is why each constructor ends with this call.
    checkForWhite();
    }
    
  /**
    Create a new Text tag with the specified text
    @param chars	The text for this tag
  */
  public Text(char[] chars)  {
    init("text", null);
    // The array is stored as given, not copied, so the caller and this tag share it.
    contents  = chars;
    checkForWhite();
    }
    
  /**
    Create a new Text tag with the specified text
    @param chars	The text for this tag
    @param tabChars	The text for this tag with tabs stops expanded
  */
  public Text(char[] chars, char[] tabChars)  {
    init("text", null);
    contents  = chars;
    // A null tabChars leaves tabbedContents null, and getLength then falls back to the raw
    // contents length.
    if (tabChars != null)
      tabbedContents  = tabChars;
    checkForWhite();
    }
    
  /**
    Create a new Text tag by duplicating the 
    specified input
    @param source	The source text tag
  */
  public Text(Text source)  {
    init("text", null);
    // Only the raw characters are copied. The tab-expanded array and the filtered flag start fresh
    // on the copy.
    contents	 = new char[source.contents.length];
    System.arraycopy(source.contents,0,contents,0,contents.length);
    checkForWhite();
    }
    
  /**
    Create a new Text tag with the specified text
    @param chars	The text for this tag
    @param offset	The position within the text to start
    @param len		The length of the text to copy
  */
  public Text(char[] chars, int offset, int len)  {
    init("text", null);
    // Throws if offset or len fall outside chars, as System.arraycopy does, and a negative len
    // fails at the allocation.
    contents  		 = new char[len];
    System.arraycopy(chars,offset,contents,0,len);
    checkForWhite();
    }
    
  /**
    Return this tag as a string
    @return		This instance of Text tag
  */
  public String toString() {
    String str = super.toString();
    str  += ",len="+contents.length;
    String text = new String(contents);
    // Newlines become dots so the debug string stays on one line.
    text	 = text.replace('\n','.');
    // The "[DELETED]" marker from the superclass string is 9 characters long. It is cut off here
    // so the text part can follow the header directly.
    if (str.endsWith("[DELETED]"))
      str = str.substring(0,str.length()-9);
    str += ",<"+text+">";
    return str;
    }
    
  public Object cloneSelf() {
    // The clone shares both arrays with this tag rather than copying them.
    return new Text(contents,tabbedContents);
    }
    
  public Object clone() {
    return cloneSelf();
    }
    
  protected boolean hasChars()  {
    if ((contents != null)  &&  (contents.length > 0))
      return true;
    return false;
    }
    
  protected char[] getChars()  {
    if ((contents != null)  &&  (contents.length >= 1))
      return contents;
    return null;
    }
  
  /**
   * Trims leading and trailing whitespace to the given maxima and collapses inner whitespace runs
   * to one space. It runs at most once per tag because of the filtered flag, and it notifies
   * TagObserver views only if the text actually changed.
   */
  protected void filterWhiteSpace(int maxLeadingSpaces,int maxTrailingSpaces)  {
    if (debug)
      Debug.g.println("Text.filterWhiteSpace(maxlead="+maxLeadingSpaces
                      +",maxtrail="+maxTrailingSpaces+") --ENTER: "+this);
    if (filtered)
      return;
      
    boolean	changesMade = false;
    if (contents.length > 0)  {
      // The first pass passes a null array so it only measures. A zero or positive result means
      // something would change (the text is not empty here), and a negative result means nothing would.
      int newLength  = copyAndFilter(null,maxLeadingSpaces,maxTrailingSpaces);
      if (newLength >= 0)  {
	changesMade = true;
	char[] newContents;
	// When the filtered length equals the current length, the filter writes into contents in
	// place. This works because the write index never runs ahead of the read index.
	if (newLength == contents.length)
	  newContents = contents;
	else
          newContents = new char[newLength];
        copyAndFilter(newContents,maxLeadingSpaces,maxTrailingSpaces);
	contents = newContents;
        }
      }

    if (changesMade)
      for (int i=0; i<this.viewCount; i++)  {
	if (views[i] instanceof TagObserver)
	  ((TagObserver)views[i]).tagModified(this);
	}
              
    if (debug)
      Debug.g.println("Text.filterWhiteSpace() --EXIT: "+this);
    // The flag is set even when nothing changed, so a later call with different limits has no
    // effect until an insert or delete clears it.
    filtered	= true;
    }

  /**
    Compute (and, if newArray is given, copy) the filtered text.
    Returns the filtered length, negated if nothing changed.
  */
  private int copyAndFilter(char[] newArray,int maxLeadingSpaces,int maxTrailingSpaces)  {
    if (debug)
      Debug.g.println("Text.copyAndFilter(lead="+maxLeadingSpaces
                      +",trail="+maxTrailingSpaces+"): "+this);
    int 	length			= contents.length;
    int 	tmpSpaceCount	= 0;
    int 	startIndex		= 0;
    int 	index			= 0;
    boolean	changesMade		= false;
    char 	ch;
    int  	endIndex;
    
    // Check for trailing whitespace
    if ((maxTrailingSpaces < 0)
        ||	(maxTrailingSpaces > length)
        )  {
      endIndex		= contents.length-1;
      }
    else  {
      /** 
        Scan for any trailing whitespace
      */
      tmpSpaceCount		= 0;
      // After the loop, index is the last non-whitespace position, or -1 if the text is all
      // whitespace.
      for (index = contents.length-1; index >= 0; index--)  {
        ch  = contents[index];
        if (   (ch == ' ')  ||  (ch == '\t')
            || (ch == '\n') ||  (ch == '\f')
            || (ch == '\r'))
          tmpSpaceCount++;
        else
          break;	// Non-whitespace character found
        }
      
      /**	Keep at most maxTrailingSpaces of the trailing
        whitespace; endIndex is inclusive
      */
      if (tmpSpaceCount > maxTrailingSpaces)
        tmpSpaceCount = maxTrailingSpaces;
      // endIndex is inclusive. For "ab   " with trail 1, index is 1 and endIndex is 2, so "ab " is
      // kept.
      endIndex  	= index+tmpSpaceCount;
      if (endIndex != (contents.length-1))
        changesMade = true;
      }

    // Check for leading whitespace
    startIndex = 0;
    // The same out-of-range rule applies at the front: startIndex stays 0 and no leading
    // whitespace is removed.
    if ((maxLeadingSpaces < 0)
        ||	(maxLeadingSpaces > length)
        )  {
      }
    else  {
      /**	Scan for the first non-whitespace
        Leading whitespace has to be removed
      */
      startIndex = 0;
      // The scan stops at endIndex. All-whitespace text therefore ends with startIndex at
      // endIndex+1, and the copy loops below then emit nothing.
      for (startIndex = 0; startIndex <= endIndex; startIndex++)  {
        ch  = contents[startIndex];
        if (   (ch != ' ')  &&  (ch != '\t')
            && (ch != '\n') &&  (ch != '\f')
            && (ch != '\r'))
	break;	// Non-whitespace character found
        }
      
      // Backing up by the limit keeps at most maxLeadingSpaces of the leading run. For "   x" with
      // lead 1, the first non-space is at 3, so the copy starts at 2.
      startIndex -= maxLeadingSpaces;
      if (startIndex < 0)
        startIndex	= 0;
      if (startIndex != 0)
        changesMade = true;
      }

    int  newIndex		= 0;
    boolean  lastCharWasSpace	= false;
    
    // The four loops below compute the same thing. They differ only in whether they write to
    // newArray. Both passes must stay identical or the measured length will not match the copied
    // length.
    if (changesMade)  {
      if (newArray != null)  {
	/**
	  Consolidate all whitespace
	  Also, set newchar just in case whitespace differs
	*/
	int 	thisChar;
	boolean thisCharIsSpace;
	int	newChar;
	for (index = startIndex; index <= endIndex; index++)  {
          thisChar  		= contents[index];
          thisCharIsSpace 	= (   (thisChar == ' ')  ||  (thisChar == '\t') 
                                  ||  (thisChar == '\n') ||  (thisChar == '\f') 
                                  ||  (thisChar == '\r')
                                  );

          // Only the first whitespace character of a run is emitted, and it is emitted as a plain
          // space. A tab or newline being rewritten therefore also counts as a change.
          if (!lastCharWasSpace  ||  !thisCharIsSpace)  {
            if (!thisCharIsSpace)
              newChar	= thisChar;
            else
              newChar	= ' ';
            if (newChar != thisChar)
              changesMade	= true;
            newArray[newIndex] = (char)newChar;
            newIndex++;
            }
          lastCharWasSpace = thisCharIsSpace;
          }
	}
      else
	{
	int  thisChar;
	boolean thisCharIsSpace;
	int	newChar;
	for (index = startIndex; index <= endIndex; index++)  {
          thisChar  		= contents[index];
          thisCharIsSpace 	= (   (thisChar == ' ')  ||  (thisChar == '\t') 
                                  ||  (thisChar == '\n') ||  (thisChar == '\f') 
                                  ||  (thisChar == '\r')
                                  );

          if (!lastCharWasSpace  ||  !thisCharIsSpace)  {
            if (!thisCharIsSpace)
              newChar	= thisChar;
            else
              newChar	= ' ';
            if (newChar != thisChar)
              changesMade	= true;
            newIndex++;
            }
          lastCharWasSpace = thisCharIsSpace;
          }
	}
      }
    else  {		// No changes made
      if (newArray != null)  {
	/**
	  Consolidate all whitespace
	  Also, set newchar just in case whitespace differs
	*/
	int 	thisChar;
	boolean thisCharIsSpace;
	int	newChar;
	for (index = startIndex; index <= endIndex; index++)  {
          thisChar  = contents[index];
          thisCharIsSpace = (   (thisChar == ' ')  ||  (thisChar == '\t') 
                                  ||  (thisChar == '\n') ||  (thisChar == '\f') 
                                  ||  (thisChar == '\r')
                                  );
          if (!lastCharWasSpace  ||  !thisCharIsSpace)  {
            if (!thisCharIsSpace)
              newChar	= thisChar;
            else
              newChar	= ' ';
            if (newChar != thisChar)
              changesMade	= true;
            newArray[newIndex] = (char)newChar;
            newIndex++;
            }
          lastCharWasSpace = thisCharIsSpace;
          }
	}
      else
	{
	int 	thisChar;
	boolean thisCharIsSpace;
	int	newChar;
	for (index = startIndex; index <= endIndex; index++)  {
          thisChar  		= contents[index];
          thisCharIsSpace 	= (   (thisChar == ' ')  ||  (thisChar == '\t') 
                                  ||  (thisChar == '\n') ||  (thisChar == '\f') 
                                  ||  (thisChar == '\r')
                                  );

          if (!lastCharWasSpace  ||  !thisCharIsSpace)  {
            if (!thisCharIsSpace)
              newChar	= thisChar;
            else
              newChar	= ' ';
            if (newChar != thisChar)
              changesMade	= true;
            newIndex++;
            }
          lastCharWasSpace = thisCharIsSpace;
          }
	}
      }
    
    // The sign carries the "changed" result, so callers must test the sign rather than for a
    // nonzero value; a zero result on non-empty text means all of it was filtered away.
    if (!changesMade)
      newIndex	= -newIndex;
    return newIndex;
    }
    
  static public boolean charIsTab(int c)  {
    if (c == '\t')
      return true;
    return false;
    }
    
  /**
   * This uses the same five whitespace characters that copyAndFilter and checkForWhite test
   * inline.
   */
  static public boolean charIsSpace(int c)  {
    boolean isIt	= false;
    switch (c)  {
	case	' ':
	case	'\t':
	case	'\f':
	case	'\n':
	case	'\r':
		isIt	= true;
		break;
	default:
		break;
        }
    return isIt;
    }
    
  /**
    Write this tag and all of its descendants to 
    file in proper HTML format
    <P>
    @param out	data stream for the output
    @param indentLevel	What level this tag is to be indented by.
  */
  public void write(OutputStream out,int indentLevel)
    throws IOException  {
    
    // The HTML special characters are written as entities, and everything else is written through
    // a writer using the platform default encoding.
    OutputStreamWriter textWriter = new OutputStreamWriter(out);
    for (int i=0; i<contents.length; i++)  {
      switch (contents[i])  {
        case	'<':
          out.write('&');
          out.write('l');
          out.write('t');
          out.write(';');
          break;
        case	'>':
          out.write('&');
          out.write('g');
          out.write('t');
          out.write(';');
          break;
        case	'&':
          out.write('&');
          out.write('a');
          out.write('m');
          out.write('p');
          out.write(';');
          break;
        case	'"':
          out.write('&');
          out.write('q');
          out.write('u');
          out.write('o');
          out.write('t');
          out.write(';');
          break;
        default:
          int c  = (int)contents[i];
          // A single writer is kept for the whole text and flushed after each character so that
          // its bytes reach out before the next direct out.write call.
          textWriter.write(c);
          textWriter.flush();
          break;
        }
      }
    
    // Write all children notes out as well
    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out));
    // Children are written after this tag's own text.
    writeChildren(writer,indentLevel);
    out.flush();
    } 

  /**
    Split this tag at the specified index. The left
    tag stays where it is and represents 
    (0..index-1) characters, and the right returned
    tag is inserted as its new right sibling and
    represents (index..length) characters.
    @param index	 the index in this text to split
    @return			 the new right-hand tag obtained by 
    splitting this text, or null if index is out of range
    @see Tag#insertSiblingRight
  */
  public Tag split(int index)  {

    // Splitting at 0 or at the length would leave one side empty, so those indexes return null and
    // leave the tag untouched.
    if (index <= 0)
      return null;
    if (index >= contents.length)
      return null;
    
    // The length before the split is kept for the observers, which receive the old and new sizes.
    int	formerLength = contents.length;

    // Create right-hand Text tag and add it right here
    Text rightText = new Text(contents,index,contents.length-index);

    // Shorten the current array
    char[] leftChars = new char[index];
    // contents is replaced by a new shorter array, while the right half got its own copy. The two
    // tags therefore share no array afterwards.
    System.arraycopy(contents,0,leftChars,0,index);
    contents		= leftChars;

    // Insert this new tag to the right of this one
    this.insertSiblingRight(rightText);
    
    // Notify all observers of a split event
    for (int i=0; i<viewCount; i++)  {
      if (views[i] instanceof TagObserver)
        ((TagObserver)views[i]).tagWasSplit(this,index,formerLength,rightText);
      }
    // The tag-expanded array is left as it was and is not recomputed for either half.
    return rightText;
    } 
  
  protected Tag mergeWith(Tag otherTag)  {

    // The text is appended before the superclass merge runs, so the characters are already in this
    // tag when the other tag is detached.
    if (otherTag instanceof Text)  {
      this.append((Text)otherTag);
  
      // Observers of the other tag are told of the merge whenever it has any view.
      if (otherTag.viewCount > 0)
        for (int i=0; i<otherTag.viewCount; i++)  {
          if (otherTag.views[i] instanceof TagObserver)
            ((TagObserver)otherTag.views[i])
              .tagMerged(otherTag,this);
          }
      }
    return super.mergeWith(otherTag);
    }

  protected void mergeWithRightSibling()  {
    // The sibling is merged into this tag, and this tag is the one that stays.
    mergeWith((Tag)this.sibling);
    }
      
  protected void mergeWithChild(Tag child)  {
    // no child to remove
    }
      
  /**
    Append the text of the given tag to the end of this one
    @param txt	The text tag to append
    @return		this tag
  */
  public Text append(Text txt)  {
    try  {
      // An empty source is skipped because the array form of textInsert throws on an empty insert.
      if (txt.contents.length > 0)
        this.textInsert(contents.length,txt.contents);
      }
    catch (DocumentException e)  {
      e.printStackTrace();
      }
    return this;
    } 
 
  /**
    Insert the char argument into this tag at the
    specified index
    @param index	The insertion point
    @param c	The character to insert
  */
  public void textInsert(int index,char c)  
    throws DocumentException      {
      
    // Out-of-range indexes are logged and clamped rather than rejected. A negative index becomes
    // 0, and one past the end becomes an append.
    if (index < 0)  {
      Debug.g.println("vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv");
      Debug.g.println("WARNING: index("+index+") < 0 in Text.textInsert!!!");
      Debug.g.println("this={"+this+"}");
      Debug.g.printStackTrace();
      Debug.g.println("^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^");
      index = 0;
      }
    
    if (index > contents.length)  { 
      Debug.g.println("vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv");
      Debug.g.println("WARNING: index("+index+") > length("+contents.length+") in Text.textInsert!!!");
      Debug.g.println("this={"+this+"}");
      Debug.g.printStackTrace();
      Debug.g.println("^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^");
      index = contents.length;
      }
    
    // Create a new array big enough to 
    // insert the add text
    char[] updated = new char[contents.length+1];
    
    // Copy anything before the insert point
    if (index > 0)  { 
      System.arraycopy(contents,0,updated,0,index);
      }
      
    // Copy anything after the insert point
    if (index < contents.length)  {
      System.arraycopy(contents,index,updated,index+1,contents.length-index);
      }
    
    // Copy the add string into the array
    updated[index] = c;
    
    // Switch the added array in as the primary one
    contents = updated;
    
    // Like the array form, this method refreshes tabbedContents if it exists.
    if (tabbedContents != null)  {
      filtered	= false;
      expandTabs();
      }
    
    this.textInsert(this,index,1);
    } 

  /**
    Insert the char array argument into this tag at the
    specified index
    @param index	The insertion point
    @param add	The string to insert
  */
  public void textInsert(int index,char[] add)  
    throws DocumentException      {
      
    // A negative index is an error here, while an index past the end is clamped to an append.
    if (index < 0)
      throw new DocumentException();
      
    if (index > contents.length)
      index = contents.length;
    
    // Nothing to insert
    if (add.length == 0)
      throw new DocumentException();
      
    // Create a new array big enough to 
    // insert the add text
    char[] updated = new char[contents.length+add.length];
    
    // Copy anything before the insert point
    if (index > 0)  { 
      System.arraycopy(contents,0,updated,0,index);
      }
      
    // Copy anything after the insert point
    if (index < contents.length)  {
      // The tail moves right by add.length. For "abcd" with 2 characters inserted at 1, "bcd"
      // moves to positions 3..5.
      System.arraycopy(contents,index,updated,index+add.length,contents.length-index);
      }
    
    // Copy the add string into the array
    System.arraycopy(add,0,updated,index,add.length);
    
    // Switch the added array in as the primary one
    contents = updated;
    
    // filtered is cleared first because expandTabs returns immediately while it is set.
    if (tabbedContents != null)  {
      filtered	= false;
      expandTabs();
      }
    
    this.textInsert(this,index,add.length);
    } 

  /**
   * Notifies TextObserver views of an insertion. During a paste, an HtmlCursor view is not
   * notified. Its target is stored in the CmdPagePaste statics instead, and the last such cursor
   * wins.
   */
  void textInsert(Tag insertedText,int index,int length)  
    throws DocumentException      {
      
    // Let any registered observers known that
    // message was received; a cursor during a paste
    // only records the insertion for later
    for (int i=0; i<viewCount;  i++)  {
        if (views[i] instanceof TextObserver)
          if (   (views[i] instanceof HtmlCursor)
              && (CmdPagePaste.isInProgress == true))  {
            synchronized (CmdPagePaste.class)  {
              CmdPagePaste.cursor     = (HtmlCursor)views[i];
              CmdPagePaste.targetTag  = insertedText;
              CmdPagePaste.index      = index;
              CmdPagePaste.length     = length;
            } 
          }
	  else
	  {
            ((TextObserver)views[i]).textInserted(insertedText,index,length);
	  }
    } 
    // The paste flag is cleared after any insertion, so only the first insert after a paste begins
    // is recorded.
    CmdPagePaste.isInProgress = false; 

    } 

  /**
    Delete the specified length number of characters from the
    current text the given index
  
    @param index	The index to begin deleting from
    @param length	The length of the text to remove
    @param commitIfNull	Passed on to the observers
  */
  public void textDelete(int index,int length,boolean commitIfNull)  {
      
    if (index < 0)
      index = 0;
    // The range is clipped to the text. A zero or negative length, or a start at or past the end,
    // deletes nothing and notifies no one.
    if (index+length > contents.length)
      length = contents.length-index;
    if (length <= 0)
      return;	
        
    // Create a new array big enough to 
    // handle the deletion
    char[] updated = new char[contents.length-length];
    
    // Copy anything before the deletion point
    if (index > 0)  { 
      System.arraycopy(contents,0,updated,0,index);
      }
      
    // Copy anything after the deletion point
    if (index+length < contents.length)  {
      // The tail moves left by length. For "abcdef" with index 1 and length 2, "def" moves to
      // positions 1..3.
      System.arraycopy(contents,index+length,updated,index,contents.length-(index+length));
      }
    
    // Switch the deleted array in as the primary one
    contents = updated;
    
    // The expanded copy is refreshed only if one already exists. The order matters: filtered must
    // be cleared before expandTabs is called.
    if (tabbedContents != null)  {
      filtered	= false;
      expandTabs();
      }
    
    // Let any registered observers known that
    // message was received
      for (int i=0; i<viewCount;  i++)  {
	if (views[i] instanceof TextObserver)
            {
	    ((TextObserver)views[i]).textDeleted(this,index,length,commitIfNull);
            }
	}
    } 

    /**
     * Empty text counts as whitespace-only.
     */
    private void checkForWhite()  {

        int offset	= 0;
        int length	= contents.length;
	justWhiteSpace = true;
        for (int i=0; i<length; i++)  {
          char c  = contents[offset+i];
          if (   (c != ' ') && (c != '\f') && (c != '\n') 
              && (c != '\t') && (c != '\r'))  {
            justWhiteSpace = false;
            break;
            }
	  }
	}
	
  /**
   * Text tags are kept even when empty.
   */
  protected boolean shouldDeleteIfEmpty()  {
    return false;
    }		// never disappear on us
    
  protected boolean isEmpty()  {
    if ((contents == null) || (contents.length < 1))
      return true;
    return false;
    }
    
  protected boolean mergeIfTogether()  {
    return true;
    }		// always merge
    
  /**
   * This method overloads equals rather than overriding equals(Object). It compares only the raw
   * characters, not tabbedContents or the tree position.
   */
  public boolean equals(Tag tag)  {
    if (!(tag instanceof Text))
      return false;	// not even same class
    
    Text tt	= (Text)tag;
    return Arrays.equals(contents, tt.contents);
    }

  /**
   * Once tabs are expanded, the length reported is the on-screen one, which can be longer than
   * contents.
   */
  protected int getLength()  {
    if (tabbedContents != null)
      return tabbedContents.length;
    return contents.length;
    }    
    
  /**
   * Maps a position in the tab-expanded text back to an index in contents. Any position that falls
   * inside a tab's spaces maps to that tab.
   */
  protected int getNonTabIndex(int index)  {

    // Scan to see how many spaces were used in given index
    // then back off by that amount

    int min 		= (index <= contents.length) ? index : contents.length;
    int tabIndex 	= 0;
    int nMoreSpaces = 0;
    int lastNewLine = 0;
    int i 		= 0;

    // lastNewLine starts at 0, so tab stops on the first line are measured from index 0.
    for (i = 0; i < min; i ++)  {
      if (contents[i] == '\n'
        ||	contents[i] == '\r')  {
        lastNewLine 	= i;
        }
      else if (contents[i] == 9)  {
        nMoreSpaces = this.nextTabStop(i, lastNewLine);

        // The tab stradles the desired index
        // within it
        if (tabIndex+nMoreSpaces >= index)
          return(i);

        tabIndex	+= 1 + nMoreSpaces;
        continue;
        }

      // Reached desired index
      if (tabIndex == index)
        return(i);

      tabIndex++;
      }

    return( i );
    }

  /**
   * Returns the number of columns from the tab at index to the next multiple of tabSize after
   * lastNewLine, less any extra from earlier tabs. Example with tabSize 8, a line start of 0 and a
   * tab at index 3: the next stop is 8, so the result is 5.
   */
  protected int nextTabStop(int index,int lastNewLine)  {
    int 	i = 0;
    int 	extra = 0;
	int		nTabStop;
    int 	distance = (index - lastNewLine);

    nTabStop = (lastNewLine + ((distance / tabSize) + 1)
    				* tabSize);

    // Each earlier tab on the same line shifts this tab's column, so their widths are added and
    // the stop is recomputed. The call is recursive, and its cost grows with the number of tabs
    // per line.
    for (i = lastNewLine + 1; i < index; i ++)  {
      if (contents[i] == '\t')  {
        extra += this.nextTabStop(i, lastNewLine);
        nTabStop	= (lastNewLine + (((distance+extra) / tabSize) + 1)
    				* tabSize);
        }
      }

    // return the number of extra spaces needed

    i	= (nTabStop - (index + extra));
    return(i);
    }

    
  /**
    Expand all tabs in the underlying data array.
    A new tab array is created each time this runs
    unless the text is already filtered. This array
    is used for screen I/O operations.
  */
  public void expandTabs()  {
    // This makes two passes. The first sizes the output, and the second fills it. Both must
    // compute nextTabStop the same way or the writes will overrun the array.
    int 	i;
    int 	nMoreSpaces = 0;
    int 	lastNewLine = 0;
    int 	leftover;

    // This shares the flag with filterWhiteSpace. Insert and delete clear it before calling here
    // so that the expansion is redone.
    if (filtered)
      return;
      
    // First, check for tabs
    for (i = 0; i < contents.length; i ++)  {
      if (   (contents[i] == '\n')
          || (contents[i] == '\r'))
        {
	  lastNewLine = i;
        }
      else if (charIsTab(contents[i]))
        {
	leftover = this.nextTabStop(i, lastNewLine);
	nMoreSpaces += leftover;
        }
      }

    // Each tab keeps its own slot and adds nextTabStop more, so a tab at index 3 (tabSize 8)
    // becomes 1 + 5 = 6 spaces.
    tabbedContents = new char[contents.length + nMoreSpaces];


    int tabSpaces	= 0;
    int nToTab 		= 0;
    lastNewLine 	= 0;
    for (i = 0; i < contents.length; i ++)  {

      if (   (contents[i] == '\n')  
          || (contents[i] == '\r'))  {
        tabbedContents[i + tabSpaces] = contents[i];
        lastNewLine = i;

        }
      else if (charIsTab(contents[i]))  {
        // Make the first one a space
        tabbedContents[i + tabSpaces]  = ' ';

        // tabFill holds only 7 spaces. Widths larger than that are written in 7-space chunks by
        // the loop below.
        nToTab 	= this.nextTabStop(i, lastNewLine);

        // Fill in chunks of the tab fill array
        while (nToTab > tabFill.length)  {
          System.arraycopy(
          tabFill, 0, tabbedContents, i + tabSpaces + 1, 
          tabFill.length);

          nToTab -= tabFill.length;
          tabSpaces += tabFill.length;
          }

        System.arraycopy(
          tabFill, 0, tabbedContents, i + tabSpaces + 1, nToTab);

        tabSpaces	+= (nToTab);

        }
      else
        tabbedContents[i + tabSpaces] = contents[i];
      }
      
    // The expanded array is valid only while filtered stays set.
    filtered	= true;
    } 

}
