/*
 * Carries, for one basket line, the recalculated amount, a discount value and a remainder, which
 * the calculator then spreads across the groups sharing that line.
 */
package unnamed;

class PriceSplit {
   private Amount amount = Amounts.ZERO;
   private Amount discount = Amounts.ZERO;
   Amount remainder;


   public PriceSplit(Amount amount, Amount discount, Amount remainder) {
      this.remainder = Amounts.ZERO;
      this.amount = amount;
      this.discount = discount;
      this.remainder = remainder;
   }

   public Amount getAmount() {
      return this.amount;
   }

   public Amount getDiscount() {
      return this.discount;
   }

   public Amount getRemainder() {
      return this.remainder;
   }
}
