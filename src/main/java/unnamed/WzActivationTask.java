/*
 * Activates an external release document (WZ) from a ReceiptEditor in one background run. It saves
 * the document under a kind chosen by the mode, processes an accepted fiscal payment together with
 * the bills, and prints with cashier-driven retries. It then confirms the payment, activates the
 * document with an optional source, and registers a zero-amount sale. Finally it removes the
 * frozen buffer entry, finishes editing and raises a cashier event. Progress reports and
 * owner.state steps follow the receipt path, and each early return releases owner.documentState.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import pl.com.galnolix.cashierevents.CashierEventListener;
import pl.com.galnolix.pcpos7.application.main.PosApplication;

class WzActivationTask implements Runnable {

	/**
	 * skipHeadquartersPrint becomes skipPrint; when true, the print loop is skipped entirely.
	 */
	public WzActivationTask(ReceiptEditor owner, ProgressTask progress, DocumentMode wzType, boolean skipHeadquartersPrint) {
		this.owner = owner;
		this.progress = null;
		this.skipPrint = false;
		this.progress = progress;
		this.wzType = wzType;
		this.skipPrint = skipHeadquartersPrint;
	}

	public void run() {
		// None of these is changed later, so registerSale always receives false, zero amounts and
		// an empty registry.
		boolean hasProceedsSales = false;
		Amount dcTotal = Amounts.ZERO;
		Amount fiscalDcTotal = Amounts.ZERO;
		PrintItem[] printRegistry = new PrintItem[0];
		List<ReceiptAdjustment> bookedItems = new ArrayList<ReceiptAdjustment>();
		progress.begin();
		owner.state = EditorState.STARTED;
		progress.savingStarted();
		try {
			// The office record is refreshed before saving when the editor asks for it.
			if (owner.refreshOffice) {
				AppContext.get().getOffices().refresh(owner.document.getOfficeRecord());
			}
			// PETROL and STANDARD are saved as external releases linked to the source document,
			// and PARAGONOWA as a receipt external release. Any other mode saves nothing and
			// leaves bookedItems empty, yet the run continues.
			if (wzType == DocumentMode.WZ_PETROL || wzType == DocumentMode.WZ_STANDARD) {
				bookedItems = owner.collectBookedItems();
				owner.document.setKind(DocumentKind.EXTERNAL_RELEASE);
				AppContext.get().getDocuments().saveExternalRelease(owner.document, owner.sourceDocument);
			} else if (wzType == DocumentMode.WZ_PARAGONOWA) {
				bookedItems = owner.collectBookedItems();
				owner.document.setKind(DocumentKind.RECEIPT_EXTERNAL_RELEASE);
				AppContext.get().getDocuments().saveReceiptExternalRelease(owner.document);
			}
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
		if (owner.fiscalPayment != null) {
			// Processing runs only when the fiscal payment is already Accepted; a null payment or
			// any other status skips it. Bills are processed only inside this branch.
			if (owner.fiscalPayment.getStatus() == PaymentStatus.ss_3Accepted) {
				progress.paymentStarted();
				List<PaymentType> types = new ArrayList<PaymentType>();
				try {
					PaymentList list;
					// Same kind-to-type mapping as on the receipt path, but inline. Any exception
					// while reading a list aborts with a PaymentException.
					for (int i = 0; i < owner.paymentReceipt.getPaymentListCount(); i++) {
						try {
							list = owner.paymentReceipt.getPaymentList(i);
							for (int j = 0; j < list.size(); j++) {
								if (!list.get(j).getState().isCancelled()) {
									PaymentKind kind1 = list.get(j).getPaymentForm().getKind();
									switch (kind1) {
									case CASH:	types.add(PaymentType.sp_Cash); break;
									case CHECK:	types.add(PaymentType.sp_Check); break;
									case CARD:	types.add(PaymentType.sp_Card); break;
									case CREDIT: types.add(PaymentType.sp_Credit); break;
									case COUPON: types.add(PaymentType.sp_Coupon); break;
									case MONEY_TRANSFER: types.add(PaymentType.sp_MoneyTransfer); break;
									case OTHER: types.add(PaymentType.sp_Other); break;
									}
								}
							}
						} catch (PosException ex) {
							progress.reportFailure(new PaymentException(ex.getMessage(), ex));
							progress.finish();
							owner.documentState.release();
							return;
						} catch (Exception ex) {
							progress.reportFailure(new PaymentException(ex.getMessage(), ex));
							progress.finish();
							owner.documentState.release();
							return;
						}
					}
					// Stays 0 when the document cannot give its receipt number.
					int receiptRegisterNo = 0;
					try {
						receiptRegisterNo = owner.document.getReceiptNumber();
					} catch (CheckedFault ex) {
					}
					PaymentType[] paymentTypes = types.toArray(new PaymentType[types.size()]);
					owner.fiscalPayment.process(progress, receiptRegisterNo, paymentTypes);
					// Every bill is processed with the same receipt number and types, without a
					// status check.
					for (Bill b : owner.bills) {
						b.process(progress, receiptRegisterNo, paymentTypes);
					}
					if (AuditLog.instance != null) {
						AuditLog.instance.log(LogCategory.PAYMENTS, AuditKind.PAYMENT_PROCESSED, "");
					}
				} catch (PaymentException ex) {
					progress.reportFailure(ex);
					progress.finish();
					owner.documentState.release();
					return;
				} catch (RuntimeException ex) {
					progress.reportFailure(new PaymentException(ex.getMessage(), ex));
					progress.finish();
					owner.documentState.release();
					return;
				}
				progress.paymentFinished();
			}
		}
		// The skipped marker is set before printing, whether or not printing is skipped, unless
		// the document is already printed.
		PrintState state = owner.document.getPrintState();
		if (state == null || !state.isPrinted()) {
			owner.document.setPrintState(new SkippedWzOutcome(this));
		}
		if (!skipPrint) {
			boolean docErrorsCorrected = false;
			// wydruk powtarzany, dopóki użytkownik potwierdza ponowienie
			do {
				try {
					DialogListener2 listener = new DialogListener2(owner, true, 0, progress);
					owner.printExternalRelease(listener, wzType, false, true);
					docErrorsCorrected = true;
				} catch (PrintException ex) {
					String newLine = System.getProperty("line.separator");
					String message = Messages.getBundle().getString("TReceiptEditor.Blad_podczas_wydruku_WZ") +
						newLine + ex.getMessage() + newLine + newLine +
                    	Messages.getBundle().getString("TReceiptEditor.Czy_powtorzyc_wydruk");
					if (!progress.confirm(message)) {
						docErrorsCorrected = true;
					}
				}
			} while (!docErrorsCorrected);
		}
		owner.state = EditorState.PRINTED;
		if (owner.fiscalPayment != null) {
			if (owner.fiscalPayment.getStatus() == PaymentStatus.ss_3Accepted) {
				progress.acceptanceStarted();
				try {
					owner.fiscalPayment.confirm(progress);
				} catch (PaymentException ex) {
					progress.reportError(ex);
					progress.finish();
					owner.documentState.release();
					return;
				} catch (RuntimeException ex) {
					progress.reportError(new PaymentException(ex.getMessage(), ex));
					progress.finish();
					owner.documentState.release();
					return;
				}
				progress.acceptanceFinished();
			}
		}
		owner.fiscalPayment = null;
		// The editor is marked activated in memory before the persistent activation, so a
		// CashierException below leaves it ACTIVATED.
		progress.activated();
		owner.state = EditorState.ACTIVATED;
		owner.model.setDocument(owner.document, true);
		owner.activeBill = null;
		owner.documentActivated = true;
		try {
			FieldDescriptor desc = new FieldDescriptor(owner.document.getId(), owner.document.getNumber(), true);
			FieldDescriptor desc2 = null;
			if (owner.sourceDocument != null) {
				// The source document gets its own descriptor with the flag false, next to the
				// activated document's true.
				desc2 = new FieldDescriptor(owner.sourceDocument.getId(), owner.sourceDocument.getNumber(), false);
			}
			AppContext.get().getDocuments().activate(desc, desc2, bookedItems);
			if (owner.document.getExternalRequest() != null) {
				AppContext.get().getDocuments().setRequestStatus(owner.document.getExternalRequest(), 5);
			}
			if (owner.loyaltyService != null) {
				ReceiptContext context = new ReceiptContext(owner);
				owner.loyaltyService.complete(true, context);
			}
			AppContext.getReports().registerSale(owner.model, hasProceedsSales, dcTotal, fiscalDcTotal, Amounts.ZERO, printRegistry, owner.getPresentType());

			// A buffer removal failure is only printed and does not stop finishing.
			try {
				PosApplication.getInstance().getFrozenReceiptBuffer().remove(owner.bufferId, false);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			owner.finishEditing();
			owner.state = EditorState.FINISHED;
			// The catch releases only while state is not FINISHED, so the document state is
			// released at most once.
			owner.documentState.release();
			if (owner.cashierEvents != null) {
				Amount total = Amounts.ZERO;
				try {
					for (PaymentSummary2 summary : owner.model.getPaymentSummaries()) {
						total = total.add(summary.getAmount());
					}
				} catch (PosException ex) {
					ex.printStackTrace();
					total = Amounts.ZERO;
				}
				int storeRegisterNo = 0;
				try {
					storeRegisterNo = owner.model.getReceiptNumber();
				} catch (CheckedFault ex) {
				}
				// Event type label comes from the mode, with ? for any other mode; payment names
				// are sent as an empty string.
				String docType = "?";
				if (wzType == DocumentMode.WZ_PETROL) {
					docType = "WZ Petrol";
				} else if (wzType == DocumentMode.WZ_STANDARD) {
					docType = "WZ Standard";
				} else if (wzType == DocumentMode.WZ_PARAGONOWA) {
					docType = "WZ Par";
				}
				owner.cashierEvents.documentClosed(
					owner.model.getCashier().getId(), owner.model.getTransactionDate(),
					total, "", storeRegisterNo, docType, new CashierEventListener(new ReceiptContext(owner))
				);
			}
			progress.finish();
		} catch (CashierException ex) {
			ex.printStackTrace();
			progress.reportError(new CashierError(ex.getMessage(), ex));
			progress.finish();
			if (owner.state != EditorState.FINISHED) {
				owner.documentState.release();
			}
		}
	}

	private ReceiptEditor owner;
	private ProgressTask progress = null;
	private DocumentMode wzType;
	private boolean skipPrint = false;
}
