package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

//-----------------------------------------------------------------------
/**
 * The promotions' terms of a basket (one for each line that a rule takes, with the quantity it may
 * still use), the share-out of a discount over lines, and a line's discount once it is put on.
 */
class CandidateFactory {

  //---------------------------------
  /**
   * A term for each line of the basket whose item code (or article key) is one of the items and
   * that the promotions may still use: its quantity is the input's, at most the line's.
   */
  static ArrayList<Term> buildTerms(Basket basket,Input input,boolean byItemCode,Map<String,CartLine> items) {
    ArrayList<Term> terms=new ArrayList<Term>();
    for (int i=0;i < basket.getLineCount();i++) {
      Basket.Line line=basket.lines.get(i);
      String name=byItemCode ? line.itemCode : line.articleKey;
      if (line.excluded || name==null || !items.containsKey(name)) continue;
      Amount quantity=input.getAmount(i);
      if (quantity.compareTo(line.quantity) > 0) quantity=line.quantity;
      if (!quantity.isPositive()) continue;
      Amount price=basket.getUnitPrice(i);
      terms.add(new Term(name,i,quantity,price,basket.getLineTotal(i),Amounts.ZERO,price,price.multiply(quantity).round(2),line.uuid,false));
    }
    return terms;
  }

  //---------------------------------
  static ArrayList<Term> buildTerms(Basket basket,Input input,boolean byItemCode,CartLine item) {
    HashMap<String,CartLine> items=new HashMap<String,CartLine>();
    items.put(byItemCode ? item.getItemCode() : item.getArticle().getKey(),item);
    return buildTerms(basket,input,byItemCode,items);
  }

  //---------------------------------
  static ArrayList<Term> buildTerms(Basket basket,Input input,boolean byItemCode,RuleSnapshot snapshot) {
    return buildTerms(basket,input,byItemCode,snapshot.lines);
  }

  //---------------------------------
  /**
   * Spreads the amount over the lines in proportion to their value, in whole grosze off each
   * unit, the last line (by ScoreComparator when sorted) taking the rest: an allocation a line.
   * No unit loses more than its ceiling less its floor, so what is allocated in all may fall
   * short of the amount. The payment configuration is the receipt's, whose standard mode spreads
   * by value.
   */
  static ArrayList<Allocation> distribute(ArrayList<ItemDescriptor> items,ArrayList<ItemDescriptor> others,Amount amount,PaymentConfig config,boolean sorted) {
    ArrayList<ItemDescriptor> all=new ArrayList<ItemDescriptor>(items);
    all.addAll(others);
    if (sorted) Collections.sort(all,new ScoreComparator());
    Amount base=Amounts.ZERO;
    for (ItemDescriptor item : all) base=base.add(item.limit.multiply(item.value));
    ArrayList<Allocation> allocations=new ArrayList<Allocation>();
    Amount rest=amount;
    for (int i=0;i < all.size();i++) {
      ItemDescriptor item=all.get(i);
      Amount share;
      if (i==all.size() - 1) {
        share=rest;
      } else if (base.isZero()) {
        share=Amounts.ZERO;
      } else {
        share=amount.multiply(item.limit.multiply(item.value)).divide(base,4);
      }
      Amount perUnit=item.value.isZero() ? Amounts.ZERO : share.divide(item.value,2,Rounding.DOWN);
      Amount most=item.ceiling.subtract(item.floor);
      if (perUnit.compareTo(most) > 0) perUnit=most;
      if (perUnit.isNegative()) perUnit=Amounts.ZERO;
      Amount total=perUnit.multiply(item.value).round(2);
      rest=rest.subtract(total);
      allocations.add(new Allocation(item.id,perUnit,item.value,total));
    }
    return allocations;
  }

  //---------------------------------
  /**
   * What a discount just put on the line took off it: the line's total before less its total now,
   * at most the units at the unit price before.
   */
  static Amount recalculateLine(Basket basket,int index,Amount units,Amount unitPrice,Amount lineTotal) {
    Amount discount=lineTotal.subtract(basket.getLineTotal(index).round(2));
    Amount most=units.multiply(unitPrice).round(2);
    return discount.compareTo(most) > 0 ? most : discount;
  }

}
