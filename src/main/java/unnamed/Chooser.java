/*
 * Returns either all segments in their given order or, when count is below bound and there are
 * several segments, one run from an end. The run taken is whichever first reaches count with the
 * smaller excess. Each helper fills the list it is passed and returns the sum it reached.
 */
package unnamed;

import java.util.ArrayList;

//----------------------------------------------------------------------------
// when count is below bound and there is more than one segment,
// picks the segments taken from the start or from the end,
// whichever covers count with the smaller excess
//----------------------------------------------------------------------------
class Chooser {

  //----------------------------------------------------------------------------
  static ArrayList<Segment> selectSpan(Segment[] pp,Amount count,Amount bound) {
    if (count.compareTo(bound) < 0 && pp.length!=1) {
      ArrayList<Segment> c1=new ArrayList<Segment>();
      Amount neg1=sumFromStart(pp,count,c1);
      neg1=neg1.subtract(count);
      if (neg1.isZero()) {
        return c1;
      }

      ArrayList<Segment> c2=new ArrayList<Segment>();
      Amount neg2=sumFromEnd(pp,count,c2);
      neg2=neg2.subtract(count);
      if (neg2.isZero()) {
        return c2;
      }

      // Example: amounts 2, 3, 5 with count 4. From the start, 2 + 3 = 5 gives excess 1; from the
      // end, 5 alone also gives excess 1. The tie returns the end run [5]. If all segments
      // together fall short, both runs hold every segment and tie, so the segments come back in
      // reverse order.
      if (neg1.compareTo(neg2) < 0) {
        return c1;
      }
      return c2;
    } else {
      ArrayList<Segment> c1=new ArrayList<Segment>();
      for (int x=0;x < pp.length;x++) {
        c1.add(pp[x]);
      }
      return c1;
    }
  }

  // --------------------------------
  private static Amount sumFromEnd(Segment[] pp,Amount count,ArrayList<Segment> c2) {
    Amount neg2=Amounts.ZERO;
    // Stops at the first segment that brings the sum to count or beyond. The list holds segments
    // from last toward first.
    for (int x=pp.length - 1;x >= 0;x--) {
      c2.add(pp[x]);
      neg2=neg2.add(pp[x].getAmount());
      if (neg2.compareTo(count) >= 0) {
        break;
      }
    }
    return neg2;
  }

  // --------------------------------
  private static Amount sumFromStart(Segment[] pp,Amount count,ArrayList<Segment> c1) {
    Amount neg1=Amounts.ZERO;
    for (int x=0;x < pp.length;x++) {
      c1.add(pp[x]);
      neg1=neg1.add(pp[x].getAmount());
      if (neg1.compareTo(count) >= 0) {
        break;
      }
    }
    return neg1;
  }
}
