/*
 * MENU tags reuse UL_View behavior unchanged.
 */
package sun.jws.html;

class MENU_View extends UL_View {
}
