import java.util.Vector;

/**
 * The users of the usage log, one entry per user name.
 */
class ListOfUsers extends Vector {

  /**
   * Lists a new user; for a name already listed, the platform of this
   * record is counted on the listed user. A record without a user is
   * left out.
   */
  public void addUser(User u, int platform) {
    if (u == null)
      return;
    for (int i = 0; i < size(); i++) {
      User listed = (User)elementAt(i);
      if (listed.getName().equals(u.getName())) {
	// The same object listed again adds nothing; only another record with the listed name counts
	// its platform.
	if (listed != u)
	  listed.incPlatform(platform);
	return;
      }
    }
    addElement(u);
  }
}
