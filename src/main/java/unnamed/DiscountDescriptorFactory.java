package unnamed;

//-----------------------------------------------------------------------
/**
 * Makes the discount that a promotion rule puts on a basket line: its figure, and the rule's label
 * that the receipt shows with it.
 */
final class DiscountDescriptorFactory {

  private DiscountDescriptorFactory() {
  }

  //---------------------------------
  static Discount create(ItemKey ruleId,Amount value,DiscountInfo info,String label,DiscountKind kind,RuleType type) {
    return create(ruleId,value,info,label,kind,type.reason());
  }

  //---------------------------------
  static Discount create(ItemKey ruleId,Amount value,DiscountInfo info,String label,DiscountKind kind,DiscountReason type) {
    return new Discount(info,label);
  }

}
