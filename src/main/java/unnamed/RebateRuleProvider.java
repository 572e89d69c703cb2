/*
 * Implements RebateRuleService by sending each lookup to a new worker thread and making the caller
 * wait for it. A public method creates a latch from PosContext, builds a task that holds this
 * provider as its owner, starts a Thread on it and awaits the latch. The task reads from the
 * shared dataSource and turns the records into domain objects. It then stores either a result or a
 * ServiceException and always releases the latch. The method rethrows any stored error into its
 * own catch blocks, which log and then either return a fallback value or rethrow as
 * ServiceException. getRuleForItem alone reads on the caller's thread.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

/**
 * Each data source call runs on its own thread; the caller blocks on the latch until it finishes.
 */
class RebateRuleProvider
        implements RebateRuleService {

    /**
     * Shared by every task through its owner reference, so all reads from every thread go through
     * this one data source instance.
     */
    RebateDataSource dataSource = null;

    RebateSettings settings = null;

    /**
     * Returns the input unchanged unless CardNoSettings enables conversion. Only the two discount
     * lookups call it, so every other card-based lookup sends the raw card number to the data
     * source.
     */
    public static String convertCardNo(String cardNo) {
        String convertedCardNo = cardNo;
        if (CardNoSettings.isConversionEnabled()) {
            convertedCardNo = CardNoConverter.convert(convertedCardNo);
        }

        return convertedCardNo;
    }

    /**
     * Nothing is checked here. A null data source only shows up later as a NullPointerException
     * inside a task, and the task wraps it into a ServiceException.
     */
    RebateRuleProvider(RebateDataSource dsource, RebateSettings settings) {
        dataSource = dsource;
        this.settings = settings;
    }

    /**
     * Chooses the PointRule subclass from the record's RuleType, ignoring case: for example
     * "productmix" gives a ProductMixRule. An unknown type throws DataException2 naming that type,
     * and a null type fails with NullPointerException at the first equalsIgnoreCase call.
     */
    static PointRule createRule(DataRecord rule)
            throws DataException2 {

        String stype = rule.getString("RuleType");

        if (stype.equalsIgnoreCase("ProportionalValue")) {
            return new ProportionalValueRule(rule);
        }
        if (stype.equalsIgnoreCase("ProductMix")) {
            return new ProductMixRule(rule);
        }
        if (stype.equalsIgnoreCase("ProductGroup")) {
            return new ProductGroupRule(rule);
        }
        if (stype.equalsIgnoreCase("NoPoints")) {
            return new NoPointsRule(rule);
        }
        if (stype.equalsIgnoreCase("Package")) {
            return new PackageRule(rule);
        }
        if (stype.equalsIgnoreCase("PresentIssue")) {
            return new PresentIssueRule(rule);
        }
        throw new DataException2("Nie rozpoznany typ regu\u0142y: " + stype);
    }

    /**
     * Reads the card's point balance. Any logged failure gives Amounts.ZERO, so the caller cannot
     * tell a failed read from an empty balance.
     */
    @Override
    public Amount getPoints(String cardNo) {
        try {
            CompletionCallback latch = PosContext.createLatch();
            CardPointsTask task = new CardPointsTask(this, latch, cardNo);
            Thread thread = new Thread(task);
            thread.start();
            // Blocks until the task's finally block releases the latch, so the task has finished
            // with result or error before either field is read.
            latch.await();
            // Rethrowing the worker's stored error sends it into the same catch blocks as failures
            // on this thread, so there is one place for logging and fallback.
            if (task.error != null) {
                throw task.error;
            }
            return task.result;
        }
        catch (ServiceException ex) {
            PosContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas odczytu punkt\u00f3w dla kontrahenta[cardNo=" + cardNo + "] zwracam ZERO", ex);
        }
        catch (ProgressException ex) {
            PosContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas odczytu punkt\u00f3w dla kontrahenta[cardNo=" + cardNo + "] zwracam ZERO", ex);
        }
        return Amounts.ZERO;
    }

    @Override
    public CardDiscount[] getCardDiscounts(String cardNo) {
        try {
            // The card number is converted on the calling thread, before the task exists, so the
            // data source only sees the converted form.
            String convertedCardNo = convertCardNo(cardNo);
            CompletionCallback latch = PosContext.createLatch();

            // The three-argument constructor leaves account null, which makes the task read
            // card-wide discounts rather than account discounts.
            CardDiscountsTask task = new CardDiscountsTask(this, latch, convertedCardNo);
            Thread thread = new Thread(task);
            thread.start();
            latch.await();
            if (task.error != null) {
                throw task.error;
            }
            return task.result;
        }
        catch (ServiceException ex) {
            PosContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas odczytu punkt\u00f3w dla kontrahenta [cardNo=" + cardNo + "] zwracam []", ex);
        }
        catch (ProgressException ex) {
            PosContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas odczytu punkt\u00f3w dla kontrahenta [cardNo=" + cardNo + "] zwracam []", ex);
        }
        return new CardDiscount[0];
    }

    @Override
    public CardDiscount[] getAccountDiscounts(String cardNo, Integer account) {
        try {
            String convertedCardNo = convertCardNo(cardNo);

            CompletionCallback latch = PosContext.createLatch();

            // The account makes the task call readAccountDiscounts, with strict always false from
            // this path.
            CardDiscountsTask task = new CardDiscountsTask(this, latch, convertedCardNo, account, false);

            Thread thread = new Thread(task);
            thread.start();

            latch.await();

            if (task.error != null) {
                throw task.error;
            }
            return task.result;
        }
        catch (ServiceException ex) {
            PosContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas odczytu punkt\u00f3w dla kontrahenta [cardNo=" + cardNo + ", konto=" + account + "] zwracam []", ex);
        }
        catch (ProgressException ex) {
            PosContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas odczytu punkt\u00f3w dla kontrahenta [cardNo=" + cardNo + ", konto=" + account + "] zwracam []", ex);
        }
        // A fresh empty array is returned on failure, so callers can iterate it without a null
        // check.
        return new CardDiscount[0];
    }

    /**
     * Failures are logged and rethrown as ServiceException, so a caller learns that the rebate was
     * not saved.
     */
    @Override
    public void saveRebate(String cardNo, Amount amount) throws ServiceException {
        try {
            CompletionCallback latch = PosContext.createLatch();

            SaveRebateTask task = new SaveRebateTask(this, latch, cardNo, amount);
            Thread thread = new Thread(task);
            thread.start();
            latch.await();
            if (task.error != null) {
                throw task.error;
            }
        }
        catch (ServiceException ex) {
            PosContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas zapisu rabatu dla kontrahenta [cardNo=" + cardNo + "] zwracam []", ex);
            throw ex;
        }
        catch (ProgressException ex) {
            PosContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas zapisu rabatu dla kontrahenta [cardNo=" + cardNo + "] zwracam []", ex);
            throw new ServiceException(ex.getMessage());
        }
    }

    /**
     * Unlike the lookups that fall back to empty values, this method rethrows, so callers must
     * handle ServiceException.
     */
    @Override
    public NewCustomerRule[] getNewCustomerRules() throws ServiceException {
        try {
            CompletionCallback latch = PosContext.createLatch();
            NewCustomerRulesTask task = new NewCustomerRulesTask(this, latch);
            Thread thread = new Thread(task);
            thread.start();
            latch.await();
            if (task.error != null) {
                throw task.error;
            }
            return task.result;
        }
        catch (ServiceException ex) {
            PosContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d odczytu regu\u0142y dla nowego kontrahenta", ex);
            throw ex;
        }
        catch (ProgressException ex) {
            PosContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d odczytu regu\u0142y dla nowego kontrahenta", ex);
            // The ProgressException becomes a ServiceException carrying only its message, without
            // the original exception as cause.
            throw new ServiceException(ex.getMessage());
        }
    }

    @Override
    public PointRule[] getPointRules(boolean detail) throws ServiceException {
        try {
            CompletionCallback latch = PosContext.createLatch();
            // The detail flag is passed unchanged to readPointRules on the worker thread, and each
            // record is built through createRule.
            PointRulesTask task = new PointRulesTask(this, latch, detail);
            Thread thread = new Thread(task);
            thread.start();
            latch.await();
            if (task.error != null) {
                throw task.error;
            }
            return task.result;
        }
        catch (ServiceException ex) {
            PosContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d odczytu regu\u0142y dla obliczania punkt\u00f3w", ex);
            throw ex;
        }
        catch (ProgressException ex) {
            PosContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d odczytu regu\u0142y dla obliczania punkt\u00f3w", ex);
            throw new ServiceException(ex.getMessage());
        }
    }

    /**
     * Hands back the data source's cursor as is, after the worker thread has ended.
     */
    @Override
    public ResultCursor getTransactionHistory(String cardNo) throws ServiceException {
        try {
            CompletionCallback latch = PosContext.createLatch();
            TransactionHistoryTask task = new TransactionHistoryTask(this, latch, cardNo);
            Thread thread = new Thread(task);
            thread.start();
            latch.await();
            if (task.error != null) {
                throw task.error;
            }
            return task.result;
        }
        catch (ServiceException ex) {
            PosContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d odczytu historii transakcji", ex);
            throw ex;
        }
        catch (ProgressException ex) {
            PosContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d odczytu historii trasakcji", ex);
            throw new ServiceException(ex.getMessage());
        }
    }

    @Override
    public PromotionRule[] getRebateRules(String cardNo) {
        try {
            CompletionCallback latch = PosContext.createLatch();
            // The raw card number is used here, not the output of convertCardNo.
            CardRebateRulesTask task = new CardRebateRulesTask(this, latch, cardNo);
            Thread thread = new Thread(task);
            thread.start();
            latch.await();
            if (task.error != null) {
                throw task.error;
            }
            return task.result;
        }
        catch (ServiceException ex) {
            PosContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas odczytu regu\u0142 rabatowych dla kontrahenta [cardNo=" + cardNo + "] zwracam []", ex);
        }
        catch (ProgressException ex) {
            PosContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas odczytu regu\u0142 rabatowych dla kontrahenta [cardNo=" + cardNo + "] zwracam []", ex);
        }
        return new PromotionRule[0];
    }

    @Override
    public PromotionRule[] getRebateRulesForAccount(String cardNo, Integer account) {
        try {
            CompletionCallback latch = PosContext.createLatch();
            // The task uses the account read whenever account is non-null, so passing null here
            // gives the same read as getRebateRules.
            CardRebateRulesTask task = new CardRebateRulesTask(this, latch, cardNo, account);
            Thread thread = new Thread(task);
            thread.start();
            latch.await();
            if (task.error != null) {
                throw task.error;
            }
            return task.result;
        }
        catch (ServiceException ex) {
            PosContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas odczytu regu\u0142 rabatowych dla kontrahenta [cardNo=" + cardNo + ", +] zwracam []", ex);
        }
        catch (ProgressException ex) {
            PosContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas odczytu regu\u0142 rabatowych dla kontrahenta [cardNo=" + cardNo + "] zwracam []", ex);
        }
        return new PromotionRule[0];
    }

    @Override
    public PromotionRule[] getRebateRulesByMode(boolean itemRegister, RuleMode mode) {
        try {
            CompletionCallback latch = PosContext.createLatch();
            // Both arguments go straight to readRebateRules, and each record is built by
            // PromotionRuleFactory on the worker.
            RebateRulesTask task = new RebateRulesTask(this, latch, itemRegister, mode);
            Thread thread = new Thread(task);
            thread.start();
            latch.await();
            if (task.error != null) {
                throw task.error;
            }
            return task.result;
        }
        catch (ServiceException ex) {
            PosContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas odczytu regu\u0142 rabatowych  zwracam []", ex);
        }
        catch (ProgressException ex) {
            PosContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas odczytu regu\u0142 rabatowych  zwracam []", ex);
        }
        return new PromotionRule[0];
    }

    @Override
    public List<SaleRule> getRulesForSale(int year, DiscountReason[] mode, pl.com.galnolix.pos72db.Warehouse warehouse, CalendarDate from, CalendarDate to) {
        try {
            CompletionCallback latch = PosContext.createLatch();
            // This task takes the latch as its last constructor argument, unlike the other tasks.
            SaleRulesTask task = new SaleRulesTask(this, year, mode, warehouse, from, to, latch);
            Thread thread = new Thread(task);
            thread.start();
            latch.await();
            if (task.error != null) {
                throw task.error;
            }
            return task.result;
        }
        catch (ServiceException ex) {
            PosContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas odczytu regu\u0142 rabatowych zwracam pust\u0105 liste", ex);
        }
        catch (ProgressException ex) {
            PosContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas odczytu regu\u0142 rabatowych zwracam pust\u0105 liste", ex);
        }
        // A new mutable ArrayList is returned on failure, so callers can add to it.
        return new ArrayList<SaleRule>();
    }

    @Override
    public PromotionRule getRuleForItem(ItemKey key) {
        try {
            // Reads synchronously on the caller's thread with no latch or worker thread, so this
            // call blocks the caller for the whole read.
            DataRecord r = dataSource.readRuleForItem(key);
            // A missing record and a failed read both return null, so the caller cannot tell them
            // apart.
            if (r == null) {
                return null;
            }
            return PromotionRuleFactory.create(r);
        }
        catch (ServiceException ex) {
            PosContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas odczytu regu\u0142y ", ex);
        }
        catch (DataException2 ex) {
            PosContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas odczytu regu\u0142y ", ex);
        }
        return null;
    }

    @Override
    public PromotionRule getRuleForCard(String cardNo, CompletionCallback latch) {
        try {
            // The latch comes from the caller, not PosContext, and the card number is passed as
            // the task's rule id, so readRule looks up a rule by that string.
            RuleByIdTask task = new RuleByIdTask(this, cardNo, latch);
            Thread thread = new Thread(task);
            thread.start();
            latch.await();
            if (task.error != null) {
                throw task.error;
            }
            return task.result;
        }
        catch (ServiceException ex) {
            PosContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas odczytu regu\u0142y ", ex);
        }
        catch (ProgressException ex) {
            PosContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas odczytu regu\u0142y ", ex);
        }
        return null;
    }

    @Override
    public PromotionRule[] getRulesForItems(DiscountReason[] items, RuleMode mode) {
        try {
            // Converts each reason to its registry id in the same order: three reasons give a
            // three-element id array. A null items array throws NullPointerException here, and
            // that is not caught.
            int[] ids = new int[items.length];
            for (int i = 0; i < items.length; i++) {
                ids[i] = PromotionRegistry.idOf(items[i]);
            }
            final CompletionCallback latch = PosContext.createLatch();
            RulesForItemsTask task = new RulesForItemsTask(this, latch, ids, mode);
            Thread thread = new Thread(task);
            thread.start();

            latch.await();
            if (task.error != null) {
                throw task.error;
            }
            return task.result;
        }
        catch (ServiceException ex) {
            PosContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas odczytu regu\u0142 rabatowych  zwracam []", ex);
            // Returning inside each catch block gives the same empty-array fallback as the other
            // lookup methods.
            return new PromotionRule[0];
        }
        catch (ProgressException ex) {
            PosContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas odczytu regu\u0142 rabatowych  zwracam []", ex);
            return new PromotionRule[0];
        }
    }

    @Override
    public String getFleetCode(ItemKey key, String fleetName) throws ServiceException {
        try {
            final CompletionCallback latch = PosContext.createLatch();

            final FleetCodeTask task = new FleetCodeTask(this, latch, key, fleetName);
            Thread thread = new Thread(task);
            thread.start();
            latch.await();
            if (task.error != null) {
                throw task.error;
            }
            return task.result;
        }
        catch (ServiceException ex) {
            // The failure is logged with the item key and then rethrown, so callers must handle
            // it.
            PosContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d odczytu kodu flotowego dla towaru o id = " + key.toString(), ex);
            throw ex;
        }
        catch (ProgressException ex) {
            PosContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d odczytu kodu flotowego dla towaru o id = " + key.toString(), ex);
            throw new ServiceException(ex.getMessage());
        }
    }

    @Override
    public ArrayList<ImageData> getImage(Integer account, String imageName) {
        try {
            final CompletionCallback latch = PosContext.createLatch();

            // This task puts its output in images, not in a result field like the other tasks.
            final ImageLoadTask task = new ImageLoadTask(this, latch, account, imageName);
            Thread thread = new Thread(task);
            thread.start();
            latch.await();
            if (task.error != null) {
                throw task.error;
            }
            // Holds whatever list readImages returned.
            return task.images;
        }
        catch (ServiceException ex) {
            PosContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas odczytu obrazka o nazwie[" + imageName + "]", ex);
        }
        catch (ProgressException ex) {
            PosContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas odczytu obrazka o nazwie[" + imageName + "]", ex);
        }
        // A new empty list on failure, so callers can iterate without a null check.
        return new ArrayList<ImageData>();
    }
}
