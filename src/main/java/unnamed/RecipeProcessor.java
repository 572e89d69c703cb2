package unnamed;

import java.util.Arrays;

/**
 * Gives a recipe's row (type 10) its outflow: the quantity it takes out and, for a product kept in
 * lots while the document takes lots, the lots of that quantity, the oldest first.
 */
public class RecipeProcessor {

    public void setQuantity(DocumentRow row, Amount quantity) throws DocumentException {
        row.setBaseQuantity(quantity);
        if (row.hasProduct() && row.getProduct().isLotTracked() && row.getDocument().getSettings().isEnabled()) {
            try {
                Lot[] lots = AppContext2.getInstance().getLotManager().getLotsForItem(row.getProduct().getKey(), null, false);
                Arrays.sort(lots, new LotComparator());
                PrintHelper.assignItems(row, quantity, lots, null);
            } catch (CashierException e) {
                throw new DocumentException(e.getLocalizedMessage(), e);
            }
        }
    }
}
