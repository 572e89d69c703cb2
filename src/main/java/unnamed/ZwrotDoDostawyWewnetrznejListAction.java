package unnamed;

final class ZwrotDoDostawyWewnetrznejListAction implements ActionHandler3
{
  @Override
  public void perform(DocumentEvent panel)
  {
    // Delegates to showInternalDeliveryReturnList for the given panel.
    MiniMarketActions.showInternalDeliveryReturnList(panel);
  }
}
