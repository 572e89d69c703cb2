/*
 * Blocks the discount rules on the current receipt after a permission check and a confirmation.
 * The flag is set on the receipt's discount block and logged, then applied through a fiscal
 * context of the receipt when a matching loyalty service is configured. The view and totals are
 * refreshed after any confirmed answer, even when the receipt has no discount block.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.Permission;

class DiscountRuleBlockListener implements ActionListener {

	final ProductListModel owner;

	DiscountRuleBlockListener(ProductListModel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		// Returns silently when the controller refuses the permission.
		if (!Settings.getController().checkPermission(Permission.BLOCK_DISCOUNT_RULES, " ")) {
			return;
		}
		
		if (owner.host.ask("", NonFoodMessages.getInstance().getString("TVEReceipt.Czy_zablokowac_reguly_rabatowe_na_tym_paragonie"))== Answer.YES) {
			DiscountBlock disBlock = owner.receipt.getDiscountBlock();
			if (disBlock!=null) {
				disBlock.setBlocked(true);
				owner.host.getLog().log(Level.INFO,NonFoodMessages.getInstance().getString("TVEReceipt.Reguly_rabatowe_zablokowane"));
				LoyaltyService pcLoyalty = AppContext.getLoyaltyServices().getService("PcLoyalty");
				LoyaltyService loyaltyDefault = AppContext.getLoyaltyServices().getService("DefaultLoyalty");
				LoyaltyService loyaltyPoint = AppContext.getLoyaltyServices().getService("LoyaltyPoint");
				LoyaltyService loyaltyMPlatform = AppContext.getLoyaltyServices().getService("MPlatform");
				// Java precedence groups this as (enabled and (PcLoyalty or DefaultLoyalty)) or
				// LoyaltyPoint or MPlatform. So either of the last two services alone triggers
				// apply, even when the enabled check is false.
				if(AppContext.isPcLoyaltyEnabled() && (pcLoyalty!=null || loyaltyDefault!=null) || loyaltyPoint!=null || loyaltyMPlatform!=null) {
					FiscalContext fiscalContext = new FiscalContext(owner.receipt);
					try {
						// A failed apply is printed and the block flag is cleared again before
						// totals update.
						disBlock.apply(fiscalContext);
					} catch (LoyaltyException e) {
						e.printStackTrace();
						disBlock.setBlocked(false);
					}
				}
			}
			owner.refreshView();
			owner.updateTotals();
		}// if YES/NO.
	}
}// DiscountRuleBlockListener
