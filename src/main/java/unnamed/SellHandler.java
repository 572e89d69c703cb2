/*
 * Reacts to edits of a sale row. Each callback writes one field to the row; then, when the product
 * is lot-tracked and the editor requires lot printing for the row, it prints labels for the row.
 */
package unnamed;

class SellHandler implements ActionHandler {
	final DeliveryVisualEditor editor;

	SellHandler(DeliveryVisualEditor editor) {
		this.editor = editor;
	}

	// quantity changed
	@Override
	public void onQuantityChanged(DocumentRow i, Amount valueAmount)
			throws ItemException, DocumentException {
		i.setQuantity(valueAmount);
		if (i.getItem().getProduct().isLotTracked())
			if (editor.isLotPrintRequired(i))
				PrintHelper.printLabels(true, i, editor.document,
						editor.messages);
	}

	// discount changed
	@Override
	public void onDiscountChanged(DocumentRow i, Amount discount)
			throws DocumentException {
		i.setDiscount(discount);
		if (i.getItem().getProduct().isLotTracked())
			if (editor.isLotPrintRequired(i))
				PrintHelper.printLabels(true, i, editor.document,
						editor.messages);
	}

	// sum changed
	@Override
	public void onSumChanged(DocumentRow i, Amount valueAmount)
			throws DocumentException {
		i.setSum(valueAmount);
		// Sum and value changes also clear the modified flag and lock the row; quantity and
		// discount changes do neither.
		i.setModified(false);
		i.setLocked(true);
		if (i.getItem().getProduct().isLotTracked())
			if (editor.isLotPrintRequired(i))
				PrintHelper.printLabels(true, i, editor.document,
						editor.messages);
	}

	// value changed
	@Override
	public void onValueAmountChanged(DocumentRow i, Amount valueAmount)
			throws DocumentException {
		i.setValueAmount(valueAmount);
		i.setModified(false);
		i.setLocked(true);
		if (i.getItem().getProduct().isLotTracked())
			if (editor.isLotPrintRequired(i))
				PrintHelper.printLabels(true, i, editor.document,
						editor.messages);
	}
}
