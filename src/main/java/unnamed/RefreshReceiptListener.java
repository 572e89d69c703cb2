/*
 * Shows the product dialog, applies its result to the frame and, when a product was chosen,
 * appends that product as a new committed receipt line. The line's editor gets a
 * PrepaidProductProvider built from sale defaults, the document and the sale context. After the
 * commit, the last table row is selected. Every path ends with refreshControls, and the product
 * paths also update the summary.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.SaleDefaults;

class RefreshReceiptListener implements ActionListener
{
   final ProductListModel model;

   RefreshReceiptListener(ProductListModel model)
   {
      this.model = model;
   }

  @Override
   public void actionPerformed(ActionEvent ev)
   {
      ReceiptResult rr = Settings.getDialogs().showProductDialog(model.frame, null);
      model.frame.applyResult(rr, true);

      // A null product in the dialog result is treated as a cancel, and only the controls are
      // refreshed.
      if (rr.getProduct() != null) // nie anulowano transakcji
      {
        boolean loyaltyPreview = false;
        // The loyalty preview setting is read only in gastronomy mode; otherwise it stays false.
        if (AppContext.isGastronomy())
        {
            loyaltyPreview = Settings.getConfig().isLoyaltyPreview();
        }
         boolean multiTab = Settings.getConfig().isMultiTab();

         try
         {
            PrepaidProductProvider ppp = new PrepaidProductProvider(model.frame, Amounts.DEFAULT_AMOUNT, null, null, null, null, false,
                  SaleDefaults.QUANTITY, SaleDefaults.PRICE, SaleDefaults.DISCOUNT, model.document, model.getSaleContext(),
                  loyaltyPreview, null, multiTab, null);
            ReceiptLine l = model.document.getLines().addLine(false);

            l.getEditor().setProduct(rr.getProduct(), ppp,
                    BarcodeCardMode.NO, false);
            l.commit();

            // Row count minus one is the last row. For example, with 5 rows, row 4 is selected.
            int row = model.itemsView.getTable().getRowCount() - 1;
            model.itemsView.getTable().setRowSelectionInterval(row, row);
            model.refreshControls();
            model.updateSummary();
         }
         catch (Exception exc)
         {
            // On failure the trace is printed, and the view is still refreshed and summarized
            // whether or not the line was added.
            exc.printStackTrace();
            model.refreshControls();
            model.updateSummary();
         }
      }
      else model.refreshControls();
   }
}
