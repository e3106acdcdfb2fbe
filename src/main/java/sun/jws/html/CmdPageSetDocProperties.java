package sun.jws.html;

import sun.jws.util.TagProperties;

/** 
* Sets document properties. An array of  tags is needed to
* do the work.   
*/
class CmdPageSetDocProperties extends CmdPageOp {
    private Tag baseTag;
    private Tag bodyTag;
    private Tag headTag;
    private Tag htmlTag;
    private Tag metaAuthorTag;
    private Tag metaDescriptionTag;
    private Tag titleTag;
    private Tag titleTextTag;
    
    private TagProperties baseAttribs;
    private TagProperties bodyAttribs;
    private TagProperties metaAuthorAttribs;
    private TagProperties metaDescriptionAttribs;
    
    private String titleString;
    
    private boolean subAtomic;
            
    /**
     * The arrays are read by fixed position. tags needs 8 entries (base, body, head, html, meta
     * author, meta description, title, title text). tagAttrs needs 4 (base, body, meta author,
     * meta description). tagStrings needs 1 (title). Shorter arrays throw
     * ArrayIndexOutOfBoundsException. Entries may be null.
     */
    public CmdPageSetDocProperties(final Page page,
                                   final Document doc,
                                   final Tag[] tags,
                                   final TagProperties[] tagAttrs,
                                   final String[] tagStrings,
                                   final boolean isAtomic) {
        super(page, isAtomic);
        
        int i = 0;
        baseTag = tags[i++];
        bodyTag = tags[i++];
        headTag = tags[i++];
        htmlTag = tags[i++];
        metaAuthorTag = tags[i++];
        metaDescriptionTag = tags[i++];
        titleTag = tags[i++];
        titleTextTag = tags[i++];
        
        i = 0;
        baseAttribs = tagAttrs[i++];
        bodyAttribs = tagAttrs[i++];
        metaAuthorAttribs = tagAttrs[i++];
        metaDescriptionAttribs = tagAttrs[i++];
        
        i = 0;
        titleString = tagStrings[i++];
    }
    
    /**
     * The head is checked first, because the BASE, META and TITLE steps insert into headTag. The
     * document title is set last, from the same string.
     */
    protected void performCommand() {
        // case 1: TITLE tag exists
        // case 2: need to insert new BASE tag
        // case 3: BASE tag exists
        // case 4: new META AUTHOR tag
        // case 5: META AUTHOR tag exists
        // case 6: new TITLE tag
        
        headTag = verifyHeadTag(headTag,
                                bodyTag,
                                titleTag);
        
        // The body step always runs, even when no body attributes were given.
        setBODY(bodyTag,
                bodyAttribs);
        
        setMiscTag("BASE",
                   headTag,
                   baseTag,
                   baseAttribs);
        
        // Both META tags go through the same name. They are told apart only by the matched tag and
        // the attributes passed in.
        setMiscTag("META",
                   headTag,
                   metaAuthorTag,
                   metaAuthorAttribs);
        
        setMiscTag("META",
                   headTag,
                   metaDescriptionTag,
                   metaDescriptionAttribs);
        
        setTITLE(headTag,
                 titleTag,
                 titleTextTag,
                 titleString);
        
        document.setTitle(titleString);
    }
    
    /**
     * Creates a HEAD only when none exists and at least one property is set. The new head is
     * inserted at offset 0 of the body tag (of the frame set when there is no body), and an
     * existing TITLE is moved under it. When every property is null, the head stays null, and the
     * later steps then never insert into it.
     */
    private Tag verifyHeadTag(Tag headTag,
                              Tag bodyTag,
                              Tag titleTag) {
        if ((headTag == null) &&
            ((baseAttribs != null) ||
             (bodyAttribs != null) ||
             (metaAuthorAttribs != null) ||
             (metaDescriptionAttribs != null) ||
             (titleString != null))) {
            // Need to insert the head tag
            
            // Create HEAD tag
            headTag = Tag.createTag("HEAD");
            
            // Insert it relative to the BODY tag, or to the frame set of a page without one
            CmdTagInsert selOp = new CmdTagInsert((bodyTag != null) ? bodyTag : (Tag)htmlTag.child,
                                                  0,
                                                  headTag,
                                                  0,
                                                  subAtomic);
            selOp.doIt();
            
            // reparent title tag and its children
            if (titleTag != null) {
                titleTag.reparent(headTag, null);
            }
        }
        
        return headTag;
    }
    
