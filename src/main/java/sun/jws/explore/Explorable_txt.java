/*
 * Text-file item that reuses the file item's URL field but resolves it with a looser rule,
 * reporting "txt" as its type name.
 */
package sun.jws.explore;

import sun.jpro.i18n.I18N;

class Explorable_txt extends ExplorableFile {

    protected Explorable_txt(Explorable parent, String childName, 
			     String fullName) {
	super(parent, childName, fullName, 
	      I18N.getMsg("sun.jws.explore.Explorable_txt.Text__file"));
    }

    protected void init(String fullName) {
	url = ExplorableFactory.string2URL(fullName);
	if (url == null) {
	    if (!fullName.startsWith("file:")) fullName = "file:" + fullName;
	    url = ExplorableFactory.string2URL(fullName);
	} 
	if (url == null) {
	    Trace.warn(I18N.getMsg("sun.jws.explore.Explorable_txt.Cannot__initialize__Ex.8") +
		    getTypeName());
	}
    }

    public String getTypeName() 
    {
        return ExplorableFactory_txt.getTypeName();
    }

}
