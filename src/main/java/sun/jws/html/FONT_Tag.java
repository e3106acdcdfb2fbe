package sun.jws.html;

import java.util.Enumeration;

/**
 * FONT tag that merges with adjacent FONT tags and drops redundant nesting.
 */
class FONT_Tag extends Tag
{
	static Tag normalFontTag = null;
	
	public boolean mergeIfTogether()
	{
		/* Return TRUE if two FONT_Tags that are immediately
		   next to each other should be merged into 1 tag */

		return true;
	}

	/**
	 * Order only matters against a differing FONT tag; identical ones or other tag kinds return
	 * false.
	 */
	protected boolean ancestorOrderIsImportant(Tag otherTag)
	{
		if (otherTag instanceof FONT_Tag)
		{
			/* If a FONT_Tag has an ancestor which is also a FONT_Tag
			   but if they are identical, order doesn't matter */
			boolean result = equals(otherTag);

			if (result)
			    return false;
			else
			    return true;
		}
		
		return false;
	}

	/**
	 * Recurses into child and sibling, both at depth + 1, and stops below suggestedDepth. Returns
	 * true if any tag in the walked tree was deleted.
	 */
	protected boolean canonifyFONT_Tags(int depth, int suggestedDepth)
	{
		/* CanonifyFONT_Tags removes nested font tags whose
		   children all have the same name and attributes */

		if (depth > suggestedDepth)
			return false;

		/* Check if all the children are also FONT_Tags with the
		   same attributes. If so, delete this FONT tag. */
		   
                boolean treeChanged = false;

                // Every child must match this tag's name and attributes before this tag is
                // removed; one mismatch keeps it.
                if (child != null) {
                    Tag childTag = (Tag) child;
                    boolean allFontTags = true;
        
                    for (int numChildren = 0; 
                        childTag != null; 
                        childTag = (Tag) childTag.getRightSibling()) {
                        numChildren++;
                        if (sameNameAndSameTypeAttributes(childTag) == false) {
                            allFontTags = false;
                            break;
                        }
        
                    }
        
                    // After deleteSelf the child and sibling fields are still read below, so
                    // deletion must not clear them.
                    if (allFontTags) {
                        treeChanged = true;
                        deleteSelf();
                    }
                }
		   
		// The child is skipped once treeChanged is true, through short-circuit evaluation;
		// siblings are always visited.
		if (child != null)
		        treeChanged = treeChanged || ((Tag)child)
		                .canonifyFONT_Tags(depth + 1, suggestedDepth);
		if (sibling != null)
		{
		        boolean returnVal = ((Tag)sibling)
		                .canonifyFONT_Tags(depth + 1, suggestedDepth);
                        treeChanged |= returnVal;
		}
		
		return treeChanged;
	}

	/**
	 * Only attribute names are compared, not values, so SIZE=2 and SIZE=5 match. Tag names are
	 * compared ignoring case.
	 */
	public boolean sameNameAndSameTypeAttributes(Tag cmpTag)
	{
		/* Return true if this tag has the same type and
		   the same attributes as another tag. Note: we consider
		   two tags identical even if they are not hte identical
		   attributes.
		   The interface bewteen this and canonifyFONT_Tags is unfortunate. */
		   
		if (name.equalsIgnoreCase(cmpTag.name) == false)
			return false;
			
		/* Check if attributes exist, and if the same names
		   exist */
			
		if (attributes != null)
		{
			// This tag has attributes and the other has none, so they differ.
			if (cmpTag.attributes == null)
				return false;
			
			Enumeration e;
		
			// Each key of this tag must also exist in the other.
			for (e = attributes.propertyNames(); e.hasMoreElements();)
			{
				// Make sure value is there
			
				String key = (String) e.nextElement();
				String value = attributes.getProperty(key);
				String cmpValue = cmpTag.attributes.getProperty(key);
			
				if (value == null && cmpValue != null)
					return false;
				if (value != null && cmpValue == null)
					return false;
				if (value == null && cmpValue == null)
					return false;
			}
		
			/* Also, make sure other tag does not have any values
			   that this tag does not have. */
			   
			for (e = cmpTag.attributes.propertyNames(); e.hasMoreElements();)
			{
				// Make sure value is there
				String key = (String) e.nextElement();
				String value = attributes.getProperty(key);
				String cmpValue = cmpTag.attributes.getProperty(key);
			
				if (value == null && cmpValue != null)
					return false;
				if (value != null && cmpValue == null)
					return false;
				if (value == null && cmpValue == null)
					return false;
			}

			return true;
		}
		else
			if (cmpTag.attributes != null)
				return false;

		return true;
	}
}
