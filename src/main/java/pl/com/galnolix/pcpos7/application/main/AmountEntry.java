/*
 * Wraps a Discount2 as a PaymentDiscountView. The constructor reads the discount's active flag and
 * turns its rate into an Amount once, and the getters return those values with the fixed marker
 * 'A'.
 */
package pl.com.galnolix.pcpos7.application.main;

import unnamed.PaymentDiscountView;
import unnamed.Discount2;
import unnamed.Amount;
import unnamed.Amounts;
import unnamed.AppContext2;

class AmountEntry
 implements PaymentDiscountView
{
  private Amount value;
  private boolean enabled;
  final AppContext2 context;

  AmountEntry(AppContext2 context, Discount2 discount)
  {
    this.context = context;

    this.value = null;
    this.enabled = false;

    this.enabled = discount.isActive();
    this.value = Amounts.fromNumber(discount.getRate());
  }

  public Amount getValue()
  {
    return this.value;
  }

  public boolean isEnabled()
  {
    return this.enabled;
  }

  public char getMarker()
  {
    return 'A';
  }
}
