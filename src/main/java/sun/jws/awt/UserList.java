package sun.jws.awt;

import java.awt.List;

import sun.jws.util.Platform;

/**
 * The UserList is an implementation of a AWT Scrolling list
 * using the platform's text field colors.
 */
public class UserList
	extends List
{

	/**
	 * Intentionally exposed null constructor 
	 */
	public UserList() {
		this(0, false);
	}

	public UserList(int rows, boolean multipleSelections)
	{
		super(rows, false);
		setBackground(Platform.host.textFieldBgColor());
		setForeground(Platform.host.textFieldFgColor());
	}

	// delete the items one by one before clearing the list
	public synchronized void clear() {
		int count = countItems();
		// Deleting from the last index down keeps the remaining indices valid.
		for(int i = count - 1; i >= 0; i--) {
			delItem(i);
		}
		super.clear();
	}
}
