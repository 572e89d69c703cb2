/*
 * Turns an entered value into the row's price: null becomes zero and, for lot-tracked products,
 * the editor recalculates it before setPrice stores it, while applyValue does nothing.
 */
package unnamed;

public class DiscountHandler implements ItemProcessor {
	final DeliveryVisualEditor editor;

	protected DiscountHandler(DeliveryVisualEditor editor) {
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
	public void applyValue(DocumentRow i, Amount valueAmount) {
	}
}
