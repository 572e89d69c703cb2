package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

//-----------------------------------------------------------------------
/**
 * Makes a promotion's lines (each basket line's share in an applied rule) and the applied rule
 * that gathers them.
 */
final class DiscountLineFactory {

  private DiscountLineFactory() {
  }

  //---------------------------------
  /**
   * The share of the line (by its index and uuid): its discount's value, the discount as the rule
   * reckoned it (its rate or value) and the quantity taken; points, which the discount rules give
   * none of, are not kept.
   */
  static DiscountLine createLine(int index,UUID uuid,DiscountKind2 kind,DiscountType type,Amount value,Amount base,Amount quantity,Amount points) {
    return new DiscountLine(uuid,kind,type,value,base,quantity);
  }

  //---------------------------------
  /**
   * The rule applied to the basket: its discount on the lines, the lines, and how many times it
   * was used; name null takes the rule's label, receiptAmount is what it takes off the receipt
   * as a whole. The planned discount and the points are the rule's own reckoning and are not
   * kept.
   */
  static ReceiptAdjustment createGroup(PromotionRule rule,Amount discount,Amount planned,String name,Amount receiptAmount,DiscountReason type,List<DiscountLine> lines,int executions,int points) {
    return createGroup(rule,discount,name,receiptAmount,type,lines,executions,new ArrayList<RuleThreshold>());
  }

  //---------------------------------
  static ReceiptAdjustment createGroup(PromotionRule rule,Amount discount,Amount planned,String name,Amount receiptAmount,RuleType type,List<DiscountLine> lines,int executions,int points) {
    return createGroup(rule,discount,planned,name,receiptAmount,type.reason(),lines,executions,points);
  }

  //---------------------------------
  /** A multipack: with the packs taken at its first and at its second threshold. */
  static ReceiptAdjustment createGroup(PromotionRule rule,Amount discount,Amount planned,String name,Amount receiptAmount,DiscountReason type,List<DiscountLine> lines,int executions,int points,int firstPacks,int secondPacks) {
    ArrayList<RuleThreshold> thresholds=new ArrayList<RuleThreshold>();
    thresholds.add(new RuleThreshold(1,firstPacks));
    thresholds.add(new RuleThreshold(2,secondPacks));
    return createGroup(rule,discount,name,receiptAmount,type,lines,executions,thresholds);
  }

  //---------------------------------
  private static ReceiptAdjustment createGroup(PromotionRule rule,Amount discount,String name,Amount receiptAmount,DiscountReason type,List<DiscountLine> lines,int executions,List<RuleThreshold> thresholds) {
    String label=name!=null ? name : rule.getLabel()!=null ? rule.getLabel() : "";
    return new ReceiptAdjustment(type,rule.key(),receiptAmount,label,executions,discount,lines,thresholds);
  }

}
