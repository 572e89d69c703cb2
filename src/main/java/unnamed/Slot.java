/*
 * Tracks one entry's units. used grows through consume or jumps to start on reset, and available
 * is start minus used. remaining values the free units at limit per unit through divide(2).
 * EntryComparator sorts by that figure, and Bucket.extract adds it when a slot is emptied.
 */
package unnamed;

//-----------------------------------------------------------------------
class Slot {

  int index=-1;
  private Amount start=Amounts.ZERO;
  private Amount used=Amounts.ZERO;
  Amount limit=Amounts.ZERO;
  private boolean done=false;

  //---------------------------------
  Slot(int index,Amount avail,Amount limit) {
    this.index=index;
    this.start=avail;
    this.limit=limit;
  }

  //---------------------------------
  Amount remaining() {
    return limit.multiply(start.subtract(used)).divide(2);
  }

  //---------------------------------
  void reset() {
    used=Amounts.copy(start);
  }

  //---------------------------------
  void consume(Amount units) {
    // There is no bound check here: callers keep units within available(), as Bucket.extract does
    // by taking the smaller delta.
    used=used.add(units);
  }

  //---------------------------------
  Amount available() {
    return start.subtract(used);
  }

  //---------------------------------
  boolean isDone() {
    return done;
  }

}
