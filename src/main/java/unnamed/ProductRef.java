package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * The product slot of a document row: the product found for the row's code, or only its id as
 * read with a saved row, and the processor of the values entered for it.
 */
public class ProductRef {

    private Product product;
    private int productId;
    private ItemProcessor itemProcessor;

    public Product getProduct() {
        return product;
    }

    /** Finds the product of the code; false, and the slot emptied, when there is none. */
    public boolean loadProduct(Connection connection, String code) throws SQLException {
        product = Product.findByCode(connection, code);
        productId = product == null ? 0 : product.getId();
        return product != null;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public ItemKey getKey() {
        return KeyFactory.getInstance().key(product == null ? productId : product.getId());
    }

    public String getName() {
        return product == null ? "" : product.getName();
    }

    public String getCode() {
        return product == null ? "" : product.getCode();
    }

    public String getUnitCode() {
        return product == null ? "" : product.getUnit();
    }

    public void setItemProcessor(ItemProcessor itemProcessor) {
        this.itemProcessor = itemProcessor;
    }

    public void clear() {
        product = null;
        productId = 0;
    }
}
