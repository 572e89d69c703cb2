/*
 * Sets the row's unit price. handleValue turns null into zero and lets the editor recalculate
 * lot-tracked prices before storing it; applyValue stores the given value directly, without either
 * step.
 */
package unnamed;

public class UnitPriceHandler implements ItemProcessor {
	final DeliveryVisualEditor editor;

	protected UnitPriceHandler(DeliveryVisualEditor editor) {
		this.editor = editor;
	}

	@Override
	public void handleValue(DocumentRow i, Amount valueAmount)
			throws DocumentException,
			CashierException, PriceException {
		if (valueAmount == null)
			valueAmount = Amounts.ZERO;
		if (i.getItem().getProduct().isLotTracked())
			valueAmount = editor.recalculate(i,
					valueAmount);
		i.setPrice(valueAmount);
	}

	@Override
	public void applyValue(DocumentRow i,
			Amount valueAmount) throws DocumentException {
		i.setPrice(valueAmount);
	}
}
