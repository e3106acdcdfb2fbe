/*
 * Declares event-aware tooltip show and hide callbacks, plus delay settings.
 */
package belvolio.jws.visual.designer.awt;

import java.awt.Event;

public interface TooltipFrame {
  void displayTooltip(String s, Event evt);
  void undisplayTooltip(Event evt);
  void setDelayLength(int i);
  void setDelayTooltip(boolean b);
}
