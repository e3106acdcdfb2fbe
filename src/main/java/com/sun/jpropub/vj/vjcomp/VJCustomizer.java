package com.sun.jpropub.vj.vjcomp;

import java.beans.Customizer;

/**
 * VJCustomizer provides a bean with a mechanism for customizing
 * itself.  This is the base interface for all customizers for
 * VisualJ.  It provides a parallel interface to the Customizer
 * Interface that ships as part of core java and is similar to that
 * of Customizer, but includes some distinct features that are useful here in
 * the VisualJ Environment.
 * 
 * <p>All customizers supplied by VisualJ Components must implement this
 * interface.</p>
 * 
 * @see java.beans.Customizer
 */
public interface VJCustomizer extends Customizer {
      
      /**
       * Ask if the customized target needs to be notified when the
       * "commitChanges" method is fired. The tool must not call commitChanges()
       * and take there own actions instead especially 'reinitialize'.
       *
       * @return true if commitNotification is needed when "commitChanges" is called.
       * @see #commitChanges()
       * 
       */
      public boolean isCommitNotificatonNeeded();

      /**
       * The components may provide ways for users to change their properties.
       * These changes are not applied until "commitChanges" is fired.  Once
       * "commitChanges" is fired the changes become permanent and the component,
       * while running, will now function differently.  The commitChanges method
       * may throw an InvalidException.  If such an exception is thrown, the
       * component should make the change in such away that Editing by the 
       * customizer can resume.  Otherwise the customizer must not allow further
       * changes.
       *
       * @throws VJInvalidChangesException if the changes made by the customizer are not valid/actable
       * @see #isCommitNotificatonNeeded()
       * 
       */
      public void commitChanges() throws VJInvalidChangesException;

}
