/*
 * Calls MiniMarketActions.acceptInternalDelivery with the event and its flag set to false.
 */
package unnamed;

final class InternalDeliveryListForAcceptAction implements ActionHandler3
{

  @Override
  public void perform(DocumentEvent panel)
  {
    MiniMarketActions.acceptInternalDelivery(panel, false);
  }
}
