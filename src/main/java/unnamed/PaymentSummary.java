/*
 * Payment totals for a document, in base money and in a currency, with change, the currency rate
 * and the payment form lines. The first constructor reads totals and rate from a data record and
 * sums change over the record's payment form entries. The second starts at zero totals that
 * addPaymentForm raises. The third converts a currency total and change to base with the
 * currency's rate. currencyRate, total and totalInCurrency are package fields, because
 * PaymentFormItem reads the rate and rewrites the totals.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Podsumowanie płatności. 
 */
public class PaymentSummary implements PaymentSummary2 {

  private Amount change = Money.ZERO; // wydano reszty
  private Amount changeInCurrency = Money.ZERO; // wydano reszty w walucie
  Amount currencyRate = Money.ZERO; // przelicznik waluty
  Amount total = Money.ZERO; // amount to pay
  Amount totalInCurrency = Money.ZERO; // amount to pay
  private DocumentItem2 currency; // waluta
  private ArrayList<PaymentFormItem> paymentForms = new ArrayList<PaymentFormItem>();
  
	public PaymentSummary(DataRecord item) throws DataException2 {
	  currency = DocumentItemFactory.create(item.getText("Currency"));
	  change = Money.ZERO;
    changeInCurrency = Money.ZERO;
	  // The totals are taken as stored in the record, not summed from the payment form entries.
	  total = Money.of(item.getAmount("Total"));
	  totalInCurrency = Money.of(item.getAmount("TotalInCurrency"));
	  currencyRate = Money.of(item.getAmount("CurrencyRate"));
	  DbList itemPaymentForms = item.getList("PaymentForms");
	  for (int index = 0; index < itemPaymentForms.size(); index++) {
	    DataRecord itemPaymentForm = (DataRecord)itemPaymentForms.get(index);
	    paymentForms.add(new PaymentFormItem(this, itemPaymentForm));
	    // Change is not stored at summary level; it is the sum of the change fields of each
	    // payment form entry.
	    change = change.add(Money.of(itemPaymentForm.getAmount("change")));
      changeInCurrency = changeInCurrency.add(Money.of(itemPaymentForm.getAmount("changeInCurrency")));
	  }
	}

  /**
   * Totals and change stay zero here. The rate must be set before addPaymentForm, because each new
   * item converts with it.
   */
  public PaymentSummary(DocumentItem2 currency, Amount currencyRate) {
    this.currency = currency;
    this.currencyRate = currencyRate;
  }
  
  public PaymentSummary(DocumentItem2 currency, Amount total, Amount changeInCurrency) {
    this.currency = currency;
    // The total argument is in the currency; the base total is derived from it with the currency's
    // toBase.
    totalInCurrency = total;
    currencyRate = currency.getRate();
    this.total = currency.toBase(total);
    this.changeInCurrency = changeInCurrency;
    this.change = currency.toBase(changeInCurrency);
  }
  
  @Override
  public Amount getChange() {
    return change;
  }
  
  @Override
  public Amount getChangeInCurrency() {
    return changeInCurrency;
  }
  
  @Override
  public DocumentItem2 getCurrency() {
    return currency;
  }
  
  @Override
  public Amount getRate() {
    return currencyRate;
  }
  
  @Override
  public PaymentFormItem2[] getPaymentFormItems() {
    // A new array is built on each call, but it holds the same item objects, so changes through
    // them affect this summary.
    PaymentFormItem2[] paymentFormItems = new PaymentFormItem2[paymentForms.size()]; 
    for (int index = 0; index < paymentForms.size(); index++) {
      paymentFormItems[index] = paymentForms.get(index); 
    }
    return paymentFormItems;
  }
  
  @Override
  public Amount getTotal() {
    return total;
  }

  @Override
  public Amount getTotalInCurrency() {
    return totalInCurrency;
  }

  /**
   * Dopisuje do podsumowania płatności nową formę.
   */
  public void addPaymentForm(PaymentForm paymentForm, String description, Amount value) {
    PaymentFormItem paymentFormItem = new PaymentFormItem(this, paymentForm, description, value);
    paymentForms.add(paymentFormItem);
    // Both totals grow by the new item's values, with the currency value already converted at the
    // current rate.
    total = total.add(paymentFormItem.getValue());
    totalInCurrency = totalInCurrency.add(paymentFormItem.getValueInCurrency());
  }
  
}
