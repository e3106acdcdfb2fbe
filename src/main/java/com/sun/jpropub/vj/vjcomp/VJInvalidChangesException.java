package com.sun.jpropub.vj.vjcomp;

/**
 * The <code>VJInvalidChangesException</code> exception is thrown when you
 * attempt to change some properties of a <code>VJComponent</code>, such as
 * adding ports, and you perhaps are not supposed to add a port of that type
 * under certain circumstances.
 * 
 * @see com.sun.jpropub.vj.vjcomp.VJCustomizer#commitChanges()
 */

public class VJInvalidChangesException extends Exception {
      /**
       * Thrown from VJCustomizer.commitChanges to reject changes that cannot be applied.
       */
      public VJInvalidChangesException() {
      }
      
      public VJInvalidChangesException(String s) {
         super(s);
      }
}
