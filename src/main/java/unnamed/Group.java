/*
 * Bundles the Outcomes of one group with the DiscountLines later linked to it. It answers
 * product-id questions across all its outcomes: which ids it holds, whether it shares any with a
 * given set, and the amount recorded for an id.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

//-----------------------------------------------------------------------
class Group {

  List<Outcome> entries=new ArrayList<Outcome>();
  List<DiscountLine> links=new ArrayList<DiscountLine>();

  //-----------------
  Group(List<Outcome> extracts) {
    // The caller's list is kept, not copied, which is why BucketTable hands each group a list of
    // its own.
    this.entries=extracts;
  }

  //---------------------------------
  public void addLink(DiscountLine line) {
    links.add(line);
  }

  //---------------------------------
  public List<DiscountLine> getLinks() {
    return links;
  }

  //---------------------------------
  public boolean intersects(Set<Integer> others) {
    Set<Integer> ours=indexSet();
    for (Integer i : ours) if (others.contains(i)) return true;
    return false;
  }

  //---------------------------------
  public HashSet<Integer> indexSet() {
    HashSet<Integer> set=new HashSet<Integer>();
    for (Outcome extract : entries) {
      for (ProductQuantity group : extract.entries) {
        set.add(group.productId);
      }
    }
    return set;
  }

  //---------------------------------
  public Amount valueAt(int index) {
    for (Outcome extract : entries) {
      for (ProductQuantity group : extract.entries) {
        // Returns the amount from the first outcome holding the id. With ids 4 and 7 holding 0.4
        // and 0.6, id 7 gives 0.6 and id 9 gives zero.
        if (group.productId==index) return group.amount;
      }
    }
    return Amounts.ZERO;
  }

}
