package connect.widgets;

import com.sun.jpropub.vj.vjcomp.VJCustomizer;

/**
 * The customizer of the VJAnimator: the Animator's own customizer, on the
 * Animator inside the VJ component.
 */
public class VJAnimatorCustomizer extends AnimatorCustomizer implements VJCustomizer {

  public void setObject(Object bean){
    // The customizer edits the Animator inside the VJ component, not the component itself.
    super.setObject(((VJAnimator)bean).getUIComponent());
  }

  public boolean isCommitNotificatonNeeded (){
    // Changes are applied at once in propertyChange, so there is nothing to commit.
    return false;
  }

  /**
   * Nothing is pending, since isCommitNotificatonNeeded is false.
   */
  public void commitChanges (){
  }
}
