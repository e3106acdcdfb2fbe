/*
 * Design-time customizer that shows one sound-player page as a card with the localized page title.
 */
package com.sun.jpro.vj.components.soundplayer;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;

public class VJSoundPlayerCustomizer extends VJSimpleCustomizer
{
  private VJSoundPlayerPage customPage = new VJSoundPlayerPage();

  public VJSoundPlayerCustomizer()
  {
    addCard(customPage, VJSoundPlayerDTI18Ned.titlePage);
  }
}
