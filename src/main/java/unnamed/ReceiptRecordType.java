/*
 * Kinds of record a receipt can contain, from the store header to the procedure end.
 */
package unnamed;

public enum ReceiptRecordType
{
	StoreHeader,
	TransactionTotal,
	Tender,
	ItemSale,
	ItemVoid,
	ItemCancel,
	VoidTransaction,
	Change,
	AutoCoupon,
	TotalItemCount,
	LoyaltyMessages,
	WorkstationInfo,
	SuspendBarcode,
	ProcedureEnd;
}
