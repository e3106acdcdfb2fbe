package sun.jws.html;

import sun.jws.util.TagProperties;

/**
* Sets the attributes of a tag.
*/
class CmdPageSetTagAttributes extends CmdPageOp {

    ///////////////////////////////////////////////////////////////////////// 
    // Data members                                                           
    ///////////////////////////////////////////////////////////////////////// 

    /**
    * The command we are wrapping to accomplish our mission.
    */
    CmdTagSetAttributes cmdTagSetAttributes;

    ///////////////////////////////////////////////////////////////////////// 
    // Constructors / Finalizers / Cloners                                    
    ///////////////////////////////////////////////////////////////////////// 
    /**
    * Creates a Command that sets the attributes of a tag.
    * @param p_ the Page containing the tag.
    * @param tag_ Tag whose attributes are set.
    * @param newAttrs the attributes to set.
    * @param atomic_ whether subcommands should operate atomically.
    *        (see CmdPageOp)
    */
    public CmdPageSetTagAttributes(final Page        p_,
                                   final Tag         tag_,
                                   final TagProperties newAttrs,
                                   final boolean atomic_) {
                                       super(p_, atomic_);
                                       // The tag and attributes are bound at construction. The
                                       // subcommand runs with atomic false, as part of this page
                                       // command.
                                       cmdTagSetAttributes =
                                       new CmdTagSetAttributes(tag_, newAttrs,
                                                               false /* NOTE */
                                       );
                                   }

    ///////////////////////////////////////////////////////////////////////// 
    // Public Member Function Implementations                                
    ///////////////////////////////////////////////////////////////////////// 
    /**
    * Does the actual work of this Command. Package-protected rather than 
    * public to ensure that it is always called via <code>Command.doIt()</code>.
    */

    protected void performCommand() {
        // The subcommand's canonify specifiers are merged into this command's set.
        canonifySpecifierSet.merge(cmdTagSetAttributes.doIt());
    }
}
