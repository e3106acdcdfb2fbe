package sun.jws.html;

/**
 * This TagView handles content between the S and /S tags, which
 * is rendered like STRIKE -- with a strike-through.
 *
 */
class S_View extends STRIKE_View {

}
