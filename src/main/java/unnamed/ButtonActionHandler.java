/*
 * Routes a pressed POS button to one action object chosen by the button's operation code. The
 * ActionHandler2 entry points first notify an optional delegate listener, since handleAction
 * simply forwards to handleButton. Next, any suffix after the first dash is stripped from the
 * code, and an audit-log entry records the code and the button's visible text. The code is then
 * compared, in one long if/else-if chain, against the text of RcptOperType, SpecBtn, SaleBtn and
 * SafeBtn constants. The first matching branch builds a fresh action around the shared host model
 * and calls actionPerformed(null) on it; a code that matches nothing does nothing beyond the
 * delegate call and the log line.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Obsluga akcji przypisanych przyciskom
 */
class ButtonActionHandler implements ActionHandler2 {

	/**
	 * Model that every dispatched action is built around; it is assigned only in the constructor
	 * and shared by all presses. Branches that cast it to ReceiptScreen throw ClassCastException
	 * if the object passed in is another ProductListModel type. The SaleBtn branches and the
	 * price-plan check dereference it directly.
	 */
	private ProductListModel host = null;
	/**
	 * Optional listener run before every dispatch, including presses whose code matches no branch;
	 * null turns it off, as checked in handleButton.
	 */
	private ActionListener delegate = null;

	/**
	 * Stores both collaborators as given and validates neither, so a null host is not rejected
	 * here and only surfaces when a branch dereferences or casts it.
	 */
	public ButtonActionHandler(ProductListModel obj, ActionListener del) {
		this.host = obj;
		this.delegate = del;
	}

