/*
 * Records a reflected method as strings: its name, its return type name and its parameter type
 * names, together with a caller-supplied flag.
 */
package com.sun.jpropub.vj.vjcomp;

import java.lang.reflect.Method;

import sunw.io.Serializable;

class VJMethodInfo  implements Serializable {
   String methodName;
   String returnTypeName;
   String[] parameterTypeNames;
   boolean  onComponent;
   
   public VJMethodInfo(Method m, boolean onComp) {
      methodName = m.getName();
      returnTypeName = m.getReturnType().getName();
      Class[] params = m.getParameterTypes();
      if (params.length > 0) {
         parameterTypeNames = new String[params.length];
         for (int i=0; i<params.length; i++) {
            parameterTypeNames[i] = params[i].getName();
         }
      }
      else {
         // A method with no parameters gets an empty array, so parameterTypeNames is never null.
         parameterTypeNames = new String[0];
      }
      onComponent = onComp;
   }
}
