/*
 * Keeps an amount per card payment type, keyed by payment type id, read from the sale's card
 * payments and written back to them. loadCardPayments copies the current card amounts into the
 * map, setCardAmount and getCardAmount edit and read it, and total sums it. applyCardPayments
 * resets the dialog's payment rows and removes the sale's payments, then sets each card payment
 * still listed to its stored amount.
 */
package unnamed;

import java.util.HashMap;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class CardPaymentRegistry {
    /**
     * Maps payment type id to amount; a later payment with the same id overwrites the earlier one.
     */
    private HashMap<String, Amount> cardAmounts;
    final PaymentDialog owner;

    CardPaymentRegistry(PaymentDialog dialog) {
        owner = dialog;
        cardAmounts = new HashMap<>();
    }

    /**
     * Starts from zero and adds each stored amount, so an empty map totals zero.
     */
    Amount total() {
        Amount sum = Amounts.ZERO;

        for (Amount amount : cardAmounts.values()) {
            sum = sum.add(amount);
        }

        return sum;
    }

    void loadCardPayments() {
        int count = owner.sale.getPayments().count();

        for(int index = 0; index < count; ++index) {
            try {
                Sale payment = owner.sale.getPayments().get(index);
                // Only payments whose type kind is CARD are stored; an entry that throws is logged
                // and skipped, and the loop goes on with the next index.
                if (payment.getPaymentType().getKind() == PaymentKind.CARD) {
                    cardAmounts.put(payment.getPaymentType().getId(), payment.getAmount());
                }
            } catch (CashierError error) {
                AppContext.getLogger().log(Level.SEVERE, "");
            } catch (Exception e) {
                AppContext.getLogger().log(Level.SEVERE, "");
            }
        }

    }

    void applyCardPayments() {
        owner.resetPaymentRows();
        owner.sale.removePayments();
        int count = owner.sale.getPayments().count();

        for(int index = 0; index < count; ++index) {
            try {
                Sale payment = owner.sale.getPayments().get(index);
                if (payment.getPaymentType().getKind() == PaymentKind.CARD) {
                    Amount amount = getCardAmount(payment.getPaymentType().getId());
                    // A zero or unknown amount leaves the payment's current amount unchanged.
                    if (!amount.isZero()) {
                        payment.setAmount(amount);
                    }
                }
            } catch (CashierError error) {
                AppContext.getLogger().log(Level.SEVERE, "");
            } catch (Exception e) {
                AppContext.getLogger().log(Level.SEVERE, "");
            }
        }

    }

    /**
     * Returns zero instead of null for an unknown id, which lets applyCardPayments call isZero
     * without a null check.
     */
    Amount getCardAmount(String cardId) {
        Amount amount = cardAmounts.get(cardId);
        if (amount == null) {
            amount = Amounts.ZERO;
        }

        return amount;
    }

    void setCardAmount(String cardId, Amount amount) {
        cardAmounts.put(cardId, amount);
    }
}
