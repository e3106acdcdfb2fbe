/*
 * Orders AcListElem objects by ascending sortkey for the quick-sort utility; equal keys compare as
 * 0.
 */
package sun.jws.base;

import sun.jws.util.QuickSortComparator;

class ListSort implements QuickSortComparator {
  public int compare(Object a, Object b) {
    AcListElem aa = (AcListElem) a;
    AcListElem bb = (AcListElem) b;

    if (aa.sortkey == bb.sortkey)
      return 0;
    else if (aa.sortkey > bb.sortkey)
      return 1;
    else
      return -1;
  }
}
