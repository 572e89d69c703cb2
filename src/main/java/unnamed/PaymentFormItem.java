/*
 * One payment form line in a PaymentSummary, holding its value both in base money and in the
 * summary's currency. When read from a data record both values come from the record. When built
 * from a form and a base value, the currency value is derived with the summary's rate at scale 2.
 * setValueInCurrency goes the other way and then recomputes the summary totals over all of its
 * items.
 */
package unnamed;

/**
 * Pozycja w podsumowaniu płatności. 
 */
public class PaymentFormItem implements PaymentFormItem2 {

  private String description; // opis płatności
  private Amount value; // wartość płatności
  private Amount valueInCurrency; // wartość płatności w walucie
  private PaymentForm paymentForm; // forma płatności
  final PaymentSummary summary;
  
	public PaymentFormItem(PaymentSummary summary, DataRecord item) throws DataException2 {
	  this.summary = summary;
	  description = item.getString("Description");
	  value = Money.of(item.getAmount("Value"));
	  valueInCurrency = Money.of(item.getAmount("ValueInCurrency"));
	  paymentForm = PaymentFormParser.parse(item.getText("PaymentForm"));
	  
	}

	public PaymentFormItem(PaymentSummary summary, PaymentForm paymentForm, String description, Amount value) {
	  this.summary = summary;
	  this.paymentForm = paymentForm;
	  this.description = description;
	  this.value = value; 
	  // Uses the summary's current currencyRate, so the rate must be set on the summary before
	  // items are created this way.
	  valueInCurrency = this.value.convert(this.summary.currencyRate, 2);
	}
	
	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public PaymentForm getPaymentForm() {
		return paymentForm;
	}

	@Override
	public Amount getValue() {
		return value;
	}

	@Override
	public Amount getValueInCurrency() {
		return valueInCurrency;
	}

	@Override
	public void setValueInCurrency(Amount valueInCurrency) {
	  this.valueInCurrency = valueInCurrency;
	  // The base value is the currency value divided by the summary's rate, set to scale 2.
	  value = this.valueInCurrency.divide(summary.currencyRate).setScale(2);
	  // The totals are reset and summed over every item, including this one, so any totals set
	  // earlier are replaced by this sum.
	  summary.total = Money.ZERO;
	  summary.totalInCurrency = Money.ZERO;
	  for (int index = 0; index < summary.getPaymentFormItems().length; index++) {
	    summary.total = summary.total.add(summary.getPaymentFormItems()[index].getValue());
	    summary.totalInCurrency = summary.totalInCurrency.add(summary.getPaymentFormItems()[index].getValueInCurrency());
	  }
	}

  @Override
  public PaymentInfo[] getSubItems() {
    return new PaymentInfo[] {};
  }
}
