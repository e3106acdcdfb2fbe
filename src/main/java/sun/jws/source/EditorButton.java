package sun.jws.source;

public class EditorButton {

  // next button in the linked list
  public EditorButton next;

  // Action tag
  public String action;

  // Is this enabled ?
  public boolean enabled;

  // Should only be one instance of this button across all frames ?
  public boolean globalInstance;

  // Should this only be put on the main IDE frame ?
  public boolean IDEFrameOnly;

  public EditorButton(String a,
		      boolean enabled,
		      boolean global,
		      boolean ideFrameOnly){
    this.action = a;
    this.enabled = enabled;
    this.globalInstance = global;
    this.IDEFrameOnly = ideFrameOnly;
    this.next = null;
  }

  /**
   * Defaults: null action, disabled, global, and not limited to the IDE frame.
   */
  public EditorButton(){
    this(null,false,true,false);
  }


  public EditorButton(String a){
    this(a,false,true,false);
  }


  public EditorButton(String a,
		      boolean enabled){
    this(a,enabled,true,false);
  }


  /**
   * A copy keeps the action and enabled state only; it is always non-global and not limited to the
   * IDE frame.
   */
  public EditorButton(EditorButton clone){
    this(clone.action,clone.enabled,false,false);
  }


}
