package sun.jws.html;

/** 
  The TextObserver interface is implemented in order to
  become a client of a Text object. A TextObserver listens
  for text insertion and deletion operations to 
  apply the appropriate actions to itself
*/

interface	TextObserver	{

  /**
  Text was inserted into the specified source text tag
  <P>
  @param insertedTag	The tag that sent the event
  @param index	The insertion point
  @param length	The length of the insertion
  */
  void textInserted(Tag insertedTag,int index,int length);
  
  /**
  Text was deleted from the specified source Text tag
  <P>
  @param insertedTag	The tag that sent the event
  @param index	The deletion point
  @param length	The length of the deletion
  @param commitIfNull	If the length of the text is now
		        zero, then the deletion should be actually
			committed IF commitIfNull is
			true. If commitIfNull is false, then the delete
			should be committed at a later time
  */
  void textDeleted(Tag insertedTag,int index,int length,boolean commitIfNull);
  
  }
