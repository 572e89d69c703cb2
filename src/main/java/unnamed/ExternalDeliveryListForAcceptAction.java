/*
 * Accepts an external delivery for the event, always passing the flag false.
 */
package unnamed;

final class ExternalDeliveryListForAcceptAction implements ActionHandler3
{
  @Override
  public void perform(DocumentEvent panel)
  {
    MiniMarketActions.acceptExternalDelivery(panel, false);
  }
}
