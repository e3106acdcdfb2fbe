package sun.jws.html;

/**
  View for a TH table tag.  
*/

class TH_View extends TD_View
{
	// Attributes of TH.  Formatting properties are the same as TD.
	
	public TH_View() {
		// Header cells are centered by default, overriding the left alignment TD_View sets.
		headerCell = true;
		setAlignmentX((float)0.5);
	}

	public void getTextStyle(TextStyle style) {
		// Bold is set before super, so an inherited style applied there can still override it.
		style.setIsBold(true);
		super.getTextStyle(style);
	}
}
