package belvolio.jws.visual.designer.palette;

/**
 * Data for the palette viewer.
 * <p>
 * <pre>
 * <font size=-1>
 * The grammar for the palette files:
 *
 * PaletteData ->
 *   PaletteFolder
 *   PaletteFolder PaletteData
 *
 * PaletteFolder ->
 *   PaletteFolder { label <string>
 *       [ components { ComponentList } ] }
 *
 * ComponentList ->
 *   ClassComponent
 *   ClassComponent ComponentList
 *   JarComponent
 *   JarComponent ComponentList
 *
 * ClassComponent ->
 *  ClassComponent {
 *	    description <string>
 *      class <string>
 *      [ tooltip <string> ]
 *      [ source <string> ]
 *      [ standard true ]
 *      [ icon <string> ]
 *      }
 *   
 * JarComponent ->
 *  JarComponent {
 *	    description <string>
 *      class <string>
 *      [ tooltip <string> ]
 *      [ source <string> ]
 *      [ standard true ]
 *      [ beanClassName <string> ]
 *      }
 *
 * </font>
 * </pre>
 *
 * @see PaletteFolder
 * @see Palette
 */
public class PaletteData implements Cloneable
{
   /**
    * The folder list.
    */
    private PaletteFolderNode folderList = null;

   /**
    * Return the PaletteFolder list.
    */
    public PaletteFolderNode getFolderList()
    {
      // The head node of the list, or null when there are no folders.
      return this.folderList;
    }

   /**
    * Set the PaletteFolder list.
    */
    public void setFolderList(PaletteFolderNode newList)
    {
      this.folderList = newList;
    }
	
   /**
    * Return a copy of this palette data object with a cloned folder list.
    */
    public Object clone()
    {
	       try {
	    	  PaletteData data = (PaletteData) super.clone();
		      // Set the copy list data
		      if (this.folderList != null) {
                 // A palette without folders is copied with a null list as well.
                 data.setFolderList((PaletteFolderNode) this.folderList.clone());
		      }
	      	  return data;
	       } catch (CloneNotSupportedException e) {
	    	  return null;
	       }
    }

  /**
   * Append a folder to the folder list.
   */
   public void appendFolder(PaletteFolder folder) 
   {
      if (folder == null)
          return;
      // Appending walks to the tail, so the cost grows with the number of folders.
      PaletteFolderNode node = new PaletteFolderNode(folder,null,null);
      if (this.folderList == null) {
         this.folderList = node;
      } else {
         PaletteFolderNode tail = 
			 (PaletteFolderNode) folderList.getTail();
         tail.appendLink(node);
      }
   }

  /**
   * Append a new folder after the specified folder.
   */
   public void appendFolderAfter(PaletteFolder folder,PaletteFolder after) 
   {
      if (folder == null || after == null || this.folderList == null)
         return;

      PaletteFolderNode node = new PaletteFolderNode(folder,null,null);
      // The search starts at the head; when the reference folder is absent the list is left
      // unchanged.
      PaletteFolderNode afterNode = this.folderList.findNode(after);
      if (afterNode == null)
          return;
      node.appendLinkAfter(afterNode);
   }

  /**
   * Insert a new folder at the head of the folder list.
   */
   public void insertFolder(PaletteFolder folder) 
   {
      if (folder == null)
          return;
      PaletteFolderNode node = new PaletteFolderNode(folder,null,null);
      if (this.folderList == null) {
         this.folderList = node;
      } else {
         // Afterwards folderList must be moved to the new node, otherwise the head would still be
         // the old first folder.
         folderList.insertLink(node);
         // new folder is now current folder
         folderList = node;
      }
   }

  /**
   * Insert a new folder before the specified folder.
   */
   public void insertFolderBefore(PaletteFolder folder,PaletteFolder before)
   {
      if (folder == null || before == null || this.folderList == null)
         return;

      PaletteFolderNode node = new PaletteFolderNode(folder,null,null);
      PaletteFolderNode beforeNode = this.folderList.findNode(before);
      if (beforeNode == null)
          return;
      // The head is moved to the new node when it is inserted before the current first folder.
      if (beforeNode == this.folderList) {
         this.folderList = node;
      }
      node.insertLinkBefore(beforeNode);
   }


  /**
   * Remove the specified folder.
   */
   public void removeFolder(PaletteFolder folder)
   {
       if (folder == null || this.folderList == null)
           return;
       PaletteFolderNode node = this.folderList.findNode(folder);
       if (node == null)
           return;
       // The head advances to the next node, so removing the only folder leaves the list null.
       if (node == this.folderList) {
           this.folderList = (PaletteFolderNode) node.getNext();			
       }
       node.removeLink();
   }

  /**
   * Find the folder list node matching the specified palette folder.
   */
   public PaletteFolderNode findFolderNode(PaletteFolder f)
   {
       if (f == null || this.folderList == null)
           return null;
       return this.folderList.findNode(f);
   }

  /**
   * Find the folder that matches a given label.
   */
   public PaletteFolder findFolder(String folderName) 
   {
	  if (folderName == null || this.folderList == null)
         return null;

	  PaletteFolderNode node = this.folderList;
	  PaletteFolder result = null;
	  while (node != null)
	  {
		PaletteFolder folder = (PaletteFolder) node.getData();
		// Labels must be non-null here; parsed folders always have one. The comparison is
		// case-sensitive and the first match wins.
		if (folder.getLabel().equals(folderName))
		{
			result = folder;
			break;
		}
		node = (PaletteFolderNode) node.getNext();	
	  }
	  return result;
   }

 /**
  * Print out a simple representation of this palette data on System.out.
  * @param indent the indentation
  */
    public void print(String indent)
    {
        // Nested entries are indented two spaces deeper than this line.
        System.out.println(indent+this.toString());
	indent += "  ";
        if (this.folderList == null)
        {
            System.out.println(indent+"<empty folder list>");
	} else {
            this.folderList.print(indent);
	}
    }
}
