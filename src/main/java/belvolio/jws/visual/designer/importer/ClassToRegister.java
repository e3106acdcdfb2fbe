/*
 * Pairs a class name with a jar string given at construction.
 */
package belvolio.jws.visual.designer.importer;

class ClassToRegister {
    String className;
    String jar;
   
    ClassToRegister (String className, String jar)   {
        this.className = className;
        this.jar = jar;
    }
}
