/*
 * Unblocks the receipt's discount rules after confirmation. Unlike blocking, there is no
 * permission check, and nothing happens when the receipt already has a loyalty transaction. The
 * flag is cleared, logged and applied under the same service condition as blocking, and the view
 * and totals are refreshed after any confirmed answer.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class DiscountRuleUnblockListener implements ActionListener {

	final ProductListModel owner;

	DiscountRuleUnblockListener (ProductListModel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		if ((owner.receipt.getLoyaltyTransaction()!=null)) {
			return;
		}
		if (owner.host.ask("", NonFoodMessages.getInstance().getString("TVEReceipt.Czy_odblokowac_reguly_rabatowe_na_tym_paragonie"))== Answer.YES) {
			DiscountBlock disBlock = owner.receipt.getDiscountBlock();
			if (disBlock!=null) {
				disBlock.setBlocked(false);
				owner.host.getLog().log(Level.INFO,NonFoodMessages.getInstance().getString("TVEReceipt.Reguly_rabatowe_odblokowane"));
				LoyaltyService pcLoyalty = AppContext.getLoyaltyServices().getService("PcLoyalty");
				LoyaltyService loyaltyDefault = AppContext.getLoyaltyServices().getService("DefaultLoyalty");
				LoyaltyService loyaltyPoint = AppContext.getLoyaltyServices().getService("LoyaltyPoint");
				LoyaltyService loyaltyMPlatform = AppContext.getLoyaltyServices().getService("MPlatform");
				// Same precedence as in blocking: LoyaltyPoint or MPlatform alone is enough. A
				// failed apply is only printed, and unlike blocking the flag is not set back.
				if(AppContext.isPcLoyaltyEnabled() && (pcLoyalty!=null || loyaltyDefault!=null) || loyaltyPoint!=null || loyaltyMPlatform!=null) {
					FiscalContext fiscalContext = new FiscalContext((ReceiptDocument) owner.receipt);
					try {
						disBlock.apply(fiscalContext);
					} catch (LoyaltyException e) {
						e.printStackTrace();
					}
				}
			}
			owner.refreshView();
			owner.updateTotals();
		}
	}
}// DiscountRuleUnblockListener
