package unnamed;

final class ExternalDeliveryListForAcceptAction implements ActionHandler3
{
  @Override
  public void perform(DocumentEvent panel)
  {
    // Delegates to showExternalDeliveryAcceptance with false for this panel.
    MiniMarketActions.showExternalDeliveryAcceptance(panel, false);
  }
}
