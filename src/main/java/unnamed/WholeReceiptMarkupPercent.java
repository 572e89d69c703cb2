/*
 * Value listener for a percentage markup on the whole receipt: once the operator confirms the
 * markup privilege prompt, which shows the rate formatted as "#.##" followed by %, the value is
 * applied to model.receipt as a MARKUP_RATE and the receipt display is updated. A PosException is
 * shown as an error dialog.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.MarkupPrivilegeController;

class WholeReceiptMarkupPercent implements ValueListener 
{
	final ProductListModel model;
	
	WholeReceiptMarkupPercent(ProductListModel model)
	{
		this.model = model;
	}

	@Override
	public void valueEntered(
			Amount value, 
			String keyCodes)
	{							
		if (
			Settings.getInstance().
				confirmPrivilege(MarkupPrivilegeController.markupReceiptAnyPermission, 
						String.format
						(
							NonFoodMessages.getInstance().getString("TVEReceipt.Narzut") + " %s%% "+
							NonFoodMessages.getInstance().getString("TVEReceipt.na_caly_paragon"),
								value.format("#.##")
							)
						)
			)
		{
			try
			{
				model.receipt.applyDiscount(
					DiscountType.MARKUP_RATE, 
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
