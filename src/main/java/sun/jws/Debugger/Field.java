package sun.jws.Debugger;

/**
 * One field of a class or instance, as known to the debugger.
 */
class Field {

  /**
   * The field has this index in the class/instance that the
   * field belongs to.
   */
  int slot;

  /** Name of this field.
   */
  String name;

  /**
   *   type signature of the field
   */
  String signature;

  /**
   *   field access code
   */
  short access;

  /***
   * the object that this field belongs to.
   * The object is either a class or instance.
   */
  Object clazz;


  public String
  toString(){
      // Debug text in the order name, signature, slot, access.
      return "Field: " + name + ", " + signature + ", " + slot + ", " + access;

  }
}
