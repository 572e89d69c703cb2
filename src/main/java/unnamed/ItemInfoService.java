/*
 * Loads a product by its key's id and shows a message titled with its name. The message lists the
 * code, sale price, VAT rate and unit. A database error is shown instead.
 */
package unnamed;

import java.sql.SQLException;

/** The card of a product that the sale window shows: its index, retail price, VAT rate and unit. */
class ItemInfoService {

    void show(MainAppFrame frame, ItemKey key) {
        try {
            Product product = Product.findById(pl.com.galnolix.pcpos7.application.main.AppContext.getConnection(), key.getId());
            PrintMessages texts = PrintMessages.getBundle();
            // The price always has two decimals, so 12.5 shows as 12.50. The VAT rate has up to
            // two, so 23 shows as 23%.
            frame.showMessage(product.getName(), texts.getString("TVEProductListConfig.Indeks") + ": " + product.getCode() + "\n"
                    + texts.getString("TVEProductListConfig.Cena_det") + ": " + product.getSalePrice().format("0.00") + "\n"
                    + texts.getString("TVEProductListConfig.St_vat") + ": " + product.getVatRate().format("0.##") + "%\n"
                    + texts.getString("TVEProductListConfig.Jm") + ": " + product.getUnit());
        } catch (SQLException ex) {
            // The error has an empty title and the exception's message as its text.
            frame.showError("", ex.getMessage(), ex);
        }
    }
}
