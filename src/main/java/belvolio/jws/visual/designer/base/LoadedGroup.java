package belvolio.jws.visual.designer.base;

import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.Root;

/*
 * Group used by designer to guarantee existence of a loaded root.
 */

class LoadedGroup extends Group {
  private Designer designer;

  public LoadedGroup(Designer designer) {
    this.designer = designer;
  }

  /**
   * Use the designer's loaded root.
   */
  public Root initRoot() {
    return designer.getLoadedRoot();
  }
}
