/*
 * Deletes a span of tags at page level by wrapping one CmdTagDelete, built from a start and end
 * tag with offsets, a TagView, or a single Tag.
 */
package sun.jws.html;

/**
 *
 *  A command to delete the tagset between the given start and end tag.
 */


class CmdPageDeleteTag extends CmdPageOp {

  CmdTagDelete cmdTagDelete;

  public CmdPageDeleteTag(Page page, Tag startTag, int startOffset,
			  Tag endTag, int endOffset,
			  boolean doAtomic) {

    super(page, doAtomic);
    cmdTagDelete = new CmdTagDelete(startTag, startOffset, endTag, endOffset, false);

  }


  public CmdPageDeleteTag(Page page, TagView tagView, 
			  boolean doAtomic) {

    super(page, doAtomic);
    cmdTagDelete = new CmdTagDelete(page, tagView, false);

  }

  public CmdPageDeleteTag(Page page, Tag tag, 
			  boolean doAtomic) {

    super(page, doAtomic);
    cmdTagDelete = new CmdTagDelete(tag, false);

  }

  protected void performCommand() {
      // Merging the inner command's returned canonify specifiers makes this command canonify the
      // region that was deleted.
      canonifySpecifierSet.merge(cmdTagDelete.doIt());
  }
}
