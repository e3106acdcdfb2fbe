/*
 * Image button that only passes its name to UserImageButton.
 */
package sun.jws.awt;

public class FloatingButton extends UserImageButton {

    public FloatingButton(String name) 
    {
        super(name);
    }


}
