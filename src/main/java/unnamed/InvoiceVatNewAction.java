package unnamed;

/**
 * Issues a VAT invoice for the window of the event.
 */
final class InvoiceVatNewAction implements MiniMarketHandler {
   @Override
   public void handle(DocumentEvent event) {
      MiniMarketActions.createVatInvoice(event);
   }
}
