/*
 * Declares the typed face of the loyalty rebate service, returning card discounts, rules, points
 * and images rather than raw records.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The loyalty rebate service: card points and discounts, rebate, point and sale rules, fleet codes
 * and images of the loyalty programme.
 */
interface RebateRuleService {

    /**
     * Card points, discounts and most rule lookups declare no checked exception, so callers need
     * no handler for them.
     */
    Amount getPoints(String cardNo);

    CardDiscount[] getCardDiscounts(String cardNo);

    CardDiscount[] getAccountDiscounts(String cardNo, Integer account);

    /**
     * Only the save, the new-customer and point rules, transaction history and fleet code declare
     * ServiceException.
     */
    void saveRebate(String cardNo, Amount amount) throws ServiceException;

    NewCustomerRule[] getNewCustomerRules() throws ServiceException;

    PointRule[] getPointRules(boolean detail) throws ServiceException;

    ResultCursor getTransactionHistory(String cardNo) throws ServiceException;

    PromotionRule[] getRebateRules(String cardNo);

    PromotionRule[] getRebateRulesForAccount(String cardNo, Integer account);

    PromotionRule[] getRebateRulesByMode(boolean itemRegister, RuleMode mode);

    List<SaleRule> getRulesForSale(int year, DiscountReason[] mode, pl.com.galnolix.pos72db.Warehouse warehouse,
            CalendarDate from, CalendarDate to);

    PromotionRule getRuleForItem(ItemKey key);

    /**
     * The only lookup that also takes a CompletionCallback.
     */
    PromotionRule getRuleForCard(String cardNo, CompletionCallback latch);

    PromotionRule[] getRulesForItems(DiscountReason[] items, RuleMode mode);

    String getFleetCode(ItemKey key, String fleetName) throws ServiceException;

    /**
     * Takes the account before the image name.
     */
    ArrayList<ImageData> getImage(Integer account, String imageName);
}
