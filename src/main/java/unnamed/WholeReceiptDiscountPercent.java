/*
 * Value listener for a percentage discount on the whole receipt: once the operator confirms the
 * privilege prompt, which shows the rate formatted as "#.##" followed by %, the value is applied
 * to model.receipt as a RATE discount and the receipt display is updated. A PosException is shown
 * as an error dialog.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.PrivilegeController;

class WholeReceiptDiscountPercent implements ValueListener 
{
	final ProductListModel model;
	
	WholeReceiptDiscountPercent(ProductListModel model)
	{
		this.model = model;
	}

	@Override
	public void valueEntered(Amount value, String keyCodes)
	{							
		if (
			Settings.getInstance().
				confirmPrivilege(PrivilegeController.discountReceiptAnyPermission, 
						String.format
						(
							NonFoodMessages.getInstance().getString("TVEReceipt.Rabat") + " %s%% "+
							NonFoodMessages.getInstance().getString("TVEReceipt.na_caly_paragon"),
								value.format("#.##")
							)
						)
			)
		{
			try
			{
				model.receipt.applyDiscount(
					DiscountType.RATE, 
					Amounts.valueOf(value), 
					LoyaltyType.RABAT_PROCENTOWY_NA_CALY_PARAGON);
				
				model.receiptDisplay.update();
				
			} catch (PosException e)
			{
				 model.messages.showError
				 	(
				 		NonFoodMessages.getInstance().getString("TVEReceipt.Blad"), 
				 		e.getMessage()
				 	);
			}
			
			// Lines and totals are refreshed after both success and failure, but only when the
			// prompt was confirmed.
			model.refreshLines();
			model.refreshTotals();				
		}
	}
}
