/*
 * Declares callbacks that show a given tooltip string and then hide it.
 */
package belvolio.jws.visual.designer.awt;

public interface Tooltip {
  void displayTooltip(String s);
  void undisplayTooltip();
}
