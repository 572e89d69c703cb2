/*
 * Holds a static lookup table from SpecBtn constants to small integer case numbers, 1 to 53,
 * filled once when the class is first initialized. A caller indexes it with a constant's ordinal
 * and gets that constant's number, or 0 for any constant with no assignment here. The class has no
 * other fields or methods.
 */
package unnamed;

// Maps SpecBtn ordinals to case numbers; constants missing at runtime are skipped.
class SpecBtnSwitchMap
{

	/**
	 * Sized from values() at initialization, so every ordinal of the enum as loaded at runtime is
	 * a valid index; slots not written below keep Java's default 0.
	 */
	static final int[] SPEC_BTN = new int[SpecBtn.values().length];

	static {
		// Each write has its own try, so a NoSuchFieldError for one constant leaves only that slot
		// at 0 and the remaining writes still run; one shared try would stop at the first failure
		// and leave every later slot at 0.
		try {
			// Example: SPEC_BTN[SpecBtn.SpecBtn_NewReceipt.ordinal()] reads 1 afterwards, and the
			// numbers rise by one in the order the writes appear.
			SPEC_BTN[SpecBtn.SpecBtn_NewReceipt.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_ExitProgram.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_LockSession.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_ChangeOperator.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_CashIn.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_CashOut.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			// ShiftOpen gets 7 here although SpecButtonListener has no branch for it; that
			// listener compares toString() strings and does not read this table.
			SPEC_BTN[SpecBtn.SpecBtn_ShiftOpen.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_ShiftClose.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_FiscalDaily.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_FiscalPeriod.ordinal()] = 10;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_CashDrawer.ordinal()] = 11;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_PaperFeed.ordinal()] = 12;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_ProgramTesting.ordinal()] = 13;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_DrawerStatus.ordinal()] = 14;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_DatabaseReports.ordinal()] = 15;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_PrintInvoice.ordinal()] = 16;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_PrintReceiptRefund.ordinal()] = 17;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_RePrintInvoice.ordinal()] = 18;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_RePrintRefundInvoice.ordinal()] = 19;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_RefundInvoice.ordinal()] = 20;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_RePrintReceiptRefund.ordinal()] = 21;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_WebBrowser.ordinal()] = 22;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_ReprintShiftReport.ordinal()] = 23;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_AddCashiersReport.ordinal()] = 24;
		} catch (NoSuchFieldError e) {}
		try {
			// The numbers stay consecutive with no gaps or repeats, so each listed constant has
			// its own case; a constant appended after the last write would take 54.
			SPEC_BTN[SpecBtn.SpecBtn_Rcp_Start.ordinal()] = 25;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_Rcp_Stop.ordinal()] = 26;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_AssignReceiptsToOtherCashier.ordinal()] = 27;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_ChangePaymentMethodForAnyReceipt.ordinal()] = 28;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_FindReceipt.ordinal()] = 29;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_ReceiptList.ordinal()] = 30;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_FormulaList.ordinal()] = 31;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_InvoiceForReceiptList.ordinal()] = 32;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_ReceiptRefundInvoiceList.ordinal()] = 33;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_ReceiptExternalReleaseList.ordinal()] = 34;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_Domestic_ReleaseList.ordinal()] = 35;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_RECEIPTREFUNDList.ordinal()] = 36;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_ForceReloadInventories.ordinal()] = 37;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_PonownyWydrukWZ.ordinal()] = 38;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_ExternalReleaseList.ordinal()] = 39;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_CardPaymentDayReport.ordinal()] = 40;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_CardPaymentLastTransaction.ordinal()] = 41;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_MoveReceiptsToOtherTable.ordinal()] = 42;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_ReceiptsMerge.ordinal()] = 43;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_ReprintPayInPayOut.ordinal()] = 44;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_InvoiceVATReprint.ordinal()] = 45;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_Delivery.ordinal()] = 46;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_InvoiceVATList.ordinal()] = 47;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_GiftCardsActivate.ordinal()] = 48;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_GiftCardsTopUp.ordinal()] = 49;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_GiftCardsCheck.ordinal()] = 50;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_PayInPayOutList.ordinal()] = 51;
		} catch (NoSuchFieldError e) {}
		try {
			SPEC_BTN[SpecBtn.SpecBtn_FiscalReportList.ordinal()] = 52;
		} catch (NoSuchFieldError e) {}
		try {
			// Last write: 53 constants are listed in all, so the highest case number equals the
			// count of listed constants.
			SPEC_BTN[SpecBtn.SpecBtn_AllDocumentList.ordinal()] = 53;
		} catch (NoSuchFieldError e) {}
	}

}
