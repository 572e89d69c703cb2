/*
 * Carries one receipt from its editor through activation as a single background run, reporting
 * each stage to a ProgressTask. First it checks that any linked order is still active and saves
 * the document as inactive. It then processes fiscal payments and bills, prints fiscally (or marks
 * the print as skipped), confirms accepted payments, runs the closing action, and persists print
 * and loyalty data. Finally it activates the document, registers the sale, removes the frozen
 * buffer entry and raises a cashier event. The ReceiptEditor fields are the shared state, with
 * owner.state advancing STARTED, INACTIVE_SAVED, PRINTED, ACTIVATED, FINISHED. Each early return
 * reports the error, finishes the progress and releases owner.documentState.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import pl.com.galnolix.cashierevents.CashierEventListener;
import pl.com.galnolix.pcpos7.application.main.PosApplication;

/**
 * Runnable that holds its ReceiptEditor as owner and reads and writes that editor's fields
 * directly while activating its document.
 */
class ReceiptActivationTask implements Runnable {

	/**
	 * skipPrint becomes skipFiscalPrint, which replaces printing with a SkippedFiscalOutcome;
	 * close becomes closeView, which resets the fiscal printer before printing.
	 */
	public ReceiptActivationTask(ReceiptEditor owner, ProgressTask aProgress, boolean skipPrint,
			boolean close) {
		this.owner = owner;
		progress = aProgress;
		skipFiscalPrint = skipPrint;
		closeView = close;
	}

	/**
	 * Walks every payment list of the receipt and maps each non-cancelled payment's form kind to a
	 * PaymentType, keeping order and duplicates; a kind outside the seven cases adds nothing.
	 * Example: cash, card, and a cancelled card give [sp_Cash, sp_Card]. An empty receipt gives an
	 * empty array.
	 */
	private PaymentType[] collectPaymentTypes(Receipt3 receipt)
			throws PosException, CashierError {
		List<PaymentType> list = new ArrayList<PaymentType>();
		for (int i=0; i<receipt.getPaymentListCount(); i++) {
			PaymentList plist = receipt.getPaymentList(i);
			for (int j=0; j<plist.size(); j++) {
				if (!plist.get(j).getState().isCancelled()) {
					PaymentKind kind = plist.get(j).getPaymentForm().getKind();
					switch (kind) {
					case CASH:	list.add(PaymentType.sp_Cash); break;
					case CHECK:	list.add(PaymentType.sp_Check); break;
					case CARD:	list.add(PaymentType.sp_Card); break;
					case CREDIT:	list.add(PaymentType.sp_Credit); break;
					case COUPON:	list.add(PaymentType.sp_Coupon); break;
					case MONEY_TRANSFER: list.add(PaymentType.sp_MoneyTransfer); break;
					case OTHER:	list.add(PaymentType.sp_Other); break;
					}
				}
			}
		}
		return list.toArray(new PaymentType[list.size()]);
	}

	/**
	 * Returns true when fiscalPayment is null or was handled. Returns false after reporting the
	 * failure, finishing progress and releasing state, so the caller only has to return.
	 */
	private boolean applyFiscalPayment(ProgressTask progress, DocumentState2 state,
			FiscalPayment fiscalPayment, Receipt3 receipt)
	{
		if (fiscalPayment != null) {
			progress.paymentStarted();
			try {
				// Payment types are read from owner.paymentReceipt rather than from the receipt
				// argument.
				PaymentType[] types = collectPaymentTypes(owner.paymentReceipt);
				// Only an Active payment is processed; an Accepted one passes straight to
				// paymentFinished. A Cancelled one raises a PaymentException telling the cashier
				// to remove and re-enter it.
				if (fiscalPayment.getStatus() == PaymentStatus.ss_2Active) {
					// Stays 0 when the document cannot give its receipt number (CheckedFault is
					// swallowed).
					int receiptRegisterNo = 0;
					try {
						receiptRegisterNo = owner.document.getReceiptNumber();
					} catch (CheckedFault ex) {
					}
					fiscalPayment.process(progress, receiptRegisterNo, types);
					if (AuditLog.instance != null) {
						AuditLog.instance.log(LogCategory.PAYMENTS, AuditKind.PAYMENT_PROCESSED, "");
					}
				} else if (fiscalPayment.getStatus() == PaymentStatus.ss_4Cancelled) {
					throw new PaymentException("Doładowanie zostało wcześniej " +
						"odrzucone. Usuń doładowanie z paragonu, wprowadź ponownie " +
						"i zaakceptuj transakcję.");
				}
			} catch (PaymentException ex) {
				// A PaymentException is ignored if the payment is Accepted by the time it is
				// caught, and the step then counts as finished.
				if (fiscalPayment.getStatus() != PaymentStatus.ss_3Accepted) {
					progress.reportFailure(ex);
					progress.finish();
					state.release();
					return false;
				}
			} catch (Exception ex) {
				progress.reportFailure(new PaymentException(ex.getMessage(), ex));
				progress.finish();
				state.release();
				return false;
			}
			progress.paymentFinished();
		}
		return true;
	}

