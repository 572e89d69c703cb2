package unnamed;

final class InternalDeliveryListForAcceptAction implements ActionHandler3
{

  @Override
  public void perform(DocumentEvent panel)
  {
    // Delegates to showInternalDeliveryAcceptance with false for this panel.
    MiniMarketActions.showInternalDeliveryAcceptance(panel, false);
  }
}
