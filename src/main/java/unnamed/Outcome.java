/*
 * Result of one Bucket.extract call: the slot indexes and unit amounts taken, and their combined
 * value. The constructor keeps the list it is given rather than copying it.
 */
package unnamed;

import java.util.ArrayList;

//-----------------------------------------------------------------------
class Outcome {

  ArrayList<ProductQuantity> entries=new ArrayList<ProductQuantity>();
  Amount total=Amounts.ZERO;

  //-----------------
  public Outcome(ArrayList<ProductQuantity> entries,Amount total) {
    this.entries=entries;
    this.total=total;
  }

}
