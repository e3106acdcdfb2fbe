/*
 * Callbacks HistoryTextField fires on Enter with the current text and on Escape.
 */
package sun.jws.awt;

public interface HistoryTextFieldListener {
    public void textFieldEntered(Object src, String text);
    public void textFieldCancelled(Object src);
}
