/*
 * Stores an entered value as the row's amount: handleValue turns null into zero first, while
 * applyValue passes the value on unchanged, even when it is null.
 */
package unnamed;

public class QuantityHandler implements ItemProcessor {
	final DeliveryVisualEditor editor;

	protected QuantityHandler(DeliveryVisualEditor editor) {
		this.editor = editor;
	}

	@Override
	public void handleValue(DocumentRow i, Amount valueAmount)
			throws DocumentException {
		if (valueAmount == null)
			valueAmount = Amounts.ZERO;
		i.setAmount(valueAmount);
	}

	@Override
	public void applyValue(DocumentRow i, Amount valueAmount)
			throws DocumentException {
		i.setAmount(valueAmount);
	}
}
