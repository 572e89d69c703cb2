package unnamed;

//-----------------------------------------------------------------------
/**
 * A promotion's discount as it is put on a basket line: the discount itself and the text that the
 * receipt shows with it.
 */
public class Discount {

  final DiscountInfo info;
  final String reason;

  //---------------------------------
  public Discount(DiscountInfo info,String reason) {
    this.info=info;
    this.reason=reason;
  }

  //---------------------------------
  public DiscountInfo getInfo() {
    return info;
  }

}
