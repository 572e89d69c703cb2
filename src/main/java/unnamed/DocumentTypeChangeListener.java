/*
 * Switches the receipt to the document type given at construction, after checks that depend on
 * that type. An order realization, an unchanged type or a locked editor mode stops the switch
 * first. The gift issue types then need their loyalty conditions met, the packaging acceptance
 * type needs loyalty accounts disabled, and both gift types need a receipt number before the type
 * is set. On success, the selector, the modified flag and the view follow the new type.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.AppModule;

class DocumentTypeChangeListener implements ActionListener {

	/**
	 * The target type for this listener, fixed for each instance.
	 */
	private PresentType documentType;
	final ProductListModel owner;

	DocumentTypeChangeListener(ProductListModel owner,PresentType documentType) {
		this.owner = owner;
		this.documentType = documentType;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			if (owner.receipt.isOrderRealization()) {
				owner.host.showError("","Dokument, kt\u00f3ry realizuje zam\u00f3wienie od odbiorcy nie mo\u017ce by\u0107 modyfikowany.");
				return;
			}

			if (owner.receipt.getDocumentType() == documentType) return; //Nie trzeba nic robić jest to samo.

			// A locked editor mode is reported through the PosException handler at the end, as an
			// error dialog.
			if (owner.receipt.isEditorModeLocked()) throw new PosException(ErrorCode.RECEIPT_EDITOR_MODE_CANNOT_BE_CHANGED);

			// Wejście w tryb wydania prezentu.
			if (documentType == PresentType.WydaniePrezentu) {
				// For plain gift issue, three loyalty conditions are checked in turn, then the
				// configuration flag. The first one that fails shows its own error and refuses the
				// switch.
				if (AppContext.getLoyaltyServices().isPcLoyaltyOnline()) {
					owner.host.showError("Dokument nie jest wspierany","Aktualna wersja programu przy wsp\u00f3\u0142pracy z systemem lojalno\u015bciowym PC-Loyalty online nie wspiera dokumentu wydania prezentu.");
					return;
				}
				if (AppContext.isLoyaltyPointEnabled() && AppContext.getLoyaltyServices().getService("LoyaltyPoint") != null) {
					owner.host.showError("Dokument nie jest wspierany","Aktualna wersja programu przy wsp\u00f3\u0142pracy z systemem lojalno\u015bciowym Loyalty Point nie wspiera dokumentu wydania prezentu.");
					return;
				}
				if (AppContext.getLoyaltyServices().getService("MPlatform") != null) {
					owner.host.showError("Dokument nie jest wspierany", "Dokument wydania prezetu nie jest wspierany przez system lojalno\u015bciowy.");
					return;
				}
				if (!Settings.getConfig().isGiftIssueEnabled()) {
					owner.host.showError("Brak w\u0142\u0105czonego parametru wydania prezentu","Wywo\u0142anie tej akcji nie jest mo\u017cliwe. Brak w\u0142\u0105czonego parametru wydania prezentu.");
					return;										
				}
				
				// Present rules are checked only while loyalty accounts are enabled. A null or
				// empty rule array refuses the switch.
				if (AppContext.getBackOffice().getLoyaltyAccounts().isEnabled()) {
					try {
						// A ServiceException is printed and shown, and the switch is refused.
						PresentRule[] pr = AppContext.getBackOffice().getPresentRules().getRules(true);
						if (pr == null || pr.length == 0) {
							owner.host.showError(NonFoodMessages.getInstance().getString("TVEReceipt.Blad"), "Brak regu\u0142y pozwalaj\u0105cej na wydanie prezentu. Tryb wydania prezentu wymaga istnienia aktywnej regu\u0142y 'Wydanie prezentu'. Skontaktuj si\u0119 z administratorem.");
							return;
						}
					} catch (ServiceException e1) {
						e1.printStackTrace();
						owner.host.showError(NonFoodMessages.getInstance().getString("TVEReceipt.Blad"), e1.getMessage());
						return;
					}
				}
			} else if (documentType == PresentType.WydaniePrezentuFiskalnego) {
				// The connection is required only when this loyalty check is enabled and a
				// connection object exists. A null connection lets the switch continue.
				if (AppContext.isPcLoyaltyEnabled()) {
					LoyaltyConnection loyaltyConnection = AppContext.getLoyaltyConnection();
					if (loyaltyConnection != null) {
						loyaltyConnection.connect();
						if (!loyaltyConnection.isConnected()) {
							owner.host.showError(NonFoodMessages.getInstance().getString("TVEReceipt.Blad"),
									"Brak po\u0142\u0105czenia online. Tryb fiskalnego wydania prezentu wymaga po\u0142\u0105czenia online z systemem lojalno\u015bciowym PC-Loyalty.");
							return;
						}
					}
				}
			} else if(documentType == PresentType.PrzyjecieOpakowan && AppContext.getBackOffice().getLoyaltyAccounts().isEnabled()) {
					// Packaging acceptance is refused only while loyalty accounts are enabled.
					// Otherwise it reaches the plain setDocumentType branch below.
					owner.host.showError(NonFoodMessages.getInstance().getString("TVEReceipt.Blad"), "Dokument przyj\u0119ci\u0105 opakowa\u0144 dla obs\u0142ugi kont lojalno\u015bciowych od wersji 7.3.56 nie jest wspierany.");
					return;
			}

			if (documentType == PresentType.WydaniePrezentuFiskalnego || documentType == PresentType.WydaniePrezentu) {
				String receiptNumber = null;
				// A ReceiptNumberException here is ignored and treated as a missing number.
				try {
					receiptNumber = owner.receipt.getReceiptNumber();
				} catch(ReceiptNumberException ex) {
				}
				boolean zalozononumer = false;
				// With no number, the status is set to an empty string through setStatus, and
				// zalozononumer records this for the card refresh below.
				if (receiptNumber == null) {
					ProductListModel.setStatus(owner, "");
					zalozononumer = true;
				}
				try {
					// When the card has no loyalty service, the default loyalty module is enabled
					// and exactly one service is registered, the card may be refreshed and
					// receiptNumber is set to null, which leads to the refusal below. Otherwise
					// the number is read again and its presence decides.
					if (owner.receipt.getCustomerCard().getLoyaltyService() == null && AppContext.getModules().isEnabled(AppModule.DEFAULT_LOYALTY) && AppContext.getLoyaltyServices().getServices().length == 1) {
						if(zalozononumer) {
							owner.receipt.getCustomerCard().refresh(true, true);
						}
						receiptNumber = null;
					} else {
						receiptNumber = owner.receipt.getReceiptNumber();
					}
				} catch(ReceiptNumberException ex) {
					// Exceptions from the refresh or the second read are printed, and
					// receiptNumber keeps the value it had before that step.
					ex.printStackTrace();
				} catch(Exception ex) {
					ex.printStackTrace();
				}
				// A non-null number allows the switch. Otherwise an error specific to the fiscal
				// or plain gift type is shown, and the type is left unchanged.
				if (receiptNumber != null) {
					owner.receipt.setDocumentType(documentType);
				} else {
					if(documentType == PresentType.WydaniePrezentuFiskalnego) {
						String message = NonFoodMessages.getInstance().getString("TVEReceipt.Tryb_fiskalnego_wydania_prezentu_wymaga_przypisania_karty_klienta");
						owner.host.showError(NonFoodMessages.getInstance().getString("TVEReceipt.Do_odebrania_prezentu_wymagana_jest_karta_klienta"), message);
					} else if(documentType == PresentType.WydaniePrezentu) {
						String message = NonFoodMessages.getInstance().getString("TVEReceipt.Tryb_wydania_prezentu_wymaga_przypisania_karty_klienta");
						owner.host.showError(NonFoodMessages.getInstance().getString("TVEReceipt.Do_odebrania_prezentu_wymagana_jest_karta_klienta"), message);
					}
					return;
				}
			} else {
				owner.receipt.setDocumentType(documentType);
			}

			// These steps run only after the type has been set. Every refusal above returns before
			// reaching them.
			owner.documentSelector.select(documentType);
			owner.modified = true;
			owner.refreshView();
		} catch (PosException pe) {
			// A PosException from any step, including the locked editor mode, is shown as an error
			// without a title.
			owner.host.showError("",pe.getMessage());
		}
    }
}//DocumentTypeChangeListener