	/**
	 * Same rules as applyFiscalPayment, applied to each bill in array order. The first failing
	 * bill returns false and leaves earlier bills processed. A null array returns true without
	 * touching progress.
	 */
	private boolean applyBills(ProgressTask progress, DocumentState2 state,
			Bill[] bills, Receipt3 receipt)
	{
		if (bills != null) {
			progress.paymentStarted();
			for (Bill b : bills) {
				try {
					PaymentType[] types = collectPaymentTypes(owner.paymentReceipt);
					if (b.getStatus() == PaymentStatus.ss_2Active) {
						int receiptRegisterNo = 0;
						try {
							receiptRegisterNo = owner.document.getReceiptNumber();
						} catch (CheckedFault ex) {
						}
						b.process(progress, receiptRegisterNo, types);
						if (AuditLog.instance != null) {
							AuditLog.instance.log(LogCategory.PAYMENTS, AuditKind.PAYMENT_PROCESSED, "");
						}
					} else if (b.getStatus() == PaymentStatus.ss_4Cancelled) {
						throw new PaymentException("Rachunek został wcześniej " +
							"odrzucony. Usuń rachunek z paragonu, wprowadź ponownie " +
							"i zaakceptuj transakcję.");
					}
				} catch (PaymentException ex) {
					if (b.getStatus() != PaymentStatus.ss_3Accepted) {
						progress.reportFailure(ex);
						progress.finish();
						state.release();
						return false;
					}
				} catch (Exception ex) {
					progress.reportFailure(new PaymentException(ex.getMessage(), ex));
					progress.finish();
					state.release();
					return false;
				}
			}
			progress.paymentFinished();
		}
		return true;
	}

