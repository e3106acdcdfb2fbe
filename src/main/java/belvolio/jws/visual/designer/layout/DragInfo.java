/*
 * Plain holder for one handle drag: span, last ends, press position, side.
 */
package belvolio.jws.visual.designer.layout;

class DragInfo {

    CompInfo c;
    int px1;
    int px2;
    int anchorpos;
    boolean left;
}
