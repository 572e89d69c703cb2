/*
 * Accepts an external delivery correction by handing the event to MiniMarketActions, always with
 * false.
 */
package unnamed;

final class ExternalDeliveryCorrectionAcceptationAction implements ActionHandler3
{
  @Override
  public void perform(DocumentEvent panel)
  {
    MiniMarketActions.acceptExternalDeliveryCorrection( panel, false );
  }
}
