/*
 * Payment methods a tender can use; TenderImpl gives only Cash its own type code.
 */
package unnamed;

public enum PaymentType3
{
	Cash,
	Credit,
	Debit,
	EBTCash,
	EBTFoodStamp,
	GiftCard,
	Misc;
}
