/*
 * Customizer for the timer component with two cards: one page for editing the delay and one for
 * choosing optional input ports.
 */
package com.sun.jpro.vj.components.timer;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;

public class VJTimerCustomizer extends VJSimpleCustomizer {
    private VJTimerPage timerPage = new VJTimerPage();
    private VJTimerPortPage portPage = new VJTimerPortPage();

    public VJTimerCustomizer() {
	addCard(timerPage, VJTimerDTI18Ned.titlePage);
	addCard(portPage, VJTimerDTI18Ned.connectorPage);
    }
}
