/*
 * Holds the slots filed under one table code and takes units from them in list order. total
 * averages the slot limits for BucketTable's sort, sum counts the free units, and extract draws a
 * requested count across the slots into an Outcome of slot indexes, amounts and their combined
 * value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

//-----------------------------------------------------------------------
//                            Bucket Table
//-----------------------------------------------------------------------
class Bucket {

  String key=null;
  ArrayList<Slot> entries=new ArrayList<Slot>();

  //---------------------------------
  public Bucket(String tableCode,Amount orig) {
    this.key=tableCode;
  }

  //-----------------
  public Amount total() {
    Amount a=Amounts.ZERO;
    for (Slot avp : entries) {
      a=a.add(avp.limit);
    }
    // Average of the limits: limits 10 and 12 give 11. An empty bucket gives zero rather than
    // dividing by a count of zero.
    if (entries.size() > 0) return a.divide(Amounts.of(entries.size()),2);
    return Amounts.ZERO;
  }

  //----------------------------------
  public Outcome extract(Amount count) {
    // Example with count 1: slot A has 0.4 units free at limit 10 and slot B has 3 units at limit
    // 12. A gives all its 0.4 (value 10 × 0.4) and is reset. B gives the missing 0.6 (value 12 ×
    // 0.6). accum then reaches 1, and the Outcome lists both slots. Slots emptied or reduced
    // before a null return keep those changes.
    Amount accum=Amounts.ZERO;
    Amount sum=Amounts.ZERO;
    ArrayList<ProductQuantity> list=new ArrayList<ProductQuantity>();
    for (Slot avp : entries) {
      Amount extract=Amounts.ZERO;
      if (avp.available().isPositive()) {
        Amount delta=count.subtract(accum);
        switch (avp.available().compareTo(delta)) {
          case -1:
          case 0:
            extract=avp.available();
            accum=accum.add(avp.available());
            sum=sum.add(avp.remaining());
            avp.reset();
            break;
          case 1:
            extract=delta;
            accum=accum.add(extract);
            // Only part of the slot is taken; its value is the limit times the units taken, to the
            // grosz as in Slot.remaining.
            sum=sum.add(avp.limit.multiply(extract).divide(2));
            avp.consume(extract);
            break;
        }
        if (!avp.isDone()) {
          list.add(new ProductQuantity(avp.index,extract));
        }
        if (accum.compareTo(count)==0) {
          if (list.size() > 0) {
            return new Outcome(list,sum);
          } else {
            return null;
          }
        }
      }
    }
    return null; // can't satisfy count with available value
  }

  //----------------------------------
  public void sortEntries() {
    Collections.sort(entries,new EntryComparator(this));
  }

  //-----------------
  public Amount sum() {
    Amount a=Amounts.ZERO;
    for (Slot avp : entries) {
      a=a.add(avp.available());
    }
    return a;
  }

}
