/*
 * Routes a pressed special button to the matching application action. handleAction first trims any
 * suffix from the button code, writes an audit entry with the code and the button's visible label,
 * then walks a chain of comparisons against SpecBtn constants; the first match builds a fresh
 * action around the owning MainWindow, runs it and returns. A code that matches nothing is only
 * logged. Most actions are started through actionPerformed with a null event, three through
 * execute(null), and two branches call the application object directly instead of an action.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

import pl.com.galnolix.pcpos7.application.main.LogSource;

class SpecButtonListener 
	implements ActionHandler2
{

	/**
	 * Owning window, handed to every action the listener creates; set once in the constructor.
	 */
	private MainWindow owner = null;
	
	public SpecButtonListener(MainWindow owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void handleAction( String acode, String[] aparams, final ActionEvent ae )
	{
		// a button code may carry a suffix after '-'
		String code = acode;
		// Only the part before the first '-' is compared, so "X-2" and "X" reach the same branch;
		// acode must not be null.
		if (code.contains("-")) {
			code = code.substring(0, code.indexOf("-"));
		}

		// button label without HTML markup
		JButton b = (JButton)ae.getSource();
		// The event source must be a JButton or the cast fails; the lazy pattern removes each tag
		// separately, so "<html><b>Cash</b></html>" becomes "Cash", and the label is used only for
		// the audit entry.
		String t = b.getText().replaceAll("\\<.*?\\>", "").trim();
		
		// Logged before dispatch, so every press is recorded, including codes that no branch below
		// handles, such as ShiftOpen or ProgramTesting.
		AuditLog.instance.log(LogCategory.INFO, LogSource.GUI, "ButtonCode: " + code + ", Text: " + t);

		// Branches are tested top to bottom and each one returns, so at most one action runs per
		// press; compareTo == 0 means an exact, case-sensitive match with the constant's
		// toString().
		if (code.compareTo(SpecBtn.SpecBtn_NewReceipt.toString()) == 0) {
			NewReceiptAction action = 
				new NewReceiptAction(owner);
			// A new action is built for each press and gets a null event, so the action receives
			// no event details.
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_ExitProgram.toString()) == 0) {
			ExitProgramAction action = 
				new ExitProgramAction(owner);
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_LockSession.toString()) == 0) {
			LockSessionAction action = 
				new LockSessionAction(owner);
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_ChangeOperator.toString()) == 0) {
			ChangeOperatorAction action = 
				new ChangeOperatorAction(owner);
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_CashIn.toString()) == 0) {
			CashInAction action = 
				new CashInAction(owner);
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_CashOut.toString()) == 0) {
			CashOutAction action = 
				new CashOutAction(owner);
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_ShiftClose.toString()) == 0) {
			ShiftCloseAction action = 
				new ShiftCloseAction(owner);
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_FiscalDaily.toString()) == 0) {
			FiscalDailyAction action = 
				new FiscalDailyAction(owner);
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_FiscalPeriod.toString()) == 0) {
			FiscalPeriodAction action = 
				new FiscalPeriodAction(owner);
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_CashDrawer.toString()) == 0) {
			CashDrawerAction action = 
				new CashDrawerAction(owner);
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_PaperFeed.toString()) == 0) {
			PaperFeedAction action = 
				new PaperFeedAction(owner);
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_DrawerStatus.toString()) == 0) {
			DrawerStatusAction action = 
				new DrawerStatusAction(owner);
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_DatabaseReports.toString()) == 0) {
			DatabaseReportsAction action = 
				new DatabaseReportsAction(owner);
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_RePrintInvoice.toString()) == 0) {
			RePrintInvoiceAction action = 
				new RePrintInvoiceAction(owner);
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_RePrintReceiptRefund.toString()) == 0) {
			RePrintReceiptRefundAction action = 
				new RePrintReceiptRefundAction(owner);
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_PrintInvoice.toString()) == 0) {
			PrintInvoiceAction action = 
				new PrintInvoiceAction(owner);
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_RePrintRefundInvoice.toString()) == 0) {
			RePrintRefundInvoiceAction action = 
				new RePrintRefundInvoiceAction(owner);
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_ReprintShiftReport.toString()) == 0) {
			ReprintShiftReportAction action = 
				new ReprintShiftReportAction(owner);
			action.actionPerformed(null);
			return;
		}

		// From here some branches use compareToIgnoreCase, so a code differing only in letter case
		// still matches; the branches using compareTo require exact case.
		if (code.compareToIgnoreCase(SpecBtn.SpecBtn_RefundInvoice.toString()) == 0) {
			RefundInvoiceAction action = 
				new RefundInvoiceAction(owner);
			action.actionPerformed(null);
			return;
		}

		if (code.compareToIgnoreCase(SpecBtn.SpecBtn_WebBrowser.toString()) == 0) {
			// Only this branch passes the button's params on to its action; every other action
			// gets just the owner.
			WebBrowserAction action = 
				new WebBrowserAction(owner, aparams);
			action.actionPerformed(null);
			return;
		}

		if (code.compareToIgnoreCase(SpecBtn.SpecBtn_AssignReceiptsToOtherCashier.toString()) == 0) {
			AssignReceiptsToOtherCashierAction action = 
				new AssignReceiptsToOtherCashierAction(owner);
			action.actionPerformed(null);
			return;
		}

		if (code.compareToIgnoreCase(SpecBtn.SpecBtn_ChangePaymentMethodForAnyReceipt.toString()) == 0) {
			ChangePaymentMethodAction action = 
				new ChangePaymentMethodAction(owner);
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_Rcp_Start.toString()) == 0) {
			RcpStartAction action = 
				new RcpStartAction(owner);
			// Rcp_Start, Rcp_Stop and FindReceipt start their actions through execute(null) rather
			// than actionPerformed(null).
			action.execute(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_Rcp_Stop.toString()) == 0) {
			RcpStopAction action = 
				new RcpStopAction(owner);
			action.execute(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_FindReceipt.toString()) == 0) {
			FindReceiptAction action = 
				new FindReceiptAction(owner);
			action.execute(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_ReceiptList.toString()) == 0) {
			// Several list buttons share DocumentListAction and differ only in the integer passed
			// with the owner, here 1.
			DocumentListAction action = 
				new DocumentListAction(owner, 1);
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_FormulaList.toString()) == 0) {
			DocumentListAction action = 
				new DocumentListAction(owner, 10);
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_InvoiceForReceiptList.toString()) == 0) {
			DocumentListAction action = 
				new DocumentListAction(owner, 9);
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_RECEIPTREFUNDList.toString()) == 0) {
			// Because each comparison is against a whole string, the order of these list branches
			// matters only if two constants share a toString() value.
			DocumentListAction action = 
				new DocumentListAction(owner, 8);
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_ReceiptRefundInvoiceList.toString()) == 0) {
			DocumentListAction action = 
				new DocumentListAction(owner, 12);
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_ForceReloadInventories.toString()) == 0) {
			// No action object or owner here: the reload goes straight to the application object
			// obtained from Settings.
			Settings.getApplication().reloadInventories();
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_ReceiptExternalReleaseList.toString()) == 0) {
			DocumentListAction action = 
				new DocumentListAction(owner, 13);
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_Domestic_ReleaseList.toString()) == 0) {
			DocumentListAction action = 
				new DocumentListAction(owner, 15);
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_PonownyWydrukWZ.toString()) == 0) {
			// Calls reprintDocument directly with the application object and 14, the same integer
			// the ExternalReleaseList branch below passes to DocumentListAction.
			Settings.getApplication().reprintDocument(Settings.getApplication(), 14);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_ExternalReleaseList.toString()) == 0) {
			DocumentListAction action = 
				new DocumentListAction(owner, 14);
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_PrintReceiptRefund.toString()) == 0) {
			PrintReceiptRefundAction action = 
				new PrintReceiptRefundAction(owner);
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_CardPaymentDayReport.toString()) == 0) {
			CardPaymentDayReportAction action = 
				new CardPaymentDayReportAction(owner);
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_CardPaymentLastTransaction.toString()) == 0) {
			CardPaymentLastTransactionAction action = 
				new CardPaymentLastTransactionAction(owner);
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_MoveReceiptsToOtherTable.toString()) == 0) {
			MoveReceiptsToOtherTableAction action = 
				new MoveReceiptsToOtherTableAction(owner);
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_ReceiptsMerge.toString()) == 0) {
			ReceiptsMergeAction action = 
				new ReceiptsMergeAction(owner);
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_ReprintPayInPayOut.toString()) == 0) {
			ReprintPayInPayOutAction action = 
				new ReprintPayInPayOutAction(owner);
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_InvoiceVATReprint.toString()) == 0) {
			InvoiceVATReprintAction action = 
				new InvoiceVATReprintAction(owner);
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_Delivery.toString()) == 0) {
			DeliveryAction action = 
				new DeliveryAction(owner);
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_InvoiceVATList.toString()) == 0) {
			InvoiceVATListAction action = 
				new InvoiceVATListAction(owner);
			action.actionPerformed(null);
			return;
		}

		// The three gift card branches also match case-insensitively.
		if (code.compareToIgnoreCase(SpecBtn.SpecBtn_GiftCardsActivate.toString()) == 0) {
			GiftCardsActivateAction action = 
				new GiftCardsActivateAction(owner);
			action.actionPerformed(null);
			return;
		}

		if (code.compareToIgnoreCase(SpecBtn.SpecBtn_GiftCardsTopUp.toString()) == 0) {
			GiftCardsTopUpAction action = 
				new GiftCardsTopUpAction(owner);
			action.actionPerformed(null);
			return;
		}

		if (code.compareToIgnoreCase(SpecBtn.SpecBtn_GiftCardsCheck.toString()) == 0) {
			GiftCardsCheckAction action = 
				new GiftCardsCheckAction(owner);
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_PayInPayOutList.toString()) == 0) {
			PayInPayOutListAction action = 
				new PayInPayOutListAction(owner);
			action.actionPerformed(null);
			return;
		}

		if (code.compareTo(SpecBtn.SpecBtn_FiscalReportList.toString()) == 0) {
			FiscalReportListAction action = 
				new FiscalReportListAction(owner);
			action.actionPerformed(null);
			return;
		}

		// Last branch; a code that gets past it leaves the method with no action run.
		if (code.compareTo(SpecBtn.SpecBtn_AllDocumentList.toString()) == 0) {
			AllDocumentListAction action = 
				new AllDocumentListAction(owner);
			action.actionPerformed(null);
			return;
		}


	}

}
