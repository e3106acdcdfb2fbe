package belvolio.jws.visual.rt.awt;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Event;
import java.util.Vector;

/**
 * A panel that shows one of its components at a time, each under a card name. Showing a card
 * posts an action event whose argument is the card's name.
 */
public class CardPanel extends VJPanel {
    private CardLayout cards = new CardLayout();
    private String current;
    /**
     * Card names in the order they were added, which matches the layout's card order. first and
     * next use it to track the current card.
     */
    private Vector names = new Vector();

    public CardPanel() {
        setLayout(cards);
    }

    public void addCard(String name, Component comp) {
        add(name, comp);
        names.addElement(name);
        // The first card added is current, as CardLayout shows it first.
        if (current == null)
            current = name;
    }

    public void show(String name) {
        cards.show(this, name);
        current = name;
        // Only show posts the action event; first, next and removeCard do not.
        postEvent(new Event(this, Event.ACTION_EVENT, name));
    }

    public void first() {
        cards.first(this);
        current = names.isEmpty() ? null : (String) names.elementAt(0);
    }

    public void next() {
        cards.next(this);
        // If current is null, indexOf gives -1 and the result is card 0. The modulo wraps from the
        // last card to the first.
        int i = names.indexOf(current) + 1;
        current = names.isEmpty() ? null : (String) names.elementAt(i % names.size());
    }

    public void removeCard(Component comp, String name) {
        remove(comp);
        // The index is taken before removal, so the card that followed the removed one becomes
        // current. It wraps to the first card when the last card is removed.
        int i = names.indexOf(name);
        names.removeElement(name);
        if (name.equals(current))
            current = names.isEmpty() ? null : (String) names.elementAt(i % names.size());
    }

    public String getCurrentCard() {
        return current;
    }
}
