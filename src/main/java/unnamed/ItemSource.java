package unnamed;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The products of the contract of a document's contractor in force on the document's date
 * (table ContractPrice).
 */
public class ItemSource {

    private final DocumentView document;

    ItemSource(DocumentView document) {
        this.document = document;
    }

    /** The items that loadItems reads; a failure comes as a DocumentException. */
    public DocumentItem[] getContracts() throws DocumentException {
        try {
            return loadItems();
        } catch (DocumentException2 e) {
            throw new DocumentException(e.getMessage(), e);
        }
    }

    /** The contract's products, each with its contract price as the item's total. */
    public DocumentItem[] loadItems() throws DocumentException2 {
        ContractPrices prices = new ContractPrices();
        List<DocumentItem> items = new ArrayList<DocumentItem>();
        try {
            prices.load(document.getSupplier().getId(), document.getDate());
            for (Integer productId : prices.getProductIds()) {
                DocumentItem item = new DocumentItem(null);
                item.product = Product.findById(AppContext.getConnection(), productId);
                item.total = prices.getPrice(productId);
                items.add(item);
            }
        } catch (DocumentListException | SQLException e) {
            throw new DocumentException2(e.getLocalizedMessage(), e);
        }
        return items.toArray(new DocumentItem[0]);
    }

    /** The contract price of the product in force on the document's date. */
    public Amount getPrice(ItemKey product) throws DocumentException2, DocumentPriceException {
        ContractPrices prices = new ContractPrices();
        try {
            prices.load(document.getSupplier().getId(), document.getDate());
        } catch (DocumentListException e) {
            throw new DocumentException2(e.getLocalizedMessage(), e);
        }
        if (!prices.contains(product.getId())) {
            throw new DocumentPriceException(product.toString());
        }
        return prices.getPrice(product.getId());
    }

    /** The product has a contract price in force on the document's date. */
    public boolean containsProduct(ItemKey product) throws DocumentException {
        ContractPrices prices = new ContractPrices();
        try {
            prices.load(document.getSupplier().getId(), document.getDate());
        } catch (DocumentListException e) {
            throw new DocumentException(e.getLocalizedMessage(), e);
        }
        return prices.contains(product.getId());
    }
}
