package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * A receipt read from another store's database (ReceiptImport) as a document of this register: its
 * id and number, and a line for each of its items (DocItems: ProductId, Quantity, Price).
 */
public final class DocumentHeaderFactory {

    private DocumentHeaderFactory() {
    }

    public static DocumentHeaderSource createFromReceipt(StructValue receipt) throws Exception {
        DocumentHeaderSource document = new DocumentHeaderSource();
        document.setNumber(receipt.getInteger("ReceiptId"));
        document.setLabel(receipt.getString("Number"));
        DbList items = receipt.getTable("DocItems");
        for (int i = 0; i < items.size(); i++) {
            DataRecord item = (DataRecord) items.get(i);
            Product product = Product.findById(AppContext.getConnection(), item.getIdentifier("ProductId").getId());
            if (product == null) {
                throw new DataException2("Brak towaru " + item.getString("ProductExtId"));
            }
            ReceiptItem line = new ReceiptItem(product, Amounts.of(item.getDecimal("Quantity")));
            line.setSalePrice(Amounts.of(item.getDecimal("Price")));
            document.addOrFindItem(line, false);
        }
        return document;
    }
}
