/*
 * Assigns lots to a document row after a value is entered. handleValue turns null into zero, lets
 * the editor recalculate it for lot-tracked products and makes sure sale settings exist, then
 * calls applyValue. applyValue fetches the product's lots, orders them, and either lets the user
 * pick from a table or assigns them directly before storing the amount. Any exception there is
 * printed and swallowed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

// assigns lots to the row (FIFO/TABLE)
public class ItemListHandler implements ItemProcessor {
	final DeliveryVisualEditor editor;

	protected ItemListHandler(DeliveryVisualEditor editor) {
		this.editor = editor;
	}

	@Override
	public void handleValue(DocumentRow i, Amount valueAmount)
			throws Exception {
		if (valueAmount == null)
			valueAmount = Amounts.ZERO;
		if (i.getItem().getProduct().isLotTracked())
			valueAmount = editor.recalculate(i,
					valueAmount);
		// applyValue reads the sale settings without a null check, so they must be initialised
		// first.
		if (i.getSaleSettings() == null)
			PrintHelper.initSaleSettings(editor.document, i,
					editor.messages);
		applyValue(i, valueAmount);
	}

	@Override
	public void applyValue(DocumentRow i, Amount valueAmount) {
		try {
			SaleSettings s = i.getSaleSettings();
			if (s.isEnabled()) {
				LotSelectMode mode = s.getMode();

				if (mode == LotSelectMode.AUTO)
					PrintHelper.prepareFifo(i);

				// fetch lots of the row's product
				// pobierz partie towaru
				Lot[] lots = AppContext2
						.getInstance()
						.getLotService().findLots(
								i.getItem()
										.getProduct().getKey(), null, false);

				Arrays.sort(lots, new LotComparator());

				if (mode == LotSelectMode.AUTO) {
				}

				// lots matching the row's code go first
				if (s.isCodeFirst()) {
					ArrayList l1 = new ArrayList();
					ArrayList l2 = new ArrayList();
					for (int nIdx = 0; nIdx < lots.length; nIdx++) {
						if (lots[nIdx].getCode()
								.equalsIgnoreCase(i.getCode()))
							l1.add(lots[nIdx]);
						else
							l2.add(lots[nIdx]);
					}
					// In table mode only the lots whose code matches the row's code remain in the
					// array. Otherwise the other lots are sorted and appended after the matches.
					if (mode != LotSelectMode.SELECT_FROM_TABLE) {
						Collections.sort(l2,
								new LotComparator());
						l1.addAll(l2);
					}
					lots = (Lot[]) l1
							.toArray(new Lot[l1.size()]);
				}

				if (mode == LotSelectMode.SELECT_FROM_TABLE) {
					Amount price = PrintHelper.selectLots(i, valueAmount, i.getQuantity(), ColumnType.PRODUCTCOUNT,
							s.getSelectionOptions(), lots, null,
							null, editor.messages,
							editor.document);
					// A null result from the selection keeps the entered value.
					if (price != null)
						valueAmount = price;
				} else
					PrintHelper.assignLots(i, valueAmount, lots, null);
			}
			i.setAmount(valueAmount);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
