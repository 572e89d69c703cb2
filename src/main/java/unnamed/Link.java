package unnamed;

//-----------------------------------------------------------------------
public class Link {

  int count=0;
  Discount discount=null;
  Amount sign;
  /** The discount and the line's units as DiscountRuleCalculator reads them. */
  Discount owner;
  Amount offset;

  //---------------------------------
  public Link(int count,Discount d,Amount sign) {
    // Fields are stored as given, without checks.
    this.discount=d;
    this.count=count;
    this.sign=sign;
    this.owner=d;
    this.offset=sign;
  }

}
