/*
 * Holds an Allocation with low and high amounts. The constructor stores the allocation in both
 * source and origTerm, so the two name the same object until one is reassigned.
 */
package unnamed;

//-----------------------------------------------------------------------
public class Reference {

  public Allocation source=null;
  public Amount low=null;
  public Amount high=null;
  /** The allocation as DiscountRuleCalculator reads it: source. */
  public Allocation origTerm=null;

  //---------------------------------
  public Reference(Allocation allocation,Amount low,Amount high) {
    this.source=allocation;
    this.origTerm=allocation;
    this.low=low;
    this.high=high;
  }

}
