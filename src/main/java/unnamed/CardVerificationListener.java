/*
 * Re-verifies the customer card on the receipt by clearing it and applying it again from the
 * loyalty services, after making sure the loyalty connection is up and the cashier confirms. The
 * method ends by calling closeReceipt on the owning model whether the connection fails, the
 * cashier declines, or the reassignment succeeds or throws inside its try block.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * 
 * Klasa implementuję weryfikacje przypisanej karty klinta w systemie lojalnościowym,
 * przez wycofanie karty i ponowne jej przypisanie do paragonu.
 */

class CardVerificationListener implements ActionListener {

	final ProductListModel owner;

	CardVerificationListener(ProductListModel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		LoyaltyConnection loyaltyConnection = AppContext.getLoyaltyConnection();
		// A first connect is tried only when not already connected; if that still fails, the
		// receipt is closed without asking anything.
		if(!loyaltyConnection.isConnected()) {
			loyaltyConnection.connect();
			if(!loyaltyConnection.isConnected()) {
				owner.closeReceipt();
				return;
			}
		}
		
		String message = "Brak po\u0142\u0105czenia z serwisem PC-Loyalty uniemo\u017cliwi\u0142 zweryfikowanie przypisanej karty do paragonu. "
						+ "Po\u0142\u0105czenie z serwisem PC-Loyalty zosta\u0142o nawi\u0105zane. Mo\u017cliwa jest weryfikacja tej karty polegaj\u0105ca na wycofaniu obecnej karty i przypisaniu jej ponownie. ";
		message = message + "Wprowadzona karta mo\u017ce zosta\u0107 odrzucona. ";
		message = message + "Czy chcesz wykona\u0107 ponownie przypisanie karty ?";
		if(owner.host.ask("Pytanie",message)==Answer.YES) {
			// The connection is checked again after the answer. If it is lost, an error is shown
			// and the receipt is closed before anything on the card is touched.
			loyaltyConnection.connect();
			if(!loyaltyConnection.isConnected()) {
				owner.host.showError("Utrata po\u0142\u0105czenia","Utracono po\u0142\u0105czenie z serwisem PC-Loyalty.");
				owner.closeReceipt();
				return;
			}
			// The number is saved before the card is cleared so it can be passed to
			// applyLoyaltyCard and quoted in the error message.
			String cardNumber = owner.receipt.getCustomerCard().getCardNumber();
			try {
			// Blanks the number, clears and refreshes the card and recalculates the receipt, so
			// the receipt is recomputed without the card before it is applied again.
			owner.receipt.getCustomerCard().setCardNumber("");
			owner.receipt.getCustomerCard().clear();
			owner.receipt.getCustomerCard().refresh(false,true);
			owner.receipt.recalculate();
			LoyaltyCard loyaltyCard;
			loyaltyCard = AppContext.getLoyaltyServices().getLoyaltyCard();
			// A null card from the loyalty services leaves the receipt without a card. The success
			// message appears only when verify accepts the receipt's discount block.
			if(loyaltyCard!=null) {
				ProductListModel.applyLoyaltyCard(owner, cardNumber, loyaltyCard);
				if( loyaltyCard.verify(owner.receipt.getDiscountBlock())) {
					owner.host.showInfo("Karta zweryfikowana poprawnie","Karta zweryfikowana poprawnie.");
				}
			}
			} catch(Exception ex) {
				// Any exception during reassignment is printed and reported with the saved card
				// number. The receipt is still closed below.
				ex.printStackTrace();
				owner.host.showError("B\u0142\u0105d weryfikacji karty","Nie uda\u0142o si\u0119 ponownie przypisa\u0107 karty " + cardNumber + " do paragonu: " + ex.getMessage());
			}
		}
		owner.closeReceipt();
	}
}//CardVerificationListener
