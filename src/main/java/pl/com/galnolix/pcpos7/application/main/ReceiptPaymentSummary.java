/*
 * Summarizes a receipt's payments for a PaymentSummaryView. The constructor walks the payment form
 * items once. It adds getValue into a per-kind amount and getValueInCurrency into the matching
 * rounding field for cash, money transfer, card, check, credit, coupon or other. Coupon and card
 * items are also grouped by payment form id into PaymentTotals entries that become the coupons and
 * cards arrays. Currency, rate, totals and change are read from the receipt on every call, while
 * the per-kind sums and arrays stay as computed at construction.
 */
package pl.com.galnolix.pcpos7.application.main;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.PaymentFormItem2;
import unnamed.PaymentSummary2;
import unnamed.PaymentSummaryView;
import unnamed.PaymentTotalsView;
import unnamed.Amount;
import unnamed.Amounts;
import unnamed.AppContext2;

class ReceiptPaymentSummary
          implements PaymentSummaryView
{
  private PaymentSummary2 receipt = null;

  /**
   * Every sum starts at zero, so a kind with no items on the receipt reports zero.
   */
  private Amount cashAmount = Amounts.of(0);
  private Amount cashRounding = Amounts.of(0);
  private Amount moneyTransferAmount = Amounts.of(0);
  private Amount moneyTransferRounding = Amounts.of(0);
  private Amount cardAmount = Amounts.of(0);
  private Amount cardRounding = Amounts.of(0);
  private Amount checkAmount = Amounts.of(0);
  private Amount checkRounding = Amounts.of(0);
  private Amount creditAmount = Amounts.of(0);
  private Amount creditRounding = Amounts.of(0);
  private Amount couponAmount = Amounts.of(0);
  private Amount couponRounding = Amounts.of(0);
  private Amount otherAmount = Amounts.of(0);
  private Amount otherRounding = Amounts.of(0);

  /**
   * Empty arrays rather than null, so callers can iterate even when the receipt has no coupons or
   * cards.
   */
  private PaymentTotalsView[] coupons = new PaymentTotalsView[0];
  private PaymentTotalsView[] cards = new PaymentTotalsView[0];

  final AppContext2 context;

  ReceiptPaymentSummary(AppContext2 context, PaymentSummary2 hold_receipt)
  {
    this.context = context;

    this.receipt = hold_receipt;
    Map<String, PaymentTotals> couponMap = new HashMap();
    Map<String, PaymentTotals> cardMap = new HashMap();
    for (PaymentFormItem2 payment_item : this.receipt.getPaymentFormItems())
    {
      // Each item lands in exactly one branch, keyed on its payment form's kind.
      switch (payment_item.getPaymentForm().getKind())
      {
      case CASH:
        // The result of add is stored back into the field. The item's value goes to the amount
        // field and its value in currency to the rounding field.
        this.cashAmount = this.cashAmount.add(payment_item.getValue());
        this.cashRounding = this.cashRounding.add(payment_item.getValueInCurrency());
        break;
      case COUPON:
        this.couponAmount = this.couponAmount.add(payment_item.getValue());
        this.couponRounding = this.couponRounding.add(payment_item.getValueInCurrency());
        // Items are grouped by the string form of the payment form id. Coupon items of 10 and 5 on
        // the same form make one entry with value 15, and couponAmount also grows by 15.
        if (couponMap.containsKey(payment_item.getPaymentForm().getPaymentFormId().toString()))
        {
          PaymentTotals item = couponMap.get(payment_item.getPaymentForm().getPaymentFormId().toString());
          item.value = item.value.add(payment_item.getValue());
          item.rounding = item.rounding.add(payment_item.getValueInCurrency());
        }
        else {
          // The first item of a form creates the entry from the form's name and copy() of both
          // amounts. Later items of that form add to the entry's value and rounding.
          PaymentTotals item = new PaymentTotals(context, payment_item.getPaymentForm().getName(), payment_item.getValueInCurrency().copy(), payment_item.getValue().copy(), "");

          couponMap.put(payment_item.getPaymentForm().getPaymentFormId().toString(), item);
        }
        break;
      case CARD:
        this.cardAmount = this.cardAmount.add(payment_item.getValue());
        this.cardRounding = this.cardRounding.add(payment_item.getValueInCurrency());
        // Cards are grouped exactly like coupons, with one PaymentTotals per payment form id.
        if (cardMap.containsKey(payment_item.getPaymentForm().getPaymentFormId().toString()))
        {
          PaymentTotals item = cardMap.get(payment_item.getPaymentForm().getPaymentFormId().toString());
          item.value = item.value.add(payment_item.getValue());
          item.rounding = item.rounding.add(payment_item.getValueInCurrency());
        }
        else {
          PaymentTotals item = new PaymentTotals(context, payment_item.getPaymentForm().getName(), payment_item.getValueInCurrency().copy(), payment_item.getValue().copy(), "");

          cardMap.put(payment_item.getPaymentForm().getPaymentFormId().toString(), item);
        }
        break;
      case CHECK:
        this.checkAmount = this.checkAmount.add(payment_item.getValue());
        this.checkRounding = this.checkRounding.add(payment_item.getValueInCurrency());
        break;
      case CREDIT:
        this.creditAmount = this.creditAmount.add(payment_item.getValue());
        this.creditRounding = this.creditRounding.add(payment_item.getValueInCurrency());
        break;
      case MONEY_TRANSFER:
        this.moneyTransferAmount = this.moneyTransferAmount.add(payment_item.getValue());
        this.moneyTransferRounding = this.moneyTransferRounding.add(payment_item.getValueInCurrency());
        break;
      // Every kind not matched above is pooled into otherAmount and otherRounding, with no
      // per-form breakdown.
      default:
        this.otherAmount = this.otherAmount.add(payment_item.getValue());
        this.otherRounding = this.otherRounding.add(payment_item.getValueInCurrency());
        break;
      }
    }
    // Arrays are filled in the HashMap's iteration order, so coupons and cards come in no defined
    // order.
    this.coupons = new PaymentTotalsView[couponMap.size()];

    int index = 0;
    for (Iterator i = couponMap.values().iterator(); i.hasNext();)
    {
      this.coupons[(index++)] = ((PaymentTotalsView)i.next());
    }

    this.cards = new PaymentTotalsView[cardMap.size()];

    index = 0;
    for (Iterator i = cardMap.values().iterator(); i.hasNext();)
    {
      this.cards[(index++)] = ((PaymentTotalsView)i.next());
    }
  }

  /**
   * Reads the receipt on each call, so it reflects the receipt's state at that moment rather than
   * at construction.
   */
  public String getCurrencyName() {
    return this.receipt.getCurrency().getName();
  }

  public Amount getRate() {
    return this.receipt.getRate();
  }

  public boolean isDefaultCurrency() {
    return this.receipt.getCurrency().isPreferred();
  }

  public Amount getCashAmount() {
    return this.cashAmount;
  }

  public Amount getCashRounding() {
    return this.cashRounding;
  }

  public Amount getMoneyTransferAmount() {
    return this.moneyTransferAmount;
  }

  public Amount getMoneyTransferRounding() {
    return this.moneyTransferRounding;
  }

  public Amount getCardAmount() {
    return this.cardAmount;
  }

  public Amount getCardRounding() {
    return this.cardRounding;
  }

  public Amount getCheckAmount() {
    return this.checkAmount;
  }

  public Amount getCheckRounding() {
    return this.checkRounding;
  }

  public Amount getCreditAmount() {
    return this.creditAmount;
  }

  public Amount getCreditRounding() {
    return this.creditRounding;
  }

  public Amount getCouponAmount() {
    return this.couponAmount;
  }

  public Amount getCouponRounding() {
    return this.couponRounding;
  }

  public Amount getOtherAmount() {
    return this.otherAmount;
  }

  public Amount getOtherRounding() {
    return this.otherRounding;
  }

  /**
   * Totals and change come straight from the receipt, not from the per-kind sums above.
   */
  public Amount getTotal() {
    return this.receipt.getTotal();
  }

  public Amount getTotalInCurrency() {
    return this.receipt.getTotalInCurrency();
  }

  public Amount getChange() {
    return this.receipt.getChange();
  }

  public Amount getChangeInCurrency() {
    return this.receipt.getChangeInCurrency();
  }

  public PaymentTotalsView[] getCoupons() {
    return this.coupons;
  }

  public PaymentTotalsView[] getCards() {
    return this.cards;
  }

  /**
   * The members A through G return Amounts.ZERO and n, q and k return an empty string, whatever
   * the receipt holds.
   */
  public Amount A()
  {
    return Amounts.ZERO;
  }

  public Amount B()
  {
    return Amounts.ZERO;
  }

  public Amount C()
  {
    return Amounts.ZERO;
  }

  public Amount D()
  {
    return Amounts.ZERO;
  }

  public Amount E()
  {
    return Amounts.ZERO;
  }

  public Amount F()
  {
    return Amounts.ZERO;
  }

  public String n()
  {
    return "";
  }

  public String q()
  {
    return "";
  }

  public String k()
  {
    return "";
  }

  public Amount G()
  {
    return Amounts.ZERO;
  }
}
