package sun.jws.util;

/**
 * Contains metrics describing the following:
 * 
 *      - Number of nodes in the tree.
 *      - Depth of the tree from the starting node.
 *
 */
public class 
TreeMetrics
{

    /**
     * Counts include the starting node.
     */
    public int          numNodes;
    /**
     * Depth counts levels, with the starting node at 1.
     */
    public int          maxDepth;

    public
    TreeMetrics()
    {
    }

    /**
     * Get a string representation of this Object.
     *
     * @return A string representation of this Object.
     */
    public String
    toString()
    {
	return "TreeMetrics[" +
               "numNodes=" + this.numNodes + "," +
               "maxDepth=" + this.maxDepth + 
               "]";
    }
}
