/*
 * Pairs a Group with a list of Reference options and a bound amount, all three passed to the
 * constructor.
 */
package unnamed;

import java.util.List;

//-----------------------------------------------------------------------
class Pending {

  Group group;
  List<Reference> options=null;
  Amount bound;

  //-----------------
  public Pending(Group group,List<Reference> options,Amount bound) {
    this.group=group;
    this.options=options;
    this.bound=bound;
  }

}