	/**
	 * Dispatches one button press. buttonOperType must be non-null because contains is called on
	 * it. evt must be non-null and its source must be a JButton, otherwise a NullPointerException
	 * or ClassCastException is thrown after the delegate has already run but before any action is
	 * dispatched. buttonParams is not read here, only forwarded to the few actions that take it.
	 */
	@Override
	public void handleButton(String buttonOperType, String[] buttonParams,
			ActionEvent evt) {

		// Runs before parsing and logging, so the delegate sees every press even when later code
		// throws or no branch matches; it receives a null event, not evt.
		if (this.delegate != null) {
			this.delegate.actionPerformed(null);
		}

		// Code used for every comparison below; it defaults to the whole operation string when
		// there is no dash.
		String buttonType = buttonOperType;
		// Only the text before the first dash takes part in dispatch, so several configured
		// variants of one code reach the same branch and the suffix is ignored by this method.
		if (buttonOperType.contains("-")) {
			// indexOf finds the first dash, so "ABC-2" becomes "ABC" and "A-B-C" becomes "A".
			buttonType = buttonOperType.substring(0, buttonOperType.indexOf("-"));
		}
		
		// Builds the label for the audit log only. The lazy pattern removes each <...> tag and
		// trim drops surrounding spaces, so "<html><b>Pay</b></html>" becomes "Pay". The label
		// never influences which action runs.
		String name = ((JButton)evt.getSource()).getText().replaceAll("\\<.*?>","").trim();

		// One INFO entry per press, written before dispatch, for example "ButtonCode: ABC, Text:
		// Pay"; the logged code is the dash-stripped one, not the raw operation string.
		AuditLog.instance.log(LogCategory.INFO,
				pl.com.galnolix.pcpos7.application.main.LogSource.BUTTONS,
				"ButtonCode: " + buttonType + ", Text: " + name);

		// ==== operacje z tabeli RCPT_OPER_TYPE ====
		if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ItemQuantity.toString()) == 0) {
			// The chain is ordered: the first condition that holds wins and later ones are not
			// checked, so a code equal to the text of more than one constant always runs the
			// earliest branch. Branches using compareToIgnoreCase accept any letter case, while
			// those using compareTo need an exact match. Every branch creates a new action object
			// per press and passes a null event, so this class keeps no action state between
			// presses.
			new QuantityEntryAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_GastroComments.toString()) == 0) {
			new GastroCommentsAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_GastroSet.toString()) == 0) {
			// This branch and the others that cast host to ReceiptScreen require the host to be
			// that subtype; otherwise the cast throws ClassCastException and nothing is
			// dispatched.
			new EditReceiptWithSelectionListener((ReceiptScreen) host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ItemPrice.toString()) == 0) {
			new PriceEntryAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ItemValue.toString()) == 0) {
			new PriceEntryAltAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ItemDeleteSelected.toString()) == 0) {
			new EditRowAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ItemDiscountPerc.toString()) == 0) {
			// DiscountKeyListener takes two flags. Across these four branches the first flag is
			// true for discount codes and false for markup codes, and the second is true for item
			// codes and false for receipt codes. So ItemDiscountPerc passes (true, true) and
			// ReceiptMarkupPerc passes (false, false), with buttonParams forwarded as received.
			new DiscountKeyListener(host, buttonParams, true, true).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ItemMarkupPerc.toString()) == 0) {
			new DiscountKeyListener(host, buttonParams, false, true).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ReceiptDiscountPerc.toString()) == 0) {
			new DiscountKeyListener(host, buttonParams, true, false).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ReceiptMarkupPerc.toString()) == 0) {
			new DiscountKeyListener(host, buttonParams, false, false).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ReceiptDiscountValue.toString()) == 0) {
			// Amount-based receipt discount and markup use separate listener classes, and each
			// also receives buttonParams.
			new ReceiptAmountDiscountListener(host, buttonParams).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ReceiptMarkupValue.toString()) == 0) {
			new ReceiptAmountMarkupListener(host, buttonParams).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ReceiptSave.toString()) == 0) {
			// Passes null as the second constructor argument; SaleBtn_SaveReceipt further down
			// makes the identical call.
			new PrintReceiptAction(host, null).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ReceiptFreeze.toString()) == 0) {
			new FreezeKeyListener(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ZamrozJakoBon.toString()) == 0) {
			new FreezeAsReceiptAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_PetrolExternalReleaseSave.toString()) == 0) {
			new WzPetrolSaveListener(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ReceiptExternalReleaseSave.toString()) == 0) {
			new SaveWzListener(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ReceiptRoomSave.toString()) == 0) {
			new HotelRoomWzAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_StandardExternalReleaseSave.toString()) == 0) {
			new SaveWzAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ReceiptRozchodWewnetrznySave.toString()) == 0) {
			new SaveRwAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ReceiptCancel.toString()) == 0) {
			new CancelReceiptActionListener(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_PriceCheck.toString()) == 0) {
			new RefreshReceiptListener(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_LoyaltyCheck.toString()) == 0) {
			new ShowOrdersAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ModeWydaniePrezentu.toString()) == 0) {
			// The three mode branches share one listener class and differ only in the PresentType
			// value passed.
			new DocumentTypeChangeListener(host, PresentType.WydaniePrezentu).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ModeWydaniePrezentuFiskalnego.toString()) == 0) {
			new DocumentTypeChangeListener(host, PresentType.WydaniePrezentuFiskalnego).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ModePrzyjecieZuzOpak.toString()) == 0) {
			new DocumentTypeChangeListener(host, PresentType.PrzyjecieOpakowan).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ReadWeight.toString()) == 0) {
			new ReadWeightAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ItemDeleteLast.toString()) == 0) {
			new ReceiptEditAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ItemDeleteByBarcode.toString()) == 0) {
			// Casts host to ReceiptScreen, so this code needs that host subtype.
			new DeleteByBarcodeListener((ReceiptScreen) host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_OpenDrawer.toString()) == 0) {
			new OpenDrawerAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_DrawerStatus.toString()) == 0) {
			new SaveAndRefreshListener((ReceiptScreen) host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_PaperFeed.toString()) == 0) {
			new PaperFeedAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_AddCustomer.toString()) == 0) {
			// Passes an empty string as the second argument. The fleet-loyalty branches below use
			// the same class with the strings "DefaultFleetLoyalty", "UTAFleetLoyalty" and
			// "DKVFleetLoyalty" instead.
			new AddCustomerAction(host, "").actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_AddCustomerFromList.toString()) == 0) {
			new AddCustomerFromListAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_PCLAddCustomerByPhoneNo.toString()) == 0) {
			new AddCustomerByPhoneAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_CustomerNip.toString()) == 0) {
			new ReceiptRefreshListener(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_LoyaltySrvPcflota.toString()) == 0) {
			// Same action class as AddCustomer, told apart only by the string argument.
			new AddCustomerAction(host, "DefaultFleetLoyalty").actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_LoyaltySrvUta.toString()) == 0) {
			new AddCustomerAction(host, "UTAFleetLoyalty").actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_LoyaltySrvDkv.toString()) == 0) {
			new AddCustomerAction(host, "DKVFleetLoyalty").actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_LoyaltyTransactionsList.toString()) == 0) {
			new LoyaltyHistoryAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_SetLoyaltyCouponCode.toString()) == 0) {
			new ClearAndRefreshAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_SetLoyaltyCouponCodes.toString()) == 0) {
			new SetLoyaltyCouponCodesAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_PcLoyaltyCoupon.toString()) == 0) {
			new LoyaltyCouponAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_SetLoyaltyDiscountCouponCodes.toString()) == 0) {
			new CouponDiscountAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ShowLastReceipt.toString()) == 0) {
			new ConfirmDocumentAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_CardSale.toString()) == 0) {
			new CardSaleAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_CardRefund.toString()) == 0) {
			new CardRefundAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_PackageReturn.toString()) == 0) {
			new PackageReturnAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_PackageReturnPerm.toString()) == 0) {
			new PackageReturnPermAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_BillbirdBill.toString()) == 0) {
			new BillbirdBillAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_BillbirdlRemoveAllBills.toString()) == 0) {
			new BillbirdRemoveAllBillsAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_BillbirdRemoveSelectedBill.toString()) == 0) {
			new BillbirdRemoveSelectedBillAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_PrintLabels.toString()) == 0) {
			new PrintLabelsAction2(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_PrintLabelsByReceiptItem.toString()) == 0) {
			new PrintLabelsAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_PrintLabelsForce.toString()) == 0) {
			new PrintLabelsForceAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_Inventory.toString()) == 0) {
			// This branch and the next two cast host to ReceiptScreen.
			new CloseReceiptListener2((ReceiptScreen) host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ImportInventory.toString()) == 0) {
			new ModifyOrderListener((ReceiptScreen) host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ImportExternalOrder.toString()) == 0) {
			new ModifyOrderCloseListener((ReceiptScreen) host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ReceiptRefund.toString()) == 0) {
			new SimpleActionListener(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ZlecenieTransportu.toString()) == 0) {
			new TransportOrderAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_Invoice.toString()) == 0) {
			new InvoiceAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_RePrintInvoice.toString()) == 0) {
			new RePrintInvoiceAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_RePrintWZ.toString()) == 0) {
			new ReservedKey14Action(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_RePrintRefundInvoice.toString()) == 0) {
			new RePrintRefundInvoiceAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_RefundInvoice.toString()) == 0) {
			new RefundInvoiceAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_RePrintRefund.toString()) == 0) {
			new RePrintRefundAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(SpecBtn.SpecBtn_AddCashiersReport.toString()) == 0) {
			new AddCashiersReportAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_KitchenPrinter.toString()) == 0) {
			new KitchenAction(host).actionPerformed(null);

			// ==== operacje ze SPEC_BTN (tzn. Specbtn_XXX) ====
		} else if (buttonType.compareTo(SpecBtn.SpecBtn_NewReceipt.toString()) == 0) {
			// From here on, most SpecBtn codes are compared case-sensitively with compareTo, so a
			// configured code written in different letter case falls through these branches.
			new NewReceiptAction(host).actionPerformed(null);
		} else if (buttonType
				.compareToIgnoreCase(RcptOperType.RcptOperType_PetrolPrices
						.toString()) == 0) {
			new PosModeEnableListener(host).actionPerformed(null);
		} else if (buttonType.compareTo(SpecBtn.SpecBtn_ExitProgram.toString()) == 0) {
			// Casts host to ReceiptScreen, as do the fiscal daily and fiscal period branches
			// below.
			new CashInListener((ReceiptScreen) host).actionPerformed(null);
		} else if (buttonType.compareTo(SpecBtn.SpecBtn_LockSession.toString()) == 0) {
			new ShowDocumentAction(host).actionPerformed(null);
		} else if (buttonType.compareTo(SpecBtn.SpecBtn_ChangeOperator
				.toString()) == 0) {
			new ServiceRefreshListener(host).actionPerformed(null);
		} else if (buttonType.compareTo(SpecBtn.SpecBtn_ExtOperator.toString()) == 0) {
			new AdditionalCashierAction(host).actionPerformed(null);
		} else if (buttonType.compareTo(SpecBtn.SpecBtn_Rcp_Start.toString()) == 0) {
			new RcpStartAction(host).actionPerformed(null);
		} else if (buttonType.compareTo(SpecBtn.SpecBtn_Rcp_Stop.toString()) == 0) {
			new RcpStopAction(host).actionPerformed(null);
		} else if (buttonType.compareTo(SpecBtn.SpecBtn_CashIn.toString()) == 0) {
			new CashInAction(host).actionPerformed(null);
		} else if (buttonType.compareTo(SpecBtn.SpecBtn_CashOut.toString()) == 0) {
			new CashOutAction(host).actionPerformed(null);
		} else if (buttonType.compareTo(SpecBtn.SpecBtn_ShiftClose.toString()) == 0
				|| buttonType.compareTo(RcptOperType.RcptOperType_ShiftClose
						.toString()) == 0) {
			// Reached by either the SpecBtn or the RcptOperType shift-close code, and both are
			// compared case-sensitively.
			new SafeCloseWithoutSaveAction(host).actionPerformed(null);
		} else if (buttonType.compareTo(SpecBtn.SpecBtn_FiscalDaily.toString()) == 0
				|| buttonType.compareTo(RcptOperType.RcptOperType_FiscalDaily
						.toString()) == 0) {
			// Reached by either of two fiscal-daily codes, both compared exactly; the host must be
			// a ReceiptScreen.
			new ShiftCloseListener((ReceiptScreen) host).actionPerformed(null);
		} else if (buttonType.compareTo(SpecBtn.SpecBtn_FiscalPeriod
				.toString()) == 0) {
			new MarkListener((ReceiptScreen) host).actionPerformed(null);
		} else if (buttonType.compareTo(SpecBtn.SpecBtn_CashDrawer.toString()) == 0) {
			// Same action classes as the RcptOperType OpenDrawer and PaperFeed branches above, so
			// those operations are also reachable from SpecBtn codes.
			new OpenDrawerAction(host).actionPerformed(null);
		} else if (buttonType.compareTo(SpecBtn.SpecBtn_PaperFeed.toString()) == 0) {
			new PaperFeedAction(host).actionPerformed(null);
		} else if (buttonType.compareTo(SpecBtn.SpecBtn_ProgramTesting
				.toString()) == 0) {
			new ProgramTestingAction(host).actionPerformed(null);
		} else if (buttonType.compareTo(SpecBtn.SpecBtn_DrawerStatus.toString()) == 0) {
			new ResetDisplayAction(host).actionPerformed(null);
		} else if (buttonType.compareTo(SpecBtn.SpecBtn_DatabaseReports
				.toString()) == 0) {
			new ReceiptLoadListener(host).actionPerformed(null);
		} else if (buttonType.compareTo(SpecBtn.SpecBtn_RePrintInvoice
				.toString()) == 0) {
			// These reprint branches reuse the action classes already reached from the
			// RcptOperType reprint codes, but here the match is exact-case.
			new RePrintInvoiceAction(host).actionPerformed(null);
		} else if (buttonType.compareTo(SpecBtn.SpecBtn_RePrintReceiptRefund
				.toString()) == 0) {
			new RePrintRefundAction(host).actionPerformed(null);

		} else if (buttonType.compareTo(SpecBtn.SpecBtn_PrintInvoice.toString()) == 0) {
			new ClearReceiptListener(host).actionPerformed(null);

		} else if (buttonType.compareTo(SpecBtn.SpecBtn_PrintReceiptRefund
				.toString()) == 0) {
			new PrintReceiptRefundAction(host).actionPerformed(null);

		} else if (buttonType.compareTo(SpecBtn.SpecBtn_RePrintRefundInvoice
				.toString()) == 0) {
			new RePrintRefundInvoiceAction(host).actionPerformed(null);

		} else if (buttonType.compareTo(SpecBtn.SpecBtn_Domestic_ReleaseList.toString()) == 0) {
			// The list buttons share FunctionKeyListener and differ only in the integer passed.
			// Each of these branches passes a different value, so editing a number changes which
			// FunctionKeyListener behaviour the button gets.
			new FunctionKeyListener(host, 15).actionPerformed(null);

		} else if (buttonType.compareTo(SpecBtn.SpecBtn_ReceiptList.toString()) == 0) {
			new FunctionKeyListener(host, 1).actionPerformed(null);

		} else if (buttonType.compareTo(SpecBtn.SpecBtn_FormulaList.toString()) == 0) {
			new FunctionKeyListener(host, 10).actionPerformed(null);
		
		} else if (buttonType.compareTo(SpecBtn.SpecBtn_ReceiptExternalReleaseList.toString()) == 0) {
			new FunctionKeyListener(host, 13).actionPerformed(null);
		} else if (buttonType.compareTo(SpecBtn.SpecBtn_ExternalReleaseList.toString()) == 0) {
			new FunctionKeyListener(host, 14).actionPerformed(null);
		} else if (buttonType.compareTo(SpecBtn.SpecBtn_InvoiceForReceiptList.toString()) == 0) {
			new FunctionKeyListener(host, 9).actionPerformed(null);
		} else if (buttonType.compareTo(SpecBtn.SpecBtn_RECEIPTREFUNDList.toString()) == 0) {
			new FunctionKeyListener(host, 8).actionPerformed(null);

		} else if (buttonType.compareTo(SpecBtn.SpecBtn_ReceiptRefundInvoiceList.toString()) == 0) {
			new FunctionKeyListener(host, 12).actionPerformed(null);

		} else if (buttonType.compareTo(SpecBtn.SpecBtn_ForceReloadInventories.toString()) == 0) {
			new ForceReloadInventoriesAction(host).actionPerformed(null);

		} else if (buttonType.compareTo(SpecBtn.SpecBtn_PonownyWydrukWZ.toString()) == 0) {
			// Last SpecBtn branch before the SaleBtn group; compared exactly.
			new SafeAcceptCommand14Action(host).actionPerformed(null);

			// ==== operacje z tabli SALE_BTN ====
		} else if (buttonType.compareTo(SaleBtn.SaleBtn_info.toString()) == 0) {
			// SaleBtn actions are inner classes of host.saleController, created with the qualified
			// new syntax, so each instance is bound to that controller. A null saleController
			// throws NullPointerException here.
			host.saleController.new SaleInfoAction().actionPerformed(null);
		} else if (buttonType.compareTo(SaleBtn.SaleBtn_Value.toString()) == 0) {
			host.saleController.new SaleValueAction().actionPerformed(null);
		} else if (buttonType.compareTo(SaleBtn.SaleBtn_SellPosition.toString()) == 0) {
			host.saleController.new SellPositionAction().actionPerformed(null);
		} else if (buttonType.compareTo(SaleBtn.SaleBtn_ReturnPackage.toString()) == 0) {
			host.saleController.new SaleReturnPackageAction().actionPerformed(null);
		} else if (buttonType.compareTo(SaleBtn.SaleBtn_SaveReceipt.toString()) == 0) {
			// The SaleBtn save and petrol-release codes reuse the constructors of the matching
			// RcptOperType branches.
			new PrintReceiptAction(host, null).actionPerformed(null);
		} else if (buttonType.compareTo(SaleBtn.SaleBtn_SavePetrolExternalRelease.toString()) == 0) {
			new WzPetrolSaveListener(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(SaleBtn.SaleBtn_PrintLabels.toString()) == 0) {
			// Unlike the other SaleBtn checks, this one ignores case.
			new PrintLabelsAction2(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ClearCustomer.toString()) == 0) {
			new ReceiptToggleListener(host).actionPerformed(null);
		} else if (buttonType.compareTo(SpecBtn.SpecBtn_ReprintShiftReport.toString()) == 0) {
			new ReprintShiftReportAction(host).actionPerformed(null);

		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_SetPriceLevel.toString()) == 0) {
			// Apart from the discount listeners, PriceLevelAction and WebBrowserAction are the
			// only actions here that receive buttonParams.
			new PriceLevelAction(host, buttonParams).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(SpecBtn.SpecBtn_RefundInvoice.toString()) == 0) {
			// Same action as the RcptOperType RefundInvoice branch, here matched ignoring case.
			new RefundInvoiceAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(SpecBtn.SpecBtn_WebBrowser.toString()) == 0) {
			new WebBrowserAction(host, buttonParams).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_PetrolDocumentSS.toString()) == 0) {
			new PetrolDocumentAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_MultiReceiptInvoice.toString()) == 0) {
			new MultiReceiptInvoiceAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_AirlineTicket.toString()) == 0) {
			new AirlineTicketAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_PrintItemsInfo.toString()) == 0) {
			new PrintItemsInfoAction(host).actionPerformed(null);
		} else if (host.isPricePlanAvailable() && buttonType.compareTo(SpecBtn.SpecBtn_PricePlan.toString()) == 0) {
			new PricePlanAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_PreliminaryBill.toString()) == 0) {
			new PrintPreliminaryReceiptListener(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_KitchenComment.toString()) == 0) {
			new OrderCommentAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_KitchenCommentToPosition.toString()) == 0) {
			new ItemCommentAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ReceiptSplit.toString()) == 0) {
			new SplitBillAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_AssignReceiptsToOtherCashier.toString()) == 0) {
			new AssignReceiptsToCashierAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ChangePaymentMethodForAnyReceipt.toString()) == 0) {
			new CustomerAssignListener(host).actionPerformed(null);
		} else if (buttonType.compareTo(SpecBtn.SpecBtn_ChangePaymentMethodForAnyReceipt.toString()) == 0) {
			// The same listener is reachable from the RcptOperType code, ignoring case, and from
			// this SpecBtn code, matched exactly.
			new CustomerAssignListener(host).actionPerformed(null);
		} else if (buttonType.compareTo(SafeBtn.SafeBtn_Open.toString()) == 0) {
			// The SafeBtn group; every code in it is compared case-sensitively.
			new SafeOpenAction(host).actionPerformed(null);
		} else if (buttonType.compareTo(SafeBtn.SafeBtn_Close.toString()) == 0) {
			new SafeCloseAction(host).actionPerformed(null);
		} else if (buttonType.compareTo(SafeBtn.SafeBtn_PayIn.toString()) == 0) {
			new SafePayInAction(host).actionPerformed(null);
		} else if (buttonType.compareTo(SafeBtn.SafeBtn_PayOut.toString()) == 0) {
			new SafePayOutAction(host).actionPerformed(null);
		} else if (buttonType.compareTo(SafeBtn.SafeBtn_Acceptation.toString()) == 0) {
			new SafeAcceptAction(host).actionPerformed(null);
		} else if (buttonType.compareTo(SafeBtn.SafeBtn_Release.toString()) == 0) {
			new SafeReleaseAction(host).actionPerformed(null);
		} else if (buttonType.compareTo(SafeBtn.SafeBtn_Inventory.toString()) == 0) {
			new SafeInventoryAction(host).actionPerformed(null);
		} else if (buttonType.compareTo(SafeBtn.SafeBtn_CheckOut.toString()) == 0) {
			new SafeStateReportAction(host).actionPerformed(null);
		} else if (buttonType.compareTo(SafeBtn.SafeBtn_OperationHistory.toString()) == 0) {
			new OperationHistoryReportAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_DisableDiscountRules.toString()) == 0) {
			new DiscountRuleBlockListener(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_TransactionHistory.toString()) == 0) {
			new OpenDrawerAction2(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_DispenserTransactions.toString()) == 0) {
			// Casts host to ReceiptScreen.
			new OpenPaymentListener((ReceiptScreen) host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ExtOperator.toString()) == 0) {
			// AdditionalCashierAction is also reached from SpecBtn_ExtOperator above, which is
			// compared exactly; this RcptOperType code is compared ignoring case.
			new AdditionalCashierAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ImportExternalOrder.toString()) == 0) {
			new ModifyOrderCloseListener((ReceiptScreen) host).actionPerformed(null);
		} else if (buttonType.compareTo(SpecBtn.SpecBtn_CardPaymentDayReport.toString()) == 0) {
			new CardPaymentDayReportAction(host).actionPerformed(null);
		} else if (buttonType.compareTo(SpecBtn.SpecBtn_CardPaymentLastTransaction.toString()) == 0) {
			new CardPaymentLastTransactionAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_PrintCustomerData.toString()) == 0) {
			new PrintTransportOrderListener(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_KitchenItemOrder.toString()) == 0) {
			new ReceiptCommandAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(SpecBtn.SpecBtn_GiftCardsActivate.toString()) == 0) {
			// The three gift-card branches cast host to ReceiptScreen and compare their SpecBtn
			// codes ignoring case.
			new ActivateListener((ReceiptScreen) host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(SpecBtn.SpecBtn_GiftCardsTopUp.toString()) == 0) {
			new TopupListener((ReceiptScreen) host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(SpecBtn.SpecBtn_GiftCardsCheck.toString()) == 0) {
			new CheckListener((ReceiptScreen) host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_RePrintPayInPayOut.toString()) == 0) {
			// Three codes lead to PayInPayOutListAction: this RcptOperType code ignoring case, and
			// the two SpecBtn codes below exactly.
			new PayInPayOutListAction(host).actionPerformed(null);
		} else if (buttonType.compareTo(SpecBtn.SpecBtn_ReprintPayInPayOut.toString()) == 0) {
			new PayInPayOutListAction(host).actionPerformed(null);
		} else if (buttonType.compareTo(SpecBtn.SpecBtn_PayInPayOutList.toString()) == 0) {
			new PayInPayOutListAction(host).actionPerformed(null);
		} else if (buttonType.compareTo(SpecBtn.SpecBtn_FiscalReportList.toString()) == 0) {
			new FiscalReportListAction(host).actionPerformed(null);
		} else if (buttonType.compareTo(RcptOperType.RcptOperType_AddCardByPcLoyalty.toString()) == 0) {
			// Unlike its RcptOperType neighbours, this code is compared case-sensitively.
			new AddCardByPcLoyaltyAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_InvoiceVAT.toString()) == 0) {
			// Casts host to ReceiptScreen.
			new IssueVatInvoiceListener((ReceiptScreen) host).actionPerformed(null);
		} else if (buttonType.compareTo(SpecBtn.SpecBtn_InvoiceVATList.toString()) == 0) {
			new InvoiceVatListAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_InvoiceVATSave.toString()) == 0) {
			new InvoiceVatSaveAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(SpecBtn.SpecBtn_InvoiceVATReprint.toString()) == 0) {
			// InvoiceVATReprintAction is reachable from both the SpecBtn and the RcptOperType
			// code, and both compare ignoring case.
			new InvoiceVATReprintAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_InvoiceVATReprint.toString()) == 0) {
			new InvoiceVATReprintAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ReceiptDiscountFromPcLoyaltyPoints.toString()) == 0) {
			new LoyaltyDiscountActionListener(host).actionPerformed(null);
		} else if (buttonType.compareTo(RcptOperType.RcptOperType_LockSession.toString()) == 0) {
			// Same action as SpecBtn_LockSession above; both compare exactly.
			new ShowDocumentAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(SpecBtn.SpecBtn_OrderFromCustomerList.toString()) == 0) {
			new OrderFromCustomerListAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(SpecBtn.SpecBtn_OrderFromCustomerNew.toString()) == 0) {
			new OrderFromCustomerNewAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(SpecBtn.SpecBtn_OrderFromCustomerListNew.toString()) == 0) {
			new OrderFromCustomerListNewAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(SpecBtn.SpecBtn_OrderFromCustomerProcessing.toString()) == 0) {
			new OrderFromCustomerProcessingAction(host).actionPerformed(null);
		} else if (buttonType.compareTo(RcptOperType.RcptOperType_ProfitCardAddCard.toString()) == 0) {
			new ProfitCardAddCardAction(host).actionPerformed(null);
		} else if (buttonType.compareTo(RcptOperType.RcptOperType_ProfitCardCheckAwards.toString()) == 0) {
			new ProfitCardAwardsAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ReceiptDeliverySave.toString()) == 0) {
			new ReceiptDeliverySaveActionListener(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ReceiptAddDeliveryDriver.toString()) == 0) {
			new AddDeliveryDriverAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_MPlatformRuleList.toString()) == 0) {
			new DisplayLastTransactionAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_PCLoyaltyRuleList.toString()) == 0) {
			new PreviousDocumentAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ReadWeightReceipt.toString()) == 0) {
			new ReadWeightReceiptAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_ShowLots.toString()) == 0) {
			// ProductInfoAction is reached from both RcptOperType_ShowLots and SaleBtn_ShowLots,
			// each ignoring case.
			new ProductInfoAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(SaleBtn.SaleBtn_ShowLots.toString()) == 0) {
			new ProductInfoAction(host).actionPerformed(null);
		} else if (buttonType.compareTo(RcptOperType.RcptOperType_DocumentList.toString()) == 0) {
			// DocumentListAction is reached from this RcptOperType code and from
			// SpecBtn_AllDocumentList, both compared exactly.
			new DocumentListAction(host).actionPerformed(null);
		} else if (buttonType.compareTo(SpecBtn.SpecBtn_AllDocumentList.toString()) == 0) {
			new DocumentListAction(host).actionPerformed(null);
		} else if (buttonType.compareTo(RcptOperType.RcptOperType_ItemAddByBarcode.toString()) == 0) {
			new AddItemByBarcodeAction(host).actionPerformed(null);
		} else if (buttonType.compareTo(RcptOperType.RcptOperType_SCOServiceButtons.toString()) == 0) {
			new AuthorizedDialogAction(host).actionPerformed(null);
		} else if (buttonType.compareTo(SpecBtn.SpecBtn_TurnOnWorkModeSelfService.toString()) == 0) {
			new SetSaleModeAction(host).actionPerformed(null);
		} else if (buttonType.compareTo(RcptOperType.RcptOperType_TurnOffWorkModeSelfService.toString()) == 0) {
			new SetPrintModeAction(host).actionPerformed(null);
		} else if (buttonType.compareToIgnoreCase(RcptOperType.RcptOperType_PagerNumber.toString()) == 0) {
			// Last branch. There is no final else, so an unrecognised code is silently ignored
			// after the delegate call and the log entry.
			new PagerNumberAction(host).actionPerformed(null);
		}
	}
	/**
	 * Second interface entry point. It forwards all three arguments unchanged, so both methods
	 * behave identically, including the delegate call, the audit entry and the same preconditions
	 * on buttonOperType and evt.
	 */
	@Override public void handleAction(String buttonOperType, String[] buttonParams, ActionEvent evt) { handleButton(buttonOperType, buttonParams, evt); }
}
