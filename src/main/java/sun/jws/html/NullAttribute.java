/*
 * An attribute entry with nothing to edit: storing values always succeeds, and its display is a
 * single localized label.
 */
package sun.jws.html;

import java.awt.Component;
import java.awt.Label;

import sun.jpro.i18n.I18N;
import sun.jws.util.TagProperties;

class NullAttribute extends TagAttribute {


    public NullAttribute() {

    }


    public boolean storeValues(TagProperties p) {
	return(true);
    }


    public Component getDataComponent() {

      // The label is created on the first request and the same component is returned afterward.
      if (dataComponent == null) {
	 dataComponent = new Label(I18N.getMsg(
	    "sun.jws.html.NullAttribute.-eq--eq--eq--eq--eq--eq--eq--eq--eq--eq--eq--eq--eq--eq--eq--eq--eq--eq--eq--eq-.0"));
      }
      return(dataComponent);

    }

}
