/*
 * Applies an entered quantity to a row and prints labels for lot-tracked products when the editor
 * requires it. Both methods normalise the value, reading null as zero, and store it as the amount.
 * handleValue also prepares the product and, when a label-printing row has no lots, first gives it
 * a single ZeroLot.
 */
package unnamed;

class ZeroLotHandler implements ItemProcessor {
	final DeliveryVisualEditor editor;

	ZeroLotHandler(DeliveryVisualEditor editor) {
		this.editor = editor;
	}

	@Override
	public void handleValue(DocumentRow i, Amount valueAmount)
			throws DocumentException {
		Amount quantity = Amounts
				.normalize(valueAmount != null ? valueAmount
						: Amounts.ZERO);
		i.getItem().getProduct().prepare();
		i.setAmount(quantity);
		if (i.getItem().getProduct().isLotTracked())
			if (editor.isLotPrintRequired(i)) {
				Lot[] lots = i.getLots();
				// no lots yet: add a single lot at the product's price
				if (lots == null || lots.length == 0) {
					Amount price = i.getItem()
							.getProduct().getPrice();
					// The lot covers the row's quantity, just set from the normalised value, and
					// carries the product's current price and a status saying no original lot
					// exists.
					Lot[] zeroLots = new Lot[] { new ZeroLot(
							i.getQuantity(), price) };
					zeroLots[0]
							.setStatus(LotStatus.INCOME_ORIGINAL_LOT_NOT_EXISTS);
					i.setLots(zeroLots);
				}
				PrintHelper.printLabels(true, i, editor.document,
						editor.messages);
			}
	}

	@Override
	public void applyValue(DocumentRow i, Amount valueAmount)
			throws DocumentException {
		Amount quantity = Amounts
				.normalize(valueAmount != null ? valueAmount
						: Amounts.ZERO);
		i.setAmount(quantity);
		if (i.getItem().getProduct().isLotTracked())
			if (editor.isLotPrintRequired(i))
				PrintHelper.printLabels(true, i, editor.document,
						editor.messages);
	}
}
