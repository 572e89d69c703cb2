/*
 * Lists external delivery acceptances for the event through MiniMarketActions.
 */
package unnamed;

final class ExternalDeliveryCorrectionListAction implements ActionHandler3
{
  @Override
  public void perform(DocumentEvent panel)
  {
    MiniMarketActions.listExternalDeliveryAcceptance(panel);
  }
}
