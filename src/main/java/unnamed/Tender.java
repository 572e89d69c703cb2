/*
 * Read-only tender: its amounts, change and partial flags, account number, payment type and type
 * code.
 */
package unnamed;

public interface Tender
{
	Amount getAmount();

	boolean isChangeAllowed();

	Amount getReceived();

	Amount getDue();

	String getAccountNumber();

	String getTypeCode();

	PaymentType3 getType();

	boolean isPartial();
}
