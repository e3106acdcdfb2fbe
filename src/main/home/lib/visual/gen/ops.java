
public class %OPSCLASSNAME% implements Operations {
  private Op ops[];
  private Group group;
  private Root root;

  public void setGroup(Group group) {
    this.group = group;
  }

  public void setRoot(Root root) {
    this.root = root;
  }

  public boolean handleMessage(Message msg) {
    if (ops == null)
      initializeOps();
    boolean handled = false;
    for (int i = 0; i < ops.length; i++) {
      if (ops[i].match(msg, root)) {
        if (ops[i].hasCode())
          handleCallback(i, msg, (msg.arg instanceof Event) ? (Event) msg.arg : null);
        else
          ops[i].perform(msg, root, group);
        handled = true;
      }
    }
    return handled;
  }

