/*
 * Plain holder of a span's pixel ends, width, minimum width and flags.
 */
package belvolio.jws.visual.designer.layout;

class CompInfo {

    int x1;
    int x2;
    int width;
    int minwidth;
    boolean fill;
    boolean isComponent;
}
