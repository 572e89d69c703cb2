/*
 * Orders slots by ascending Slot.remaining, so Bucket.sortEntries puts the slot with the least
 * value left first, and extract drains that slot first.
 */
package unnamed;

import java.util.Comparator;

//-----------------------------------------------------------------------
class EntryComparator implements Comparator {

  final Bucket table;

  //-----------------
  EntryComparator(Bucket table) {
    this.table=table;
  }

  //---------------------------------------------
  public int compareEntries(Slot a,Slot b) {
    return a.remaining().compareTo(b.remaining());
  }

  //---------------------------------------------
  public int compare(Object o1,Object o2) {
    return compareEntries((Slot)o1,(Slot)o2);
  }

}
