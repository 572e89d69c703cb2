/*
 * Pairs the trigger terms of one promotion group with the terms that get its discounted units, and
 * collects the discount lines built for that group.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class DiscountGroup2 {
   List<Term> units = new ArrayList();
   List<Term> discountUnits = new ArrayList();
   List<DiscountLine> discounts = new ArrayList();

   public DiscountGroup2(List<Term> units, List<Term> discountUnits) {
      this.units = units;
      this.discountUnits = discountUnits;
   }

   public void addDiscount(DiscountLine discountLine) {
      this.discounts.add(discountLine);
   }
}