    private void setBODY(Tag tag,
                        TagProperties tagAttrs) {
        if (tag == null) {
            // A page with no BODY tag (a frame set) has no body attributes to set.
            return;
        }
        if (tagAttrs == null) {
            // Null attributes are replaced by an empty set, so a set-attributes command is still
            // issued for the body.
            tagAttrs = new TagProperties();
        }
        
        Cmd selOp = new CmdTagSetAttributes(tag,
                                            tagAttrs,
                                            subAtomic);
        selOp.doIt();
    }
    
    /**
     * Handles four cases. No title tag and a string: create TITLE with text. No title tag and
     * null: nothing. A title tag and null: delete its text. A title tag and a string: replace its
     * text, or insert new text if it has none.
     */
    private void setTITLE(Tag headTag,
                          Tag titleTag,
                          Tag titleTextTag,
                          String titleString) {
        if (titleTag == null) {
            // no title tag exists
            if (titleString != null) {
                // then add new tag to head
                Tag newTitleTag = Tag.createTag("TITLE");
                Tag newTitleTextTag = new Text(titleString);
                
                newTitleTag.appendChild(newTitleTextTag);
                
                // The new TITLE is inserted with the same index and position used for BASE and
                // META below.
                Cmd selOp = new CmdTagInsert(headTag,
                                             0,
                                             newTitleTag,
                                             2,
                                             subAtomic);
                selOp.doIt();
            }
        } else {
            // title tag exists
            if (titleString == null) {
                // delete title text
                if (titleTextTag != null) {
                    Cmd selOp = new CmdTagDelete(titleTextTag,
                                                 subAtomic);
                    selOp.doIt();
                }
            } else {
                // replace old titleTextTag
                Tag newTextTag = new Text(titleString);
                Cmd selOp;
                // Without an existing text tag there is nothing to replace, so the new text is
                // inserted into the TITLE tag.
                if (titleTextTag != null) {
                    // replace text
                    selOp = new CmdTagReplace(titleTextTag,
                                              newTextTag,
                                              subAtomic);
                } else {
                    // insert text
                    selOp = new CmdTagInsert(titleTag,
                                             0,
                                             newTextTag,
                                             2,
                                             subAtomic);
                }
                
                selOp.doIt();
            }
        }
    }
    
    /**
     * Handles four cases. Existing tag with attributes: update it. Existing tag without
     * attributes: delete it. No tag with attributes: create it in the head. No tag and no
     * attributes: do nothing.
     */
    private void setMiscTag(String newTagString,
                            Tag headTag,
                            Tag matchTag,
                            TagProperties tagAttrs) {
        if (matchTag != null) {
            if (tagAttrs != null) {
                // then update attrs
                Cmd selOp = new CmdTagSetAttributes(matchTag,
                                                    tagAttrs,
                                                    subAtomic);
                selOp.doIt();
            } else {
                // delete old tag
                Cmd selOp = new CmdTagDelete(matchTag,
                                             subAtomic);
                selOp.doIt();
            }
        } else {
            // create new tag and insert into head 
            if (tagAttrs != null) {
                // then create the tag and insert it
                Tag tag = Tag.createTag(newTagString,
                                        tagAttrs);
                Cmd selOp = new CmdTagInsert(headTag,
                                             0,
                                             tag,
                                             2,
                                             subAtomic);
                selOp.doIt();
            }
        }
    }
    
    private void setMetaDescription() {
        
    }
    
    private void setTITLE() {
        
    }
}
