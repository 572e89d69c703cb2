/*
 * Turns a rule's discount lines into promotion items sorted by receipt position. Each line is
 * looked up in the receipt through the key-to-index map.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class PromotionItemFactory {

    static ArrayList<PromotionItem> buildItems(HashMap<String, Integer> indexByKey, ReceiptData2 receiptData, List<DiscountLine> details) throws PosException {
        ArrayList<PromotionItem> result = new ArrayList<>();

        for (DiscountLine detail : details) {
            // A key missing from the map makes the unboxing throw a NullPointerException, which
            // buildRuleViews catches, leaving the rule with an empty item list.
            int line = indexByKey.get(detail.getLineKey().toString());
            ProductInfo pd = receiptData.getItems().getItem(line);

            String name = pd.getName();
            // line + 1 turns index 0 into position 1.
            result.add(new PromotionItem(
                    line + 1,
                    name,
                    pd.getItemKey(),
                    detail.getDiscountValue(),
                    detail.getDiscountType(),
                    detail.getQuantity(),
                    detail.getDiscountRate(),
                    detail.getKind()));
        }

        result.sort(new ItemPositionComparator());

        return result;
    }

}
