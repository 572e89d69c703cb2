/*
 * Declares the raw reads and the one write behind the loyalty rebate service. Results come back as
 * DataRecord arrays, single records, a ResultCursor, a string or image lists, where
 * RebateRuleService offers typed rules and discounts.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Where the loyalty rebate service reads its cards, points and rules: each call runs on a worker
 * thread of the provider.
 */
interface RebateDataSource {

    /**
     * Every method here declares ServiceException, so an implementation reports each failed read
     * or write through it rather than through a null.
     */
    Amount readPoints(String cardNo) throws ServiceException;

    DataRecord[] readCardDiscounts(String cardNo) throws ServiceException;

    /**
     * Unlike readCardDiscounts, this also takes the account and a strict flag.
     */
    DataRecord[] readAccountDiscounts(String cardNo, Integer account, boolean strict) throws ServiceException;

    void saveRebate(String cardNo, Amount amount) throws ServiceException;

    DataRecord[] readNewCustomerRules() throws ServiceException;

    DataRecord[] readPointRules(boolean detail) throws ServiceException;

    ResultCursor readTransactionHistory(String cardNo) throws ServiceException;

    DataRecord[] readCardRebateRules(String cardNo) throws ServiceException;

    DataRecord[] readRebateRulesForAccount(String cardNo, Integer account) throws ServiceException;

    DataRecord[] readRebateRulesForItem(Integer itemId) throws ServiceException;

    DataRecord[] readRebateRules(boolean itemRegistry, RuleMode mode) throws ServiceException;

    /**
     * Items are given here as plain int ids, where RebateRuleService.getRulesForItems takes
     * DiscountReason values.
     */
    DataRecord[] readRulesForItems(int[] ids, RuleMode mode) throws ServiceException;

    /**
     * Selects by year, discount reasons and warehouse, and also by a from and to date.
     */
    DataRecord[] readSaleRules(int year, DiscountReason[] mode, pl.com.galnolix.pos72db.Warehouse warehouse,
            CalendarDate from, CalendarDate to) throws ServiceException;

    DataRecord readRuleForItem(ItemKey key) throws ServiceException;

    DataRecord readRule(String ruleId) throws ServiceException;

    String readFleetCode(ItemKey item, String fleetName) throws ServiceException;

    /**
     * The argument order is image name then account, the reverse of RebateRuleService.getImage.
     */
    ArrayList<ImageData> readImages(String imageName, Integer account) throws ServiceException;
}
