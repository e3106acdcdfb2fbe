package sun.jws.Debugger;

/**
 * Slot, name and signature of one method local.
 */
class LocalVariable {

  /**
   * The variable has this index in the method that the
   * variable belongs to.
   */
  int slot;

  /** Name of this variable.
   */
  String name;

  /**
   *   type signature of the variable.
   */
  String signature;
};
