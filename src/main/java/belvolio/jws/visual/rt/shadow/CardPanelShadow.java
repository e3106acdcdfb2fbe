package belvolio.jws.visual.rt.shadow;

import belvolio.jws.visual.rt.awt.CardPanel;

/**
 * The shadow of a CardPanel; each child is a card under its layoutName.
 */
public class CardPanelShadow extends VJPanelShadow {
    public void createBody() {
        body = new CardPanel();
    }

    public CardPanel getCardPanel() {
        return (CardPanel) body;
    }

    /** Shows the card of that name. */
    public void show(String name) {
        // With no panel yet, the call is ignored and not remembered.
        if (body != null)
            ((CardPanel) body).show(name);
    }
}
