/*
 * Read-only figures of a transaction: the totals and related amounts, the item count and the
 * transaction number.
 */
package unnamed;

public interface TransactionData
{
	Amount getSubtotal();

	Amount getTax();

	Amount getTotal();

	Amount getDiscount();

	Amount getTender();

	Amount getChange();

	Amount getCashback();

	Amount getBalance();

	Amount getRefund();

	int getItemCount();

	int getTransactionNumber();

	Amount getDate();
}
