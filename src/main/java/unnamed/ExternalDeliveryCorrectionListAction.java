package unnamed;

final class ExternalDeliveryCorrectionListAction implements ActionHandler3
{
  @Override
  public void perform(DocumentEvent panel)
  {
    // Delegates to showExternalDeliveryCorrectionList for the given panel.
    MiniMarketActions.showExternalDeliveryCorrectionList(panel);
  }
}
