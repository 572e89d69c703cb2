/*
 * Decides whether a promotion rule can be applied: it needs an item count, at least one item, and
 * a kind of 1, 0 or -1, or kind 3 with a non-zero item count.
 */
package unnamed;

import java.util.logging.Level;

public class PromotionRuleChecker {
   static boolean isApplicable(PromotionRule promotionRule, AppLogger log) {
      if (promotionRule.getItemCount() == null) {
         return false;
      }
      if (promotionRule.getItems().size() == 0) {
         log.log(Level.WARNING, "Brak zdefiniowanych towarów dla reguły o id: " + promotionRule.getId());
         return false;
      }
      // any other kind is rejected without a log entry.
      switch (promotionRule.getKind()) {
         case 1:
         case 0:
         case -1:
            break;
         case 3:
            if (promotionRule.getItemCount().isZero()) {
               return false;
            }
            break;
         default:
            return false;
      }
      return true; // rule can be applied
   }
}
