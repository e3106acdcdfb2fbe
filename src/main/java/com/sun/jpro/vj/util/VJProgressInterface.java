/*
 * Callback contract a long task uses to report progress per category, then done().
 */
package com.sun.jpro.vj.util;

public interface VJProgressInterface {
  boolean initialize(String[] catLabels, int[] catCount);

  boolean update(int catID, String subCatLabel, int subCatCount);

  void done();
}
