package unnamed;

/**
 * Runs on a worker thread. It picks a rebate-rule read from the fields it was given and builds a
 * PromotionRule from each record. The outcome goes to result or error before the latch is
 * released.
 */
class CardRebateRulesTask
        implements Runnable {

    ServiceException error = null;

    PromotionRule[] result = null;

    private CompletionSignal latch = null;

    private String cardNo = "";

    private Integer itemId = null;

    private Integer account = null;
    final RebateRuleProvider owner;

    /**
     * Leaves account null, so run reads card-wide rules.
     */
    CardRebateRulesTask(RebateRuleProvider provider, CompletionSignal latch, String cardNo) {
        owner = provider;
        this.latch = latch;
        this.cardNo = cardNo;
    }

    /**
     * Sets account, so run uses the account-specific read for this card.
     */
    CardRebateRulesTask(RebateRuleProvider provider, CompletionSignal latch, String cardNo, Integer account) {
        owner = provider;
        this.latch = latch;
        this.cardNo = cardNo;
        this.account = account;
    }

    @Override
    public void run() {
        try {
            DataRecord[] rs = null;
            if (itemId != null) {
                rs = owner.dataSource.readRebateRulesForItem(itemId);
            } else if (account != null) {
                // Reached when an account was given through the four-argument constructor.
                rs = owner.dataSource.readRebateRulesForAccount(cardNo, account);
            } else {
                // Default path for the three-argument constructor: rules for the card number as
                // given.
                rs = owner.dataSource.readCardRebateRules(this.cardNo);
            }
            // If a record fails to convert, error is set and the provider discards this partly
            // filled array.
            result = new PromotionRule[rs.length];
            for (int i = 0; i < rs.length; i++) {
                result[i] = PromotionRuleFactory.create(rs[i]);
            }
        }
        catch (ServiceException ex) {
            error = ex;
        }
        catch (RuntimeException ex) {
            error = new ServiceException(ex.getMessage(), ex);
        }
        catch (DataException2 ex) {
            error = new ServiceException(ex.getMessage(), ex);
        }
        finally {
            latch.release();
        }
    }
}
