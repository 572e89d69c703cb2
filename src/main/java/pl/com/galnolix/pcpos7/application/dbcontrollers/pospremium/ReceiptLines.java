package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.Amount;
import unnamed.DataException2;
import unnamed.DataRecord;
import unnamed.DocumentState;
import unnamed.ItemKey;
import unnamed.KeyFactory;
import unnamed.KeyMatcher;
import unnamed.QueryRunner;
import unnamed.QueryUtils;
import unnamed.Row;
import unnamed.ServiceException;
import unnamed.StructValue;

/**
 * The product lines of the POS Premium receipts (table ReceiptItem) and the PC-Market ids of their
 * products (Product.PCMId).
 */
final class ReceiptLines {

	private ReceiptLines() {
	}

	/** The product's PC-Market id; an error when the product is not stored. */
	static String getPcmId(ItemKey productKey, Row row, KeyMatcher idConverter, boolean close) throws DataException2, ServiceException {
		DataRecord product = QueryRunner.queryRow(row, "SELECT PCMId FROM Product WHERE ProductId = ?",
				QueryUtils.params(idConverter.toId(productKey)), null, close);
		if (product == null)
			throw new ServiceException("Brak towaru id = " + productKey);
		return product.getString("PCMId");
	}

	/**
	 * Adds the product line as the receipt's next line. With validateQuantity a sale of more than the
	 * stock holds is refused, unless the settings allow a negative stock; the stock itself moves when
	 * the receipt is activated (withoutStock: the processor keeps no stock of its own).
	 */
	static DataRecord addLine(PremiumSettings settings, ItemKey receiptKey, Row row, boolean withoutStock, ItemKey documentKey,
			LineSpec position, boolean isReturn, boolean close, DocumentProcessor processor, boolean validateQuantity)
			throws ServiceException, DocumentState {
		try {
			if (validateQuantity && !isReturn && !settings.isNegativeStockAllowed()) {
				Amount available = processor.getProductQuantity(position.getProductKey());
				if (available.compareTo(position.getQuantity()) < 0)
					throw new DocumentState("Brak towaru na stanie: " + available, null);
			}
			int[] ids = KeyFactory.getInstance().toIds(receiptKey);
			DataRecord last = QueryRunner.queryRow(row, "SELECT COALESCE(MAX(ItemId), 0) + 1 AS ItemId FROM ReceiptItem WHERE PosId = ? AND ReceiptId = ?",
					QueryUtils.params(ids[0], ids[1]), null, false);
			int itemId = last.getInteger("ItemId");
			QueryRunner.execute(row, "INSERT INTO ReceiptItem (PosId, ReceiptId, ItemId, ProductId, Quantity, Price, IsReturn) VALUES (?, ?, ?, ?, ?, ?, ?)",
					QueryUtils.params(ids[0], ids[1], itemId, KeyFactory.getInstance().toId(position.getProductKey()),
							position.getQuantity().toBigDecimal(), position.getPrice().toBigDecimal(), isReturn ? 1 : 0), "", false);
			StructValue line = new StructValue();
			line.setIdentifier("ReceiptId", receiptKey);
			line.setInteger("ItemId", itemId);
			line.setIdentifier("ProductId", position.getProductKey());
			line.setDecimal("Quantity", position.getQuantity().toBigDecimal());
			line.setBoolean("IsReturn", isReturn);
			return line;
		} catch (DataException2 e) {
			throw new ServiceException(e.getMessage(), e);
		} finally {
			if (close)
				row.close();
		}
	}
}
