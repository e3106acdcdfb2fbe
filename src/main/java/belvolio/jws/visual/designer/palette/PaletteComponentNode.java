package belvolio.jws.visual.designer.palette;

/**
 * A node in a linked list of multiply-linked palette components.
 * 
 * @see PaletteComponent
 */
public class PaletteComponentNode extends DoubleLinkNode implements Cloneable
{
  
 /**
  * Create a new multiply-linked PaletteComponentNode.
  * @param data the PaletteComponent associated with this node
  */
    public PaletteComponentNode(Object data) 
    {
        // The data is expected to be a PaletteComponent; the getters and clone cast it without
        // checking.
        super(data);
    }

 /**
  * Create a new multiply-linked PaletteComponentNode.
  * @param data the PaletteComponent associated with this node
  * @param prev the previous PaletteComponentNode
  * @param next the next PaletteComponentNode (or null if none)
  */
    public PaletteComponentNode(Object data, PaletteComponentNode prev, 
				                                PaletteComponentNode next)
    {
        super(data, prev, next);
    }

   /**
    * Return a copy of this node holding a copy of its component.
    */
   public Object clone() {
      // Besides copying the node, this clones its component, so the copy holds a separate
      // PaletteComponent with no folder.
      PaletteComponentNode node = 
         (PaletteComponentNode) super.clone();
      // A node with null data throws NullPointerException here, at the clone call.
      PaletteComponent comp = (PaletteComponent) data;
      PaletteComponent compCopy = (PaletteComponent) comp.clone();
      node.setData(compCopy);
      return node;
   }

 /**
  * Return the PaletteComponent associated with the this PaletteComponentNode
  */
    public PaletteComponent getComponent()
    {
        return (PaletteComponent) getData();
    }

  /**
   * Return the next component node in the list.
   */
   public PaletteComponentNode getNextComponentNode() {
      return (PaletteComponentNode) getNext();
   }

  /**
   * Return the previous component node in the list.
   */
   public PaletteComponentNode getPrevComponentNode() {
      return (PaletteComponentNode) getPrev();
   }

  /**
   * Return the head component node in the list.
   */
   public PaletteComponentNode getHeadComponentNode() {
      return (PaletteComponentNode) getHead();
   }
   
  /**
   * Return the tail component node of this component list.
   */
   public PaletteComponentNode getTailComponentNode() {
      return (PaletteComponentNode) getTail();
   }

   /**
    * Find and return the component node associated with the specified palette
    * component.
    */
   public PaletteComponentNode findNode(PaletteComponent c) 
   {
      // A null component matches nothing, so the list is not walked.
      if (c == null)
         return null;

      // The search starts at this node and moves forward only, so nodes before it are never
      // examined. Matching is by identity, not equals.
      PaletteComponentNode node = this;
      while (node != null) 
      {
         if (node.getData() == c)
            return node;
         node = (PaletteComponentNode) node.getNext();
      }
      return null;
   }

 /**
  * Print out a simple representation of this PaletteComponentNode on System.out.
  * @param indent the indentation
  */
    public void print(String indent)
    {
        System.out.println(indent+this.toString());
	// A node with no data ends the printout even if more nodes follow. Each later node adds one
	// level of recursion.
	if (this.data == null)
	{
            System.out.println(indent+"<empty component node>");
	} else {
            ((PaletteComponent) data).print(indent+"  ");
	    if (this.next != null)
	    {
                ((PaletteComponentNode) this.next).print(indent);
	    }
	}
    }
}
