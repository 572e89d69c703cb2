package unnamed;

/**
 * Whether the discount rules (the loyalty systems' rules) are blocked on one receipt; blocked, the
 * rules' discounts are taken off its lines.
 */
public class DiscountBlock {

    private boolean blocked;

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    /** Takes the discounts of the rules off the receipt's lines while the rules are blocked. */
    public void apply(FiscalContext context) throws LoyaltyException {
        if (!blocked) {
            return;
        }
        FiscalReceipt lines = context.receipt.getLines();
        try {
            for (int i = 0; i < lines.size(); i++) {
                ReceiptLine line = lines.editItem(i);
                if (line.hasLoyaltyRule()) {
                    line.removeDiscounts();
                    line.commit();
                }
            }
        } catch (PosException e) {
            throw new LoyaltyException(e.getMessage(), e);
        }
    }
}
