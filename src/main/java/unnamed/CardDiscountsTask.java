/*
 * Runs on a worker thread. It reads either card-wide or account-specific discounts and wraps each
 * record in a CardDiscountRecord that keeps the provider. The outcome goes to result or error
 * before the latch is released.
 */
package unnamed;

class CardDiscountsTask
        implements Runnable {

    ServiceException error = null;

    CardDiscount[] result = null;

    private CompletionSignal latch = null;

    private String cardNo;

    /**
     * Null when the three-argument constructor is used, and that is what selects the card-wide
     * read.
     */
    private Integer account;

    /**
     * Only used on the account read path. The three-argument constructor leaves it false.
     */
    private boolean strict;
    final RebateRuleProvider owner;

    CardDiscountsTask(RebateRuleProvider provider, CompletionSignal latch, String cardNo) {
        owner = provider;
        this.latch = latch;
        this.cardNo = cardNo;
    }

    CardDiscountsTask(RebateRuleProvider provider, CompletionSignal latch, String cardNo, Integer account, boolean strict) {
        owner = provider;
        this.latch = latch;
        this.cardNo = cardNo;
        this.account = account;
        this.strict = strict;
    }

    @Override
    public void run() {
        DataRecord[] lst = null;
        try {
            // The choice depends only on whether an account was given, not on the card number.
            if (account != null) {
                lst = owner.dataSource.readAccountDiscounts(cardNo, account, strict);
            } else {
                lst = owner.dataSource.readCardDiscounts(cardNo);
            }
            result = new CardDiscount[lst.length];
            for (int i = 0; i < lst.length; i++) {
                // Each record keeps a reference to the owner, so the discount objects can reach
                // the provider after this task ends.
                result[i] = new CardDiscountRecord(owner, lst[i]);
            }
        }
        catch (ServiceException ex) {
            // Checked failures from the data source are passed on unchanged.
            error = ex;
        }
        catch (RuntimeException ex) {
            error = new ServiceException(ex.getMessage(), ex);
        }
        finally {
            latch.release();
        }
    }
}
