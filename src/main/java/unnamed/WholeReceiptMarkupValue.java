/*
 * Value listener for a fixed-amount markup on the whole receipt: once the operator confirms the
 * markup privilege prompt, which shows the amount with two decimals, the value is applied to
 * model.receipt as a MARKUP_VALUE and the receipt display is updated. A PosException is shown as
 * an error dialog.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.MarkupPrivilegeController;

class WholeReceiptMarkupValue implements ValueListener 
{
	final ProductListModel model;
	
	WholeReceiptMarkupValue(ProductListModel model)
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
							NonFoodMessages.getInstance().getString("TVEReceipt.Narzut") + " %s "+
							NonFoodMessages.getInstance().getString("TVEReceipt.na_caly_paragon"),
								value.format("0.00")
							)
						)
			)
		{
			try
			{
				model.receipt.applyDiscount(
					DiscountType.MARKUP_VALUE, 
					Amounts.valueOf(value),
					LoyaltyType.RABAT_KWOTOWY_NA_CALY_PARAGON);
				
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