	/**
	 * Each stage runs only if every earlier stage succeeded. A failure after the print session
	 * opens also closes that session before returning.
	 */
	public void run() {
		PrintSession printSession = null;
		PrintResult printResult = null;
		boolean hasProceedsSales = false;
		// Stays empty unless print plugins return items, so registerSale later gets an empty
		// registry by default.
		PrintItem[] printRegistry = new PrintItem[0];
		List<ReceiptAdjustment> bookedItems = new ArrayList<ReceiptAdjustment>();
		progress.begin();
		owner.state = EditorState.STARTED;
		progress.savingStarted();
		ItemKey key = owner.document.getBillKey();
		// A non-empty bill key means the document belongs to an order in the order list. That
		// order, looked up by bufferId, must exist and be active, or activation stops with the
		// inactive-bill message.
		if (key.isEmpty() == false) {
			OrderInfo order = null;
			order = AppContext.get().getOrders().find(owner.bufferId);
			if (order == null || !order.isActive()) {
				progress.reportError(new Exception(Messages.getBundle().getString("TReceiptEditor.Rachunek_jest_juz_nieaktywny")));
				progress.finish();
				owner.documentState.release();
				return;
			}
		}
		if (!owner.canActivate()) {
			progress.reportError(new Exception(Messages.getBundle().getString("TReceiptEditor.Rachunek_jest_juz_nieaktywny")));
			progress.finish();
			owner.documentState.release();
			return;
		}
		try {
			// Booked items are captured before the inactive save. They feed both the printer-error
			// decision and the final activate call.
			bookedItems = owner.collectBookedItems();
			AppContext.get().getDocuments().saveInactive(owner.document);
		} catch (CashierException ex) {
			progress.reportError(new CashierError(ex.getMessage(), ex));
			progress.finish();
			owner.documentState.release();
			return;
		} catch (RuntimeException ex) {
			progress.reportError(new CashierError(Messages.getBundle().getString("TReceiptEditor.Blad_podczas_zapisu_niekatywnego_dokumentu"), ex));
			progress.finish();
			owner.documentState.release();
			return;
		}
		progress.saved();
		owner.state = EditorState.INACTIVE_SAVED;
		// Both payment helpers have already reported, finished and released on failure, so a false
		// result only needs a return.
		if (!applyFiscalPayment(progress, owner.documentState, owner.fiscalPayment, owner.paymentReceipt)) return;
		if (!applyBills(progress, owner.documentState, owner.bills, owner.paymentReceipt)) return;
		progress.printingStarted();
		if (closeView) {
			owner.fiscalPrinter.reset();
		}
		// When fiscal printing is skipped, a SkippedFiscalOutcome is set only if the document is
		// not already printed, so an existing real print state is kept.
		if (skipFiscalPrint) {
			AppContext.getLogger().log(Level.WARNING, Messages.getBundle().getString("TReceiptEditor.pominieto_wydruk_fiskalny"));
			PrintState state = owner.document.getPrintState();
			if (state == null || !state.isPrinted()) {
				owner.document.setPrintState(new SkippedFiscalOutcome(this));
			}
		} else {
			/**
			 * Próba wydruku paragonu na drukarce fiskalnej lub w postaci papierowej
			 */
			try {
				ReceiptContext context = new ReceiptContext(owner);
				// A loyalty session is opened only for an enabled service, and it is handed to the
				// printer so it can collect the print result.
				if (owner.loyaltyService != null && owner.loyaltyService.isEnabled()) {
					printSession = owner.loyaltyService.openSession(owner.document.getId(), context);
				}
				owner.fiscalPrinter.print(owner.document, printSession);
				if (printSession != null) {
					// A LoyaltyException here is only printed. printResult then stays null, and
					// the sale is later registered through the no-result branch.
					try {
						printResult = printSession.getResult();
						progress.showAmounts(printResult.getTotal(), printResult.getDiscount());
						progress.showItemSummary(owner.summarizeItems(printResult.getItems()));
						progress.showItemDetails(owner.describeItems(printResult.getItems()));
					} catch (LoyaltyException ex) {
						ex.printStackTrace();
					}
				}
				// bez aktywnej sesji wyniki wydruku zbierane są z wtyczek wydruku
				if (owner.loyaltyService == null || !owner.loyaltyService.isEnabled()) {
					List<PrintItem> printRegistryList = new ArrayList<PrintItem>();
					String[] plugins = owner.printPlugins.getNames();
					for (String plugin : plugins) {
						PrintPlugin pp = owner.printPlugins.get(plugin);
						if (pp != null) {
							PrintItem[] items = pp.print(owner.document.getId(), context).getItems();
							for (PrintItem item : items) {
								printRegistryList.add(item);
							}
						}
					}
					printRegistry = printRegistryList.toArray(new PrintItem[printRegistryList.size()]);
					if (printRegistry.length>0) {
						hasProceedsSales = true;
						progress.showItemSummary(owner.summarizeItems(printRegistry));
						progress.showItemDetails(owner.describeItems(printRegistry));
					}
				}
			} catch (FiscalException ex) {
				// receiptOpenOnPrinter becomes false only for a RECEIPT_ITEM or RECEIPT_START
				// error with no booked items. Example: RECEIPT_START with 0 booked items gives
				// false, while the same code with 2 booked items gives true.
				if ((ex.getError().getCode() == ReceiptErrorCode.RECEIPT_ITEM || ex.getError().getCode() == ReceiptErrorCode.RECEIPT_START) && bookedItems.size() == 0) {
					owner.receiptOpenOnPrinter = false;
				} else {
					owner.receiptOpenOnPrinter = true;
				}

				if (printSession != null) {
					printSession.close();
				}
				progress.reportPrintError(new CashierError(ex.getMessage(), ex));
				owner.documentState.release();
				progress.finish();
				return;
			} catch (RuntimeException ex) {
				if (printSession != null) {
					printSession.close();
				}
				progress.reportPrintError(new CashierError(Messages.getBundle().getString("TReceiptEditor.Blad_podczas_wydruku_paragonu"), ex));
				progress.finish();
				owner.documentState.release();
				return;
			}
		}
		progress.printingFinished();
		owner.state = EditorState.PRINTED;
		// An accepted fiscal payment is confirmed only after a successful print; any failure
		// aborts with the document already printed.
		if (owner.fiscalPayment != null && owner.fiscalPayment.getStatus() == PaymentStatus.ss_3Accepted) {
			progress.acceptanceStarted();
			try {
				owner.fiscalPayment.confirm(progress);
			} catch (PaymentException ex) {
				if (printSession != null) {
					printSession.close();
				}
				progress.reportError(ex);
				progress.finish();
				owner.documentState.release();
				return;
			} catch (RuntimeException ex) {
				if (printSession != null) {
					printSession.close();
				}
				progress.reportError(new PaymentException(ex.getMessage(), ex));
				progress.finish();
				owner.documentState.release();
				return;
			}
			progress.acceptanceFinished();
		}
		// Cleared whether or not a confirmation ran, as are bills and closingAction below.
		owner.fiscalPayment = null;
		if (owner.bills != null) {
			progress.acceptanceStarted();
			for (Bill b : owner.bills) {
				// Null entries and bills not in Accepted status are skipped.
				if (b != null && b.getStatus() == PaymentStatus.ss_3Accepted) {
					try {
						b.confirm(progress);
					} catch (PaymentException ex) {
						if (printSession != null) {
							printSession.close();
						}
						progress.reportError(ex);
						progress.finish();
						owner.documentState.release();
						return;
					} catch (RuntimeException ex) {
						if (printSession != null) {
							printSession.close();
						}
						progress.reportError(new PaymentException(ex.getMessage(), ex));
						progress.finish();
						owner.documentState.release();
						return;
					}
				}
			}
			progress.acceptanceFinished();
		}
		owner.bills = null;
		if (owner.closingAction != null) {
			progress.closingStarted();
			try {
				owner.closingAction.execute(progress);
			} catch (Exception ex) {
				if (printSession != null) {
					printSession.close();
				}
				progress.reportClosingError(ex);
				progress.finish();
				owner.documentState.release();
				return;
			}
			progress.closingFinished();
		}
		owner.closingAction = null;

		// Both stay zero unless a fiscal present is registered below, and both feed the
		// present-type sale report.
		Amount dcTotal = Amounts.ZERO;
		Amount fiscalDcTotal = Amounts.ZERO;
		try {
			// Print state and fiscal data are persisted before any loyalty or present
			// registration.
			AppContext.get().getDocuments().updatePrinted(owner.document.getId(), owner.document.getPrintState(), owner.document.getFiscalData());
			owner.documentNumber = owner.document.getNumber();
			// Loyalty and present registration happen only when the session completed and produced
			// a result.
			if (printSession != null && printSession.isCompleted() && printResult != null) {
				if(owner.getPresentType() == PresentType.WydaniePrezentuFiskalnego) {
					ItemKey dcKey = null;
					// Sums every adjustment with the fiscal present reason, keeping the key of the
					// last one. Example: -10 and -5 give dcTotal -15 and dcKey from the -5
					// adjustment.
					for (ReceiptAdjustment adjustment : owner.getAdjustments()) {
						if (adjustment.getReason() == DiscountReason.Regula_FiskalneWydaniePrezentu) {
							dcTotal = dcTotal.add(adjustment.getAmount());
							dcKey = adjustment.getKey();
						}
					}
					// Only a negative present total is registered; zero or positive skips
					// registration and display.
					if (dcTotal.compareTo(Amounts.ZERO) == -1) { // dcTotal < 0
						OfficeRecord officeRecord = owner.document.getOfficeRecord();
						// The default record-list key is used when the document has no office
						// record.
						ItemKey officeKey = RecordListFactory.defaultKey();
						if (officeRecord != null) {
							officeKey = officeRecord.getKey();
						}
						fiscalDcTotal = AppContext.get().getDocuments().registerPresent(owner.document.getId(), dcTotal, officeKey, dcKey);
						((ReceiptPanel)owner.getView()).showAmount(fiscalDcTotal);
						progress.showAmounts(dcTotal, fiscalDcTotal);
					}
				} else {
					// Registers loyalty when the total is positive, points changed, or the balance
					// is non-zero. The returned amount is shown only for a positive total, so a
					// zero total with a points change registers without display.
					if (printResult.getTotal().doubleValue() > 0d || printResult.hasPointsChange() || printResult.getBalance().isNonZero()) {
						ItemKey officeKey = RecordListFactory.defaultKey();
						if (owner.document.getOfficeRecord() != null) {
							officeKey = owner.document.getOfficeRecord().getKey();
						}
						Amount amount = AppContext.get().getDocuments().registerLoyalty(owner.document.getId(), printResult.getCustomerData(), officeKey);
						if (printResult.getTotal().doubleValue() > 0d) {
							((ReceiptPanel)owner.getView()).showAmount(amount);
						}
					}
				}
			}
			FieldDescriptor desc = new FieldDescriptor(owner.document.getId(), owner.document.getNumber(), true);
			// Activates with no second descriptor and with the booked items captured before
			// saving.
			AppContext.get().getDocuments().activate(desc, null, bookedItems);
			if (owner.document.getExternalRequest() != null) {
				AppContext.get().getDocuments().setRequestStatus(owner.document.getExternalRequest(), 5);
			}
		} catch (CashierException ex) {
			if (printSession != null) {
				printSession.close();
			}
			progress.reportFailure(new CashierError(ex.getMessage(), ex));
			progress.finish();
			owner.documentState.release();
			return;
		} catch (RuntimeException ex) {
			if (printSession != null) {
				printSession.close();
			}
			progress.reportFailure(new CashierError(Messages.getBundle().getString("TReceiptEditor.Blad_podczas_aktualizacji_paragonu"), ex));
			progress.finish();
			owner.documentState.release();
			return;
		}

		// In-memory activation follows the persisted one; from here on no step aborts the run.
		progress.activated();
		owner.state = EditorState.ACTIVATED;
		owner.model.setDocument(owner.document, true);
		owner.activeBill = null;
		owner.documentActivated = true;
		if (printSession != null) {
			printSession.close();
		}
		// complete is called whenever a service exists, even one that was not enabled for
		// printing.
		if (owner.loyaltyService != null) {
			ReceiptContext context = new ReceiptContext(owner);
			owner.loyaltyService.complete(true, context);
		}
		// Present sales use print-result totals for Pim or PCLoyalty devices. Other devices, or a
		// failed device lookup, use dcTotal and fiscalDcTotal. Other sales use result totals with
		// balance. Without a result, the plugin registry and hasProceedsSales go with zero
		// amounts.
		if (printResult != null) {
			if (owner.getPresentType() == PresentType.WydaniePrezentuFiskalnego) {
				Device plugin = null;
				try {
					plugin = owner.loyaltyService.getDevice();
				} catch (LoyaltyException ex) {
				}
				if (plugin != null && (plugin.getType() == DeviceType.Pim ||
						plugin.getType() == DeviceType.PCLoyalty))
				{
					AppContext.getReports().registerSale(owner.model, true, 
						printResult.getTotal(), printResult.getDiscount(),
						Amounts.ZERO, printResult.getItems(), owner.getPresentType());
				} else {
					AppContext.getReports().registerSale(owner.model, true,
						dcTotal, fiscalDcTotal, Amounts.ZERO, printResult.getItems(), owner.getPresentType());
				}
			} else {
				AppContext.getReports().registerSale(owner.model, true, printResult.getTotal(), printResult.getDiscount(),
						printResult.getBalance(), printResult.getItems(), owner.getPresentType());
			}
		} else {
			AppContext.getReports().registerSale(owner.model, hasProceedsSales,
				Amounts.ZERO, Amounts.ZERO, Amounts.ZERO, printRegistry, owner.getPresentType());
		}

		// Both default to 0, and any Throwable is swallowed. Ids are resolved only for a non-empty
		// bill key, and requestIds[1] is used only in the log messages below.
		int storeRegisterNo = 0;
		int[] requestIds = {0, 0};
		try {
			storeRegisterNo = owner.model.getReceiptNumber();
			if (key != null && !key.isEmpty()) {
				requestIds = KeyFactory.getInstance().resolveIds(key);
			}
		} catch (Throwable ex) {}
		
		// Usuwanie rachunku w buforze
		boolean removingFailed = false;
		AppLogger r = AppContext.getLogger();
		// Removal is attempted even for NullFrozenReceiptService, which is only excluded from
		// logging. A failure is logged at SEVERE and does not stop the run.
		FrozenReceiptBuffer buf = PosApplication.getInstance().getFrozenReceiptBuffer();
		try {
			if (!(buf instanceof NullFrozenReceiptService)) {
				String message = Messages.getBundle().getString("TReceiptEditor.Bufor_zamrozen_usuwanie_zapisanego_paragonu");
				message += String.format(" (BufferID: %d, FrozenReceiptID: %d, ReceiptId: %d, TransactionUUID: %s)", 
						owner.bufferId, requestIds[1], storeRegisterNo, owner.getTransactionUuid());
				r.log(Level.FINE, message);
			}
			buf.remove(owner.bufferId, false);
		} catch (Throwable ex) {
			removingFailed = true;
			if (!(buf instanceof NullFrozenReceiptService)) {
				String message = Messages.getBundle().getString("TReceiptEditor.Bufor_zamrozen_blad_podczas_usuwania_zapisanego_rachunku"); 
				message += String.format(" (BufferID: %d, FrozenReceiptID: %d, ReceiptId: %d, TransactionUUID: %s)", 
						owner.bufferId, requestIds[1], storeRegisterNo, owner.getTransactionUuid());
				r.log(Level.SEVERE, message, ex);
			}
		}
		if (!removingFailed) {
			if (!(buf instanceof NullFrozenReceiptService)) {
				String message = Messages.getBundle().getString("TReceiptEditor.Bufor_zamrozen_zapisany_paragon_usunieto_pomyslnie");
				message += String.format(" (BufferID: %d, FrozenReceiptID: %d, ReceiptId: %d, TransactionUUID: %s)", 
						owner.bufferId, requestIds[1], storeRegisterNo, owner.getTransactionUuid());
				r.log(Level.FINE, message);
			}
		}
		
		// The document state is released here, after FINISHED, and nothing later releases it
		// again.
		owner.finishEditing();
		owner.state = EditorState.FINISHED;
		owner.documentState.release();
		
		if (owner.cashierEvents != null) {
			List<String> names = new ArrayList<String>();
			Amount total = Amounts.ZERO;
			try {
				// A PosException resets both the total and the names, so the event carries zero
				// and an empty list rather than partial data.
				for (PaymentSummary2 summary : owner.model.getPaymentSummaries()) {
					total = total.add(summary.getAmount());
					for (PaymentFormItem2 line : summary.getItems()) {
						if (!line.getState().isCancelled()) {
							names.add(line.getPaymentForm().getName());
						}
					}
				}
			} catch (PosException ex) {
				ex.printStackTrace();
				total = Amounts.ZERO;
				names.clear();
			}
			// Names of non-cancelled payment forms are joined, then cut by CharsetCode.truncate
			// with limit 20 before the event is sent with type PAR.
			final String paymentNames = CharsetCode.truncate(CharsetCode.join(names.toArray(new String[names.size()])), 20);
			owner.cashierEvents.documentClosed(owner.model.getCashier().getId(), owner.model.getTransactionDate(), total, paymentNames,
					storeRegisterNo, "PAR", new CashierEventListener(new ReceiptContext(owner)));
		}
		
		// Progress is finished last, after the cashier event.
		progress.finish();
	}

	private ReceiptEditor owner;
	private ProgressTask progress = null;
	private boolean skipFiscalPrint = false;
	private boolean closeView = true;
}
