/*
 * Value listener for a percentage discount or markup on one receipt line, chosen by the discount
 * flag at construction. The line at index is taken from model.receipt, and the operator must
 * confirm the matching privilege, shown with the rate and product name. The rate is then applied,
 * committed, and the lines and totals are refreshed. Any PosException reports its message and
 * rolls back the line's pending changes.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.MarkupPrivilegeController;
import pl.com.galnolix.pcpos7.application.main.PrivilegeController;

class ItemRateListener implements ValueListener 
{
	final int index;
	final boolean discount;
	final ProductListModel model;
	
	ItemRateListener(ProductListModel model, int index, boolean discount)
	{
		this.model = model;
		this.index = index;
		this.discount = discount;
	}

	@Override
	public void valueEntered(
			Amount value, 
			String keyCodes)
	{
		ReceiptLine rl = null;

		try
		{			
			rl = this.model.receipt.getLines().get(this.index);
			
			boolean isConfirmed = false;
			if (this.discount)
			{
				isConfirmed = Settings.getInstance().
						confirmPrivilege(PrivilegeController.discountItemAnyPermission, 
							String.format
							(
								NonFoodMessages.getInstance().getString("TVEReceipt.Rabat") + " %s%% "+
								NonFoodMessages.getInstance().getString("TVEReceipt.na_towar")+" \"%s\"",
									value.format("#.##"),
									rl.getItem().getProduct().getName()
							)
						);
			} else
			{
				isConfirmed = Settings.getInstance().
					confirmPrivilege(MarkupPrivilegeController.markupItemAnyPermission, 
						String.format
						(
							NonFoodMessages.getInstance().getString("TVEReceipt.Narzut") + " %s%% "+
							NonFoodMessages.getInstance().getString("TVEReceipt.na_towar")+" \"%s\"",
								value.format("#.##"),
								rl.getItem().getProduct().getName()
						)
					);
			}
			
			if (isConfirmed == true)
			{
				DiscountException e = null;
				DiscountType dt;
				LoyaltyType lt;
				
				try
				{
					if (this.discount)
					{
						dt = DiscountType.RATE;	
						// Both branches use the same per-line loyalty type; only the discount type
						// differs between them.
						lt = LoyaltyType.RABAT_PROCENTOWY_NA_POZYCJE;
					} else
					{
						dt = DiscountType.MARKUP_RATE;
						lt = LoyaltyType.RABAT_PROCENTOWY_NA_POZYCJE;
					}
					
					rl.applyDiscount(
						dt, 
						Amounts.valueOf(value),
						true, 
						lt);
					
				}catch  (DiscountException e_)
				{
					// The DiscountException is kept instead of stopping here, so the line is still
					// committed and the view refreshed before its message is shown.
					e = e_;
					
				}
								
				rl.commitChanges();

				model.refreshLines();
				model.refreshTotals();
				
				if (e != null)
				{
					model.messages.showInfo(
							NonFoodMessages.getInstance().getString("TVEReceipt.Informacja"), 
							e.getMessage());					
				}
			}
		} catch (PosException e)
		{
			model.messages.showInfo(
					NonFoodMessages.getInstance().getString("TVEReceipt.Informacja"), 
					e.getMessage());
			
			// undo the changes made to the line
			try
			{
				// rl stays null if fetching the line failed, and in that case there is nothing to
				// roll back.
				if (rl != null)
					rl.rollbackChanges();
				
			} catch (PosException e1)
			{
				model.messages.showInfo(
						NonFoodMessages.getInstance().getString("TVEReceipt.Informacja"), 
						e1.getMessage());
			}
		}
		
	}
}
