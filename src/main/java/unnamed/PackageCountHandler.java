/*
 * Sets the row's price from an entered value. For lot-tracked products on documents that use
 * package counts, the value is replaced by a normalised count asked from the user when that column
 * is editable; other lot-tracked rows are recalculated by the editor.
 */
package unnamed;

public class PackageCountHandler implements ItemProcessor {
	final DeliveryVisualEditor editor;

	protected PackageCountHandler(DeliveryVisualEditor editor) {
		this.editor = editor;
	}

	@Override
	public void handleValue(DocumentRow i, Amount valueAmount)
			throws Exception {
		if (valueAmount == null)
			valueAmount = Amounts.ZERO;
		if (i.getItem().getProduct().isLotTracked()) {
			if (editor.document.usesPackageCount()) {
				i.getItem().refresh();
				Amount count = null;
				if (editor.isColumnEditable(i,
						ColumnType.PRODUCTCOUNT))
					count = editor.requestValue(i,
							Amounts.ZERO,
							i.getQuantity(),
							ColumnType.PRODUCTCOUNT,
							true);
				// A null count, as when the column is not editable, keeps the entered value.
				if (count != null)
					valueAmount = Amounts.normalize(count);
			} else
				valueAmount = editor.recalculate(i,
						valueAmount);
		}
		i.setPrice(valueAmount);
	}

	@Override
	public void applyValue(DocumentRow i, Amount valueAmount) {
	}
}
