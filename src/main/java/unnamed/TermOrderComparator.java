/*
 * Orders terms by ascending limit and, when limits compare equal, by descending value.
 * TermIndex.flatTerms relies on this order to split terms into runs of one limit with the largest
 * values first.
 */
package unnamed;

import java.util.Comparator;

//-----------------------------------------------------------------------
class TermOrderComparator implements Comparator {

  final TermIndex index;

  //-----------------
  TermOrderComparator(TermIndex index) {
    this.index=index;
  }

  //---------------------------------------------
  public int compareTerms(Term a,Term b) {
    int cmp=a.limit.compareTo(b.limit);  // compare limit
    if (cmp==0) {
      return (b.value.compareTo(a.value));  // compare value descending
    }
    return cmp;
  }

  //---------------------------------------------
  public int compare(Object o1,Object o2) {
    return compareTerms((Term)o1,(Term)o2);
  }

}
