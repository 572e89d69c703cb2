/*
 * Orders buckets by descending average slot limit: b's total is compared against a's, so totals 11
 * and 8 sort as 11, 8.
 */
package unnamed;

import java.util.Comparator;

//-----------------------------------------------------------------------
class BucketTableComparator implements Comparator {

  final BucketTable index;

  //-----------------
  BucketTableComparator(BucketTable index) {
    this.index=index;
  }

  //---------------------------------------------
  public int compareBuckets(Bucket a,Bucket b) {
    Amount aa=a.total();
    return b.total().compareTo(aa);
  }

  //---------------------------------------------
  public int compare(Object o1,Object o2) {
    return compareBuckets((Bucket)o1,(Bucket)o2);
  }

}
